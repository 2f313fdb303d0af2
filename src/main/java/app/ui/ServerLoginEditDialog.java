/*
 * Creates, alters or shows a database login in two tabs. The first tab holds the name, ID,
 * password and capability fields plus a group-membership grid; the second holds database, optional
 * tablespace and schema privilege grids. The constructor builds both tabs, fills the fields from
 * the given account, then loads each grid from server queries keyed by the login's original name.
 * buildResult checks the fields and merges the edited account and the change lists of the four
 * grid models into one SQL script, or reports an error or that nothing changed. The mode picks
 * create (1), alter (2) or read-only (3) behaviour.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Tab content lives in tabPanels and tabIcons, which are handed out by tab index through
 * getTabCount, getTabTitle, getTabPanel and getTabIcon.
 */
public final class ServerLoginEditDialog extends DialogBase
{
    /**
     * Fixed tab order: index 0 is the account fields and group grid, index 1 the privilege grids.
     * buildLayout sizes the panel and icon arrays from this array.
     */
    private static final String[] tabNames = { "General", "Database Access" };
    /**
     * Null until buildLayout creates them, so the tab accessors only work after that call.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private JTextField nameField;
    private JTextField userIdField;
    private JPasswordField passwordField, passwordConfirmField;
    private JCheckBox canCreateDatabasesBox, canCreateUsersBox;
    /**
     * Its rows are LoginEntry objects, one per principal. Its splitPairs result gives the before
     * and after lists that buildResult turns into membership SQL.
     */
    private PermitTableModel groupModel;
    private EditableGridTable groupTable;

    /**
     * Account the dialog was opened with. When it is null the fields stay blank, originalName
     * stays null and no existing grants or memberships are fetched.
     */
    private UserAccountInfo user = null;

    /**
     * Each privilege model is refilled by its load method and later asked for getChanges. In the
     * result, element 0 holds original entries and element 1 the edited ones, matched by index.
     */
    private EditableRowTableModel schemaModel;
    private EditableGridTable schemaTable;
    private EditableRowTableModel databaseModel;
    private EditableGridTable databaseTable;
    private EditableRowTableModel tablespaceModel;
    private EditableGridTable tablespaceTable;
    /**
     * Passed to the matching model's setData together with the rows; nothing else in this class
     * reads them.
     */
    private HashMap schemaGrants = new HashMap();
    private HashMap databaseGrants = new HashMap();
    private HashMap tablespaceGrants = new HashMap();

    /**
     * Name the account had when loaded. Every grant and membership query uses it as the key, so
     * renaming in the name field does not change what is read.
     */
    public String originalName = null;
    /**
     * Privilege level passed to the grant listing and to the script builders in buildResult. It is
     * 0 when the loaders run, and it is not what getGrantLevel returns, since that accessor reads
     * mode.
     */
    public int grantLevel;

    /**
     * Database whose schemas are listed; it is also used for the grant and membership queries and
     * the schema panel label.
     */
    private String databaseName;

    /**
     * The steps depend on their order: populateFields writes into fields that buildLayout creates,
     * and the loaders read originalName and grantLevel, which are set only after the fields are
     * filled.
     */
    public ServerLoginEditDialog(Frame parent, ServerProfile session, Connection connection, String dbName, UserAccountInfo user, int mode)
    {
        // dbObject (which getSession returns as a ServerProfile), connection and mode are
        // inherited fields used throughout the class.
        super(parent, "User", 525, 550, session, connection, mode);
        this.user = user;
        this.databaseName = dbName;

        // Build the tabbed dialog
        buildLayout();

        // Load the values from field (needs to be after buildLayout)
        populateFields(this.user);

        // Get the original name
        if(user != null)
            originalName = user.name;

        // Reset the grant level
        grantLevel = 0;

        // Load the group membership
        loadGroupMembers();

        // Load the permission data
        loadSchemaPrivileges();
        loadDatabasePrivileges();
        // The tablespace grid is filled only when the profile supports tablespaces, the same test
        // createPrivilegesTab uses to decide whether to lay it out.
        if (dbObject.supportsTablespaces() )
        {
            loadTablespacePrivileges();
        }

        // Set up the fields based on mode
        if(this.mode == 1)
        {
            // Placeholder for a new account. buildResult rejects names containing angle brackets,
            // so the user must replace it before any create SQL is built. It is set after
            // loadGroupMembers, so the group rows were built from whatever the field held before.
            nameField.setText("<NEW_USER_NAME>");
        }
        else if(this.mode == 3)
        {
            // Disable all fields
            setReadOnly();
        }
        else if(this.mode == 2)
        {
            // In alter mode the name and user ID are fixed. buildResult still copies both fields,
            // so getAlterSql sees them unchanged.
            nameField.setEditable(false);
            userIdField.setEditable(false);
        }
    }


