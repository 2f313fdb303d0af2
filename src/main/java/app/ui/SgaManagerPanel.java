/*
 * Shows Oracle shared-memory statistics in a four-tab Swing panel: the SQL area with local
 * filters, cached library objects, library cache statistics, and SGA pool sizes with two charts.
 * Each constructor gets a connection, then buildUi builds the components, restores saved settings,
 * attaches listeners and refreshes. onRowLoaded loads one tab per index, and the index order
 * matches the order in which buildTabs adds the tabs. Tab 0 keeps the full SQL area list in
 * sqlStatements, so changing a filter only re-filters in memory and does not query again. Toolbar
 * buttons and popup items send action commands to actionPerformed, which can flush the shared pool
 * and pin or unpin code.
 */
package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

public final class SgaManagerPanel extends ManagerPanel implements ActionListener
{

	/**
	 * SYS views this panel reads from, returned as-is by getSystemObjects.
	 */
	private static NamePair[] systemObjects =
	{
			new NamePair(false, "SYS", "ALL_USERS"),
			new NamePair(false, "SYS", "V_$SQLAREA"),
			new NamePair(false, "SYS", "V_$DB_OBJECT_CACHE"),
			new NamePair(false, "SYS", "V_$LIBRARYCACHE"),
			new NamePair(false, "SYS", "V_$SGASTAT")
	};

	/**
	 * filterSqlArea compares these labels case-insensitively against literal copies of the same
	 * text. If a label is renamed here but not there, no branch matches and every statement is
	 * kept.
	 */
	public static final String[] statementFilters =
	{
			"All Statements",
			"SELECT Statements",
			"UPDATE Statements",
			"DELETE Statements",
			"INSERT Statements",
			"Privilege Grants",
			"Session Parameters",
			"Anonymous PL/SQL",
			"All other DDL Statements"
	};

	/**
	 * The fixed leading entries of the user combo; onRowLoaded appends the sorted account names
	 * after them.
	 */
	public static final String[] userFilters =
	{
			"All Users",
			"All Users Except SYS"
	};

	/**
	 * A single renderer instance that onRowLoaded sets on columns 3 and 6 of the library cache
	 * stats table each time that tab loads.
	 */
	public ProgressCellRenderer cellRenderer = new ProgressCellRenderer(100);

	/**
	 * Each model starts with no rows, and its table is built on the model's own column model;
	 * onRowLoaded later fills the model and calls setModel again.
	 */
	private CacheStatsTableModel sqlAreaModel = new CacheStatsTableModel(null);
	private DataTable sqlAreaTable = new DataTable(sqlAreaModel, sqlAreaModel.columnModel);

	private ObjectStatsTableModel libraryCacheModel = new ObjectStatsTableModel(null);
	private DataTable libraryCacheTable = new DataTable(libraryCacheModel, libraryCacheModel.columnModel);

	private LibraryCacheTableModel libraryCacheStatsModel = new LibraryCacheTableModel(null);
	private DataTable libraryCacheStatsTable = new DataTable(libraryCacheStatsModel, libraryCacheStatsModel.columnModel);

	private PoolSizeTableModel sgaStatsModel = new PoolSizeTableModel(null);
	private DataTable sgaStatsTable = new DataTable(sgaStatsModel, sgaStatsModel.columnModel);
	/**
	 * Both charts are filled only when tab 3 loads: totals per pool, and the breakdown of the
	 * shared pool.
	 */
	private ChartComponent sgaChart = new ChartComponent("SGA");
	private ChartComponent sharedPoolChart = new ChartComponent("Shared Pool");

	//main layout
	private JTabbedPane sqlTabs;
	/**
	 * Created in buildTabs; shows the formatted full text of the statement selected in the SQL
	 * area table.
	 */
	private JEditorPane sqlTextPane;
	/**
	 * updateSqlText clears this panel when nothing is selected and passes it to explainStatement
	 * to draw the plan.
	 */
	private JPanel explainPanel;

	//filters
	private AutoCompleteComboBox statementFilter = new AutoCompleteComboBox(statementFilters);
	private AutoCompleteComboBox userFilter = new AutoCompleteComboBox(userFilters);
	/**
	 * Minimum execution count, parsed as a BigDecimal; empty means no limit. layoutFilters gives
	 * it a digits-only document so the parse does not meet letters.
	 */
	private JTextField executionFilter = new JTextField();
	/**
	 * Case-insensitive substring search over the SQL text; it is applied on focus loss and, unlike
	 * the other filters, is not saved.
	 */
	private JTextField sqlSearchField = new JTextField();
	private NonFloatingToolBar filterPanel = new NonFloatingToolBar();

	//toolbar
	private NonFloatingToolBar mainToolBar = new NonFloatingToolBar();
	private NonFloatingToolBar refreshToolBar = new NonFloatingToolBar();
	private NonFloatingToolBar filterToolBar = new NonFloatingToolBar();

