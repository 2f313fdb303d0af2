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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.ButtonGroup;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * Session manager - view the current session list along with session details,
 * stats and locks
 * 
 */

public final class SessionManagerPanel extends ManagerPanel implements ActionListener {
	/**
	 * Views the panel reads. The first five have an empty owner, and the rest are owned by SYS.
	 */
	private static NamePair[] viewQueries = { new NamePair(false, "", "v$lock"), new NamePair(false, "", "v$open_cursor"),
			new NamePair(false, "", "v$locked_object"), new NamePair(false, "", "v$session"), new NamePair(false, "", "v$sql"),
			new NamePair(false, "SYS", "ALL_OBJECTS"), new NamePair(false, "SYS", "V_$SESSION"), new NamePair(false, "SYS", "V_$SESS_IO"),
			new NamePair(false, "SYS", "V_$PROCESS"), new NamePair(false, "SYS", "V_$SESSTAT"), new NamePair(false, "SYS", "V_$STATNAME"),
			new NamePair(false, "SYS", "V_$SQLTEXT") };

	private static final String[] groupNames = { "< None >", "Duplicate Programs", "Duplicate User Names", "High IO Vs Averages", "High IO Vs Values",
			"Last Call > 10 min", "Same User", "Dedicated Server", "Shared Server", "Status - Active", "Status - Inactive", "Wait for Lock" };

	private DateCellRenderer renderer = new DateCellRenderer();

	private LoadingOverlayPanel sessionsPanel;
	private LoadingOverlayPanel statsPanel;
	private LoadingOverlayPanel locksPanel;

	// list of sessions
	private ArrayList serverSessions;
	/**
	 * This is false until the Locks row is first loaded. It decides whether row 2 appears in
	 * allIndexes and how isRowEnabled answers.
	 */
	private boolean locksLoaded = false;

	private NodeTreeTableModel sessionTreeModel = null;
	private ObjectTreeTable sessionTree = null;

	private NodeTree treeNodes = new NodeTree();
	private JPanel treePanel = new JPanel(new BorderLayout());

	private SessionTableModel sessionDetailModel = new SessionTableModel(null);
	private DataTable sessionDetailTable = new DataTable(sessionDetailModel, sessionDetailModel.columnModel);

	private SessionIoTableModel statsModel = new SessionIoTableModel(null);
	private DataTable statsTable = new DataTable(statsModel, statsModel.columnModel);
	private SessionStatisticsTableModel statisticsModel = new SessionStatisticsTableModel(null);
	private DataTable statisticsTable = new DataTable(statisticsModel, statisticsModel.columnModel);

	private JTabbedPane detailTabs;

	// editor for the current statement and open cursors
	private JTabbedPane statementTabs;
	private JEditorPane statementEditor;

	// panels for the statement and cursor execution plans
	private JPanel statementPlanPanel;
	private JTabbedPane cursorTabs;
	private JEditorPane cursorEditor;

	private JPanel cursorPlanPanel;
	private HistoryTableModel cursorModel = new HistoryTableModel(null);
	private DataTable cursorTable = new DataTable(cursorModel, cursorModel.columnModel);

	// server stats
	private LockTableModel statsRenderer = new LockTableModel(null);
	private DataTable serverStatsTable = new DataTable(statsRenderer, statsRenderer.columnModel);

	// locks
	// tree model
	private NodeTreeModel lockModel = null;
	private TreeColumnTable lockTree = null;

	// list of locks
	private NodeTreeInit lockTreeModel = new NodeTreeInit();
	// the lock panel
	private JPanel lockPanel = new JPanel(new BorderLayout());
	// system lock model
	private SystemLockTableModel userLockModel = new SystemLockTableModel(null);
	private DataTable userLockTable = new DataTable(userLockModel, userLockModel.columnModel);

	private ArrayList lockList;
	private ArrayList systemLocks;
	private TransactionTableModel systemLockModel = new TransactionTableModel(null);
	private DataTable systemLocksRenderer = new DataTable(systemLockModel, systemLockModel.columnModel);

	// widgets

	// toolbar with the refresh controls
	private NonFloatingToolBar toolbar = new NonFloatingToolBar();
	// toolbar for the selected session
	private NonFloatingToolBar popupToolbar = new NonFloatingToolBar();
	// popup menu for options on the tree
	private JPopupMenu treePopup = new JPopupMenu();
	// popup menu for sid filters
	private JPopupMenu filterPopup = new JPopupMenu();
	// filter menu components
	private JCheckBox excludeNullUsers = new JCheckBox("Exclude NULL and SYSTEM OS Users");
	private JCheckBox excludeSlaves = new JCheckBox("Exclude parallel slaves");

	// popup menu for session grouping
	private JPopupMenu groupPopup = new JPopupMenu();
	// menu components for session grouping
	private JRadioButton groupNone = new JRadioButton("< None >");
	private JRadioButton groupProgram = new JRadioButton("Program");
	private JRadioButton groupUser = new JRadioButton("User");
	private JRadioButton groupStatus = new JRadioButton("Status");
	private JRadioButton groupServer = new JRadioButton("Server");
	private JRadioButton groupType = new JRadioButton("Type");
	private JRadioButton groupOsUser = new JRadioButton("OS User");
	private JRadioButton groupMachine = new JRadioButton("Machine");

	private AutoCompleteComboBox groupByCombo = new AutoCompleteComboBox(groupNames, false);

	// widgets for auto refresh and details
	private JSpinner refreshSpinner = new JSpinner(new SpinnerNumberModel(new Integer(10), new Integer(5), null, new Integer(1)));
	private JCheckBox autoRefresh = new JCheckBox("Auto Refresh data?", false);
	private JCheckBox autoFetch = new JCheckBox("Auto fetch details?", true);

	/**
	 * Template node carrying the grouping columns and title. rebuildSessionTree gives its columns
	 * to every node and treats the title "Sessions" as ungrouped.
	 */
	private final SessionTreeNode sessionGrouping = new SessionTreeNode(null, null, null, null);

	/**
	 * Key of the session whose details are shown. It is used to skip reloading when the same
	 * session is selected again.
	 */
	private String selectedKey = "";

	private JButton refreshButton;

	private JLabel activeLabel = new JLabel();
	private JLabel inactiveLabel = new JLabel();
	private JLabel maxSessionsLabel = new JLabel();
	private JLabel maxProcessesLabel = new JLabel();

	private int activeCount = 0;
	private int inactiveCount = 0;
	private int maxSessions = 0;
	private int maxProcesses = 0;

	/**
	 * Create a new Panel for management of Sessions
	 */
	public SessionManagerPanel(ServerProfile conn) {
		super(true, true);
		// The connection is set up before initialize, which starts the first session query.
		connect(conn);

		initialize();
	}

	/**
	 * Create a new Panel for management of Sessions with an existing Connection
	 */
	public SessionManagerPanel(ServerProfile conn, Connection existingConnection) {
		super(true, true);
		// As above, the connection is bound before initialize queries it.
		bind(conn, existingConnection);

		initialize();
	}

	/**
	 * Create a new Panel for management of Sessions with an existing Connection
	 */
	public SessionManagerPanel(ServerProfile conn, Connection existingConnection, boolean shared) {
		super(true, true);
		bindConnection(conn, existingConnection, shared);

		initialize();
	}

