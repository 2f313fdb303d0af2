package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Oracle Instance Manager: the database and instance properties read by
 * DatabaseInfoQueries.queryDatabaseInfo (name, instance, host, version, startup time, uptime,
 * restricted and archive log mode, version banners). F5 reloads, Ctrl+F finds a text in the
 * properties and F3 finds the next row holding it.
 */
public final class InstanceManagerPanel extends ManagerPanel implements ActionListener {

    /** The views queryDatabaseInfo reads; the login must be able to select from all of them. */
    private static NamePair[] systemViews = {new NamePair(false, "SYS", "V_$DATABASE"), new NamePair(false, "SYS", "V_$INSTANCE"), new NamePair(false, "SYS", "V_$VERSION")};

    private PropertiesTableModel propertiesModel = new PropertiesTableModel(null);
    private DataTable propertiesTable = new DataTable(propertiesModel, propertiesModel.columnModel);
    private NonFloatingToolBar toolBar = new NonFloatingToolBar();
    private JButton refreshButton;
    private String findText = null;

    public static NamePair[] getSystemViews() {
        return systemViews;
    }

    public InstanceManagerPanel(ServerProfile info) {
        super();
        connect(info);
        initComponents();
    }

    public InstanceManagerPanel(ServerProfile info, Connection conn) {
        super();
        bind(info, conn);
        initComponents();
    }

    public InstanceManagerPanel(ServerProfile info, Connection conn, boolean isRemote) {
        super();
        bindConnection(info, conn, isRemote);
        initComponents();
    }

    private void initComponents() {
        // The keys work anywhere in the panel.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "refresh");
        getActionMap().put("refresh", new RefreshAllAction(this));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "find");
        getActionMap().put("find", new PanelAction(this));
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "findNext");
        getActionMap().put("findNext", new DelegatingAction(this));

        refreshButton = new IconButton(IconLoader.getIcon("MENU_REFRESH"), "REFRESH", this, IconLoader.getString("TOOLBAR_REFRESH"));
        toolBar.add(refreshButton);

        JScrollPane scroller = new JScrollPane(propertiesTable);
        scroller.getViewport().setBackground(Color.WHITE);
        // Tab 0 is row 0 in onRowLoaded.
        tabs.addTab("Instance", IconLoader.getIcon("TAB_INSTANCE"), scroller);

        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);

        refreshAll();
    }

    // ManagerPanel overrides

    @Override
    public final int getRowCount() {
        return tabs.getTabCount();
    }

    @Override
    public final void onRowLoaded(int row, boolean showProgress) {
        if (row == 0) {
            ArrayList rows = DatabaseInfoQueries.queryDatabaseInfo(database, connection);
            propertiesModel.setRows(rows);
            propertiesTable.setModel(propertiesModel);
        }
    }

    @Override
    public final void setExecuting(boolean flag) {
        super.setExecuting(flag);
        // No second load can start while one runs.
        refreshButton.setEnabled(!flag);
    }

    /**
     * Closes the connection this panel holds; close errors are ignored.
     */
    @Override
    public final int closeCode(boolean forceClose, boolean silent, boolean able2Cancel) {
        super.closeCode(forceClose, silent, able2Cancel);
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
            }
        }
        return 1;
    }

    // Find

    /**
     * Asks for a text and selects the first row holding it, ignoring case. A cancelled or empty
     * prompt changes nothing.
     */
    public final void find() {
        String text = OptionDialogs.promptTextWithDefault(this, "Find what:", "Find", JOptionPane.QUESTION_MESSAGE, findText);
        if (text == null || text.length() == 0) {
            return;
        }
        findText = text;
        findFrom(0);
    }

    /**
     * Selects the next row after the selected one that holds the last text searched for. Without
     * an earlier search it asks for the text first.
     */
    public final void findNext() {
        if (findText == null) {
            find();
            return;
        }
        findFrom(propertiesTable.getSelectedRow() + 1);
    }

    private void findFrom(int start) {
        String wanted = findText.toLowerCase();
        for (int row = start; row < propertiesModel.getRowCount(); row++) {
            for (int col = 0; col < propertiesModel.getColumnCount(); col++) {
                Object value = propertiesModel.getValueAt(row, col);
                if (value != null && value.toString().toLowerCase().indexOf(wanted) >= 0) {
                    propertiesTable.setRowSelectionInterval(row, row);
                    propertiesTable.scrollRectToVisible(propertiesTable.getCellRect(row, 0, true));
                    return;
                }
            }
        }
        OptionDialogs.showMessage(this, "'" + findText + "' was not found.", "Find", JOptionPane.INFORMATION_MESSAGE);
    }

    public final void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("REFRESH")) {
            refreshAll();
        }
    }

    // PanelView

    @Override
    public final String getTitle() {
        return "Instance Manager";
    }

    @Override
    public final String getDescription() {
        return database.getDisplayName() + "@" + database.host + " Instance Manager";
    }

    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TAB_INSTANCE");
    }

    @Override
    public final void execute() {
    }

    @Override
    public final void pump() {
    }
}
