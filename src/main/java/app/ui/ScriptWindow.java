package app.ui;

import com.torsalor.aquaeditor.SQLResultsKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.BaseKit;
import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.ExtKit;

/**
 * The query window: a SQL editor for one connection, its query tool bar and the result tabs (text,
 * text history, grid, execution plan, messages, client statistics and script details) filled by a
 * ScriptQueryRunner. The results sit below the editor in a split pane, or beside it as a second
 * tab when the window is in multi-tab mode.
 */
public class ScriptWindow extends QAnalyzerEditorBase
{
	/**
	 * Slots of the QueryToolBar buttons, in the order the tool bar builds them.
	 */
	public static final int BUTTON_PARSE = 0;
	public static final int BUTTON_EXECUTE = 1;
	public static final int BUTTON_EXECUTE_CURRENT = 2;
	public static final int BUTTON_EXECUTE_EDIT = 3;
	public static final int BUTTON_EXECUTE_EXPLAIN = 4;
	public static final int BUTTON_CANCEL = 5;
	public static final int BUTTON_AUTO_COMMIT = 6;
	public static final int BUTTON_COMMIT = 7;
	public static final int BUTTON_ROLLBACK = 8;
	public static final int BUTTON_RECONNECT = 9;
	public static final int BUTTON_AUTO_COMPLETE = 10;
	public static final int BUTTON_AUTO_ALL_SCHEMAS = 11;
	public static final int BUTTON_REFRESH_AUTO_SCHEMA = 12;
	public static final int BUTTON_PARAMETERIZED_SCRIPT = 13;

	/**
	 * Actions a running script turns off and on again; see setActionEnabled. Action -1 is the
	 * database choice of the tool bar.
	 */
	public static final int ACTION_EXECUTE = 0;
	public static final int ACTION_EXECUTE_CURRENT = 1;
	public static final int ACTION_EXECUTE_SELECTION = 2;
	public static final int ACTION_EXECUTE_EXPLAIN = 3;
	public static final int ACTION_PARSE = 4;
	public static final int ACTION_STOP = 5;
	public static final int ACTION_FORMAT = 6;
	public static final int ACTION_COMMIT = 7;
	public static final int ACTION_ROLLBACK = 8;
	public static final int ACTION_TRANSACTION_MODE = 9;
	public static final int ACTION_OPEN = 10;
	public static final int ACTION_SAVE = 11;
	public static final int ACTION_OPTIONS = 12;

	/**
	 * The tool bar button of each action, or -2 for the actions without a button.
	 */
	private static final int[] ACTION_BUTTONS = {
		BUTTON_EXECUTE, BUTTON_EXECUTE_CURRENT, BUTTON_EXECUTE_EDIT, BUTTON_EXECUTE_EXPLAIN,
		BUTTON_PARSE, BUTTON_CANCEL, -2, BUTTON_COMMIT, BUTTON_ROLLBACK, BUTTON_AUTO_COMMIT, -2, -2, -2
	};

	private static int windowCount = 0;

	public ServerProfile connectionInfo = null;
	public Connection connection = null;
	/**
	 * True when the connection belongs to another window or tree node; it is then left open when
	 * this window closes or reconnects.
	 */
	public boolean sharesConnection = false;
	/**
	 * Results in a second tab beside the editor instead of below it.
	 */
	public boolean multiTab = false;
	public boolean autoCommit = true;
	/**
	 * Set when the driver has no transactions, so auto commit cannot be turned off.
	 */
	public boolean transactionLocked = false;
	/**
	 * The current database (catalog) and schema of the connection.
	 */
	public String database = null;
	private String schema = null;
	/**
	 * Counts the runs of this window; the engine numbers its explain statements from it.
	 */
	public int treePosition = 0;
	/**
	 * When set, focus goes back to the editor after a run.
	 */
	public boolean returnFocus = false;

	public ScriptEngine scriptEngine = null;
	public ResultSetPanel gridPanel = null;
	public ResultSetPanel clientStatsPanel = null;
	public ResultSetPanel scriptResultsPanel = null;
	public ExplainResultPanel executionPlanPanel = null;

	public final JTabbedPane resultTabs = new JTabbedPane(JTabbedPane.BOTTOM);
	/**
	 * In multi-tab mode: tab 0 holds the editor and tab 1 the result tabs.
	 */
	public final JTabbedPane windowTabs = new JTabbedPane(JTabbedPane.BOTTOM);
	public final JEditorPane textResultsArea = new JEditorPane();
	public final JEditorPane textHistoryArea = new JEditorPane();
	public final JEditorPane messagesArea = new JEditorPane();
	public final JPanel textResultsPane = new JPanel(new BorderLayout());
	public final JPanel textHistoryPane = new JPanel(new BorderLayout());
	public final JPanel messagesPane = new JPanel(new BorderLayout());

	private final JLabel textSummaryLabel = new JLabel(" ");
	private final JLabel historySummaryLabel = new JLabel(" ");
	private final JLabel statusLabel = new JLabel(" ");
	private final JPanel centerPanel = new JPanel(new BorderLayout());
	private JSplitPane splitPane = null;
	private JComponent editorComponent = null;
	private QueryToolBar toolBar = null;
	private ActionListener listener = null;
	private ScriptQueryRunner runner = null;
	private final boolean[] actionEnabled = new boolean[ACTION_BUTTONS.length];
	private final String label;
	private File file = null;
	private boolean modified = false;

	/**
	 * Opens its own connection from info. When connecting fails, the window opens without a
	 * connection and Reconnect can be tried later.
	 */
	public ScriptWindow(ServerProfile info, SessionAwareListener listener, boolean showToolBar, boolean multiTab)
	{
		this(info, null, listener, showToolBar, multiTab, false);
	}

	public ScriptWindow(ServerProfile info, Connection connection, SessionAwareListener listener, boolean showToolBar, boolean multiTab)
	{
		this(info, connection, listener, showToolBar, multiTab, false);
	}

