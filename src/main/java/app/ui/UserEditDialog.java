/*
 * Dialog for creating, editing or viewing a database user. It has one General tab with the user
 * name, a login picked from the server's accounts and a grid of database role memberships. The
 * constructor builds the layout, fills the login list and role grid from the connection, copies
 * the original user into the fields, then sets editability by mode. buildResult reads the fields
 * back and returns a create or alter script with role grant changes, a validation message or a
 * no-change notice.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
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

public final class UserEditDialog extends DialogBase {
	/**
	 * One entry per tab. tabPanels and tabIcons are sized from it, so index 0 is the General tab.
	 */
	private static final String[] tabNames = {"General"};
	
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;
	
	private JTextField nameField = null;
	private AutoCompleteComboBox loginField = null;
	
	private EditableGridTable roleTable = null;
	private PermitRolesTableModel roleModel = null;
	
	/**
	 * Null for a new user. Its name seeds userName and is read by the Object Permissions button,
	 * which is only added outside mode 1.
	 */
	private SchemaObject original = null;
	
    /**
     * Taken from original. While it stays null, the role grid is loaded without any existing
     * memberships.
     */
    public String userName = null;

    /**
     * Scope passed to changeGrantSql. This class only ever sets it to 0.
     */
    public int scopeIndex;
    
    /**
     * The database used for role lookups and the object browser, and returned by getScript.
     */
    private String databaseName;
	
	public UserEditDialog(Frame frame, ServerProfile connectionInfo, Connection connection, String databaseName, SchemaObject original, int flags) {
		// The base constructor stores the connection, profile and flags; this.mode is read right
		// after it returns.
		super(frame, "User", 525, 580, connectionInfo, connection, flags);
		
		this.original = original;
		this.databaseName = databaseName;

        if (this.original != null)
            userName = this.original.name;

        this.scopeIndex = 0;
		
		// Order matters: buildLayout creates the fields and role model that the next calls fill.
		// populateFields must follow loadLogins so that the stored login is already in the list
		// when it is selected.
		buildLayout();
		loadLogins();
		loadRoleMembership();
		populateFields(original);

		// Mode 1 shows a placeholder name, mode 2 locks name and login, and mode 3 makes
		// everything read only. Any other value leaves the fields as built.
		switch(this.mode) {
		case 1:
			nameField.setText("<NEW_USER_NAME>");
			break;
		case 2:
			nameField.setEditable(false);
			loginField.setEnabled(false);
			break;
		case 3:
			lockForView();
			break;
		}
	}
	
	/**
	 * Returns the database name, not SQL text.
	 */
	@Override
	public final String getScript() {
		return this.databaseName;
	}

	@Override
	public final void buildLayout() {
		// The tab panel and its contents are built before super.buildLayout runs.
		this.tabPanels = new JPanel[tabNames.length];
		this.tabIcons = new Icon[tabNames.length];
		
		tabPanels[0] = new JPanel();
		tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		
		loadNames();
		
		super.buildLayout();
		
		setInitialFocus(nameField);
	}
	
	private void loadNames() {
		nameField = new JTextField();
		loginField = new AutoCompleteComboBox();
		
		// Labels and fields are paired by position: comp0[i] labels comp1[i].
		JComponent[] comp0 = {new JLabel("Name:"), new JLabel("Login name:")};
        JComponent[] comp1 = {nameField, loginField};
        
        TwoColumnPanel fieldsPanel;
        (fieldsPanel = new TwoColumnPanel(comp0, comp1, null, null)).setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " User "), new EmptyBorder(10, 10, 10, 10)));
        
        JPanel rolePanel;
        (rolePanel = new JPanel(new BorderLayout())).setBorder(new EmptyBorder(5, 0, 10, 0));
        
        // The model starts with no rows; loadRoleMembership fills it once the layout exists.
        roleModel = new PermitRolesTableModel(null);

        roleTable = new EditableGridTable(roleModel);
        roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        final ImageIcon[] icons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT")};
        final ImageIcon[] modifiedIcons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD")};
        
        // Column 1 gets separate RotatingIconButton instances for its editor and its renderer,
        // both built from the same revoke and grant icon pairs.
        RotatingIconButton editorButton = new RotatingIconButton(2, 0, icons, modifiedIcons);
        
        TableColumn column1 = roleTable.getColumnModel().getColumn(1);
        column1.setCellEditor(new KeyAwareCellEditor(roleTable, editorButton));
        
        RotatingIconButton rendererButton = new RotatingIconButton(2, 0, icons, modifiedIcons);
        column1.setCellRenderer(new ColoredCellRenderer(rendererButton));
        
        JLabel membershipLabel;
        (membershipLabel = new JLabel("Database Role Membership")).setBorder(new EmptyBorder(3, 3, 3, 3));
        rolePanel.add(membershipLabel, "North");
        
        JScrollPane scrollPane;
        (scrollPane = new JScrollPane(roleTable)).getViewport().setBackground(Color.white);
        rolePanel.add(scrollPane, "Center");
        
        JButton objectsButton;
        (objectsButton = new JButton("Object Permissions")).addActionListener(new ActionListener() {
            public final void actionPerformed(final ActionEvent actionEvent) {
                // original is non-null here because the button is only added outside mode 1.
                final String username = UserEditDialog.getOriginal(UserEditDialog.this).name;
                
                // The browser is opened with mode 5, or with 6 while this dialog is in view mode
                // 3.
                int mode = 5;
                
                if (UserEditDialog.getMode(UserEditDialog.this) == 3) {
                    mode = 6;
                }
                
                // The static accessors let this anonymous listener read the dialog's fields.
                final MSObjectBrowserDialog objectBrowserDialog = new MSObjectBrowserDialog(UserEditDialog.this, mode, UserEditDialog.getConnectionInfo(UserEditDialog.this), UserEditDialog.getConnection(UserEditDialog.this), UserEditDialog.getSchemaNameOf(UserEditDialog.this), username, 0);
                objectBrowserDialog.show();
            }
        });
        
        JButton legendButton;
        (legendButton = new JButton("Legend")).addActionListener(new ActionListener() {
            public final void actionPerformed(final ActionEvent actionEvent) {
            	LegendDialog legendDialog;
            	(legendDialog = new LegendDialog(UserEditDialog.this, true)).show();
            }
        });
        
        final JPanel buttonsPanel = new JPanel(new BorderLayout());
        
        // New users get neither the Object Permissions nor the Legend button, so the south panel
        // stays empty.
        if (this.mode != 1) {
            final JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            final JPanel westPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            centerPanel.add(objectsButton);
            westPanel.add(legendButton);
            buttonsPanel.add(westPanel, "West");
            buttonsPanel.add(centerPanel, "East");
        }
        
        this.tabPanels[0].setLayout(new BorderLayout());
		this.tabPanels[0].add(fieldsPanel, "North");
		this.tabPanels[0].add(rolePanel, "Center");
		this.tabPanels[0].add(buttonsPanel, "South");
	}
	
	@Override
	public final void stopEditing() {
		// The null check covers calls made before buildLayout has created the table.
		if (roleTable != null)
			roleTable.stopEditing();
	}
	
	private void loadLogins() {
		// Each account's name becomes one entry in the login box, in the order returned.
		ArrayList accounts = AccountQueries.listAccounts(dbObject, connection);
		
		for (int i = 0; i < accounts.size(); i++) {
			UserAccountInfo loginInfo = (UserAccountInfo)accounts.get(i);
			loginField.addItem(loginInfo.name);
		}	
	}
	
	private void loadRoleMembership() {
		ArrayList accountRows = new ArrayList();
		// Keyed by each fetched record's owner field, so every principal below can be matched to
		// an existing membership. With duplicate keys, the later record wins.
		HashMap<String, UserRecord> newRoleNames = new HashMap<String, UserRecord>();
		
		// A new user has no name, so the map stays empty and every row starts without a
		// membership.
		if (this.userName != null) {
			ArrayList newRoles = UserFetcher.fetchUsers(dbObject, connection, databaseName, userName);
			
			for (int j = 0; j < newRoles.size(); j++) {
				UserRecord userRecord = (UserRecord)newRoles.get(j);
				newRoleNames.put(userRecord.owner, userRecord);
			}		
		}
		
		ArrayList<DatabaseObject> accountInfos = PrincipalQueries.getPrincipals(dbObject, connection, databaseName, "");
		
		// One grid row per principal. existingRole is null where the map has no entry for that
		// principal.
		for (DatabaseObject account : accountInfos) {
			UserRecord existingRole = newRoleNames.get(account.owner);
			accountRows.add(new LoginInfo(this.userName, account.owner, existingRole));
		}
		
		roleModel.loadRows(accountRows);
	}
	
	private void lockForView() {
		// Clearing canEdit on the model keeps the role grid read only along with the two fields.
		roleModel.canEdit = false;
		JComponent[] comp = {nameField, loginField};
		disableComponents(comp);
	}
	
	private void populateFields(SchemaObject schema) {
		if (schema == null)
			return;
		
		nameField.setText(schema.name);
		// The login is picked by the text stored in the schema field of the user object.
		loginField.selectByText(schema.schema);
	}
	
	private void readFields(SchemaObject schema) {
		if (schema == null)
			return;
		
		schema.name = nameField.getText();
		schema.schema = (String)loginField.getSelectedItem();
	}
	
	@Override
	public final FieldSpec buildResult() {
		boolean changed = false;
		
		SchemaObject newSchema = new SchemaObject("", "", "");
		readFields(newSchema);
		// splitRows gives two lists, read as index 0 and index 1. A non-empty first list alone
		// marks the result as changed, even when no SQL is produced.
		ArrayList[] array = roleModel.splitRows();
		
		FieldSpec result = new FieldSpec();
		
		if (array != null && array[0] != null && array[0].size() > 0)
			changed = true;
		
		// Did the user forget to specify the user's name?
		if (newSchema.name.length() == 0) {
			// Result kinds used here are 0 for no changes, 1 for a script carried in name, and 2
			// for an input error. An error also carries index 0 and the name field as the
			// component.
			result.kind = 2;
			result.label = "You must specify a user name.";
			result.name = "/* Required: User name */";
			result.index = 0;
			result.component = nameField;
			return result;
		}
		
		// Are there invalid characters in the user's name?
		if (InputValidator.containsAngleBrackets(newSchema.name)) {
			// Same error shape as for an empty name, with a message for names containing < or >.
			result.kind = 2;
			result.label = "User name has invalid characters.";
			result.name = "/* Invalid: User name has invalid characters */";
			result.index = 0;
			result.component = nameField;
			return result;
		}
			
		String sql = "";
		
		if (mode == 1) {
			// Mode 1 builds the CREATE script. Grants are added only when the first list is
			// non-empty, and then one per entry of the second list.
			sql = UserScriptGenerator.createUserScript(dbObject, newSchema, "\n\t", quoteStart, quoteEnd);
			
			if (array != null && array[0] != null && array[0].size() > 0) {
				for (int i = 0; i < array[1].size(); i++) {				
					LoginInfo loginInfo = (LoginInfo)array[1].get(i);
					UserRecord userSettings = loginInfo.toSettings();
					// Rows were built with userName, which is null for a new user, so each grant
					// gets the typed name instead.
					userSettings.name = newSchema.name;
				
					// Statements are joined with the separator on its own line. For example, with
					// GO the text is the CREATE, then "\nGO\n", then the grant.
					if (sql.length() > 0)
						sql += "\n" + this.statementSeparator + "\n";
				
					sql += DatabaseRoleMemberSqlBuilder.grantSql(dbObject, userSettings, quoteStart, quoteEnd);
				}			
			}
		}
		else if (mode == 2) {
			// Mode 2 compares original with the edited values to build the ALTER part.
			sql = UserScriptGenerator.alterUserScript(dbObject, original, newSchema, "\n\t", quoteStart, quoteEnd);
			
			if (array != null && array[0] != null && array[0].size() > 0) {
				// The old and new rows are paired by position k, and the loop runs over the second
				// list's size, so the first list must be at least as long.
				for (int k = 0; k < array[1].size(); k++) {
					LoginInfo loginInfo = (LoginInfo)array[0].get(k);
					UserRecord oldUserRecord = loginInfo.toSettings();
					
					loginInfo = (LoginInfo)array[1].get(k);
					UserRecord newUserRecord = loginInfo.toSettings();				
					
					String changeSql = DatabaseRoleMemberSqlBuilder.changeGrantSql(dbObject, oldUserRecord, newUserRecord, this.scopeIndex, this.statementSeparator, quoteStart, quoteEnd, true);
					
					// Rows whose change yields no SQL add nothing, not even a separator.
					if (changeSql != null && changeSql.length() > 0) {
						if (sql.length() > 0)
							sql += "\n" + this.statementSeparator + "\n";
						
						sql += changeSql;
					}
				}					
			}
		}
		
		// Mode 3 builds no SQL, so in view mode only a non-empty first list can mark a change.
		if (sql.length() > 0)
			changed = true;
		
		if (!changed) {
			result.kind = 0;
			result.label = "No changes have been made.";
			result.name = "/* No changes have been made */";
			// Index -1 with a null component: no tab or field is pointed at.
			result.index = -1;
			result.component = null;
			return result;
		}
		else {
			result.kind = 1;
			result.name = sql;
			return result;
		}
	}
	
	@Override
	public final int getTabCount() {
		// One tab, from tabNames.
		return tabNames.length;
	}
	
	@Override
	public final String getTabTitle(final int n) {
		return UserEditDialog.tabNames[n];
	}
	
	@Override
	public final JPanel getTabPanel(final int n) {
		return this.tabPanels[n];
	}
	
	@Override
	public final Icon getTabIcon(final int n) {
		return this.tabIcons[n];
	}
	
	/**
	 * Static accessors used by the anonymous listeners above to reach this dialog's state.
	 */
	public static SchemaObject getOriginal(final UserEditDialog userEditDialog) {
		return userEditDialog.original;
	}
	
	public static int getMode(final UserEditDialog userEditDialog) {
		return userEditDialog.mode;
	}
	
	public static ServerProfile getConnectionInfo(final UserEditDialog userEditDialog) {
		return userEditDialog.dbObject;
	}
	
	public static Connection getConnection(final UserEditDialog userEditDialog) {
		return userEditDialog.connection;
	}
	
	public static String getSchemaNameOf(final UserEditDialog userEditDialog) {
		return userEditDialog.databaseName;
	}
}
