/*
 * Shows Oracle tablespace storage in up to seven tabs: a tree of tablespaces and their datafiles,
 * flat tablespace and datafile tables built from that tree, and four tabs (segments per
 * tablespace, free-space fragmentation, file IO, object IO) that load only once opened. Each tab
 * index doubles as a ManagerPanel row. onRowRefreshed runs the queries into list fields, and
 * onRowLoaded hands those lists to the table models. Row 0 refills the shared NodeIndex, from
 * which the tree model and both flat tables are rebuilt. Toolbar and popup commands open dialogs
 * and, after a save, reload only the affected tablespace node.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

/**
 * Tab indexes serve as row numbers everywhere: 0 Tree, 1 Tablespaces, 2 Datafiles, 3 Objects, 4
 * Fragmentation, 5 File IO Stats, 6 Object IO Stats. buildTabs fixes this order by the order in
 * which it adds the tabs. Query results wait in the ArrayList fields between onRowRefreshed and
 * onRowLoaded, and the four Loaded flags record which lazy tabs have been opened.
 */
public final class StorageManagerPanel extends ManagerPanel implements ActionListener
{
    /**
     * Built with 95 and shared by tree column 8, tablespace table column 7 and datafile table
     * column 8; one instance serves all three columns.
     */
    private ProgressCellRenderer warnRenderer;
    /**
     * Built with 100 and shared by tree column 9, tablespace table column 8 and File IO columns 5
     * and 8.
     */
    private ProgressCellRenderer fullRenderer;
    /**
     * Pattern 00.00 gives at least two integer digits and exactly two fraction digits: 5.5 becomes
     * "05.50", 75 becomes "75.00" and 100 becomes "100.00".
     */
    private DecimalFormat percentFormat;
    /**
     * Filled in the static block; queriesFor returns this list for legacy profiles.
     */
    private static NamePair[] legacyQueries;
    /**
     * Filled in the static block; the same names as legacyQueries plus one more entry, returned
     * for non-legacy profiles.
     */
    private static NamePair[] queries;
    /**
     * Holds every tree node by the id nextId gave it, plus the root. It is cleared and refilled on
     * each row 0 load, and selectedTablespace and removeTablespaceNode look nodes up here.
     */
    private NodeIndex nodeMap;
    /**
     * Replaced on every buildTree call. Nodes built in buildTablespaceNode receive whichever
     * instance is current at that moment.
     */
    private ObjectTreeTableModel treeModel;
    /**
     * Also replaced on every buildTree call, together with its listeners and renderers, so any
     * reference to an older tree is stale afterwards.
     */
    private ExplainTreeTable tree;
    /**
     * Each tab's content sits inside a LoadingOverlayPanel, and prepareRow switches it between the
     * loading view and the content.
     */
    private LoadingOverlayPanel treeTab;
    private LoadingOverlayPanel tablespaceTab;
    private LoadingOverlayPanel datafileTab;
    private LoadingOverlayPanel objectTab;
    private LoadingOverlayPanel fragmentTab;
    private LoadingOverlayPanel fileIoTab;
    /**
     * Assigned only when buildTabs adds the Object IO Stats tab (Oracle10, non-legacy); otherwise
     * it stays null.
     */
    private LoadingOverlayPanel objectIoTab;
    /**
     * TablespaceInfo entries from the row 0 refresh, replaced by the list with datafiles attached,
     * then read by the row 0 load.
     */
    private ArrayList tablespaces;
    /**
     * Segments of the tablespace chosen in tablespaceCombo. Written by the row 3 refresh and by
     * the combo listener; null after "<None>" is chosen.
     */
    private ArrayList tablespaceObjects;
    /**
     * Free-space rows written by the row 4 refresh and shown by the row 4 load.
     */
    private ArrayList fragments;
    /**
     * File IO rows written by the row 5 refresh and shown by the row 5 load.
     */
    private ArrayList fileStats;
    /**
     * Object IO rows, queried only for Oracle10 non-legacy profiles.
     */
    private ArrayList objectStats;
    /**
     * Set true the first time row 3 is refreshed with loading true, and never reset. allIndexes
     * and isRowEnabled read it.
     */
    private boolean objectsLoaded;
    private boolean fragmentsLoaded;
    private boolean ioLoaded;
    private boolean objectIoLoaded;
    /**
     * Holds the tree's scroll pane. buildTree empties and refills it, so the Tree tab keeps the
     * same container while the tree inside changes.
     */
    private JPanel treePanel;
    private ExtentTableModel emptyModel;
    private TablespaceUsageTableModel tablespaceModel;
    private DataTable tablespaceTable;
    private ObjectFileTableModel datafileModel;
    private DataTable datafileTable;
    private StorageObjectTableModel objectModel;
    private DataTable objectTable;
    private TablespaceStatsModel fragmentModel;
    private DataTable fragmentTable;
    private TablespaceFileIoTableModel fileIoModel;
    private DataTable fileIoTable;
    private ObjectIoTableModel objectIoModel;
    private DataTable objectIoTable;
    /**
     * Both menus stay null until createPopupMenus runs inside buildTabs.
     */
    private JPopupMenu datafileMenu;
    private JPopupMenu tablespaceMenu;
    /**
     * Lists "<None>" first and then each tablespace name. Its selection decides which segments the
     * Objects tab shows.
     */
    private AutoCompleteComboBox tablespaceCombo;
    /**
     * Holds Bytes, KB and MB. The chosen unit is applied to the tree and four table models and
     * stored in the settings.
     */
    private AutoCompleteComboBox sizeCombo;
    private NonFloatingToolBar toolBar;
    /**
     * Sits above the Objects table and carries tablespaceCombo.
     */
    private NonFloatingToolBar filterBar;
    /**
     * Created in buildToolBar and kept so setExecuting can disable it while work runs.
     */
    private JButton refreshButton;
    
    /**
     * Opens its own connection through connect(database). All three constructors set up the same
     * fields and differ only in the connection call made before init.
     */
    public StorageManagerPanel(final ServerProfile database) {
        super(false, true);
        this.warnRenderer = new ProgressCellRenderer(95);
        this.fullRenderer = new ProgressCellRenderer(100);
        this.percentFormat = new DecimalFormat("00.00");
        this.nodeMap = new NodeIndex();
        this.objectsLoaded = false;
        this.fragmentsLoaded = false;
        this.ioLoaded = false;
        this.objectIoLoaded = false;
        this.treePanel = new JPanel(new BorderLayout());
        this.emptyModel = new ExtentTableModel(null);
        new DataTable(this.emptyModel, this.emptyModel.columnModel);
        this.tablespaceModel = new TablespaceUsageTableModel(null);
        this.tablespaceTable = new DataTable(this.tablespaceModel, this.tablespaceModel.columnModel);
        this.datafileModel = new ObjectFileTableModel(null);
        this.datafileTable = new DataTable(this.datafileModel, this.datafileModel.columnModel);
        this.objectModel = new StorageObjectTableModel(null);
        this.objectTable = new DataTable(this.objectModel, this.objectModel.columnModel);
        this.fragmentModel = new TablespaceStatsModel(null);
        this.fragmentTable = new DataTable(this.fragmentModel, this.fragmentModel.columnModel);
        this.fileIoModel = new TablespaceFileIoTableModel(null);
        this.fileIoTable = new DataTable(this.fileIoModel, this.fileIoModel.columnModel);
        this.objectIoModel = new ObjectIoTableModel(null);
        this.objectIoTable = new DataTable(this.objectIoModel, this.objectIoModel.columnModel);
        this.datafileMenu = null;
        this.tablespaceMenu = null;
        this.tablespaceCombo = new AutoCompleteComboBox();
        this.sizeCombo = new AutoCompleteComboBox();
        this.toolBar = new NonFloatingToolBar();
        this.filterBar = new NonFloatingToolBar();
        // init starts loading tabs 0 to 2, whose queries go through this.connection, so the
        // connection is set up first.
        this.connect(database);
        this.init();
    }
    
    /**
     * Uses the given connection through bind instead of opening one.
     */
    public StorageManagerPanel(final ServerProfile database, final Connection connection) {
        super(false, true);
        this.warnRenderer = new ProgressCellRenderer(95);
        this.fullRenderer = new ProgressCellRenderer(100);
        this.percentFormat = new DecimalFormat("00.00");
        this.nodeMap = new NodeIndex();
        this.objectsLoaded = false;
        this.fragmentsLoaded = false;
        this.ioLoaded = false;
        this.objectIoLoaded = false;
        this.treePanel = new JPanel(new BorderLayout());
        this.emptyModel = new ExtentTableModel(null);
        new DataTable(this.emptyModel, this.emptyModel.columnModel);
        this.tablespaceModel = new TablespaceUsageTableModel(null);
        this.tablespaceTable = new DataTable(this.tablespaceModel, this.tablespaceModel.columnModel);
        this.datafileModel = new ObjectFileTableModel(null);
        this.datafileTable = new DataTable(this.datafileModel, this.datafileModel.columnModel);
        this.objectModel = new StorageObjectTableModel(null);
        this.objectTable = new DataTable(this.objectModel, this.objectModel.columnModel);
        this.fragmentModel = new TablespaceStatsModel(null);
        this.fragmentTable = new DataTable(this.fragmentModel, this.fragmentModel.columnModel);
        this.fileIoModel = new TablespaceFileIoTableModel(null);
        this.fileIoTable = new DataTable(this.fileIoModel, this.fileIoModel.columnModel);
        this.objectIoModel = new ObjectIoTableModel(null);
        this.objectIoTable = new DataTable(this.objectIoModel, this.objectIoModel.columnModel);
        this.datafileMenu = null;
        this.tablespaceMenu = null;
        this.tablespaceCombo = new AutoCompleteComboBox();
        this.sizeCombo = new AutoCompleteComboBox();
        this.toolBar = new NonFloatingToolBar();
        this.filterBar = new NonFloatingToolBar();
        // The connection is bound before init for the same reason as in the first constructor.
        this.bind(database, connection);
        this.init();
    }
    
