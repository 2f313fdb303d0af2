/*
 * Tabbed panel that lists a database's redo log groups and archived logs, and lets the user
 * create, alter, drop and view redo log groups. Each constructor creates the two table models and
 * tables, attaches the connection in one of three ways and then calls initialize. Initialize
 * builds the toolbars, popup menu and tabs, restores the saved size unit, hooks the unit listener
 * and loads every tab. onRowLoaded fills tab 0 from LogGroupLoader and tab 1 from
 * ArchivedLogQuery, filtered by the age chosen in the since combo. Toolbar buttons and popup items
 * send string commands to actionPerformed, which opens dialogs or runs SQL and reloads after
 * changes.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public final class LogManagerPanel extends ManagerPanel implements ActionListener {
  /**
   * Owner and view name pairs, exposed through getLogViews. That method returns this array itself,
   * so every caller shares the same instance.
   */
  private static NamePair[] logViews = {
    new NamePair(false, "SYS", "V_$ARCHIVED_LOG"),
    new NamePair(false, "SYS", "V_$LOG")
  };
  private RedoLogGroupTableModel redoLogModel;
  private DataTable redoLogTable;
  /**
   * Context menu for the redo log table; it stays null until buildPopupMenu runs.
   */
  private JPopupMenu popupMenu;
  private ArchiveLogTableModel archiveLogModel;
  private DataTable archiveLogTable;
  private NonFloatingToolBar topToolBar;
  private AutoCompleteComboBox sinceCombo;
  private AutoCompleteComboBox sizeCombo;
  private NonFloatingToolBar sinceBar;
  /**
   * Null until buildToolBar runs during initialize. setExecuting dereferences it, so it needs the
   * components built first.
   */
  private JButton refreshButton;

  public static NamePair[] getLogViews() {
    return logViews;
  }

  /**
   * Attaches to the profile through connect. The other constructors differ only in how the
   * connection is attached.
   */
  public LogManagerPanel(ServerProfile source) {
    this.redoLogModel = new RedoLogGroupTableModel(null);
    this.redoLogTable = new DataTable(this.redoLogModel, this.redoLogModel.columnModel);
    this.popupMenu = null;
    this.archiveLogModel = new ArchiveLogTableModel(null);
    this.archiveLogTable = new DataTable(this.archiveLogModel, this.archiveLogModel.columnModel);
    this.topToolBar = new NonFloatingToolBar();
    this.sinceCombo = new AutoCompleteComboBox();
    this.sizeCombo = new AutoCompleteComboBox();
    this.sinceBar = new NonFloatingToolBar();
    this.refreshButton = null;

    connect(source);
    initialize();
  }

  /**
   * Uses the connection supplied by the caller, through bind.
   */
  public LogManagerPanel(ServerProfile source, Connection connection) {
    this.redoLogModel = new RedoLogGroupTableModel(null);
    this.redoLogTable = new DataTable(this.redoLogModel, this.redoLogModel.columnModel);
    this.popupMenu = null;
    this.archiveLogModel = new ArchiveLogTableModel(null);
    this.archiveLogTable = new DataTable(this.archiveLogModel, this.archiveLogModel.columnModel);
    this.topToolBar = new NonFloatingToolBar();
    this.sinceCombo = new AutoCompleteComboBox();
    this.sizeCombo = new AutoCompleteComboBox();
    this.sinceBar = new NonFloatingToolBar();
    this.refreshButton = null;

    bind(source, connection);
    initialize();
  }

  /**
   * Hands the shared flag to bindConnection together with the connection.
   */
  public LogManagerPanel(ServerProfile source, Connection connection, boolean shared) {
    this.redoLogModel = new RedoLogGroupTableModel(null);
    this.redoLogTable = new DataTable(this.redoLogModel, this.redoLogModel.columnModel);
    this.popupMenu = null;
    this.archiveLogModel = new ArchiveLogTableModel(null);
    this.archiveLogTable = new DataTable(this.archiveLogModel, this.archiveLogModel.columnModel);
    this.topToolBar = new NonFloatingToolBar();
    this.sinceCombo = new AutoCompleteComboBox();
    this.sizeCombo = new AutoCompleteComboBox();
    this.sinceBar = new NonFloatingToolBar();
    this.refreshButton = null;

    bindConnection(source, connection, shared);
    initialize();
  }

  /**
   * Order matters here. buildComponents gives the size combo its items before loadSizeUnit selects
   * one. The unit listener is added only afterwards, so restoring the saved unit neither saves it
   * again nor touches the redo model. refreshAll runs last, once the tables and tabs exist.
   */
  private void initialize() {
    buildComponents();
    loadSizeUnit();
    addSizeListener();
    refreshAll();
  }

  /**
   * Writes the chosen unit into the application settings under the same key that loadSizeUnit
   * reads.
   */
  private void persistSizeUnit() {
    Properties settings = AppConfig.getSettings();
    settings.setProperty("dbatools.oracle.log.sizebytes", this.sizeCombo.getSelectedText());
    AppConfig.setSettings(settings);
  }

  /**
   * Falls back to MB when no unit has been stored.
   */
  private void loadSizeUnit() {
    String size =
        OptionSettings.getProperty("dbatools.oracle.log.sizebytes", "MB");
    this.sizeCombo.setSelectedItem(size);
  }

  /**
   * After the superclass close, this also closes the panel's connection, swallows any
   * SQLException, and returns 1 whatever the arguments.
   */
  @Override