	public ScriptWindow(ServerProfile info, Connection connection, SessionAwareListener listener, boolean showToolBar,
			boolean multiTab, boolean sharesConnection)
	{
		this.connectionInfo = info;
		this.listener = listener;
		this.multiTab = multiTab;
		this.sharesConnection = sharesConnection && connection != null;
		this.label = String.valueOf(++windowCount);
		for (int i = 0; i < actionEnabled.length; i++)
		{
			actionEnabled[i] = i != ACTION_STOP;
		}

		String connectError = null;
		if (connection == null)
		{
			try
			{
				connection = info.openConnection();
			}
			catch (Exception e)
			{
				connectError = "Failed to connect to server. " + e.getMessage();
			}
		}
		this.connection = connection;

		editorPane = new JEditorPane();
		editorPane.setEditorKit(SQLStdKit.kitForDialect(info.rdbms));
		editorComponent = scrollable(editorPane);
		// The editor kit's Undo and Redo work through the document's undo manager
		UndoManager undoManager = new UndoManager();
		editorPane.getDocument().addUndoableEditListener(undoManager);
		editorPane.getDocument().putProperty(BaseDocument.UNDO_MANAGER_PROP, undoManager);
		editorPane.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { modified = true; }
			public void removeUpdate(DocumentEvent e) { modified = true; }
			public void changedUpdate(DocumentEvent e) { }
		});

		textResultsArea.setEditorKit(new SQLResultsKit());
		textHistoryArea.setEditorKit(new SQLResultsKit());
		messagesArea.setEditorKit(new SQLResultsKit());
		textResultsArea.setEditable(false);
		textHistoryArea.setEditable(false);
		messagesArea.setEditable(false);
		textResultsPane.add(scrollable(textResultsArea), BorderLayout.CENTER);
		textResultsPane.add(textSummaryLabel, BorderLayout.SOUTH);
		textHistoryPane.add(scrollable(textHistoryArea), BorderLayout.CENTER);
		textHistoryPane.add(historySummaryLabel, BorderLayout.SOUTH);
		messagesPane.add(scrollable(messagesArea), BorderLayout.CENTER);

		ArrayList databases = new ArrayList();
		ArrayList schemas = new ArrayList();
		String userName = "";
		if (this.connection != null)
		{
			readConnectionState(databases, schemas);
			try
			{
				userName = this.connection.getMetaData().getUserName();
			}
			catch (Exception e)
			{
				userName = "";
			}
		}
		toolBar = new QueryToolBar(info, this, listener, databases, (String[]) schemas.toArray(new String[schemas.size()]),
				schema, userName);
		toolBar.selectDatabase(database);
		toolBar.setMaxResults(QueryBuilderFrame.getDefaultMaxResults(info));
		// The dialect's other Query Analyzer defaults from Options, as Max Results above
		String dialect = SqlDialect.getDialectName(info);
		toolBar.setButtonSelected(BUTTON_AUTO_COMPLETE, OptionSettings.getPropertyBool(dialect + ".autocomplete", true));
		toolBar.setButtonSelected(BUTTON_AUTO_ALL_SCHEMAS, OptionSettings.getPropertyBool(dialect + ".autoonallschemas2", true));
		toolBar.setButtonSelected(BUTTON_PARAMETERIZED_SCRIPT, OptionSettings.getPropertyBool(dialect + ".paramquery", false));
		toolBar.setToolBarsVisible(showToolBar);
		toolBar.setButtonEnabled(BUTTON_CANCEL, false);
		updateTransactionButtons();

		Document doc = editorPane.getDocument();
		doc.putProperty("CONNSETTINGS", info);
		doc.putProperty("AUTOCOMPLETE", Boolean.valueOf(toolBar.isButtonSelected(BUTTON_AUTO_COMPLETE)));
		doc.putProperty("AUTOONALLSCHEMAS", Boolean.valueOf(toolBar.isButtonSelected(BUTTON_AUTO_ALL_SCHEMAS)));
		updateCompletionContext();

		resultTabs.setVisible(false);
		statusLabel.setBorder(new EmptyBorder(2, 5, 2, 5));
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
		layoutViews();

		installDropTarget();
		modified = false;
		if (connectError != null)
		{
			appendMessages(connectError, false);
		}
	}

	/**
	 * The NetBeans editor UI brings its own scrolling component; other UIs get a scroll pane.
	 */
	private static JComponent scrollable(JEditorPane pane)
	{
		if (pane.getUI() instanceof BaseTextUI)
		{
			return Utilities.getEditorUI(pane).getExtComponent();
		}
		return new JScrollPane(pane);
	}

	/**
	 * Reads the databases, schemas, current database and schema and the transaction support of
	 * the connection.
	 */
	private void readConnectionState(ArrayList databases, ArrayList schemas)
	{
		try
		{
			DatabaseMetaData meta = connection.getMetaData();
			ResultSet rs = meta.getCatalogs();
			while (rs.next())
			{
				databases.add(rs.getString(1));
			}
			rs.close();
			rs = meta.getSchemas();
			while (rs.next())
			{
				schemas.add(rs.getString(1));
			}
			rs.close();
			database = connection.getCatalog();
			autoCommit = connection.getAutoCommit();
			transactionLocked = !meta.supportsTransactions();
			// Options > Query Analyzer: the dialect's Auto Commit is the window's starting mode.
			if (!transactionLocked && autoCommit != OptionSettings.getPropertyBool(SqlDialect.getDialectName(connectionInfo) + ".autocommit", true))
			{
				connection.setAutoCommit(!autoCommit);
				autoCommit = !autoCommit;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			schema = connection.getSchema();
		}
		catch (Throwable t)
		{
			// Drivers older than JDBC 4.1 do not report the current schema.
			schema = null;
		}
	}

	private void layoutViews()
	{
		centerPanel.removeAll();
		windowTabs.removeAll();
		if (multiTab)
		{
			windowTabs.addTab(EDITOR, editorComponent);
			windowTabs.addTab("Results", resultTabs);
			centerPanel.add(windowTabs, BorderLayout.CENTER);
			splitPane = null;
		}
		else
		{
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editorComponent, resultTabs);
			splitPane.setOneTouchExpandable(true);
			splitPane.setResizeWeight(0.5);
			centerPanel.add(splitPane, BorderLayout.CENTER);
		}
		centerPanel.revalidate();
		centerPanel.repaint();
	}

	private void updateCompletionContext()
	{
		Document doc = editorPane.getDocument();
		doc.putProperty("CONN", connection);
		doc.putProperty("CURRENTDATABASE", database);
		doc.putProperty("CURRENTSCHEMA", schema);
	}

	private void updateTransactionButtons()
	{
		toolBar.setButtonSelected(BUTTON_AUTO_COMMIT, autoCommit);
		toolBar.setButtonEnabled(BUTTON_AUTO_COMMIT, !transactionLocked && actionEnabled[ACTION_TRANSACTION_MODE]);
		toolBar.setButtonEnabled(BUTTON_COMMIT, !autoCommit && actionEnabled[ACTION_COMMIT]);
		toolBar.setButtonEnabled(BUTTON_ROLLBACK, !autoCommit && actionEnabled[ACTION_ROLLBACK]);
	}

	//--------------------------------------------------------------------------
	// PanelView
	//--------------------------------------------------------------------------

	@Override
	public Icon getIcon()
	{
		return IconLoader.getIcon("TAB_ANALYZER");
	}

	/**
	 * The file name, or "Query N" for a script that was never saved.
	 */
	@Override
	public String getTitle()
	{
		return file != null ? file.getName() : "Query " + label;
	}

	@Override
	public String getDescription()
	{
		String text = connectionInfo.getDisplayName();
		if (database != null && database.length() > 0)
		{
			text += " - " + database;
		}
		return text;
	}

	/**
	 * Called when the window is added to the main frame; brings the tool bar up to date.
	 */
	@Override
	public void execute()
	{
		updateTransactionButtons();
		toolBar.refreshSessionLabel();
	}

	/**
	 * Shows this window's title in the main frame title, and its file, if any, in its tab's tooltip.
	 */
	@Override
	public void pump()
	{
		if (frame != null)
		{
			frame.setTitle(frame.title + " [" + getTitle() + "]");
		}
		if (tabbedPane != null && tabbedPane.indexOfComponent(this) >= 0)
		{
			tabbedPane.setToolTipTextAt(tabbedPane.indexOfComponent(this), file == null ? null : file.getAbsolutePath());
		}
	}

	/**
	 * Offers to save unsaved changes, then stops a running script and closes the connection
	 * unless it is shared. With accept set (an earlier "No to All"), the window closes without
	 * asking. A new script is not offered for saving when doNotPromptNew is set.
	 */
	@Override
	public int closeCode(boolean closeAll, boolean accept, boolean doNotPromptNew)
	{
		int result = 1;
		boolean ask = modified && editorPane.getText().length() > 0 && !(file == null && doNotPromptNew);
		if (ask && accept)
		{
			result = 2;
		}
		else if (ask)
		{
			String[] options = closeAll ? new String[] {"Yes", "No", "No to All", "Cancel"} : new String[] {"Yes", "No", "Cancel"};
			int answer = OptionDialogs.showOptionDialogWithIcon(frame, "Save changes to '" + getTitle() + "'?", "Close",
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			if (answer == 0)
			{
				Properties settings = AppConfig.getSettings();
				if (!saveAs(settings, "document.dialog", file))
				{
					return 0;
				}
				AppConfig.setSettings(settings);
			}
			else if (answer == 1)
			{
				result = 1;
			}
			else if (closeAll && answer == 2)
			{
				result = 2;
			}
			else
			{
				return 0;
			}
		}
		cancel();
		if (connection != null && !sharesConnection)
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	//--------------------------------------------------------------------------
	// QAnalyzerEditorBase
	//--------------------------------------------------------------------------

	@Override
	public JTabbedPane getTabbedPane()
	{
		return resultTabs;
	}

	/**
	 * The editor and each result view, keyed by its tab label.
	 */
	@Override
	public HashMap getTabStateMap()
	{
		HashMap map = new HashMap();
		map.put(EDITOR, editorPane);
		map.put(TAB_TEXT, textResultsArea);
		map.put(TAB_TEXT_HISTORY, textHistoryArea);
		map.put(TAB_MESSAGES, messagesArea);
		map.put(TAB_GRID, gridPanel);
		map.put(TAB_CLIENT_STATS, clientStatsPanel);
		map.put(TAB_SCRIPTS, scriptResultsPanel);
		map.put(TAB_EXECUTIONPLAN, executionPlanPanel);
		return map;
	}

	/**
	 * Inserts the text of each dropped file at the caret.
	 */
	@Override
	public void importFiles(List files)
	{
		for (int i = 0; i < files.size(); i++)
		{
			File f = (File) files.get(i);
			try
			{
				editorPane.replaceSelection(new String(Files.readAllBytes(f.toPath())));
			}
			catch (IOException e)
			{
				OptionDialogs.showMessage(frame, "Failed to open '" + f.getAbsolutePath() + "'.", "Open", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//--------------------------------------------------------------------------
	// Focus and keys
	//--------------------------------------------------------------------------

	@Override
	public void requestFocus()
	{
		new FocusRunnable(this).run();
	}

	/**
	 * Key listeners are also put on the editor, which is where the keys are typed.
	 */
	@Override
	public synchronized void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);
		if (editorPane != null)
		{
			editorPane.addKeyListener(l);
		}
	}

	public void focusEditor()
	{
		if (multiTab)
		{
			windowTabs.setSelectedIndex(0);
		}
		editorPane.requestFocus();
	}

	public static JEditorPane getEditor(ScriptWindow window)
	{
		return window.editorPane;
	}

	public MainFrame getMainFrame()
	{
		return frame;
	}

	//--------------------------------------------------------------------------
	// Editing
	//--------------------------------------------------------------------------

	/**
	 * Puts a script into the editor at the caret, in place of any selection.
	 */
	public void setScript(String script)
	{
		if (script == null)
		{
			return;
		}
		editorPane.replaceSelection(script);
	}

	public void cut()
	{
		editorPane.cut();
	}

	public void copy()
	{
		editorPane.copy();
	}

	public void paste()
	{
		editorPane.paste();
	}

	public void selectAll()
	{
		editorPane.selectAll();
	}

	public void undo()
	{
		runKitAction(BaseKit.undoAction);
	}

	public void redo()
	{
		runKitAction(BaseKit.redoAction);
	}

	public void find()
	{
		runKitAction(ExtKit.findAction);
	}

	public void showFindReplace()
	{
		runKitAction(ExtKit.replaceAction);
	}

	public void convertToUpperCase()
	{
		String selected = editorPane.getSelectedText();
		if (selected != null)
		{
			replaceSelection(selected.toUpperCase());
		}
	}

	public void convertToLowerCase()
	{
		String selected = editorPane.getSelectedText();
		if (selected != null)
		{
			replaceSelection(selected.toLowerCase());
		}
	}

	public void selectScriptRange(int start, int end)
	{
		if (multiTab)
		{
			windowTabs.setSelectedIndex(0);
		}
		editorPane.select(start, end);
	}

	private void replaceSelection(String text)
	{
		int start = editorPane.getSelectionStart();
		editorPane.replaceSelection(text);
		editorPane.select(start, start + text.length());
	}

	private void runKitAction(String name)
	{
		BaseKit kit = Utilities.getKit(editorPane);
		Action action = kit == null ? null : kit.getActionByName(name);
		if (action != null)
		{
			action.actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, name));
		}
	}

	/**
	 * Runs one entry of the Automate menu, named by its command (MENU_AUTOMATE_...).
	 */
	public void automate(String name)
	{
		String kind = name.substring(name.lastIndexOf('_') + 1);
		if (kind.equals("MORPHTOUPPER"))
		{
			convertToUpperCase();
		}
		else if (kind.equals("MORPHTOLOWER"))
		{
			convertToLowerCase();
		}
		else if (kind.equals("MORPHSINGLELINE"))
		{
			String selected = editorPane.getSelectedText();
			if (selected != null)
			{
				replaceSelection(selected.replaceAll("\\s*[\\r\\n]+\\s*", " "));
			}
		}
		else if (kind.equals("MORPHMULTILINE"))
		{
			String selected = editorPane.getSelectedText();
			if (selected != null)
			{
				replaceSelection(selected.replaceAll(",\\s*", ",\n"));
			}
		}
		else if (kind.equals("COMMENTLINE"))
		{
			commentLines();
		}
		else if (kind.equals("COMMENTSTMT"))
		{
			selectStatementIfNone();
			String selected = editorPane.getSelectedText();
			if (selected != null)
			{
				replaceSelection("/*" + selected + "*/");
			}
		}
		else if (kind.equals("UNCOMMENTCMT"))
		{
			uncomment();
		}
		else if (kind.startsWith("INTRO"))
		{
			introduce(kind.substring(5));
		}
	}

	/**
	 * Puts "--" in front of every line of the selection, or of the caret line.
	 */
	private void commentLines()
	{
		Document doc = editorPane.getDocument();
		Element root = doc.getDefaultRootElement();
		int start = editorPane.getSelectionStart();
		int end = editorPane.getSelectionEnd();
		int first = root.getElementIndex(start);
		int last = root.getElementIndex(end);
		// A selection that ends at the start of a line does not take in that line.
		if (last > first && root.getElement(last).getStartOffset() == end)
		{
			last--;
		}
		try
		{
			for (int line = last; line >= first; line--)
			{
				doc.insertString(root.getElement(line).getStartOffset(), "--", null);
			}
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Takes the comment marks off the selection, or off the caret line: a block comment around it,
	 * or the "--" at the start of each line.
	 */
	private void uncomment()
	{
		if (editorPane.getSelectionStart() == editorPane.getSelectionEnd())
		{
			Element root = editorPane.getDocument().getDefaultRootElement();
			Element line = root.getElement(root.getElementIndex(editorPane.getCaretPosition()));
			editorPane.select(line.getStartOffset(), Math.min(line.getEndOffset(), editorPane.getDocument().getLength()));
		}
		String selected = editorPane.getSelectedText();
		if (selected == null)
		{
			return;
		}
		String trimmed = selected.trim();
		if (trimmed.startsWith("/*") && trimmed.endsWith("*/") && trimmed.length() >= 4)
		{
			int lead = selected.indexOf(trimmed);
			replaceSelection(selected.substring(0, lead) + trimmed.substring(2, trimmed.length() - 2)
					+ selected.substring(lead + trimmed.length()));
		}
		else
		{
			replaceSelection(selected.replaceAll("(?m)^(\\s*)--", "$1"));
		}
	}

	private void selectStatementIfNone()
	{
		if (editorPane.getSelectionStart() != editorPane.getSelectionEnd())
		{
			return;
		}
		SqlStatement statement = EditorHelper.getStatementAtCaret(editorPane, connectionInfo);
		if (statement != null && statement.text != null)
		{
			int at = editorPane.getText().indexOf(statement.text, statement.startOffset);
			if (at >= 0)
			{
				editorPane.select(at, at + statement.text.length());
			}
		}
	}

	/**
	 * Replaces the selection, or the name at the caret, with a statement or a column list for the
	 * table of that name: kind is SELECT, INSERT, UPDATE, DELETE, COLUMNS, QUALIFIEDCOLUMNS or
	 * VALUESTUBS.
	 */
	private void introduce(String kind)
	{
		String text = editorPane.getText();
		int start = editorPane.getSelectionStart();
		int end = editorPane.getSelectionEnd();
		if (start == end)
		{
			while (start > 0 && isNameChar(text.charAt(start - 1)))
			{
				start--;
			}
			while (end < text.length() && isNameChar(text.charAt(end)))
			{
				end++;
			}
		}
		String table = text.substring(start, end).trim();
		if (table.length() == 0)
		{
			OptionDialogs.showMessage(frame, "Select or type a table name first.", "Automate", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ArrayList columns = columnNames(table);
		if (columns.isEmpty() && !kind.equals("DELETE"))
		{
			OptionDialogs.showMessage(frame, "No columns were found for '" + table + "'.", "Automate", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		StringBuffer sql = new StringBuffer();
		if (kind.equals("SELECT"))
		{
			sql.append("SELECT ").append(join(columns, "", "")).append("\nFROM ").append(table);
		}
		else if (kind.equals("INSERT"))
		{
			sql.append("INSERT INTO ").append(table).append(" (").append(join(columns, "", ""));
			sql.append(")\nVALUES (").append(join(columns, "<", ">")).append(")");
		}
		else if (kind.equals("UPDATE"))
		{
			sql.append("UPDATE ").append(table).append("\nSET ");
			for (int i = 0; i < columns.size(); i++)
			{
				if (i > 0)
				{
					sql.append(",\n    ");
				}
				sql.append(columns.get(i)).append(" = <").append(columns.get(i)).append(">");
			}
			sql.append("\nWHERE <condition>");
		}
		else if (kind.equals("DELETE"))
		{
			sql.append("DELETE FROM ").append(table).append("\nWHERE <condition>");
		}
		else if (kind.equals("COLUMNS"))
		{
			sql.append(join(columns, "", ""));
		}
		else if (kind.equals("QUALIFIEDCOLUMNS"))
		{
			sql.append(join(columns, table + ".", ""));
		}
		else
		{
			sql.append(join(columns, "<", ">"));
		}
		editorPane.select(start, end);
		editorPane.replaceSelection(sql.toString());
	}

	private static boolean isNameChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '.' || c == '"' || c == '`';
	}

	private static String join(ArrayList names, String before, String after)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < names.size(); i++)
		{
			if (i > 0)
			{
				buf.append(", ");
			}
			buf.append(before).append(names.get(i)).append(after);
		}
		return buf.toString();
	}

	/**
	 * The column names of table, given as "table" or "schema.table", from the driver's metadata.
	 */
	private ArrayList columnNames(String table)
	{
		ArrayList names = new ArrayList();
		String owner = null;
		String name = table.replace("\"", "").replace("`", "");
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
		{
			owner = name.substring(0, dot);
			name = name.substring(dot + 1);
		}
		try
		{
			DatabaseMetaData meta = connection.getMetaData();
			String catalog = connection.getCatalog();
			if (owner != null && connectionInfo.isSchemaless())
			{
				// MySQL names a table by its database, which the driver takes as the catalog.
				catalog = owner;
				owner = null;
			}
			ResultSet rs = meta.getColumns(catalog, owner, name, "%");
			if (!rs.next())
			{
				// Drivers that store names in upper case find them only that way.
				rs.close();
				rs = meta.getColumns(catalog, owner == null ? null : owner.toUpperCase(), name.toUpperCase(), "%");
			}
			else
			{
				names.add(rs.getString("COLUMN_NAME"));
			}
			while (rs.next())
			{
				names.add(rs.getString("COLUMN_NAME"));
			}
			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return names;
	}

	/**
	 * Formats the selection, or the whole script, with the current format settings.
	 */
	public void beautify()
	{
		if (!actionEnabled[ACTION_FORMAT])
		{
			return;
		}
		boolean whole = editorPane.getSelectionStart() == editorPane.getSelectionEnd();
		if (whole)
		{
			editorPane.selectAll();
		}
		StringBuffer formatted = new StringBuffer();
		if (SqlFormatter.formatSql(new StringBuffer(selectionOrAll()), formatted, FormatSettings.current()))
		{
			replaceSelection(formatted.toString());
		}
		else
		{
			setStatusText(" The script could not be formatted.");
		}
	}

	//--------------------------------------------------------------------------
	// Running scripts
	//--------------------------------------------------------------------------

	/**
	 * Runs the selection, or the whole script.
	 */
	public void executeScript()
	{
		if (actionEnabled[ACTION_EXECUTE])
		{
			run(selectionOrAll(), false);
		}
	}

	/**
	 * Runs the statement at the caret.
	 */
	public void executeCurrent()
	{
		if (!actionEnabled[ACTION_EXECUTE_CURRENT])
		{
			return;
		}
		SqlStatement statement = EditorHelper.getStatementAtCaret(editorPane, connectionInfo);
		if (statement != null)
		{
			run(statement.text, false);
		}
	}

	/**
	 * Runs the selection, or the whole script, and shows its execution plan.
	 */
	public void explain()
	{
		if (actionEnabled[ACTION_EXECUTE_EXPLAIN])
		{
			run(selectionOrAll(), true);
		}
	}

	private String selectionOrAll()
	{
		String selected = editorPane.getSelectedText();
		return selected != null && selected.length() > 0 ? selected : editorPane.getText();
	}

	private void run(String query, boolean explainMode)
	{
		if (connection == null)
		{
			appendMessages("Not connected. Use Reconnect to connect again.", false);
			return;
		}
		if (runner != null && runner.isAlive())
		{
			return;
		}
		if (toolBar.isButtonSelected(BUTTON_PARAMETERIZED_SCRIPT) && (query = askParameters(query)) == null)
		{
			return;
		}
		DisplayOptionsAction.loadDisplayOptions();
		treePosition++;
		runner = new ScriptQueryRunner(this, listener, connectionInfo, connection, query,
				DisplayOptionsAction.showText, DisplayOptionsAction.showTextHistory, DisplayOptionsAction.showDbmsOutput,
				DisplayOptionsAction.showGrid, false, DisplayOptionsAction.showExecPlan, DisplayOptionsAction.showClientStats,
				DisplayOptionsAction.showScriptDetails, explainMode);
		runner.start();
	}

	/**
	 * Asks for the values of the script's &name variables and puts them in; null when cancelled.
	 */
	private String askParameters(String query)
	{
		ScriptVariables variables = new ScriptVariables();
		variables.setScript(query);
		Map values = variables.getVariables();
		if (values.isEmpty())
		{
			return query;
		}
		ParametersDialog dialog = new ParametersDialog(frame, connectionInfo, values, variables.variableNames);
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.confirmed ? variables.substitute(values) : null;
	}

	/**
	 * Runs the statement at the caret, or the selection, and opens its rows for editing in a
	 * window of their own, on a connection of their own.
	 */
	public void executeEdit()
	{
		if (!actionEnabled[ACTION_EXECUTE_SELECTION])
		{
			return;
		}
		String query = editorPane.getSelectedText();
		if (query == null || query.trim().length() == 0)
		{
			SqlStatement statement = EditorHelper.getStatementAtCaret(editorPane, connectionInfo);
			query = statement == null ? null : statement.text;
		}
		if (query == null || query.trim().length() == 0)
		{
			return;
		}
		String table = tableOfSelect(query);
		if (table == null)
		{
			OptionDialogs.showMessage(frame, "Only a SELECT from one table can be edited.", "Execute and Edit", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// A name without a schema is looked up in the window's current schema.
		String owner = schema;
		String name = table;
		int dot = table.lastIndexOf('.');
		if (dot >= 0)
		{
			owner = table.substring(0, dot);
			name = table.substring(dot + 1);
		}
		Connection editConnection = null;
		try
		{
			editConnection = connectionInfo.openConnection();
			TableMetadata tableInfo = ColumnMetadataReader.readColumnsDetailed(connectionInfo, editConnection, database, owner, name, false, true, true);
			if (tableInfo == null)
			{
				editConnection.close();
				OptionDialogs.showMessage(frame, "The table '" + table + "' was not found.", "Execute and Edit", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Options > Transactions Required for Table Data Editor: off, each change is saved as it runs.
			boolean transactional = OptionSettings.getPropertyBool(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, true)
					&& editConnection.getMetaData().supportsTransactions();
			EditorFrame editor = new EditorFrame(connectionInfo, editConnection, query, name, new QueryResultTableModel(), tableInfo, getScriptOrderType(), transactional);
			if (editor.loadEditRows())
			{
				editor.setVisible(true);
			}
		}
		catch (Exception e)
		{
			if (editConnection != null)
			{
				try
				{
					editConnection.close();
				}
				catch (Exception ignored)
				{
				}
			}
			OptionDialogs.showMessage(frame, "Failed to open the rows for editing. " + e.getMessage(), "Execute and Edit", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The table after FROM in a statement that starts with SELECT, or null.
	 */
	private static String tableOfSelect(String query)
	{
		StringTokenizer st = new StringTokenizer(query, " \t\r\n,;");
		if (!st.hasMoreTokens() || !st.nextToken().equalsIgnoreCase("SELECT"))
		{
			return null;
		}
		while (st.hasMoreTokens())
		{
			if (st.nextToken().equalsIgnoreCase("FROM") && st.hasMoreTokens())
			{
				return st.nextToken().replace("\"", "");
			}
		}
		return null;
	}

	/**
	 * Splits the script into statements without running it and reports how many there are.
	 */
	public void parse()
	{
		if (!actionEnabled[ACTION_PARSE])
		{
			return;
		}
		ScriptParser parser = new ScriptParser(connectionInfo, false, SqlDialect.isSemicolonSeparator());
		parser.parse(selectionOrAll());
		int count = parser.getStatements().size();
		appendMessages("Script parsed - " + count + " statement(s).", true);
		setStatusText(" Script parsed - " + count + " statement(s)");
	}

	public void cancel()
	{
		if (runner != null && runner.isAlive())
		{
			runner.cancel();
		}
	}

	public void commit()
	{
		try
		{
			connection.commit();
			setStatusText(" Commit complete");
		}
		catch (Exception e)
		{
			appendMessages("Commit failed. " + e.getMessage(), false);
		}
	}

	public void rollback()
	{
		try
		{
			connection.rollback();
			setStatusText(" Rollback complete");
		}
		catch (Exception e)
		{
			appendMessages("Rollback failed. " + e.getMessage(), false);
		}
	}

	public void toggleAutoCommit()
	{
		if (!transactionLocked && connection != null)
		{
			try
			{
				connection.setAutoCommit(!autoCommit);
				autoCommit = !autoCommit;
			}
			catch (Exception e)
			{
				appendMessages("Failed to change auto commit. " + e.getMessage(), false);
			}
		}
		updateTransactionButtons();
	}

	/**
	 * Opens a new connection in place of the current one, with the same database and transaction
	 * mode. A shared connection is left open for its owner.
	 */
	public void reconnect()
	{
		try
		{
			Connection fresh = connectionInfo.openConnection();
			if (connection != null && !sharesConnection)
			{
				try
				{
					connection.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			connection = fresh;
			sharesConnection = false;
			if (!transactionLocked)
			{
				connection.setAutoCommit(autoCommit);
			}
			if (database != null && database.length() > 0)
			{
				connection.setCatalog(database);
			}
			updateCompletionContext();
			toolBar.refreshSessionLabel();
			setStatusText(" Reconnected");
		}
		catch (Exception e)
		{
			OptionDialogs.showMessage(frame, "Failed to reconnect. " + e.getMessage(), "Reconnect", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Makes database the current one; with apply set, the connection is switched to it too.
	 */
	public void setDatabase(String database, boolean apply)
	{
		if (database == null)
		{
			return;
		}
		if (apply && connection != null)
		{
			try
			{
				if (connectionInfo.isDatabaseType())
				{
					// PostgreSQL and DB2 connect to one database: a connection to the chosen one takes this one's place.
					ServerProfile current = connectionInfo;
					Connection old = connection;
					connectionInfo = connectionInfo.copy();
					connectionInfo.database = database;
					reconnect();
					if (connection == old)
					{
						connectionInfo = current;
						return;
					}
				}
				connection.setCatalog(database);
			}
			catch (Exception e)
			{
				OptionDialogs.showMessage(frame, "Failed to change the database. " + e.getMessage(), "Database", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		this.database = database;
		if (!database.equals(toolBar.getSelectedDatabase()))
		{
			toolBar.selectDatabase(database);
		}
		updateCompletionContext();
		if (frame != null && tabbedPane != null && tabbedPane.indexOfComponent(this) >= 0)
		{
			tabbedPane.setTitleAt(tabbedPane.indexOfComponent(this), getDescription());
		}
	}

	/**
	 * Makes schema the current one; with apply set, the connection is switched to it too.
	 */
	public void setSchema(String schema, boolean apply)
	{
		if (schema == null)
		{
			return;
		}
		if (apply && connection != null)
		{
			try
			{
				connection.setSchema(schema);
			}
			catch (Throwable t)
			{
				OptionDialogs.showMessage(frame, "Failed to change the schema. " + t.getMessage(), "Schema", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		this.schema = schema;
		if (!schema.equals(toolBar.getSchema()))
		{
			toolBar.setSchema(schema);
		}
		updateCompletionContext();
	}

	/**
	 * Shows the table named by the selection, or at the caret, in the table dialog; complete adds
	 * its storage, indexes and constraints.
	 */
	public void describe(boolean complete)
	{
		String name = editorPane.getSelectedText();
		try
		{
			if (name == null || name.trim().length() == 0)
			{
				int[] block = Utilities.getIdentifierBlock(editorPane, editorPane.getCaretPosition());
				if (block != null)
				{
					int start = block[0];
					String text = editorPane.getText();
					// Takes in a qualifier written before the name, as in schema.table.
					while (start > 0 && isNameChar(text.charAt(start - 1)))
					{
						start--;
					}
					name = text.substring(start, block[1]);
				}
			}
		}
		catch (BadLocationException e)
		{
			name = null;
		}
		if (name == null || name.trim().length() == 0)
		{
			return;
		}
		name = name.trim().replace("\"", "");
		String owner = schema;
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
		{
			owner = name.substring(0, dot);
			name = name.substring(dot + 1);
		}
		TableMetadata table = ColumnMetadataReader.readColumnsDetailed(connectionInfo, connection, database, owner, name, false, true, true);
		if (table == null)
		{
			OptionDialogs.showMessage(frame, "'" + name + "' was not found.", "Describe", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (complete)
		{
			table = ColumnMetadataReader.readTableStorage(connectionInfo, connection, table);
			table = IndexReader.loadIndexes(connectionInfo, connection, table);
			table = ConstraintLoader.loadConstraints(connectionInfo, connection, table);
		}
		TableViewDialog dialog = new TableViewDialog(frame, connectionInfo, connection, table, 3);
		dialog.setVisible(true);
	}

	//--------------------------------------------------------------------------
	// Auto completion
	//--------------------------------------------------------------------------

	/**
	 * Shows the completion list at the caret; it stays empty while auto completion is off.
	 */
	public void autoComplete()
	{
		runKitAction(ExtKit.completionShowAction);
	}

	public void toggleAutoComplete()
	{
		toggleFlag("AUTOCOMPLETE", BUTTON_AUTO_COMPLETE);
	}

	/**
	 * Switches completion between the current schema and all schemas.
	 */
	public void autoOnAllSchemas()
	{
		toggleFlag("AUTOONALLSCHEMAS", BUTTON_AUTO_ALL_SCHEMAS);
	}

	/**
	 * Flips a completion flag of the editor document and shows the new state on its button.
	 */
	private void toggleFlag(String name, int button)
	{
		Document doc = editorPane.getDocument();
		Boolean value = (Boolean) doc.getProperty(name);
		boolean on = value == null || !value.booleanValue();
		doc.putProperty(name, Boolean.valueOf(on));
		toolBar.setButtonSelected(button, on);
	}

	/**
	 * Drops what completion has read of the schemas, so it is read again.
	 */
	public void refresh()
	{
		Document doc = editorPane.getDocument();
		doc.putProperty("SCHEMACACHE", null);
		doc.putProperty("TABLECACHE", null);
		doc.putProperty("SCHEMAOBJECTSCACHE", null);
		setStatusText(" Auto complete refreshed");
	}

	//--------------------------------------------------------------------------
	// Files
	//--------------------------------------------------------------------------

	/**
	 * Asks for a script file and opens it; see openFile(File, ...).
	 */
	public void openFile(Properties settings, String key, boolean doNotPromptNew)
	{
		if (!actionEnabled[ACTION_OPEN])
		{
			return;
		}
		JFileChooser chooser = chooser(settings, key, file);
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
		{
			openFile(chooser.getSelectedFile(), encoding(chooser), settings, key, doNotPromptNew);
		}
	}

	/**
	 * Reads f into the editor in place of the current script. Unsaved changes are offered for
	 * saving first, except for a script never saved when doNotPromptNew is set. The directory of
	 * f is stored in settings under key; settings may be null.
	 */
	public void openFile(File f, Properties settings, String key, boolean doNotPromptNew)
	{
		openFile(f, "", settings, key, doNotPromptNew);
	}

	/**
	 * Reads f in the named encoding, "" for the default one.
	 */
	private void openFile(File f, String encoding, Properties settings, String key, boolean doNotPromptNew)
	{
		if (!actionEnabled[ACTION_OPEN] || !offerSave(settings, key, doNotPromptNew))
		{
			return;
		}
		try
		{
			byte[] bytes = Files.readAllBytes(f.toPath());
			String text = encoding.length() == 0 ? new String(bytes) : new String(bytes, encoding);
			editorPane.setText(text);
			editorPane.setCaretPosition(0);
			file = f;
			modified = false;
			if (settings != null && key != null)
			{
				settings.setProperty(key, f.getParent());
			}
			pump();
		}
		catch (IOException e)
		{
			OptionDialogs.showMessage(frame, "Failed to open '" + f.getAbsolutePath() + "'.", "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Empties the editor for a new script, offering to save unsaved changes first.
	 */
	public void newFile(Properties settings, String key, boolean doNotPromptNew)
	{
		if (!offerSave(settings, key, doNotPromptNew))
		{
			return;
		}
		editorPane.setText("");
		file = null;
		modified = false;
		pump();
	}

	/**
	 * Asks for a file and writes the script to it; the directory is stored in settings under key.
	 */
	public void saveAs(Properties settings, String key)
	{
		saveAs(settings, key, file);
	}

	/**
	 * Returns true when there is nothing to save or the user chose to go on; false when the user
	 * cancelled or the save failed.
	 */
	private boolean offerSave(Properties settings, String key, boolean doNotPromptNew)
	{
		if (!modified || editorPane.getText().length() == 0 || (file == null && doNotPromptNew))
		{
			return true;
		}
		int answer = OptionDialogs.showOptionDialog(frame, "Save changes to '" + getTitle() + "' first?", "Save",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer == JOptionPane.YES_OPTION)
		{
			return saveAs(settings == null ? AppConfig.getSettings() : settings, key == null ? "document.dialog" : key, file);
		}
		return answer == JOptionPane.NO_OPTION;
	}

	private boolean saveAs(Properties settings, String key, File preset)
	{
		if (!actionEnabled[ACTION_SAVE])
		{
			return false;
		}
		JFileChooser chooser = chooser(settings, key, preset);
		if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
		{
			return false;
		}
		File target = chooser.getSelectedFile();
		// A name without an extension gets ".sql".
		if (target.getName().indexOf('.') < 0)
		{
			target = new File(target.getParentFile(), target.getName() + ".sql");
		}
		if (target.exists() && !target.equals(preset)
				&& OptionDialogs.showOptionDialog(frame, "This file already exists. Do you want to overwrite it?", "Overwrite",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
		{
			return false;
		}
		String encoding = encoding(chooser);
		try (OutputStreamWriter writer = encoding.length() == 0 ? new OutputStreamWriter(new FileOutputStream(target))
				: new OutputStreamWriter(new FileOutputStream(target), encoding))
		{
			writer.write(editorPane.getText());
		}
		catch (IOException e)
		{
			OptionDialogs.showMessage(frame, "Failed to save '" + target.getAbsolutePath() + "'.", "Save", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		settings.setProperty(key, target.getParent());
		file = target;
		modified = false;
		pump();
		return true;
	}

	/**
	 * The encoding that the chosen script filter names, "" for the default one.
	 */
	private static String encoding(JFileChooser chooser)
	{
		return chooser.getFileFilter() instanceof NamedFileFilter ? ((NamedFileFilter) chooser.getFileFilter()).getLabel() : "";
	}

	private static JFileChooser chooser(Properties settings, String key, File preset)
	{
		String dir = settings == null || key == null ? "" : settings.getProperty(key, "");
		JFileChooser chooser = dir.length() > 0 && new File(dir).exists() ? new JFileChooser(dir) : new JFileChooser();
		FileFilter[] filters = ScriptFileFilter.createFilters();
		for (int i = 0; i < filters.length; i++)
		{
			chooser.addChoosableFileFilter(filters[i]);
		}
		if (filters.length > 0)
		{
			chooser.setFileFilter(filters[0]);
		}
		if (preset != null)
		{
			chooser.setSelectedFile(preset);
		}
		return chooser;
	}

	public void saveResults()
	{
		if (scriptEngine == null)
		{
			OptionDialogs.showMessage(frame, "Run a script first; there are no results to save.", "Save Results", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		SaveResultsDialog.open(frame, scriptEngine).display();
	}

	public void printContents()
	{
		PrintOptionsDialog dialog = new PrintOptionsDialog(frame, getTitle(), this);
		dialog.setVisible(true);
	}

	/**
	 * Searches the web for the selection, or the word at the caret, together with the server type.
	 */
	public void showSearchHelp()
	{
		String word = editorPane.getSelectedText();
		try
		{
			if (word == null || word.trim().length() == 0)
			{
				word = Utilities.getWord(editorPane, editorPane.getCaretPosition());
			}
			if (word == null || word.trim().length() == 0)
			{
				return;
			}
			String query = SqlDialect.getDialectName(connectionInfo) + " " + word.trim();
			if (!BrowserLauncher.openUrl("https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8")))
			{
				OptionDialogs.showMessage(frame, "No web browser could be started.", "Search Engine Help", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//--------------------------------------------------------------------------
	// Layout
	//--------------------------------------------------------------------------

	public void setMultiTab(boolean multiTab)
	{
		this.multiTab = multiTab;
		layoutViews();
	}

	/**
	 * Shows the tool bars when hidden and hides them when shown.
	 */
	public void updateToolBars()
	{
		toolBar.toggleToolBarsVisible();
		revalidate();
	}

	/**
	 * Shows the result tabs when hidden and hides them when shown.
	 */
	public void showResults()
	{
		resultTabs.setVisible(!resultTabs.isVisible());
		if (multiTab)
		{
			windowTabs.setSelectedIndex(resultTabs.isVisible() ? 1 : 0);
		}
		else
		{
			splitPane.resetToPreferredSizes();
		}
	}

	//--------------------------------------------------------------------------
	// Called by the ScriptQueryRunner
	//--------------------------------------------------------------------------

	/**
	 * Turns an action on or off while a script runs: its tool bar button, if it has one, and the
	 * window's own use of it.
	 */
	public void setActionEnabled(int action, boolean enabled)
	{
		if (action == -1)
		{
			toolBar.setButtonEnabled(-1, enabled);
			return;
		}
		if (action < 0 || action >= ACTION_BUTTONS.length)
		{
			return;
		}
		actionEnabled[action] = enabled;
		if (ACTION_BUTTONS[action] >= 0)
		{
			toolBar.setButtonEnabled(ACTION_BUTTONS[action], enabled);
		}
	}

	public void setStatusText(String text)
	{
		statusLabel.setText(text);
	}

	public Icon getTabIcon()
	{
		return getIcon();
	}

	/**
	 * The title of the selected result tab; "" when there is none.
	 */
	public String getSelectedResultTabName()
	{
		int index = resultTabs.getSelectedIndex();
		return index < 0 ? "" : resultTabs.getTitleAt(index);
	}

	public void removeResultTabs()
	{
		resultTabs.removeAll();
	}

	/**
	 * Hides the result tabs while the runner builds them.
	 */
	public void prepareResultTabs()
	{
		resultTabs.setVisible(false);
	}

	public void addResultTab(String title, Icon icon, Component component)
	{
		resultTabs.addTab(title, icon, component);
	}

	/**
	 * Shows the result tabs once the runner has built them.
	 */
	public void finishResultTabs()
	{
		resultTabs.setVisible(true);
		if (multiTab)
		{
			windowTabs.setSelectedIndex(1);
		}
		else if (splitPane.getDividerLocation() >= splitPane.getMaximumDividerLocation())
		{
			splitPane.setDividerLocation(0.5);
		}
		resultTabs.revalidate();
		resultTabs.repaint();
	}

	public void selectResultTab(int index)
	{
		if (index >= 0 && index < resultTabs.getTabCount())
		{
			resultTabs.setSelectedIndex(index);
		}
	}

	public void setTextResultSummary(String text)
	{
		textSummaryLabel.setText(text);
	}

	public void setHistoryResultSummary(String text)
	{
		historySummaryLabel.setText(text);
	}

	public void clearTextResults()
	{
		textResultsArea.setText("");
		textSummaryLabel.setText(" ");
	}

	/**
	 * Adds text to the messages tab, after clearing it when clear is set, and shows the tab.
	 */
	public void appendMessages(String text, boolean clear)
	{
		appendTo(messagesArea, text, clear);
		if (resultTabs.indexOfComponent(messagesPane) < 0)
		{
			addResultTab(TAB_MESSAGES, IconLoader.getIcon("MENU_SHOWTEXT"), messagesPane);
		}
		resultTabs.setSelectedComponent(messagesPane);
		resultTabs.setVisible(true);
	}

	/**
	 * Adds the server output (DBMS output) of a run to the text results.
	 */
	public void appendOutput(String text, boolean clear)
	{
		appendTo(textResultsArea, text, clear);
		if (resultTabs.indexOfComponent(textResultsPane) < 0)
		{
			addResultTab(TAB_TEXT, IconLoader.getIcon("MENU_SHOWTEXT"), textResultsPane);
		}
	}

	private static void appendTo(JEditorPane pane, String text, boolean clear)
	{
		Document doc = pane.getDocument();
		try
		{
			if (clear)
			{
				doc.remove(0, doc.getLength());
			}
			if (doc.getLength() > 0)
			{
				doc.insertString(doc.getLength(), "\n", null);
			}
			doc.insertString(doc.getLength(), text, null);
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Rows that changed in a run without auto commit are offered for commit when the option asks
	 * for it.
	 */
	public boolean isCommitPromptEnabled()
	{
		return !autoCommit && OptionSettings.getPropertyBool(OptionSettings.QUERYWINDOW_PROMPT_FOR_COMMIT,
				OptionSettingsDefaults.QUERYWINDOW_PROMPT_FOR_COMMIT);
	}

	/**
	 * The Max Results of the tool bar; -1 for no limit.
	 */
	public int getScriptOrderType()
	{
		return toolBar.getMaxResults();
	}

	/**
	 * The number of this window, which names its explain statements.
	 */
	public String getLabel()
	{
		return label;
	}

	public String getTooltip()
	{
		return getDescription();
	}
}