	/**
	 * Order matters here. Components must exist before loadSettings sets them. Listeners are
	 * attached after loadSettings, so restoring values does not fire saves. The first load of rows
	 * 0 and 1 comes last, so the tree uses the restored grouping.
	 */
	private void initialize() {
		// create the panel components
		initComponents();

		// load previous settings
		loadSettings();
		// add local listeners
		addListeners();

		// load the session list
		refreshRows(new int[] { 0, 1 });
	}

	/**
	 * What access do we need?
	 */
	public static NamePair[] getViewQueries() {
		// Returns the shared static array itself, not a copy.
		return viewQueries;
	}

	/**
	 * Close the panel and its connection.
	 */
	@Override
	public final int closeCode(boolean deleteFiles, boolean showOther, boolean existing) {
		super.closeCode(deleteFiles, showOther, existing);

		// the connection should be closed?
		if (connection != null) {
			// A failure to close the connection is ignored, so closing the panel still completes.
			try {
				connection.close();
			} catch (SQLException sqle) {
			}
		}

		return 1;
	}

	/**
	 * Refresh the Session details
	 */
	@Override
	public final void onAutoRefresh() {
		refreshAll();
	}

	/**
	 * Save the current settings for session refreshing etc.
	 */
	private void saveSettings() {
		// the new grouping
		String groupBy = null;
		String groupValue;

		// The stored values are the action command names, the same strings loadSettings matches.
		// Anything not matched is saved as GROUP_NONE.
		if (!groupNone.isSelected()) {
			if (groupProgram.isSelected())
				groupValue = "GROUP_PROGRAM";
			else if (groupStatus.isSelected())
				groupValue = "GROUP_STATUS";
			else if (groupServer.isSelected())
				groupValue = "GROUP_SERVER";
			else if (groupType.isSelected())
				groupValue = "GROUP_TYPE";
			else if (groupUser.isSelected())
				groupValue = "GROUP_USER";
			else if (groupOsUser.isSelected())
				groupValue = "GROUP_OS_USER";
			else if (groupMachine.isSelected())
				groupValue = "GROUP_MACHINE";
			else
				groupValue = "GROUP_NONE";

		} else
			groupValue = "GROUP_NONE";

		Properties properties;
		// save the options
		properties = AppConfig.getSettings();

		// These keys must match the ones loadSettings reads.
		properties.setProperty("dbatools.oracle.session.autorefresh", Boolean.toString(autoRefresh.isSelected()));
		properties.setProperty("dbatools.oracle.session.refreshsec", refreshSpinner.getValue().toString());
		properties.setProperty("dbatools.oracle.session.groupby", groupValue);

		AppConfig.setSettings(properties);
	}

	/**
	 * Load the properties for session refreshing
	 */
	private void loadSettings() {
		// get the previous settings
		boolean autoActive = OptionSettings.getPropertyBool("dbatools.oracle.session.autorefresh", false);
		// Defaults are auto refresh off, 10 seconds, and grouping by program.
		int refreshSeconds = OptionSettings.getPropertyInt("dbatools.oracle.session.refreshsec", 10);
		String groupBy = OptionSettings.getProperty("dbatools.oracle.session.groupby", "GROUP_PROGRAM");

		autoRefresh.setSelected(autoActive);
		refreshSpinner.setValue(new Integer(refreshSeconds));

		// update the auto enabled and interval
		refreshEnabled = autoRefresh.isSelected();
		// The enabled flag and interval are read back from the widgets, so the running refresh
		// matches what is shown.
		refreshInterval = ((Integer) refreshSpinner.getValue()).intValue();

		// what grouping are we using?
		if (groupBy.equals("GROUP_NONE")) {
			// setSelected fires no action event, so each branch sets the grouping column here
			// directly. Every stored value pairs with one column name, and an unknown value falls
			// back to SID.
			groupNone.setSelected(true);
			sessionGrouping.setGroupBy("SID");
		} else if (groupBy.equals("GROUP_PROGRAM")) {
			groupProgram.setSelected(true);
			sessionGrouping.setGroupBy("Program");
		} else if (groupBy.equals("GROUP_STATUS")) {
			groupStatus.setSelected(true);
			sessionGrouping.setGroupBy("Status");
		} else if (groupBy.equals("GROUP_SERVER")) {
			groupServer.setSelected(true);
			sessionGrouping.setGroupBy("Server");
		} else if (groupBy.equals("GROUP_TYPE")) {
			groupType.setSelected(true);
			sessionGrouping.setGroupBy("Type");
		} else if (groupBy.equals("GROUP_USER")) {
			groupUser.setSelected(true);
			sessionGrouping.setGroupBy("User Name");
		} else if (groupBy.equals("GROUP_OS_USER")) {
			groupOsUser.setSelected(true);
			sessionGrouping.setGroupBy("OS User");
		} else if (groupBy.equals("GROUP_MACHINE")) {
			groupMachine.setSelected(true);
			sessionGrouping.setGroupBy("Machine");
		} else {
			groupNone.setSelected(true);
			sessionGrouping.setGroupBy("SID");
		}

	}

	/**
	 * Prepare a row in the sessions panel for display
	 */
	@Override
	public final void prepareRow(int row, int rowType) {
		// Row numbers are the main tab indexes: 0 Sessions, 1 Session Stats, 2 Locks. Other rows
		// are ignored.
		switch (row) {
		case 0:
			if (rowType == idleValue)
				sessionsPanel.showLoading();
			else if (rowType == busyValue)
				sessionsPanel.showContent();

			break;
		case 1:
			if (rowType == idleValue)
				statsPanel.showLoading();
			else if (rowType == busyValue)
				statsPanel.showContent();

			break;
		case 2:
			if (rowType == idleValue)
				locksPanel.showLoading();
			else if (rowType == busyValue)
				locksPanel.showContent();

			break;
		}
	}

	/**
	 * Row refresh complete, repaint
	 */
	@Override
	public final void onRowDone() {
		tabs.repaint();
	}

	/**
	 * Enable or disable buttons as a row refresh operation is started
	 */
	@Override
	public final void setExecuting(boolean busy) {
		super.setExecuting(busy);
		// The Refresh button is disabled while a refresh runs, so it cannot start another one.
		refreshButton.setEnabled(!busy);
	}

	/**
	 * Return the enabled state of a row
	 */
	@Override
	public final boolean isRowEnabled(int row) {
		// depends on the row
		switch (row) {
		case 0:
			return false;
		case 1:
			return false;
		case 2:
			return !locksLoaded;
		default:
			return false;
		}
	}

	/**
	 * Return the indexes of all refresh able rows
	 */
	@Override
	public final int[] allIndexes() {
		// This relies on the tab layout built in initComponents. There must be at least two tabs,
		// since indexes[0] and indexes[1] are always written, and Locks must be the last one.
		int tabCount = tabs.getTabCount();

		// locks loaded, or not shown?
		if (!locksLoaded)
			tabCount--;

		// create the indexes of all refreshable panels
		int[] indexes = new int[tabCount];

		// do we add locks?
		if (locksLoaded) {
			// When the Locks tab counts, it gets the last slot. With three tabs and locks loaded,
			// the array has length 3, tabCount drops to 2 and indexes[2] = 2, giving {0, 1, 2}.
			// Without locks the array has length 2 and holds {0, 1}.
			tabCount--;
			indexes[tabCount] = tabCount;
		}

		// the main tabs
		indexes[1] = 1;
		indexes[0] = 0;

		return indexes;
	}

