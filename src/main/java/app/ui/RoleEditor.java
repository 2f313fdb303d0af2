/*
 * Dialog for creating, viewing or altering a database role. The General tab holds the name, the
 * user ID and a grid of user members. The Database Access tab holds privilege grids for databases,
 * for schemas of the working database, and for tablespaces when the server profile supports them.
 * The constructor builds the layout and fills the fields, then loads each grid by merging the
 * role's existing grants or memberships, fetched under originalRoleName, onto the full list of
 * objects. buildResult reads each model's change lists and joins them into one SQL script: a
 * create script plus grants in mode 1, or an alter script plus grant/revoke differences in mode 2.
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
 * dbObject, connection, mode, quoteStart, quoteEnd and statementSeparator are inherited from
 * DialogBase rather than declared here; the tab accessors at the end expose tabPanels and tabIcons
 * by index.
 */
public final class RoleEditor extends DialogBase {
    /**
     * The length of this array sizes tabPanels, tabIcons and getTabCount, so each title needs a
     * panel and an icon at the same index in buildLayout.
     */
    private static final String[] tabNames = { "General", "Database Access" };
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private JTextField nameField;
    private JTextField userIdField;
    private RoleMemberTableModel userListModel;
    private EditableGridTable userTable;
    private RoleInfo role = null;
    private EditableRowTableModel schemaModel;
    private EditableGridTable schemaTable;
    private EditableRowTableModel databaseModel;
    private EditableGridTable databaseTable;
    private EditableRowTableModel tablespaceModel;
    private EditableGridTable tablespaceTable;
    /**
     * These three maps are handed to the matching model's setData in the loaders; nothing else in
     * this class reads or writes them.
     */
    private HashMap schemaPrivileges = new HashMap();
    private HashMap databasePrivileges = new HashMap();
    private HashMap tablespacePrivileges = new HashMap();
    /**
     * Role name as it was when the dialog opened, or null for a new role; it keys the lookups of
     * existing grants and memberships, and it becomes the owner name of every privilege row.
     */
    public String originalRoleName = null;
    /**
     * Set to 1 in the constructor and passed unchanged to listGrants and to every script builder
     * in buildResult.
     */
    public int granteeType;
    /**
     * The working database: it limits the schema list and every grant lookup, it appears in the
     * schema grid's label, and getRoleNameOriginal returns it.
     */
    private String currentDatabase;

    /**
     * Order matters here. buildLayout creates the text fields and tables that populateFields and
     * the loaders write to. granteeType must be set before the loaders, because they pass it to
     * listGrants. With a null role, originalRoleName stays null, so no existing grants or members
     * are fetched and every row starts empty.
     */
    public RoleEditor(Frame parent, ServerProfile dbObj, Connection conn, String workingDatabase, RoleInfo roleToEdit, int mode) {
        super(parent, "Role", 525, 500, dbObj, conn, mode);
        role = roleToEdit;
        currentDatabase = workingDatabase;
        buildLayout();
        populateFields(role);
        if (role != null) originalRoleName = role.name;
        granteeType = 1;
        loadUserMembers();
        loadSchemaPrivileges();
        loadDatabasePrivileges();
        // Without tablespace support the tablespace model is left empty; buildResult then never
        // reads its changes.
        if (dbObject.supportsTablespaces()) {
            loadTablespacePrivileges();
        }
        // 1 = create, 3 = view only, 2 = edit
        if (this.mode == 1) {
            // The placeholder is written after the loaders have run, so the member rows were built
            // with the earlier field text, which is empty when no role was given.
            nameField.setText("<NEW_ROLE_NAME>");
        } else if (this.mode == 3) {
            applyReadOnly();
        } else if (this.mode == 2) {
            // Edit mode locks both text fields, yet buildResult still reads them into a fresh
            // RoleInfo and passes it with the loaded role to buildAlterScript.
            nameField.setEditable(false);
            userIdField.setEditable(false);
        }
    }

