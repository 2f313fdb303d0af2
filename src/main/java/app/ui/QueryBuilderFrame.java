/*
 * Builds a SELECT statement from a visual design and runs it on an open JDBC connection, inside a
 * Swing window. The window stacks up to four panes: a table diagram, a column-criteria table, a
 * read-only SQL editor and result tabs. Toolbar and combo commands reach actionPerformed as
 * action-command strings. updateSql rebuilds the text from the diagram's table models, their join
 * links and the criteriaModel rows. When the diagram reports dirty links, the from and join
 * builders also fill a second set of buffers, which becomes a UNION branch. layoutPanes and the
 * database-change path rewrite the shared pane flags, split panes and database combo in place.
 */
package app.ui;

import com.torsalor.aquaeditor.SQLResultsKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * The main Query Builder window.
 */
public final class QueryBuilderFrame extends JFrame implements ActionListener{
    //toolbar controls
    private JToggleButton diagramToggle;
    /**
     * The four pane toggles are set in buildPanes to match the saved show flags. Each click fires
     * a WINDOW_* command that flips the matching flag.
     */
    private JToggleButton columnsToggle;
    private JToggleButton sqlToggle;
    private JToggleButton resultsToggle;
    /**
     * Popup that holds the two SQL generation checkboxes. The SQL_GENERATION_PARAMS command shows
     * it just below sqlFilterButton.
     */
    private JPopupMenu sqlOptionsMenu;
    /**
     * While this is selected, getCatalogQualifier and getSchemaQualifier return the quote markers
     * read in the constructor; otherwise they return empty strings. It starts selected.
     */
    private JCheckBox quoteIdentifiersBox;
    /**
     * Its state is passed to buildDefinition in getQualifiedTableName. It starts selected, and
     * toggling it regenerates the SQL.
     */
    private JCheckBox qualifyTablesBox;
    private IconButton sqlFilterButton;
    /**
     * Visibility flags read by layoutPanes. buildPanes loads them from OptionSettings, with true
     * as the default, and each WINDOW_* command flips one and stores it back under the same key.
     */
    private boolean showDiagram = true;
    private boolean showColumns = true;
    private boolean showSql = true;
    private boolean showResults = true;
    /**
     * Holds either the extended editor component that wraps sqlEditor or a plain scroll pane,
     * depending on which editor UI was installed.
     */
    private JComponent sqlPane;
    private JToolBar toolBar;
    private JScrollPane columnTableScroll;
    /**
     * The three nested split panes. layoutPanes creates new instances for the three- and four-pane
     * layouts and reassigns these fields, and the static accessors at the end of the class read
     * and write them.
     */
    private CollapsibleSplitPane sqlResultsSplit;
    private CollapsibleSplitPane columnsSplit;
    private CollapsibleSplitPane mainSplit;
    /**
     * The runner most recently started by QUERY_EXECUTE; it stays null until the first execution.
     */
    private QueryRunner queryThread = null;
    /**
     * Encoding of the last saved file.
     */
    public String fileEncoding = null;

    private JScrollPane diagramScroll;
    /**
     * Its child components stand for the tables in the current query. A non-empty component list
     * triggers the discard prompts, and removing the components clears the diagram. It also
     * supplies the table models and the dirty-link flag that the SQL builders use.
     */
    private QueryDesktopPane diagramPanel;
    private ColumnEditorTable columnTable;
    private JEditorPane sqlEditor;
    /**
     * Result tabs placed at the bottom edge, managed through clearResultTabs, addResultTab and
     * selectResultTab.
     */
    public JTabbedPane resultTabs = new JTabbedPane(JTabbedPane.BOTTOM);
    /**
     * Created with the default editor content type; buildPanes then replaces its kit with the
     * results kit.
     */
    public final JEditorPane resultEditor = new JEditorPane(EditorFileFilter.getDefault().contentType, "");
    public JComponent resultPane = null;
    public ResultSetPanel resultModel = null;
    //database controls
    private AddTableDialog addTableDialog;
    /**
     * Name of the database the frame treats as active. selectDatabase resets it from the combo's
     * selection, and it is passed to AddTableDialog when that dialog is created.
     */
    private String currentDatabase;
    /**
     * The first default owner of the connection, or null when the constructor's profile test
     * clears it; it is passed to AddTableDialog.
     */
    private String initialOwner;
    public ServerProfile connectionConfig;
    /**
     * Supplies joinKeyword, used between table groups, and the usesSpecialJoin and
     * hasLegacyOuterJoin flags read in buildOrderByClause.
     */
    public JoinSyntax sqlOptions;
    public AggregateFunctionList aliasRegistry;
    /**
     * The connection handed to the query runner, the add-table dialog and metadata calls;
     * closeQueryBuilder closes it.
     */
    public Connection connection;
    private JLabel maxResultsLabel = new JLabel("Max Results:");
    /**
     * buildPanes fills it from getDefaultMaxResults, and getMaxResults parses it.
     */
    private JTextField maxResultsField = new JTextField();
    /**
     * Fires CHANGE_DATABASE when its selection changes; the constructor fills it once through
     * populateDatabases.
     */
    private JComboBox databaseCombo = new JComboBox();

    /**
     * Its rows are QueryColumn objects. The column-list, where and group-by builders read rows in
     * model order, while order by uses getSortedRows.
     */
    public CriteriaTableModel criteriaModel;
    /**
     * Element 0 of quoteMarkers, returned as the catalog qualifier only while Quote Identifiers is
     * checked.
     */
    private String catalogName;
    /**
     * Element 1 of quoteMarkers, used as the schema qualifier under the same condition.
     */
    private String schemaName;

    /**
     * Creates a new QueryBuilderFrame for a connection and database.
     */
    public QueryBuilderFrame(Frame parent, ServerProfile connectionConfig,
        Connection connection, String database) {
        // The profile is dereferenced in the following lines, so it must be non-null.
        this.connectionConfig = connectionConfig;
        this.connection = connection;
        sqlOptions = new JoinSyntax(connectionConfig);
        aliasRegistry = new AggregateFunctionList(connectionConfig);
        currentDatabase = database;
        // Takes the first entry of defaultOwners, so that array must hold at least one element.
        initialOwner = this.connectionConfig.defaultOwners(this.connection)[0];

        // The default owner is kept if the profile is schemaless or catalogless. It is also kept
        // if the profile is neither system-only nor read-only and either uses a shared login or
        // has no schema prefix, owner list or catalog. Every other profile starts with no owner.
        if(//
            connectionConfig.isSchemaless() || connectionConfig.isCatalogless()//
                || (!connectionConfig.isSystemOnly() && !connectionConfig.isReadOnly()//
                    && (connectionConfig.sharedLogin //

                        || !(connectionConfig.usesSchemaPrefix() || connectionConfig.hasOwnerList
                            || connectionConfig.hasCatalog)))) {
            // keep the default owner
        } else {
            // no initial owner
            initialOwner = null;
        }

        // Closing from the title bar does nothing by itself. The listener routes it to
        // closeQueryBuilder, which may ask to discard the query and can keep the window open.
        setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        addWindowListener(new WindowAdapter(){
            @Override
            public final void windowClosing(WindowEvent e){
                onWindowClosing(QueryBuilderFrame.this);
            }
        });

        // The parent must be non-null. Example: a parent at (100, 80) sized 1200 x 900 places this
        // frame at (150, 130) with a size of 1100 x 800.
        Point parentFramePosition = parent.getLocation();
        Dimension  parentFrameSize= parent.getSize();
        // place this frame inside the parent frame
        this.setLocation((int)(parentFramePosition.getX()+50) , (int)(parentFramePosition.getY()+50) );
        this.setSize((int)(parentFrameSize.getWidth()-100) , (int)(parentFrameSize.getHeight()-100));
        this.setIconImage( IconLoader.getIcon("MENU_QUERYBUILDER").getImage() );
        this.setTitle("Query Builder ["+connectionConfig.name+"]");
        this.setJMenuBar(new MainMenuBar(this));
        // Creates the panes, toolbar and checkboxes that later calls dereference, such as
        // setToolButtonEnabled and the SQL builders.
        buildPanes();
        // load databases, then show add dialog
        ArrayList databases = MetadataLister.getDatabaseNames(
                this.connectionConfig, this.connection);
        ArrayList dbStrings = new ArrayList();

        // Each entry is cast to String and copied into dbStrings, in the order MetadataLister
        // returned them.
        for(int i = 0; i < databases.size(); i++) {
            String databaseName = (String) databases.get(i);

            if(this.connectionConfig.hasLimitClause()) {
                dbStrings.add(databaseName);
            } else {
                dbStrings.add(databaseName);
            }
        }

        populateDatabases(dbStrings);
        // currentDatabase was set to this same value above, so changeDatabase takes its
        // equal-names branch. It returns false without calling selectDatabase on the connection or
        // changing the combo.
        changeDatabase(database, true);
        // The array needs at least two entries: index 0 becomes catalogName and index 1 becomes
        // schemaName.
        String[] markers = SqlTextParser.quoteMarkers(this.connectionConfig);
        catalogName = markers[0];
        schemaName = markers[1];
        // The dialog must exist before the frame is shown, because the setVisible override calls
        // requestFocus on it.
        showAddTableDialog();
    }

