/*
 * Shows a two-tab dialog for creating, altering or viewing a database role and turns the user's
 * input into a SQL script. The constructor builds both tabs, fills the authority check boxes from
 * the given RoleInfo, then loads the schema and tablespace privilege grids from catalog queries.
 * The dialog mode decides which controls are editable. When the dialog asks for a result,
 * buildResult validates the name and authorities. In create mode it joins a create statement with
 * grant statements; in alter mode it joins an alter statement with per-row privilege differences.
 * It returns either an error or info FieldSpec, or the script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class Db2RoleDialog extends DialogBase {

    /**
     * Tab titles; their order must match the indexes of tabPanels and tabIcons, which buildLayout
     * fills at 0 and 1 in the same order.
     */
    private static final String[] TAB_NAMES = {
        "General",
        "Database Access"
    };

    private javax.swing.JTextField roleNameField;

    /**
     * Each box stands for one authority field of RoleInfo: populateFields checks it when the field
     * is "Y", and applyFields writes it back as "Y" or "N".
     */
    private javax.swing.JCheckBox connectCheck;
    private javax.swing.JCheckBox createTablesCheck;
    private javax.swing.JCheckBox createPackagesCheck;
    private javax.swing.JCheckBox registerRoutinesCheck;
    private javax.swing.JCheckBox dbaAuthorityCheck;
    private javax.swing.JCheckBox implicitSchemaCheck;
    private javax.swing.JCheckBox loadUtilityCheck;
    private javax.swing.JCheckBox externalRoutinesCheck;
    private javax.swing.JCheckBox quiescedCheck;

    private EditableGridTable otherTable;
    /**
     * The role as loaded for alter or view, and the base that buildAlterScript compares against;
     * null when a new role is being added.
     */
    private RoleInfo roleInfo = null;

    private EditableRowTableModel schemaModel;
    private EditableGridTable schemaTable;
    private EditableRowTableModel tablespaceModel;
    private EditableGridTable tablespaceTable;
    /**
     * Passed with the freshly built node list to setData on every privilege load, so the same map
     * instance is reused across reloads.
     */
    private java.util.HashMap schemaRows = new java.util.HashMap();
    private java.util.HashMap tablespaceRows = new java.util.HashMap();

    /**
     * Passed on to the grant and schema catalog queries and to the object browser.
     */
    private String ownerName;

    /**
     * Null until buildLayout runs, so the tab accessors below must not be called before then.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    /**
     * Stays null in add mode, and that null is what stops the privilege loaders from querying
     * existing grants.
     */
    public String roleName = null;

    /**
     * Set to 1 in the constructor and passed unchanged to listGrants, grantScript and
     * combinedPrivilegeScript.
     */
    public int objectType;

    /**
     * Order matters here: the tables and check boxes must exist before populateFields and the
     * loaders touch them, and roleName must be set before the loaders, since they only fetch
     * existing grants when it is non-null.
     */
    public Db2RoleDialog(JFrame parent, ServerProfile dbObject, Connection connection, String ownerName, RoleInfo roleInfo, int dialogMode) {
        super(parent, "Role", 525, 475, dbObject, connection, dialogMode);

        this.roleInfo = roleInfo;
        this.ownerName = ownerName;

        buildLayout();
        populateFields(roleInfo);
        if (roleInfo != null) {
            this.roleName = roleInfo.name;
        }
        // Assigned after buildLayout but before the loaders, which pass it to listGrants.
        this.objectType = 1;

        // Each loader fills its grid with one row per catalog object, merged with any grants the
        // role already holds.
        loadSchemaPrivileges();
        loadTablespacePrivileges();

        // 1: add, 2: alter, 3: view only
        if (mode == 2) {
            // In alter mode the name comes from the existing role and cannot change, so
            // buildAlterScript always compares like-named roles.
            roleNameField.setEditable(false);
        } else if (mode == 1) {
            // The placeholder contains angle brackets, so if the user leaves it unchanged,
            // buildResult rejects it through containsAngleBrackets.
            roleNameField.setText("<NEW_ROLE_NAME>");
        } else if (mode == 3) {
            // Runs after the loaders so the models it marks read-only already hold their columns
            // and rows.
            lockFieldsForView();
        }

    }

    @Override
    public final void buildLayout() {
        // The arrays are sized and both tab panels created first, because loadNames adds to
        // tabPanels[0] and buildSecurityTab configures tabPanels[1].
        tabPanels = new JPanel[TAB_NAMES.length];
        tabIcons = new Icon[TAB_NAMES.length];

        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");

        loadNames();

        buildSecurityTab();
        // The inherited layout runs only after both tabs are populated.
        super.buildLayout();
        setInitialFocus(roleNameField);

    }

    /**
     * Creates the name field and the nine authority check boxes, then assembles the General tab:
     * the Role box, the Authorities box and, outside add mode, the button row.
     */
    private void loadNames() {

        roleNameField = new JTextField();

        connectCheck = new JCheckBox("Connect to database");
        createTablesCheck = new JCheckBox("Create tables");
        createPackagesCheck = new JCheckBox("Create packages");
        registerRoutinesCheck = new JCheckBox("Register routines to execute in database manager's process");
        dbaAuthorityCheck = new JCheckBox("Database administrator authority");
        implicitSchemaCheck = new JCheckBox("Create schemas implicitly");
        loadUtilityCheck = new JCheckBox("Access to the load utility");
        externalRoutinesCheck = new JCheckBox("Create external routines");
        quiescedCheck = new JCheckBox("Connect to quiesced database");

        connectCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        createTablesCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        createPackagesCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        registerRoutinesCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        dbaAuthorityCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        implicitSchemaCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        loadUtilityCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        externalRoutinesCheck.setBorder(new EmptyBorder(4, 4, 4, 4));
        quiescedCheck.setBorder(new EmptyBorder(4, 4, 4, 4));

        // Two columns, the label and the name field, whose cell sizes come from labelCellSizes in
        // the same order.
        JComponent[][] roleInfoPairs = new JComponent[2][];
        roleInfoPairs[0] = new JComponent[]{new JLabel("Name:")};
        roleInfoPairs[1] = new JComponent[]{roleNameField};

        Dimension[] labelCellSizes = new Dimension[]{new Dimension(60, 20), new Dimension(275, 20)};
        ColumnGridPanel roleInfoPanel = new ColumnGridPanel(roleInfoPairs, labelCellSizes);
        roleInfoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Role "), new EmptyBorder(10, 10, 10, 10)));

        // older servers lack the external routine and quiesce authorities
        ComponentGrid authoritiesPanel;
        // With an older server only seven boxes are placed. The two left out still exist, so
        // applyFields still reads them and the all-"N" check in buildResult still covers them.
        if (dbObject.olderVersion) {
            authoritiesPanel = new ComponentGrid(new JComponent[]{connectCheck, createTablesCheck, createPackagesCheck,
                registerRoutinesCheck, dbaAuthorityCheck, implicitSchemaCheck, loadUtilityCheck});
        } else {
            authoritiesPanel = new ComponentGrid(new JComponent[]{connectCheck, createTablesCheck, createPackagesCheck,
                registerRoutinesCheck, dbaAuthorityCheck, implicitSchemaCheck, loadUtilityCheck,
                externalRoutinesCheck, quiescedCheck});
        }
        authoritiesPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Authorities "), new EmptyBorder(10, 10, 10, 10)));

        // The button is placed only when mode is not 1, so in the shown layout it is reachable
        // only while roleInfo is set.
        JButton objectPermissionsBtn = new JButton("Object Permissions");
        objectPermissionsBtn.addActionListener(
                new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Takes the name from the stored roleInfo via the static accessor, which returns
                // the same field roleInfo reads.
                String parentName = roleInfo.name;
                if (getRoleInfo(Db2RoleDialog.this) != null) {
                    parentName = getRoleInfo(Db2RoleDialog.this).name;
                }
                // getObjectType returns the dialog mode, not the objectType field, so mode 3 picks
                // type 6 and every other mode keeps 5.
                int objType = 5;
                // view mode opens the browser read-only
                if (getObjectType(Db2RoleDialog.this) == 3) {
                    objType = 6;
                }
                ObjectBrowserDialog objectBrowser = new ObjectBrowserDialog(Db2RoleDialog.this, objType,
                        getSession(Db2RoleDialog.this), getConnection(Db2RoleDialog.this), getOwnerName(Db2RoleDialog.this),
                        parentName, 1);
                objectBrowser.show();
                return;
            }
        });

        JButton legendBtn = new JButton("Legend");
        legendBtn.addActionListener(
                new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                LegendDialog dlg = new LegendDialog(Db2RoleDialog.this, true);
                dlg.show();
                return;
            }
        });

        JPanel objectBottomPanel = new JPanel(new BorderLayout());
        // In add mode the role does not exist yet, so neither the object permissions button nor
        // the legend is shown and the bottom panel stays empty.
        if (mode != 1) {
            JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            rightButtonPanel.add(objectPermissionsBtn);
            leftButtonPanel.add(legendBtn);
            objectBottomPanel.add(leftButtonPanel, BorderLayout.WEST);
            objectBottomPanel.add(rightButtonPanel, BorderLayout.EAST);
        }

        // The panels are stacked top to bottom: role name, authorities, then buttons.
        ComponentGrid generalPanel = new ComponentGrid(new JComponent[]{roleInfoPanel, authoritiesPanel, objectBottomPanel});
        generalPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        tabPanels[0].add(generalPanel, BorderLayout.CENTER);

    }

    private void buildSecurityTab() {
        // The models start empty; their columns are built later by the loaders from a node
        // template.
        schemaModel = new EditableRowTableModel(null, null, null);

        schemaTable = new EditableGridTable(schemaModel);
        // One row at a time.
        schemaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablespaceModel = new EditableRowTableModel(null, null, null);
        tablespaceTable = new EditableGridTable(tablespaceModel);
        tablespaceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scrollPane2 = new JScrollPane(schemaTable);
        scrollPane2.getViewport().setBackground(java.awt.Color.white);
        JPanel schemaPanel = new JPanel(new BorderLayout());
        schemaPanel.add(new JLabel("Schema Privileges", SwingConstants.LEFT), BorderLayout.NORTH);
        schemaPanel.add(scrollPane2, BorderLayout.CENTER);

        JScrollPane scrollPane3 = new JScrollPane(tablespaceTable);
        scrollPane3.getViewport().setBackground(java.awt.Color.white);
        JPanel tablespacePanel = new JPanel(new BorderLayout());
        tablespacePanel.add(new JLabel("Tablespace Privileges", SwingConstants.LEFT), BorderLayout.NORTH);
        tablespacePanel.add(scrollPane3, BorderLayout.CENTER);

        // Two equal rows, with tablespaces placed above schemas.
        tabPanels[1].setLayout(new GridLayout(2, 1));
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
        tabPanels[1].add(tablespacePanel);
        tabPanels[1].add(schemaPanel);
    }

    /**
     * Used only in view mode: both privilege models stop accepting edits and every input on the
     * General tab is disabled, including the two boxes hidden for older servers.
     */
    private void lockFieldsForView() {

        schemaModel.canEdit = false;
        tablespaceModel.canEdit = false;
        javax.swing.JComponent[] comps = {roleNameField, connectCheck, createTablesCheck, createPackagesCheck,
                    registerRoutinesCheck, dbaAuthorityCheck, implicitSchemaCheck, loadUtilityCheck, externalRoutinesCheck
                    , quiescedCheck};

        disableComponents(comps);
    }

    @Override
    public final void stopEditing() {

        // Each table is checked for null because this can be called before buildSecurityTab has
        // created them.
        if (schemaTable != null) {
            schemaTable.stopEditing();
        }
        if (tablespaceTable != null) {
            tablespaceTable.stopEditing();
        }
        if (otherTable != null) {
            otherTable.stopEditing();
        }
    }

    /**
     * Builds the schema grid: one node per schema from the catalog, each paired with the role's
     * existing grant on it, then columns rebuilt from a template node and rows replaced.
     */
    private void loadSchemaPrivileges() {

        ArrayList nodes = new ArrayList();
        ArrayList actual = null;
        HashMap actualRows = new HashMap();
        // Ends any active cell edit before the columns and rows are replaced under it.
        schemaTable.stopEditing();
        if (roleName != null) {
            // Existing grants are read only for a named role; in add mode actualRows stays empty
            // and every node gets a null PrivilegeSet.
            actual = MetadataQuery.listGrants(dbObject, connection, ownerName, "Schemas", roleName, this.objectType);
            for (int i = 0; i < actual.size(); i++) {
                PrivilegeSet priv = (PrivilegeSet) actual.get(i);
                // Grants are keyed by priv.name. If two grants share a name, the later one wins.
                actualRows.put(priv.name, priv);
            }
        }

        // Each schema gets a node whether or not the role holds a grant on it; the lookup by
        // tab.schema yields null when it does not.
        ArrayList list = CatalogLister.listSchemas(dbObject, connection, ownerName, false);
        for (int i = 0; i < list.size(); i++) {
            LoadResult tab = (LoadResult) list.get(i);
            PrivilegeSet priv = (PrivilegeSet) actualRows.get(tab.schema);
            SchemaPrivilegeNode node = new SchemaPrivilegeNode(tab, priv, roleName);
            nodes.add(node);
        }
        // A node built with no arguments serves only as a template for column layout and
        // per-column levels; it never becomes a row.
        SchemaPrivilegeNode dummyNode = new SchemaPrivilegeNode();

        // The structure change is fired first and the widths, editors and renderers are set
        // afterwards, so they apply to the table's columns as they stand after the rebuild.
        schemaModel.buildColumns(dummyNode);
        schemaModel.fireTableStructureChanged();
        // Three icons per cell state, named for revoke, grant and grant with grant option, plus a
        // _MOD variant of each in icons2.
        ImageIcon[] icons = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"), IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] icons2 = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"), IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
        int fixedCount = schemaModel.fixedColumnCount;
        int colCount = schemaModel.getColumnCount();
        TableColumnModel colModel = schemaTable.getColumnModel();
        TableColumnModel srcModel = schemaModel.columnModel;
        // Fixed columns get only their preferred width copied from the model's column model; they
        // get no button editor or renderer.
        for (int i = 0; i < fixedCount; i++) {
            TableColumn col = colModel.getColumn(i);
            col.setPreferredWidth(srcModel.getColumn(i).getPreferredWidth());
        }
        for (int i = fixedCount; i < colCount; i++) {
            TableColumn col = colModel.getColumn(i);
            TableColumn srcCol = srcModel.getColumn(i);
            col.setPreferredWidth(srcCol.getPreferredWidth());
            // Privilege columns follow the fixed ones, so the node index is shifted. With
            // fixedCount 1, view column 3 uses getLevel(2). Editor and renderer get separate
            // button instances so that painting other cells cannot disturb the cell being edited.
            RotatingIconButton editor = new RotatingIconButton(dummyNode.getLevel(i - fixedCount), 0, icons, icons2);
            col.setCellEditor(new KeyAwareCellEditor(schemaTable, editor));
            RotatingIconButton renderer = new RotatingIconButton(dummyNode.getLevel(i - fixedCount), 0, icons, icons2);
            col.setCellRenderer(new ColoredCellRenderer(renderer));
        }

        // Rows are replaced only after the columns are configured, so the data change is drawn
        // with the new editors and renderers.
        schemaModel.setData(schemaRows, nodes);
        schemaModel.fireTableDataChanged();
    }

    /**
     * Same steps as loadSchemaPrivileges, but for tablespaces: grants come from the "Tablespaces"
     * category and the catalog list takes no owner name.
     */
    private void loadTablespacePrivileges() {

        ArrayList nodes = new ArrayList();
        ArrayList actual = null;
        HashMap actualRows = new HashMap();
        tablespaceTable.stopEditing();
        if (roleName != null) {
            actual = MetadataQuery.listGrants(dbObject, connection, ownerName, "Tablespaces", roleName, this.objectType);
            for (int i = 0; i < actual.size(); i++) {
                PrivilegeSet priv = (PrivilegeSet) actual.get(i);
                actualRows.put(priv.name, priv);
            }
        }

        ArrayList list = TablespaceReader.listTablespaces(dbObject, connection);
        for (int i = 0; i < list.size(); i++) {
            TablespaceInfo tbSpace = (TablespaceInfo) list.get(i);
            // Matched by tablespace name; no grant gives a null PrivilegeSet for that row.
            PrivilegeSet priv = (PrivilegeSet) actualRows.get(tbSpace.name);
            TablespaceNode node = new TablespaceNode(tbSpace, priv, roleName);
            nodes.add(node);
        }

        TablespaceNode dummyNode = new TablespaceNode();
        tablespaceModel.buildColumns(dummyNode);
        tablespaceModel.fireTableStructureChanged();
        ImageIcon[] icons = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"), IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] icons2 = new ImageIcon[]{IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"), IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};

        int colCount = tablespaceModel.getColumnCount();
        int fixedCount = tablespaceModel.fixedColumnCount;
        TableColumnModel srcModel = tablespaceModel.columnModel;
        TableColumnModel colModel = tablespaceTable.getColumnModel();
        for (int i = 0; i < fixedCount; i++) {
            TableColumn col = colModel.getColumn(i);
            col.setPreferredWidth(srcModel.getColumn(i).getPreferredWidth());
        }
        // As in the schema grid, privilege column i uses level i - fixedCount of the template,
        // with separate button instances for the editor and the renderer.
        for (int i = fixedCount; i < colCount; i++) {
            TableColumn col = colModel.getColumn(i);
            col.setPreferredWidth(srcModel.getColumn(i).getPreferredWidth());
            RotatingIconButton editor = new RotatingIconButton(dummyNode.getLevel(i - fixedCount), 0, icons, icons2);
            col.setCellEditor(new KeyAwareCellEditor(tablespaceTable, editor));
            RotatingIconButton renderer = new RotatingIconButton(dummyNode.getLevel(i - fixedCount), 0, icons, icons2);
            col.setCellRenderer(new ColoredCellRenderer(renderer));
        }

        tablespaceModel.setData(tablespaceRows, nodes);
        tablespaceModel.fireTableDataChanged();

    }

    /**
     * Does nothing for a null role, as in add mode, leaving every box unchecked. A null field or
     * any value other than "Y" leaves its box unchecked.
     */
    private void populateFields(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }

        roleNameField.setText(roleInfo.name);

        connectCheck.setSelected(roleInfo.connect != null && roleInfo.connect.equals("Y"));
        createTablesCheck.setSelected(roleInfo.createTab != null && roleInfo.createTab.equals("Y"));
        createPackagesCheck.setSelected(roleInfo.bindAdd != null && roleInfo.bindAdd.equals("Y"));
        registerRoutinesCheck.setSelected(roleInfo.createNotFenced != null && roleInfo.createNotFenced.equals("Y"));
        dbaAuthorityCheck.setSelected(roleInfo.dbadm != null && roleInfo.dbadm.equals("Y"));
        implicitSchemaCheck.setSelected(roleInfo.implicitSchema != null && roleInfo.implicitSchema.equals("Y"));
        loadUtilityCheck.setSelected(roleInfo.load != null && roleInfo.load.equals("Y"));
        externalRoutinesCheck.setSelected(roleInfo.createExternalRoutine != null && roleInfo.createExternalRoutine.equals("Y"));
        quiescedCheck.setSelected(roleInfo.quiesceConnect != null && roleInfo.quiesceConnect.equals("Y"));

    }

    /**
     * Copies the name field and all nine boxes into the given role. Every authority field ends up
     * "Y" or "N", never null, and buildResult relies on that when it calls equals on them.
     */
    private void applyFields(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }

        roleInfo.name = roleNameField.getText();

        roleInfo.connect = connectCheck.isSelected() ? "Y" : "N";
        roleInfo.createTab = createTablesCheck.isSelected() ? "Y" : "N";
        roleInfo.bindAdd = createPackagesCheck.isSelected() ? "Y" : "N";
        roleInfo.createNotFenced = registerRoutinesCheck.isSelected() ? "Y" : "N";
        roleInfo.dbadm = dbaAuthorityCheck.isSelected() ? "Y" : "N";
        roleInfo.implicitSchema = implicitSchemaCheck.isSelected() ? "Y" : "N";
        roleInfo.load = loadUtilityCheck.isSelected() ? "Y" : "N";
        roleInfo.createExternalRoutine = externalRoutinesCheck.isSelected() ? "Y" : "N";
        roleInfo.quiesceConnect = quiescedCheck.isSelected() ? "Y" : "N";
    }

    @Override
    public final FieldSpec buildResult() {

        boolean changesMade = false;

        // A blank role filled from the controls; for alter, roleInfo keeps the loaded values for
        // comparison.
        RoleInfo newRole = new RoleInfo("");
        applyFields(newRole);

        // Index 0 and index 1 of each change array are read as parallel lists: alter mode pairs
        // element i of [0] as the original with element i of [1] as the edited row, while create
        // mode reads only [1].
        ArrayList[] tbSpaceChanges = tablespaceModel.getChanges();
        ArrayList[] schemaChanges = schemaModel.getChanges();

        FieldSpec errorReturn = new FieldSpec();

        // Any changed privilege row counts as a change even if no script text results from it.
        if (tbSpaceChanges != null && tbSpaceChanges[0] != null && tbSpaceChanges[0].size() > 0) {
            changesMade = true;
        }
        if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
            changesMade = true;
        }

        // kind 2: error, 0: info, 1: script
        if (newRole.name.length() == 0) {
            // Checked in order: empty name, then angle brackets, then no authority; the first
            // failure is returned. For example, an untouched "<NEW_ROLE_NAME>" passes the empty
            // check and fails the second.
            errorReturn.kind = 2;
            errorReturn.label = "You must specify a role name.";
            errorReturn.name = "/* Required: Role name */";
            errorReturn.index = 0;
            errorReturn.component = roleNameField;
            return errorReturn;
        }
        if (InputValidator.containsAngleBrackets(newRole.name)) {
            errorReturn.kind = 2;
            errorReturn.label = "Role name has invalid characters.";
            errorReturn.name = "/* Invalid: Role name has invalid characters */";
            errorReturn.index = 0;
            errorReturn.component = roleNameField;
            return errorReturn;
        }
        // All nine fields must be exactly "N" here, and applyFields guarantees none is null.
        if (newRole.connect.equals("N")
                && newRole.createTab.equals("N")
                && newRole.bindAdd.equals("N")
                && newRole.createNotFenced.equals("N")
                && newRole.dbadm.equals("N")
                && newRole.implicitSchema.equals("N")
                && newRole.load.equals("N")
                && newRole.createExternalRoutine.equals("N")
                && newRole.quiesceConnect.equals("N")) {

            errorReturn.kind = 2;
            errorReturn.label = "You must grant one or more authorities.";
            errorReturn.name = "/* Required: One or more authorities */";
            errorReturn.index = 0;
            errorReturn.component = null;
            return errorReturn;
        }

        String result = "";
        // Create mode: the create statement comes first, then one full grant per changed
        // tablespace row, then per changed schema row.
        if (mode == 1) {
            result = RoleSqlBuilder.buildCreateScript(dbObject, newRole, statementSeparator, quoteStart, quoteEnd);

            if (tbSpaceChanges != null && tbSpaceChanges[0] != null && tbSpaceChanges[0].size() > 0) {
                for (int i = 0; i < tbSpaceChanges[1].size(); i++) {
                    ColumnSpec src = (ColumnSpec) tbSpaceChanges[1].get(i);
                    PrivilegeSet set = src.getSource();
                    // The edited rows are given the new name as grantee, so each grant names the
                    // role being created.
                    set.grantee = newRole.name;
                    // Parts are joined by the separator on its own line, and only between
                    // non-empty parts, so the script never starts with a separator.
                    if (result.length() > 0) {
                        result += "\n" + statementSeparator + "\n";
                    }
                    result += PrivilegeScripts.grantScript(dbObject, set, this.objectType, statementSeparator, quoteStart, quoteEnd, true);
                }
            }

            if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
                for (int i = 0; i < schemaChanges[1].size(); i++) {
                    ColumnSpec src = (ColumnSpec) schemaChanges[1].get(i);
                    PrivilegeSet set = src.getSource();
                    set.grantee = newRole.name;
                    if (result.length() > 0) {
                        result += "\n" + statementSeparator + "\n";
                    }
                    result += PrivilegeScripts.grantScript(dbObject, set, this.objectType, statementSeparator, quoteStart, quoteEnd, true);
                }
            }

        } else if (mode == 2) {
            // Alter mode: the alter statement comes from comparing the loaded role with the edited
            // one, followed by the privilege differences.
            result = RoleSqlBuilder.buildAlterScript(dbObject, roleInfo, newRole, statementSeparator, quoteStart, quoteEnd);

            String partialResult;
            if (tbSpaceChanges != null && tbSpaceChanges[0] != null && tbSpaceChanges[0].size() > 0) {
                for (int i = 0; i < tbSpaceChanges[1].size(); i++) {
                    // The original row at index i is paired with the edited row at the same index
                    // in [1].
                    ColumnSpec src = (ColumnSpec) tbSpaceChanges[0].get(i);
                    PrivilegeSet origSet = src.getSource();

                    src = (ColumnSpec) tbSpaceChanges[1].get(i);
                    PrivilegeSet set = src.getSource();

                    // Only non-empty results are appended, so a pair that yields no statement adds
                    // neither text nor a separator.
                    partialResult = PrivilegeScripts.combinedPrivilegeScript(dbObject, origSet, set, this.objectType, statementSeparator, quoteStart, quoteEnd, true);
                    if (partialResult != null && partialResult.length() > 0) {
                        if (result.length() > 0) {
                            result += "\n" + statementSeparator + "\n";
                        }
                        result += partialResult;
                    }
                }
            }

            if (schemaChanges != null && schemaChanges[0] != null && schemaChanges[0].size() > 0) {
                for (int i = 0; i < schemaChanges[1].size(); i++) {
                    ColumnSpec src = (ColumnSpec) schemaChanges[0].get(i);
                    PrivilegeSet origSet = src.getSource();

                    src = (ColumnSpec) schemaChanges[1].get(i);
                    PrivilegeSet set = src.getSource();

                    partialResult = PrivilegeScripts.combinedPrivilegeScript(dbObject, origSet, set, this.objectType, statementSeparator, quoteStart, quoteEnd, true);
                    if (partialResult != null && partialResult.length() > 0) {
                        if (result.length() > 0) {
                            result += "\n" + statementSeparator + "\n";
                        }
                        result += partialResult;
                    }
                }
            }
        }

        // A non-empty script counts as a change even when no privilege row was edited, for example
        // when only an authority box was toggled.
        if (result.length() > 0) {
            changesMade = true;
        }

        // With no privilege rows changed and an empty script, an info result with index -1 is
        // returned instead of a script.
        if (!changesMade) {
            errorReturn.kind = 0;
            errorReturn.label = "No changes have been made.";
            errorReturn.name = "/* No changes have been made */";
            errorReturn.index = -1;
            errorReturn.component = null;
            return errorReturn;
        }

        // Success is returned as kind 1, with the joined script held in name.
        FieldSpec spec = new FieldSpec();
        spec.kind = 1;
        spec.name = result;
        return spec;
    }

    @Override
    public final int getTabCount() {
        return TAB_NAMES.length;
    }

    @Override
    public final String getTabTitle(int index) {
        return TAB_NAMES[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        // index must be 0 or 1; any other value throws from the array access.
        return tabPanels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }

    /**
     * These static accessors give the anonymous button listeners in loadNames access to the
     * dialog's private fields.
     */
    public static RoleInfo getRoleInfo(Db2RoleDialog dialog) {
        return dialog.roleInfo;
    }

    /**
     * Returns the dialog mode (1 add, 2 alter, 3 view), not the objectType field.
     */
    public static int getObjectType(Db2RoleDialog dialog) {
        return dialog.mode;
    }

    public static ServerProfile getSession(Db2RoleDialog dialog) {
        return dialog.dbObject;
    }

    public static Connection getConnection(Db2RoleDialog dialog) {
        return dialog.connection;
    }

    public static String getOwnerName(Db2RoleDialog dialog) {
        return dialog.ownerName;
    }
}
