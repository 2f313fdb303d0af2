/*
 * Shows Oracle server statistics in three tabs: instance statistics with a minimum-value filter,
 * system event waits, and latches. Each constructor sets up the connection its own way and then
 * runs initComponents, which builds the tabs, loads saved options, wires listeners and calls
 * refreshAll. Loading is driven through getRowCount and onRowLoaded, with each row index matching
 * a tab index, and onAutoRefresh refreshes all three. The auto-refresh flag, interval and filter
 * text are saved to AppConfig whenever they change or the filter field loses focus.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public final class OracleStatisticsPanel
        extends ManagerPanel implements ActionListener {

    /**
     * Returns the shared static array itself rather than a copy, so callers see the same entries.
     */
    public static NamePair[] getStatisticsTables() {
        return statisticsTables;
    }

    public OracleStatisticsPanel(ServerProfile info) {
        super(true);

        connect(info);

        initComponents();
    }

    public OracleStatisticsPanel(ServerProfile info, Connection conn) {
        super(true);

        bind(info, conn);

        initComponents();
    }

    public OracleStatisticsPanel(ServerProfile info, Connection conn,
                                 boolean isRemote) {
        super(true);

        bindConnection(info, conn, isRemote);

        initComponents();
    }

    /**
     * addListeners runs after loadSettings. If the order were reversed, setting the loaded values
     * on the box and spinner would fire the save listeners and write the settings straight back.
     */
    private void initComponents() {
        buildTabs();
        loadSettings();
        addListeners();

        refreshAll();
    }

    // private members

    private static NamePair[] statisticsTables = {new NamePair(false, "SYS", "V_$SYSSTAT"), new NamePair(false, "SYS", "V_$SYSTEM_EVENT"), new NamePair(false, "SYS", "V_$LATCH")};

    /**
     * Used on latch columns 2, 4 and 6 after each latch load.
     */
    private ProgressCellRenderer numericRenderer = new ProgressCellRenderer(100);

    private StatisticsTableModel instanceModel = new StatisticsTableModel(null);
    private DataTable instanceTable = new DataTable(instanceModel, instanceModel.columnModel);

    private LatchStatisticsTableModel latchModel = new LatchStatisticsTableModel(null);
    private DataTable latchTable = new DataTable(latchModel, latchModel.columnModel);

    private SystemEventWaitTableModel waitModel = new SystemEventWaitTableModel(null);
    private DataTable waitTable = new DataTable(waitModel, waitModel.columnModel);

    private StatsColumnModel instanceStatsModel = new StatsColumnModel(null);
    private DataTable instanceStatsTable = new DataTable(instanceStatsModel, instanceStatsModel.columnModel);

    /**
     * Holds the unfiltered result of the last tab-0 load, so applyFilter can refilter without
     * querying again. It stays null until the first load.
     */
    private ArrayList statsRows = null;

    /**
     * The spinner starts at 10 seconds, with a minimum of 5, no upper bound and a step of 1.
     */
    private JSpinner refreshSpinner = new JSpinner(new SpinnerNumberModel(new Integer(10), new Integer(5), null, new Integer(1)));
    private JCheckBox autoRefreshBox = new JCheckBox("Auto Refresh data?", false);
    private JButton refreshButton;

    private JTextField filterField = new JTextField();
    private NonFloatingToolBar toolBar = new NonFloatingToolBar();
    private NonFloatingToolBar filterBar = new NonFloatingToolBar();

    // ManagerPanel overrides

    @Override
    public final int closeCode(boolean forceClose, boolean silent, boolean able2Cancel) {
        // The connection is closed after the base close, and close errors are ignored. The method
        // always returns 1.
        super.closeCode(forceClose, silent, able2Cancel);

        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
            }
        }

        return 1;
    }

    @Override
    public final void onAutoRefresh() {
        refreshAllTabs();
    }

    /**
     * The indices follow the tab order: 0 is instance stats, 1 is waits and 2 is latches.
     */
    private void refreshAllTabs() {
        refreshRow(0);
        refreshRow(1);
        refreshRow(2);
    }

    @Override
    public final int getRowCount() {
        // The row count equals the tab count, which is three after buildTabs and matches the
        // indices handled in onRowLoaded.
        return tabs.getTabCount();
    }

    @Override
    public final void onRowLoaded(int row, boolean first) {
        // Each branch wraps its query in a PerformanceTimer built from the enabled flag and logs
        // the elapsed time. Row 0 keeps the full list in statsRows and shows it through
        // applyFilter instead of setting rows directly.
        if (row == 0) {
            PerformanceTimer timer = new PerformanceTimer(enabled);
            timer.start();
            statsRows = DatabaseInfoQueries.querySystemStats(database, connection);
            timer.stop();
            timer.logElapsed("ServerStatistics :: ExtractInstance.getInstanceSummary()");

            applyFilter(row);

        } else if (row == 1) {
            PerformanceTimer timer = new PerformanceTimer(enabled);
            timer.start();
            ArrayList rows = SystemEventReader.readSystemEvents(database, connection);
            timer.stop();
            timer.logElapsed("ServerStatistics :: ExtractWaits.getWaitStats()");

            waitModel.setRows(rows);
            waitTable.setModel(waitModel);

        } else if (row == 2) {
            PerformanceTimer timer = new PerformanceTimer(enabled);
            timer.start();
            ArrayList rows = LatchStatsQuery.queryLatchStats(database, connection);
            timer.stop();
            timer.logElapsed("ServerStatistics :: ExtractLatches.getLatchStats()");

            latchModel.setRows(rows);
            latchTable.setModel(latchModel);

            // The progress renderer is reapplied on every latch load, after the model is set on
            // the table.
            TableColumn column = latchTable.getColumnModel().getColumn(2);
            column.setCellRenderer(numericRenderer);
            column = latchTable.getColumnModel().getColumn(4);
            column.setCellRenderer(numericRenderer);
            column = latchTable.getColumnModel().getColumn(6);
            column.setCellRenderer(numericRenderer);
        }
    }

    /**
     * Only row 0 has a filter. Empty text shows every row; otherwise rows whose limit is at least
     * the typed number are kept. For example, filter "1000" keeps limits of 1000 and 5000 and
     * drops 999.
     */
    public final void applyFilter(int row) {
        if (row == 0) {
            // Before the first load there is nothing to filter.
            if (statsRows == null) {
                return;
            }

            String sfilter = filterField.getText().trim();
            if (sfilter.length() > 0) {
                long lowerBound = Long.parseLong(sfilter);
                ArrayList filtered;
                filtered = new ArrayList();
                for (int i = 0; i < statsRows.size(); i++) {
                    Measure stat = (Measure) statsRows.get(i);
                    if (stat.limit.longValue() >= lowerBound) {
                        filtered.add(stat);
                    }
                }
                // The model receives a fresh list, so statsRows stays whole for later filter
                // changes.
                instanceStatsModel.setRows(filtered);
            } else {
                instanceStatsModel.setRows(statsRows);
            }

            instanceStatsTable.setModel(instanceStatsModel);
        }
    }

    // private methods

    private void buildTabs() {
        // F5 refreshes while any child of the panel has focus.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("F5"), "refresh");
        getActionMap().put("refresh", new RefreshAllAction(this));

        buildToolbar();
        buildFilterBar();

        // Only the Instance Stats pane carries the filter bar above its table.
        JScrollPane statsScroller = new JScrollPane(instanceStatsTable);
        statsScroller.getViewport().setBackground(Color.WHITE);

        JPanel statsPane = new JPanel(new BorderLayout());
        statsPane.add(filterBar, BorderLayout.NORTH);
        statsPane.add(statsScroller, BorderLayout.CENTER);

        // Tabs must be added in this order, because the tab index doubles as the row index in
        // onRowLoaded.
        tabs.addTab("Instance Stats", IconLoader.getIcon("TAB_INSTANCE"), statsPane);

        JScrollPane instanceScroller = new JScrollPane(instanceTable);
        instanceScroller.getViewport().setBackground(Color.WHITE);

        JScrollPane latchScroller = new JScrollPane(latchTable);
        latchScroller.getViewport().setBackground(Color.WHITE);

        JScrollPane waitScroller = new JScrollPane(waitTable);
        waitScroller.getViewport().setBackground(Color.WHITE);

        tabs.addTab("Waits", IconLoader.getIcon("TAB_DBWAIT"), waitScroller);
        tabs.addTab("Latches", IconLoader.getIcon("TAB_DBLATCH"), latchScroller);

        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Writes the three options back to AppConfig. Each change reaches it through requestSave.
     */
    private void saveSettings() {
        Properties p = AppConfig.getSettings();

        String isAutoRefresh = Boolean.toString(autoRefreshBox.isSelected());
        String secs = refreshSpinner.getValue().toString();
        String filter = filterField.getText();

        p.setProperty("dbatools.oracle.statistics.autorefresh", isAutoRefresh);
        p.setProperty("dbatools.oracle.statistics.refreshsec", secs);
        p.setProperty("dbatools.oracle.statistics.statfiltervalue", filter);

        AppConfig.setSettings(p);
    }

    /**
     * Missing options default to off, 10 seconds and empty text. The values are also copied into
     * refreshEnabled and refreshInterval, because the control listeners only update those on later
     * changes.
     */
    private void loadSettings() {
        boolean isAutoRefresh;
        isAutoRefresh = OptionSettings.getPropertyBool("dbatools.oracle.statistics.autorefresh", false);
        int secs;
        secs = OptionSettings.getPropertyInt("dbatools.oracle.statistics.refreshsec", 10);
        String filter;
        filter = OptionSettings.getProperty(
                "dbatools.oracle.statistics.statfiltervalue", "");

        autoRefreshBox.setSelected(isAutoRefresh);
        refreshSpinner.setValue(new Integer(secs));
        filterField.setText(filter);

        refreshEnabled = autoRefreshBox.isSelected();
        refreshInterval = ((Integer) refreshSpinner.getValue()).intValue();
    }

    @Override
    public final void onRowDone() {
        tabs.repaint();
    }

    @Override
    public final void setExecuting(boolean flag) {
        super.setExecuting(flag);

        // The refresh button is disabled while a load is running and enabled again afterwards.
        refreshButton.setEnabled(!flag);
    }

    /**
     * The filter is reapplied and saved only when the field loses focus. The checkbox and spinner
     * save on every change.
     */
    private void addListeners() {
        filterField.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
            }

            public final void focusLost(FocusEvent e) {
                applyFilter(0);
                OracleStatisticsPanel.requestSave(OracleStatisticsPanel.this);
            }
        });

        autoRefreshBox.getModel().addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                OracleStatisticsPanel.requestSave(OracleStatisticsPanel.this);
            }
        });
        refreshSpinner.getModel().addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                OracleStatisticsPanel.requestSave(OracleStatisticsPanel.this);
            }
        });
    }

    private void buildToolbar() {
        refreshSpinner.setPreferredSize(new Dimension(50, 20));
        // These listeners keep the base-class refresh fields in step with the controls. Persisting
        // the values is left to addListeners.
        autoRefreshBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                refreshEnabled = autoRefreshBox.isSelected();
            }
        });

        refreshSpinner.addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                Integer value = (Integer) refreshSpinner.getValue();
                refreshInterval = value.intValue();
            }
        });

        JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pane.add(new JLabel("Refresh (secs)"));
        pane.add(refreshSpinner);
        pane.add(autoRefreshBox);

        // The button sends the "REFRESH" command to this panel's actionPerformed.
        refreshButton = new IconButton(IconLoader.getIcon("MENU_REFRESH"), "REFRESH", this, IconLoader.getString("TOOLBAR_REFRESH"));
        toolBar.add(refreshButton);
        toolBar.addSeparator();
        toolBar.add(pane);
    }

    private void buildFilterBar() {
        filterField.setPreferredSize(new Dimension(50, 20));
        filterField.setDocument(new DigitsOnlyDocument());

        JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pane.add(filterField);

        filterBar.add(new JLabel(" Only stats with values >="));
        filterBar.add(pane);
    }

    /**
     * The toolbar refresh button and F5 both lead to a full refresh.
     */
    public final void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("REFRESH")) {
            refreshAll();
        }
    }

    @Override
    public final String getTitle() {
        return "Server Statistics";
    }

    @Override
    public final String getDescription() {
        // For example, with display name ORCL and host dbhost this gives "ORCL@dbhost Server
        // Statistics".
        return database.getDisplayName() + "@" + database.host + " " + "Server Statistics";
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TAB_DBA_STATISTICS");
    }

    @Override
    public final void execute() {
    }

    @Override
    public final void pump() {
    }

    /**
     * Static helper so the anonymous listeners can reach the private saveSettings.
     */
    public static void requestSave(OracleStatisticsPanel p) {
        p.saveSettings();
    }

    public static JCheckBox getAutoRefreshBox(OracleStatisticsPanel p) {
        return p.autoRefreshBox;
    }

    public static JSpinner getRefreshSpinner(OracleStatisticsPanel p) {
        return p.refreshSpinner;
    }
}