public final int closeCode(boolean forceClose, boolean destroyOnClose, boolean unregister) {
    super.closeCode(forceClose, destroyOnClose, unregister);
    if (this.connection != null) {
      try {
        this.connection.close();
      } catch (SQLException ignore) {
      }
    }
    return 1;
  }

  @Override
public final void onRowDone() {
    tabs.repaint();
  }

  /**
   * Refresh stays disabled for as long as executing is true and is enabled again when it clears.
   */
  @Override
public final void setExecuting(boolean executing) {
    super.setExecuting(executing);
    this.refreshButton.setEnabled(!executing);
  }

  /**
   * Reports the tab count as the row count. onRowLoaded treats row 0 as the redo tab and row 1 as
   * the archive tab.
   */
  @Override
public final int getRowCount() {
    return tabs.getTabCount();
  }

  /**
   * Returns the cutoff for archived logs as now minus the chosen span. For example, 3 Days gives
   * the current millis minus 3 × 86400000 = 259200000 ms. <None> and <ALL> both give null, and any
   * unmatched text leaves the initial Timestamp(0).
   */
  private Timestamp getSinceTimestamp() {
    // pick earliest archived log timestamp based on the since combo box
    // selection
    // 24 HOURS = 86400000 MS
    long day = 86400000L;
    Calendar cal = Calendar.getInstance();
    Timestamp since = new Timestamp(0L);
    String selected = this.sinceCombo.getSelectedText();
    // The same null comes back for <None> and <ALL>, so callers must tell them apart. onRowLoaded
    // and the since listener check for <None> and skip the query before calling this.
    if (selected.equals("<None>")) {
      since = null;
    } else if (selected.equals("<ALL>")) {
      since = null;
    } else if (selected.equals("1 Day")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 1));
    } else if (selected.equals("3 Days")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 3));
    } else if (selected.equals("1 Week")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 7));
    } else if (selected.equals("2 Weeks")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 14));
    } else if (selected.equals("4 Weeks")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 28));
    } else if (selected.equals("6 Months")) {
      // Months and years are counted as whole days, 183 and 365, not as calendar months.
      since = new Timestamp(cal.getTimeInMillis() - (day * 183));
    } else if (selected.equals("1 Year")) {
      since = new Timestamp(cal.getTimeInMillis() - (day * 365));
    } else {
      // leave since alone.
    }
    return since;
  }

  /**
   * Loads one tab on the calling thread. Both branches time their query with PerformanceTimer and
   * give the rows to the model before applyModel updates the table.
   */
  @Override
