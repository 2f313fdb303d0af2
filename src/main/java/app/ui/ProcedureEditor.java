package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

import org.netbeans.editor.BaseKit;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.ExtKit;

import com.torsalor.aquaeditor.SQLStdKit;

/**
 * Editor for the source of a stored procedure, with a second, smaller editor for the statement
 * that runs it. Execute runs the source, Execute and Edit runs the second statement; both run
 * through a ScriptRunner, which fills the result tabs below the editors.
 */
public final class ProcedureEditor extends PanelView {

	/** Slots of the DatabaseToolPanel buttons. */
	public static final int BUTTON_EXECUTE = 0;
	public static final int BUTTON_EXECUTE_PROC = 1;
	public static final int BUTTON_STOP = 2;
	public static final int BUTTON_RECONNECT = 3;
	public static final int BUTTON_AUTOCOMPLETE = 4;
	public static final int BUTTON_AUTO_ALL_SCHEMAS = 5;
	public static final int BUTTON_REFRESH_AUTO_SCHEMA = 6;

	/**
	 * Items switched by setItemEnabled. The first three are the tool panel buttons of the same
	 * slot; the others are only states of this editor. Item -1 is the database combo.
	 */
	public static final int ITEM_EXECUTE = BUTTON_EXECUTE;
	public static final int ITEM_RUN = BUTTON_EXECUTE_PROC;
	public static final int ITEM_CANCEL = BUTTON_STOP;
	public static final int ITEM_CLOSE = 7;
	public static final int ITEM_SAVE = 8;
	public static final int ITEM_EXPORT = 9;
	public static final int ITEM_PRINT = 10;

	public ServerProfile connectionInfo;
	public Connection connection;
	/** The procedure source the editor was opened with, or the text of the last opened file. */
	public String firstQuery;
	public boolean sharesConnection;
	/** When set, the editor cannot be closed after a run. */
	public boolean keepOpen = false;

	/** The engine of the last run, set by ScriptRunner. */
	public ScriptEngine engine = null;
	/** The grid of the last run, set by ScriptRunner. */
	public ResultSetPanel resultPanel = null;

	public final JEditorPane textPane = new JEditorPane();
	public final JEditorPane historyPane = new JEditorPane();
	public final JEditorPane messagePane = new JEditorPane();
	public final JScrollPane textTab = new JScrollPane(textPane);
	public final JScrollPane historyTab = new JScrollPane(historyPane);
	public final JScrollPane messageTab = new JScrollPane(messagePane);
	/** The result tabs of this editor; ScriptRunner adds them again on every run. */
	public final JTabbedPane tabbedPane = new JTabbedPane();

	private final ActionListener listener;
	private final JEditorPane editorPane;
	private final JEditorPane runPane;
	private final UndoManager undoManager = new UndoManager();
	private final DatabaseToolPanel toolPanel;
	private final JSplitPane mainSplit;
	private final JLabel statusLabel = new JLabel(" ");
	private final boolean[] itemEnabled = new boolean[ITEM_PRINT + 1];
	private boolean resultsShown = false;