    /**
     * creates all components and layout
     */
    private void buildPanes(){
        // Order matters here. diagramPanel and the split panes must exist before buildToolBar,
        // which wires the add-table button to diagramPanel. The toolbar must exist before
        // layoutPanes and setToolButtonEnabled use it.
        final QueryBuilderFrame queryBuilderFrame = this;
        this.setFocusable(false);
        diagramPanel = new QueryDesktopPane(this);
        diagramScroll = new JScrollPane();
        JViewport port = new JViewport();
        port.setView(diagramPanel);
        diagramScroll.setViewport(port);

        // A fixed preferred size larger than the window lets the scroll pane scroll across a 1600
        // x 1200 diagram.
        diagramPanel.setPreferredSize(new Dimension(1600, 1200));

        JPanel diagramContainer = new JPanel();
        diagramContainer.setLayout(new BorderLayout());

        diagramContainer.add(diagramScroll, BorderLayout.CENTER);

        criteriaModel = new CriteriaTableModel();
        // The column table edits the same criteriaModel that the SQL builders read.
        columnTable = new ColumnEditorTable(queryBuilderFrame, criteriaModel);
        // Registers the diagram as a listener on the criteria model, so edits made in the column
        // table reach it.
        criteriaModel.addTableModelListener(diagramPanel);
        columnTableScroll = new JScrollPane(columnTable);
        columnTableScroll.getViewport().setBackground(Color.WHITE);

        resultEditor.setEditorKit( new SQLResultsKit());

        // With the NetBeans BaseTextUI, the extended component from its EditorUI is shown; any
        // other UI falls back to a plain JScrollPane.
        if(resultEditor.getUI() instanceof BaseTextUI) {
            resultPane = Utilities.getEditorUI(resultEditor)
                                                      .getExtComponent();
        } else {
            resultPane = new JScrollPane(resultEditor);
        }

        EditorFileFilter filter = EditorFileFilter.getDefault();
        sqlEditor = new JEditorPane(filter.contentType, null);

        // Read-only: updateSql replaces its text, and the copy, save and execute commands read it.
        sqlEditor.setEditable(false);

        EditorUI editorUI
            = Utilities.getEditorUI(sqlEditor);
        editorUI.setLineNumberEnabled(false);

        if(connectionConfig != null) {
            // Swaps in a kit chosen by the profile's rdbms value, replacing the kit that came from
            // the content type.
            sqlEditor.setEditorKit(SQLStdKit.kitForDialect(connectionConfig.rdbms));
        }
        if(sqlEditor.getUI() instanceof BaseTextUI) {
            // netbeans sql editing capability
            sqlPane = Utilities.getEditorUI(sqlEditor)
                                                   .getExtComponent();
        } else {
            sqlPane = new JScrollPane(sqlEditor);
        }

        // Initial nesting is diagram over (columns over (SQL over results)); layoutPanes then
        // rearranges these to match the saved flags.
        sqlResultsSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                sqlPane, resultTabs);
        columnsSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                columnTableScroll, sqlResultsSplit);
        mainSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                diagramScroll, columnsSplit);
        toolBar = buildToolBar((ActionListener) queryBuilderFrame);
        // Each pane defaults to visible when no saved setting exists.
        showDiagram = OptionSettings.getPropertyBool("querybuilder.pane.diagram", true);
        showColumns = OptionSettings.getPropertyBool("querybuilder.pane.column", true);
        showSql = OptionSettings.getPropertyBool("querybuilder.pane.sql", true);
        showResults = OptionSettings.getPropertyBool("querybuilder.pane.result", true);
        layoutPanes();
        // Cancel stays disabled until a caller enables it through setToolButtonEnabled, which
        // finds the button by its action command.
        setToolButtonEnabled("QUERY_CANCEL", false);
        // The toggles were created before the flags were loaded, so they are synced here.
        diagramToggle.setSelected(showDiagram);
        columnsToggle.setSelected(showColumns);
        sqlToggle.setSelected(showSql);
        resultsToggle.setSelected(showResults);

        maxResultsField.setText(getDefaultMaxResults(this.connectionConfig));
    }

    /**
     * Maps the profile's rdbms string to a settings key and returns that key's value. It returns
     * "" when the key is missing or the dialect is not listed. Variants with suffixes such as
     * _OCI, _ODBC or _TDS55 read the same key as their base name, and the two generic dialects
     * share one key. The profile must be non-null.
     */
    static String getDefaultMaxResults(ServerProfile connectioninfo){
        Properties properties = AppConfig.getSettings();
        String defaultMaxResults;
        String dialect = connectioninfo.rdbms;
        defaultMaxResults = "";

        if(dialect.equals("ORACLE9I")){
            defaultMaxResults = properties.getProperty("oracle9i.maxresults", "");
        } else if(dialect.equals("ORACLE9I_OCI")){
            defaultMaxResults = properties.getProperty("oracle9i.maxresults", "");
        } else if(dialect.equals("ORACLE8I")){
            defaultMaxResults = properties.getProperty("oracle8i.maxresults", "");
        } else if(dialect.equals("ORACLE8I_OCI")){
            defaultMaxResults = properties.getProperty("oracle8i.maxresults", "");
        } else if(dialect.equals("DB2UDB72")){
            defaultMaxResults = properties.getProperty("db2_72.maxresults", "");
        } else if(dialect.equals("DB2UDB81")){
            defaultMaxResults = properties.getProperty("db2_81.maxresults", "");
        } else if(dialect.equals("IDS93") || dialect.equals("IDS93_ODBC")){
            defaultMaxResults = properties.getProperty("ids93.maxresults", "");
        } else if(dialect.equals("MSSQLSERVER2000")){
            defaultMaxResults = properties.getProperty("sql2000.maxresults", "");
        } else if(dialect.equals("MSSQLSERVER7")){
            defaultMaxResults = properties.getProperty("sql7.maxresults", "");
        } else if(dialect.equals("MSSQLSERVER2000_ODBC")){
            defaultMaxResults = properties.getProperty("sql2000.maxresults", "");
        } else if(dialect.equals("MSSQLSERVER7_ODBC")){
            defaultMaxResults = properties.getProperty("sql7.maxresults", "");
        } else if(dialect.equals("SYBASEASE125")){
            defaultMaxResults = properties.getProperty("sybase12_5.maxresults", "");
        } else if(dialect.equals("SYBASEASE125_TDS55")){
            defaultMaxResults = properties.getProperty("sybase12_5.maxresults", "");
        } else if(dialect.equals("SYBASEANYWHERE8")){
            defaultMaxResults = properties.getProperty("sybaseanywhere8.maxresults", "");
        } else if(dialect.equals("POSTGRESQL")){
            defaultMaxResults = properties.getProperty("postgres.maxresults", "");
        } else if(dialect.equals("MYSQL")){
            defaultMaxResults = properties.getProperty("mysql.maxresults", "");
        } else if(dialect.equals("GENERICJDBC") || dialect.equals("GENERICODBC")){
            defaultMaxResults = properties.getProperty("genericjdbc.maxresults", "");
        }
        return defaultMaxResults;
    }

    /**
     * Asks for confirmation only when the diagram holds components. Any answer except Yes,
     * including closing the prompt, leaves the window open. On confirmation the connection is
     * closed, then the frame is hidden and disposed.
     */
    private void closeQueryBuilder(){
        int response;
        Component[] cmpnts
            = diagramPanel.getComponents();

        if((cmpnts != null) && (cmpnts.length > 0)) {
            response = OptionDialogs.showOptionDialog(this,//
                    "Would you like to discard the current query?",//
                    "Close Window", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            if(response != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Errors from closing the connection are swallowed, so the window still goes away.
        try {
            connection.close();
        } catch(Exception e1) {
        }

        setVisible(false);
        dispose();
    }

    /**
     * The dialog is created lazily and then reused, so reopening it keeps its state.
     * CHANGE_DATABASE sets it to null to force a new dialog built for the new database.
     */
    private void showAddTableDialog(){
        if(addTableDialog==null){
            addTableDialog = new AddTableDialog(this, connectionConfig, connection, currentDatabase, initialOwner, this);
        }
        addTableDialog.setVisible(true);
    }

    /**
     * Runs on both show and hide. It requires addTableDialog to be non-null, which the constructor
     * ensures before the frame is first displayed.
     */
    @Override
    public final void setVisible(boolean flag){
        super.setVisible(flag);
        addTableDialog.requestFocus();
    }

    /**
     * Dispatches on the action command string; an unknown command has no effect. The toolbar
     * buttons, toggles, checkboxes, database combo and SQL filter button all route here.
     */
    public final void actionPerformed(ActionEvent actionevent){
        String command;
        command = actionevent.getActionCommand();

        // If tables are present, only Yes removes them; if there are none, only the repaint runs.
        if(command.equals("FILE_NEW_QUERY")){
            Component[] cmpnts;
            cmpnts = diagramPanel.getComponents();
            int option;

            if ((cmpnts != null) && (cmpnts.length > 0)) {
                option = OptionDialogs.showOptionDialog(this,
                        "Would you like to discard the current query?",
                        "New Query", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if(option == JOptionPane.YES_OPTION) {
                    for(int i=0; i < cmpnts.length; i++){
                        diagramPanel.remove(cmpnts[i]);
                    }
                }
            }

            diagramPanel.repaint();

        }else if(command.equals("FILE_SAVE_SQL")){
            // Loads the settings and lets saveAs record the chosen folder under
            // "querybuilder.dialog". Storing them back means the next save starts in that folder.
            Properties properties = AppConfig.getSettings();
            saveAs(properties, "querybuilder.dialog");
            AppConfig.setSettings(properties);
        }else if(command.equals("FILE_CLOSE")){
            closeQueryBuilder();
        }else if(command.equals("EDIT_COPY_SQL")){
            // Copies the generated SQL as plain text; the selection object is also passed as the
            // clipboard owner.
            StringSelection selection = new StringSelection(sqlEditor.getText());
            Clipboard clipboard = getToolkit().getSystemClipboard();
            clipboard.setContents(selection, selection);
        }else if(command.equals("QUERY_EXECUTE")){
            // Stopping a pending cell edit pushes the typed value into the model before the SQL
            // text is read.
            if(columnTable.getCellEditor()!=null){
                columnTable.getCellEditor().stopCellEditing();
            }
            // Runs the editor text on a new QueryRunner thread. queryThread keeps only the
            // latest one, and that is the one QUERY_CANCEL stops.
            queryThread = new QueryRunner(this, connectionConfig, connection,
                    sqlEditor.getText());
            queryThread.start();
        }else if(command.equals("QUERY_CANCEL")){
            //stop a query that is running, if any
            try{
                // Cancels and interrupts only the most recent runner; any exception from either
                // call is ignored.
                if(queryThread!=null){
                    queryThread.cancel();
                    queryThread.interrupt();
                }
            }catch(Exception e){}
        }else if(command.equals("QUERY_GROUPBY")){
            columnTable.toggleGroupBy();
            updateSql();
        }else if(command.equals("QUERY_ADD_TABLE")){
            showAddTableDialog();
        }else if(command.equals("QUERY_ADD_TABLE_ON_ADD")){
            // Adds the dialog's current selection to the diagram; this needs addTableDialog to be
            // non-null.
            diagramPanel.addTables(addTableDialog.getSelectedTables());
        }else if(command.equals("WINDOW_DIAGRAM")){
            // Each window toggle flips its flag and rebuilds the layout. It then saves the flag as
            // "true" or "false" under the key buildPanes reads at start-up.
            showDiagram = !showDiagram;
            layoutPanes();
            Properties properties =  AppConfig.getSettings();
            properties.setProperty("querybuilder.pane.diagram", String.valueOf(showDiagram));
            AppConfig.setSettings(properties);
        }else if(command.equals("WINDOW_COLUMNS")){
            showColumns = !showColumns;
            layoutPanes();
            Properties properties =  AppConfig.getSettings();
            properties.setProperty("querybuilder.pane.column", String.valueOf(showColumns));
            AppConfig.setSettings(properties);
        }else if(command.equals("WINDOW_SQL")){
            showSql = !showSql;
            layoutPanes();
            Properties properties =  AppConfig.getSettings();
            properties.setProperty("querybuilder.pane.sql",  String.valueOf(showSql));
            AppConfig.setSettings(properties);
        }else if(command.equals("WINDOW_RESULTS")){
            showResults = !showResults;
            layoutPanes();
            Properties properties =  AppConfig.getSettings();
            properties.setProperty("querybuilder.pane.result",  String.valueOf(showResults));
            AppConfig.setSettings(properties);
        }else if(command.equals("SQL_GENERATION_PARAMS")){
            // Opens the popup just below the filter button, in toolbar coordinates: the button's x
            // and the y of its bottom edge.
            sqlOptionsMenu.show(toolBar,
                    sqlFilterButton.getX(),
                    sqlFilterButton.getY() + sqlFilterButton.getHeight());
        }else if(command.equals("CHANGE_DATABASE")) {
            // Only an explicit No reverts the combo to currentDatabase; any other answer continues
            // with the switch.
            int option;
            Component[] cmpnts;
            cmpnts = diagramPanel
                    .getComponents();

            if((cmpnts != null) && (cmpnts.length > 0)) {
                option = OptionDialogs.showOptionDialog(this,
                        "Would you like to discard the current query?",
                        "New Query", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if(option == JOptionPane.NO_OPTION) {
                    selectDatabase(currentDatabase);
                    return;
                }
            }

            String db;
            db = (String) databaseCombo.getSelectedItem();

            // A false result, from the same name or a failed switch, stops here and keeps the
            // current tables. A null selection skips the switch and still clears the diagram.
            if((db != null) && !changeDatabase(db, true)) {
                return;
            }

            // Removes the components captured before the prompt.
            if((cmpnts != null) && (cmpnts.length > 0)) {
                for(int i = 0; i< cmpnts.length; i++){
                    diagramPanel.remove(cmpnts[i]);
                }
            }

            // The dialog was built for the old database, so it is hidden, dropped and recreated
            // with the new currentDatabase.
            if(addTableDialog != null) {
                addTableDialog.setVisible(false);
                addTableDialog = null;
                showAddTableDialog();
            }

            diagramPanel.repaint();

        } else if(command.equals("SQL_GENERATION_QUOTE")
                || command.equals("SQL_GENERATION_QUALIFY")) {
            updateSql();
        }
    }

    /**
     * Collects the visible panes in a fixed order (diagram, columns, SQL, results) and nests them
     * in vertical splits. With zero panes only the toolbar remains; a single pane goes straight
     * into the center.
     */
    private void layoutPanes(){
        List panes = new ArrayList();

        if(showDiagram){
            panes.add(diagramScroll);
        }

        if(showColumns){
            panes.add(columnTableScroll);
        }

        if(showSql){
            panes.add(sqlPane);
        }

        if(showResults){
            panes.add( resultTabs);
        }

        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);

        if(panes.size()==1){
            getContentPane().add( (Component)panes.get(0), BorderLayout.CENTER);
        }else if(panes.size() == 2){
            final List panes2 = panes;
            Runnable r = new Runnable(){
                public final void run(){
                    mainSplit.setTopComponent( (Component)panes2.get(0));
                    mainSplit.setBottomComponent( (Component)panes2.get(1));
                    getContentPane().add(mainSplit, BorderLayout.CENTER);
                    mainSplit.setDividerLocation( (int)((getHeight()-85) * .5) );
                    getContentPane().validate();
                    getContentPane().repaint();
                }
            };
            // Deferred to the event queue, so the split is filled and sized after the current
            // removeAll and validate, using getHeight as it is at that time.
            SwingUtilities.invokeLater( r);
        }else if(panes.size() == 3){
            final List panes2 = panes;
            Runnable r = new Runnable(){
                public final void run(){
                    sqlResultsSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                        (Component)panes2.get(1), (Component)panes2.get(2));
                    mainSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                        (Component)panes2.get(0), sqlResultsSplit);
                    sqlResultsSplit.setDividerLocation( (int)((getHeight()-85) * .3) );
                    mainSplit.setDividerLocation( (int)((getHeight()-85) * .3) );
                    getContentPane().add(mainSplit, BorderLayout.CENTER);
                    getContentPane().validate();
                    getContentPane().repaint();
                }
            };
            SwingUtilities.invokeLater( r);
        }else if(panes.size() == 4){
            final List panes2 = panes;
            Runnable r = new Runnable(){
                public final void run(){
                    sqlResultsSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                        (Component)panes2.get(2), (Component)panes2.get(3));
                    columnsSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                        (Component)panes2.get(1), sqlResultsSplit);
                    mainSplit = new CollapsibleSplitPane(JSplitPane.VERTICAL_SPLIT,
                        (Component)panes2.get(0), columnsSplit);
                    getContentPane().add(mainSplit, BorderLayout.CENTER);
                    mainSplit.setDividerLocation( (int)((getHeight()-85) * .25) );
                    columnsSplit.setDividerLocation( (int)((getHeight()-85) * .25) );
                    sqlResultsSplit.setDividerLocation( (int)((getHeight()-85) * .25) );
                    getContentPane().validate();
                    getContentPane().repaint();
                }
            };
            SwingUtilities.invokeLater( r);
        }

        // Covers the immediate zero- and one-pane cases; the deferred runnables validate again
        // when they run.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Opens a file chooser at the saved folder if that folder still exists, and preselects a
     * filter. On approval it writes the editor text and stores the chosen folder back in
     * properties.
     */
    private void saveAs(Properties properties, String default_directory)
    {
        JFileChooser jfilechooser = null;
        FileFilter _flt = null;
        String dir = (properties == null ? "" : properties.getProperty(default_directory, "")), encoding;

        if((dir != null)&&(dir.length()>0)){
            File temp = new File(dir);

            if (temp.exists()) {
                jfilechooser = new JFileChooser(dir);
            } else {
                jfilechooser = new JFileChooser();
            }
        } else {
            jfilechooser = new JFileChooser();
        }

        encoding = (fileEncoding == null) ? ""
                                          : fileEncoding;

        NamedFileFilter ff;
        FileFilter[] fs = ScriptFileFilter.createFilters();

        if(fs != null) {
            for(int x = 0; x < fs.length; x++) {
                if(fs[x] != null) {
                    jfilechooser.addChoosableFileFilter(fs[x]);

                    // Each named filter whose label equals the last encoding, or the filter at
                    // index 0, overwrites _flt, so the last match wins. Example: with named
                    // filters A, B and C, and fileEncoding equal to B's label, index 0 sets A and
                    // index 1 then sets B. With no saved encoding only A is chosen.
                    if((fs[x] instanceof NamedFileFilter)
                            && (((ff = (NamedFileFilter) fs[x]).getLabel()).equals(
                                encoding) || (x == 0))) {
                        _flt = fs[x];
                    }
                }
            }
        }

        if(_flt != null) {
            jfilechooser.setFileFilter(_flt);
        }

        jfilechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if(jfilechooser.showDialog(this, "Save As")
                == JFileChooser.APPROVE_OPTION) {
            File file = jfilechooser.getSelectedFile();
            file = withSqlExtension(file);
            // Stores the folder so the next save opens in it; properties must be non-null at this
            // point.
            properties.setProperty(default_directory, file.getParent());

            if(file.exists()) {
                int answer = OptionDialogs.showOptionDialog(this,
                        "This file already exists. Do you want to overwrite it?",
                        "Overwrite", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                // Only an explicit Yes overwrites; No or closing the dialog cancels.
                if(answer != JOptionPane.YES_OPTION) {
                    return;
                }
            } else {
                // Creating the empty file first gives writeSqlToFile an existing file for its
                // canWrite test.
                try {
                    file.createNewFile();
                } catch(IOException ex) {
                    OptionDialogs.showMessage(this, "Failed to create new file.",
                                              "New File", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // The active filter's label becomes the charset name. A filter that is not a
            // NamedFileFilter yields null, which means the platform default.
            FileFilter filter = jfilechooser.getFileFilter();
            String flabel = null;

            if(filter instanceof NamedFileFilter){
                flabel = ((NamedFileFilter)filter).getLabel();
            }

            writeSqlToFile( file, flabel);
        }
    }

    private static String getDefaultExtension(){
        return "sql";
    }

    /**
     * Appends ".sql" only when the name contains no dot at all. Example: "report" becomes
     * "report.sql", while "report.txt" and "query.SQL" stay as they are.
     */
    private File withSqlExtension(File file)
    {
        String defaultExtension = getDefaultExtension();
        if ((defaultExtension != null) && (defaultExtension.length() > 0))
        {
            defaultExtension = "." + defaultExtension;
            String filename = file.getName().toUpperCase();
            if (!filename.endsWith(defaultExtension.toUpperCase())
                    && (filename.indexOf('.') == -1))
                file = new File(file.getParentFile(), file.getName()
                        + defaultExtension);
        }
        return file;
    }

    /**
     * Writes the editor text using the named charset, or the platform default when the name is
     * null or empty. An unsupported charset prints a stack trace and falls back to the default.
     * Any other failure shows an error message.
     */
    private void writeSqlToFile(File f, String encoding){
        String data = sqlEditor.getText();

        // canWrite returns false for a file that does not exist, so the file must already be
        // present when this runs.
        if(!f.canWrite()){
            OptionDialogs.showMessage(this,
                    "The file '"+f.getAbsolutePath()+"' is read-only. Access was denied",
                    "Access Denied", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if(encoding==null){encoding="";}

        try{
            FileOutputStream fos = new FileOutputStream(f);
            OutputStreamWriter writer = null;
            try{

            try{
                if(encoding.length()<1){
                    writer = new OutputStreamWriter( fos);
                }else{
                    writer = new OutputStreamWriter( fos, encoding);
                }
            } catch (UnsupportedEncodingException ex0) {
                ex0.printStackTrace();
                writer = new OutputStreamWriter( fos);
            }

            writer.write(data);
            writer.close();
            fos.flush();
            fos.close();
            // Updated only after the text has been written, so saveAs preselects this encoding's
            // filter next time.
            fileEncoding = encoding;
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
            OptionDialogs.showMessage(this,
                    "Failed to save '"+f.getAbsolutePath()+"'.",
                    "Save", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * The catalog and schema qualifiers both follow the Quote Identifiers checkbox; while it is
     * unchecked, every builder gets empty strings.
     */
    private String getCatalogQualifier(){
        if(quoteIdentifiersBox.isSelected()){
            return catalogName;
        }
        return "";
    }

    private String getSchemaQualifier(){
        if(quoteIdentifiersBox.isSelected()){
            return schemaName;
        }
        return "";
    }

    /**
     * Regenerates the SQL from the current design, formats it with FormatSettings.current(), and
     * replaces the editor text.
     */
    public final void updateSql()
    {
        StringBuffer buf = new StringBuffer();
        SqlFormatter.formatSql(buildSelectStatement(), buf, FormatSettings.current());
        sqlEditor.setText(buf.toString());
    }

    /**
     * qualifierText and _buses collect join conditions for the where clauses of the main and union
     * branches. buildFromClauses fills them, so it must run before the select parts are built.
     * With a union the shape is select … from … where … UNION select … from … where …, followed
     * once by group by and order by.
     */
    private StringBuffer buildSelectStatement()
    {
        StringBuffer qualifierText = new StringBuffer();
        StringBuffer _buses = new StringBuffer();
        StringBuffer[] fromClause = buildFromClauses(qualifierText, _buses);
        StringBuffer statementPart = buildSelectPart(fromClause[0].toString(),
                qualifierText.toString());

        if(diagramPanel.hasDirtyLinks()) {
            SpacedText.appendText(statementPart, "UNION");

            StringBuffer unionPart = buildSelectPart(fromClause[1].toString(),
                    _buses.toString());
            SpacedText.appendBuffer(statementPart, unionPart);
        }

        StringBuffer buffer2 = buildGroupByClause();

        if(buffer2.length() > 0) {
            SpacedText.appendText(statementPart, "group by");
            SpacedText.appendBuffer(statementPart, buffer2);
        }

        StringBuffer buffer3 = buildOrderByClause();

        if(buffer3.length() > 0) {
            SpacedText.appendText(statementPart, "order by");
            SpacedText.appendBuffer(statementPart, buffer3);
        }

        return statementPart;
    }

    /**
     * With no visible columns and a non-empty from list, the column list becomes "*", so a single
     * table T with nothing ticked gives "select * from T". An empty body yields an empty buffer,
     * not a bare "select".
     */
    private StringBuffer buildSelectPart(String fromText, String extraWhere)
    {
        StringBuffer selectBody = new StringBuffer();
        StringBuffer bodyContent = new StringBuffer();
        StringBuffer columns = buildColumnList();

        if(columns.length() > 0) {
            SpacedText.appendBuffer(bodyContent, columns);
        } else if(fromText.length() > 0) {
            SpacedText.appendText(bodyContent, "*");
        }

        if(fromText.length() > 0) {
            SpacedText.appendText(bodyContent, "from");
            SpacedText.appendText(bodyContent, fromText);
        }

        StringBuffer whereClause = buildWhereClause(extraWhere);

        if(whereClause.length() > 0) {
            SpacedText.appendText(bodyContent, "where");
            SpacedText.appendBuffer(bodyContent, whereClause);
        }

        if(bodyContent.length() > 0) {
            SpacedText.appendText(selectBody, "select");
            SpacedText.appendBuffer(selectBody, bodyContent);
        }

        return selectBody;
    }

    /**
     * Joins the select text of visible rows with commas, in model order; hidden rows are skipped
     * entirely.
     */
    private StringBuffer buildColumnList()
    {
        StringBuffer buf = new StringBuffer();

        Iterator i = criteriaModel.rows.iterator();

        while(i.hasNext()) {
            QueryColumn column = (QueryColumn) i.next();

            if(!column.visible) {
                continue;
            }

            if(buf.length() > 0) {
                buf.append(",");
            }

            SpacedText.appendText(buf, column.getSelectText(getCatalogQualifier(),
                    getSchemaQualifier(), connectionConfig));
        }

        return buf;
    }

    /**
     * Returns two from lists: index 0 is for the main select and index 1 for the union branch,
     * which stays empty unless the diagram has dirty links.
     */
    private StringBuffer[] buildFromClauses(StringBuffer qualifierText, StringBuffer _buses)
    {
        StringBuffer fromList = new StringBuffer();
        StringBuffer unionFromList = new StringBuffer();
        List groups = new ArrayList();
        // collectConnectedTables removes each table it visits from this set, and emptying the set
        // is what ends the loop below.
        Set ungroupedTables = diagramPanel.getTableModels();

        // split the tables into groups of joined tables
        while(ungroupedTables.size() > 0) {
            // Seeds each group with whichever table the set's array puts first; the group's
            // contents do not depend on that choice.
            groups.add(collectConnectedTables(((GrantTableModel) ungroupedTables.toArray()[0]), ungroupedTables));
        }

        // largest groups first
        Collections.sort(groups,
            new Comparator() {
                private static int compareSize(Set first,
                    Set second) {
                    // Sorts by descending size: groups of 1, 3 and 2 tables come out as 3, 2, 1.
                    return second.size() - first.size();
                }

                public final int compare(Object thisT,
                    Object that) {
                    return compareSize((Set) thisT, (Set) that);
                }
            });

        boolean unionExists = diagramPanel.hasDirtyLinks();
        Iterator iterator = groups.iterator();

        while(iterator.hasNext()) {
            Set models = (Set) iterator.next();
            StringBuffer[] buffers;

            // A lone table becomes its formatted name. Its catalog and schema qualifiers are
            // blanked when the profile uses a schema prefix.
            if(models.size() == 1) {
                GrantTableModel grantTableModel = (GrantTableModel) models
                    .toArray()[0];
                buffers = new StringBuffer[]{
                        new StringBuffer(grantTableModel.formatName(
                            getQualifiedTableName(grantTableModel),
                            connectionConfig.usesSchemaPrefix() ? ""
                            : getCatalogQualifier(),
                            connectionConfig.usesSchemaPrefix() ? ""
                            : getSchemaQualifier()))
                    };
            } else {
                buffers = buildJoinGroup(models, qualifierText, _buses);
            }

            // Groups after the first are preceded by the profile's join keyword, which is passed
            // to appendWord together with ",".
            String joinKeyword = sqlOptions.joinKeyword;

            if(fromList.length() > 0) {
                SpacedText.appendWord(fromList, joinKeyword, ",");
            }

            SpacedText.appendBuffer(fromList, buffers[0]);

            if(unionExists) {
                if(unionFromList.length() > 0) {
                    SpacedText.appendWord(unionFromList, joinKeyword, ",");
                }

                // The union list takes the group's second buffer when there is one. A single-table
                // group has only one buffer, which serves both lists.
                SpacedText.appendBuffer(unionFromList, buffers[(buffers.length > 1) ? 1
                                                                                    : 0]);
            }
        }

        return new StringBuffer[]{ fromList, unionFromList };
    }

    /**
     * Depth-first walk over join links. Each visited table is removed from availableModels before
     * its neighbours are examined, so cycles end and each table lands in exactly one group.
     * Example: links A–B and B–C, with D unlinked, give {A, B, C} starting from A, then {D}.
     */
    private Set collectConnectedTables(GrantTableModel model,
        Set availableModels)
    {
        Set tableModels = new HashSet();
        tableModels.add(model);
        availableModels.remove(model);
        Iterator iterator = model.listeners.iterator();

        while(iterator.hasNext()) {
            JoinLink joinLink = (JoinLink) iterator.next();
            // The neighbour is the other end of the link: the left table, unless this model is the
            // left one.
            GrantTableModel neighbour = joinLink.left.getTable();

            if(joinLink.left.getTable() == model) {
                neighbour = joinLink.right.getTable();
            }

            if(availableModels.contains(neighbour)) {
                tableModels.addAll(collectConnectedTables(neighbour, availableModels));
            }
        }

        return tableModels;
    }

    /**
     * Picks as root the table with the most join links. On a tie, the first one met in the set's
     * iteration order wins, because only a strictly greater count replaces it. The join walk from
     * that root fills the from text for both branches.
     */
    private StringBuffer[] buildJoinGroup(Set models,
        StringBuffer _bwhere, StringBuffer _buses)
    {
        StringBuffer fromBody = new StringBuffer();
        StringBuffer unionBody = new StringBuffer();
        HashSet consumedJoins = new HashSet();
        HashSet placedTables = new HashSet();
        GrantTableModel rootTable = null;
        Iterator iter = models.iterator();

        while(iter.hasNext()) {
            GrantTableModel currentModel = (GrantTableModel) iter.next();

            if(rootTable == null) {
                rootTable = currentModel;
            }

            if(currentModel.listenerCount() > rootTable.listenerCount()) {
                rootTable = currentModel;
            }
        }

        appendJoins(rootTable, consumedJoins, placedTables, fromBody, //
            unionBody, _bwhere, _buses);

        return new StringBuffer[]{ fromBody, unionBody };
    }

    /**
     * Emits joins in an order where each new table attaches to one already placed. Links to placed
     * tables are written at once; the rest are deferred. Each deferred link not yet consumed is
     * then written, and the walk recurses into its far table. Example with links A–B, A–C and B–C
     * from root A: both A links are deferred and A–B is written. B's walk writes B–C, and C's walk
     * then writes A–C at once because A is placed. A's deferred A–C is skipped as consumed.
     */
    private void appendJoins(GrantTableModel tableModel, Set consumedJoins,
        Set placedTables, StringBuffer sqlBody,
        StringBuffer unionBody, StringBuffer _bwhere, StringBuffer _buses)
    {
        List deferredJoins = new ArrayList();
        Iterator iterator = tableModel.listeners.iterator();

        while(iterator.hasNext()) {
            JoinLink joinLink = (JoinLink) iterator.next();

            if(!consumedJoins.contains(joinLink)) {
                GrantTableModel connectedTable = joinLink.left.getTable();

                if(joinLink.left.getTable() == tableModel) {
                    connectedTable = joinLink.right.getTable();
                }

                if(placedTables.contains(connectedTable)) {
                    appendJoin(joinLink, placedTables, sqlBody, unionBody,
                        _bwhere, _buses);
                    consumedJoins.add(joinLink);
                } else {
                    deferredJoins.add(joinLink);
                }
            }
        }

        iterator = deferredJoins.iterator();

        while(iterator.hasNext()) {
            JoinLink joinLink = (JoinLink) iterator.next();

            if(consumedJoins.contains(joinLink)) {
                continue;
            }

            appendJoin(joinLink, placedTables, sqlBody, unionBody, _bwhere,
                _buses);
            consumedJoins.add(joinLink);

            GrantTableModel connectedTable = joinLink.left.getTable();

            if(joinLink.left.getTable() == tableModel) {
                connectedTable = joinLink.right.getTable();
            }

            appendJoins(connectedTable, consumedJoins, placedTables,
                sqlBody, unionBody, _bwhere, _buses);
        }
    }

    /**
     * Writes one join into the from text of both branches. Its condition goes either into the from
     * text or into the where buffers. The main branch uses keywords[0]; the union branch uses
     * keywords[1] when it exists.
     */
    private void appendJoin(JoinLink joinLink, Set placedTables, StringBuffer sqlBody,
        StringBuffer unionBody, StringBuffer _bwhere, StringBuffer _buses)
    {
        String leftName = getQualifiedTableName(joinLink.left.getTable());
        String rightName = getQualifiedTableName(joinLink.right
            .getTable());

        String leftQualified = joinLink.left.getTable().formatName(leftName,
                connectionConfig.usesSchemaPrefix() ? ""
                : getCatalogQualifier(),
                connectionConfig.usesSchemaPrefix() ? ""
                : getSchemaQualifier());
        String rightQualified = joinLink.right.getTable().formatName(rightName,
                connectionConfig.usesSchemaPrefix() ? ""
                : getCatalogQualifier(),
                connectionConfig.usesSchemaPrefix() ? ""
                : getSchemaQualifier());

        boolean keywordAppended = false;
        String[] keywords = joinLink.getJoinKeywords();
        boolean unionExists = diagramPanel.hasDirtyLinks();

        // The first join in a group writes the left table, the keyword and the right table. Later
        // joins add a keyword and a table only for each side whose model is not yet in
        // placedTables.
        if(sqlBody.length() <= 0) {
            SpacedText.appendText(sqlBody, leftQualified);

            SpacedText.appendWord(sqlBody, keywords[0], ",");

            SpacedText.appendText(sqlBody, rightQualified);
            keywordAppended = true;
        } else {
            if(!placedTables.contains(joinLink.left.getModel())) {
                SpacedText.appendWord(sqlBody, keywords[0], ",");

                SpacedText.appendText(sqlBody, leftQualified);
                keywordAppended = true;
            }

            if(!placedTables.contains(joinLink.right.getModel())) {
                SpacedText.appendWord(sqlBody, keywords[0], ",");

                SpacedText.appendText(sqlBody, rightQualified);
                keywordAppended = true;
            }
        }

        if(unionExists) {
            String keyword = (keywords.length > 1) ? keywords[1] : keywords[0];

            if(unionBody.length() <= 0) {
                SpacedText.appendText(unionBody, leftQualified);

                SpacedText.appendWord(unionBody, keyword, ",");

                SpacedText.appendText(unionBody, rightQualified);
                keywordAppended = true;
            } else {
                if(!placedTables.contains(joinLink.left.getModel())) {
                    SpacedText.appendWord(unionBody, keyword, ",");

                    SpacedText.appendText(unionBody, leftQualified);
                    keywordAppended = true;
                }

                if(!placedTables.contains(joinLink.right.getModel())) {
                    SpacedText.appendWord(unionBody, keyword, ",");

                    SpacedText.appendText(unionBody, rightQualified);
                    keywordAppended = true;
                }
            }
        }

        // Both ends count as placed from here on, which also affects the caller's next decisions
        // in appendJoins.
        placedTables.add(joinLink.left.getTable());
        placedTables.add(joinLink.right.getTable());

        String[] conditions = joinLink.getConditionText(connectionConfig,
                getCatalogQualifier(), getSchemaQualifier());

        // If the main condition is empty, or a union condition exists but is empty, the join gets
        // no condition text at all.
        if((conditions[0].length() <= 0)
                || ((conditions.length > 1) && (conditions[1].length() <= 0))) {
            return;
        }

        // SQL99 joins put the condition in the from text, preceded by "on" when this call added a
        // keyword and by "and" otherwise. Other styles append the condition to the where buffers,
        // joined with "and".
        if(joinLink.syntax.joinStyle == JoinType.JOIN_SQL99) {
            SpacedText
                .appendText(sqlBody, keywordAppended ? "on" : "and");
            SpacedText.appendText(sqlBody, conditions[0]);

            if(unionExists) {
                SpacedText.appendText(unionBody, keywordAppended ? "on"
                        : "and");
                SpacedText
                    .appendText(unionBody, (conditions.length > 1) ? conditions[1]
                            : conditions[0]);
            }
        } else {
            if(_bwhere.length() > 0) {
                SpacedText.appendText(_bwhere, "and");
            }

            SpacedText.appendText(_bwhere, conditions[0]);

            if(unionExists) {
                if(_buses.length() > 0) {
                    SpacedText.appendText(_buses, "and");
                }

                SpacedText.appendText(_buses, (conditions.length > 1) ? conditions[1]
                        : conditions[0]);
            }
        }
    }

    /**
     * The parameter holds the join conditions from the from builder, which lead the clause.
     */
    private StringBuffer buildWhereClause(String qualifierText)
    {
        StringBuffer buf = new StringBuffer();

        // Four buckets: index 0 takes each row's filter text, and indexes 1 to 3 take its
        // or-criteria columns 0 to 2. Terms within a bucket are joined with "and".
        StringBuffer[] someStrings = new StringBuffer[]{
                new StringBuffer(), new StringBuffer(),
                new StringBuffer(), new StringBuffer()
            };

        Iterator i = criteriaModel.rows.iterator();

        while(i.hasNext()) {
            QueryColumn queryColumn = (QueryColumn) i.next();
            String filterText;

            // Rows without a table contribute no condition.
            if(queryColumn.table == null) {
                continue;
            }

            for(int r = 0; r < 4; r++) {
                filterText = //
                    (r == 0) ? queryColumn
                            .getFilterText(connectionConfig, //
                            getCatalogQualifier(), getSchemaQualifier())
                             : //
                            queryColumn//
                            .getOrCriteriaText(connectionConfig, //
                            getCatalogQualifier(), getSchemaQualifier(), r - 1);//

                if(filterText.length() > 0) {
                    if(someStrings[r].length() > 0) {
                        SpacedText.appendText(someStrings[r], "and");
                    }

                    SpacedText.appendText(someStrings[r], filterText);
                }
            }
        }

        // Buckets are counted only up to the first empty one. This loop and the next both stop
        // there, so a bucket after an empty one is not used.
        int stringCount = 0;

        for(int r = 0; (r < 4) && (someStrings[r].length() > 0); r++) {
            stringCount++;
        }

        for(int r = 0; (r < 4) && (someStrings[r].length() > 0); r++) {
            if(buf.length() > 0) {
                SpacedText.appendText(buf, "or");
            }

            // A bucket gets parentheses only when more than one bucket is used and it contains "
            // and ". Example: the filter "a = 1 and b = 2" and the first or-criteria "c = 3" give
            // "(a = 1 and b = 2) or c = 3".
            if(//
                (stringCount <= 1) || //
                    (someStrings[r].indexOf(" and ") == -1)) {
                SpacedText.appendBuffer(buf, someStrings[r]);
            } else {
                SpacedText.appendText(buf, "(" + someStrings[r] + ")");
            }
        }

        // When join text is present, a result containing "or" is wrapped, then "and" and the join
        // text are put in front. Continuing the example with the join "t1.x = t2.x" gives "t1.x =
        // t2.x and ((a = 1 and b = 2) or c = 3)".
        if((qualifierText.length() > 0) && (buf.length() > 0)) {
            if(buf.indexOf(" or ") != -1) {
                buf.insert(0, "(").append(")");
            }

            SpacedText.prependWord(buf, "and");
        }

        SpacedText.prependWord(buf, qualifierText);

        return buf;
    }

    /**
     * Lists the sorted rows, each followed by its sort keyword. Without a union the qualified
     * column is used. With a union, the qualified expression is used, or positions 1, 2, 3… in
     * sort order when sqlOptions reports usesSpecialJoin or hasLegacyOuterJoin.
     */
    private StringBuffer buildOrderByClause()
    {
        StringBuffer buf = new StringBuffer();
        boolean unionExists = diagramPanel.hasDirtyLinks();
        int ordinal = 1;

        List sortedQueryColumn = criteriaModel.getSortedRows();
        Iterator i2 = sortedQueryColumn.iterator();

        while(i2.hasNext()) {
            QueryColumn queryColumn = (QueryColumn) i2.next();

            if(buf.length() > 0) {
                buf.append(",");
            }

            SpacedText.appendText(buf, //
                unionExists ? ((sqlOptions.usesSpecialJoin || sqlOptions.hasLegacyOuterJoin)//
                        ? String.valueOf(ordinal++)//
                        : queryColumn.getQualifiedExpression(//
                        connectionConfig, getCatalogQualifier(), getSchemaQualifier())//
                        ) : queryColumn.getQualifiedColumn(//
                        connectionConfig, getCatalogQualifier(), getSchemaQualifier())//
                );
            SpacedText.appendText(buf, queryColumn.getSortKeyword());
        }

        return buf;
    }

    /**
     * Takes rows whose aggregate is exactly "Group By" and joins them with commas in model order;
     * each term also carries the row's sort keyword.
     */
    private StringBuffer buildGroupByClause()
    {
        StringBuffer buf = new StringBuffer();

        Iterator i = criteriaModel.rows.iterator();

        while(i.hasNext()) {
            QueryColumn queryColumn = (QueryColumn) i.next();

            if(!"Group By".equals(queryColumn.aggregate)) {
                continue;
            }

            if(buf.length() > 0) {
                buf.append(",");
            }

            SpacedText.appendText(buf, queryColumn.getQualifiedColumn(//
                    connectionConfig, getCatalogQualifier(), //
                    getSchemaQualifier()));
            SpacedText.appendText(buf, queryColumn.getSortKeyword());
        }

        return buf;
    }

    /**
     * Builds the full name from the table's source, qualified or not according to the Fully
     * Qualified Tables checkbox.
     */
    private String getQualifiedTableName(GrantTableModel grantTableModel)
    {
        return grantTableModel.source.buildDefinition(connectionConfig,
            qualifyTablesBox.isSelected(), getCatalogQualifier(), getSchemaQualifier());
    }

    /**
     * Returns the parsed field value, or -1 when parsing fails. Example: "500" gives 500, while
     * "", "abc" and " 500" give -1 because parseInt does not trim. A typed negative number such as
     * "-5" passes through unchanged.
     */
    public final int getMaxResults(){
        int iMax = 0;
        try{
            iMax = Integer.parseInt(maxResultsField.getText());
        }catch(Exception ex){
            iMax = -1;
        }
        return iMax;
    }

    public final void clearResultTabs(){
        resultTabs.removeAll();
    }

    /**
     * The tab title, icon and component are passed straight to resultTabs.
     */
    public final void addResultTab(String name, Icon icon, Component component){
        resultTabs.addTab(name,icon, component);
    }

    public final void selectResultTab(int index)
    {
        resultTabs.setSelectedIndex(index);
    }

    /**
     * Shows the text through the NetBeans Utilities status text for the SQL editor component.
     */
    public final void setStatus(String s){
        Utilities.setStatusText(sqlEditor, s);
    }

    /**
     * Searches only the toolbar's direct children that are JButton instances, matching by action
     * command, and stops at the first match; if nothing matches, it does nothing.
     */
    public final void setToolButtonEnabled(String actionCommand, boolean flag){
        Component[] components = toolBar.getComponents();

        for(int i = 0; i < components.length; i++)
        {
            Component component = components[i];

            if((component instanceof JButton)
                    && ((JButton) component).getActionCommand().equals(actionCommand))
            {
                ((JButton) component).setEnabled(flag);
                return;
            }
        }
    }

    /**
     * Each button shows only an icon with a tooltip and sends its command to listener. The
     * add-table button sends "ADD_TABLE" to diagramPanel instead, so diagramPanel must exist
     * before this runs.
     */
    private JToolBar buildToolBar(ActionListener listener)
    {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.setFocusable(false);
        toolbar.setRollover(true);

        JButton newButton = null;
        JButton saveButton;
        JButton executeButton;
        JButton cancelButton;
        JButton groupByButton;
        JButton addTableButton;
        newButton = new JButton("", IconLoader.getIcon("MENU_NEW"));
        newButton.setActionCommand("FILE_NEW_QUERY");
        newButton.addActionListener(listener);
        newButton.setHorizontalTextPosition(JButton.CENTER);
        newButton.setVerticalTextPosition(JButton.BOTTOM);
        newButton.setToolTipText(IconLoader.getString(
                "QB_MENU_FILE_NEW_QUERY"));
        toolbar.add(newButton);

        saveButton = new JButton("", IconLoader.getIcon("MENU_SAVEAS"));
        saveButton.setActionCommand("FILE_SAVE_SQL");
        saveButton.addActionListener(listener);
        saveButton.setHorizontalTextPosition(JButton.CENTER);
        saveButton.setVerticalTextPosition(JButton.BOTTOM);
        saveButton.setToolTipText(IconLoader.getString(
                "QB_MENU_FILE_SAVE_AS"));
        toolbar.add(saveButton);
        toolbar.addSeparator();

        executeButton = new JButton("",
            IconLoader.getIcon("MENU_EXECUTE"));
        executeButton.setActionCommand("QUERY_EXECUTE");
        executeButton.addActionListener(listener);
        executeButton.setHorizontalTextPosition(JButton.CENTER);
        executeButton.setVerticalTextPosition(JButton.BOTTOM);
        executeButton.setToolTipText(IconLoader.getString(
                "QB_MENU_QUERY_EXECUTE"));
        toolbar.add(executeButton);

        cancelButton = new JButton("", IconLoader.getIcon("MENU_STOP"));
        cancelButton.setActionCommand("QUERY_CANCEL");
        cancelButton.addActionListener(listener);
        cancelButton.setHorizontalTextPosition(JButton.CENTER);
        cancelButton.setVerticalTextPosition(JButton.BOTTOM);
        cancelButton.setToolTipText(IconLoader.getString(
                "QB_MENU_QUERY_CANCEL"));
        toolbar.add(cancelButton);

        groupByButton = new JButton("",
            IconLoader.getIcon("TOOLBAR_GROUPBY"));
        groupByButton.setActionCommand("QUERY_GROUPBY");
        groupByButton.addActionListener(listener);
        groupByButton.setHorizontalTextPosition(JButton.CENTER);
        groupByButton.setVerticalTextPosition(JButton.BOTTOM);
        groupByButton.setToolTipText(IconLoader.getString(
                "QB_MENU_QUERY_GROUPBY"));
        toolbar.add(groupByButton);

        addTableButton = new JButton("",
            IconLoader.getIcon("MENU_SCHEMA_TABLE_NEW"));
        addTableButton.setActionCommand("ADD_TABLE");
        addTableButton.addActionListener(diagramPanel);
        addTableButton.setHorizontalTextPosition(JButton.CENTER);
        addTableButton.setVerticalTextPosition(JButton.BOTTOM);
        addTableButton.setToolTipText(IconLoader.getString(
                "QB_MENU_QUERY_ADDTABLE"));
        toolbar.add(addTableButton);
        toolbar.addSeparator();

        diagramToggle = new JToggleButton("",
            IconLoader.getIcon("MENU_DIAGRAM_PANE"));
        diagramToggle.setActionCommand("WINDOW_DIAGRAM");
        diagramToggle.addActionListener(listener);
        diagramToggle.setHorizontalTextPosition(JToggleButton.CENTER);
        diagramToggle.setVerticalTextPosition(JToggleButton.BOTTOM);
        diagramToggle.setToolTipText(IconLoader.getString(
                "QB_MENU_WINDOW_DIAGRAM"));
        toolbar.add(diagramToggle);

        columnsToggle = new JToggleButton("",
            IconLoader.getIcon("MENU_COLUMNS_PANE"));
        columnsToggle.setActionCommand("WINDOW_COLUMNS");
        columnsToggle.addActionListener(listener);
        columnsToggle.setHorizontalTextPosition(JToggleButton.CENTER);
        columnsToggle.setVerticalTextPosition(JToggleButton.BOTTOM);
        columnsToggle.setToolTipText(IconLoader.getString(
                "QB_MENU_WINDOW_COLUMNS"));
        toolbar.add(columnsToggle);

        sqlToggle = new JToggleButton("",
            IconLoader.getIcon("MENU_SQL_PANE"));
        sqlToggle.setActionCommand("WINDOW_SQL");
        sqlToggle.addActionListener(listener);
        sqlToggle.setHorizontalTextPosition(JToggleButton.CENTER);
        sqlToggle.setVerticalTextPosition(JToggleButton.BOTTOM);
        sqlToggle.setToolTipText(IconLoader.getString("QB_MENU_WINDOW_SQL"));
        toolbar.add(sqlToggle);

        resultsToggle = new JToggleButton("",
            IconLoader.getIcon("MENU_RESULTS_PANE"));
        resultsToggle.setActionCommand("WINDOW_RESULTS");
        resultsToggle.addActionListener(listener);
        resultsToggle.setHorizontalTextPosition(JToggleButton.CENTER);
        resultsToggle.setVerticalTextPosition(JToggleButton.BOTTOM);
        resultsToggle.setToolTipText(IconLoader.getString(
                "QB_MENU_WINDOW_RESULTS"));
        toolbar.add(resultsToggle);

        sqlOptionsMenu = new JPopupMenu();

        // Both options start checked, so the first generated SQL uses quote markers and fully
        // qualified table names.
        quoteIdentifiersBox = new JCheckBox("Quote Identifiers", true);
        quoteIdentifiersBox.setActionCommand("SQL_GENERATION_QUOTE");
        quoteIdentifiersBox.addActionListener(listener);
        qualifyTablesBox = new JCheckBox("Fully Qualified Tables", true);
        qualifyTablesBox.setActionCommand("SQL_GENERATION_QUALIFY");
        qualifyTablesBox.addActionListener(listener);
        sqlOptionsMenu.setLayout(new GridLayout(2, 1));
        sqlOptionsMenu.add(quoteIdentifiersBox);
        sqlOptionsMenu.add(qualifyTablesBox);

        // The filter button is wired to this frame directly rather than to listener, and its
        // command opens sqlOptionsMenu.
        sqlFilterButton = new IconButton( //
                IconLoader.getIcon("MENU_SQLFILTER"), "SQL_GENERATION_PARAMS",
                this, IconLoader.getString("MENU_DBA_TOOLS_SESSION_FILTER"));
        toolbar.add(sqlFilterButton);

        // The database combo and the max-results field sit in a left-aligned panel added as one
        // toolbar item, so setToolButtonEnabled never reaches them.
        JPanel panel = new JPanel();
        panel.add(new JLabel("Database:"));
        databaseCombo.setActionCommand("CHANGE_DATABASE");
        databaseCombo.addActionListener(listener);
        panel.add(databaseCombo);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(maxResultsLabel);
        // The field is kept narrow, at 50 x 16 pixels.
        maxResultsField.setPreferredSize(new Dimension(50, 16));
        panel.add(maxResultsField);
        toolbar.add(panel);

        return toolbar;
    }
    /**
     * Adds the names in list order.
     */
    private void populateDatabases(ArrayList databases) {
        Iterator iter = databases.iterator();

        while(iter.hasNext()) {
            databaseCombo.addItem(iter.next());
        }
    }

    /**
     * Prefers an exact match; otherwise it selects the last case-insensitive match, or index 0
     * when nothing matches. Example: items "Sales", "sales" and "HR" with the name "SALES" select
     * index 1. A null name returns without touching currentDatabase. Exceptions, such as an empty
     * combo rejecting index 0, are swallowed, and currentDatabase is then read back from the
     * combo.
     */
    private void selectDatabase(String dbName) {
        try {
            int itemCount = databaseCombo.getItemCount();
            boolean exactMatch = false;
            int darkHorse = 0;

            if(dbName == null) {
                return;
            }

            for(int i = 0; i < itemCount; i++) {
                String nextDbName = (String) databaseCombo.getItemAt(i);

                if(nextDbName != null) {
                    if(nextDbName.equals(dbName)) {
                        exactMatch = true;
                    }

                    if(nextDbName.equalsIgnoreCase(dbName)) {
                        darkHorse = i;
                    }
                }
            }

            if(exactMatch == true) {
                databaseCombo.setSelectedItem(dbName);
            } else {
                databaseCombo.setSelectedIndex(darkHorse);
            }
        } catch(Exception e) {
            ;
        }

        currentDatabase = (String) databaseCombo.getSelectedItem();
    }

    /**
     * Returns true only when both names are non-null and differ, and, if reconnect is set, the
     * profile's selectDatabase succeeds; the combo then follows the new name. A failure shows a
     * warning, reselects the current name and returns false. Equal or null names return false and
     * change nothing.
     */
    private boolean changeDatabase(String newDatabase, boolean reconnect) {
        if((currentDatabase != null) && (newDatabase != null)) {
            if(!currentDatabase.equals(newDatabase)) {
                boolean errorFound = false;

                if(reconnect == true) {
                    try {
                        connectionConfig.selectDatabase(connection,
                            newDatabase);
                    } catch(SQLException e) {
                        errorFound = true;
                        OptionDialogs.showMessage(this, "Failed to change database:" + e.getMessage(), "Change Database",
                                                  JOptionPane.WARNING_MESSAGE);
                    }
                }

                if(errorFound != true) {
                    selectDatabase(newDatabase);

                    return true;
                } else {
                    selectDatabase(currentDatabase);
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Static utility methods
    public static void onWindowClosing(QueryBuilderFrame queryBuilderFrame)
    {
        // Sends the window-closing event through the same confirmation path as the Close command.
        queryBuilderFrame.closeQueryBuilder();
    }

    /**
     * These static accessors read and replace the frame's split panes, and each setter returns the
     * value it stored. layoutPanes reassigns the same fields.
     */
    public static CollapsibleSplitPane getMainSplit(
        QueryBuilderFrame queryBuilderFrame)
    {
        return queryBuilderFrame.mainSplit;
    }

    public static CollapsibleSplitPane setSqlResultsSplit(
        QueryBuilderFrame queryBuilderFrame, CollapsibleSplitPane sqlResultsSplit)
    {
        return queryBuilderFrame.sqlResultsSplit = sqlResultsSplit;
    }

    public static CollapsibleSplitPane setMainSplit(
        QueryBuilderFrame queryBuilderFrame, CollapsibleSplitPane mainSplit)
    {
        return queryBuilderFrame.mainSplit = mainSplit;
    }

    public static CollapsibleSplitPane getSqlResultsSplit(
        QueryBuilderFrame queryBuilderFrame)
    {
        return queryBuilderFrame.sqlResultsSplit;
    }

    public static CollapsibleSplitPane setColumnsSplit(
        QueryBuilderFrame queryBuilderFrame, CollapsibleSplitPane columnsSplit)
    {
        return queryBuilderFrame.columnsSplit = columnsSplit;
    }

    public static CollapsibleSplitPane getColumnsSplit(
        QueryBuilderFrame queryBuilderFrame)
    {
        return queryBuilderFrame.columnsSplit;
    }
}