	/**
	 * The unfiltered SQL area rows from the last load of tab 0; while this is null, filterSqlArea
	 * does nothing.
	 */
	private ArrayList sqlStatements = null;

	//refresh control
	private JSpinner refreshSpinner = new JSpinner(new SpinnerNumberModel(new Integer(10), new Integer(5), null, new Integer(1)));
	private JCheckBox autoRefreshBox = new JCheckBox("Auto Refresh data?", false);

	private JPopupMenu popupMenu = new JPopupMenu();

	/**
	 * The "Bytes", "KB" and "MB" items are added in createSizePanel, which must run before
	 * loadSettings selects the saved unit.
	 */
	private AutoCompleteComboBox sizeUnitBox = new AutoCompleteComboBox();

	/**
	 * Only this main-toolbar refresh button is disabled while a query runs.
	 */
	private JButton refreshButton;

	/**
	 * All three constructors first obtain the connection and then call buildUi, because buildTabs
	 * reads database to choose the SQL editor kit.
	 */
	public SgaManagerPanel(ServerProfile connectionInfo)
	{
		super(true);
		connect(connectionInfo);
		buildUi();
	}

	public SgaManagerPanel(ServerProfile connectionInfo, Connection connection)
	{
		super(true);
		bind(connectionInfo, connection);
		buildUi();
	}

	public SgaManagerPanel(ServerProfile connectionInfo, Connection connection, boolean creator)
	{
		super(true);
		bindConnection(connectionInfo, connection, creator);
		buildUi();
	}

	/**
	 * Order matters here. The components, including the size items, must exist before loadSettings
	 * selects saved values. The listeners are attached only after that, so restoring the values
	 * neither re-filters nor rewrites the settings. The first data load comes last.
	 */
	private void buildUi()
	{
		buildTabs();
		loadSettings();
		addListeners();
		refreshAll();
	}

	public static NamePair[] getSystemObjects()
	{
		return systemObjects;
	}

	/**
	 * Writes five keys: auto refresh, interval, size unit, statement filter and execution filter.
	 * The user filter and search text are not written.
	 */
	private void saveSettings()
	{
		Properties settings = AppConfig.getSettings();
		settings.setProperty("dbatools.oracle.sga.autorefresh",
				Boolean.toString(autoRefreshBox.isSelected()));
		settings.setProperty("dbatools.oracle.sga.refreshsec",
				refreshSpinner.getValue().toString());
		settings.setProperty("dbatools.oracle.sga.sizebytes",
				sizeUnitBox.getSelectedText());
		settings.setProperty("dbatools.oracle.sga.stmtfilter",
				statementFilter.getSelectedText());
		settings.setProperty("dbatools.oracle.sga.execfilter",
				executionFilter.getText());
		AppConfig.setSettings(settings);
	}

	/**
	 * Restores the saved values, each with a default when its key is absent: off, 10 seconds, KB,
	 * All Statements and no execution limit. It then copies the checkbox and spinner values into
	 * the base-class refresh fields.
	 */
	private void loadSettings()
	{
		boolean autoRefresh =
			OptionSettings.getPropertyBool(
					"dbatools.oracle.sga.autorefresh", false);
		int refreshSec = OptionSettings.getPropertyInt(
				"dbatools.oracle.sga.refreshsec", 10);
		String sizeBytes = OptionSettings.getProperty(
				"dbatools.oracle.sga.sizebytes", "KB");
		String statementFilterValue = OptionSettings.getProperty(
				"dbatools.oracle.sga.stmtfilter", "All Statements");
		String executionFilterValue = OptionSettings.getProperty(
				"dbatools.oracle.sga.execfilter", "");
		autoRefreshBox.setSelected(autoRefresh);
		refreshSpinner.setValue(new Integer(refreshSec));
		sizeUnitBox.setSelectedItem(sizeBytes);
		statementFilter.setSelectedItem(statementFilterValue);
		executionFilter.setText(executionFilterValue);
		// setSelected fires no ActionEvent, so the checkbox action listener from layoutToolBar
		// does not run here; the field has to be set directly.
		refreshEnabled = autoRefreshBox.isSelected();
		refreshInterval = (Integer) refreshSpinner.getValue();
	}

	@Override
	public final void onRowDone()
	{
		tabs.repaint();
	}

	@Override
	public final void setExecuting(boolean executing)
	{
		super.setExecuting(executing);
		refreshButton.setEnabled(!executing);
	}

