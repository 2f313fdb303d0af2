package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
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
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.Utilities;

/**
 * Rollback Segment Manager console. Shows the rollback segments in a table
 * above a set of detail tabs: the transaction users of the selected segment,
 * the current statement of the selected user (tabbed: SQL text / Execution
 * plan) and the open cursors of that user (with SQL text / Explain Plan tabs).
 *
 * Implements {@link ActionListener} for the toolbar and popup menu.
 */
public final class RollbackSegmentsPanel
    extends ManagerPanel
    implements ActionListener
{
    /**
     * The (owner, name) pairs of the system views this console reads from.
     */
    private static NamePair[] systemViews =
        new NamePair[] {
        new NamePair(false, "SYS", "DBA_ROLLBACK_SEGS"),
        new NamePair(false, "SYS", "V_$SQLTEXT"),
        new NamePair(false, "", "v$rollstat"),
        new NamePair(false, "", "v$session"),
        new NamePair(false, "", "v$transaction"),
        new NamePair(false, "", "v$rollstat"),
        new NamePair(false, "", "v$rollname"),
        new NamePair(false, "", "v$open_cursor"),
        new NamePair(false, "", "v$sql")
    };

    /** Renderer for column 16 of the segment table. */
    private ProgressCellRenderer cellRenderer =
        new ProgressCellRenderer(100);
    
    /** Table of rollback segments. */
    private RollbackSegmentStatsTableModel segmentModel =
        new RollbackSegmentStatsTableModel(null);
    /**
     * Built from segmentModel and its column list. onRowLoaded re-sets all three table models on
     * every load, so this is only the starting state.
     */
    private DataTable segmentTable =
        new DataTable(
        segmentModel,
        segmentModel.columnModel);
    
    /** Open cursors of the selected transaction user. */
    private HistoryTableModel cursorModel =
        new HistoryTableModel(null);
    private DataTable cursorTable =
        new DataTable(
        cursorModel,
        cursorModel.columnModel);
    
    /** Transaction users of the currently selected segment. */
    private RollbackSegTableModel sessionModel =
        new RollbackSegTableModel(null);
    private DataTable sessionTable =
        new DataTable(
        sessionModel,
        sessionModel.columnModel);
    
    /** "SQL" / "Explain Plan" tabs for the currently selected cursor. */
    private JTabbedPane cursorTabs;
    private JEditorPane cursorSqlPane;
    private JPanel cursorPlanPanel;
    private JTabbedPane statementTabs;
    private JEditorPane statementSqlPane;
    
    /** Execution plan panel for the current statement. */
    private JPanel statementPlanPanel;
    private NonFloatingToolBar toolBar = new NonFloatingToolBar();
    private JPopupMenu popupMenu = new JPopupMenu();
    
    /** Auto refresh controls — toolbar widget. */
    private JSpinner refreshSpinner =
        new JSpinner(
        new SpinnerNumberModel(new Integer(10), new Integer(5), null, new Integer(1)));
    /** "Auto Refresh" checkbox. */
    private JCheckBox autoRefreshBox =
        new JCheckBox("Auto Refresh data?", false);
    private AutoCompleteComboBox sizeCombo =
        new AutoCompleteComboBox();
    
    /** Vertical split: top = segment table; bottom = detail tabs. */
    private JSplitPane mainSplit;
    private JButton refreshButton;
    
    /**
     * Constructs the console from a connection descriptor.
     */
    public RollbackSegmentsPanel(ServerProfile conn)
    {
        // The connection is bound before initialize() because createPanels() reads database to
        // pick the SQL editor kit, and refreshAll() queries through connection.
        super(true);
        connect(conn);
        initialize();
    }

    /** Constructs the console sharing an existing JDBC connection. */
    public RollbackSegmentsPanel(ServerProfile conn, Connection conn2)
    {
        super(true);
        bind(conn, conn2);
        // Binding must come before initialize(), for the same reason as in the first constructor.
        initialize();
    }

    /** Constructs the console with an existing JDBC connection and an extra flag. */
    public RollbackSegmentsPanel(
        ServerProfile conn,
        Connection conn2,
        boolean newConnection)
    {
        super(true);
        bindConnection(conn, conn2, newConnection);
        // Binding must come before initialize(), for the same reason as in the first constructor.
        initialize();
    }

    /** Common constructor tail: build UI, load settings, do initial fetch. */
    private void initialize()
    {
        // Order matters. createPanels() builds the toolbar, which adds the size items and creates
        // mainSplit and refreshButton. loadSettings() can only select a stored unit once those
        // items exist. The combo's item listener is attached afterwards, so applying the stored
        // unit does not run that listener's reload-and-save.
        createPanels();
        loadSettings();
        bindSizeCombo();
        refreshAll();
    }

    /** @return the system views this console reads from. */
    public static NamePair[] getSystemViews()
    {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every console.
        return systemViews;
    }

    /**
     * Stores the auto-refresh, refresh interval and size unit settings.
     */
    private void saveSettings()
    {
        // These three keys must match the ones read in loadSettings().
        Properties properties = AppConfig.getSettings();
        properties.setProperty("dbatools.oracle.rollback.autorefresh", Boolean.toString(autoRefreshBox.isSelected()));
        properties.setProperty("dbatools.oracle.rollback.refreshsec", refreshSpinner.getValue().toString());
        properties.setProperty("dbatools.oracle.rollback.sizebytes", sizeCombo.getSelectedText());
        AppConfig.setSettings(properties);
    }

    /**
     * Reads the persisted auto-refresh settings and applies them to the
     * toolbar widgets.
     */
    private void loadSettings()
    {
        boolean autoRefresh =
            OptionSettings.getPropertyBool("dbatools.oracle.rollback.autorefresh", false);
        // The default of 10 matches the spinner's initial value. The spinner model has a minimum
        // of 5, a step of 1 and no maximum.
        int refreshSecs =
            OptionSettings.getPropertyInt("dbatools.oracle.rollback.refreshsec", 10);
        String sizeType =
            OptionSettings.getProperty("dbatools.oracle.rollback.sizebytes", "KB");
        autoRefreshBox.setSelected(autoRefresh);
        refreshSpinner.setValue(new Integer(refreshSecs));
        sizeCombo.setSelectedItem(sizeType);
        // The inherited refresh fields are copied from the widgets after they are set, so both
        // hold the same values.
        refreshEnabled = autoRefreshBox.isSelected();
        refreshInterval = (Integer) refreshSpinner.getValue();
    }

    /** Repaints the tab pane. */
    @Override
    public final void onRowDone()
    {
        tabs.repaint();
    }

    @Override
    public final void setExecuting(boolean b)
    {
        super.setExecuting(b);
        // The refresh button is disabled while a load is executing and re-enabled when it ends.
        refreshButton.setEnabled(!b);
    }

    /** Closes the console and its JDBC connection. */
    @Override
    public final int closeCode(boolean confirm, boolean saveState, boolean force)
    {
        // The JDBC connection is closed after the base close. A SQLException from it is ignored,
        // and the method returns 1 in every case.
        super.closeCode(confirm, saveState, force);
        if (connection != null)
        {
            try
            {
                connection.close();
            }
            catch (SQLException ex)
            {
            }
        }
        return 1;
    }

    public final void reload()
    {
        loadSegments();
    }

    private void loadSegments()
    {
        // The console has a single logical row (see getRowCount). Loading row 0 fetches the whole
        // segment list.
        refreshRow(0);
    }

    @Override
    public final int getRowCount()
    {
        // One row, so a reload is always a single fetch of all segments.
        return 1;
    }

    @Override
    public final void onRowLoaded(int row, boolean isSwing)
    {
        // Only row 0 exists, so any other index does nothing.
        if (row == 0)
        {
            // The unit is read before the query and applied to the model together with the new
            // rows.
            String unit =
                (String) sizeCombo.getSelectedItem();
            PerformanceTimer timer =
                new PerformanceTimer(enabled);
            timer.start();
            ArrayList segments =
                RollbackSegmentQueries.getRollbackSegments(database, connection);
            timer.stop();
            timer.logElapsed("RollbackManager :: ExtractRollbackSegment.getRollbackSegments()");
            segmentModel.setUnit(unit);
            segmentModel.setRows(segments);
            // Re-setting the model can rebuild the table's columns. The progress renderer is
            // therefore attached again after it, on every load.
            segmentTable.setModel(segmentModel);
            cursorTable.setModel(cursorModel);
            sessionTable.setModel(sessionModel);
            TableColumn column =
                segmentTable.getColumnModel().getColumn(16);
            column.setCellRenderer(cellRenderer);
            mainSplit.repaint();
        }
    }

    private void loadTransactionUsers()
    {
        int row = segmentTable.getSelectedRow();
        // -1 means no segment is selected. The transaction-user table then keeps its previous
        // rows.
        if (row > -1)
        {
            // The view index is mapped to a model index before the row object is read.
            row = segmentTable.toModelRow(row);
            RollbackSegmentInfo rs = (RollbackSegmentInfo) segmentModel.getRowObject(row);
            if (rs != null)
            {
                PerformanceTimer timer =
                    new PerformanceTimer(enabled);
                timer.start();
                ArrayList transactions =
                    RollbackSegmentQueries.getActiveTransactions(database, connection, rs.name);
                timer.stop();
                timer.logElapsed("RollbackManager :: ExtractRollbackSegment.getTransactionUsers()");
                sessionModel.setRows(transactions);
                sessionTable.setModel(sessionModel);
            }
        }
    }

    /**
     * Selected transaction user change -> load its open cursors and its
     * current statement. The SQL tab shows the formatted statement; the
     * explain plan is only computed when the "Execution plan" tab is selected.
     */
    private void loadCurrentStatement()
    {
        int row = sessionTable.getSelectedRow();
        if (row > -1)
        {
            row = sessionTable.toModelRow(row);
            RollbackSession session = (RollbackSession) sessionModel.getRowObject(row);
            if (session != null)
            {
                PerformanceTimer timer =
                    new PerformanceTimer(enabled);
                timer.start();
                // The open cursors are loaded for every session selection, whichever statement tab
                // is showing.
                ArrayList history =
                    SessionQueries.openCursors(database, connection, session.sid);
                timer.stop();
                timer.logElapsed("RollbackManager :: ExtractCursor.getOpenCursors()");
                cursorModel.setRows(history);
                cursorTable.setModel(cursorModel);
                timer.start();
                String sql =
                    SessionQueries.sessionSqlText(database, connection, session.sid);
                timer.stop();
                timer.logElapsed("RollbackManager :: ExtractCursor.getSessionStatement()");
                // With no statement text, the SQL pane and plan panel are cleared. The plan panel
                // is then re-initialised with an empty address and empty text.
                if (sql == null)
                {
                    statementSqlPane.setText("");
                    statementPlanPanel.removeAll();
                    statementTabs.repaint();
                    explainStatement(database, connection, "", "", statementPlanPanel);
                    return;
                }
                // Only the selected tab is filled: 0 formats the text and 1 explains it. The other
                // tab keeps what it showed before.
                int tab =
                    statementTabs.getSelectedIndex();
                switch (tab)
                {
                    case 0:
                        {
                            StringBuffer unformatted =
                                new StringBuffer(sql);
                            StringBuffer formatted =
                                new StringBuffer();
                            // The formatter reads unformatted and writes its output into formatted,
                            // which is what the pane shows.
                            SqlFormatter.formatSql(unformatted, formatted, FormatSettings.current());
                            statementSqlPane.setText(formatted.toString());
                            break;
                        }
                    case 1:
                        {
                            explainStatement(database, connection, session.sqlAddress, sql, statementPlanPanel);
                            break;
                        }
                }
                return;
            }
            // A null row object only resets the plan panel. The SQL pane and cursor table keep
            // their earlier content.
            explainStatement(database, connection, "", "", statementPlanPanel);
            return;
        }
        // With no session selected, only the plan panel is reset.
        explainStatement(database, connection, "", "", statementPlanPanel);
    }

    /**
     * Open-cursor row -> render the formatted SQL text or, on the
     * "Explain Plan" tab, the explain plan of the selected cursor.
     */
    private void loadOpenCursorSql()
    {
        int row = cursorTable.getSelectedRow();
        // cursor stays null both when no row is selected and when the model returns no object.
        // Both cases clear the panes below.
        StringTriple cursor = null;
        if (row > -1)
        {
            row = cursorTable.toModelRow(row);
            cursor = (StringTriple) cursorModel.getRowObject(row);
        }
        if (cursor == null)
        {
            cursorSqlPane.setText("");
            cursorPlanPanel.removeAll();
            cursorTabs.repaint();
            explainStatement(database, connection, "", "", cursorPlanPanel);
            return;
        }
        // Tab 0 is "SQL" and tab 1 is "Explain Plan". Only the visible one is filled.
        int tab = cursorTabs.getSelectedIndex();
        switch (tab)
        {
            case 0:
                {
                    StringBuffer unformatted =
                        new StringBuffer(cursor.third);
                    StringBuffer formatted =
                        new StringBuffer();
                    SqlFormatter.formatSql(unformatted, formatted, FormatSettings.current());
                    cursorSqlPane.setText(formatted.toString());
                    break;
                }
            case 1:
                {
                    // The triple's second and third fields go in the same positions as the
                    // session's address and text in loadCurrentStatement.
                    explainStatement(database, connection, cursor.second, cursor.third, cursorPlanPanel);
                    break;
                }
        }
    }

    /**
     * Builds the whole content tree: top = segment table; bottom = tabs for
     * the transaction users, the current statement [SQL, Execution plan]
     * and the open cursors (cursor table beside [SQL, Explain Plan] tabs).
     *
     * Three listeners are wired:
     * - segment selection → loadTransactionUsers
     * - session selection → loadCurrentStatement
     * - cursor selection / tab change → loadOpenCursorSql (cursor side only)
     */
    private void createPanels()
    {
        // F5 refreshes the console, F3 cycles the size unit.
        getInputMap(1).put(KeyStroke.getKeyStroke("F5"), "refresh");
        // Input-map condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys work while any
        // child component has focus.
        getActionMap().put("refresh", new RefreshAllAction(this));
        getInputMap(1).put(KeyStroke.getKeyStroke("F3"), "alternatesize");
        getActionMap().put("alternatesize", new ControllerRefreshAction(this));
        // buildPopupMenu() replaces the popupMenu field, so it must run before that menu is handed
        // to the segment table below.
        buildPopupMenu();
        segmentTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        segmentTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                               public final void valueChanged(ListSelectionEvent e)
                               {
                                   // Adjusting events are skipped, so one selection runs a single
                                   // query rather than one per drag step.
                                   if (!e.getValueIsAdjusting())
                                       loadTransactionUsers();
                               }
                           });
        segmentTable.setPopupMenu(popupMenu);
        sessionTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sessionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                               public final void valueChanged(ListSelectionEvent e)
                               {
                                   if (!e.getValueIsAdjusting())
                                       loadCurrentStatement();
                               }
                           });
        cursorTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cursorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                               public final void valueChanged(ListSelectionEvent e)
                               {
                                   if (!e.getValueIsAdjusting())
                                       loadOpenCursorSql();
                               }
                           });
        EditorFileFilter cursorFileFilter = EditorFileFilter.getDefault();
        cursorSqlPane = new JEditorPane(cursorFileFilter.contentType, "");
        Utilities.getEditorUI(cursorSqlPane).setLineNumberEnabled(false);
        // With no database, the pane keeps the kit from the default content type.
        if (database != null)
            cursorSqlPane.setEditorKit(SQLStdKit.kitForDialect(database.rdbms));
        // If the UI is the editor's BaseTextUI, its extended component is used. Otherwise a plain
        // JScrollPane wraps the pane.
        JComponent scriptCursor =
            cursorSqlPane.getUI() instanceof BaseTextUI ?
            Utilities.getEditorUI(cursorSqlPane).getExtComponent() :
            new JScrollPane(cursorSqlPane);
        JScrollPane segmentScroll =
            new JScrollPane(segmentTable);
        segmentScroll.getViewport().setBackground(Color.WHITE);
        JScrollPane cursorScroll =
            new JScrollPane(cursorTable);
        cursorScroll.getViewport().setBackground(Color.WHITE);
        JScrollPane sessionScroll =
            new JScrollPane(sessionTable);
        sessionScroll.getViewport().setBackground(Color.WHITE);
        
        /** Open cursors tabs: SQL + Explain Plan. */
        cursorPlanPanel = new JPanel();
        cursorTabs = new JTabbedPane();
        cursorTabs.addTab("SQL", IconLoader.getIcon("TAB_SCRIPTS"), scriptCursor);
        cursorTabs.addTab("Explain Plan", IconLoader.getIcon("TAB_EXPLAIN"), cursorPlanPanel);
        // A tab switch on the cursor side reloads, so the newly shown tab is filled for the
        // selected cursor.
        cursorTabs.getModel().addChangeListener(new ChangeListener() {
                    public final void stateChanged(ChangeEvent e)
                    {
                        loadOpenCursorSql();
                    }
                });
        JSplitPane btmSplit =
            new JSplitPane(
            JSplitPane.HORIZONTAL_SPLIT, cursorScroll, cursorTabs);
        // The cursor table gets the first 400 pixels of width.
        btmSplit.setDividerLocation(400);
        
        /** Detail tabs: Transaction Users + Current Statement + Open Cursors. */
        JTabbedPane grid =
            new JTabbedPane();
        grid.addTab("Transaction Users", IconLoader.getIcon("TAB_TRANSUSER"), sessionScroll);
        EditorFileFilter statementFileFilter = EditorFileFilter.getDefault();
        statementSqlPane = new JEditorPane(statementFileFilter.contentType, "");
        Utilities.getEditorUI(statementSqlPane).setLineNumberEnabled(false);
        if (database != null)
            statementSqlPane.setEditorKit(SQLStdKit.kitForDialect(database.rdbms));
        JComponent scriptStatement =
            statementSqlPane.getUI() instanceof BaseTextUI ?
            Utilities.getEditorUI(statementSqlPane).getExtComponent() :
            new JScrollPane(statementSqlPane);
        statementPlanPanel = new JPanel();
        statementTabs = new JTabbedPane();
        statementTabs.addTab("SQL", IconLoader.getIcon("TAB_SCRIPTS"), scriptStatement);
        statementTabs.addTab("Execution plan", IconLoader.getIcon("TAB_EXPLAIN"), statementPlanPanel);
        // This gives the plan panel its empty state before any session has been selected.
        explainStatement(database, connection, "", "", statementPlanPanel);
        statementTabs.getModel().addChangeListener(new ChangeListener() {
                    public final void stateChanged(ChangeEvent e)
                    {
                    }
                });
        grid.addTab("Current Statement", IconLoader.getIcon("TAB_CURRENTSTATEMENT"), statementTabs);
        grid.addTab("Open Cursors", IconLoader.getIcon("TAB_OPENCURSOR"), btmSplit);
        mainSplit =
            new JSplitPane(
            JSplitPane.VERTICAL_SPLIT, segmentScroll, grid);
        // The segment table gets the first 250 pixels of height.
        mainSplit.setDividerLocation(250);
        // This must run inside createPanels(): it creates refreshButton, which setExecuting()
        // uses, and it fills the size combo that loadSettings() selects from.
        buildToolbar();
        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(mainSplit, BorderLayout.CENTER);
    }

    /**
     * Bind the size unit combo box. On selection of a new unit ("Bytes" /
     * "KB" / "MB") we update the RollbackSegmentStatsTableModel, re-render headers,
     * repaint, and persist the settings.
     */
    private void bindSizeCombo()
    {
        sizeCombo.addItemListener(new ItemListener() {
                               public final void itemStateChanged(ItemEvent e)
                               {
                                   // 1 is ItemEvent.SELECTED. The matching deselect event is
                                   // ignored, so each unit change is handled once.
                                   if (e.getStateChange() == 1)
                                   {
                                       String value =
                                           (String) sizeCombo.getSelectedItem();
                                        segmentModel.setUnit(value);
                                        segmentModel.fireTableDataChanged();
                                        // After the data change, the model's headers are
                                        // re-applied to the visible columns.
                                        segmentModel.copyHeaders(segmentTable.getColumnModel());
                                        mainSplit.repaint();
                                        saveSettings();
                                    }
                               }
                           });
    }

    /**
     * Builds the small panel containing the "Size" label plus the
     * {@code AutoCompleteComboBox} (with the three unit options pre-populated).
     */
    private JPanel createSizeSelector()
    {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Size:"));
        p.add(sizeCombo);
        // The items are added on every call. This method is only called once, from buildToolbar().
        sizeCombo.addItem("Bytes");
        sizeCombo.addItem("KB");
        sizeCombo.addItem("MB");
        return p;
    }

    /**
     * Cycles the size-unit combo: Bytes -> KB -> MB -> Bytes; with no
     * selection it selects KB.
     */
    @Override
    public final void onRefreshComplete()
    {
        String currentSize =
            sizeCombo.getSelectedText();
        // Any text other than the three units leaves the selection unchanged. A change of
        // selection runs the combo's item listener, which re-renders the table and saves the
        // settings.
        if (currentSize == null)
            sizeCombo.setSelectedItem("KB");
        else if (currentSize.equals("Bytes"))
            sizeCombo.setSelectedItem("KB");
        else if (currentSize.equals("KB"))
            sizeCombo.setSelectedItem("MB");
        else if (currentSize.equals("MB"))
            sizeCombo.setSelectedItem("Bytes");
    }

    /**
     * Single dispatcher for both toolbar and popup-menu clicks. The action
     * command string is the dispatch key — see the buttons / menu items
     * built in {@link #buildToolbar()} / {@link #buildPopupMenu()}.
     */
    public final void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // Unknown commands are ignored. Each toolbar button and menu item carries one of these
        // five strings.
        if (command.equals("REFRESH"))
            refreshAll();
        else
            if (command.equals("CREATE_ROLLBACK"))
                createSegment();
            else
                if (command.equals("ALTER_ROLLBACK"))
                    alterSegment();
                else
                    if (command.equals("DROP_ROLLBACK"))
                        dropSegment();
                    else
                        if (command.equals("VIEW_ROLLBACK"))
                            viewSegment();
    }

    /** @return the currently-selected segment model row (or null). */
    private RollbackSegmentInfo getSelectedSegment()
    {
        RollbackSegmentInfo rs = null;
        int row = segmentTable.getSelectedRow();
        if (row > -1)
        {
            row = segmentTable.toModelRow(row);
            rs = (RollbackSegmentInfo) segmentModel.getRowObject(row);
        }
        return rs;
    }

    /**
     * CREATE ROLLBACK SEGMENT — opens {@link RollbackSegmentDialog} in
     * create mode (1); refresh on save.
     */
    private void createSegment()
    {
        RollbackSegmentDialog dlg =
            new RollbackSegmentDialog(
            frame,
            database,
            connection,
            null,
            1);
        // The list is refreshed only when the dialog reports saved.
        dlg.show();
        if (dlg.saved)
            refreshAll();
    }

    /**
     * ALTER ROLLBACK SEGMENT — re-fetches the currently-selected segment via
     * {@link RollbackSegmentQueries#getRollbackSegment}, opens
     * {@link RollbackSegmentDialog} in edit mode (2); refresh on save.
     */
    private void alterSegment()
    {
        RollbackSegmentInfo info = getSelectedSegment();
        if (info != null)
        {
            String name = info.name;
            // The dialog gets a freshly queried definition looked up by name, not the table's row
            // object.
            RollbackSegmentInfo definition =
                RollbackSegmentQueries.getRollbackSegment(database, connection, name);
            RollbackSegmentDialog dlg =
                new RollbackSegmentDialog(
                frame,
                database,
                connection,
                definition,
                2);
            dlg.show();
            if (dlg.saved)
                refreshAll();
        }
    }

    /**
     * DROP ROLLBACK SEGMENT — confirmation dialog, then builds the DROP
     * statement via {@link RollbackSegmentSql#dropSql} and runs it via
     * {@link SqlBatchRunner#runStatements}. On success triggers
     * {@link #refreshAll()}.
     */
    private void dropSegment()
    {
        RollbackSegmentInfo info = getSelectedSegment();
        if (info != null)
        {
            String name = info.name;
            String question =
                "Are you sure you want to DROP the Rollback Segment " + name + "?";
            // Only a Yes answer runs the drop. Any other answer leaves the segment in
            // place.
            if (OptionDialogs.showOptionDialog(frame, question, "Drop Rollback Segment", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
                // The first two entries are passed to dropSql as sop1 and sop2.
                String[] point =
                    SqlTextParser.quoteMarkers(database);
                String sop1 = point[0];
                String sop2 = point[1];
                String ddl =
                    RollbackSegmentSql.dropSql(database, info, sop1, sop2);
                // If running the DDL fails, the method returns without refreshing, so the table
                // still lists the segment.
                if (!SqlBatchRunner.runStatements(frame, database, connection, true, ddl))
                    return;
                refreshAll();
            }
        }
    }

    /** VIEW ROLLBACK SEGMENT — dialog in view mode (3). */
    private void viewSegment()
    {
        RollbackSegmentInfo info = getSelectedSegment();
        if (info != null)
        {
            String name = info.name;
            RollbackSegmentInfo definition =
                RollbackSegmentQueries.getRollbackSegment(database, connection, name);
            RollbackSegmentDialog dlg =
                new RollbackSegmentDialog(
                frame,
                database,
                connection,
                definition,
                3);
            dlg.show();
        }
    }

    /**
     * Builds the toolbar: the refresh button, the create / alter / drop /
     * view buttons, then a panel with the auto-refresh widgets and the size
     * unit combo. The dispatched action command strings match
     * {@link #actionPerformed}.
     */
    private void buildToolbar()
    {
        autoRefreshBox.addActionListener(new ActionListener() {
                              public final void actionPerformed(ActionEvent e)
                              {
                                  // The inherited flag changes immediately and the setting is
                                  // persisted on each toggle.
                                  refreshEnabled = autoRefreshBox.isSelected();
                                  saveSettings();
                              }
                          });
        refreshSpinner.addChangeListener(new ChangeListener() {
                              public final void stateChanged(ChangeEvent e)
                              {
                                  Integer interval =
                                      (Integer) refreshSpinner.getValue();
                                  // The interval takes effect at once. Every spinner step is
                                  // persisted.
                                  refreshInterval = interval;
                                  saveSettings();
                              }
                          });
        JPanel refreshInfo =
            new JPanel(new FlowLayout(FlowLayout.LEFT));
        refreshInfo.add(new JLabel("Refresh (secs)"));
        refreshInfo.add(refreshSpinner);
        refreshInfo.add(new JSeparator());
        refreshInfo.add(autoRefreshBox);
        refreshSpinner.setPreferredSize(new Dimension(50, 20));
        // "REFRESH" and the four commands below must match the strings compared in
        // actionPerformed().
        refreshButton = new IconButton(IconLoader.getIcon("MENU_REFRESH"),"REFRESH", this, IconLoader.getString("TOOLBAR_REFRESH"));
        toolBar.add(refreshButton);
        toolBar.addSeparator();
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_NEW"),"CREATE_ROLLBACK", this, IconLoader.getString("MENU_DBA_TOOLS_CREATE_ROLLBACK")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_EDIT"),"ALTER_ROLLBACK", this, IconLoader.getString("MENU_DBA_TOOLS_ALTER_ROLLBACK")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_DELETE"),"DROP_ROLLBACK", this, IconLoader.getString("MENU_DBA_TOOLS_DROP_ROLLBACK")));
        toolBar.add(new IconButton(IconLoader.getIcon("MENU_SCHEMA_PROPERTIES"),"VIEW_ROLLBACK", this, IconLoader.getString("MENU_DBA_TOOLS_VIEW_ROLLBACK")));
        toolBar.addSeparator();
        // This call also adds the three unit items to the combo, which loadSettings() later
        // selects from.
        refreshInfo.add(createSizeSelector());
        toolBar.add(refreshInfo);
    }

    /**
     * Builds the segment-table right-click menu with four entries:
     * Create / Alter / Drop / (separator) / View. All entries dispatch via
     * {@link #actionPerformed}.
     */
    private void buildPopupMenu()
    {
        // This replaces the menu created at declaration. The segment table is given this new
        // instance afterwards.
        this.popupMenu = new JPopupMenu();
        // -- Create rollback segment
        JMenuItem createItem =
            new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_CREATE_ROLLBACK"), IconLoader.getIcon("MENU_SCHEMA_NEW"));
        createItem.addActionListener(RollbackSegmentsPanel.this);
        createItem.setActionCommand("CREATE_ROLLBACK");
        // -- Alter rollback segment
        JMenuItem alterItem =
            new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ALTER_ROLLBACK"), IconLoader.getIcon("MENU_SCHEMA_EDIT"));
        alterItem.addActionListener(RollbackSegmentsPanel.this);
        alterItem.setActionCommand("ALTER_ROLLBACK");
        // -- Drop rollback segment
        JMenuItem dropItem =
            new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_DROP_ROLLBACK"), IconLoader.getIcon("MENU_SCHEMA_DELETE"));
        dropItem.addActionListener(RollbackSegmentsPanel.this);
        dropItem.setActionCommand("DROP_ROLLBACK");
        // -- View rollback segment
        JMenuItem viewItem =
            new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_VIEW_ROLLBACK"), IconLoader.getIcon("MENU_SCHEMA_PROPERTIES"));
        viewItem.addActionListener(RollbackSegmentsPanel.this);
        viewItem.setActionCommand("VIEW_ROLLBACK");
        popupMenu.add(createItem);
        popupMenu.add(alterItem);
        popupMenu.add(dropItem);
        popupMenu.addSeparator();
        popupMenu.add(viewItem);
    }

    /** @return "Rollback Segments" — the console title. */
    @Override
    public final String getTitle()
    {
        return "Rollback Segments";
    }

    /** @return connection description followed by the title. */
    @Override
    public final String getDescription()
    {
        // This assumes database is set; with no database it throws a NullPointerException.
        return (database.getHost() + "@" + database.loginName) + " " + getTitle();
    }

    @Override
    public final Icon getIcon()
    {
        return IconLoader.getIcon("TAB_DBA_ROLLBACK");
    }

    @Override
    public final void execute()
    {
    }

    @Override
    public final void pump()
    {
    }
}