	/**
	 * @param listener receives the commands of the tool bars and of the result grid
	 * @param source the procedure source
	 * @param runStatement the statement that runs the procedure
	 */
	public ProcedureEditor(ServerProfile connectionInfo, Connection connection, ActionListener listener, String source, String runStatement, boolean sharesConnection) {
		this.connectionInfo = connectionInfo;
		this.connection = connection;
		this.listener = listener;
		this.firstQuery = source == null ? "" : source;
		this.sharesConnection = sharesConnection;
		for (int i = 0; i < itemEnabled.length; i++) {
			itemEnabled[i] = i != ITEM_CANCEL;
		}

		editorPane = createSqlPane(this.firstQuery);
		editorPane.getDocument().addUndoableEditListener(undoManager);
		runPane = createSqlPane(runStatement == null ? "" : runStatement);
		textPane.setEditable(false);
		historyPane.setEditable(false);
		messagePane.setEditable(false);

		ArrayList databases = MetadataLister.getDatabaseNames(connectionInfo, connection);
		toolPanel = new DatabaseToolPanel(this, listener, databases, schemaNames());
		toolPanel.setButtonEnabled(ITEM_CANCEL, false);

		JSplitPane editors = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editorPane), new JScrollPane(runPane));
		editors.setResizeWeight(0.8);
		tabbedPane.setVisible(false);
		mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editors, tabbedPane);
		mainSplit.setResizeWeight(1.0);
		statusLabel.setBorder(new EmptyBorder(2, 5, 2, 5));

		setLayout(new BorderLayout());
		add(toolPanel, BorderLayout.NORTH);
		add(mainSplit, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
	}

	private JEditorPane createSqlPane(String text) {
		JEditorPane pane = new JEditorPane();
		pane.setEditorKit(SQLStdKit.kitForDialect(connectionInfo.rdbms));
		pane.setText(text);
		return pane;
	}

	/**
	 * The schemas of the current database; one empty name when there are none.
	 */
	private String[] schemaNames() {
		ArrayList names = MetadataLister.getSchemaNames(connectionInfo, connection, connectionInfo.getCurrentDatabase(connection));
		if (names.isEmpty()) {
			return new String[] { "" };
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	@Override
	public final Icon getIcon() {
		return IconLoader.getIcon("TAB_ANALYZER");
	}

	@Override
	public final String getTitle() {
		return "Procedure Editor";
	}

	@Override
	public final String getDescription() {
		return connectionInfo.getUserName() + "@" + connectionInfo.host + " " + getTitle();
	}

	@Override
	public final void execute() {
	}

	@Override
	public final void pump() {
	}

	/**
	 * The editor stays open while a run has the close item disabled.
	 */
	@Override
	public final int closeCode(boolean closeAll, boolean promptSave, boolean requireSave) {
		return itemEnabled[ITEM_CLOSE] ? 1 : 0;
	}

	public final void setItemEnabled(int item, boolean enabled) {
		if (item >= 0 && item < itemEnabled.length) {
			itemEnabled[item] = enabled;
		}
		if (item <= BUTTON_REFRESH_AUTO_SCHEMA) {
			toolPanel.setButtonEnabled(item, enabled);
		}
	}

	public final void setStatus(String text) {
		statusLabel.setText(text);
	}

	/**
	 * Shows text and sets the wait cursor while busy, the default cursor otherwise.
	 */
	public final void setStatus(String text, boolean busy) {
		setStatus(text);
		setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The title of the selected result tab, or "" when there is none.
	 */
	public final String getSelectedTitle() {
		int index = tabbedPane.getSelectedIndex();
		return index < 0 ? "" : tabbedPane.getTitleAt(index);
	}

	/**
	 * Takes the result tabs away until the run has added them again.
	 */
	public final void prepareRun() {
		tabbedPane.removeAll();
		tabbedPane.setVisible(false);
	}

	public final int getMaxRows() {
		return toolPanel.getMaxResults();
	}

	public final void clearResults() {
		textPane.setText("");
	}

	/**
	 * Gives the result tabs half of the editor the first time results are shown.
	 */
	public final void showResultsPanel() {
		if (!resultsShown) {
			resultsShown = true;
			mainSplit.setDividerLocation(0.5);
		}
	}

	public final void addTab(String title, Icon icon, Component component) {
		tabbedPane.addTab(title, icon, component);
	}

	public final void selectTab(int index) {
		tabbedPane.setSelectedIndex(index);
	}

	public final void refreshLayout() {
		revalidate();
		repaint();
	}

	public final JFrame getOwnerFrame() {
		if (frame != null) {
			return frame;
		}
		return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
	}

	/**
	 * The statement that runs the procedure.
	 */
	public final String secondQueryText() {
		return runPane.getText();
	}

	/**
	 * Runs the procedure source, or its selected part.
	 */
	public final void executeProcedure() {
		String selected = editorPane.getSelectedText();
		run(selected != null && selected.length() > 0 ? selected : editorPane.getText(), ITEM_EXECUTE);
	}

	/**
	 * Runs the statement of the second editor.
	 */
	public final void applyEdit() {
		run(runPane.getText(), ITEM_RUN);
	}

	private void run(String script, int item) {
		if (!itemEnabled[item]) {
			return;
		}
		new ScriptRunner(this, listener, connectionInfo, connection, script, DisplayOptionsAction.showText,
				DisplayOptionsAction.showTextHistory, DisplayOptionsAction.showDbmsOutput, DisplayOptionsAction.showGrid).start();
	}

	/**
	 * Opens a new connection in place of the current one. A connection shared with another window
	 * is left open for it.
	 */
	public final void reconnect() {
		try {
			Connection fresh = connectionInfo.openConnection();
			if (connection != null && !sharesConnection) {
				connection.close();
			}
			connection = fresh;
			sharesConnection = false;
			setStatus(" Reconnected");
		} catch (Exception e) {
			OptionDialogs.showMessage(this, "Failed to reconnect. " + e.getMessage(), "Reconnect", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Switches the connection to database and, when asked, shows its schema again.
	 */
	public final void changeDatabase(String database, boolean refreshSchema) {
		try {
			connectionInfo.useDatabase(connection, database);
		} catch (Exception e) {
			OptionDialogs.showMessage(this, "Failed to change the database. " + e.getMessage(), "Database", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (refreshSchema) {
			refresh();
		}
	}

	/**
	 * Reads the schemas of the current database again.
	 */
	public final void refresh() {
		toolPanel.setSchemaText(schemaNames());
		refreshSchemas();
	}

	/**
	 * Shows the chosen schema in front of the object name.
	 */
	public final void refreshSchemas() {
		toolPanel.setSchemaName(toolPanel.getSchema());
	}

	public final void updateToolBars() {
		toolPanel.toggleToolBars();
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

	public final void copy() {
		editorPane.copy();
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

	public final void convertToUpperCase() {
		String selected = editorPane.getSelectedText();
		if (selected != null) {
			replaceSelection(selected.toUpperCase());
		}
	}

	public final void convertToLowerCase() {
		String selected = editorPane.getSelectedText();
		if (selected != null) {
			replaceSelection(selected.toLowerCase());
		}
	}

	private void replaceSelection(String text) {
		int start = editorPane.getSelectionStart();
		editorPane.replaceSelection(text);
		editorPane.select(start, start + text.length());
	}

	/**
	 * Puts "--" in front of every line of the selection, or of the caret line.
	 */
	public final void commentLines(String actionName) {
		Document doc = editorPane.getDocument();
		Element root = doc.getDefaultRootElement();
		int start = editorPane.getSelectionStart();
		int end = editorPane.getSelectionEnd();
		int first = root.getElementIndex(start);
		int last = root.getElementIndex(end);
		// A selection that ends at the start of a line does not take in that line.
		if (last > first && root.getElement(last).getStartOffset() == end) {
			last--;
		}
		try {
			for (int line = last; line >= first; line--) {
				doc.insertString(root.getElement(line).getStartOffset(), "--", null);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips whether completion looks in all schemas, and shows the new state on its button.
	 */
	public final void autoOnAllSchemas() {
		Document doc = editorPane.getDocument();
		Boolean value = (Boolean) doc.getProperty("AUTOONALLSCHEMAS");
		boolean on = value == null || !value.booleanValue();
		doc.putProperty("AUTOONALLSCHEMAS", Boolean.valueOf(on));
		toolPanel.setButtonSelected(BUTTON_AUTO_ALL_SCHEMAS, on);
	}

	/**
	 * Prints the procedure source, unless printing is disabled during a run.
	 */
	public final void printContents() {
		if (!itemEnabled[ITEM_PRINT]) {
			return;
		}
		try {
			editorPane.print();
		} catch (PrinterException e) {
			OptionDialogs.showMessage(this, "Failed to print. " + e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Searches the web for the selection, or the word at the caret, together with the server type.
	 */
	public final void showSearchHelp() {
		String word = editorPane.getSelectedText();
		try {
			if (word == null || word.trim().length() == 0) {
				word = Utilities.getWord(editorPane, editorPane.getCaretPosition());
			}
			if (word == null || word.trim().length() == 0) {
				return;
			}
			String query = SqlDialect.getDialectName(connectionInfo) + " " + word.trim();
			if (!BrowserLauncher.openUrl("https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8"))) {
				OptionDialogs.showMessage(this, "No web browser could be started.", "Search Engine Help", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Inserts a SELECT statement for the table named at the caret. */
	public final void automate(String actionName) {
		introduceStatement(actionName);
	}

	/** Inserts an INSERT statement for the table named at the caret. */
	public final void applyAutomationAction(String actionName) {
		introduceStatement(actionName);
	}

	/** Inserts an UPDATE statement for the table named at the caret. */
	public final void applyIntroUpdate(String actionName) {
		introduceStatement(actionName);
	}

	/** Inserts a DELETE statement for the table named at the caret. */
	public final void removeProcedure(String actionName) {
		introduceStatement(actionName);
	}

	/**
	 * Replaces the selection, or the name at the caret, with a statement on that table. The kind
	 * of statement is the part of the action name after "INTRO", as in MENU_AUTOMATE_INTROSELECT.
	 */
	private void introduceStatement(String actionName) {
		String kind = actionName.substring(actionName.lastIndexOf("INTRO") + 5);
		String text = editorPane.getText();
		int start = editorPane.getSelectionStart();
		int end = editorPane.getSelectionEnd();
		if (start == end) {
			while (start > 0 && isNameChar(text.charAt(start - 1))) {
				start--;
			}
			while (end < text.length() && isNameChar(text.charAt(end))) {
				end++;
			}
		}
		String table = text.substring(start, end).trim();
		if (table.length() == 0) {
			OptionDialogs.showMessage(this, "Select or type a table name first.", "Automate", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		ArrayList columns = columnNames(table);
		if (columns.isEmpty() && !kind.equals("DELETE")) {
			OptionDialogs.showMessage(this, "No columns were found for '" + table + "'.", "Automate", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		StringBuffer sql = new StringBuffer();
		if (kind.equals("SELECT")) {
			sql.append("SELECT ").append(join(columns, "", "")).append("\nFROM ").append(table);
		} else if (kind.equals("INSERT")) {
			sql.append("INSERT INTO ").append(table).append(" (").append(join(columns, "", ""));
			sql.append(")\nVALUES (").append(join(columns, "<", ">")).append(")");
		} else if (kind.equals("UPDATE")) {
			sql.append("UPDATE ").append(table).append("\nSET ");
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					sql.append(",\n    ");
				}
				sql.append(columns.get(i)).append(" = <").append(columns.get(i)).append(">");
			}
			sql.append("\nWHERE <condition>");
		} else {
			sql.append("DELETE FROM ").append(table).append("\nWHERE <condition>");
		}
		editorPane.select(start, end);
		editorPane.replaceSelection(sql.toString());
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '.' || c == '"';
	}

	private static String join(ArrayList names, String before, String after) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				buf.append(", ");
			}
			buf.append(before).append(names.get(i)).append(after);
		}
		return buf.toString();
	}

	/**
	 * The column names of table, given as "table" or "schema.table", from the driver's metadata.
	 */
	private ArrayList columnNames(String table) {
		ArrayList names = new ArrayList();
		String schema = null;
		String name = table.replace("\"", "");
		int dot = name.lastIndexOf('.');
		if (dot >= 0) {
			schema = name.substring(0, dot);
			name = name.substring(dot + 1);
		}
		try {
			DatabaseMetaData meta = connection.getMetaData();
			ResultSet rs = meta.getColumns(connection.getCatalog(), schema, name, "%");
			if (!rs.next()) {
				// Drivers that store names in upper case find them only that way.
				rs.close();
				rs = meta.getColumns(connection.getCatalog(), schema == null ? null : schema.toUpperCase(), name.toUpperCase(), "%");
			} else {
				names.add(rs.getString("COLUMN_NAME"));
			}
			while (rs.next()) {
				names.add(rs.getString("COLUMN_NAME"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}

	/**
	 * Asks for a file and reads it into the procedure editor. Unsaved changes are offered for
	 * saving first unless doNotPromptSave is set. The chooser starts in the directory stored in
	 * settings under key, and the chosen directory is stored there.
	 */
	public final void openFile(Properties settings, String key, boolean doNotPromptSave) {
		if (!doNotPromptSave && !editorPane.getText().equals(firstQuery)) {
			int answer = OptionDialogs.showOptionDialog(this, "Save changes to the procedure first?", "Open",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
				return;
			}
			if (answer == JOptionPane.YES_OPTION && !saveAs(settings, key)) {
				return;
			}
		}

		String dir = settings.getProperty(key, "");
		JFileChooser chooser = dir.length() > 0 && new File(dir).exists() ? new JFileChooser(dir) : new JFileChooser();
		FileFilter[] filters = ScriptFileFilter.createFilters();
		for (int i = 0; i < filters.length; i++) {
			chooser.addChoosableFileFilter(filters[i]);
		}
		chooser.setFileFilter(filters[0]);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File file = chooser.getSelectedFile();
		settings.setProperty(key, file.getParent());
		// The label of the chosen filter names the encoding; an empty label is the default one.
		FileFilter chosen = chooser.getFileFilter();
		String encoding = chosen instanceof NamedFileFilter ? ((NamedFileFilter) chosen).getLabel() : "";
		try {
			byte[] bytes = Files.readAllBytes(file.toPath());
			String text = encoding.length() == 0 ? new String(bytes) : new String(bytes, encoding);
			editorPane.setText(text);
			editorPane.setCaretPosition(0);
			undoManager.discardAllEdits();
			firstQuery = text;
		} catch (IOException e) {
			OptionDialogs.showMessage(this, "Failed to open '" + file.getAbsolutePath() + "'.", "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the procedure source to a file chosen by the user, unless saving is disabled
	 * during a run. False when nothing was written.
	 */
	public final boolean saveAs(Properties settings, String key) {
		if (itemEnabled[ITEM_SAVE]) {
			return EditorLookup.saveScriptAs(frame, editorPane.getText(), settings, key);
		}
		return false;
	}

	private void runKitAction(String name) {
		BaseKit kit = Utilities.getKit(editorPane);
		Action action = kit == null ? null : kit.getActionByName(name);
		if (action != null) {
			action.actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, name));
		}
	}
}