	/**
	 * Closes the JDBC connection after the base close logic; a failure to close is ignored. The
	 * result is 1 whatever the arguments are.
	 */
	@Override
	public final int closeCode(boolean explicit, boolean doPrompt, boolean doDisconnect)
	{
		super.closeCode(explicit, doPrompt, doDisconnect);
		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (SQLException ex)
			{}
		}
		return 1;
	}

	@Override
	public final void onAutoRefresh()
	{
		refreshAllTabs();
	}

	/**
	 * Indexes 0 to 3 are the SQL Area, Lib Cache, Lib Cache Stats and SGA Stats tabs, in the order
	 * buildTabs adds them.
	 */
	private void refreshAllTabs()
	{
		refreshRow(0);
		refreshRow(1);
		refreshRow(2);
		refreshRow(3);
	}

	/**
	 * Each tab counts as one row, so the row indexes used by refreshRow and onRowLoaded are tab
	 * indexes.
	 */
	@Override
	public final int getRowCount()
	{
		return tabs.getTabCount();
	}

	/**
	 * Loads the data for one tab index, timing each query through PerformanceTimer. The size-based
	 * models get the current unit before their rows are set, so values and headers match the
	 * combo. Any index above 3 only repaints.
	 */
	@Override
	public final void onRowLoaded(int rowNumber, boolean selected)
	{
		if (rowNumber == 0)
		{
			// The current selection is captured before addItems changes the combo, so it can be
			// selected again afterwards. If it is empty, the saved "userfilter" key is used,
			// defaulting to "All Users".
			String userName = userFilter.getSelectedText();
			PerformanceTimer timer = new PerformanceTimer(enabled);
			timer.start();
			ArrayList users = AccountQueries.listAccounts(database, connection);
			timer.stop();
			timer.logElapsed("SGAManager :: ExtractServerUser.getServerUsers()");
			if (userName == null || userName.length() == 0)
			{
				userName = OptionSettings.getProperty(
						"dbatools.oracle.sga.userfilter", "All Users");
			}
			if (users != null)
			{
				ArrayList userNames = new ArrayList();
				// Only the account names are kept, sorted alphabetically, and appended after the
				// fixed "All Users" entries.
				for (Iterator i = users.iterator(); i.hasNext();)
				{
					UserAccountInfo user = (UserAccountInfo) i.next();
					userNames.add(user.name);
				}
				Collections.sort(userNames);
				userFilter.addItems(userNames);
			}
			userFilter.setSelectedItem(userName);
			timer.start();
			// Stored unfiltered, so later filter changes can call filterSqlArea without querying
			// again.
			sqlStatements =
				OracleStatsQuery.loadSqlAreas(database, connection);
			timer.stop();
			timer.logElapsed("SGAManager :: ExtractSGA.getSGATrace()");
			filterSqlArea(rowNumber);
		}
		else if (rowNumber == 1)
		{
			PerformanceTimer timer = new PerformanceTimer(enabled);
			timer.start();
			ArrayList stats =
				CacheStatsFetcher.loadObjectCache(database, connection);   
			timer.stop();
			timer.logElapsed("SGAManager :: ExtractPinnedCode.getLibraryCache()");
			String selectedUnit = (String) sizeUnitBox.getSelectedItem();
			libraryCacheModel.setUnit(selectedUnit);
			libraryCacheModel.setRows(stats);
			libraryCacheTable.setModel(libraryCacheModel);
		}
		else if (rowNumber == 2)
		{
			PerformanceTimer timer = new PerformanceTimer(enabled);
			timer.start();
			ArrayList libraryCache =
				CacheStatsFetcher.loadLibraryCache(database, connection);
			timer.stop();
			timer.logElapsed("SGAManager :: ExtractPinnedCode.getLibraryCacheStats()");
			libraryCacheStatsModel.setRows(libraryCache);
			libraryCacheStatsTable.setModel(libraryCacheStatsModel);
			// The progress renderer is set on columns 3 and 6 after setModel on every load of this
			// tab.
			TableColumn col =
				libraryCacheStatsTable.getColumnModel().getColumn(3);
			col.setCellRenderer(cellRenderer);
			col = libraryCacheStatsTable.getColumnModel().getColumn(6);
			col.setCellRenderer(cellRenderer);
		}
		else if (rowNumber == 3)
		{
			PerformanceTimer timer = new PerformanceTimer(enabled);
			timer.start();
			ArrayList poolStats =
				OracleStatsQuery.loadSgaStats(database, connection);
			timer.stop();
			timer.logElapsed("SGAManager :: ExtractSGA.getSGAStats()");
			String unit = (String) sizeUnitBox.getSelectedItem();
			sgaStatsModel.setUnit(unit);
			sgaStatsModel.setRows(poolStats);
			sgaStatsTable.setModel(sgaStatsModel);
			// The shared pool chart receives getPoolShares for the "shared pool" entries; its
			// second argument is passed as given.
			sgaChart.setData(sgaStatsModel.getPoolTotals());
			sharedPoolChart.setData(
					sgaStatsModel.getPoolShares("shared pool", 5));
		}
		tabs.repaint();
	}

	/**
	 * Re-filters the cached tab 0 rows into the SQL area model; any other index only repaints.
	 * Every criterion starts as true, and a row with a null user name, SQL text or execution count
	 * is never dropped by the criterion that needs that value. A row is kept only when all four
	 * criteria hold.
	 */
	private void filterSqlArea(int rowNumber)
	{
		if (rowNumber == 0)
		{
			if (sqlStatements == null)
			{
				return;
			}
			ArrayList filteredRows = new ArrayList();
			String selectedUser = userFilter.getSelectedText();
			String selectedStatementType = statementFilter.getSelectedText();
			// Example: the text "100" keeps rows with 100 or more executions and drops a row with
			// 99. The text "0" keeps every row.
			BigDecimal minExecutions =
				executionFilter.getText().length() > 0
				? new BigDecimal(executionFilter.getText())
						: null;
			// The search text is uppercased once here, and each row's text is uppercased below,
			// which makes the substring test case-insensitive.
			String sqlSearchText =
					sqlSearchField.getText().toUpperCase();
			for (Iterator i = sqlStatements.iterator(); i.hasNext();)
			{
				ProfileSettings row = (ProfileSettings) i.next();
				boolean keep = true;
				boolean keepUser = true;
				boolean keepStatement = true;
				boolean keepSearchText = true;
				boolean keepExecutions = true;
				// Filter on user name
				if (selectedUser.equalsIgnoreCase("All Users"))
				{
					keepUser = true;
				}
				else if (row.userName != null)
				{
					// The two fixed user entries compare case-insensitively. A specific account
					// name must equal the row's user name exactly, case included.
					if (selectedUser.equalsIgnoreCase("All Users Except SYS"))
					{
						keepUser = !row.userName.equalsIgnoreCase("sys");
					}
					else
					{
						keepUser = row.userName.equals(selectedUser);
					}
				}
				// Trimmed only for the prefix tests below, so leading whitespace does not hide the
				// keyword; the search text test uses the untrimmed text.
				String sqlText = row.sqlText != null ? row.sqlText.trim() : null;
				// Filter on statement type
				if (selectedStatementType.equalsIgnoreCase("All Statements"))
				{
					keepStatement = true;
				}
				else if (row.sqlText != null)
				{
					// Each type is a case-insensitive prefix test, and regionMatches is false when
					// the text is shorter than the keyword. Example: "  Select * from dual" trims
					// to "Select * from dual", and its first six characters match "select".
					if (selectedStatementType.equalsIgnoreCase(
									"SELECT Statements"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "select", 0, 6);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"DELETE Statements"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "delete", 0, 6);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"INSERT Statements"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "insert", 0, 6);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"UPDATE Statements"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "update", 0, 6);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"Anonymous PL/SQL"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "begin", 0, 5)
							|| sqlText.regionMatches(true, 0, "declare", 0, 7);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"All other DDL Statements"))
					{
						// The "All other DDL Statements" entry keeps only statements starting with
						// "create".
						keepStatement =
							sqlText.regionMatches(true, 0, "create", 0, 6);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"Privilege Grants"))
					{
						keepStatement =
							sqlText.regionMatches(true, 0, "grant", 0, 5);
					}
					else if (selectedStatementType.equalsIgnoreCase(
									"Session Parameters"))
					{
						// The 17-character prefix "alter session set" must match in full, so a
						// statement of just "alter session" is dropped.
						keepStatement =
							sqlText.regionMatches(true, 0,
									"alter session set", 0, 17);
					}
				}
				// Filter on executions
				if (minExecutions != null)
				{
					if (row.executions != null)
					{
						keepExecutions =
							row.executions.compareTo(minExecutions) >= 0;
					}
				}
				// Filter on SQL Search Text
				if (sqlSearchText.length() > 0)
				{
					if (row.sqlText != null)
					{
						boolean fnd = row.sqlText.toUpperCase().indexOf(
								sqlSearchText) > -1;
						keepSearchText =
								fnd;
					}
				}
				keep =
					keepUser && keepStatement && keepSearchText
					&& keepExecutions;
				if (keep)
				{
					filteredRows.add(row);
				}
			}
			String unit = (String) sizeUnitBox.getSelectedItem();
			sqlAreaModel.setUnit(unit);
			sqlAreaModel.setRows(filteredRows);
			sqlAreaTable.setModel(sqlAreaModel);
		}
		tabs.repaint();
	}

	/**
	 * Shows the full text of the selected SQL area statement. toModelRow maps the view row to a
	 * model row, so sorting the table does not pick the wrong statement. With no selection, it
	 * clears the text, empties the explain panel and calls explainStatement with empty strings.
	 * Otherwise it fetches the text by address and hash value and formats it. The plan is
	 * explained only while the Explain Plan tab (index 1) is selected.
	 */
	private void updateSqlText()
	{
		int selectedRow = sqlAreaTable.getSelectedRow();
		ProfileSettings settings = null;
		if (selectedRow > -1)
		{
			settings =
				(ProfileSettings) sqlAreaModel.getRowObject(
						sqlAreaTable.toModelRow(selectedRow));
		}
		if (settings == null)
		{
			sqlTextPane.setText("");
			explainPanel.removeAll();
			sqlTabs.repaint();
			explainStatement(
					database, connection, "", "", explainPanel);
			return;
		}
		int tabSelected = sqlTabs.getSelectedIndex();
		PerformanceTimer timer = new PerformanceTimer(enabled);
		timer.start();
		StringBuffer buf =
			OracleStatsQuery.loadSqlText(
					database, connection, settings.address, settings.hashValue.toString());
		timer.stop();
		timer.logElapsed("SGAManager :: ExtractSGA.getSGASQLText()");
		StringBuffer formatted = new StringBuffer();
		SqlFormatter.formatSql(buf, formatted, FormatSettings.current());
		sqlTextPane.setText(formatted.toString());
		if (tabSelected == 0) return;
		if (tabSelected == 1)
		{
			explainStatement(
					database,
					connection,
					settings.userName,
					settings.sqlText,
					explainPanel);
		}
	}

	/**
	 * The popup items use the same PIN_CODE and UNPIN_CODE commands as the toolbar buttons, so
	 * both reach the same branches of actionPerformed.
	 */
	private void createPinMenu()
	{
		JMenuItem pinItem = null;
		pinItem =
			new JMenuItem(
					"Pin Code",
					IconLoader.getIcon("MENU_PINCODE"));
		pinItem.addActionListener(this);
		pinItem.setActionCommand("PIN_CODE");
		JMenuItem unpinItem = null;
		//Create a second menu item
		unpinItem =
			new JMenuItem(
					"Unpin Code",
					IconLoader.getIcon("MENU_UNPINCODE"));
		unpinItem.addActionListener(this);
		unpinItem.setActionCommand("UNPIN_CODE");
		popupMenu.add(pinItem);
		popupMenu.add(unpinItem);
	}

	/**
	 * Binds F5 to a full refresh and F3 to "alternatesize", then builds the tabs. Their order (SQL
	 * Area, Lib Cache, Lib Cache Stats, SGA Stats) fixes the indexes used by onRowLoaded,
	 * refreshAllTabs and the Lib Cache check in UNPIN_CODE.
	 */
	private void buildTabs()
	{
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("F5"),
				"refresh");
		getActionMap().put("refresh", new RefreshAllAction(this));
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("F3"),
				"alternatesize");
		getActionMap().put(
				"alternatesize",
				new ControllerRefreshAction(this));
		sqlAreaTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sqlAreaScrollPane = new JScrollPane(sqlAreaTable);
		sqlAreaScrollPane.getViewport().setBackground(Color.WHITE);
		JPanel sqlAreaPanel = new JPanel(new BorderLayout());
		sqlAreaPanel.add(sqlAreaScrollPane, BorderLayout.CENTER);
		EditorFileFilter settings = EditorFileFilter.getDefault();
		sqlTextPane = new JEditorPane(settings.contentType, "");
		EditorUI eui = org.netbeans.editor.Utilities.getEditorUI(sqlTextPane);
		eui.setLineNumberEnabled(false);
		// The default content type applies when database is null; otherwise the editor kit for the
		// database dialect is used.
		if (database != null)
		{
			sqlTextPane.setEditorKit(SQLStdKit.kitForDialect(database.rdbms));
		}
		// A NetBeans BaseTextUI editor supplies its own outer component; any other UI is wrapped
		// in a plain JScrollPane.
		JComponent sqlComponent = sqlTextPane.getUI() instanceof BaseTextUI
		? Utilities.getEditorUI(sqlTextPane).getExtComponent()
				: new JScrollPane(sqlTextPane);
		explainPanel = new JPanel();
		JPanel sqlPanel = new JPanel(new BorderLayout());
		// Inner tab indexes 0 (SQL) and 1 (Explain Plan) are the ones updateSqlText tests.
		sqlTabs = new JTabbedPane();
		sqlTabs.addTab(
				"SQL",
				IconLoader.getIcon("TAB_SCRIPTS"),
				sqlComponent);
		sqlTabs.addTab(
				"Explain Plan",
				IconLoader.getIcon("TAB_EXPLAIN"),
				explainPanel);
		sqlPanel.add(sqlTabs, BorderLayout.CENTER);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sqlAreaPanel, sqlPanel);
		splitPane.setDividerLocation(300);
		// layoutToolBar must run before the filters and the main layout because it creates
		// refreshButton and adds the size combo's items.
		layoutToolBar();
		layoutFilters();
		setLayout(new BorderLayout());
		add(mainToolBar, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
		JPanel filtersPlus = new JPanel();
		filtersPlus.setLayout(new BorderLayout());
		filtersPlus.add(filterPanel, BorderLayout.NORTH);
		filtersPlus.add(splitPane, BorderLayout.CENTER);
		tabs.addTab(
				"SQL Area",
				IconLoader.getIcon("TAB_SCRIPTS"),
				filtersPlus);
		JScrollPane libraryCacheStatsScrollPane =
			new JScrollPane(libraryCacheStatsTable);
		libraryCacheStatsScrollPane.getViewport().setBackground(Color.WHITE);
		JScrollPane libraryCacheScrollPane =
			new JScrollPane(libraryCacheTable);
		libraryCacheScrollPane.getViewport().setBackground(Color.WHITE);
		JScrollPane sgaStatsScrollPane = new JScrollPane(sgaStatsTable);
		sgaStatsScrollPane.getViewport().setBackground(Color.WHITE);
		// The pin/unpin popup is attached only to the library cache table.
		createPinMenu();
		libraryCacheTable.setPopupMenu(popupMenu);
		tabs.addTab(
				"Lib Cache",
				IconLoader.getIcon("TAB_LIBRARYCACHE"),
				libraryCacheScrollPane);
		tabs.addTab(
				"Lib Cache Stats",
				IconLoader.getIcon("TAB_LIBRARYCACHESTATS"),
				libraryCacheStatsScrollPane);
		JPanel chartPanel = new JPanel(new GridLayout(2, 1));
		chartPanel.add(sgaChart);
		chartPanel.add(sharedPoolChart);
		JScrollPane sgaChartScroll = new JScrollPane(chartPanel);
		CollapsibleSplitPane sgaSplitter =
			new CollapsibleSplitPane(
					SwingConstants.VERTICAL,
					sgaStatsScrollPane,
					sgaChartScroll);
		tabs.addTab(
				"SGA Stats",
				IconLoader.getIcon("TAB_SGASTATS"),
				sgaSplitter);
	}

	/**
	 * Most user changes re-filter or refresh and then save the settings. The text fields re-filter
	 * on focus loss rather than on each keystroke. Item listeners act only on SELECTED events,
	 * because a combo change also fires a DESELECTED event, and reacting to both would filter
	 * twice.
	 */
	private void addListeners()
	{
		sqlAreaTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{
					public final void valueChanged(ListSelectionEvent e)
					{
						// Adjusting events are skipped while a selection is still being dragged.
						// The text update is queued with invokeLater so it runs after the
						// selection change finishes.
						if (!e.getValueIsAdjusting())
						{
							SwingUtilities.invokeLater(
									new Runnable()
									{
										public final void run()
										{
											updateSqlText();
										}
									});
							saveSettings();
						}
					}
				});
		sqlTabs.getModel().addChangeListener(
				new ChangeListener()
				{
					// Switching the inner tab calls updateSqlText again, so opening Explain Plan
					// explains the current selection.
					public final void stateChanged(ChangeEvent e)
					{
						updateSqlText();
						saveSettings();
					}
				});
		executionFilter.addFocusListener(
				new FocusListener()
				{
					public final void focusGained(FocusEvent e)
					{}

					public final void focusLost(FocusEvent e)
					{
						filterSqlArea(0);
						saveSettings();
					}
				});
		sqlSearchField.addFocusListener(
				new FocusListener()
				{
					public final void focusGained(FocusEvent e)
					{}

					public final void focusLost(FocusEvent e)
					{
						filterSqlArea(0);
					}
				});
		autoRefreshBox.getModel().addChangeListener(
				new ChangeListener()
				{
					public final void stateChanged(ChangeEvent e)
					{
						saveSettings();
					}
				});
		refreshSpinner.getModel().addChangeListener(
				new ChangeListener()
				{
					public final void stateChanged(ChangeEvent e)
					{
						saveSettings();
					}
				});
		statementFilter.addItemListener(
				new ItemListener()
				{
					public final void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							filterSqlArea(0);
							saveSettings();
						}
					}
				});
		userFilter.addItemListener(
				new ItemListener()
				{
					public final void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							filterSqlArea(0);
							saveSettings();
						}
					}
				});
		// Re-units the SQL area, library cache and SGA stats models, refreshes their data, and
		// calls copyHeaders with each table's column model. The library cache stats model has no
		// unit and is left alone.
		sizeUnitBox.addItemListener(
				new ItemListener()
				{
					public final void itemStateChanged(ItemEvent e)
					{
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							String selectedUnit =
								(String) sizeUnitBox.getSelectedItem();
							sqlAreaModel.setUnit(selectedUnit);
							sqlAreaModel.fireTableDataChanged();
							sqlAreaModel.copyHeaders(
									sqlAreaTable.getColumnModel());
							libraryCacheModel.setUnit(selectedUnit);
							libraryCacheModel.fireTableDataChanged();
							libraryCacheModel.copyHeaders(
									libraryCacheTable.getColumnModel());
							sgaStatsModel.setUnit(selectedUnit);
							sgaStatsModel.fireTableDataChanged();
							sgaStatsModel.copyHeaders(
									sgaStatsTable.getColumnModel());
							tabs.repaint();
							saveSettings();
						}
					}
				});
	}

	/**
	 * Called once from layoutToolBar; a second call would add the three units again.
	 */
	private JPanel createSizePanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("Size:"));
		panel.add(sizeUnitBox);
		sizeUnitBox.addItem("Bytes");
		sizeUnitBox.addItem("KB");
		sizeUnitBox.addItem("MB");
		return panel;
	}

	/**
	 * Builds two toolbar rows: refresh plus the statement and user combos, then the execution
	 * count and search fields.
	 */
	private void layoutFilters()
	{
		statementFilter.setPreferredSize(new Dimension(150, 20));
		userFilter.setPreferredSize(new Dimension(150, 20));
		JPanel statementFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statementFilterPanel.add(statementFilter);
		statementFilterPanel.add(userFilter);
		refreshToolBar.add(
				new IconButton(
						IconLoader.getIcon("MENU_REFRESH"),
						"REFRESH",
						this,
						IconLoader.getString("TOOLBAR_REFRESH")));
		refreshToolBar.add(statementFilterPanel);
		executionFilter.setPreferredSize(new Dimension(50, 20));
		// The digits-only document is set before loadSettings runs, so the restored execution
		// filter text goes into this document and is kept.
		executionFilter.setDocument(new DigitsOnlyDocument());
		sqlSearchField.setPreferredSize(new Dimension(150, 20));
		JPanel executionFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		executionFilterPanel.add(executionFilter);
		executionFilterPanel.add(new JLabel("  "));
		executionFilterPanel.add(new JLabel("Sql Search Text"));
		executionFilterPanel.add(sqlSearchField);
		filterToolBar.add(
				new JLabel(" Only statements with this many executions"));
		filterToolBar.add(executionFilterPanel);
		filterPanel.setLayout(new BorderLayout());
		filterPanel.add(refreshToolBar, BorderLayout.NORTH);
		filterPanel.add(filterToolBar, BorderLayout.SOUTH);
	}

	/**
	 * The checkbox and spinner listeners keep the base-class fields refreshEnabled and
	 * refreshInterval in step with the controls. The buttons send REFRESH, FLUSH_SGA, PIN_CODE or
	 * UNPIN_CODE to actionPerformed.
	 */
	private void layoutToolBar()
	{
		refreshSpinner.setPreferredSize(new Dimension(50, 20));
		autoRefreshBox.addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
					{
						refreshEnabled = autoRefreshBox.isSelected();
					}
				});
		refreshSpinner.addChangeListener(
				new ChangeListener()
				{
					public final void stateChanged(ChangeEvent e)
					{
						refreshInterval = (Integer) refreshSpinner.getValue();
					}
				});
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(new JLabel("Refresh (secs)"));
		p.add(refreshSpinner);
		p.add(autoRefreshBox);
		refreshButton =
			new IconButton(
					IconLoader.getIcon("MENU_REFRESH"),
					"REFRESH",
					this,
					IconLoader.getString("TOOLBAR_REFRESH"));
		mainToolBar.add(refreshButton);
		mainToolBar.addSeparator();
		mainToolBar.add(
				new IconButton(
						IconLoader.getIcon("MENU_FLUSHSGA"),
						"FLUSH_SGA",
						this,
						IconLoader.getString("MENU_DBA_TOOLS_FLUSH_SGA")));
		mainToolBar.addSeparator();
		mainToolBar.add(
				new IconButton(
						IconLoader.getIcon("MENU_PINCODE"),
						"PIN_CODE",
						this,
						"Pin selected code"));
		mainToolBar.add(
				new IconButton(
						IconLoader.getIcon("MENU_UNPINCODE"),
						"UNPIN_CODE",
						this,
						"Unpin selected code"));
		mainToolBar.addSeparator();
		mainToolBar.add(p);
		p.add(createSizePanel());
	}

	/**
	 * Steps the size unit Bytes → KB → MB → Bytes; a null selection becomes KB, and any other text
	 * is left as is. Example: KB becomes MB, and the sizeUnitBox item listener then re-units the
	 * tables and saves. Within the code shown, F3's "alternatesize" action is the likely caller.
	 */
	@Override
	public final void onRefreshComplete()
	{
		String selectedUnit = sizeUnitBox.getSelectedText();
		if (selectedUnit == null)
		{
			sizeUnitBox.setSelectedItem("KB");
		}
		else if (selectedUnit.equals("Bytes"))
		{
			sizeUnitBox.setSelectedItem("KB");
		}
		else if (selectedUnit.equals("KB"))
		{
			sizeUnitBox.setSelectedItem("MB");
		}
		else if (selectedUnit.equals("MB"))
		{
			sizeUnitBox.setSelectedItem("Bytes");
		}
	}

	/**
	 * Handles commands by their text. REFRESH reloads everything. FLUSH_SGA shows the flush
	 * statement in a dialog and reloads tab 0 only when that dialog reports saved.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals("REFRESH"))
		{
			refreshAll();
		}
		else if (cmd.equals("FLUSH_SGA"))
		{
			String sqlText = "ALTER SYSTEM FLUSH SHARED_POOL";
			ObjectInfoDialog dlg =
				new ObjectInfoDialog(
						frame,
						this.database,
						connection,
						"Flush SGA",
						"Flush the SGA Trace Log?",
						sqlText);
			dlg.setVisible(true);
			if (dlg.saved)
			{
				refreshRow(0);
			}
		}
		else if (cmd.equals("PIN_CODE"))
		{
			// Pinning needs the SYS.DBMS_SHARED_POOL package. If it is missing, the user gets a
			// warning and no dialog opens; otherwise tab 1 reloads after a saved PinCodeDialog.
			ServerProfile ConnectionInfo = this.database;
			Connection conn = connection;
			ConnectionInfo.prepareSession(connection);
			boolean dbmsSharedPoolFound =
				ObjectExistenceCheck.objectExists(
						ConnectionInfo,
						conn,
						"SYS",
						"DBMS_SHARED_POOL",
						"PACKAGE");
			if (dbmsSharedPoolFound == false)
			{
				String msg =
					"DBMS_SHARED_POOL Package not found. Connect with SQLPlus as SYS and run RDBMS\\ADMIN\\DBMSPOOL.SQL script.";
				OptionDialogs.showMessage(
						this.frame,
						msg,
						"Pin Code",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			PinCodeDialog dlg =
				new PinCodeDialog(frame, this.database, connection);
			dlg.setVisible(true);
			if (dlg.saved)
			{
				refreshRow(1);
			}
		}
		else if (cmd.equals("UNPIN_CODE"))
		{
			ObjectCacheEntry source = null;
			// The row only counts while the Lib Cache tab (index 1) is showing; a selection left
			// on that table while another tab is active is ignored.
			int selectedTab = tabs.getSelectedIndex();
			int selectedRow =
				selectedTab == 1 ? libraryCacheTable.getSelectedRow() : -1;
			if (selectedRow > -1)
			{
				source =
					(ObjectCacheEntry) libraryCacheModel.getRowObject(
							libraryCacheTable.toModelRow(selectedRow));
			}
			else
			{
				String msg = "You must select a package in the Library Cache.";
				OptionDialogs.showMessage(
						this.frame,
						msg,
						"Unpin Code",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			ServerProfile ConnectionInfo = this.database;
			Connection conn = connection;
			ConnectionInfo.prepareSession(connection);
			boolean dbmsSharedPoolFound =
				ObjectExistenceCheck.objectExists(
						ConnectionInfo,
						conn,
						"SYS",
						"DBMS_SHARED_POOL",
						"PACKAGE");
			if (dbmsSharedPoolFound == false)
			{
				String msg =
					"DBMS_SHARED_POOL Package not found. Connect with SQLPlus as SYS and run RDBMS\\ADMIN\\DBMSPOOL.SQL script.";
				OptionDialogs.showMessage(
						this.frame,
						msg,
						"Unpin Code",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Builds an anonymous block calling DBMS_SHARED_POOL.UNKEEP on schema.name with a flag
			// letter. The flag is R for triggers, Q for sequences and P for every other type,
			// unknown ones included. Example: PACKAGE HR.EMP_PKG gives
			// "BEGIN\n\tDBMS_SHARED_POOL.UNKEEP('HR.EMP_PKG', 'P');\nEND;".
			StringBuffer sqlText = new StringBuffer();
			sqlText.append("BEGIN\n");
			sqlText.append(
					"\tDBMS_SHARED_POOL.UNKEEP('"
					+ source.schemaName
					+ "."
					+ source.objectName
					+ "', '");
			if (source.objectType.equals("PACKAGE"))
			{
				sqlText.append("P");
			}
			else if (source.objectType.equals("PACKAGE BODY"))
			{
				sqlText.append("P");
			}
			else if (source.objectType.equals("PROCEDURE"))
			{
				sqlText.append("P");
			}
			else if (source.objectType.equals("FUNCTION"))
			{
				sqlText.append("P");
			}
			else if (source.objectType.equals("TRIGGER"))
			{
				sqlText.append("R");
			}
			else if (source.objectType.equals("SEQUENCE"))
			{
				sqlText.append("Q");
			}
			else
			{
				sqlText.append("P");
			}
			sqlText.append("');\n");
			sqlText.append("END;");
			// The block goes to a confirmation dialog, and tab 1 reloads only when the dialog
			// reports saved.
			SecondaryConnectionDialog dlg =
				new SecondaryConnectionDialog(
						frame,
						this.database,
						connection,
						"Unpin Code",
						"Unpin the package "
							+ source.schemaName
							+ "."
							+ source.objectName
							+ "?",
							sqlText.toString());
			dlg.setVisible(true);
			if (dlg.saved)
			{
				refreshRow(1);
			}
		}
	}

	@Override
	public final String getTitle()
	{
		return "SGA Manager";
	}

	/**
	 * Example: user APP on host db1 gives "APP@db1 SGA Manager".
	 */
	@Override
	public final String getDescription()
	{
		String panelTitle = this.database.getUserName() + "@" + this.database.host;
		panelTitle += " " + getTitle();
		return panelTitle;
	}

	@Override
	public final Icon getIcon()
	{
		return IconLoader.getIcon("TAB_DBA_SGATRACE");
	}

	/**
	 * Empty overrides; this panel loads its data through onRowLoaded.
	 */
	@Override
	public final void execute()
	{
	}

	@Override
	public final void pump()
	{
	}
}