public final void onRowLoaded(int row, boolean multiThread) {
    // Row 0 is the redo tab; the unit is read from the size combo and set on the model along with
    // the new rows.
    if (row == 0) {
      // REDO LOG
      String unit = (String) this.sizeCombo.getSelectedItem();
      PerformanceTimer timer = new PerformanceTimer(enabled);
      timer.start();
      ArrayList rows = LogGroupLoader.loadLogGroups(this.database, this.connection);
      timer.stop();
      timer.logElapsed("LogManager :: ExtractRedoLogGroup.getRedoLogGroups()");
      this.redoLogModel.setUnit(unit);
      this.redoLogModel.setRows(rows);
      this.redoLogTable.applyModel(this.redoLogModel);
    } else if (row == 1) {
      // ARCHIVE LOG
      String selected = this.sinceCombo.getSelectedText();
      ArrayList rows = null;
      // <None> skips the query and shows an empty list.
      if (selected.equals("<None>")) {
        rows = new ArrayList();
        this.archiveLogModel.setRows(rows);
      } else {
        Timestamp since = getSinceTimestamp();

        PerformanceTimer timer = new PerformanceTimer(enabled);
        timer.start();
        rows =
            ArchivedLogQuery.listArchivedLogs(this.database, this.connection, since);
        timer.stop();
        timer.logElapsed("LogManager :: ExtractArchiveLog.getArchiveLogs()");
        this.archiveLogModel.setRows(rows);
      }
      this.archiveLogTable.applyModel(this.archiveLogModel);
    } else {
      // Rows other than 0 and 1 do nothing, not even a repaint.
      return;
    }
    tabs.repaint();
  }

  private void buildComponents() {
    // The keys work while focus is anywhere inside this panel.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "refresh");
    getActionMap().put("refresh", new RefreshAllAction(this));

    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "alternatesize");
    getActionMap()
        .put("alternatesize", new ControllerRefreshAction(this));

    // The since options. getSinceTimestamp and the <None> checks match these exact strings, so
    // renaming one means changing them together.
    this.sinceCombo.addItem("<None>");
    this.sinceCombo.addItem("1 Day");
    this.sinceCombo.addItem("3 Days");
    this.sinceCombo.addItem("1 Week");
    this.sinceCombo.addItem("2 Weeks");
    this.sinceCombo.addItem("4 Weeks");
    this.sinceCombo.addItem("6 Months");
    this.sinceCombo.addItem("1 Year");
    this.sinceCombo.addItem("<ALL>");

    // buildToolBar ends by calling buildSizeBar, so the size combo has its items once this
    // returns.
    buildToolBar();
    buildSinceBar();

    // Date, Time and Timestamp cells in the archive table all use DateCellRenderer.
    this.archiveLogTable.setDefaultRenderer(Date.class, new DateCellRenderer());
    this.archiveLogTable.setDefaultRenderer(Time.class, new DateCellRenderer());
    this.archiveLogTable.setDefaultRenderer(
        Timestamp.class, new DateCellRenderer());

    // Single selection, so the alter, drop and view actions always act on one group.
    this.redoLogTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    buildPopupMenu();
    // The popup is attached only to the redo table; the archive table gets none.
    this.redoLogTable.setPopupMenu(this.popupMenu);

    JScrollPane redoScroll = new JScrollPane(this.redoLogTable);
    redoScroll.getViewport().setBackground(Color.WHITE);
    // The redo tab is added first, which gives it index 0 as onRowLoaded expects.
    tabs.addTab(
        "Redo Logs", IconLoader.getIcon(
                       "TAB_REDOLOG"), redoScroll);

    JScrollPane archiveScroll = new JScrollPane(this.archiveLogTable);
    archiveScroll.getViewport().setBackground(Color.WHITE);
    this.archiveLogTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The archive tab holds the since bar above its table, so the filter sits next to the list it
    // controls.
    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(this.sinceBar, "North");
    topPanel.add(archiveScroll, "Center");

    // Added second, so this is tab index 1.
    tabs.addTab(
        "Archive Logs",
        IconLoader.getIcon("TAB_ARCHIVELOG"),
        topPanel);

    setLayout(new BorderLayout());
    add(this.topToolBar, "North");

    add(tabs, "Center");

    // Registered after the items were added, so filling the combo is not heard by this listener
    // and runs no query.
    this.sinceCombo.addItemListener(
        new ItemListener() {
          public final void itemStateChanged(ItemEvent e) {
            // A combo change also fires DESELECTED for the old item; that event is ignored, so the
            // query runs once. This body repeats the archive branch of onRowLoaded.
            if (e.getStateChange() == ItemEvent.SELECTED) {
              // archive log
              ArrayList rows = null;
              String selected =
                  LogManagerPanel.this.sinceCombo.getSelectedText();
              if (selected.equals("<None>")) {
                rows = new ArrayList();
                LogManagerPanel.this.archiveLogModel
                    .setRows(rows);
              } else {
                Timestamp since = LogManagerPanel.this.getSinceTimestamp();

                PerformanceTimer timer = new PerformanceTimer(ManagerPanel.enabled);
                timer.start();
                rows =
                    ArchivedLogQuery.listArchivedLogs(
                                            LogManagerPanel.this.database,
                                            LogManagerPanel.this.connection,
                                            since);
                timer.stop();
                timer.logElapsed("LogManager :: ExtractArchiveLog.getArchiveLogs()");
                LogManagerPanel.this.archiveLogModel
                    .setRows(rows);
              }
              LogManagerPanel.this.archiveLogTable
                  .applyModel(
                            LogManagerPanel.this.archiveLogModel);
            }
          }
        });
  }

  private void buildSinceBar() {
    JPanel sinceBarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sinceBarPanel.add(new JLabel("Logs Since:"));
    sinceBarPanel.add(this.sinceCombo);

    // The since bar lives inside the archive tab rather than on the top toolbar.
    this.sinceBar.add(sinceBarPanel);
  }

  private void addSizeListener() {
    // On each newly selected unit, the redo model takes the unit and is told its data changed. Its
    // headers are then copied against the table's column model, the tabs repaint and the unit is
    // saved.
    this.sizeCombo.addItemListener(
        new ItemListener() {
          public final void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              String unit =
                  (String)
                      LogManagerPanel.this.sizeCombo
                                              .getSelectedItem();
              LogManagerPanel.this.redoLogModel
                      .setUnit(unit);
              LogManagerPanel.this.redoLogModel
                      .fireTableDataChanged();
              LogManagerPanel.this.redoLogModel
                  .copyHeaders(
                      LogManagerPanel.this.redoLogTable
                                              .getColumnModel());
              LogManagerPanel.this.tabs
                  .repaint();
              // This save runs on every later unit change, but not during loadSizeUnit, which runs
              // before this listener exists.
              LogManagerPanel.this.persistSizeUnit();
            }
          }
        });
  }

  /**
   * The three units are added in the order Bytes, KB, MB, and onRefreshComplete cycles through
   * exactly these strings.
   */
  private void buildSizeBar() {
    JPanel sizeBarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sizeBarPanel.add(new JLabel("Size:"));
    sizeBarPanel.add(this.sizeCombo);

    // Placed on the top toolbar after the action buttons, because buildToolBar calls this method
    // last.
    this.topToolBar.add(sizeBarPanel);

    this.sizeCombo.addItem("Bytes");
    this.sizeCombo.addItem("KB");
    this.sizeCombo.addItem("MB");
  }

  private void buildPopupMenu() {
    // Each item reuses a toolbar command string, so the menu and the toolbar share the handling in
    // actionPerformed.
    this.popupMenu = new JPopupMenu();
    JMenuItem createItem =
        new JMenuItem(
            IconLoader.getString(
                "MENU_DBA_TOOLS_CREATE_REDO_LOG_GROUP"),
            IconLoader.getIcon("MENU_SCHEMA_NEW"));
    createItem.addActionListener(this);
    createItem.setActionCommand("CREATE_GROUP");

    JMenuItem alterItem =
        new JMenuItem(
            IconLoader.getString(
                "MENU_DBA_TOOLS_ALTER_REDO_LOG_GROUP"),
            IconLoader.getIcon("MENU_SCHEMA_EDIT"));
    alterItem.addActionListener(this);
    alterItem.setActionCommand("ALTER_GROUP");

    JMenuItem dropItem =
        new JMenuItem(
            IconLoader.getString(
                "MENU_DBA_TOOLS_DROP_REDO_LOG_GROUP"),
            IconLoader.getIcon(
                                "MENU_SCHEMA_DELETE"));
    dropItem.addActionListener(this);
    dropItem.setActionCommand("DROP_GROUP");

    JMenuItem viewItem =
        new JMenuItem(
            IconLoader.getString(
                "MENU_DBA_TOOLS_VIEW_REDO_LOG_GROUP"),
            IconLoader.getIcon("MENU_SCHEMA_PROPERTIES"));
    viewItem.addActionListener(this);
    viewItem.setActionCommand("VIEW_GROUP");

    this.popupMenu.add(createItem);
    this.popupMenu.add(alterItem);
    this.popupMenu.add(dropItem);
    this.popupMenu.addSeparator();
    this.popupMenu.add(viewItem);
  }

  private void buildToolBar() {
    // Kept in a field, unlike the other buttons, because setExecuting toggles it.
    this.refreshButton =
        new IconButton(
            IconLoader.getIcon("MENU_REFRESH"),
            "REFRESH",
            this,
            IconLoader.getString("TOOLBAR_REFRESH"));
    this.topToolBar.add(this.refreshButton);
    this.topToolBar.addSeparator();
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon("MENU_SCHEMA_NEW"),
            "CREATE_GROUP",
            this,
            IconLoader.getString(
                "MENU_DBA_TOOLS_CREATE_REDO_LOG_GROUP")));
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon("MENU_SCHEMA_EDIT"),
            "ALTER_GROUP",
            this,
            IconLoader.getString(
                "MENU_DBA_TOOLS_ALTER_REDO_LOG_GROUP")));
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon("MENU_SCHEMA_DELETE"),
            "DROP_GROUP",
            this,
            IconLoader.getString(
                "MENU_DBA_TOOLS_DROP_REDO_LOG_GROUP")));
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon("MENU_SCHEMA_PROPERTIES"),
            "VIEW_GROUP",
            this,
            IconLoader.getString(
                "MENU_DBA_TOOLS_VIEW_REDO_LOG_GROUP")));
    this.topToolBar.addSeparator();
    // Switch log file and checkpoint act on the whole system rather than a selected group, so they
    // need no row selection.
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon("MENU_SWITCHLOGFILE"),
            "SWITCH_LOG",
            this,
            IconLoader.getString("MENU_DBA_TOOLS_SWITCH_LOG_FILE")));
    this.topToolBar.add(
        new IconButton(
            IconLoader.getIcon(
                "MENU_TAKECHECKPOINT"),
            "TAKE_CHECKPOINT",
            this,
            IconLoader.getString(
                "MENU_DBA_TOOLS_TAKE_CHECKPOINT")));
    buildSizeBar();
  }

  private RedoLogGroupInfo getSelectedGroup() {
    // toModelRow converts the selected view row to the model's row index before the group is
    // fetched. No selection gives -1 and a null result.
    int row = this.redoLogTable.getSelectedRow();
    RedoLogGroupInfo group = null;
    if (row > -1) {
      group =
          (RedoLogGroupInfo)
              this.redoLogModel.getRowObject(this.redoLogTable.toModelRow(row));
    }
    return group;
  }

  /**
   * Steps the size unit one place: Bytes to KB, KB to MB, MB back to Bytes, and no selection to
   * KB. Each change fires the size listener, which redraws and saves the unit. Any other text
   * leaves the unit as it is.
   */
  @Override
