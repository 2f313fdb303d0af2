/*
 * Builds three tabs at construction and locks every control before the tabs are added to the pane.
 * setRole fills the name, authentication and password fields, then calls populateRole.
 * populateRole queries the role's memberships and system privileges and merges them with the full
 * lists of roles and built-in privileges to fill the two grids. Grant state is drawn with rotating
 * icon buttons, but with the models' canEdit cleared the grids only display it. Every query uses
 * the dbContext and connection given to the constructor.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Read-only view of one role in the security manager: its name and authentication, the roles
 * granted to it, and its system privileges. setRole loads a role into the panel.
 */
public final class RoleEditorPanel extends JPanel {

    /**
     * The tab arrays are sized from tabNames, while tabs 0 to 2 are filled by the three create
     * methods, so a new name needs a matching creator.
     */
    private static final String[] tabNames = {"General", "Role", "System"};
    /**
     * These items must match the texts setRole passes to selectByText, or a role's authentication
     * is not shown.
     */
    private static final String[] authTypes = {"None", "Password", "External", "Global"};

    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JTextField nameField;
    private AutoCompleteComboBox authBox;
    private JPasswordField passwordField;
    private GrantedRoleTableModel roleTableModel;
    private EditableGridTable roleTable;
    private SystemPrivilegeTableModel systemTableModel;
    private EditableGridTable systemTable;

    private RoleInfo role = null;
    private MainFrame session = null;
    private ServerProfile dbContext = null;
    private Connection connection = null;
    /**
     * Handed to the PerformanceTimer that times and logs each query in populateRole.
     */
    private boolean traceEnabled = false;

    public RoleEditorPanel(MainFrame session, ServerProfile dbContext, Connection connection,
        boolean traceEnabled) {
        this.session = session;
        this.dbContext = dbContext;
        this.connection = connection;
        this.traceEnabled = traceEnabled;
        // createTabs must run first: disableFields uses the models and fields it creates, and the
        // pane needs its panels and icons.
        createTabs();
        disableFields();
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(tabNames[0], tabIcons[0], tabPanels[0]);
        pane.addTab(tabNames[1], tabIcons[1], tabPanels[1]);
        pane.addTab(tabNames[2], tabIcons[2], tabPanels[2]);
        setLayout(new BorderLayout());
        add(pane, BorderLayout.CENTER);
    }

    /**
     * Shows one role read-only. The role must be non-null.
     */
    public final void setRole(RoleInfo role) {
        this.role = role;
        nameField.setText(role.name);
        // authType is NONE, PASSWORD, GLOBAL or EXTERNAL; anything else leaves the box as it was.
        if ( "PASSWORD".equals(role.authType) ) {
            authBox.selectByText("Password");
        } else if ( "EXTERNAL".equals(role.authType) ) {
            authBox.selectByText("External");
        } else if ( "GLOBAL".equals(role.authType) ) {
            authBox.selectByText("Global");
        } else if ( "NONE".equals(role.authType) ) {
            authBox.selectByText("None");
        }
        passwordField.setText(role.password);
        // The queries in populateRole run before setRole returns.
        populateRole(role);
    }