    /**
     * Passes closeConnection on to bindConnection; the rest matches the other constructors.
     */
    public StorageManagerPanel(final ServerProfile database, final Connection connection, final boolean closeConnection) {
        super(false, true);
        this.warnRenderer = new ProgressCellRenderer(95);
        this.fullRenderer = new ProgressCellRenderer(100);
        this.percentFormat = new DecimalFormat("00.00");
        this.nodeMap = new NodeIndex();
        this.objectsLoaded = false;
        this.fragmentsLoaded = false;
        this.ioLoaded = false;
        this.objectIoLoaded = false;
        this.treePanel = new JPanel(new BorderLayout());
        this.emptyModel = new ExtentTableModel(null);
        new DataTable(this.emptyModel, this.emptyModel.columnModel);
        this.tablespaceModel = new TablespaceUsageTableModel(null);
        this.tablespaceTable = new DataTable(this.tablespaceModel, this.tablespaceModel.columnModel);
        this.datafileModel = new ObjectFileTableModel(null);
        this.datafileTable = new DataTable(this.datafileModel, this.datafileModel.columnModel);
        this.objectModel = new StorageObjectTableModel(null);
        this.objectTable = new DataTable(this.objectModel, this.objectModel.columnModel);
        this.fragmentModel = new TablespaceStatsModel(null);
        this.fragmentTable = new DataTable(this.fragmentModel, this.fragmentModel.columnModel);
        this.fileIoModel = new TablespaceFileIoTableModel(null);
        this.fileIoTable = new DataTable(this.fileIoModel, this.fileIoModel.columnModel);
        this.objectIoModel = new ObjectIoTableModel(null);
        this.objectIoTable = new DataTable(this.objectIoModel, this.objectIoModel.columnModel);
        this.datafileMenu = null;
        this.tablespaceMenu = null;
        this.tablespaceCombo = new AutoCompleteComboBox();
        this.sizeCombo = new AutoCompleteComboBox();
        this.toolBar = new NonFloatingToolBar();
        this.filterBar = new NonFloatingToolBar();
        this.bindConnection(database, connection, closeConnection);
        this.init();
    }
    
    /**
     * Builds the UI, restores the stored size unit, wires the tablespace filter and starts the
     * first load. Later steps rely on components made by the earlier ones.
     */
    private void init() {
        // Creates the tabs, the toolbars and the size combo items, which loadSizeUnit needs in
        // order to select one.
        this.buildTabs();
        // Runs after the size listener exists, so a restored unit goes through the same path as a
        // user choice.
        this.loadSizeUnit();
        // Attaches the listener to tablespaceCombo only now, after buildFilterBar has placed the
        // combo.
        this.addSizeListener();
        // Loads only the Tree, Tablespaces and Datafiles tabs. Tabs 3 to 6 wait until they are
        // opened.
        this.refreshRows(new int[] { 0, 1, 2 });
    }
    
    /**
     * Legacy profiles get the 15-entry list; others get the 16-entry list that adds v$sql_plan.
     */
    public static NamePair[] queriesFor(final ServerProfile database) {
        if (database.isLegacy()) {
            return StorageManagerPanel.legacyQueries;
        }
        return StorageManagerPanel.queries;
    }
    
    /**
     * Reads the whole settings object, changes one key and writes it all back, so other stored
     * keys are kept. The key is the one loadSizeUnit reads.
     */
    private void saveSizeUnit() {
        final Properties newSettings = AppConfig.getSettings();
        newSettings.setProperty("dbatools.oracle.storage.sizebytes", this.sizeCombo.getSelectedText());
        AppConfig.setSettings(newSettings);
    }
    
    /**
     * Falls back to "MB" when the key is unset. It reads through OptionSettings, while
     * saveSizeUnit writes through AppConfig.
     */
    private void loadSizeUnit() {
        final String value = OptionSettings.getProperty("dbatools.oracle.storage.sizebytes", "MB");
        this.sizeCombo.setSelectedItem(value);
    }
    
