package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * Deletes the word before the caret in the active script window, or the selection when there is
 * one.
 */
public final class DeleteWordAction extends AppAction {
	public DeleteWordAction() {
		super("MENU_AUTOMATE_DELETEWORD");
	}

	@Override
	public final void perform(MainFrame context, ActionEvent e) {
		PanelView ap = context.getActivePanel();
		// Applies only to script editors.
		if (!(ap instanceof ScriptWindow))
			return;
		JEditorPane editor = ScriptWindow.getEditor((ScriptWindow) ap);
		if (editor == null || !editor.isEditable())
			return;
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		try {
			// At the start of the text there is no word before the caret.
			if (start == end) {
				if (end == 0)
					return;
				start = Utilities.getPreviousWord(editor, end);
			}
			editor.getDocument().remove(start, end - start);
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}
}
