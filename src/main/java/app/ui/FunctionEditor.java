package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.undo.UndoManager;

import org.netbeans.editor.BaseKit;
import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.ExtKit;

/**
 * Text editor panel for one file, or for a new untitled text. The editor kit is chosen by the
 * file's extension; find and replace are the kit's own dialogs.
 */
public final class FunctionEditor extends PanelView {

	private File file;
	private final JEditorPane editorPane;
	private final UndoManager undoManager = new UndoManager();
	private boolean loaded = false;

	public FunctionEditor() {
		this(null);
	}

	/**
	 * The file is read in execute, which runs when the panel is added to the window.
	 */
	public FunctionEditor(File file) {
		this.file = file;

		EditorFileFilter filter = file == null ? null : EditorFileFilter.findFilter(file);
		if (filter == null) {
			filter = EditorFileFilter.getDefault();
		}
		editorPane = new JEditorPane(filter == null ? "text/plain" : filter.contentType, "");
		editorPane.getDocument().addUndoableEditListener(undoManager);

		// An editor UI of the BaseTextUI kind supplies its own scrolling component.
		Component view = (((Object) editorPane.getUI()) instanceof BaseTextUI)
				? Utilities.getEditorUI(editorPane).getExtComponent()
				: new JScrollPane(editorPane);
		setLayout(new BorderLayout());
		add(view, BorderLayout.CENTER);

		// Focus given to the panel goes on to the editor.
		addFocusListener(new FunctionEditorFocusForwarder(this));
	}

	public static Component focusTarget(FunctionEditor editor) {
		return editor.editorPane;
	}

	@Override
	public final Icon getIcon() {
		return IconLoader.getIcon("TAB_FILE");
	}

	@Override
	public final String getTitle() {
		return file == null ? "Untitled" : file.getName();
	}

	@Override
	public final String getDescription() {
		return file == null ? getTitle() : file.getAbsolutePath();
	}

	/**
	 * Reads the file into the editor the first time the panel is shown. A file that cannot be
	 * read leaves the editor empty and shows a message.
	 */
	@Override
	public final void execute() {
		if (loaded || file == null) {
			return;
		}
		loaded = true;
		try {
			editorPane.setText(new String(Files.readAllBytes(file.toPath())));
			editorPane.setCaretPosition(0);
			undoManager.discardAllEdits();
		} catch (IOException e) {
			OptionDialogs.showMessage(this, "Failed to open '" + file.getAbsolutePath() + "'.", "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public final void pump() {
	}

	public final void find() {
		runKitAction(ExtKit.findAction);
	}

	public final void showFindReplace() {
		runKitAction(ExtKit.replaceAction);
	}

	public final void selectAll() {
		editorPane.selectAll();
	}

	public final void cut() {
		editorPane.cut();
	}

	public final void paste() {
		editorPane.paste();
	}

	public final void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}

	public final void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}

	public final void copy() {
		editorPane.copy();
	}

	/**
	 * Empties the editor for a new untitled text. Unsaved edits are offered for saving first
	 * unless doNotPromptSave is set.
	 */
	public final void newFile(Properties settings, String key, boolean doNotPromptSave) {
		if (!confirmDiscard(settings, key, doNotPromptSave, "New")) {
			return;
		}
		file = null;
		loaded = true;
		editorPane.setText("");
		undoManager.discardAllEdits();
	}

	/**
	 * Asks for a file and reads it into the editor, which then stands for that file. Unsaved edits
	 * are offered for saving first unless doNotPromptSave is set. The chooser starts in the
	 * directory stored in settings under key, and the chosen directory is stored there.
	 */
	public final void openFile(Properties settings, String key, boolean doNotPromptSave) {
		if (!confirmDiscard(settings, key, doNotPromptSave, "Open")) {
			return;
		}

		String dir = settings.getProperty(key, "");
		JFileChooser chooser = dir.length() > 0 && new File(dir).exists() ? new JFileChooser(dir) : new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File chosen = chooser.getSelectedFile();
		settings.setProperty(key, chosen.getParent());
		try {
			String text = new String(Files.readAllBytes(chosen.toPath()));
			file = chosen;
			loaded = true;
			editorPane.setText(text);
			editorPane.setCaretPosition(0);
			undoManager.discardAllEdits();
		} catch (IOException e) {
			OptionDialogs.showMessage(this, "Failed to open '" + chosen.getAbsolutePath() + "'.", "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Edits made since the text was loaded count as unsaved. False when the user cancels or the
	 * save they asked for writes nothing.
	 */
	private boolean confirmDiscard(Properties settings, String key, boolean doNotPromptSave, String title) {
		if (doNotPromptSave || !undoManager.canUndo()) {
			return true;
		}
		int answer = OptionDialogs.showOptionDialog(this, "Save changes to " + getTitle() + " first?", title,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
			return false;
		}
		if (answer == JOptionPane.YES_OPTION) {
			return saveAs(settings, key);
		}
		return true;
	}

	/**
	 * Writes the text to a file chosen by the user; the chooser starts in the directory stored
	 * in settings under key, and the chosen directory is stored there. False when nothing was
	 * written.
	 */
	public final boolean saveAs(Properties settings, String key) {
		return EditorLookup.saveScriptAs(frame, editorPane.getText(), settings, key);
	}

	private void runKitAction(String name) {
		BaseKit kit = Utilities.getKit(editorPane);
		Action action = kit == null ? null : kit.getActionByName(name);
		if (action != null) {
			action.actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, name));
		}
	}
}