    /**
     * For each tab 0 to 6, idleValue shows the loading overlay and busyValue shows the content.
     * Any other state, or a row outside 0 to 6, leaves the overlay unchanged.
     */
    @Override
    public final void prepareRow(final int row, final int stateValue) {
        if (row == 0) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.treeTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.treeTab.showContent();
        }
        else if (row == 1) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.tablespaceTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.tablespaceTab.showContent();
        }
        else if (row == 2) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.datafileTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.datafileTab.showContent();
        }
        else if (row == 3) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.objectTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.objectTab.showContent();
        }
        else if (row == 4) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.fragmentTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.fragmentTab.showContent();
        }
        else if (row == 5) {
            if (stateValue == StorageManagerPanel.idleValue) {
                this.fileIoTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.fileIoTab.showContent();
        }
        else {
            // Row 6 uses objectIoTab, which exists only when buildTabs added the Object IO Stats
            // tab.
            if (row != 6) {
                return;
            }
            if (stateValue == StorageManagerPanel.idleValue) {
                this.objectIoTab.showLoading();
                return;
            }
            if (stateValue != StorageManagerPanel.busyValue) {
                return;
            }
            this.objectIoTab.showContent();
        }
    }
    
    /**
     * Repaints the tab strip after a row finishes, so overlay changes become visible.
     */
    @Override
    public final void onRowDone() {
        this.tabs.repaint();
    }
    
    /**
     * The refresh button stays disabled for as long as the base class reports work in progress.
     */
    @Override
    public final void setExecuting(final boolean executing) {
        super.setExecuting(executing);
        this.refreshButton.setEnabled(!executing);
    }
    
    /**
     * Lazy tabs 3 to 6 report true only until their first load sets the flag; tabs 0 to 2 and any
     * other index report false. For example, after the Objects tab has been opened,
     * isRowEnabled(3) returns false.
     */
    @Override
    public final boolean isRowEnabled(final int row) {
        if (row == 3) {
            if (!this.objectsLoaded) {
                return true;
            }
            return false;
        }
        else if (row == 4) {
            if (!this.fragmentsLoaded) {
                return true;
            }
            return false;
        }
        else if (row == 5) {
            if (!this.ioLoaded) {
                return true;
            }
            return false;
        }
        else {
            if (row != 6) {
                return false;
            }
            if (!this.objectIoLoaded) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final int[] allIndexes() {
        // Starts from seven, the full tab count, and drops one slot for each lazy tab (Objects,
        // Fragmentation, File IO Stats, Object IO Stats) that has never been loaded, so a refresh
        // only re-queries tabs that have already been opened.
        int count = 7;
        if (!this.objectsLoaded) {
            --count;
        }
        if (!this.fragmentsLoaded) {
            --count;
        }
        if (!this.ioLoaded) {
            --count;
        }
        if (!this.objectIoLoaded) {
            --count;
        }
        // Worked example: with Objects and File IO Stats loaded, count is 7 - 2 = 5. The array
        // fills from the end, arr[4] = 5 and arr[3] = 3, and then slots 0 to 2 give [0, 1, 2, 3,
        // 5].
        final int[] arr = new int[count];
        if (this.objectIoLoaded) {
            --count;
            arr[count] = 6;
        }
        if (this.ioLoaded) {
            --count;
            arr[count] = 5;
        }
        if (this.fragmentsLoaded) {
            --count;
            arr[count] = 4;
        }
        if (this.objectsLoaded) {
            --count;
            arr[count] = 3;
        }
        // Slots 0 to 2 always exist because count starts at seven and at most four are dropped.
        arr[2] = 2;
        arr[1] = 1;
        arr[0] = 0;
        return arr;
    }
    
    /**
     * Runs the base close first and then closes this.connection, ignoring any SQLException. The
     * result is always 1, whatever the base call returned.
     */
    @Override
    public final int closeCode(final boolean confirm, final boolean wait, final boolean reopen) {
        super.closeCode(confirm, wait, reopen);
        if (this.connection != null) {
            try {
                this.connection.close();
            }
            catch (final SQLException ex) {}
        }
        return 1;
    }
    
    /**
     * Builds one tablespace node and one child per datafile, registering each in nodeMap. The
     * tablespace takes the next id first, and then each file in list order. Each file node
     * receives tsIndex as its second constructor argument and keeps its DatabaseFileInfo in link.
     */
    private ObjectNode buildTablespaceNode(final TablespaceInfo ts) {
        final NodeInfo row = new NodeInfo();
        row.name = ts.name;
        final int tsIndex = this.nodeMap.nextId();
        // info holds the TablespaceInfo, which selectedTablespace later returns for this node.
        final ObjectNode tsNode = new ObjectNode(new Integer(tsIndex), new Integer(-1), row, this.treeModel);
        tsNode.info = ts;
        this.nodeMap.add(tsNode);
        // Without datafiles only the name is filled. Owner, status and all size columns stay
        // unset.
        if (ts.files != null) {
            final Iterator iter = ts.files.iterator();
            row.owner = ts.owner;
            row.status = ts.status;
            row.blockSize = Integer.toString(ts.blockSize);
            row.contents = ts.contentType;
            row.logging = ts.logging;
            row.extentManagement = ts.extentManagement;
            row.segmentSpace = ts.segmentManagement;
            row.allocation = ts.allocationType;
            row.pctIncrease = ts.pctIncrease;
            row.maxExtents = ts.maxExtents;
            // Running totals: totalAlloc and totalMax both add each file's size converted to bytes
            // from df.unit and df.name; totalSize adds maxSize and totalCapacity adds totalSize. A
            // null maxSize or totalSize is skipped in its sum.
            BigDecimal totalAlloc = new BigDecimal(0);
            BigDecimal totalCapacity = new BigDecimal(0);
            BigDecimal totalSize = new BigDecimal(0);
            BigDecimal totalMax = new BigDecimal(0);
            while (iter.hasNext()) {
                final DatabaseFileInfo df = (DatabaseFileInfo)iter.next();
                final NodeInfo fileRow = new NodeInfo();
                final ObjectNode fileNode = new ObjectNode(new Integer(this.nodeMap.nextId()), new Integer(tsIndex), fileRow, this.treeModel);
                fileNode.link = df;
                fileRow.name = df.path;
                fileRow.path = df.directory;
                fileRow.contents = df.state;
                fileRow.owner = ts.owner;
                fileRow.status = ts.status;
                fileRow.tablespace = ts.name;
                fileRow.autoExtend = df.extension;
                // free and usedText are filled only when the file reports a value; otherwise those
                // cells stay unset.
                if (df.freeSize != null) {
                    fileRow.free = df.freeSize.toString();
                }
                if (df.usedSize != null) {
                    fileRow.usedText = df.usedSize.toString();
                }
                totalAlloc = totalAlloc.add(ByteSizeField.convertTextOrNull(df.unit, df.name, "Bytes", null));
                if (df.maxSize != null) {
                    totalSize = totalSize.add(df.maxSize);
                }
                if (df.totalSize != null) {
                    totalCapacity = totalCapacity.add(df.totalSize);
                }
                totalMax = totalMax.add(ByteSizeField.convertTextOrNull(df.unit, df.name, "Bytes", null));
                // Each size column is turned into bytes text through ByteSizeField, using the same
                // unit and value as the totals above.
                fileRow.size = ByteSizeField.convertText(df.unit, df.name, "Bytes", null);
                fileRow.maxSize = ByteSizeField.convertDecimal("Bytes", df.maxSize, "Bytes", null);
                fileRow.allocated = ByteSizeField.convertDecimal("Bytes", df.totalSize, "Bytes", null);
                // Per-file percent is (size - totalSize) / size, kept to 4 places with rounding
                // mode 1, which is ROUND_DOWN. For size 200 and totalSize 50 the result is 0.7500,
                // shown as 75.00.
                final BigDecimal fSize = ByteSizeField.convertTextOrNull(df.unit, df.name, "Bytes", null);
                BigDecimal percent;
                try {
                    percent = fSize.subtract(df.totalSize).divide(fSize, 4, 1);
                }
                catch (final Exception e) {
                    percent = new BigDecimal("0");
                }
                // Scaled to a percentage in double arithmetic, then formatted with two fraction
                // digits.
                final double pNum = percent.doubleValue() * 100.0;
                fileRow.used = this.percentFormat.format(pNum);
                // File nodes are appended in the order of ts.files and registered under the ids
                // taken above.
                tsNode.children.add(fileNode);
                this.nodeMap.add(fileNode);
            }
            // With an empty file list the tablespace's size and percent columns stay unset rather
            // than zero.
            if (ts.files.size() > 0) {
                row.size = ByteSizeField.convertDecimal("Bytes", totalAlloc, "Bytes", null);
                row.maxSize = ByteSizeField.convertDecimal("Bytes", totalSize, "Bytes", null);
                row.allocated = ByteSizeField.convertDecimal("Bytes", totalCapacity, "Bytes", null);
                String pText;
                // BigDecimal.compareTo returns only -1, 0 or 1, so this tests totalMax > 0; a zero
                // total shows 00.00 instead of dividing by zero.
                if (totalMax.compareTo(BigDecimal.ZERO) == 1) {
                    // Example: files of 100 and 300 bytes with totalSize 40 and 60 give totalMax
                    // 400 and totalCapacity 100, so (400 - 100) / 400 = 0.7500, shown as 75.00.
                    final BigDecimal percent = totalMax.subtract(totalCapacity).divide(totalMax, 4, 1);
                    final double pNum = percent.doubleValue() * 100.0;
                    pText = this.percentFormat.format(pNum);
                }
                else {
                    // Formatting 0 with percentFormat yields "00.00".
                    pText = this.percentFormat.format(0L);
                }
                row.used = pText;
            }
        }
        return tsNode;
    }
    
    /**
     * Re-reads one tablespace by name, attaches its datafiles, builds its node, appends it under
     * the root and re-sorts the root's children. It returns the node so callers can find its new
     * position.
     */
    private ObjectNode addTablespaceNode(final String name) {
        final TablespaceInfo ts = TablespaceReader.findTablespace(this.database, this.connection, name);
        
        final TablespaceInfo next = TablespaceReader.loadContainers(this.database, this.connection, ts);
        final ObjectNode tsNode = this.buildTablespaceNode(next);
        final ObjectNode root = this.nodeMap.root;
        root.children.add(tsNode);
        // Sorts by info.name ignoring case, treating a node without info as "". Because sorting
        // follows the add, indexOf on the root gives the node's sorted position.
        Collections.sort(root.children, new Comparator() {
            public final int compare(final Object a, final Object b) {
                final ObjectNode n1 = (ObjectNode)a;
                final ObjectNode n2 = (ObjectNode)b;
                final String v1 = (n1.info != null) ? n1.info.name : "";
                final String v2 = (n2.info != null) ? n2.info.name : "";
                return v1.compareToIgnoreCase(v2);
            }
        });
        return tsNode;
    }
    
    /**
     * Flattens every tablespace's children into one list for the Datafiles tab.
     */
    private ArrayList collectDatafiles(final ObjectNode root) {
        final ArrayList v = new ArrayList();
        for (final ObjectNode child : (ArrayList<ObjectNode>)root.children) {
            v.addAll(child.children);
        }
        // Nodes without info compare as "". Collections.sort is stable, so equal keys keep the
        // tree's order.
        Collections.sort(v, new Comparator() {
            public final int compare(final Object a, final Object b) {
                final ObjectNode n1 = (ObjectNode)a;
                final ObjectNode n2 = (ObjectNode)b;
                final String v1 = (n1.info != null) ? n1.info.name : "";
                final String v2 = (n2.info != null) ? n2.info.name : "";
                return v1.compareToIgnoreCase(v2);
            }
        });
        return v;
    }
    
    /**
     * Gives 7 when the Object IO Stats tab exists and 6 otherwise.
     */
    @Override
    public final int getRowCount() {
        return this.tabs.getTabCount();
    }
    
    /**
     * Runs the queries for one tab into the list fields; rows 1 and 2 query nothing because their
     * tables are rebuilt from the row 0 tree. For tabs 3 to 6, a call with loading true runs only
     * if the tab was never loaded, and a call with loading false runs only if it was. For example,
     * the first open of tab 4 queries and sets the flag, a second open is skipped, and a later
     * call with loading false queries again.
     */
    @Override
    public final void onRowRefreshed(final int row, final boolean loading) {
        final PerformanceTimer pt = new PerformanceTimer(ManagerPanel.enabled);
        if (row == 0) {
            // Row 0 does its work only on calls with loading false.
            if (loading) {
                return;
            }
            pt.start();
            // First fetches the bare tablespace list; the datafiles are attached in the next call.
            this.tablespaces = TablespaceReader.listTablespaces(this.database, this.connection);
            pt.stop();
            pt.logElapsed("StorageManager :: ExtractTablespace.getTablespaces()");
            pt.start();
            // The list is replaced by one whose entries carry datafiles. buildTablespaceNode fills
            // size columns only when ts.files is non-null.
            this.tablespaces = TablespaceReader.attachContainers(this.database, this.connection, this.tablespaces);
            pt.stop();
            pt.logElapsed("StorageManager :: ExtractTablespace.getTablespaceDatafilesByTablespace()");
        }
        else if (row == 1) {}
        else if (row == 2) {}
        else if (row == 3) {
            if (loading && this.objectsLoaded) {
                return;
            }
            if (!loading && !this.objectsLoaded) {
                return;
            }
            // The flag is set before the query, so it stays set even if the query returns nothing.
            this.objectsLoaded = true;
            // A null combo selection keeps the previous tablespaceObjects; "<None>" sets it to
            // null, which empties the table.
            final String tsName = (String)this.tablespaceCombo.getSelectedItem();
            if (tsName != null) {
                pt.start();
                this.tablespaceObjects = (tsName.equals("<None>") ? null : TablespaceQueries.queryTablespaceSegments(this.database, this.connection, tsName));
                pt.stop();
                pt.logElapsed("StorageManager :: ExtractStorage.getObjectsByTablespace()");
            }
            // The model is updated here as well as in onRowLoaded, so the Objects table changes as
            // soon as the query ends.
            this.objectModel.setRows(this.tablespaceObjects);
            this.objectTable.setModel(this.objectModel);
        }
        else if (row == 4) {
            if (loading && this.fragmentsLoaded) {
                return;
            }
            if (!loading && !this.fragmentsLoaded) {
                return;
            }
            this.fragmentsLoaded = true;
            pt.start();
            this.fragments = TablespaceQueries.queryTablespaceFreeSpace(this.database, this.connection);
            pt.stop();
            pt.logElapsed("StorageManager :: ExtractStorage.getFragmentation()");
        }
        else if (row == 5) {
            if (loading && this.ioLoaded) {
                return;
            }
            if (!loading && !this.ioLoaded) {
                return;
            }
            this.ioLoaded = true;
            pt.start();
            this.fileStats = TablespaceQueries.queryFileIoStats(this.database, this.connection);
            pt.stop();
            pt.logElapsed("StorageManager :: ExtractStorage.getFileIOStats()");
        }
        else if (row == 6) {
            if (loading && this.objectIoLoaded) {
                return;
            }
            if (!loading && !this.objectIoLoaded) {
                return;
            }
            // The flag is set before the version check, so on other profiles the tab still counts
            // as loaded without any query.
            this.objectIoLoaded = true;
            // Object IO stats are queried only for Oracle10 non-legacy profiles, the same
            // condition under which buildTabs adds the tab.
            if (!this.database.isOracle10() || this.database.isLegacy()) {
                return;
            }
            pt.start();
            this.objectStats = TablespaceQueries.queryObjectIoStats(this.database, this.connection);
            pt.stop();
            pt.logElapsed("StorageManager :: ExtractStorage.getObjectIOStats()");
        }
    }
    
    /**
     * Moves fetched data into the UI. For row 0 this means rebuilding the node index, the
     * tablespace combo, the tree and both flat tables.
     */
    @Override
    public final void onRowLoaded(final int row, final boolean loading) {
        new PerformanceTimer(ManagerPanel.enabled);
        if (row == 0) {
            if (loading) {
                return;
            }
            // Starts a fresh index whose root has id -1, a null parent and the label
            // "Tablespaces". This root is both registered and set as nodeMap.root.
            this.nodeMap.clear();
            final NodeInfo data = new NodeInfo();
            data.name = "Tablespaces";
            final ObjectNode rootNode = new ObjectNode(new Integer(-1), (Integer)null, data, this.treeModel);
            this.nodeMap.add(rootNode);
            this.nodeMap.root = rootNode;
            if (this.tablespaces != null) {
                boolean foundFlag = false;
                // The combo text is captured before it is cleared, so the user's filter can
                // survive the reload.
                final String lastSel = this.tablespaceCombo.getSelectedText();
                this.tablespaceCombo.removeAllItems();
                // "<None>" always comes first, and the combo listener ignores it.
                this.tablespaceCombo.addItem("<None>");
                // Root children follow the order of this.tablespaces; only later inserts through
                // addTablespaceNode re-sort them.
                for (final TablespaceInfo ts : (ArrayList<TablespaceInfo>)this.tablespaces) {
                    final ObjectNode tsNode = this.buildTablespaceNode(ts);
                    rootNode.children.add(tsNode);
                    this.tablespaceCombo.addItem(ts.name);
                    if (ts.name.equals(lastSel)) {
                        foundFlag = true;
                    }
                }
                // The old choice is reselected only if a tablespace of that name still exists;
                // otherwise the combo keeps whatever selection the refill left.
                if (lastSel != null) {
                    if (foundFlag) {
                        this.tablespaceCombo.selectByText(lastSel);
                    }
                }
            }
            // The tree must come first, because both table refreshes read their rows from
            // treeModel.getRoot().
            this.buildTree(this.nodeMap);
            this.refreshTablespaceTable();
            this.refreshDatafileTable();
        }
        else if (row == 1) {}
        else if (row == 2) {}
        else if (row == 3) {
            // Runs on every call for row 3, whatever the loading flag, showing the current
            // tablespaceObjects.
            this.objectModel.setRows(this.tablespaceObjects);
            this.objectTable.setModel(this.objectModel);
        }
        else if (row == 4) {
            this.fragmentModel.setRows(this.fragments);
            this.fragmentTable.setModel(this.fragmentModel);
        }
        else if (row == 5) {
            this.fileIoModel.setRows(this.fileStats);
            this.fileIoTable.setModel(this.fileIoModel);
            // Column indexes 5 and 8 must match the column order of TablespaceFileIoTableModel.
            fileIoTable.getColumnModel().getColumn(5).setCellRenderer(this.fullRenderer);
            fileIoTable.getColumnModel().getColumn(8).setCellRenderer(this.fullRenderer);
        }
        else if (row == 6) {
            // Uses the same version guard as the refresh, so objectStats is never shown on other
            // profiles.
            if (!this.database.isOracle10() || this.database.isLegacy()) {
                return;
            }
            this.objectIoModel.setRows(this.objectStats);
            this.objectIoTable.setModel(this.objectIoModel);
        }
    }
    
    /**
     * Builds the two right-click menus. Every item sends an action command to this panel, and
     * actionPerformed dispatches on those strings.
     */
    private void createPopupMenus() {
        this.tablespaceMenu = new JPopupMenu();
        this.datafileMenu = new JPopupMenu();
        final Icon createFileIcon = IconLoader.getIcon("MENU_DATAFILE_NEW");
        final JMenuItem createDatafileItem = new JMenuItem("Create Datafile", createFileIcon);
        createDatafileItem.addActionListener(this);
        createDatafileItem.setActionCommand("CREATE_DATAFILE");
        final Icon editFileIcon = IconLoader.getIcon("MENU_DATAFILE_EDIT");
        final JMenuItem alterDatafileItem = new JMenuItem("Alter Datafile", editFileIcon);
        alterDatafileItem.addActionListener(this);
        alterDatafileItem.setActionCommand("ALTER_DATAFILE");
        final Icon viewFileIcon = IconLoader.getIcon("MENU_DATAFILE_PROPERTIES");
        final JMenuItem viewDatafileItem = new JMenuItem("Datafile Properties", viewFileIcon);
        viewDatafileItem.addActionListener(this);
        viewDatafileItem.setActionCommand("VIEW_DATAFILE");
        this.datafileMenu.add(createDatafileItem);
        this.datafileMenu.add(alterDatafileItem);
        this.datafileMenu.addSeparator();
        // Datafile menu: Create and Alter, then a separator, then Properties.
        this.datafileMenu.add(viewDatafileItem);
        final Icon createTsIcon = IconLoader.getIcon("MENU_SCHEMA_NEW");
        final JMenuItem createTablespaceItem = new JMenuItem("Create Tablespace", createTsIcon);
        createTablespaceItem.addActionListener(this);
        createTablespaceItem.setActionCommand("CREATE_TABLESPACE");
        final Icon editTsIcon = IconLoader.getIcon("MENU_SCHEMA_EDIT");
        final JMenuItem alterTablespaceItem = new JMenuItem("Alter Tablespace", editTsIcon);
        alterTablespaceItem.addActionListener(this);
        alterTablespaceItem.setActionCommand("ALTER_TABLESPACE");
        final Icon dropTsIcon = IconLoader.getIcon("MENU_SCHEMA_DELETE");
        final JMenuItem dropTablespaceItem = new JMenuItem("Drop Tablespace", dropTsIcon);
        dropTablespaceItem.addActionListener(this);
        dropTablespaceItem.setActionCommand("DROP_TABLESPACE");
        // Only the Coalesce label comes from IconLoader.getString; the other labels are fixed
        // text.
        final String coaTsText = IconLoader.getString("MENU_DBA_TOOLS_COALESCE_TABLESPACE");
        final Icon coaTsIcon = IconLoader.getIcon("MENU_TABLESPACE_COALESCE");
        final JMenuItem coalesceTablespaceItem = new JMenuItem(coaTsText, coaTsIcon);
        coalesceTablespaceItem.addActionListener(this);
        coalesceTablespaceItem.setActionCommand("COALESCE_TABLESPACE");
        final Icon viewTsIcon = IconLoader.getIcon("MENU_SCHEMA_PROPERTIES");
        final JMenuItem viewTablespaceItem = new JMenuItem("Tablespace Properties", viewTsIcon);
        viewTablespaceItem.addActionListener(this);
        viewTablespaceItem.setActionCommand("VIEW_TABLESPACE");
        this.tablespaceMenu.add(createTablespaceItem);
        this.tablespaceMenu.add(alterTablespaceItem);
        this.tablespaceMenu.add(dropTablespaceItem);
        this.tablespaceMenu.addSeparator();
        this.tablespaceMenu.add(coalesceTablespaceItem);
        this.tablespaceMenu.addSeparator();
        // Tablespace menu: Create, Alter and Drop, then Coalesce, then Properties, with separators
        // between the groups.
        this.tablespaceMenu.add(viewTablespaceItem);
    }
    
    /**
     * Puts the renderers on tree columns 8 and 9, then sets each column's preferred width from the
     * model, finding the tree column by the model's column name.
     */
    private void configureColumns() {
        final TableColumn usedColumn = this.tree.getColumnModel().getColumn(8);
        usedColumn.setCellRenderer(this.warnRenderer);
        final TableColumn maxColumn = this.tree.getColumnModel().getColumn(9);
        maxColumn.setCellRenderer(this.fullRenderer);
        for (int i = 0; i < this.treeModel.getColumnCount(); ++i) {
            final TableColumn tc = this.tree.getColumn(this.treeModel.getColumnName(i));
            tc.setPreferredWidth(this.treeModel.getColumnWidth(i));
        }
    }
    
    /**
     * Discards the old tree and model and builds new ones from map with the current size unit. A
     * null unit leaves the model's own default. It runs once from buildTabs, after each row 0 load
     * and on each size change.
     */
    private void buildTree(final NodeIndex map) {
        final String sizeUnit = this.sizeCombo.getSelectedText();
        this.treePanel.removeAll();
        this.treeModel = new ObjectTreeTableModel(map);
        if (sizeUnit != null) {
            this.treeModel.setSizeUnit(sizeUnit);
        }
        this.tree = new ExplainTreeTable(this.database, this.treeModel);
        this.configureColumns();
        this.tree.setShowsRootHandles(true);
        // Single selection, so actions always see at most one node.
        this.tree.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tree.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(final ListSelectionEvent e) {
                final boolean adjusting = e.getValueIsAdjusting();
            }
        });
        this.tree.addMouseListener(new MouseListener() {
            public final void mouseClicked(final MouseEvent e) {
            }
            
            public final void mouseEntered(final MouseEvent e) {
            }
            
            public final void mouseExited(final MouseEvent e) {
            }
            
            public final void mousePressed(final MouseEvent e) {
                // BUTTON3 is the right button. Pressing it selects the row under the pointer
                // first, so the popup acts on that row.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    final int row = StorageManagerPanel.this.tree.rowAtPoint(e.getPoint());
                    StorageManagerPanel.this.tree.getSelectionModel().setSelectionInterval(row, row);
                }
            }
            
            public final void mouseReleased(final MouseEvent e) {
                // The popup is shown on release only when DateFormats reports a popup trigger.
                // Nothing is shown when neither check matches.
                if (e.getButton() == MouseEvent.BUTTON3 && DateFormats.isPopupEvent(e)) {
                    JPopupMenu menu = null;
                    if (StorageManagerPanel.this.selectionIsDatafile()) {
                        menu = StorageManagerPanel.this.tablespaceMenu;
                    }
                    else {
                        if (!StorageManagerPanel.this.selectionIsTablespace()) {
                            return;
                        }
                        menu = StorageManagerPanel.this.datafileMenu;
                    }
                    menu.show(StorageManagerPanel.this.tree, e.getX(), e.getY());
                }
            }
        });
        // The viewport is painted white so the area below the last row matches the rows.
        final JScrollPane scroller = new JScrollPane(this.tree);
        scroller.getViewport().setBackground(Color.WHITE);
        // The rebuilt tree opens fully expanded, so any earlier expansion state is lost.
        this.tree.expandAll();
        this.treePanel.add(scroller, "Center");
        this.tabs.repaint();
        // Focus is requested later on the event queue, after the new components are in place.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                StorageManagerPanel.this.tabs.requestFocus();
            }
        });
    }
    
    /**
     * Returns the node selected on the Tree, Tablespaces or Datafiles tab. On any other tab it
     * returns null, which makes the actions show their "Please select" warning.
     */
    private ObjectNode selectedNode() {
        ObjectNode selected = null;
        final int tabIndex = this.tabs.getSelectedIndex();
        if (tabIndex == 0) {
            final TreePath path = this.tree.getTreeSelectionModel().getSelectionPath();
            if (path != null) {
                final Object obj = path.getLastPathComponent();
                if (obj instanceof ObjectNode) {
                    selected = (ObjectNode)obj;
                }
            }
        }
        else if (tabIndex == 1) {
            final int row = this.tablespaceTable.getSelectedRow();
            if (row > -1) {
                // toModelRow maps the view row to the model row, so the right node is found even
                // when the table is sorted.
                final Object obj = this.tablespaceModel.getRowObject(this.tablespaceTable.toModelRow(row));
                if (obj instanceof ObjectNode) {
                    selected = (ObjectNode)obj;
                }
            }
        }
        else if (tabIndex == 2) {
            final int row = this.datafileTable.getSelectedRow();
            if (row > -1) {
                final Object obj = this.datafileModel.getRowObject(this.datafileTable.toModelRow(row));
                if (obj instanceof ObjectNode) {
                    selected = (ObjectNode)obj;
                }
            }
        }
        return selected;
    }
    
    /**
     * True when the selected node reports hasInfo; false when nothing is selected.
     */
    private boolean selectionIsDatafile() {
        boolean selected = false;
        final ObjectNode n = this.selectedNode();
        if (n != null) {
            selected = n.hasInfo();
        }
        return selected;
    }
    
    /**
     * True when the selected node reports isLinked; false when nothing is selected.
     */
    private boolean selectionIsTablespace() {
        boolean selected = false;
        final ObjectNode n = this.selectedNode();
        if (n != null) {
            selected = n.isLinked();
        }
        return selected;
    }
    
    /**
     * A linked node is first replaced by the node nodeMap holds under its position, and that
     * node's info is returned. An unlinked node returns its own info.
     */
    private TablespaceInfo selectedTablespace() {
        TablespaceInfo selected = null;
        ObjectNode n = this.selectedNode();
        if (n != null && n.isLinked()) {
            n = (ObjectNode)this.nodeMap.get(n.position);
        }
        if (n != null) {
            selected = n.info;
        }
        return selected;
    }
    
    /**
     * Returns the link of a linked selection, otherwise null.
     */
    private DatabaseFileInfo selectedDatafile() {
        DatabaseFileInfo selected = null;
        ObjectNode n = this.selectedNode();
        if (n != null && n.isLinked()) {
            selected = n.link;
        }
        return selected;
    }
    
    /**
     * Produces 0 to n-1, for example [0, 1, 2] for three children, so all children can be
     * announced in one insert event; an empty list gives an empty array.
     */
    private static int[] rowIndexes(final ArrayList rows) {
        final int[] idx = new int[rows.size()];
        for (int i = 0; i < idx.length; ++i) {
            idx[i] = i;
        }
        return idx;
    }
    
    /**
     * addTablespaceNode has already placed and sorted the node under the root, so indexOf gives
     * its sorted index. The node's insertion is announced first and its files second, because the
     * second event's path contains the node. The path is then expanded and both flat tables
     * rebuilt.
     */
    private void insertTablespaceNode(final String name) {
        final ObjectNode tsNode = this.addTablespaceNode(name);
        final ObjectNode root = this.nodeMap.root;
        final int index = root.children.indexOf(tsNode);
        final ArrayList a = tsNode.children;
        final Object[] arr = a.toArray(new Object[a.size()]);
        final int[] idx = rowIndexes(a);
        this.treeModel.fireTreeNodesInserted(this.tree, new Object[] { root }, new int[] { index }, new ObjectNode[] { tsNode });
        this.treeModel.fireTreeNodesInserted(this.tree, new Object[] { root, tsNode }, idx, arr);
        this.tree.expandPath(new TreePath(new Object[] { root, tsNode }));
        this.refreshTablespaceTable();
        this.refreshDatafileTable();
    }
    
    /**
     * Reloads one tablespace from the database. The old node's removal is announced and the node
     * dropped, then a fresh node of the same name is inserted.
     */
    private void removeTablespaceNode(final String name) {
        final ObjectNode root = this.nodeMap.root;
        final ObjectNode tsNode = this.nodeMap.findNodeByName(name);
        // The index is read before the node leaves the list; after remove, indexOf would return
        // -1.
        final int index = root.children.indexOf(tsNode);
        this.treeModel.fireTreeNodesRemoved(this.tree, new Object[] { root }, new int[] { index }, new Object[] { tsNode });
        root.children.remove(tsNode);
        this.insertTablespaceNode(name);
    }
    
    /**
     * Rows come from the root of the current treeModel, so buildTree must have run first.
     * Renderers are reattached after setModel, and indexes 7 and 8 must match
     * TablespaceUsageTableModel.
     */
    private void refreshTablespaceTable() {
        final ObjectNode root = (ObjectNode)this.treeModel.getRoot();
        // The rows are the root's own children, so this table shares its ObjectNodes with the
        // tree, and selectedNode on tab 1 returns tree nodes.
        this.tablespaceModel.setRows(root.children);
        this.tablespaceTable.setModel(this.tablespaceModel);
        final TableColumn colPctUsed = this.tablespaceTable.getColumnModel().getColumn(7);
        colPctUsed.setCellRenderer(this.warnRenderer);
        final TableColumn colPctFull = this.tablespaceTable.getColumnModel().getColumn(8);
        colPctFull.setCellRenderer(this.fullRenderer);
        this.tablespaceModel.fireTableDataChanged();
    }
    
    /**
     * Rows are the flattened datafile nodes from collectDatafiles; column 8 gets warnRenderer.
     */
    private void refreshDatafileTable() {
        final ObjectNode root = (ObjectNode)this.treeModel.getRoot();
        this.datafileModel.setRows(this.collectDatafiles(root));
        this.datafileTable.setModel(this.datafileModel);
        final TableColumn colPctFull = this.datafileTable.getColumnModel().getColumn(8);
        colPctFull.setCellRenderer(this.warnRenderer);
        this.datafileModel.fireTableDataChanged();
    }
    
    /**
     * Removes the selected node from the root's children only. A datafile selection is first
     * resolved to its tablespace node, as in selectedTablespace. For anything else indexOf gives
     * -1 and remove(-1) throws.
     */
    private void deleteSelected() {
        ObjectNode item = this.selectedNode();
        if (item != null && item.isLinked()) {
            item = (ObjectNode)this.nodeMap.get(item.position);
        }
        // The parent is always the tree root, and this path holds only the root.
        final TreePath parentPath = new TreePath(new Object[] { this.treeModel.getRoot() });
        final ObjectNode parent = (ObjectNode)parentPath.getLastPathComponent();
        final int index = parent.children.indexOf(item);
        // The removal is announced with the index taken before the list changes.
        this.treeModel.fireTreeNodesRemoved(this.tree, parentPath.getPath(), new int[] { index }, new Object[] { item });
        parent.children.remove(index);
        this.refreshTablespaceTable();
        this.refreshDatafileTable();
    }
    
    /**
     * When a tablespace is selected, it is re-read by name so the dialog gets current data; with
     * no selection the dialog receives a null tablespace. df is always null here. After a save,
     * the tablespace named by dlg.loadNames() is reloaded.
     */
    private void createDatafile() {
        TablespaceInfo ts = this.selectedTablespace();
        DatabaseFileInfo df = null;
        if (ts != null) {
            final String name = ts.name;
            ts = TablespaceReader.findTablespace(this.database, this.connection, name);
        }
        final DatafileDialog dlg = new DatafileDialog(this.frame, this.database, this.connection, ts, df, 1);
        dlg.show();
        if (dlg.saved) {
            this.removeTablespaceNode(dlg.loadNames());
        }
    }
    
    /**
     * Needs both a tablespace and a datafile from the selection. It re-reads the tablespace, then
     * the file's storage details under the name directory + path, joined as is. After a save, that
     * tablespace node is reloaded.
     */
    private void alterDatafile() {
        TablespaceInfo ts = this.selectedTablespace();
        DatabaseFileInfo df = this.selectedDatafile();
        if (ts == null || df == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Datafile before clicking Alter Datafile.", "Alter Datafile", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String tsName = ts.name;
        ts = TablespaceReader.findTablespace(this.database, this.connection, tsName);
        final String dfName = df.directory + df.path;
        df = StorageInfoQuery.queryStorageInfo(this.database, this.connection, ts, dfName);
        final DatafileDialog dlg = new DatafileDialog(this.frame, this.database, this.connection, ts, df, 2);
        dlg.show();
        if (dlg.saved) {
            this.removeTablespaceNode(ts.name);
        }
    }
    
    /**
     * Reads the same current data as alterDatafile but only shows the dialog; nothing is reloaded
     * afterwards.
     */
    private void viewDatafile() {
        TablespaceInfo ts = this.selectedTablespace();
        DatabaseFileInfo df = this.selectedDatafile();
        if (ts == null || df == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Datafile before clicking View Datafile.", "View Datafile", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String tsName = ts.name;
        ts = TablespaceReader.findTablespace(this.database, this.connection, tsName);
        final String dfName = df.directory + df.path;
        df = StorageInfoQuery.queryStorageInfo(this.database, this.connection, ts, dfName);
        final DatafileDialog dlg = new DatafileDialog(this.frame, this.database, this.connection, ts, df, 3);
        dlg.show();
    }
    
    /**
     * Passes null for the tablespace. After a save, the node named by dlg.loadNames() is added,
     * with no removal because it did not exist before.
     */
    private void createTablespace() {
        final TablespacePanel dlg = new TablespacePanel(this.frame, this.database, this.connection, null, 1);
        dlg.show();
        if (dlg.saved) {
            this.insertTablespaceNode(dlg.loadNames());
        }
    }
    
    /**
     * Re-reads the tablespace and its datafiles before the dialog opens. After a save, the node is
     * removed and rebuilt from the database.
     */
    private void alterTablespace() {
        final TablespaceInfo selected = this.selectedTablespace();
        if (selected == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Tablespace before clicking Alter Tablespace.", "Alter Tablespace", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String tsName = selected.name;
        final TablespaceInfo ts = TablespaceReader.findTablespace(this.database, this.connection, tsName);
        final TablespaceInfo next = TablespaceReader.loadContainers(this.database, this.connection, ts);
        final TablespacePanel dlg = new TablespacePanel(this.frame, this.database, this.connection, next, 2);
        dlg.show();
        if (dlg.saved) {
            this.removeTablespaceNode(next.name);
        }
    }
    
    /**
     * Asks for confirmation, builds the drop script from the selected tablespace and runs it. The
     * node is removed only if the script succeeds.
     */
    private void dropTablespace() {
        final TablespaceInfo selected = this.selectedTablespace();
        if (selected == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Tablespace before clicking Drop Tablespace.", "Drop Tablespace", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String tableName = null;
        boolean autoCommit = true;
        // The first matching version wins. Every branch uses the tablespace name and only the
        // Oracle8 branch turns autoCommit off. If none matches, the prompt shows "null".
        if (this.database.isOracle10()) {
            tableName = selected.name;
        }
        else if (this.database.isOracle9()) {
            tableName = selected.name;
        }
        else if (this.database.isOracle8()) {
            tableName = selected.name;
            autoCommit = false;
        }
        final String text = "Are you sure you want to DROP the tablespace " + tableName + "?";
        final String choice = "Drop Tablespace";
        final int answer = OptionDialogs.showOptionDialog(this.frame, text, choice, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Any answer other than YES_OPTION cancels the drop.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The first two entries are the left and right quote markers passed to the script builder.
        final String[] quotes = SqlTextParser.quoteMarkers(this.database);
        final String leftQuote = quotes[0];
        final String rightQuote = quotes[1];
        final String linebreak = "\n\t";
        final String script = TablespaceSql.dropTablespaceSql(this.database, selected, linebreak, leftQuote, rightQuote);
        final boolean success = SqlBatchRunner.runStatements(this.frame, this.database, this.connection, autoCommit, script);
        if (!success) {
            return;
        }
        // deleteSelected works on the current selection, which is still the dropped tablespace.
        this.deleteSelected();
    }
    
    /**
     * Requires a selected tablespace with a name and puts the statement together here. The dialog
     * confirms and runs it, and after a save the node is reloaded.
     */
    private void coalesceTablespace() {
        final TablespaceInfo selected = this.selectedTablespace();
        if (selected == null || selected.name == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Tablespace before clicking Coalesce Tablespace.", "Coalesce Tablespace", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String title = "Coalesce Tablespace";
        final String message = "<HTML>Are you sure you want to Coalesce the tablespace " + selected.name + "?";
        final StringBuffer sb = new StringBuffer();
        // The name is wrapped in double quotes, which Oracle matches exactly, including case.
        sb.append("ALTER TABLESPACE \"" + selected.name + "\" COALESCE");
        final String script = sb.toString();
        final CoalesceTablespaceDialog dlg = new CoalesceTablespaceDialog(this.frame, this.database, this.connection, title, message, script);
        dlg.show();
        if (dlg.saved) {
            this.removeTablespaceNode(selected.name);
        }
    }
    
    /**
     * Reads the current tablespace with its datafiles and only displays them; nothing is reloaded.
     */
    private void viewTablespace() {
        final TablespaceInfo selected = this.selectedTablespace();
        if (selected == null) {
            OptionDialogs.showMessage(this.frame, "Please select a Tablespace before clicking View Tablespace.", "View Tablespace", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final String tsName = selected.name;
        final TablespaceInfo ts = TablespaceReader.findTablespace(this.database, this.connection, tsName);
        final TablespaceInfo next = TablespaceReader.loadContainers(this.database, this.connection, ts);
        final TablespacePanel dlg = new TablespacePanel(this.frame, this.database, this.connection, next, 3);
        dlg.show();
    }
    
    /**
     * Creates key bindings, the root node, menus, tree, toolbars and tabs. The order of the addTab
     * calls fixes the tab indexes used throughout.
     */
    private void buildTabs() {
        // Bindings use the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map, so they work while focus
        // is anywhere inside the panel. Ctrl+= expands and Ctrl+- collapses.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "refresh");
        this.getActionMap().put("refresh", new RefreshAllAction(this));
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_MASK, false), "expand");
        this.getActionMap().put("expand", new ControllerStartAction(this));
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK, false), "collapse");
        this.getActionMap().put("collapse", new ControllerStopAction(this));
        // F3 is bound to the action named "alternatesize".
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "alternatesize");
        this.getActionMap().put("alternatesize", new ControllerRefreshAction(this));
        this.toolBar.setRollover(true);
        final NodeInfo data = new NodeInfo();
        data.name = "Tablespaces";
        // treeModel is still null at this point, so the first root receives null; the row 0 load
        // replaces this root later.
        this.nodeMap.root = new ObjectNode(new Integer(-1), null, data, this.treeModel);
        this.createPopupMenus();
        this.buildTree(this.nodeMap);
        this.buildToolBar();
        this.buildFilterBar();
        // The tables get their menus through setComponentPopupMenu, while the tree shows its menus
        // from its own mouse listener.
        this.tablespaceTable.setComponentPopupMenu(this.tablespaceMenu);
        this.datafileTable.setComponentPopupMenu(this.datafileMenu);
        final JScrollPane tsScroller = new JScrollPane(this.tablespaceTable);
        tsScroller.getViewport().setBackground(Color.WHITE);
        final JScrollPane dfScroller = new JScrollPane(this.datafileTable);
        dfScroller.getViewport().setBackground(Color.WHITE);
        final JScrollPane objScroller = new JScrollPane(this.objectTable);
        objScroller.getViewport().setBackground(Color.WHITE);
        final JScrollPane fragScroller = new JScrollPane(this.fragmentTable);
        fragScroller.getViewport().setBackground(Color.WHITE);
        final JScrollPane fileIoScroller = new JScrollPane(this.fileIoTable);
        fileIoScroller.getViewport().setBackground(Color.WHITE);
        final JScrollPane objectIoScroller = new JScrollPane(this.objectIoTable);
        objectIoScroller.getViewport().setBackground(Color.WHITE);
        // The Objects tab stacks the filter bar above its table.
        final JPanel objectPanel = new JPanel(new BorderLayout());
        objectPanel.add(this.filterBar, "North");
        objectPanel.add(objScroller, "Center");
        // Each overlay starts on its content; prepareRow switches it to the loading view while a
        // row is being fetched.
        this.treeTab = new LoadingOverlayPanel(this.treePanel);
        this.treeTab.showContent();
        this.tabs.addTab("Tree", IconLoader.getIcon("TAB_TREE"), this.treeTab);
        this.tablespaceTab = new LoadingOverlayPanel(tsScroller);
        this.tablespaceTab.showContent();
        this.tabs.addTab("Tablespaces", IconLoader.getIcon("TAB_TABLESPACE"), this.tablespaceTab);
        this.datafileTab = new LoadingOverlayPanel(dfScroller);
        this.datafileTab.showContent();
        this.tabs.addTab("Datafiles", IconLoader.getIcon("TAB_FILE"), this.datafileTab);
        this.objectTab = new LoadingOverlayPanel(objectPanel);
        this.objectTab.showContent();
        this.tabs.addTab("Objects", IconLoader.getIcon("TAB_DBA_OBJECTS"), this.objectTab);
        this.fragmentTab = new LoadingOverlayPanel(fragScroller);
        this.fragmentTab.showContent();
        this.tabs.addTab("Fragmentation", IconLoader.getIcon("TAB_DBA_FRAGMENTATION"), this.fragmentTab);
        this.fileIoTab = new LoadingOverlayPanel(fileIoScroller);
        this.fileIoTab.showContent();
        this.tabs.addTab("File IO Stats", IconLoader.getIcon("TAB_DBA_FILESTATS"), this.fileIoTab);
        // Without this tab the panel has six tabs and objectIoTab stays null.
        if (this.database.isOracle10() && !this.database.isLegacy()) {
            this.objectIoTab = new LoadingOverlayPanel(objectIoScroller);
            this.objectIoTab.showContent();
            this.tabs.addTab("Object IO Stats", IconLoader.getIcon("TAB_DBA_OBJECTSTATS"), this.objectIoTab);
        }
        this.setLayout(new BorderLayout());
        this.add(this.toolBar, "North");
        this.add(this.tabs, "Center");
    }
    
    /**
     * Also reached through the EXPAND_ALL command.
     */
    @Override
    public final void onStart() {
        this.tree.expandAll();
    }
    
    /**
     * Also reached through the COLLAPSE_ALL command.
     */
    @Override
    public final void onStop() {
        this.tree.collapseAll();
    }
    
    /**
     * Cycles the size unit: null or Bytes goes to KB, KB to MB and MB back to Bytes. Any other
     * text is left as it is.
     */
    @Override
    public final void onRefreshComplete() {
        final String singleSizeUnit = this.sizeCombo.getSelectedText();
        if (singleSizeUnit == null) {
            this.sizeCombo.setSelectedItem("KB");
            return;
        }
        if (singleSizeUnit.equals("Bytes")) {
            this.sizeCombo.setSelectedItem("KB");
            return;
        }
        if (singleSizeUnit.equals("KB")) {
            this.sizeCombo.setSelectedItem("MB");
            return;
        }
        if (singleSizeUnit.equals("MB")) {
            this.sizeCombo.setSelectedItem("Bytes");
            return;
        }
    }
    
    /**
     * Dispatches on the action command strings set in createPopupMenus and buildToolBar; toolbar
     * buttons and menu items with the same command run the same method. An unknown command does
     * nothing.
     */
    public final void actionPerformed(final ActionEvent e) {
        final String command = e.getActionCommand();
        if (command.equals("REFRESH")) {
            this.refreshAll();
        }
        else if (command.equals("EXPAND_ALL")) {
            this.onStart();
        }
        else if (command.equals("COLLAPSE_ALL")) {
            this.onStop();
        }
        else if (command.equals("CREATE_TABLESPACE")) {
            this.createTablespace();
        }
        else if (command.equals("ALTER_TABLESPACE")) {
            this.alterTablespace();
        }
        else if (command.equals("DROP_TABLESPACE")) {
            this.dropTablespace();
        }
        else if (command.equals("VIEW_TABLESPACE")) {
            this.viewTablespace();
        }
        else if (command.equals("COALESCE_TABLESPACE")) {
            this.coalesceTablespace();
        }
        else if (command.equals("CREATE_DATAFILE")) {
            this.createDatafile();
        }
        else if (command.equals("ALTER_DATAFILE")) {
            this.alterDatafile();
        }
        else if (command.equals("VIEW_DATAFILE")) {
            this.viewDatafile();
        }
    }
    
    /**
     * Attaches to tablespaceCombo. Choosing a real tablespace queries its segments inside the item
     * event and shows them on the Objects table; this path leaves objectsLoaded unchanged.
     */
    private void addSizeListener() {
        this.tablespaceCombo.addItemListener(new ItemListener() {
            public final void itemStateChanged(final ItemEvent e) {
                // The DESELECTED event of the old item is skipped, so one change runs one query.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    final String currentTsName = (String)StorageManagerPanel.this.tablespaceCombo.getSelectedItem();
                    if (currentTsName == null || currentTsName.equals("<None>")) {
                        return;
                    }
                    final PerformanceTimer pt = new PerformanceTimer(ManagerPanel.enabled);
                    pt.start();
                    StorageManagerPanel.this.tablespaceObjects = TablespaceQueries.queryTablespaceSegments(StorageManagerPanel.this.database, StorageManagerPanel.this.connection, currentTsName);
                    pt.stop();
                    pt.logElapsed("StorageManager :: ExtractStorage.getObjectsByTablespace()");
                    StorageManagerPanel.this.objectModel.setRows(StorageManagerPanel.this.tablespaceObjects);
                    StorageManagerPanel.this.objectTable.setModel(StorageManagerPanel.this.objectModel);
                }
            }
        });
    }
    
    /**
     * Each IconButton carries an action command handled by actionPerformed. The refresh button is
     * kept in a field and the size selector is added last.
     */
    private void buildToolBar() {
        final Icon refreshIcon = IconLoader.getIcon("MENU_REFRESH");
        this.refreshButton = new IconButton(refreshIcon, "REFRESH", this, IconLoader.getString("TOOLBAR_REFRESH"));
        this.toolBar.add(this.refreshButton);
        final String expTxt = IconLoader.getString("MENU_DBA_TOOLS_EXPAND_ALL");
        final Icon expIcon = IconLoader.getIcon("MENU_TREE_EXPAND");
        this.toolBar.add(new IconButton(expIcon, "EXPAND_ALL", this, expTxt));
        final String colTxt = IconLoader.getString("MENU_DBA_TOOLS_COLLAPSE_ALL");
        final Icon colIcon = IconLoader.getIcon("MENU_TREE_COLLAPSE");
        this.toolBar.add(new IconButton(colIcon, "COLLAPSE_ALL", this, colTxt));
        this.toolBar.addSeparator();
        final String cTsTxt = IconLoader.getString("MENU_DBA_TOOLS_CREATE_TABLESPACE");
        final Icon cTsIcon = IconLoader.getIcon("MENU_SCHEMA_NEW");
        this.toolBar.add(new IconButton(cTsIcon, "CREATE_TABLESPACE", this, cTsTxt));
        final String eTsTxt = IconLoader.getString("MENU_DBA_TOOLS_ALTER_TABLESPACE");
        final Icon eTsIcon = IconLoader.getIcon("MENU_SCHEMA_EDIT");
        this.toolBar.add(new IconButton(eTsIcon, "ALTER_TABLESPACE", this, eTsTxt));
        final String dTsTxt = IconLoader.getString("MENU_DBA_TOOLS_DROP_TABLESPACE");
        final Icon dTsIcon = IconLoader.getIcon("MENU_SCHEMA_DELETE");
        this.toolBar.add(new IconButton(dTsIcon, "DROP_TABLESPACE", this, dTsTxt));
        final String vTsTxt = IconLoader.getString("MENU_DBA_TOOLS_VIEW_TABLESPACE");
        final Icon vTsIcon = IconLoader.getIcon("MENU_SCHEMA_PROPERTIES");
        this.toolBar.add(new IconButton(vTsIcon, "VIEW_TABLESPACE", this, vTsTxt));
        final String coTsTxt = IconLoader.getString("MENU_DBA_TOOLS_COALESCE_TABLESPACE");
        final Icon coTsIcon = IconLoader.getIcon("MENU_TABLESPACE_COALESCE");
        this.toolBar.add(new IconButton(coTsIcon, "COALESCE_TABLESPACE", this, coTsTxt));
        this.toolBar.addSeparator();
        final Icon cFileIcon = IconLoader.getIcon("MENU_DATAFILE_NEW");
        final Icon eFileIcon = IconLoader.getIcon("MENU_DATAFILE_EDIT");
        final Icon vFileIcon = IconLoader.getIcon("MENU_DATAFILE_PROPERTIES");
        final String cFileTxt = IconLoader.getString("MENU_DBA_TOOLS_CREATE_DATAFILE");
        final String eFileTxt = IconLoader.getString("MENU_DBA_TOOLS_ALTER_DATAFILE");
        final String vFileTxt = IconLoader.getString("MENU_DBA_TOOLS_VIEW_DATAFILE");
        this.toolBar.add(new IconButton(cFileIcon, "CREATE_DATAFILE", this, cFileTxt));
        this.toolBar.add(new IconButton(eFileIcon, "ALTER_DATAFILE", this, eFileTxt));
        this.toolBar.add(new IconButton(vFileIcon, "VIEW_DATAFILE", this, vFileTxt));
        this.toolBar.addSeparator();
        this.buildSizeSelector();
    }
    
    /**
     * Places the label and tablespaceCombo in a left-aligned row on filterBar.
     */
    private void buildFilterBar() {
        final JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filterPanel.add(new JLabel("Tablespaces:"));
        filterPanel.add(this.tablespaceCombo);
        this.filterBar.add(filterPanel);
    }
    
    /**
     * The items are added before the listener is attached, so filling the list triggers no
     * rebuild. The listener applies a new unit to four table models and the tree; the
     * Fragmentation and File IO models are not changed.
     */
    private void buildSizeSelector() {
        final JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sizePanel.add(new JLabel("Size:"));
        sizePanel.add(this.sizeCombo);
        this.toolBar.add(sizePanel);
        this.sizeCombo.addItem("Bytes");
        this.sizeCombo.addItem("KB");
        this.sizeCombo.addItem("MB");
        this.sizeCombo.addItemListener(new ItemListener() {
            public final void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    final String unit = (String)StorageManagerPanel.this.sizeCombo.getSelectedItem();
                    StorageManagerPanel.this.tablespaceModel.setUnit(unit);
                    StorageManagerPanel.this.tablespaceModel.fireTableDataChanged();
                    // copyHeaders runs after the data change so the column headers match the new
                    // unit.
                    StorageManagerPanel.this.tablespaceModel.copyHeaders(StorageManagerPanel.this.tablespaceTable.getColumnModel());
                    StorageManagerPanel.this.datafileModel.setUnit(unit);
                    StorageManagerPanel.this.datafileModel.fireTableDataChanged();
                    StorageManagerPanel.this.datafileModel.copyHeaders(StorageManagerPanel.this.datafileTable.getColumnModel());
                    StorageManagerPanel.this.objectModel.setUnit(unit);
                    StorageManagerPanel.this.objectModel.fireTableDataChanged();
                    StorageManagerPanel.this.objectModel.copyHeaders(StorageManagerPanel.this.objectTable.getColumnModel());
                    StorageManagerPanel.this.objectIoModel.setUnit(unit);
                    StorageManagerPanel.this.objectIoModel.fireTableDataChanged();
                    StorageManagerPanel.this.objectIoModel.copyHeaders(StorageManagerPanel.this.objectIoTable.getColumnModel());
                    // The tree is rebuilt from the existing nodeMap; nothing is queried again.
                    StorageManagerPanel.this.buildTree(StorageManagerPanel.this.nodeMap);
                    // The unit is saved only after the views have been updated.
                    StorageManagerPanel.this.saveSizeUnit();
                }
            }
        });
    }
    
    @Override
    public final String getTitle() {
        return "Storage Manager";
    }
    
    /**
     * Produces text of the form "admin@db1 Storage Manager": the profile's user name, "@", its
     * host, a space and the panel title.
     */
    @Override
    public final String getDescription() {
        final String host = this.database.getUserName() + "@" + this.database.host;
        final String type = "Storage Manager";
        return host + " " + type;
    }
    
    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TAB_DBA_STORAGE");
    }
    
    /**
     * Left empty; this panel loads its data through the row callbacks.
     */
    @Override
    public final void execute() {
    }
    
    /**
     * Left empty for the same reason as execute.
     */
    @Override
    public final void pump() {
    }
    
    static {
        // Fifteen entries: ten SYS-owned dictionary views and tables, then five v$ views.
        StorageManagerPanel.legacyQueries = new NamePair[] { new NamePair(false, "SYS", "DBA_TABLESPACES"), new NamePair(false, "SYS", "DBA_FREE_SPACE_COALESCED"), new NamePair(false, "SYS", "DBA_FREE_SPACE"), new NamePair(false, "SYS", "DBA_DATA_FILES"), new NamePair(false, "SYS", "DBA_TEMP_FILES"), new NamePair(false, "SYS", "DBA_SEGMENTS"), new NamePair(false, "SYS", "DBA_OBJECTS"), new NamePair(false, "SYS", "FET$"), new NamePair(false, "SYS", "FILE$"), new NamePair(false, "SYS", "TS$"), new NamePair(false, "", "v$filestat"), new NamePair(false, "", "v$tempfile"), new NamePair(false, "", "v$tempstat"), new NamePair(false, "", "v$tablespace"), new NamePair(false, "", "v$parameter") };
        // The same fifteen entries in the same order, plus v$sql_plan, for sixteen.
        StorageManagerPanel.queries = new NamePair[] { new NamePair(false, "SYS", "DBA_TABLESPACES"), new NamePair(false, "SYS", "DBA_FREE_SPACE_COALESCED"), new NamePair(false, "SYS", "DBA_FREE_SPACE"), new NamePair(false, "SYS", "DBA_DATA_FILES"), new NamePair(false, "SYS", "DBA_TEMP_FILES"), new NamePair(false, "SYS", "DBA_SEGMENTS"), new NamePair(false, "SYS", "DBA_OBJECTS"), new NamePair(false, "SYS", "FET$"), new NamePair(false, "SYS", "FILE$"), new NamePair(false, "SYS", "TS$"), new NamePair(false, "", "v$filestat"), new NamePair(false, "", "v$tempfile"), new NamePair(false, "", "v$tempstat"), new NamePair(false, "", "v$tablespace"), new NamePair(false, "", "v$parameter"), new NamePair(false, "", "v$sql_plan") };
    }
}