	/**
	 * Return the number of rows currently on the table
	 */
	@Override
	public final int getRowCount() {
		return tabs.getTabCount();
	}

	/**
	 * Do the datasource work of preparing to refresh a row
	 */
	@Override
	public final void onRowRefreshed(int rowIndex, boolean ignoreErrors) {
		// set up a block to time all queries
		PerformanceTimer timer = new PerformanceTimer(enabled);

		switch (rowIndex) {
		// With ignoreErrors set, the sessions row loads nothing. Otherwise it reloads the session
		// list and the sessions and processes limits shown in the toolbar labels.
		case 0:
			// locate the sessions from the database
			if (ignoreErrors)
				return;

			timer.start();
			this.serverSessions = SessionLister.listSessions(database, connection);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractServerSession.getServerSessions()");

			maxSessions = ParameterQueries.getSessionsLimit(database, connection);
			maxProcesses = ParameterQueries.getProcessesLimit(database, connection);

			break;

		// Row 1 shows the same session list as row 0. It queries only when no list exists yet and
		// otherwise keeps the existing one. Refreshing rows 0 and 1 together therefore runs the
		// session query once.
		case 1:
			// locate the sessions from the database
			if (ignoreErrors)
				return;

			// are the sessions already loaded?
			if (serverSessions != null)
				return;

			// load the sessions
			timer.start();
			this.serverSessions = SessionLister.listSessions(database, connection);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractServerSession.getServerSessions()");

			break;

		case 2:
			// The lock queries run in only two cases. One is ignoreErrors set while locks were
			// never loaded, which is the first load. The other is ignoreErrors clear after they
			// have been loaded, which is a later refresh. The other two combinations return
			// without querying.
			if (ignoreErrors && locksLoaded)
				return;
			if (!ignoreErrors && !locksLoaded)
				return;

			// show the locks
			locksLoaded = true;

			// build the list of locks
			timer.start();
			// locksLoaded is already true before these queries run. From here on allIndexes
			// includes the Locks row and isRowEnabled reports it as not enabled.
			lockList = LockInspector.queryLockDetails(database, connection);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractLock.getLocks()");

			// build the list of system locks
			timer.start();
			systemLocks = LockInspector.queryLockSummary(database, connection);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractLock.getSystemLocks()");

			break;
		}
	}

	/**
	 * Update the panels once a row has been loaded
	 */
	@Override
	public final void onRowLoaded(int rowIndex, boolean ignoreErrors) {
		// set up a block to time all queries
		PerformanceTimer timer = new PerformanceTimer(enabled);

		switch (rowIndex) {
		case 0:
			if (ignoreErrors)
				return;

			// go build a new tree
			rebuildSessionTree();

			break;

		case 1:
			if (ignoreErrors)
				return;

			// save the current positions of all active rows
			int anchor = statsTable.anchorRow;
			int lead = statsTable.leadRow;
			boolean tracking = statsTable.tracking;
			boolean pending = statsTable.pending;

			// new model
			statsModel.setRows(serverSessions);

			// apply the model
			statsTable.applyModel(statsModel);

			// restore the selections
			statsTable.anchorRow = anchor;
			statsTable.leadRow = lead;
			statsTable.tracking = tracking;
			statsTable.pending = pending;
			statsTable.restoreSelection();

			break;

		case 2:
			// build the lock model
			buildLockTree();

			break;
		}
	}

	/**
	 * Return the selected tree session if it has one, or null
	 */
	private SessionTreeNode getSelectedNode() {
		// Returns null when nothing is selected, when the selection is not a SessionTreeNode, or
		// when its showAll flag is clear, so label nodes do not count as sessions.
		SessionTreeNode val = null;

		// get the selected object
		TreePath p = sessionTree.getTreeSelectionModel().getSelectionPath();

		// if a session node, use it
		if (p != null) {
			Object sel = p.getLastPathComponent();
			if (sel instanceof SessionTreeNode) {
				val = (SessionTreeNode) sel;

				// just in case we get a label node
				if (!val.showAll)
					val = null;
			}
		}

		return val;
	}

	/**
	 * Rebuild the tree of sessions
	 */
	private void rebuildSessionTree() {
		// rebuild the session list
		treeNodes.clear();

		// add a root node for the tree
		SessionTreeNode sessionRoot = new SessionTreeNode(sessionGrouping.columns, new Integer(-1), null, null);
		// The root created above has id -1. Group nodes take ids 0 to g-1 in order of first
		// appearance, and sessions take g + i. With 3 groups and 5 sessions, the groups are 0, 1,
		// 2 and the sessions 3 to 7, so no two nodes share an id.
		sessionRoot.setValueAt(0, sessionGrouping.title);

		// add the tree nodes
		treeNodes.add(sessionRoot);

		// map of group values to group node ids
		HashMap names = new HashMap();

		// if it's grouped, add in all the groups
		if (!sessionGrouping.title.equals("Sessions")) {
			// A grouping title of "Sessions" means no grouping. No group nodes are made, and every
			// session hangs directly under the root with parent -1.
			for (int i = 0; i < serverSessions.size(); i++) {
				SessionInfo s = (SessionInfo) serverSessions.get(i);
				String val;
				Integer id;

				// get the grouping value from the session
				val = (String) sessionGrouping.getValueFor(s, 0, true);
				// A null grouping value is filed under "< None >". The second pass below maps null
				// the same way, so each session finds the group node made here.
				if (val == null)
					val = "< None >";

				// if the name is known, don't worry
				id = (Integer) names.get(val);
				if (id == null) {
					// create the new id and add to map
					id = new Integer(names.size());
					names.put(val, id);

					// create a new node
					SessionTreeNode node = new SessionTreeNode(sessionGrouping.columns, id, new Integer(-1), null);
					node.setValueFor(null, 0, val);

					// add in the new tree nodes
					treeNodes.add(node);
				}
			}
		}

		// set the session id to start after the groups
		int nextId = names.size();

		// reset the active and inactive values
		activeCount = 0;
		inactiveCount = 0;

		// add in all sessions, linked to their group node
		for (int i = 0; i < serverSessions.size(); i++) {
			// Requires serverSessions to be loaded. Any status other than "ACTIVE" counts as
			// inactive, so the two counts always add up to the number of sessions. Both counts
			// start from zero on every rebuild.
			SessionInfo session = (SessionInfo) serverSessions.get(i);

			// increment the active and inactive count
			if (session.status.equals("ACTIVE"))
				activeCount++;
			else
				inactiveCount++;

			// add links to the supporting folders based on the current
			// grouping
			String val = (String) sessionGrouping.getValueFor(session, 0, true);
			if (val == null)
				val = "< None >";

			// create the association
			Integer parentId = (Integer) names.get(val);
			// A value with no group node attaches to the root. When ungrouped, that is every
			// session.
			if (parentId == null)
				parentId = new Integer(-1);

			// add the new node
			SessionTreeNode node = new SessionTreeNode(sessionGrouping.columns, new Integer(nextId + i), parentId, session, true);
			treeNodes.add(node);
		}

		// link them into final tree
		treeNodes.link();

		// update the active and inactive counts
		activeLabel.setText(String.valueOf(activeCount));
		inactiveLabel.setText(String.valueOf(inactiveCount));
		maxSessionsLabel.setText(String.valueOf(maxSessions));
		maxProcessesLabel.setText(String.valueOf(maxProcesses));

		// rebuild the session tree
		buildSessionTree();
	}