public final void onRefreshComplete() {
    // switch the unit of measure combo
    String size = this.sizeCombo.getSelectedText();
    if (size == null) {
      this.sizeCombo.setSelectedItem("KB");
    } else if (size.equals("Bytes")) {
      this.sizeCombo.setSelectedItem("KB");
    } else if (size.equals("KB")) {
      this.sizeCombo.setSelectedItem("MB");
    } else if (size.equals("MB")) {
      this.sizeCombo.setSelectedItem("Bytes");
    }
  }

  /**
   * Dispatches the command strings set on the toolbar buttons and popup items; an unknown command
   * does nothing.
   */
  public final void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if (command.equals("REFRESH")) {
      refreshAll();
    } else if (command.equals("SWITCH_LOG")) {
      // Nothing runs here; the statement and a confirmation question are handed to SqlDialog.
      String sqlStmt = "ALTER SYSTEM SWITCH LOGFILE";
      SqlDialog lfDialog =
          new SqlDialog(
              this.frame,
              this.database,
              this.connection,
              "Switch Log File",
              "Are you sure you want to perform a Switch Log File operation?",
              sqlStmt);
      lfDialog.show();
    } else if (command.equals("TAKE_CHECKPOINT")) {
      String sqlStmt = "ALTER SYSTEM CHECKPOINT";
      // The checkpoint goes to TableStatsDialog with the same argument shape as the switch dialog.
      TableStatsDialog cpDialog =
          new TableStatsDialog(
              this.frame,
              this.database,
              this.connection,
              "Take Checkpoint",
              "Are you sure you want to perform a Checkpoint operation?",
              sqlStmt);
      cpDialog.show();
    } else if (command.equals("CREATE_GROUP")) {
      // No group is passed when creating, and the panel reloads only if the page reports saved.
      RedoLogPage rlp = new RedoLogPage(this.frame, this.database, this.connection, null, 1);
      rlp.show();
      if (rlp.saved) {
        refreshAll();
      }
    } else if (command.equals("ALTER_GROUP")) {
      // Alter, Drop and View all need a selected group, and each shows a warning instead of acting
      // when there is none.
      RedoLogGroupInfo group = getSelectedGroup();
      if (group != null) {
        RedoLogPage rlp =
            new RedoLogPage(
                this.frame, this.database, this.connection, group, 2);
        rlp.show();
        if (rlp.saved) {
          refreshAll();
        }
      } else {
        OptionDialogs.showMessage(
            this.frame,
            "Please select a Redo Log Group before clicking Alter Redo Log Group.",
            "Alter Redo Log Group",
            JOptionPane.WARNING_MESSAGE);
      }
    } else if (command.equals("DROP_GROUP")) {
      RedoLogGroupInfo group = getSelectedGroup();
      if (group != null) {
        String gn = group.groupNumber;
        String msg = "Are you sure you want to DROP the Redo Log Group # " + gn + "?";
        int ans =
            OptionDialogs.showOptionDialog(
                this.frame, msg, "Drop Redo Log Group", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes runs the drop.
        if (ans == JOptionPane.YES_OPTION) {
          // Called on the database before the drop statement is built from the group.
          SqlTextParser.quoteMarkers(this.database);

          String sqlStmt = LogFileSql.buildDropLogFileSql(this.database, group);
          boolean status =
              SqlBatchRunner.runStatements(
                  this.frame, this.database, this.connection, true, sqlStmt);
          // On failure the tables are not reloaded, so the list still shows the group.
          if (!status) {
            return;
          }
          refreshAll();
        }
      } else {
        OptionDialogs.showMessage(
            this.frame,
            "Please select a Redo Log Group before clicking Drop Redo Log Group.",
            "Drop Redo Log Group",
            JOptionPane.WARNING_MESSAGE);
      }
    } else if (command.equals("VIEW_GROUP")) {
      RedoLogGroupInfo group = getSelectedGroup();
      if (group != null) {
        RedoLogPage rlp =
            new RedoLogPage(
                this.frame, this.database, this.connection, group, 3);
        rlp.show();
        // The view page may also report saved, and then both lists reload.
        if (rlp.saved) {
          refreshAll();
        }
      } else {
        OptionDialogs.showMessage(
            this.frame,
            "Please select a Redo Log Group before clicking View Redo Log Group.",
            "View Redo Log Group",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  @Override
public final String getTitle() {
    return "Log Manager";
  }

  @Override
public final String getDescription() {
    // Produces text in the form user@host Log Manager, from the database's user name and host
    // fields.
    return this.database.getUserName()
        + "@"
        + this.database.host
        + " "
        + "Log Manager";
  }

  @Override
public final Icon getIcon() {
    return IconLoader.getIcon("TAB_DBA_REDOLOG");
  }

  /**
   * Both of these do nothing for this panel.
   */
  @Override
public final void execute() {}

  @Override
public final void pump() {}
}