    // Public Methods ///////////////////////////////////////////////////////////
    @Override
    public void buildLayout()
    {
        // Both arrays take their length from tabNames, so adding a tab needs a new name plus a
        // panel and icon set below.
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];

        // Both panels must exist before loadNames and createPrivilegesTab run, because those
        // methods add their layouts straight into tabPanels[0] and tabPanels[1].
        tabPanels[0] = new JPanel();
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabPanels[1] = new JPanel();
        tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");

        // The first panel
        loadNames();

        // Set up the second tab
        createPrivilegesTab();

        // Build the tabbed dialog
        super.buildLayout();

        // Set the focus to the name field
        setInitialFocus(nameField);
    }

    /**
     * Builds the General tab. The field grid and capability boxes sit at the top, the group grid
     * fills the centre, and the Object Permissions and Legend buttons sit at the bottom except
     * when creating.
     */
    private void loadNames()
    {
        // Create the components
        nameField = new JTextField();
        userIdField = new JTextField();
        passwordField = new JPasswordField();
        passwordConfirmField = new JPasswordField();

        canCreateDatabasesBox = new JCheckBox("User can create databases");
        canCreateUsersBox = new JCheckBox("User can create users");

        // Create the entry components
        JComponent[][] leftSide = { { new JLabel("Name:"), new JLabel("User ID:"),
                                      new JLabel("Password:"), new JLabel("Password Confirm:")},
                                    { nameField, userIdField, passwordField, passwordConfirmField }
                                  };
        // Create the entry grid
        Dimension[] widths = { new Dimension(100, 20), new Dimension(275, 20) };
        // The first inner array holds the labels and the second holds the inputs at matching
        // positions. widths gives one Dimension per inner array: 100 for labels, 275 for inputs.
        ColumnGridPanel mainGrid = new ColumnGridPanel(leftSide, widths);
        mainGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                              " User "), new EmptyBorder(10, 10, 10, 10)));

        // Create the capabilities panel
        JComponent[] bottomSide = { canCreateDatabasesBox, canCreateUsersBox };
        ComponentGrid caps = new ComponentGrid(bottomSide);
        caps.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                              " Privileges "), new EmptyBorder(10, 10, 10, 10)));

        // Opens the object permission dialog for the loaded account's name. The listener reads
        // dialog state through the static accessors when it is clicked, not when it is built.
        JButton privilegesButton = new JButton("Object Permissions");
        privilegesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // Get the login name of the user
                String selLogin = ServerLoginEditDialog.getUser(ServerLoginEditDialog.this).name;
                // getGrantLevel returns the dialog's mode, so in read-only mode 3 the level passed
                // on becomes 6; otherwise it stays 5.
                int grantLevel = 5;

                // View mode uses a different privileges level
                if( ServerLoginEditDialog.getGrantLevel(ServerLoginEditDialog.this) == 3 ) {
                    grantLevel = 6;
                }

                // Bring up the privileges dialog
                SchemaObjectTypeDialog dlg = new SchemaObjectTypeDialog( ServerLoginEditDialog.this,
                                                                         grantLevel,
                                                                         ServerLoginEditDialog.getSession(ServerLoginEditDialog.this),
                                                                         ServerLoginEditDialog.getConnection(ServerLoginEditDialog.this),
                                                                         ServerLoginEditDialog.getDatabaseName(ServerLoginEditDialog.this),
                                                                         selLogin,
                                                                         0);
                dlg.show();
            }});

        JButton legendButton = new JButton("Legend");
        legendButton.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // Bring up the legend dialog
                LegendDialog dlg = new LegendDialog(ServerLoginEditDialog.this, true);
                dlg.show();
            }});

        JPanel buttonPanel = new JPanel(new BorderLayout());
        // When creating (mode 1) the button panel stays empty. The Object Permissions action,
        // which reads the loaded account's name, is therefore reachable only for an existing
        // account.
        if (this.mode != 1)
        {
            // Add the buttons to the button panel
            JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            rightButtonPanel.add(privilegesButton);
            leftButtonPanel.add(legendButton);

            buttonPanel.add(leftButtonPanel, "West");
            buttonPanel.add(rightButtonPanel, "East");
        }

        JPanel groupTabPanel = new JPanel(new BorderLayout());
        // Starts with no rows; loadGroupMembers fills it through setRows after the layout is
        // built.
        groupModel = new PermitTableModel(null);
        groupTable = new EditableGridTable(groupModel);
        groupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Get the icons for the editor
        ImageIcon[] tipText = { IconLoader.getIcon("DIALOG_REVOKE"),
                                IconLoader.getIcon("DIALOG_GRANT") };
        ImageIcon[] tipGrant = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANT_MOD") };
        // Column 1 takes two icon arrays: a plain revoke and grant pair, and a modified pair.
        // Editor and renderer each get their own RotatingIconButton, because a Swing renderer is
        // reused to paint every cell and sharing it would disturb the cell being edited.
        RotatingIconButton editorPermit = new RotatingIconButton(2, 0, tipText, tipGrant);
        TableColumnModel tcm = groupTable.getColumnModel();
        TableColumn tc = tcm.getColumn(1);
        tc.setCellEditor(new KeyAwareCellEditor(groupTable, editorPermit));

        RotatingIconButton permit = new RotatingIconButton(2, 0, tipText, tipGrant);
        tc.setCellRenderer(new ColoredCellRenderer(permit));

        // Fill the middle with a scroll panel with the table
        JLabel grpMemLabel = new JLabel("Group Membership");
        grpMemLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
        JScrollPane tableScroller = new JScrollPane(groupTable);
        tableScroller.getViewport().setBackground(Color.white);

        JPanel basePanel = new JPanel(new BorderLayout());
        basePanel.add(grpMemLabel, "North");
        basePanel.add(tableScroller, "Center");
        groupTabPanel.setLayout(new BorderLayout());
        groupTabPanel.add(basePanel, "Center");

        // Both boxes go into the North area of a BorderLayout, so the group grid in Center takes
        // all remaining height.
        JComponent[] extras = { mainGrid, caps };
        ComponentGrid topSide = new ComponentGrid(extras);

        // Add to main panel
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(topSide, "North");
        tabPanels[0].add(groupTabPanel, "Center");
        tabPanels[0].add(buttonPanel, "South");

        // Set the border
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Builds the second tab. All three grids are created either way, but the tablespace panel is
     * added only when tablespaces are supported.
     */
    private void createPrivilegesTab()
    {
        // Create the components
        schemaModel = new EditableRowTableModel(null, null, null);
        schemaTable = new EditableGridTable(schemaModel);
        schemaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        databaseModel = new EditableRowTableModel(null, null, null);
        databaseTable = new EditableGridTable(databaseModel);
        databaseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablespaceModel = new EditableRowTableModel(null, null, null);
        tablespaceTable = new EditableGridTable(tablespaceModel);
        tablespaceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Fill the middle with a scroll panel with the table
        JScrollPane tableScroller = new JScrollPane(schemaTable);
        tableScroller.getViewport().setBackground(Color.white);
        JPanel schemaPanel = new JPanel(new BorderLayout());
        // The label names the current database, since schemas are listed only for databaseName.
        schemaPanel.add(new JLabel("Schema Privileges in " + this.databaseName + " [Current Database]", JLabel.LEFT), "North");
        schemaPanel.add(tableScroller, "Center");

        // Fill the middle with a scroll panel with the table
        JScrollPane dbScroller = new JScrollPane(databaseTable);
        dbScroller.getViewport().setBackground(Color.white);
        JPanel databasePanel = new JPanel(new BorderLayout());
        databasePanel.add(new JLabel("Database Privileges", JLabel.LEFT), "North");
        databasePanel.add(dbScroller, "Center");

        JPanel tbScrollpanel = null;
        if (dbObject.supportsTablespaces() )
        {
            // Fill the middle with a scroll panel with the table
            JScrollPane tbScroller = new JScrollPane(tablespaceTable);
            tbScroller.getViewport().setBackground(Color.white);
            tbScrollpanel = new JPanel(new BorderLayout());
            tbScrollpanel.add(new JLabel("Tablespace Privileges", JLabel.LEFT), "North");
            tbScrollpanel.add(tbScroller, "Center");
        }
        // The grid's row count matches the panel count: three with tablespaces, two without.
        // Panels fill it top to bottom as database, tablespace, schema.
        if (dbObject.supportsTablespaces() )
        {
            tabPanels[1].setLayout(new GridLayout(3,1));
        }
        else
        {
            tabPanels[1].setLayout(new GridLayout(2,1));
        }

        // Add the panels to the second tab
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabPanels[1].add(databasePanel);
        if (dbObject.supportsTablespaces())
        {
            tabPanels[1].add(tbScrollpanel);
        }
        tabPanels[1].add(schemaPanel);
    }


    // Overriden methods //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void stopEditing()
    {
        // Each table is null-checked, so this can run before the layout methods have created them.
        if(databaseTable != null)
            databaseTable.stopEditing();
        if(schemaTable != null)
            schemaTable.stopEditing();
        if(tablespaceTable != null)
            tablespaceTable.stopEditing();
        if(groupTable != null)
            groupTable.stopEditing();
    }

    /**
     * Builds one row per principal from PrincipalLoader. A row carries the stored membership when
     * the loaded account already belongs to that role, or null otherwise. Example: principals a
     * and b, with a stored membership only for b, give rows (a, null) and (b, membership).
     */
    private void loadGroupMembers()
    {
        ArrayList loginPairs = new ArrayList();
        ArrayList orig = new ArrayList();
        HashMap hm = new HashMap();

        // A new account has no originalName, so nothing is fetched and every row starts without a
        // membership.
        if( originalName != null ) {
            orig = RoleMembersFetcher.fetchRoleMembers(dbObject, connection, databaseName, originalName);
            for(int i=0; i<orig.size(); i++) {
                RoleMembership objectRef = (RoleMembership)orig.get(i);
                // Memberships are keyed by their schemaName field, which the loop below matches
                // against each principal's name. If two share a key, the later one wins.
                hm.put(objectRef.schemaName, objectRef);
            }
        }

        // Load the base data
        ArrayList list = PrincipalLoader.listPrincipals(dbObject, connection);
        for (int i=0; i<list.size(); i++) {
            RoleInfo login = (RoleInfo)list.get(i);
            RoleMembership oref = (RoleMembership)hm.get(login.name);
            // The first argument is the name field's text at load time, not the value the user
            // types later.
            LoginEntry pair = new LoginEntry(nameField.getText(), login.name, oref);
            loginPairs.add(pair);
        }
        groupModel.setRows(loginPairs);
    }

    // Loads the initial data
    private void loadSchemaPrivileges()
    {
        // Create the rows and a hashmap (used for quick lookup of permissions to a schema
        ArrayList rows = new ArrayList();
        // Maps a schema name to its granted PrivilegeSet so each schema row finds its grants
        // directly. A schema with no entry gets null.
        HashMap permMap = new HashMap();
        PrivilegeSet perms;
        // Ends any edit in progress before the model's columns and rows are replaced under it.
        schemaTable.stopEditing();

        // Get the schema permissions using the current database and login
        if( originalName != null ) {
            // Grants are read for the original login under the Schemas category at grantLevel,
            // which is 0 when this runs from the constructor.
            ArrayList privList = MetadataQuery.listGrants(dbObject, connection, this.databaseName, "Schemas", originalName, grantLevel);
            for(int i=0; i<privList.size(); i++) {
                perms = (PrivilegeSet)privList.get(i);
                permMap.put(perms.name, perms);
            }
        }

        // Load all schemas
        ArrayList list = CatalogLister.listSchemas(dbObject, connection, this.databaseName, false);

        // Build each row
        for (int i=0; i<list.size(); i++) {
            // Get the next schema
            LoadResult schema = (LoadResult)list.get(i);

            // Get any permissions
            perms = (PrivilegeSet)permMap.get(schema.schema);

            // Save the object in the node
            SchemaPrivilegeNode node = new SchemaPrivilegeNode(schema, perms, originalName);

            // Save the schema node
            rows.add(node);
        }

        // Get an instance of the schema tree node
        SchemaPrivilegeNode schemaRow = new SchemaPrivilegeNode();

        // Notify the structure change
        schemaModel.buildColumns(schemaRow);
        schemaModel.fireTableStructureChanged();

        // Get the icons for the editor
        ImageIcon[] tipText = { IconLoader.getIcon("DIALOG_REVOKE"),
                                IconLoader.getIcon("DIALOG_GRANT"),
                                IconLoader.getIcon("DIALOG_GRANTGRANT") };

        ImageIcon[] tipGrant = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANT_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

        // Attach the permission rotators to the cells
        RotatingIconButton editorPermit;
        RotatingIconButton permit;
        // Widths, editors and renderers are set only after fireTableStructureChanged. When a table
        // creates its columns automatically it rebuilds them on that event and drops anything
        // attached earlier.
        int colCount = schemaModel.getColumnCount();
        int fixedColCount = schemaModel.fixedColumnCount;
        TableColumn tc;
        TableColumnModel tcm = schemaTable.getColumnModel();

        // Bust out a table column model for stock values
        TableColumnModel stockTableModel = schemaModel.columnModel;

        // Copy stock prefered column widths
        for(int i=0; i<fixedColCount; i++)
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );
        // Permission columns follow the fixed ones, and each uses the level of the matching
        // prototype node column. Example: with fixedColumnCount 1 and 4 columns, columns 1 to 3
        // use getLevel(0) to getLevel(2).
        for(int i=fixedColCount; i<colCount; i++)
        {
            // Set the current width
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );

            // Initialize the edit columns
            editorPermit = new RotatingIconButton(schemaRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            tc = tcm.getColumn(i);
            tc.setCellEditor(new KeyAwareCellEditor(schemaTable, editorPermit));

            // Create the renderer
            permit = new RotatingIconButton(schemaRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            // A separate renderer instance for the same reason as in the group grid: painting must
            // not touch the active editor.
            tc.setCellRenderer(new ColoredCellRenderer(permit));
        }

        // Set the data in the model
        schemaModel.setData(schemaGrants, rows);

        // Notify any listeners that the data changed
        schemaModel.fireTableDataChanged();
    }

    // Loads the initial data
    private void loadDatabasePrivileges()
    {
        // Create the rows and a hashmap (used for quick lookup of permissions to a database
        ArrayList rows = new ArrayList();
        HashMap permMap = new HashMap();
        PrivilegeSet perms;
        databaseTable.stopEditing();

        // Get the database permissions using the current database and login
        if( originalName != null ) {
            // Database grants come from the Databases category, and every database the connection
            // lists gets a row, matched to its grants by name.
            ArrayList privList = MetadataQuery.listGrants(dbObject, connection, this.databaseName, "Databases", originalName, grantLevel);
            for(int i=0; i<privList.size(); i++) {
                perms = (PrivilegeSet)privList.get(i);
                permMap.put(perms.name, perms);
            }
        }

        // Load all databases
        ArrayList list = DatabaseLister.listDatabases(dbObject, connection);

        // Build each row
        for (int i=0; i<list.size(); i++) {
            // Get the next database
            ConnectionInfo database = (ConnectionInfo)list.get(i);

            // Get any permissions
            perms = (PrivilegeSet)permMap.get(database.name);

            // Save the object in the node
            DatabaseFolderNode node = new DatabaseFolderNode(database, perms, originalName);

            // Save the database node
            rows.add(node);
        }

        // Get an instance of the database node
        DatabaseFolderNode databaseRow = new DatabaseFolderNode();

        // Notify the structure change
        databaseModel.buildColumns(databaseRow);
        databaseModel.fireTableStructureChanged();

        // Get the icons for the editor
        ImageIcon[] tipText = { IconLoader.getIcon("DIALOG_REVOKE"),
                                IconLoader.getIcon("DIALOG_GRANT"),
                                IconLoader.getIcon("DIALOG_GRANTGRANT") };

        ImageIcon[] tipGrant = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANT_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

        // Attach the permission rotators to the cells
        RotatingIconButton editorPermit;
        RotatingIconButton permit;
        int colCount = databaseModel.getColumnCount();
        int fixedColCount = databaseModel.fixedColumnCount;
        TableColumn tc;
        TableColumnModel tcm = databaseTable.getColumnModel();

        // Bust out a table column model for stock values
        TableColumnModel stockTableModel = databaseModel.columnModel;

        // Copy stock prefered column widths
        for(int i=0; i<fixedColCount; i++)
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );
        // The column setup is the same as the schema grid's, with levels taken from the
        // DatabaseFolderNode prototype.
        for(int i=fixedColCount; i<colCount; i++)
        {
            // Set the current width
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );

            // Initialize the edit columns
            editorPermit = new RotatingIconButton(databaseRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            tc = tcm.getColumn(i);
            tc.setCellEditor(new KeyAwareCellEditor(databaseTable, editorPermit));

            // Create the renderer
            permit = new RotatingIconButton(databaseRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            tc.setCellRenderer(new ColoredCellRenderer(permit));
        }

        // Set the data in the model
        databaseModel.setData(databaseGrants, rows);

        // Notify any listeners that the data changed
        databaseModel.fireTableDataChanged();
    }

    // Loads the initial data
    private void loadTablespacePrivileges()
    {
        // Create the rows and a hashmap (used for quick lookup of permissions to a tablespace
        ArrayList rows = new ArrayList();
        HashMap permMap = new HashMap();
        PrivilegeSet perms;
        tablespaceTable.stopEditing();

        // Get the tablespace permissions using the current database and login
        if( originalName != null ) {
            // Runs only when tablespaces are supported. Grants come from the Tablespaces category
            // and are matched to each listed tablespace by name.
            ArrayList privList = MetadataQuery.listGrants(dbObject, 
                                                     connection, 
                                                     this.databaseName, 
                                                     "Tablespaces",
                                                     originalName, 
                                                     grantLevel);
            for(int i=0; i<privList.size(); i++) {
                perms = (PrivilegeSet)privList.get(i);
                permMap.put(perms.name, perms);
            }
        }

        // Load all tablespaces
        ArrayList list = TablespaceReader.listTablespaces(dbObject, connection);

        // Build each row
        for (int i=0; i<list.size(); i++) {
            // Get the next tablespace
            TablespaceInfo table = (TablespaceInfo)list.get(i);

            // Get any permissions
            perms = (PrivilegeSet)permMap.get(table.name);

            // Save the object in the node
            TablespaceCreatePrivilegeNode node = new TablespaceCreatePrivilegeNode(table, perms, originalName);

            // Save the tablespace node
            rows.add(node);
        }

        // Get an instance of the tablespace tree node
        TablespaceCreatePrivilegeNode tablespaceRow = new TablespaceCreatePrivilegeNode();

        // Notify the structure change
        tablespaceModel.buildColumns(tablespaceRow);
        tablespaceModel.fireTableStructureChanged();

        // Get the icons for the editor
        ImageIcon[] tipText = { IconLoader.getIcon("DIALOG_REVOKE"),
                                IconLoader.getIcon("DIALOG_GRANT"),
                                IconLoader.getIcon("DIALOG_GRANTGRANT") };

        ImageIcon[] tipGrant = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANT_MOD"),
                                 IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

        // Attach the permission rotators to the cells
        RotatingIconButton editorPermit;
        RotatingIconButton permit;
        int colCount = tablespaceModel.getColumnCount();
        int fixedColCount = tablespaceModel.fixedColumnCount;
        TableColumn tc;
        TableColumnModel tcm = tablespaceTable.getColumnModel();

        // Bust out a table column model for stock values
        TableColumnModel stockTableModel = tablespaceModel.columnModel;

        // Copy stock prefered column widths
        for(int i=0; i<fixedColCount; i++)
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );
        for(int i=fixedColCount; i<colCount; i++)
        {
            // Set the current width
            tcm.getColumn(i).setPreferredWidth( stockTableModel.getColumn(i).getPreferredWidth() );

            // Initialize the edit columns
            editorPermit = new RotatingIconButton(tablespaceRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            tc = tcm.getColumn(i);
            tc.setCellEditor(new KeyAwareCellEditor(tablespaceTable, editorPermit));

            // Create the renderer
            permit = new RotatingIconButton(tablespaceRow.getLevel(i-fixedColCount), 0, tipText, tipGrant);
            tc.setCellRenderer(new ColoredCellRenderer(permit));
        }

        // Set the data in the model
        tablespaceModel.setData(tablespaceGrants, rows);

        // Notify any listeners that the data changed
        tablespaceModel.fireTableDataChanged();
    }


    /**
     * Used for mode 3. It locks the group, database, tablespace and schema grids and disables every General
     * tab input.
     */
    private void setReadOnly()
    {
        // Disable the tables and buttons
        groupModel.canEdit = false;
        databaseModel.canEdit = false;
        schemaModel.canEdit = false;
        tablespaceModel.canEdit = false;

        // The Object Permissions and Legend buttons are not in this list and stay usable. In this
        // mode the permissions dialog opens at level 6.
        JComponent[] comps = { nameField, userIdField, passwordField, passwordConfirmField, canCreateDatabasesBox, 
                               canCreateUsersBox };
        disableComponents(comps);
    }

    private void populateFields(UserAccountInfo user)
    {
        // With no account the fields stay empty, as when creating.
        if(user == null)
            return;

        // Fill in the fields
        nameField.setText(user.name);
        userIdField.setText(user.sysId);
        // The stored password fills both fields, so an untouched form passes the confirmation
        // check in buildResult.
        passwordField.setText(user.password);
        passwordConfirmField.setText(user.password);
        canCreateDatabasesBox.setSelected(user.createDb ? true : false);
        canCreateUsersBox.setSelected(user.createUser ? true : false);
    }

    /**
     * Reverse of populateFields. buildResult calls it on a fresh account, so user keeps the loaded
     * values for comparison.
     */
    private void copyFieldsTo(UserAccountInfo user)
    {
        if(user == null)
            return;

        // Get the name
        user.name = nameField.getText();

        // Get the password
        user.password = new String(passwordField.getPassword());
        user.sysId = userIdField.getText();
        user.createDb = canCreateDatabasesBox.isSelected() ? true : false;
        user.createUser = canCreateUsersBox.isSelected() ? true : false;
    }

    /**
     * Checks run in a fixed order. The first failure returns kind 2 with a message in label, a SQL
     * comment in name, tab index 0 and the component to focus. Only after every check passes is
     * SQL built: kind 1 carries the script, kind 0 means nothing changed.
     */
    @Override
    public FieldSpec buildResult()
    {
        // Get the user account info
        UserAccountInfo origLogin = new UserAccountInfo("");
        // The edited values go into a new object, leaving user as the before side for getAlterSql.
        copyFieldsTo(origLogin);

        // Get the group memberships
        boolean isNeeded = false;
        // In each change array, index 0 holds originals and index 1 holds edited entries. A
        // non-empty index 0 alone marks a change.
        ArrayList[] pairChanges = groupModel.splitPairs();
        ArrayList[] dbChanges = databaseModel.getChanges();
        ArrayList[] scChanges = schemaModel.getChanges();
        // Without tablespace support this stays null, and every later tablespace step is skipped
        // by its null check.
        ArrayList[] tbChanges = null;
        if(dbObject.supportsTablespaces() )
        {
            tbChanges = tablespaceModel.getChanges();
        }

        // Check for changes
        FieldSpec returnSpec = new FieldSpec();
        if(pairChanges != null && pairChanges[0] != null && pairChanges[0].size() > 0)
            isNeeded = true;
        if(dbChanges != null && dbChanges[0] != null && dbChanges[0].size() > 0)
            isNeeded = true;
        if(scChanges != null && scChanges[0] != null && scChanges[0].size() > 0)
            isNeeded = true;
        if(tbChanges != null && tbChanges[0] != null && tbChanges[0].size() > 0)
        {
            isNeeded = true;
        }
        // Do some basic data entry checks

        // Check the name field
        if(origLogin.name.length() == 0)
        {
            // Name is not typed in
            returnSpec.kind = 2;
            returnSpec.label = "You must specify a user name.";
            returnSpec.name = "/* Required: User name */";
            returnSpec.index = 0;
            returnSpec.component = nameField;
            return returnSpec;
        }
        else if(InputValidator.containsAngleBrackets(origLogin.name))
        {
            // Ensure name does not contain invalid characters
            returnSpec.kind = 2;
            returnSpec.label = "User name has invalid characters.";
            returnSpec.name = "/* Invalid: User name has invalid characters */";
            returnSpec.index = 0;
            returnSpec.component = nameField;
            return returnSpec;
        }

        // Check the user login
        String password = new String(passwordField.getPassword());
        String passwordConfirm = new String(passwordConfirmField.getPassword());

        // The checks run even when nothing changed, so a blank password reports an error rather
        // than no changes.
        if(password.length() == 0)
        {
            // Password is not typed in
            returnSpec.kind = 2;
            returnSpec.label = "Password is required.";
            returnSpec.name = "/* Required: Password is required */";
            returnSpec.index = 0;
            returnSpec.component = passwordField;
            return returnSpec;
        }

        // Compare the passwords
        if(!password.equals(passwordConfirm))
        {
            // Password and confirm password to do line up
            returnSpec.kind = 2;
            returnSpec.label = "Password does not equal the password confirmation.";
            returnSpec.name = "/* Invalid password confirmation: Confirm password */";
            returnSpec.index = 0;
            returnSpec.component = passwordField;
            return returnSpec;
        }

        // Initialize
        String sql = ""; // NOI18N

        // Determine the SQL to create or alter

        // Create a new user
        if(this.mode == 1)
        {
            // Create mode: the CREATE statement comes first, then grants for databases,
            // tablespaces and schemas in that order, then role memberships.
            sql = UserSqlGenerator.getCreateSql(dbObject, origLogin, statementSeparator, quoteStart, quoteEnd);

            // Get the creation scripts
            PrivilegeSet grantInfo;
            if (dbChanges != null)
            {
                if (dbChanges[0] != null && dbChanges[0].size() > 0)
                    for(int i=0; i<dbChanges[1].size(); i++) {
                        grantInfo = ((ColumnSpec)dbChanges[1].get(i)).getSource();
                        // Each edited PrivilegeSet is pointed at the typed name before its grant
                        // script is built.
                        grantInfo.grantee = origLogin.name;
                        // A separator goes in only after the first statement. Example: statements
                        // A and B with separator ; give A, a newline, ;, a newline, then B.
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql +=  PrivilegeScripts.grantScript(dbObject, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    }
            }

            if (tbChanges != null)
            {
                if (tbChanges[0] != null && tbChanges[0].size() > 0)
                    for(int i=0; i<tbChanges[1].size(); i++) {
                        grantInfo = ((ColumnSpec)tbChanges[1].get(i)).getSource();
                        grantInfo.grantee = origLogin.name;
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql +=  PrivilegeScripts.grantScript(dbObject, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    }
            }

            if (scChanges != null)
            {
                if (scChanges[0] != null && scChanges[0].size() > 0)
                    for(int i=0; i<scChanges[1].size(); i++) {
                        grantInfo = ((ColumnSpec)scChanges[1].get(i)).getSource();
                        grantInfo.grantee = origLogin.name;
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql +=  PrivilegeScripts.grantScript(dbObject, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    }
            }

            if (pairChanges != null)
            {
                if (pairChanges[0] != null && pairChanges[0].size() > 0)
                    for(int i=0; i<pairChanges[1].size(); i++) {
                        RoleMembership objectefGrantInfo;
                        objectefGrantInfo = ((LoginEntry)pairChanges[1].get(i)).toModel();
                        // For memberships the typed name goes into objectName instead of grantee.
                        objectefGrantInfo.objectName = origLogin.name;
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql +=  RoleScriptBuilder.grantRoleScript(dbObject, objectefGrantInfo, quoteStart, quoteEnd);
                    }
            }
        }
        else if(this.mode == 2)
        {
            // Generate the SQL to alter the user account
            sql = UserSqlGenerator.getAlterSql(dbObject, this.user, origLogin, statementSeparator, quoteStart, quoteEnd);
            // Alter mode: getAlterSql compares the loaded user with the edited copy. Each grid
            // change then pairs entry i of index 0 with entry i of index 1, so both lists must
            // have equal length.
            PrivilegeSet origInfo;
            PrivilegeSet grantInfo;
            String tmpSql;

            // Get revision scripts for the Databases
            if(dbChanges != null)
            { 
                if (dbChanges[0] != null && dbChanges[0].size() > 0)
                for(int i=0; i<dbChanges[1].size(); i++) {
                    origInfo = ((ColumnSpec)dbChanges[0].get(i)).getSource();
                    grantInfo = ((ColumnSpec)dbChanges[1].get(i)).getSource();
                    tmpSql = PrivilegeScripts.combinedPrivilegeScript(dbObject, origInfo, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    // A script that comes back null or empty adds nothing, so unchanged pairs
                    // leave no stray separator.
                    if(tmpSql != null && tmpSql.length() > 0) {
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql += tmpSql;
                    }
                }
            }

            // Get revision scripts for the Tablespaces
            if(tbChanges != null)
            { 
                if (tbChanges[0] != null && tbChanges[0].size() > 0)
                for(int i=0; i<tbChanges[1].size(); i++) {
                    origInfo = ((ColumnSpec)tbChanges[0].get(i)).getSource();
                    grantInfo = ((ColumnSpec)tbChanges[1].get(i)).getSource();
                    tmpSql = PrivilegeScripts.combinedPrivilegeScript(dbObject, origInfo, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    if(tmpSql != null && tmpSql.length() > 0) {
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql += tmpSql;
                    }
                }
            }

            // Get revision scripts for the Schemas
            if(scChanges != null)
            { 
                if (scChanges[0] != null && scChanges[0].size() > 0)
                for(int i=0; i<scChanges[1].size(); i++) {
                    origInfo = ((ColumnSpec)scChanges[0].get(i)).getSource();
                    grantInfo = ((ColumnSpec)scChanges[1].get(i)).getSource();
                    tmpSql = PrivilegeScripts.combinedPrivilegeScript(dbObject, origInfo, grantInfo, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                    if(tmpSql != null && tmpSql.length() > 0) {
                        if( sql.length() > 0 )
                            sql += "\n" + statementSeparator + "\n"; // NOI18N
                        sql += tmpSql;
                    }
                }
            }

            // Get revision scripts for the group memberships
            if(pairChanges != null)
            {
                if(pairChanges[0] != null && pairChanges[0].size() > 0)
                {
                    for(int i=0; i<pairChanges[1].size(); i++) {
                        // Both sides of a membership pair are converted with toModel before
                        // changeRoleMembershipScript compares them.
                        RoleMembership origPair = ((LoginEntry)pairChanges[0].get(i)).toModel();
                        RoleMembership grantPair = ((LoginEntry)pairChanges[1].get(i)).toModel();
                        tmpSql = RoleScriptBuilder.changeRoleMembershipScript(dbObject, origPair, grantPair, grantLevel, statementSeparator, quoteStart, quoteEnd, true);
                        if(tmpSql != null && tmpSql.length() > 0) {
                            if( sql.length() > 0 )
                                sql += "\n" + statementSeparator + "\n"; // NOI18N
                            sql += tmpSql;
                        }
                    }
                }
            }
        }

        // Any generated SQL counts as a change, which covers field edits that leave every grid
        // untouched. In mode 3 no SQL is built, so only the grid change lists decide.
        if(sql.length() > 0)
            isNeeded = true;

        // Determine return type
        if(isNeeded == false)
        {
            // Nothing is given
            returnSpec.kind = 0;
            // Index -1 and a null component mean no field needs focus.
            returnSpec.label = "No changes have been made.";
            returnSpec.name = "/* No changes have been made */";
            returnSpec.index = -1;
            returnSpec.component = null;
        }
        else
        {
            // SQL is generated
            returnSpec.kind = 1;
            // label is not set for kind 1; the script travels in name.
            returnSpec.name = sql;
        }

        // Return it
        return returnSpec;
    }

    /**
     * These four overrides read the arrays built in buildLayout, so they fail if called before it.
     */
    @Override
    public int getTabCount() { return tabNames.length; }
    @Override
    public String getTabTitle(int tabIndex) { return tabNames[tabIndex]; }
    @Override
    public JPanel getTabPanel(int tabIndex) { return tabPanels[tabIndex]; }
    @Override
    public Icon getTabIcon(int tabIndex) { return tabIcons[tabIndex]; }

    /**
     * Static accessors let the anonymous listeners in loadNames reach the dialog's state.
     */
    public static UserAccountInfo getUser(ServerLoginEditDialog tmp) { return tmp.user; }
    /**
     * Returns mode, not the grantLevel field.
     */
    public static int getGrantLevel(ServerLoginEditDialog tmp) { return tmp.mode; }
    public static ServerProfile getSession(ServerLoginEditDialog tmp) { return tmp.dbObject; }
    public static Connection getConnection(ServerLoginEditDialog tmp) { return tmp.connection; }
    public static String getDatabaseName(ServerLoginEditDialog tmp) { return tmp.databaseName; }
}