    private void createTabs() {
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];
        createGeneralTab();
        createRoleTab();
        createSystemTab();
    }

    private void createGeneralTab() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        nameField = new JTextField();
        authBox = new AutoCompleteComboBox(authTypes, true);
        passwordField = new JPasswordField();

        JComponent[] labels = {new JLabel("Name:"), new JLabel("Authentication:"), new JLabel("Password:")};
        JComponent[] fields = {nameField, authBox, passwordField};
        TwoColumnPanel nameTCP = new TwoColumnPanel(labels, fields, new Dimension(120, 20), null);
        nameTCP.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Role "),
            new EmptyBorder(0, 10, 5, 10)));

        tabPanels[0].add(nameTCP, BorderLayout.NORTH);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void createRoleTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");
        // Both grids start with null rows and are filled only when setRole is called.
        roleTableModel = new GrantedRoleTableModel(null);
        roleTable = new EditableGridTable(roleTableModel);
        roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Column 1 is granted / with admin option (three states), column 2 the default flag.
        ImageIcon[] icons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"),
            IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] ricons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"),
            IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
        // Covers columns 1 and 2: n = 1 gives len 3, so all three icons cycle, while n = 2 gives
        // len 2 and uses only the first two.
        for ( int n = 1; n < 3; n++ ) {
            int len = (n == 2) ? 2 : 3;
            TableColumn col = roleTable.getColumnModel().getColumn(n);
            // The editor and the renderer each get their own button instance.
            col.setCellEditor(new KeyAwareCellEditor(roleTable, new RotatingIconButton(len, 0, icons, ricons)));
            col.setCellRenderer(new ColoredCellRenderer(new RotatingIconButton(len, 0, icons, ricons)));
        }

        JScrollPane jsp = new JScrollPane(roleTable);
        jsp.getViewport().setBackground(Color.white);
        tabPanels[1].add(jsp, BorderLayout.CENTER);
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    private void createSystemTab() {
        tabPanels[2] = new JPanel(new BorderLayout());
        tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");
        systemTableModel = new SystemPrivilegeTableModel(null);
        systemTable = new EditableGridTable(systemTableModel);
        systemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ImageIcon[] icons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"),
            IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] ricons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"),
            IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
        // Only column 1 of the system grid gets the three-state button.
        TableColumn col = systemTable.getColumnModel().getColumn(1);
        col.setCellEditor(new KeyAwareCellEditor(systemTable, new RotatingIconButton(3, 0, icons, ricons)));
        col.setCellRenderer(new ColoredCellRenderer(new RotatingIconButton(3, 0, icons, ricons)));

        JScrollPane jsp = new JScrollPane(systemTable);
        jsp.getViewport().setBackground(Color.white);
        tabPanels[2].add(jsp, BorderLayout.CENTER);
        tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Fills the role and system privilege grids: every role and every system privilege is listed,
     * with what this role holds marked.
     */
    private void populateRole(RoleInfo role) {
        PerformanceTimer timer = new PerformanceTimer(traceEnabled);

        // roles granted to this role, keyed by the granted role's name
        TreeMap privMap = new TreeMap();
        timer.start();
        ArrayList rolePrivs = RoleMembersFetcher.fetchRoleMembers(dbContext, connection, dbContext.getUserName(), role.name);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractServerRoleMembership.getRoleMemberships()");
        // A later membership with the same name replaces an earlier one in the map.
        for ( int n = 0; n < rolePrivs.size(); n++ ) {
            RoleMembership item = (RoleMembership) rolePrivs.get(n);
            privMap.put(item.schemaName, item);
        }
        timer.start();
        ArrayList roleQuery = PrincipalLoader.listPrincipals(dbContext, connection);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractServerRole.getServerRoles()");
        ArrayList roleRows = new ArrayList();
        for ( Iterator it = roleQuery.iterator(); it.hasNext(); ) {
            RoleInfo info = (RoleInfo) it.next();
            // A role cannot be granted to itself, so it is left out of its own list.
            if ( info.name != null && info.name.equals(role.name) ) {
                continue;
            }
            // A role with no membership entry still gets a row, with a null membership.
            RoleMembership priv = (RoleMembership) privMap.get(info.name);
            roleRows.add(new RoleGrantEntry(role.name, info.name, priv));
        }
        // fireTableDataChanged after loading makes the table redraw all rows.
        roleTableModel.loadRows(roleRows);
        roleTableModel.fireTableDataChanged();

        // system privileges held by this role, keyed by privilege name
        HashMap held = new HashMap();
        timer.start();
        // The query takes an empty first argument, the owner name from the connection and the role
        // name. Each result is keyed by its type, so a duplicate type keeps the last entry.
        ArrayList systemQuery = SystemPrivilegeQueries.queryPrivileges(dbContext, connection, "", dbContext.getOwnerName(connection), role.name);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractSystemPermission.getSystemPrivileges()");
        for ( int n = 0; n < systemQuery.size(); n++ ) {
            ColumnInfo item = (ColumnInfo) systemQuery.get(n);
            held.put(item.type, item);
        }
        // The full built-in list decides the rows: each built-in privilege gets one, holding null
        // when the role lacks it, and held privileges missing from that list are not shown.
        systemQuery = SystemPrivilegeQueries.builtinPrivileges(dbContext, dbContext.getOwnerName(connection));
        ArrayList systemRows = new ArrayList();
        for ( int p = 0; p < systemQuery.size(); p++ ) {
            ColumnInfo all = (ColumnInfo) systemQuery.get(p);
            systemRows.add(new SystemPrivilegeRow(role.name, all.type, (ColumnInfo) held.get(all.type)));
        }
        systemTableModel.setRows(systemRows);
        systemTableModel.fireTableDataChanged();
    }

    /**
     * Makes the whole panel read-only: the grids through their models, text fields by turning off
     * editing, and the combo box by disabling it.
     */
    private void disableFields() {
        // The grids are locked through their models' canEdit flags rather than by disabling the
        // tables.
        roleTableModel.canEdit = false;
        systemTableModel.canEdit = false;
        nameField.setEditable(false);
        passwordField.setEditable(false);
        // The combo is disabled rather than made non-editable, because a JComboBox that is not
        // editable still lets the user pick an item.
        authBox.setEnabled(false);
    }
}
