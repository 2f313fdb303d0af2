/*
 * Dialog for editing a role through one tab that holds a name field and a grid of users with a
 * grant/revoke toggle for each. The constructor builds the layout, fills the name, records it as
 * originalName and then loads members, and this order is needed because each step reads what the
 * previous one set. buildResult checks the name and turns grid changes into SQL. In create mode
 * that is a create script followed by one grant per changed row, and in update mode one change
 * statement per changed row, joined by the statement separator. The static accessors let the
 * anonymous button listeners reach private fields.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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

public final class SybaseRoleDialog extends DialogBase {
    
    /**
     * Every tab array and getTabCount, getTabTitle and the other tab getters are sized or indexed
     * from this list.
     */
    private static final String[] TAB_NAMES = new String[] {"General"};
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    
    /**
     * The edited role, whose owner field carries the role name. When it is null, no name is filled
     * and no existing members are looked up.
     */
    private DatabaseObject role = null;
    private JTextField nameField;    
    
    private EditableGridTable memberTable;
    private UsersTableModel memberModel;
    /**
     * Set from role.owner before loadMembers runs. While it is null, no membership query is made.
     */
    public String originalName = null;
    /**
     * The constructor sets this to 1, and it is passed to changeGrantSql in update mode. Layout
     * and validation follow the inherited mode field instead.
     */
    public int editMode;
    
    /**
     * Holds the constructor's script argument. It is passed as the schema argument to every query
     * and SQL builder here, and getScript returns it.
     */
    private String schemaName;
    
    public SybaseRoleDialog(Frame owner, ServerProfile ci, Connection conn, String script, DatabaseObject view, int mode) {
        super(owner, "Role", 525, 530, ci, conn, mode);
        role = view;
        schemaName = script;
        // buildLayout must run before populateFields because it creates nameField.
        this.buildLayout();
        populateFields(role);
        if (role != null) originalName = role.owner;
        editMode = 1;
        // Each row takes the field's text at this moment, before the create-mode placeholder below
        // is set.
        loadMembers();
        // mode: 1 = create, 2 = update, 3 = read-only
        if (this.mode == 1) {
            nameField.setText("<NEW_ROLE_NAME>");
        } else if (this.mode == 3) {
            disableEditing();
        } else if (this.mode == 2) {
            nameField.setEditable(false);
        }
    }
    
    @Override
    public final String getScript() {
        return schemaName;
    }
    
    @Override
    public final void buildLayout() {
        // The arrays are allocated, and tab 0 is filled by loadNames, before the superclass layout
        // runs.
        tabPanels = new JPanel[TAB_NAMES.length];
        tabIcons = new Icon[TAB_NAMES.length];
        
        tabPanels[0] = new JPanel();
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        loadNames();
        super.buildLayout();
        this.setInitialFocus(nameField);
    }
    
    private void loadNames() {
        JLabel nameLabel = new JLabel("Name:");
        nameField = new JTextField();
        
        TwoColumnPanel topPanel = new TwoColumnPanel(
            new JLabel[] {nameLabel},
            new JComponent[] {nameField},
            null,
            null
        );
        topPanel.setBorder(new CompoundBorder(
            new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED),
                " Group "
            ),
            new EmptyBorder(10, 10, 10, 10)
        ));
        
        // The model starts without rows, and loadMembers fills it once the name is known.
        memberModel = new UsersTableModel(null);
        memberTable = new EditableGridTable(memberModel);
        memberTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        final ImageIcon[] cgis = new ImageIcon[] {
            IconLoader.getIcon("DIALOG_REVOKE"),
            IconLoader.getIcon("DIALOG_GRANT"),
        };
        final ImageIcon[] cgiMod = new ImageIcon[] {
            IconLoader.getIcon("DIALOG_REVOKE_MOD"),
            IconLoader.getIcon("DIALOG_GRANT_MOD")
        }; 
        // Column 1 gets one button as its editor and a separate one as its renderer, both built
        // from the same revoke and grant icon arrays.
        final RotatingIconButton modesEditor = new RotatingIconButton(
            2,
            0, 
            cgis, 
            cgiMod
        );
        TableColumn modesCol= memberTable.getColumnModel().getColumn(1);
        modesCol.setCellEditor(new KeyAwareCellEditor(memberTable, modesEditor));
        final RotatingIconButton modesRenderer = new RotatingIconButton(
            2,
            0,
            cgis,
            cgiMod
        );
        modesCol.setCellRenderer(new ColoredCellRenderer(modesRenderer));
        
        JScrollPane scroll = new JScrollPane(memberTable);
        scroll.setBorder(new CompoundBorder(
            new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED),
                " User Members "
            ),
            new CompoundBorder(
                new EmptyBorder(10, 10, 10, 10),
                scroll.getBorder()
            )
        ));
        scroll.setMinimumSize(new Dimension(100, 200));
        
        JButton objectsButton = new JButton("Object Permissions");
        objectsButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent e) {
                // The role name is read at click time. This listener is attached only when mode is
                // not 1, which is when role can be expected to be set.
                String owner = SybaseRoleDialog.getRole(SybaseRoleDialog.this).owner;
                int objectType = 5;
                // Read-only mode passes a different object type to the permissions dialog.
                if (SybaseRoleDialog.getEditMode(SybaseRoleDialog.this) == 3) objectType = 6;
                GranteeObjectListDialog obPan = new GranteeObjectListDialog(SybaseRoleDialog.this, objectType, SybaseRoleDialog.getConnection(SybaseRoleDialog.this), SybaseRoleDialog.getJdbcConnection(SybaseRoleDialog.this), SybaseRoleDialog.getSchemaNameOf(SybaseRoleDialog.this), owner, 1);
                obPan.show();
            }
        });
        
        JButton legendButton = new JButton("Legend");
        legendButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent e) {
                LegendDialog ld = new LegendDialog(SybaseRoleDialog.this, true);
                ld.show();
            }
        });
        
        JPanel buttonPanel = new JPanel(new BorderLayout());
        
        // In create mode neither the permissions button nor the legend button is added.
        if (mode != 1) {
            JPanel centrePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JPanel westernPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            centrePanel.add(objectsButton);
            westernPanel.add(legendButton);
            buttonPanel.add(westernPanel, BorderLayout.WEST);
            buttonPanel.add(centrePanel, BorderLayout.EAST);
        }
        
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(topPanel, BorderLayout.NORTH);
        tabPanels[0].add(scroll, BorderLayout.CENTER);
        tabPanels[0].add(buttonPanel, BorderLayout.SOUTH);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    @Override
    public final void stopEditing() {
        if (memberTable != null) memberTable.stopEditing();
    }
    
    /**
     * Builds one row per user. Existing members of originalName are indexed by user name, and then
     * each listed user gets a ConnectionEntry carrying its membership record, or null if it is not
     * a member. Example: users A and B, with only B a member, give rows (A, null) and (B, record).
     */
    private void loadMembers() {
        ArrayList memberEntries = new ArrayList();
        HashMap map = new HashMap();
        
        ArrayList uws = null;
        if (originalName != null) {
            uws = RoleQueries.listRoleMembers(dbObject, connection, schemaName, originalName);
            for (int i = 0; i < uws.size(); i++) {
                UserRecord uw = (UserRecord)uws.get(i);
                map.put(uw.name, uw);
            }
        }
        
        ArrayList<SchemaObject> users = UserLister.listUsers(dbObject, connection, schemaName, "");
        for (SchemaObject user : users) {
            UserRecord uw = (UserRecord)map.get(user.name);
            memberEntries.add(new ConnectionEntry(user.name, nameField.getText(), uw));
        }
        
        memberModel.loadRows(memberEntries);
    }

    private void disableEditing() {
        // Editing is switched off in the member grid as well as in the name field.
        memberModel.canEdit = false;
        JComponent[] comps = new JComponent[] {
            nameField
        };
        this.disableComponents(comps);
    }
    
    private void populateFields(DatabaseObject si) {
        if (si == null) return;
        nameField.setText(si.owner);
    }
    
    private void readFields(DatabaseObject so) {
        if (so == null) return;
        so.owner = nameField.getText();
    }
    
    @Override
    public final FieldSpec buildResult() {
        int rc = 0;
        // A fresh object, not role, so validation and scripts use only what was typed.
        DatabaseObject so = new DatabaseObject("","","");
        this.readFields(so);
        
        // The update branch reads cghs[0] and cghs[1] pairwise by index as the old and new
        // entries.
        ArrayList[] cghs = memberModel.collectChanges();
        
        FieldSpec info = new FieldSpec();
        
        // Any changed row marks the result as changed, even if the generated SQL later turns out
        // empty.
        if ((cghs != null) && (cghs[0] != null) && (cghs[0].size() > 0)) rc = 1;
        
        // The name is checked after collecting changes but before any SQL is built. The first
        // failing check returns kind 2 with a message and nameField as the component.
        if (so.owner.length() == 0) {
            info.kind = 2;
            info.label = "You must specify a role name.";
            info.name = "/* Required: Role name */";
            info.index = 0;
            info.component = nameField;
            return info;
        }
        
        if (InputValidator.containsAngleBrackets(so.owner)) {
            info.kind = 2;
            info.label = "Role name has invalid characters.";
            info.name = "/* Invalid: Role name has invalid characters */";
            info.index = 0;
            info.component = nameField;
            return info;
        }
        
        String output = "";
        
        // Create mode emits the create statement first and then one grant per changed row. Each
        // grant carries the typed role name and is separated by the statement separator on its own
        // line.
        if (this.mode == 1) {
            
            output = DatabaseRoleScriptBuilder.buildCreateScript(dbObject, so, "\n\t", schemaName, quoteEnd);
            
            if ((cghs != null) && (cghs[0] != null) && (cghs[0].size() > 0)) {
                for (int i = 0; i < cghs[1].size(); i++) {
                    ConnectionEntry entry = (ConnectionEntry)cghs[1].get(i);
                    UserRecord uw = entry.toUserRecord();
                    // The typed name replaces whatever owner the entry carried, so grants go to
                    // the new role.
                    uw.owner = so.owner;
                    if (output.length() > 0) output += ("\n" + statementSeparator + "\n");
                    output += DatabaseRoleMemberSqlBuilder.grantSql(dbObject, uw, schemaName, quoteEnd);
                }
            }
            
        } else if (this.mode == 2) {
            
            String grantString = ""; 
            output = "";
            
            if ((cghs != null) && (cghs[0] != null) && (cghs[0].size() > 0)) {
                for (int i = 0; i < cghs[1].size(); i++) {
                    // Entries at the same index describe the same user before and after editing.
                    UserRecord uwOld = ((ConnectionEntry)cghs[0].get(i)).toUserRecord();
                    UserRecord uwNew = ((ConnectionEntry)cghs[1].get(i)).toUserRecord();
                    String sql = DatabaseRoleMemberSqlBuilder.changeGrantSql(
                        dbObject, 
                        uwOld, 
                        uwNew, 
                        editMode, 
                        statementSeparator,
                        schemaName,
                        quoteEnd,
                        true
                    );
                    // Rows whose change yields no SQL are skipped, so separators sit only between
                    // real statements.
                    if ((sql != null) && (sql.length() > 0)) {
                        if (grantString.length() > 0) grantString += ("\n" + statementSeparator + "\n");
                        grantString += sql;
                    }
                }
                output = grantString;
            }
        }
        
        // Non-empty output counts as a change even when no grid row changed.
        if (output.length() > 0) rc = 1;
        if (rc == 0) {
            info.kind = 0;
            info.label = "No changes have been made.";
            info.name = "/* No changes have been made */";
            info.index = -1;
            info.component = null;
            return info;
        } else {
            // On success the script travels in name, and label and component are left unset.
            info.kind = 1;
            info.name = output;
            return info;
        }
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
        return tabPanels[index];
    }
    
    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }
    
    /**
     * Static accessors through which the anonymous listeners in loadNames read private state of
     * the enclosing dialog.
     */
    public static DatabaseObject getRole(SybaseRoleDialog dialog) {
        return dialog.role;
    }

    public static int getEditMode(SybaseRoleDialog dialog) {
        return dialog.mode;
    }

    public static ServerProfile getConnection(SybaseRoleDialog dialog) {
        return dialog.dbObject;
    }

    public static Connection getJdbcConnection(SybaseRoleDialog dialog) {
        return dialog.connection;
    }

    public static String getSchemaNameOf(SybaseRoleDialog dialog) {
        return dialog.schemaName;
    }

}