    @Override
    public final void buildLayout() {
        // Index 0 is the General tab and index 1 is the Database Access tab, in the same order as
        // tabNames.
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];
        tabPanels[0] = new JPanel();
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabPanels[1] = new JPanel();
        tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");
        // loadNames fills tab 0 and createSecurityTab fills tab 1; both also create the models and
        // tables that the constructor's loaders write to afterwards.
        loadNames();
        createSecurityTab();
        super.buildLayout();
        setInitialFocus(nameField);
    }

    private void loadNames() {
        nameField = new JTextField();
        userIdField = new JTextField();
        // The first index separates the labels (0) from the text fields (1), and the second index
        // pairs Name with User ID; dims holds one size per group in that same order.
        JComponent[][] controls = new JComponent[2][2];
        controls[0][0] = new JLabel("Name:");
        controls[0][1] = new JLabel("User ID:");
        controls[1][0] = nameField;
        controls[1][1] = userIdField;
        Dimension[] dims = new Dimension[2];
        dims[0] = new Dimension(60, 20);
        dims[1] = new Dimension(275, 20);
        ColumnGridPanel roleNamePanel = new ColumnGridPanel(controls, dims);
        roleNamePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Role "), new EmptyBorder(10, 10, 10, 10)));
        JButton objectPermsBtn = new JButton("Object Permissions");
        objectPermsBtn.addActionListener(new ActionListener() {
            
            @Override
            public final void actionPerformed(ActionEvent evt) {
                // role.name is read directly; this button is added to the layout only when mode is
                // not 1 (see below).
                String roleNameToUse = getRole(RoleEditor.this).name;
                // View-only mode (3) switches the dialog type from 5 to 6; the value is passed on
                // to SchemaObjectTypeDialog unchanged.
                int permissionDialogType = 5;
                if (getMode(RoleEditor.this) == 3) {
                    permissionDialogType = 6;
                }
                // getRoleNameOriginal returns currentDatabase, so the working database name is
                // what fills that argument.
                SchemaObjectTypeDialog dlg = new SchemaObjectTypeDialog(RoleEditor.this, permissionDialogType, getConnectionInfo(RoleEditor.this), getConnection(RoleEditor.this), getRoleNameOriginal(RoleEditor.this), roleNameToUse, 1);
                dlg.show();
            }
        });
        JButton legendBtn = new JButton("Legend");
        legendBtn.addActionListener(new ActionListener() {
            
            @Override
            public final void actionPerformed(ActionEvent evt) {
                LegendDialog dlg = new LegendDialog(RoleEditor.this, true);
                dlg.show();
            }
        });
        JPanel objectPermsPanel = new JPanel(new BorderLayout());
        // In create mode neither the Object Permissions button nor the Legend button is shown;
        // both appear only when viewing or editing.
        if (mode != 1) {
            JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            rightPanel.add(objectPermsBtn);
            leftPanel.add(legendBtn);
            objectPermsPanel.add(leftPanel, BorderLayout.WEST);
            objectPermsPanel.add(rightPanel, BorderLayout.EAST);
        }
        JPanel editPanel = new JPanel(new BorderLayout());
        // The member model starts with no rows; loadUserMembers fills it once granteeType and
        // originalRoleName are set.
        userListModel = new RoleMemberTableModel(null);
        userTable = new EditableGridTable(userListModel);
        userTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ImageIcon[] permIcons = new ImageIcon[2];
        permIcons[0] = IconLoader.getIcon("DIALOG_REVOKE");
        permIcons[1] = IconLoader.getIcon("DIALOG_GRANT");
        ImageIcon[] permIconsMod = new ImageIcon[2];
        permIconsMod[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
        permIconsMod[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");
        // Column 1 of the member grid is the toggle column. Its two icons, revoke and grant, each
        // have a modified variant, and the editor and the renderer each get their own
        // RotatingIconButton.
        TableColumn column = userTable.getColumnModel().getColumn(1);
        RotatingIconButton cellEditorButton = new RotatingIconButton(2, 0, permIcons, permIconsMod);
        column.setCellEditor(new KeyAwareCellEditor(userTable, cellEditorButton));
        RotatingIconButton rendererButton = new RotatingIconButton(2, 0, permIcons, permIconsMod);
        column.setCellRenderer(new ColoredCellRenderer(rendererButton));
        JLabel userHeaderLabel = new JLabel("User Members");
        userHeaderLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
        JScrollPane userScrollPane = new JScrollPane(userTable);
        userScrollPane.getViewport().setBackground(Color.white);
        JPanel userGridPanel = new JPanel(new BorderLayout());
        userGridPanel.add(userHeaderLabel, BorderLayout.NORTH);
        userGridPanel.add(userScrollPane, BorderLayout.CENTER);
        editPanel.setLayout(new BorderLayout());
        editPanel.add(userGridPanel, BorderLayout.CENTER);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(roleNamePanel, BorderLayout.NORTH);
        tabPanels[0].add(editPanel, BorderLayout.CENTER);
        tabPanels[0].add(objectPermsPanel, BorderLayout.SOUTH);
    }

    private void createSecurityTab() {
        // All three models and tables are created even without tablespace support, so
        // applyReadOnly can reach tablespaceModel without a check.
        schemaModel = new EditableRowTableModel(null, null, null);
        schemaTable = new EditableGridTable(schemaModel);
        schemaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        databaseModel = new EditableRowTableModel(null, null, null);
        databaseTable = new EditableGridTable(databaseModel);
        databaseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablespaceModel = new EditableRowTableModel(null, null, null);
        tablespaceTable = new EditableGridTable(tablespaceModel);
        tablespaceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane schemaScrollPane = new JScrollPane(schemaTable);
        schemaScrollPane.getViewport().setBackground(Color.white);
        JPanel schemaPanel = new JPanel(new BorderLayout());
        // The label text is fixed at construction, which is why the constructor assigns
        // currentDatabase before calling buildLayout.
        schemaPanel.add(new JLabel("Schema Privileges in " + currentDatabase + " [Current Database]", JLabel.LEFT), BorderLayout.NORTH);
        schemaPanel.add(schemaScrollPane, BorderLayout.CENTER);
        JScrollPane databaseScrollPane = new JScrollPane(databaseTable);
        databaseScrollPane.getViewport().setBackground(Color.white);
        JPanel databasePanel = new JPanel(new BorderLayout());
        databasePanel.add(new JLabel("Database Privileges", JLabel.LEFT), BorderLayout.NORTH);
        databasePanel.add(databaseScrollPane, BorderLayout.CENTER);
        JScrollPane tablespaceScrollPane = null;
        JPanel tablespacePanel = null;
        if (dbObject.supportsTablespaces()) {
            tablespaceScrollPane = new JScrollPane(tablespaceTable);
            tablespaceScrollPane.getViewport().setBackground(Color.white);
            tablespacePanel = new JPanel(new BorderLayout());
            tablespacePanel.add(new JLabel("Tablespace Privileges", JLabel.LEFT), BorderLayout.NORTH);
            tablespacePanel.add(tablespaceScrollPane, BorderLayout.CENTER);
        }
        // The grid has three rows with tablespaces and two without; the add order below puts
        // databases first, then tablespaces, then schemas.
        if (dbObject.supportsTablespaces()) {
            tabPanels[1].setLayout(new GridLayout(3, 1));
        } else {
            tabPanels[1].setLayout(new GridLayout(2, 1));
        }
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabPanels[1].add(databasePanel);
        if (dbObject.supportsTablespaces()) {
            tabPanels[1].add(tablespacePanel);
        }
        tabPanels[1].add(schemaPanel);
    }

    @Override
    public final void stopEditing() {
        // Ends any cell edit in progress in each of the four grids; the null checks let this run
        // before the tables exist.
        if (databaseTable != null) databaseTable.stopEditing();
        if (schemaTable != null) schemaTable.stopEditing();
        if (tablespaceTable != null) tablespaceTable.stopEditing();
        if (userTable != null) userTable.stopEditing();
    }

    /**
     * Builds one row per account returned by listAccounts. An account that already belongs to the
     * role, found by name among the memberships from LoginRoleLoader, carries its RoleMembership;
     * every other row carries null. If two memberships share an objectName, the later one replaces
     * the earlier. When originalRoleName is null no lookup happens and every row gets null.
     */
    private void loadUserMembers() {
        ArrayList rows = new ArrayList();
        HashMap membersByUser = new HashMap();
        if (originalRoleName != null) {
            ArrayList members = LoginRoleLoader.load(dbObject, connection, currentDatabase, originalRoleName);
            for (int index = 0; index < members.size(); ++index) {
                RoleMembership ref = (RoleMembership) members.get(index);
                membersByUser.put(ref.objectName, ref);
            }
        }
        for (UserAccountInfo userInfo : (ArrayList<UserAccountInfo>) AccountQueries.listAccounts(dbObject, connection)) {
            RoleMembership ref = (RoleMembership) membersByUser.get(userInfo.name);
            // Each row records the name field's text at load time, which populateFields set from
            // the role, or empty text when there is none.
            RoleGrantEntry entry = new RoleGrantEntry(userInfo.name, this.nameField.getText(), ref);
            rows.add(entry);
        }
        userListModel.setRows(rows);
    }

    /**
     * Lists every schema of currentDatabase and makes one row per schema. A schema that the role
     * already holds grants on, matched by objectName, carries that PrivilegeSet, and the others
     * carry null; duplicate objectNames keep the last grant. The grid's columns are then rebuilt
     * from a prototype node, editors and renderers are attached to its privilege columns, and only
     * then are the rows loaded.
     */
    private void loadSchemaPrivileges() {
        ArrayList rows = new ArrayList();
        HashMap perms = new HashMap();
        // Ends any open cell edit first, since the columns are about to be replaced.
        schemaTable.stopEditing();
        if (originalRoleName != null) {
            ArrayList grants = MetadataQuery.listGrants(dbObject, connection, currentDatabase, "Schemas", originalRoleName, granteeType);
            for (int index = 0; index < grants.size(); ++index) {
                PrivilegeSet priv = (PrivilegeSet) grants.get(index);
                perms.put(priv.objectName, priv);
            }
        }
        for (LoadResult schemaInfo : (ArrayList<LoadResult>) CatalogLister.listSchemas(dbObject, connection, currentDatabase, false)) {
            PrivilegeSet privilege = (PrivilegeSet) perms.get(schemaInfo.schema);
            SchemaPrivilegeNode row = new SchemaPrivilegeNode(schemaInfo, privilege, originalRoleName);
            rows.add(row);
        }
        // A disabled, empty prototype node defines the grid's columns; buildColumns uses it, and
        // no data row comes from it.
        SchemaPrivilegeNode schemaTreeNode = new SchemaPrivilegeNode();
        schemaTreeNode.setEnabled(false);
        schemaModel.buildColumns(schemaTreeNode);
        // The structure change makes the JTable rebuild its column model from the table model, so
        // editors and renderers can only be attached after this step; set before it, they would be
        // lost.
        schemaModel.fireTableStructureChanged();
        ImageIcon[] permissionIcons = new ImageIcon[3];
        permissionIcons[0] = IconLoader.getIcon("DIALOG_REVOKE");
        permissionIcons[1] = IconLoader.getIcon("DIALOG_GRANT");
        permissionIcons[2] = IconLoader.getIcon("DIALOG_GRANTGRANT");
        ImageIcon[] permissionIconsModified = new ImageIcon[3];
        permissionIconsModified[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
        permissionIconsModified[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");
        permissionIconsModified[2] = IconLoader.getIcon("DIALOG_GRANTGRANT_MOD");
        // Columns below fixedColumnCount copy only their preferred widths. Each later column is a
        // privilege column, for example with 1 fixed column and 4 in all, columns 1 to 3 map to
        // privilege indexes 0 to 2.
        int columnCount = schemaModel.getColumnCount();
        int fixedColumns = schemaModel.fixedColumnCount;
        TableColumnModel tableColumnModel = schemaTable.getColumnModel();
        TableColumnModel sourceColumnModel = schemaModel.columnModel;
        for (int columnIndex = 0; columnIndex < fixedColumns; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
        }
        for (int columnIndex = fixedColumns; columnIndex < columnCount; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
            int privilegeIndex = columnIndex - fixedColumns;
            // The prototype's getLevel for this privilege is passed as the button's first
            // argument; the member grid passes 2 there, alongside its two icons.
            RotatingIconButton rotatingButton = new RotatingIconButton(schemaTreeNode.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
            KeyAwareCellEditor editor = new KeyAwareCellEditor(schemaTable, rotatingButton);
            tableColumn.setCellEditor(editor);
            // A second button serves the renderer, so the state of the cell being edited does not
            // change the component that paints the other cells.
            RotatingIconButton rotatingButton2 = new RotatingIconButton(schemaTreeNode.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            ColoredCellRenderer renderer = new ColoredCellRenderer(rotatingButton2);
            tableColumn.setCellRenderer(renderer);
        }
        // Rows are loaded only after the columns are set up, and schemaPrivileges is passed along
        // with them.
        schemaModel.setData(schemaPrivileges, rows);
        schemaModel.fireTableDataChanged();
    }

    /**
     * Same steps as loadSchemaPrivileges, but the rows are every database that DatabaseLister
     * returns on this connection, while the grants are still fetched for currentDatabase and
     * matched by database name.
     */
    private void loadDatabasePrivileges() {
        ArrayList rows = new ArrayList();
        HashMap perms = new HashMap();
        databaseTable.stopEditing();
        if (originalRoleName != null) {
            ArrayList grants = MetadataQuery.listGrants(dbObject, connection, currentDatabase, "Databases", originalRoleName, granteeType);
            for (int index = 0; index < grants.size(); ++index) {
                PrivilegeSet priv = (PrivilegeSet) grants.get(index);
                perms.put(priv.objectName, priv);
            }
        }
        for (ConnectionInfo dbInfo : (ArrayList<ConnectionInfo>) DatabaseLister.listDatabases(dbObject, connection)) {
            PrivilegeSet privilege = (PrivilegeSet) perms.get(dbInfo.name);
            DatabaseFolderNode row = new DatabaseFolderNode(dbInfo, privilege, originalRoleName);
            rows.add(row);
        }
        DatabaseFolderNode databaseTreeNode = new DatabaseFolderNode();
        databaseTreeNode.setEnabled(false);
        databaseModel.buildColumns(databaseTreeNode);
        databaseModel.fireTableStructureChanged();
        ImageIcon[] permissionIcons = new ImageIcon[3];
        permissionIcons[0] = IconLoader.getIcon("DIALOG_REVOKE");
        permissionIcons[1] = IconLoader.getIcon("DIALOG_GRANT");
        permissionIcons[2] = IconLoader.getIcon("DIALOG_GRANTGRANT");
        ImageIcon[] permissionIconsModified = new ImageIcon[3];
        permissionIconsModified[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
        permissionIconsModified[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");
        permissionIconsModified[2] = IconLoader.getIcon("DIALOG_GRANTGRANT_MOD");
        int columnCount = databaseModel.getColumnCount();
        int fixedColumns = databaseModel.fixedColumnCount;
        TableColumnModel tableColumnModel = databaseTable.getColumnModel();
        TableColumnModel sourceColumnModel = databaseModel.columnModel;
        for (int columnIndex = 0; columnIndex < fixedColumns; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
        }
        for (int columnIndex = fixedColumns; columnIndex < columnCount; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
            int privilegeIndex = columnIndex - fixedColumns;
            RotatingIconButton rotatingButton = new RotatingIconButton(databaseTreeNode.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
            KeyAwareCellEditor editor = new KeyAwareCellEditor(databaseTable, rotatingButton);
            tableColumn.setCellEditor(editor);
            RotatingIconButton rotatingButton2 = new RotatingIconButton(databaseTreeNode.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            ColoredCellRenderer renderer = new ColoredCellRenderer(rotatingButton2);
            tableColumn.setCellRenderer(renderer);
        }
        databaseModel.setData(databasePrivileges, rows);
        databaseModel.fireTableDataChanged();
    }

    /**
     * Same steps again for tablespaces, matched by tablespace name; the constructor calls this
     * only when the profile supports tablespaces.
     */
    private void loadTablespacePrivileges() {
        ArrayList rows = new ArrayList();
        HashMap perms = new HashMap();
        tablespaceTable.stopEditing();
        if (originalRoleName != null) {
            ArrayList grants = MetadataQuery.listGrants(dbObject, connection, currentDatabase, "Tablespaces", originalRoleName, granteeType);
            for (int index = 0; index < grants.size(); ++index) {
                PrivilegeSet priv = (PrivilegeSet) grants.get(index);
                perms.put(priv.objectName, priv);
            }
        }
        for (TablespaceInfo tsInfo : (ArrayList<TablespaceInfo>) TablespaceReader.listTablespaces(dbObject, connection)) {
            PrivilegeSet privilege = (PrivilegeSet) perms.get(tsInfo.name);
            TablespaceCreatePrivilegeNode row = new TablespaceCreatePrivilegeNode(tsInfo, privilege, originalRoleName);
            rows.add(row);
        }
        TablespaceCreatePrivilegeNode nodeInfo = new TablespaceCreatePrivilegeNode();
        nodeInfo.setEnabled(false);
        tablespaceModel.buildColumns(nodeInfo);
        tablespaceModel.fireTableStructureChanged();
        ImageIcon[] permissionIcons = new ImageIcon[3];
        permissionIcons[0] = IconLoader.getIcon("DIALOG_REVOKE");
        permissionIcons[1] = IconLoader.getIcon("DIALOG_GRANT");
        permissionIcons[2] = IconLoader.getIcon("DIALOG_GRANTGRANT");
        ImageIcon[] permissionIconsModified = new ImageIcon[3];
        permissionIconsModified[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
        permissionIconsModified[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");
        permissionIconsModified[2] = IconLoader.getIcon("DIALOG_GRANTGRANT_MOD");
        int columnCount = tablespaceModel.getColumnCount();
        int fixedColumns = tablespaceModel.fixedColumnCount;
        TableColumnModel tableColumnModel = tablespaceTable.getColumnModel();
        TableColumnModel sourceColumnModel = tablespaceModel.columnModel;
        for (int columnIndex = 0; columnIndex < fixedColumns; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
        }
        for (int columnIndex = fixedColumns; columnIndex < columnCount; ++columnIndex) {
            tableColumnModel.getColumn(columnIndex).setPreferredWidth(sourceColumnModel.getColumn(columnIndex).getPreferredWidth());
            int privilegeIndex = columnIndex - fixedColumns;
            RotatingIconButton rotatingButton = new RotatingIconButton(nodeInfo.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
            KeyAwareCellEditor editor = new KeyAwareCellEditor(tablespaceTable, rotatingButton);
            tableColumn.setCellEditor(editor);
            RotatingIconButton rotatingButton2 = new RotatingIconButton(nodeInfo.getLevel(privilegeIndex), 0, permissionIcons, permissionIconsModified);
            ColoredCellRenderer renderer = new ColoredCellRenderer(rotatingButton2);
            tableColumn.setCellRenderer(renderer);
        }
        tablespaceModel.setData(tablespacePrivileges, rows);
        tablespaceModel.fireTableDataChanged();
    }

    /**
     * Locks all four grids, including the tablespace grid even when it is not shown, and disables
     * the two text fields; the Object Permissions button stays active and opens its dialog in type
     * 6.
     */
    private void applyReadOnly() {
        userListModel.canEdit = false;
        schemaModel.canEdit = false;
        databaseModel.canEdit = false;
        tablespaceModel.canEdit = false;
        disableComponents(new JComponent[] { nameField, userIdField });
    }

    /**
     * A null role leaves both fields empty.
     */
    private void populateFields(RoleInfo role) {
        if (role == null) return;
        nameField.setText(role.name);
        userIdField.setText(role.userId);
    }

    /**
     * Does nothing for null; buildResult always passes a freshly made RoleInfo.
     */
    private void copyFieldsTo(RoleInfo role) {
        if (role == null) return;
        role.name = nameField.getText();
        role.userId = userIdField.getText();
    }

    @Override
    public final FieldSpec buildResult() {
        // Becomes 1 when any grid reports changes or when a non-empty script is produced;
        // otherwise the result is "no changes".
        int changed = 0;
        userListModel.getMismatches();
        // role2 takes both text fields as they are now, while role keeps the loaded values, so the
        // alter script can compare the two.
        RoleInfo role2 = new RoleInfo("");
        copyFieldsTo(role2);
        // Each change array holds old entries at index 0 and new entries at index 1, paired by
        // position; only index 0 is checked for emptiness, and the loops walk index 1.
        ArrayList[] userChanges = userListModel.getMismatches();
        ArrayList[] dbChanges = databaseModel.getChanges();
        ArrayList[] schemaChanges = schemaModel.getChanges();
        // Stays null without tablespace support, so every tablespace branch below is skipped.
        ArrayList[] tablespaceChanges = null;
        if (dbObject.supportsTablespaces()) {
            tablespaceChanges = tablespaceModel.getChanges();
        }
        FieldSpec result = new FieldSpec();
        if (userChanges != null && userChanges[0] != null && userChanges[0].size() > 0) {
            changed = 1;
        }
        if (dbChanges != null && dbChanges[0] != null && dbChanges[0].size() > 0) {
            changed = 1;
        }
        if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
            changed = 1;
        }
        if (tablespaceChanges != null && tablespaceChanges[0] != null && tablespaceChanges[0].size() > 0) {
            changed = 1;
        }
        // Validation runs after the change lists are read. An empty name returns kind 2 with
        // nameField as the component, for example when the field is cleared.
        if (role2.name.length() == 0) { result.kind = 2; result.label = "You must specify a role name."; result.name = "/* Required: Role name */"; result.index = 0; result.component = nameField; return result; }
        // A name that fails containsAngleBrackets also returns kind 2 with the same nameField
        // target.
        if (InputValidator.containsAngleBrackets(role2.name)) { result.kind = 2; result.label = "Role name has invalid characters."; result.name = "/* Invalid: Role name has invalid characters */"; result.index = 0; result.component = nameField; return result; }
        String scriptSource = "";
        // Create mode runs in this order: create script, database grants, tablespace grants,
        // schema grants, then memberships. Each grant's grantee is set to the typed name, because
        // the rows were loaded before that name existed.
        if (mode == 1) {
            scriptSource = RoleSqlBuilder.buildCreateScript(dbObject, role2, "\n\t", quoteStart, quoteEnd);
            if (dbChanges != null && dbChanges[0] != null && dbChanges[0].size() > 0) {
                for (int j = 0; j < dbChanges[1].size(); ++j) {
                    ColumnSpec spec = (ColumnSpec)dbChanges[1].get(j);
                    PrivilegeSet set = spec.getSource();
                    set.grantee = role2.name;
                    // Pieces are joined as previous + "\n" + separator + "\n" + next, so with
                    // pieces A and B the result is A, newline, separator, newline, B; no separator
                    // is added before the first piece.
                    if (scriptSource.length() > 0) {
                        scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                    }
                    scriptSource = scriptSource + PrivilegeScripts.grantScript(dbObject, set, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                }
            }
            if (tablespaceChanges != null && tablespaceChanges[0] != null && tablespaceChanges[0].size() > 0) {
                for (int j = 0; j < tablespaceChanges[1].size(); ++j) {
                    ColumnSpec spec = (ColumnSpec)tablespaceChanges[1].get(j);
                    PrivilegeSet set = spec.getSource();
                    set.grantee = role2.name;
                    if (scriptSource.length() > 0) {
                        scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                    }
                    scriptSource = scriptSource + PrivilegeScripts.grantScript(dbObject, set, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                }
            }
            if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
                for (int j = 0; j < schemaChanges[1].size(); ++j) {
                    ColumnSpec spec = (ColumnSpec)schemaChanges[1].get(j);
                    PrivilegeSet set = spec.getSource();
                    set.grantee = role2.name;
                    if (scriptSource.length() > 0) {
                        scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                    }
                    scriptSource = scriptSource + PrivilegeScripts.grantScript(dbObject, set, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                }
            }
            if (userChanges != null && userChanges[0] != null && userChanges[0].size() > 0) {
                for (int j = 0; j < userChanges[1].size(); ++j) {
                    RoleMembership objectRef = ((RoleGrantEntry)userChanges[1].get(j)).toSettings();
                    // The role name goes into the membership's schemaName before the grant-role
                    // script is built.
                    objectRef.schemaName = role2.name;
                    if (scriptSource.length() > 0) {
                        scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                    }
                    scriptSource = scriptSource + RoleScriptBuilder.grantRoleScript(dbObject, objectRef, quoteStart, quoteEnd);
                }
            }
        } else if (mode == 2) {
            // Edit mode: the alter script comes from comparing the loaded role with role2, then
            // each old/new pair produces a combined grant/revoke script.
            scriptSource = RoleSqlBuilder.buildAlterScript(dbObject, role, role2, "\n\t", quoteStart, quoteEnd);
            if (dbChanges != null && dbChanges[0] != null && dbChanges[0].size() > 0) {
                for (int j = 0; j < dbChanges[1].size(); ++j) {
                    ColumnSpec oldSpec = (ColumnSpec)dbChanges[0].get(j);
                    ColumnSpec newSpec = (ColumnSpec)dbChanges[1].get(j);
                    PrivilegeSet oldSet = oldSpec.getSource();
                    PrivilegeSet newSet = newSpec.getSource();
                    String script = PrivilegeScripts.combinedPrivilegeScript(dbObject, oldSet, newSet, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                    // Null or empty scripts from unchanged pairs are skipped, so no stray
                    // separators appear.
                    if (script != null && script.length() > 0) {
                        if (scriptSource.length() > 0) {
                            scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                        }
                        scriptSource = scriptSource + script;
                    }
                }
            }
            if (tablespaceChanges != null && tablespaceChanges[0] != null && tablespaceChanges[0].size() > 0) {
                for (int j = 0; j < tablespaceChanges[1].size(); ++j) {
                    ColumnSpec oldSpec = (ColumnSpec)tablespaceChanges[0].get(j);
                    ColumnSpec newSpec = (ColumnSpec)tablespaceChanges[1].get(j);
                    PrivilegeSet oldSet = oldSpec.getSource();
                    PrivilegeSet newSet = newSpec.getSource();
                    String script = PrivilegeScripts.combinedPrivilegeScript(dbObject, oldSet, newSet, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                    if (script != null && script.length() > 0) {
                        if (scriptSource.length() > 0) {
                            scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                        }
                        scriptSource = scriptSource + script;
                    }
                }
            }
            if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
                for (int j = 0; j < schemaChanges[1].size(); ++j) {
                    ColumnSpec oldSpec = (ColumnSpec)schemaChanges[0].get(j);
                    ColumnSpec newSpec = (ColumnSpec)schemaChanges[1].get(j);
                    PrivilegeSet oldSet = oldSpec.getSource();
                    PrivilegeSet newSet = newSpec.getSource();
                    String script = PrivilegeScripts.combinedPrivilegeScript(dbObject, oldSet, newSet, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                    if (script != null && script.length() > 0) {
                        if (scriptSource.length() > 0) {
                            scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                        }
                        scriptSource = scriptSource + script;
                    }
                }
            }
            if (userChanges != null && userChanges[0] != null && userChanges[0].size() > 0) {
                for (int j = 0; j < userChanges[1].size(); ++j) {
                    RoleMembership oldRef = ((RoleGrantEntry)userChanges[0].get(j)).toSettings();
                    RoleMembership newRef = ((RoleGrantEntry)userChanges[1].get(j)).toSettings();
                    // Membership changes are turned into grant/revoke scripts from each old/new
                    // RoleGrantEntry pair.
                    String script = RoleScriptBuilder.changeRoleMembershipScript(dbObject, oldRef, newRef, granteeType, statementSeparator, quoteStart, quoteEnd, true);
                    if (script != null && script.length() > 0) {
                        if (scriptSource.length() > 0) {
                            scriptSource = scriptSource + "\n" + statementSeparator + "\n";
                        }
                        scriptSource = scriptSource + script;
                    }
                }
            }
        }
        // A non-empty script marks a change even when every grid reports none. In view-only mode
        // neither branch runs, so the script stays empty.
        if (scriptSource.length() > 0) {
            changed = 1;
        }
        // Kind 0 with index -1 and no component means there is nothing to run.
        if (changed == 0) { result.kind = 0; result.label = "No changes have been made."; result.name = "/* No changes have been made */"; result.index = -1; result.component = null; return result; }
        // Kind 1 carries the whole script in name; label is left unset.
        result.kind = 1;
        result.name = scriptSource;
        return result;
    }

    @Override
    public final int getTabCount() {
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int index) {
        // Valid indexes are 0 and 1; any other index throws ArrayIndexOutOfBoundsException, as it
        // does in getTabPanel and getTabIcon.
        return tabNames[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        // Null until buildLayout has created the panels.
        return tabPanels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }

    /**
     * Static accessors used by the Object Permissions listener to read this editor's state.
     */
    public static RoleInfo getRole(RoleEditor roleEditor) {
        return roleEditor.role;
    }

    public static int getMode(RoleEditor roleEditor) {
        return roleEditor.mode;
    }

    public static ServerProfile getConnectionInfo(RoleEditor roleEditor) {
        return roleEditor.dbObject;
    }

    public static Connection getConnection(RoleEditor roleEditor) {
        return roleEditor.connection;
    }

    /**
     * Returns currentDatabase, not originalRoleName.
     */
    public static String getRoleNameOriginal(RoleEditor roleEditor) {
        return roleEditor.currentDatabase;
    }
}