	/**
	 * A new tree component is built on every call, so the selection and mouse listeners below are
	 * attached to each fresh instance.
	 */
	private void buildSessionTree() {
		// remove existing tree from column
		treePanel.removeAll();

		// create a tree for the model
		sessionTreeModel = new NodeTreeTableModel(treeNodes);
		sessionTree = new ObjectTreeTable(database, sessionTreeModel);

		// set the widths of the columns
		for (int i = 0; i < sessionTreeModel.getColumnCount(); i++) {
			TableColumn col = sessionTree.getColumn(sessionTreeModel.getColumnName(i));
			col.setPreferredWidth(sessionTreeModel.getColumnWidth(i));
		}

		// show the root handles, and allow only single selections
		sessionTree.setShowsRootHandles(true);
		sessionTree.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// add a listener to handle selection
		sessionTree.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(final ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					// Handling waits until the selection has stopped adjusting and the event has
					// finished, so one click loads the details once.
					SwingUtilities.invokeLater(new Runnable() {
						public final void run() {
							onSessionSelected();
						}
					});
				}
			}
		});

		// add a listener for showing popup dialogs on the tree
		sessionTree.addMouseListener(new MouseListener() {
			// generally ignored
			public final void mouseClicked(MouseEvent e) {
			}

			public final void mouseEntered(MouseEvent e) {
			}

			public final void mouseExited(MouseEvent e) {
			}

			public final void mousePressed(MouseEvent e) {
				// select the row
				if (e.getButton() == MouseEvent.BUTTON3) {
					// A right-click first selects the row under the pointer, so the popup and its
					// actions apply to the row that was clicked.
					int row = sessionTree.rowAtPoint(e.getPoint());
					sessionTree.getSelectionModel().setSelectionInterval(row, row);
				}
			}

			// The popup is checked on release and shown only when a session row, not a label row,
			// is selected.
			public final void mouseReleased(MouseEvent e) {
				// is it a popup
				if (e.getButton() == MouseEvent.BUTTON3 && DateFormats.isPopupEvent(e)) {
					// only show the popup for a session node
					if (getSelectedNode() != null)
						treePopup.show(sessionTree, e.getX(), e.getY());
				}
			}
		});

		// scroll control for the scroll pane
		JScrollPane scroll = new JScrollPane(sessionTree);
		scroll.getViewport().setBackground(Color.WHITE);

		// expand all the nodes
		sessionTree.expandAll();
		treePanel.add(scroll, BorderLayout.CENTER);

		tabs.repaint();
	}

	/**
	 * A node as selection, deal with it
	 */
	private void onSessionSelected() {
		// get a handle on the selected node
		SessionTreeNode sessionNode = getSelectedNode();

		// valid node selected?
		if (sessionNode != null) {
			// Selecting the session already shown returns early, so its details are not queried
			// again. This happens, for instance, after a refresh rebuilds the tree.
			SessionInfo session = sessionNode.session;

			// ignore spurious
			if (session.name.equals(selectedKey))
				return;

			// Open cursors are queried here only when the Open Cursors tab (index 2) is showing.
			// Otherwise the detailTabs listener loads them when that tab is opened.
			selectedKey = session.name;

			// do we need to load cursors?
			if (detailTabs.getSelectedIndex() == 2)
				loadOpenCursors();

			// load the statement
			refreshStatement();

			// add the session to the table
			ArrayList sessionList = new ArrayList();
			sessionList.add(session);

			// The detail table always holds exactly one row, the selected session.
			sessionDetailModel.setRows(sessionList);
			sessionDetailTable.applyModel(sessionDetailModel);

			// add a default renderer for the session panel
			sessionDetailTable.setDefaultRenderer(Timestamp.class, renderer);
		} else {
			// clear the cursor list
			selectedKey = "";
			ArrayList cursorList = new ArrayList();
			// With no session selected, the cursor list and statement are emptied rather than left
			// showing the previous session.
			cursorModel.setRows(cursorList);
			cursorTable.applyModel(cursorModel);

			// clear the statement
			statementEditor.setText("");
		}
		// This runs in both branches, so the cursor SQL pane follows whatever the cursor table now
		// selects.
		refreshCursorStatement();
	}

	/**
	 * Reload the statements associated with the selected session
	 */
	private void refreshStatement() {
		// get the selected session node
		SessionTreeNode selected = getSelectedNode();

		// sql and address stay null when no session is selected, which takes the clearing path
		// below.
		String sql = null;
		String address = null;

		if (selected != null) {
			SessionInfo session = selected.session;
			// The session's sqlId is what explainStatement receives as the address.
			address = session.sqlId;
			PerformanceTimer timer = new PerformanceTimer(enabled);

			timer.start();
			sql = SessionQueries.sessionSqlText(database, connection, session.name);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractCursor.getSessionStatement()");
		}
		// did we get a session SQL?
		if (sql == null) {
			statementEditor.setText("");
			statementPlanPanel.removeAll();
			statementTabs.repaint();
			return;
		}

		// Only the visible tab is filled: index 0 shows the formatted text, index 1 the execution
		// plan. The statementTabs change listener calls this again when the tab changes, so the
		// other view is built on demand.
		switch (statementTabs.getSelectedIndex()) {
		case 0:
			// just show the statement
			StringBuffer sb = new StringBuffer(sql);
			StringBuffer formatted = new StringBuffer();

			// format the text and update
			SqlFormatter.formatSql(sb, formatted, FormatSettings.current());
			statementEditor.setText(formatted.toString());

			break;

		case 1:
			// run explain for the selected object
			explainStatement(database, connection, address, sql, statementPlanPanel);

			break;
		}
	}

	/**
	 * Reload the statement of the selected open cursor
	 */
	private void refreshCursorStatement() {
		// get the selected cursor
		int selRow = cursorTable.getSelectedRow();
		StringTriple cursor = null;

		// The view row is converted to a model row because the table may be sorted or filtered.
		if (selRow > -1) {
			// get the cursor for the selected row
			selRow = cursorTable.convertRowIndexToModel(selRow);
			cursor = (StringTriple) cursorModel.getRowObject(selRow);
		}
		// did we get a cursor SQL?
		if (cursor == null) {
			cursorEditor.setText("");
			cursorPlanPanel.removeAll();
			cursorTabs.repaint();

			explainStatement(database, connection, "", "", cursorPlanPanel);
			return;
		}

		// For a cursor, third holds the SQL text and second is passed to explainStatement as the
		// address.
		switch (cursorTabs.getSelectedIndex()) {
		case 0:
			// just show the statement
			StringBuffer sb = new StringBuffer(cursor.third);
			StringBuffer formatted = new StringBuffer();

			// format the text and update
			SqlFormatter.formatSql(sb, formatted, FormatSettings.current());
			cursorEditor.setText(formatted.toString());

			break;

		case 1:
			// run explain for the selected object
			explainStatement(database, connection, cursor.second, cursor.third, cursorPlanPanel);

			break;
		}
	}

	/**
	 * Load the cursors used by the selected session
	 */
	private void loadOpenCursors() {
		// get the selected session node
		SessionTreeNode selected = getSelectedNode();

		// Does nothing when no session is selected. onSessionSelected clears the cursor table
		// itself in that case.
		if (selected != null) {
			SessionInfo session = selected.session;

			PerformanceTimer timer = new PerformanceTimer(enabled);

			timer.start();
			// get the open cursor list
			ArrayList cursorList = SessionQueries.openCursors(database, connection, session.name);
			timer.stop();

			timer.logElapsed("SessionManager :: ExtractCursor.getOpenCursors()");

			// update the cursor model
			if (cursorList == null)
				cursorList = new ArrayList();
			// A null result becomes an empty list, so the table is emptied instead of keeping the
			// previous session's cursors.
			cursorModel.setRows(cursorList);
			cursorTable.applyModel(cursorModel);
		}
	}

	/**
	 * Add in the lock details to the root
	 */
	private void buildLockTree() {
		// clear out the list of locks
		lockTreeModel.clear();

		// update the system table
		userLockModel.setRows(systemLocks);
		// The System tab's table is refreshed even when there are no user locks.
		userLockTable.applyModel(userLockModel);

		// build all the lock nodes
		if (lockList != null && lockList.size() > 0) {
			// add the root for all locks
			LockInfo rootInfo = new LockInfo();
			// Tree layout: a "Sessions" root with id -1, one child per distinct SID, and each lock
			// under its SID node. An empty or null lock list leaves the tree without nodes, but
			// the table is still rebuilt.
			rootInfo.label = "Sessions";

			LockTreeNode rootNode = new LockTreeNode(new Integer(-1), null, rootInfo);
			lockTreeModel.add(rootNode);
			lockTreeModel.selected = rootNode;

			// lock nodes to link with each other, and sid nodes by sid
			ArrayList sessionNodes = new ArrayList();
			HashMap sidMap = new HashMap();

			// add all locks to the model, under a node for their sid
			for (Object element : lockList) {
				LockInfo lockDetail = (LockInfo) element;
				// sidMap keeps one node per SID, so several locks held by one session share a
				// parent.
				LockTreeNode sidNode = (LockTreeNode) sidMap.get(lockDetail.sid);

				// add a new sid node to the list
				if (sidNode == null) {
					LockInfo sidInfo = new LockInfo();
					sidInfo.label = "SID " + lockDetail.sid;
					sidInfo.sid = lockDetail.sid;
					sidInfo.category = lockDetail.category;

					// Ids come from lockTreeModel.nextId(), so the copies made below get ids
					// distinct from these nodes.
					sidNode = new LockTreeNode(new Integer(lockTreeModel.nextId()), new Integer(-1), sidInfo, true);
					rootNode.addChild(sidNode);
					sidMap.put(lockDetail.sid, sidNode);
					lockTreeModel.add(sidNode);
				}

				// create the new lock node
				LockTreeNode lockNode = new LockTreeNode(new Integer(lockTreeModel.nextId()), sidNode.sessionId, lockDetail);
				sidNode.addChild(lockNode);
				lockTreeModel.add(lockNode);

				// save the lock node in the list to connect
				sessionNodes.add(lockNode);
			}

			// now branch - if a blocking node exists, link it back or forward
			for (Object node : sessionNodes) {
				// Every ordered pair of lock nodes is compared, n * (n - 1) pairs in all. For
				// example, 3 locks mean 6 checks and 100 locks mean 9,900.
				LockTreeNode lockTree = (LockTreeNode) node;
				LockInfo lock = lockTree.lockInfo;

				// search looking for parents
				for (Object sessionNode : sessionNodes) {
					// A node is never paired with itself. A pair links when the outer lock is
					// marked "Blocking", the inner one requests a lock mode other than "None", and
					// both have the same owner and object name.
					if (lockTree == sessionNode)
						continue;

					// get the detail information on the row
					LockInfo row = ((LockTreeNode) sessionNode).lockInfo;

					// if this is the parent of the current node, add it in
					if (lock.blockingOthers.equals("Blocking") && !row.modeRequested.equals("None") && lock.owner.equals(row.owner)
							&& lock.objectName.equals(row.objectName)) {
						// create a copy of the blocking node
						LockTreeNode parentTree = new LockTreeNode(new Integer(lockTreeModel.nextId()), ((LockTreeNode) sessionNode).sessionId,
								lock.copy());
						// create a copy of the session node
						LockTreeNode childTree = new LockTreeNode(new Integer(lockTreeModel.nextId()), lockTree.sessionId, row.copy());

						// remember to add all the nodes in
						lockTreeModel.add(parentTree);
						// Copies are inserted rather than the nodes themselves, so each original
						// stays under its own SID node. The blocked lock appears again under the
						// blocker, and the blocker again under the blocked lock.
						lockTreeModel.add(childTree);

						// link them into the tree structure
						lockTree.addChild(childTree);
						((LockTreeNode) sessionNode).addChild(parentTree);

						// set the lock state for a blocking node and original
						// node
						lock.markBlocking();
						// Originals and copies are marked alike, so the blocking and blocked
						// states show wherever the lock appears in the tree.
						row.markBlocked();

						// mark the copies the same way
						parentTree.lockInfo.markBlocking();
						childTree.lockInfo.markBlocked();
					}
				}
			}
		}

		// build the table
		buildLockTable();
	}

	/**
	 * The lock tree component is replaced on each call. initComponents calls this once before any
	 * locks are loaded, so lockPanel has content from the start.
	 */
	private void buildLockTable() {
		// add the panel in again
		lockPanel.removeAll();

		// build a tree model from the list of locks
		lockModel = new NodeTreeModel(lockTreeModel);
		lockTree = new TreeColumnTable(lockModel, false);

		// add a renderer for the tree
		lockTree.setTreeRenderer(new SpecialNodeTreeCellRenderer());

		// set the widths of the columns
		for (int i = 0; i < lockModel.getColumnCount(); i++) {
			TableColumn col = lockTree.getColumn(lockModel.getColumnName(i));
			col.setPreferredWidth(lockModel.getColumnWidth(i));
		}

		// show the root handles, and cannot edit
		lockTree.tree.setShowsRootHandles(true);
		lockTree.tree.setEditable(false);

		// allow only single selection
		lockTree.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// add a listener to handle selection
		lockTree.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(final ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
				}
			}
		});

		// scroll control for the scroll pane
		JScrollPane lockScroll = new JScrollPane(lockTree);
		lockScroll.getViewport().setBackground(Color.WHITE);

		lockPanel.add(lockScroll, BorderLayout.CENTER);
	}

	/**
	 * Add the menus to the session
	 */
	private void createPopupMenus() {
		// create and add a menu item to disconnect a session
		JMenuItem item = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSION_DISCONNECT"), IconLoader.getIcon("MENU_DISCONNECTSESSION"));
		item.addActionListener(this);
		item.setActionCommand("DISCONNECT");
		treePopup.add(item);

		// create and add a menu item to kill a session
		item = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSION_KILL"), IconLoader.getIcon("MENU_KILLSESSION"));
		item.addActionListener(this);
		item.setActionCommand("KILL");
		treePopup.add(item);

		// create and add a menu item to start tracing on a session
		item = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSION_START_TRACE"), IconLoader.getIcon("MENU_STARTTRACE"));
		item.addActionListener(this);
		item.setActionCommand("START_TRACE");
		treePopup.add(item);

		// create and add a menu item to stop tracing on a session
		item = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSION_STOP_TRACE"), IconLoader.getIcon("MENU_STOPTRACE"));
		item.addActionListener(this);
		item.setActionCommand("STOP_TRACE");
		treePopup.add(item);

		// menu items for filter selection
		filterPopup.setLayout(new GridLayout(2, 1));
		filterPopup.add(excludeNullUsers);
		filterPopup.add(excludeSlaves);

		// button group for grouping selection
		ButtonGroup grp = new ButtonGroup();
		// The ButtonGroup keeps at most one grouping option selected. The default set below is
		// overridden by loadSettings, which runs later.
		grp.add(groupNone);
		grp.add(groupProgram);
		grp.add(groupStatus);
		grp.add(groupServer);
		grp.add(groupType);
		grp.add(groupUser);
		grp.add(groupOsUser);
		grp.add(groupMachine);

		// menu items for grouping selection
		groupPopup.setLayout(new GridLayout(8, 1));
		groupPopup.add(groupNone);
		groupPopup.add(groupProgram);
		groupPopup.add(groupStatus);
		groupPopup.add(groupServer);
		groupPopup.add(groupType);
		groupPopup.add(groupUser);
		groupPopup.add(groupOsUser);
		groupPopup.add(groupMachine);

		// default is grouping by program
		groupProgram.setSelected(true);

		// add listeners for the menu items
		excludeNullUsers.addActionListener(this);
		excludeNullUsers.setActionCommand("FILTER_EXCLUDE_USERS");
		excludeSlaves.addActionListener(this);
		excludeSlaves.setActionCommand("FILTER_SLAVES");

		// Action events rebuild the tree through actionPerformed. The action commands match the
		// values saveSettings writes and loadSettings reads.
		groupNone.addActionListener(this);
		groupNone.setActionCommand("GROUP_NONE");
		groupProgram.addActionListener(this);
		groupProgram.setActionCommand("GROUP_PROGRAM");
		groupUser.addActionListener(this);
		groupUser.setActionCommand("GROUP_USER");
		groupStatus.addActionListener(this);
		groupStatus.setActionCommand("GROUP_STATUS");
		groupServer.addActionListener(this);
		groupServer.setActionCommand("GROUP_SERVER");
		groupType.addActionListener(this);
		groupType.setActionCommand("GROUP_TYPE");
		groupUser.addActionListener(this);
		groupUser.setActionCommand("GROUP_USER");
		groupOsUser.addActionListener(this);
		groupOsUser.setActionCommand("GROUP_OS_USER");
		groupMachine.addActionListener(this);
		groupMachine.setActionCommand("GROUP_MACHINE");
	}

	/**
	 * Add listeners for handling the auto refresh widgets
	 */
	private void addListeners() {
		// Opening the Open Cursors tab (index 2) loads the cursors for the session selected at
		// that moment.
		detailTabs.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				// do we load open cursor list?
				int index = detailTabs.getSelectedIndex();
				if (index == 2)
					loadOpenCursors();
			}
		});

		// set the autorefresh when the box is checked
		autoRefresh.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// update the refresh parameters
				refreshEnabled = autoRefresh.isSelected();
				// Each change is saved at once, so the next panel opens with it.
				saveSettings();
			}
		});

		// set the refresh interval when it is changed
		refreshSpinner.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				// update the refresh parameters
				refreshInterval = ((Integer) refreshSpinner.getValue()).intValue();
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupNone.addChangeListener(new ChangeListener() {
			// Change events also fire on rollover and press of a button. Settings are therefore
			// saved more often than the selection changes, with the same values repeated.
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupMachine.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupUser.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupOsUser.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupProgram.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupServer.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupStatus.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});

		// save the settings when the grouping is changed
		groupType.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				saveSettings();
			}
		});
	}

	/**
	 * Method for building the tool bar components
	 */
	private void createToolbar() {
		// set the size of the components
		refreshSpinner.setPreferredSize(new Dimension(50, 20));

		JPanel autoRefreshPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		autoRefreshPanel.add(new JLabel("Refresh (secs)"));
		autoRefreshPanel.add(refreshSpinner);

		autoRefreshPanel.add(autoRefresh);

		// add components to the toolbar for changing refresh rates.
		refreshButton = new IconButton(IconLoader.getIcon("MENU_REFRESH"), "REFRESH", this, IconLoader.getString("TOOLBAR_REFRESH"));
		toolbar.add(refreshButton);

		// add the auto refresh panel to the toolbar
		toolbar.addSeparator();
		toolbar.add(autoRefreshPanel);

		// session popup
		IconButton item = new IconButton(IconLoader.getIcon("MENU_DISCONNECTSESSION"), "DISCONNECT", this, IconLoader.getString("MENU_DBA_TOOLS_SESSION_DISCONNECT"));
		popupToolbar.add(item);
		item = new IconButton(IconLoader.getIcon("MENU_KILLSESSION"), "KILL", this, IconLoader.getString("MENU_DBA_TOOLS_SESSION_KILL"));
		popupToolbar.add(item);
		item = new IconButton(IconLoader.getIcon("MENU_STARTTRACE"), "START_TRACE", this, IconLoader.getString("MENU_DBA_TOOLS_SESSION_START_TRACE"));
		popupToolbar.add(item);
		item = new IconButton(IconLoader.getIcon("MENU_STOPTRACE"), "STOP_TRACE", this, IconLoader.getString("MENU_DBA_TOOLS_SESSION_STOP_TRACE"));
		popupToolbar.add(item);

		final IconButton grouping = new IconButton(IconLoader.getIcon("MENU_GROUPSESSION"), null, null, IconLoader.getString("MENU_DBA_TOOLS_SESSION_GROUP"));
		grouping.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// show the grouping menu for session grouping
				groupPopup.show(popupToolbar, grouping.getX(), grouping.getY() + grouping.getHeight());
			}
		});

		popupToolbar.add(grouping);

		popupToolbar.addSeparator();
		popupToolbar.add(new JLabel("Active: "));
		popupToolbar.add(activeLabel);
		popupToolbar.addSeparator();
		popupToolbar.add(new JLabel("InActive: "));
		popupToolbar.add(inactiveLabel);
		popupToolbar.addSeparator();
		popupToolbar.add(new JLabel("Max Sessions: "));
		popupToolbar.add(maxSessionsLabel);
		popupToolbar.addSeparator();
		popupToolbar.add(new JLabel("Max Processes: "));
		popupToolbar.add(maxProcessesLabel);
	}

	/**
	 * Return the currently selected session in the tree
	 */
	private SessionInfo getSelectedSession() {
		// This answers only while the Sessions tab (index 0) is showing. It does not check
		// showAll, so any SessionTreeNode on the path yields its session field.
		SessionInfo o;
		int selected = tabs.getSelectedIndex();

		// if a session tree view, use the selection
		if (selected == 0) {
			// get the selected object
			TreePath p = sessionTree.getTreeSelectionModel().getSelectionPath();

			// if a session node, get the session
			if (p != null) {
				Object sel = p.getLastPathComponent();
				if (sel instanceof SessionTreeNode) {
					o = ((SessionTreeNode) sel).session;

					return o;
				}
			}
		}

		return null;
	}

	public final void actionPerformed(ActionEvent e) {
		// Each grouping command sets the column and rebuilds the tree from the list already
		// loaded, with no new query.
		String cmd = e.getActionCommand();

		// what has been selected?
		if (cmd.equals("REFRESH"))
			refreshAll();
		else if (cmd.equals("FILTER_EXCLUDE_USERS") || cmd.equals("FILTER_SLAVES"))
			;
		else if (cmd.equals("GROUP_NONE")) {
			// no grouping, list the sessions by SID
			sessionGrouping.setGroupBy("SID");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_MACHINE")) {
			// group the sessions by machine
			sessionGrouping.setGroupBy("Machine");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_USER")) {
			// group the sessions by user name
			sessionGrouping.setGroupBy("User Name");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_OS_USER")) {
			// group the sessions by OS user
			sessionGrouping.setGroupBy("OS User");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_PROGRAM")) {
			// group the sessions by program
			sessionGrouping.setGroupBy("Program");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_SERVER")) {
			// group the sessions by server
			sessionGrouping.setGroupBy("Server");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_STATUS")) {
			// group the sessions by status
			sessionGrouping.setGroupBy("Status");
			rebuildSessionTree();
		} else if (cmd.equals("GROUP_TYPE")) {
			// group the sessions by type
			sessionGrouping.setGroupBy("Type");
			rebuildSessionTree();
		} else if (cmd.equals("DISCONNECT")) {
			SessionInfo session = getSelectedSession();

			// if a session has been selected, then it is OK to disconnect
			if (session != null) {
				// create and run the dialog
				String sqlCmd = SessionSqlBuilder.buildDisconnectSessionSql(database, session);
				DialogBase dlg = new DisconnectSessionDialog(frame, database, connection, "Disconnect Session", "Are you sure you want to DISCONNECT the session ("
						+ session.sid + "," + session.serial + ")?", sqlCmd);
				dlg.show();

				// refresh the session and details
				if (dlg.saved) {
					// Rows 0 and 1 are reloaded only when the dialog reports saved, so a cancelled
					// action queries nothing.
					refreshRow(0);
					refreshRow(1);
				}
			} else
				OptionDialogs.showMessage(frame, "Please select a Session before clicking Disconnect Session.", "Disconnect Session", JOptionPane.WARNING_MESSAGE);
		} else if (cmd.equals("KILL")) {
			SessionInfo session = getSelectedSession();

			// if a session has been selected, then it is OK to kill
			if (session != null) {
				// create and run the dialog
				String sqlCmd = SessionSqlBuilder.buildKillSessionSql(database, session);
				DialogBase dlg = new SecondaryConnectionDialog(frame, database, connection, "Kill Session", "Are you sure you want to KILL the session ("
						+ session.sid + "," + session.serial + ")?", sqlCmd);
				dlg.show();

				if (dlg.saved) {
					refreshRow(0);
					refreshRow(1);
				}
			} else
				OptionDialogs.showMessage(frame, "Please select a Session before clicking Kill Session.", "Kill Session", JOptionPane.WARNING_MESSAGE);
		} else if (cmd.equals("START_TRACE")) {
			SessionInfo session = getSelectedSession();

			// if a session has been selected, then it is OK to start tracing
			if (session != null) {
				// create and run the dialog
				String sqlCmd = SessionSqlBuilder.buildEnableTraceSql(database, session);
				SizedDialog dlg = new SizedDialog(frame, database, connection, "Start Trace", "Are you sure you want to Start Trace on session (" + session.sid + ","
						+ session.serial + ")?", sqlCmd);
				dlg.show();
			} else
				OptionDialogs.showMessage(frame, "Please select a Session before clicking Start Trace.", "Start Trace", JOptionPane.WARNING_MESSAGE);
		} else if (cmd.equals("STOP_TRACE")) {
			SessionInfo session = getSelectedSession();

			// if a session has been selected, then it is OK to stop tracing
			if (session != null) {
				// create and run the dialog
				String sqlCmd = SessionSqlBuilder.buildDisableTraceSql(database, session);
				ObjectPropertiesDialog dlg = new ObjectPropertiesDialog(frame, database, connection, "Stop Trace", "Are you sure you want to Stop Trace on session (" + session.sid
						+ "," + session.serial + ")?", sqlCmd);
				dlg.show();
			} else
				OptionDialogs.showMessage(frame, "Please select a Session before clicking Stop Trace.", "Stop Trace", JOptionPane.WARNING_MESSAGE);
		}

		// delay hiding the menu
		SwingUtilities.invokeLater(new Runnable() {
			// Hiding is deferred until after this event, so the popup closes once the click that
			// chose an item has been handled.
			public final void run() {
				filterPopup.setVisible(false);
				groupPopup.setVisible(false);
			}
		});
	}

	/**
	 * Load the server statistics for the currently selected session
	 */
	private void loadServerStatistics() {
		// get the selected row
		int row = statsTable.getSelectedRow();

		// a valid row is selected?
		if (row > -1) {
			// get the selected row object
			SessionInfo session = (SessionInfo) statsModel.getRowObject(statsTable.convertRowIndexToModel(row));
			// The row was converted to model order above. The session key is what getSessionStats
			// receives as sid.
			if (session != null) {
				// get the current statistics for the session
				String sid = session.name;

				PerformanceTimer timer = new PerformanceTimer(enabled);

				timer.start();
				// build a set of server statistics
				ArrayList stats = SessionStats.getSessionStats(database, connection, sid);

				timer.stop();
				timer.logElapsed("SessionManager :: ExtractServerStatistics.getServerStatistics()");

				statisticsModel.setRows(stats);
				statisticsTable.applyModel(statisticsModel);
			}
		}
	}

	/**
	 * Build the components of the panel.
	 */
	private void initComponents() {
		// mappings
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "refresh");
		// The F5 binding applies while focus is anywhere inside this panel.
		getActionMap().put("refresh", new RefreshAllAction(this));

		// set a renderer, and selection handler
		statsTable.setDefaultRenderer(Date.class, new DateCellRenderer());
		statsTable.setDefaultRenderer(Time.class, new DateCellRenderer());
		statsTable.setDefaultRenderer(Timestamp.class, new DateCellRenderer());
		statsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// add a listener to handle selection
		statsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(final ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					SwingUtilities.invokeLater(new Runnable() {
						public final void run() {
							loadServerStatistics();
						}
					});
				}
			}
		});

		// create the popup menus for the session manager
		createPopupMenus();

		// create the toolbar
		createToolbar();

		// build the tree representations
		buildSessionTree();
		// Both trees are built once here, before any data, so sessionTree and the lock panel exist
		// when listeners or the first refresh touch them.
		buildLockTable();

		// scroll controls for the lock panels
		JScrollPane systemLockScroll = new JScrollPane(userLockTable);
		systemLockScroll.getViewport().setBackground(Color.WHITE);

		// panel for all detail - properties, etc.
		JPanel detailsPanel = new JPanel(new BorderLayout());
		detailTabs = new JTabbedPane();

		// add a tab for session detail
		JScrollPane sessionSplit = new JScrollPane(sessionDetailTable);
		sessionSplit.getViewport().setBackground(Color.WHITE);

		// Other code relies on the detailTabs order: 0 Session Detail, 1 Current Statement, 2 Open
		// Cursors.
		detailTabs.addTab("Session Detail", IconLoader.getIcon("TAB_DETAILS"), sessionSplit);

		// add tab for session statement
		EditorFileFilter editorFilter = EditorFileFilter.getDefault();
		statementEditor = new JEditorPane(editorFilter.contentType, "");
		EditorUI editorUI = Utilities.getEditorUI(statementEditor);

		// hide line numbers
		editorUI.setLineNumberEnabled(false);

		// use the SQL editor kit for the connection
		if (database != null)
			statementEditor.setEditorKit(SQLStdKit.kitForDialect(database.rdbms));
		JComponent editorScroll = (statementEditor.getUI() instanceof BaseTextUI) ? Utilities.getEditorUI(statementEditor).getExtComponent() : new JScrollPane(statementEditor);

		// a panel for explain text - toolbar and results
		statementPlanPanel = new JPanel();
		statementTabs = new JTabbedPane();
		// Tab 0 is the SQL text and tab 1 the plan, matching the switch in refreshStatement. The
		// cursor tabs below follow the same order.
		statementTabs.addTab("SQL", IconLoader.getIcon("TAB_SCRIPTS"), editorScroll);
		statementTabs.addTab("Execution plan", IconLoader.getIcon("TAB_EXPLAIN"), statementPlanPanel);

		statementTabs.getModel().addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				refreshStatement();
			}
		});

		detailTabs.addTab("Current Statement", IconLoader.getIcon("TAB_CURRENTSTATEMENT"), statementTabs);

		// create the editor for the open cursor statement
		EditorFileFilter cursorFilter = EditorFileFilter.getDefault();
		cursorEditor = new JEditorPane(cursorFilter.contentType, "");
		editorUI = Utilities.getEditorUI(cursorEditor);

		// hide line numbers
		editorUI.setLineNumberEnabled(false);

		// use the SQL editor kit for the connection
		if (database != null)
			cursorEditor.setEditorKit(SQLStdKit.kitForDialect(database.rdbms));
		JComponent cursorScroll = (cursorEditor.getUI() instanceof BaseTextUI) ? Utilities.getEditorUI(cursorEditor).getExtComponent() : new JScrollPane(cursorEditor);

		// a panel for explain text - toolbar and results
		cursorPlanPanel = new JPanel();
		cursorTabs = new JTabbedPane();
		cursorTabs.addTab("SQL", IconLoader.getIcon("TAB_SCRIPTS"), cursorScroll);
		cursorTabs.addTab("Execution plan", IconLoader.getIcon("TAB_EXPLAIN"), cursorPlanPanel);

		cursorTabs.getModel().addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				refreshCursorStatement();
			}
		});

		// set a single row selection model on the cursor table
		cursorTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cursorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public final void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					refreshCursorStatement();
				}
			}
		});

		// build a scroll panel for the cursor table and the content of the
		// script
		JScrollPane cursorTableScroll = new JScrollPane(cursorTable);
		cursorTableScroll.getViewport().setBackground(Color.WHITE);

		JSplitPane cursorPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, cursorTableScroll, cursorTabs);
		cursorPanel.setDividerLocation(400);

		// add the panel as a tab, with an icon
		detailTabs.addTab("Open Cursors", IconLoader.getIcon("TAB_OPENCURSOR"), cursorPanel);

		// add detail tabs to panel
		detailsPanel.add(detailTabs);

		// create a split pane to show details and session list at the same
		// time
		JSplitPane sessionPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePanel, detailsPanel);
		sessionPanel.setDividerLocation(300);

		// scroll pane for session statistics
		JScrollPane statsScroll = new JScrollPane(statsTable);
		statsScroll.getViewport().setBackground(Color.WHITE);

		// scroll pane for session statistics
		JScrollPane statisticsScroll = new JScrollPane(statisticsTable);
		statisticsScroll.getViewport().setBackground(Color.WHITE);

		JPanel statPanel = new JPanel(new BorderLayout());

		JSplitPane detailPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, statsScroll, statisticsScroll);
		detailPanel.setDividerLocation(300);
		statPanel.add(detailPanel, BorderLayout.CENTER);

		JPanel sessionHeader = new JPanel(new BorderLayout());
		sessionHeader.add(popupToolbar, BorderLayout.NORTH);
		sessionHeader.add(sessionPanel, BorderLayout.CENTER);

		JPanel txLocksPanel = new JPanel(new BorderLayout());

		JLabel tmLabel = new JLabel("Transaction, DML and PL/SQL locks");
		txLocksPanel.add(tmLabel, BorderLayout.NORTH);
		txLocksPanel.add(lockPanel, BorderLayout.CENTER);

		JTabbedPane locksTabs = new JTabbedPane(JTabbedPane.BOTTOM);
		locksTabs.addTab("User", IconLoader.getIcon("TAB_USERLOCKS"), txLocksPanel);
		locksTabs.addTab("System", IconLoader.getIcon("TAB_SYSTEMLOCKS"), systemLockScroll);

		// add the main tabs
		sessionsPanel = new LoadingOverlayPanel(sessionHeader);
		// The main tabs must stay in this order. Their indexes 0, 1 and 2 are the row numbers used
		// by prepareRow, onRowRefreshed and allIndexes.
		tabs.addTab("Sessions", IconLoader.getIcon("TAB_SESSION"), sessionsPanel);

		statsPanel = new LoadingOverlayPanel(statPanel);
		tabs.addTab("Session Stats", IconLoader.getIcon("TAB_SESSIONSTATS"), statsPanel);

		locksPanel = new LoadingOverlayPanel(locksTabs);
		tabs.addTab("Locks", IconLoader.getIcon("TAB_LOCK"), locksPanel);

		setLayout(new BorderLayout());
		// add the toolbar
		add(toolbar, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);

	}

	/**
	 * Return the title of the panel
	 */
	@Override
	public final String getTitle() {
		return "Session Manager";
	}

	/**
	 * Return the description for the connection
	 */
	@Override
	public final String getDescription() {
		// For example, user app on server db1 gives "app@db1 Session Manager".
		String connectionName = database.getUserName() + "@" + database.host;
		return connectionName + " " + "Session Manager";
	}

	/**
	 * Return the icon of the panel
	 */
	@Override
	public final Icon getIcon() {
		return IconLoader.getIcon("TAB_DBA_SESSION");
	}

	/**
	 * Not used by this panel
	 */
	@Override
	public final void execute() {
	}

	/**
	 * Not used by this panel
	 */
	@Override
	public final void pump() {
	}
}
