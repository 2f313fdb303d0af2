package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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

/**
 * Dialog for creating (mode 1), altering (mode 2) or viewing (mode 3) a role on three tabs. Its
 * result carries either a validation error or the generated SQL script.
 */
public final class PGRoleDialog extends DialogBase
{
	/**
	 * Tab order here fixes the indexes used by tabPanels and tabIcons: 0 is General, 1 is role
	 * membership, 2 is system privileges.
	 */
	private static final String[] tabNames = { "General", "Role", "System" };
	/**
	 * These strings are both the combo items and the CardLayout card names. The item listener
	 * shows the card named by the selected item, so the two must stay identical.
	 */
	private static final String[] authModes = { "None", "Password", "External", "Global" };
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;
	
	
	// General tab
	private JTextField roleNameField;
	private AutoCompleteComboBox authCombo;
	private JPasswordField passwordField;
	private JPasswordField confirmField;
	// Role tab
	private RoleMembershipTableModel membershipModel;
	private EditableGridTable membershipTable;
	// System tab
	private SystemPrivilegeTableModel securityModel;
	private EditableGridTable securityTable;

	
	private RoleInfo role = null;
	public String originalName = null; // name of the role being edited, null when creating
	public int permissionMode;
	private String databaseName; // database context of the role
	
	/**
	 * Order matters: the layout must exist before loadGrants and loadRole fill its models and
	 * fields. The mode switch runs last, so in mode 1 the placeholder overwrites any loaded name.
	 */
	public PGRoleDialog(Frame owner, ServerProfile server, Connection connection, 
			String databaseName, RoleInfo role, int permissionMode)
	{
		super(owner, "Role", 525, 580, server, connection, permissionMode);
		
		this.role = role;
		this.databaseName = databaseName;
		this.permissionMode = 1;
		
		// Must be set before loadGrants, which fetches existing members and privileges only when
		// originalName is not null.
		if (this.role != null)
			this.originalName = this.role.name;
	
		buildLayout();
		
		// Populate tables
		this.loadGrants();
		
		// If role is not null then load role metadata to panel
		this.loadRole(this.role);
	
		// Mode 1 creates, 3 views and 2 alters the role
		if (this.mode == 1)
			this.roleNameField.setText("<NEW_ROLE_NAME>");
		else if (this.mode == 3)
			this.lockControls();
		else if (this.mode == 2)
			this.roleNameField.setEditable(false);
	}
	
	/**
	 * The arrays are sized from tabNames and filled by the three build methods before
	 * super.buildLayout() runs. From then on the getTab* overrides return filled entries.
	 */
	@Override
	public final void buildLayout()
	{
		tabPanels = new JPanel[tabNames.length];
		tabIcons = new Icon[tabNames.length];
		
		tabPanels[0] = new JPanel();
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		
		buildGeneralTab();
		buildMembershipTab();
		buildSecurityTab();
		
		super.buildLayout();
	
		setInitialFocus(this.roleNameField);
	}
	
	/**
	 * Builds the name box, the authentication combo with one card per mode, and the button row.
	 */
	private void buildGeneralTab()
	{
		// General Tab
		tabPanels[0] = new JPanel(new BorderLayout());
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		
		JLabel nameLabel;
		JPanel namePanel;
		JPanel authenticationPanel;
		JPanel buttonPanel;
		ComponentGrid generalPane;
	
		// Create role general page grid components
		nameLabel = new JLabel("Name:");
		roleNameField = new JTextField();
		
		authCombo = new AutoCompleteComboBox(authModes, true);
	
		passwordField = new JPasswordField();
		confirmField = new JPasswordField();
		
		/** Name */
		{		
			// Create role name panel
			JComponent[] labels = { nameLabel };
			JComponent[] controls = { roleNameField };
			Dimension[] labelSize = { new Dimension(60, 20) };
			
			namePanel = new TwoColumnPanel(labels, controls, labelSize[0], null);
			namePanel.setBorder(
					new CompoundBorder(
							new TitledBorder(
									new EtchedBorder(EtchedBorder.LOWERED),
									" Role "),
									new EmptyBorder(10, 10, 10, 10)));
		}
		
		/** Authentication */
		{
			JLabel verticalSpacerLabel;
			// Create authentication panel
			JComponent[][] components = {						
					{ new JLabel("Authentication:") },
					{ this.authCombo }
			};
			Dimension[] columnSizes = { 
					new Dimension(100, 20),
					new Dimension(140, 20)
			};
			
			ColumnGridPanel authenticationGrid = new ColumnGridPanel(components, columnSizes, 0, 5);
			authenticationGrid.setBorder(new EmptyBorder(0, 10, 0, 0));
			
			// Create SQL auth panel (this is a card panel choice)
			components = new JComponent[][] {
				{ new JLabel("Enter Password:"), 
				new JLabel("Confirm Password:") },
				{ this.passwordField, 
				this.confirmField }
			};
			columnSizes = new Dimension[] {
				new Dimension(100, 20),
				new Dimension(140, 20)
			};
			
			ColumnGridPanel sqlPasswordPanel = new ColumnGridPanel(components, columnSizes, 0, 5);
	
			// Create external auth panel (this is a card panel choice)
			JPanel windowsAuthPanel = new JPanel(new BorderLayout());
			
			verticalSpacerLabel = new JLabel("Password authenticated by the operating system.");
			windowsAuthPanel.add(verticalSpacerLabel, BorderLayout.NORTH);
		
			// Create global auth panel (this is a card panel choice)
			JPanel globalAuthPanel = new JPanel(new BorderLayout());
			verticalSpacerLabel = new JLabel("Identified Globally.");
			globalAuthPanel.add(verticalSpacerLabel, BorderLayout.NORTH);
	
			// Create no auth panel  (this is a card panel choice)
			JPanel noAuthPanel = new JPanel(new BorderLayout());
			verticalSpacerLabel = new JLabel("No authentication.");
			noAuthPanel.add(verticalSpacerLabel, BorderLayout.NORTH);
		
			// Create card panel and add auth panels
			JPanel cardPanel = new JPanel(new CardLayout());
			cardPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
			cardPanel.add(authModes[0], noAuthPanel);
			cardPanel.add(authModes[1], sqlPasswordPanel);
			cardPanel.add(authModes[2], windowsAuthPanel);
			cardPanel.add(authModes[3], globalAuthPanel);
	
			// Show no authentication card as default
			CardLayout cardLayout = (CardLayout)(cardPanel.getLayout());
			// "None" is shown until loadRole selects the stored mode, or until the user picks
			// another item.
			cardLayout.show(cardPanel, authModes[0]);
	
			// Handle user selection from the authentication drop down list
			this.authCombo.addItemListener(new ItemListener()
			{
				// A selected item that matches no card name leaves the current card showing.
				public void itemStateChanged(ItemEvent e)
				{
					// Show mode selected
					String selectedMode = (String)authCombo.getSelectedItem();
					CardLayout cardLayout = (CardLayout)(cardPanel.getLayout());
					cardLayout.show(cardPanel, selectedMode);
				}	
			});
			
			// Create authentication panel and add components
			authenticationPanel = new JPanel(new BorderLayout());
			authenticationPanel.add(authenticationGrid, BorderLayout.NORTH);
			authenticationPanel.add(cardPanel, BorderLayout.CENTER);
			authenticationPanel.setBorder(
					new CompoundBorder(
							new TitledBorder(
									new EtchedBorder(EtchedBorder.LOWERED),
									" Authentication "),
									new EmptyBorder(0, 10, 0, 10)));
		}
		
		/** Buttons */
		{
			// Create dialog button panel
			JButton permissionsButton = new JButton("Object Permissions");
			permissionsButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// This local holds the role's name and is passed after the dialog's database
					// name. The button is placed only outside mode 1, so the role comes from an
					// existing entry.
					String databaseName = getRole(PGRoleDialog.this).name;
					
					// getPermissionMode returns the dialog mode, so view mode (3) opens the panel
					// as 6 instead of 5.
					int formMode = 5;
					if (PGRoleDialog.this.getPermissionMode(PGRoleDialog.this) == 3)
						formMode = 6;
					
					ObjectCategoryPermissionsDialog op = new ObjectCategoryPermissionsDialog(PGRoleDialog.this, formMode, 
							getServer(PGRoleDialog.this), 
							getConnection(PGRoleDialog.this),
							getDatabaseName(PGRoleDialog.this), databaseName, 1);
					op.show();
				}
			});
	
			JButton legendButton = new JButton("Legend");
	        legendButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Display general role status information						
	                LegendDialog dlg = new LegendDialog(PGRoleDialog.this, false);
	                dlg.show();
				}
			});
			
			buttonPanel = new JPanel(new BorderLayout());
			// In create mode buttonPanel stays empty and the Object Permissions button is never
			// shown.
			if (mode != 1)
			{
				JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				rightButtonPanel.add(permissionsButton);
				leftButtonPanel.add(legendButton);
				buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
				buttonPanel.add(rightButtonPanel, BorderLayout.EAST);
			}
		}
		
		/** General Grid Form Panel */
		{	
			// Add to user general grid panel
			JComponent[] components = { 
					namePanel, 
					authenticationPanel, 
					buttonPanel
			};
				
			generalPane = new ComponentGrid(components);
			tabPanels[0].add(generalPane);
			// Add bevel to user general grid panel
			tabPanels[0].setBorder(
					new EmptyBorder(10, 10, 10, 10));
		}
	}
	
	/**
	 * One row per principal. Column 1 cycles through three grant states, revoke, grant and
	 * grant-with-grant, each with a modified-state icon.
	 */
	private void buildMembershipTab()
	{
		// Role Membership Tab
		tabPanels[1] = new JPanel(new BorderLayout());
		tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");
		
		membershipModel = new RoleMembershipTableModel(null);		
		membershipTable = new EditableGridTable(this.membershipModel);
		membershipTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		ImageIcon [] grantIcons = { 
		        IconLoader.getIcon("DIALOG_REVOKE"),  
		        IconLoader.getIcon("DIALOG_GRANT"),
		        IconLoader.getIcon("DIALOG_GRANTGRANT") };
		
		ImageIcon [] modifiedGrantIcons = { 
				IconLoader.getIcon("DIALOG_REVOKE_MOD"), 
				IconLoader.getIcon("DIALOG_GRANT_MOD"),
				IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };
		
		// Configure column
		int columnIndex = 1;
		// Editor and renderer get separate button instances. The renderer is reused to paint every
		// cell, so sharing it would overwrite the state of the cell being edited.
		RotatingIconButton editorButton = new RotatingIconButton(3, 0, grantIcons, modifiedGrantIcons);
        
		TableColumn column = membershipTable.getColumnModel().getColumn(columnIndex);
        column.setCellEditor(new KeyAwareCellEditor(membershipTable, editorButton));
        
        RotatingIconButton rendererButton = new RotatingIconButton(3, 0, grantIcons, modifiedGrantIcons);
        column.setCellRenderer(new ColoredCellRenderer(rendererButton));
	
		JScrollPane scrollPane = new JScrollPane(membershipTable);
		scrollPane.getViewport().setBackground(Color.white);
		tabPanels[1].add(scrollPane, BorderLayout.CENTER);
		// Add bevel around edges 
		
		tabPanels[1].setBorder(
				new EmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Same editor setup as the membership tab, applied to the privilege grid.
	 */
	private void buildSecurityTab()
	{
		// System Permission Tab
		tabPanels[2] = new JPanel(new BorderLayout());
		tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");
		
		securityModel = new SystemPrivilegeTableModel(null);		
		securityTable = new EditableGridTable(this.securityModel);
		securityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		ImageIcon [] grantIcons = { 
		        IconLoader.getIcon("DIALOG_REVOKE"),  
		        IconLoader.getIcon("DIALOG_GRANT"),
		        IconLoader.getIcon("DIALOG_GRANTGRANT") };
		
		ImageIcon [] modifiedGrantIcons = { 
				IconLoader.getIcon("DIALOG_REVOKE_MOD"), 
				IconLoader.getIcon("DIALOG_GRANT_MOD"),
				IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };
	
		// The bound admits only column 1; raising it applies the same editor and renderer to
		// further columns.
		for (int index = 1; index < 2; index++)
		{
			// Configure column
			RotatingIconButton editorButton = new RotatingIconButton(3, 0, grantIcons, modifiedGrantIcons);
			
			TableColumn column = securityTable.getColumnModel().getColumn(index);
	        column.setCellEditor(new KeyAwareCellEditor(securityTable, editorButton));
	        
	        RotatingIconButton rendererButton = new RotatingIconButton(3, 0, grantIcons, modifiedGrantIcons);
	        column.setCellRenderer(new ColoredCellRenderer(rendererButton));
		}
		
		JScrollPane scrollPane = new JScrollPane(securityTable);
		scrollPane.getViewport().setBackground(Color.white);
		tabPanels[2].add(scrollPane, BorderLayout.CENTER);
	
		// Add bevel around edges 
		tabPanels[2].setBorder(
				new EmptyBorder(10, 10, 10, 10));
	}
	
	/**
	 * Commits pending cell edits so the models hold the latest values. The null checks allow a
	 * call before the tabs are built.
	 */
	@Override
	public final void stopEditing()
	{
		if (this.securityTable != null)
			this.securityTable.stopEditing();
		
		if (this.membershipTable != null)
			this.membershipTable.stopEditing();
	}
	
	/**
	 * Builds one row per possible member and per possible privilege. When editing, each row is
	 * paired with the existing grant, or with null if there is none.
	 */
	private void loadGrants()
	{
		ArrayList memberships = new ArrayList();
		{
			// Create a map that contains all of the role members if 
			// altering, otherwise create an empty map.
			HashMap explicitMembers = new HashMap();
			if (this.originalName != null)
			{
				ArrayList members = RoleMembersFetcher.fetchRoleMembers(dbObject, this.connection, databaseName, this.originalName);
				
				for (int index = 0; index < members.size(); index++)
				{
					RoleMembership member = (RoleMembership)members.get(index);
					// Keyed by schemaName but looked up by principal name, so a row is marked
					// explicit only when these match. With duplicate keys the later entry wins.
					explicitMembers.put(member.schemaName, member);
				}
			}
			
			ArrayList users = PrincipalLoader.listPrincipals(dbObject, this.connection);
			for (int index = 0; index < users.size(); index++)
			{
				RoleInfo metadata = (RoleInfo)users.get(index);
				
				// If we are editing then we need to find existing explicit memberships, but
				// at this point we know all potential members.
				RoleMembership explicitMember = (RoleMembership)explicitMembers.get(metadata.name);
				
				// Store the original role name with each potential membership row
				memberships.add(new RoleGrantEntry(this.originalName, metadata.name, explicitMember));
			}
			
			this.membershipModel.setRows(memberships);
		}
		
		ArrayList objectPrivileges = new ArrayList();
		{
			// Create a map that contains all of the role privileges if 
			// altering, otherwise create an empty map.
			HashMap explicitPrivileges = new HashMap();
			if (this.originalName != null)
			{
				ArrayList privileges = SystemPrivilegeQueries.queryPrivileges(dbObject, this.connection, "", 
						dbObject.getDefaultSchema(this.connection), this.originalName);
				
				for (int index = 0; index < privileges.size(); index++)
				{
					ColumnInfo details = (ColumnInfo)privileges.get(index);
					// Keyed by privilege type; a later duplicate type replaces the earlier one.
					explicitPrivileges.put(details.type, details);
				}
			}
			
			ArrayList templates = SystemPrivilegeQueries.builtinPrivileges(dbObject, dbObject.getDefaultSchema(this.connection));
			for (int index = 0; index < templates.size(); index++)
			{
				ColumnInfo meta = (ColumnInfo)templates.get(index);
			
				// If we are editing then we need to see if we have existing privileges.
				// Otherwise, we just need to output the all possible privileges.
				ColumnInfo existingMeta = (ColumnInfo)explicitPrivileges.get(meta.type);
				// Store the original role name with each privilege row
				objectPrivileges.add(new SystemPrivilegeRow(this.originalName, meta.type, existingMeta));
			}
			
			this.securityModel.setRows(objectPrivileges);
		}
	}
	
	/**
	 * View mode: the grids become read-only and the General tab inputs are disabled.
	 */
	private void lockControls()
	{
		// Disable row def editors
		this.membershipModel.canEdit = false;
		this.securityModel.canEdit = false;
		
		// Disable general panel controls
		JComponent[] controls = { 
				this.roleNameField,   
				this.authCombo,
				this.passwordField,
				this.confirmField
		};
		this.disableComponents(controls);
	}
	
	/**
	 * Maps stored auth codes to combo text, with null treated as "None". An unrecognised code
	 * returns before selecting, leaving the default "None" selection.
	 */
	private void loadRole(RoleInfo role)
	{
		if (role == null)
			return;
		
		// Update UI with role name
		this.roleNameField.setText(role.name);
	
		// Update UI with password
		this.passwordField.setText(role.password);
		// Confirmation gets the same value, so an unchanged password passes the match check in
		// buildResult.
		this.confirmField.setText(role.password);
	
		// Update UI with authentication type
		AutoCompleteComboBox comboBox = null;
		String selectMode = null;
		if (role.authType == null)	
		{
			comboBox = this.authCombo;
			selectMode = "None";
		}
		else if (role.authType.equals("NONE"))
		{
			comboBox = this.authCombo;
			selectMode = "None";
		}
		else if (role.authType.equals("PASSWORD"))
		{
			comboBox = this.authCombo;
			selectMode = "Password";
		}
		else if (role.authType.equals("GLOBAL"))
		{
			comboBox = this.authCombo;
			selectMode = "Global";
		}
		else if (role.authType.equals("EXTERNAL"))
		{
			comboBox = this.authCombo;
			selectMode = "External";
		}	
		else	
		{
			return;
		}
		comboBox.selectByText(selectMode);
	}
	
	/**
	 * Inverse of loadRole: combo text becomes an auth code. The name is taken exactly as typed.
	 */
	private void saveRole(RoleInfo role)
	{
		if (role == null)
			return;
			
		role.name = this.roleNameField.getText();
	
		// STORE: Password 
		role.password = new String(this.passwordField.getPassword());

		// STORE: Authentication mode
		String selectedMode = (String)this.authCombo.getSelectedItem();

		if (selectedMode == null)
			role.authType = "NONE";
		else if (selectedMode.equals("Global"))
			role.authType = "GLOBAL";
		else if (selectedMode.equals("External"))
			role.authType = "EXTERNAL";
		else if (selectedMode.equals("None"))
			role.authType = "NONE";
		else if (selectedMode.equals("Password"))
			role.authType = "PASSWORD";
		else
			return;
	}

	/**
	 * Returns kind 2 with a label and the tab and component to focus, kind 0 when nothing
	 * changed, or kind 1 with the script in name. Validation runs before any SQL is built.
	 */
	@Override
	public final FieldSpec buildResult()
	{		
		boolean changed = false;
		// Create a new temporary role object
		RoleInfo temp = new RoleInfo("");
	
		// Store general panel properties
		this.saveRole(temp);
		
		// Index 0 holds original rows and index 1 the edited rows. The loops below pair them by
		// position, so index 0 must be at least as long as index 1.
		ArrayList[] membershipChanges = this.membershipModel.getChangedRows();
	
		ArrayList[] securityChanges = this.securityModel.splitRows();
		
		// Return value
		FieldSpec result = new FieldSpec();

		// Track whether any grid rows changed
		if (membershipChanges != null && membershipChanges[0] != null && membershipChanges[0].size() > 0)
			changed = true;
		if (securityChanges != null && securityChanges[0] != null && securityChanges[0].size() > 0)
			changed = true;
		
		// Validate role name is not empty
		if (temp.name.length() == 0)
		{
			result.kind =  2;
			result.label = "You must specify a role name.";
			result.name = "/* Required: Role name */";
			result.index = 0;
			result.component = this.roleNameField;
			return result;
		}
		
		// Validate role name has no invalid characters
		if (InputValidator.containsAngleBrackets(temp.name))
		{
			result.kind =  2;
			result.label = "Role name has invalid characters.";
			result.name = "/* Invalid: Role name has invalid characters */";
			result.index = 0;
			result.component = this.roleNameField;
			return result;
		}
	
		// If password authentication is selected then validate passwords
		if (temp.authType.equals("PASSWORD"))
		{
			String password = new String(this.passwordField.getPassword());
			String password2 = new String(this.confirmField.getPassword());
			
			// Make sure password is not empty
			if (password.length() == 0)
			{
				result.kind =  2;
				result.label = "Password is required.";
				result.name = "/* Required: Password is required */";
				result.index = 0;
				result.component = this.passwordField;
				return result;
			}
			
			// Make sure passwords match
			if (!password.equals(password2))
			{
				result.kind =  2;
				result.label = "Password does not equal the password confirmation.";
				result.name = "/* Invalid password confirmation: Confirm password */";
				result.index = 0;
				result.component = this.passwordField;
				return result;
			}
		}
		
		// Stays empty outside modes 1 and 2, so view mode reports "No changes" unless grid rows
		// changed.
		String sql = "";
				
		// Build a create or alter script depending on the dialog mode
		if (this.mode == 1)
		{
			sql = RoleSqlBuilder.buildCreateScript(this.dbObject, temp, statementSeparator, this.quoteStart, this.quoteEnd);
	
			// A new role has no prior state, so each changed row contributes only a GRANT built
			// from its edited state.
			if (membershipChanges != null && membershipChanges[0] != null && membershipChanges[0].size() > 0)
			{		
				// Set the role name on each changed membership
				for (int index = 0; index < membershipChanges[1].size(); index++)
				{
					RoleMembership metadata = ((RoleGrantEntry)membershipChanges[1].get(index)).toSettings();
					// Rows were built with originalName, which is null when creating, so the typed
					// name is filled in here.
					metadata.objectName = temp.name;
					
					// Add another GRANT to the parent SQL
					if (sql.length() > 0)
						sql += "\n" + statementSeparator + "\n";
					 
					sql += RoleScriptBuilder.grantRoleScript(
					         dbObject,
					         metadata, 
					         this.quoteStart,
					         this.quoteEnd);
				}
			}
	
			// Process system privilege changes
			if (securityChanges != null && securityChanges[0] != null && securityChanges[0].size() > 0)
			{
				for (int index = 0; index < securityChanges[1].size(); index++)
				{
					ColumnInfo privilege = ((SystemPrivilegeRow)securityChanges[1].get(index)).toPrivilegeInfo();

					// Store role name so that we can issue GRANT statements
					privilege.label = temp.name;
					
					// Add another GRANT to the parent SQL
					if (sql.length() > 0)
						sql += "\n" + statementSeparator + "\n";
					
					sql += SystemPrivilegeSqlBuilder.grantStatement(
							dbObject, 
							null, 
							privilege, 
							this.quoteStart, 
							this.quoteEnd);
				}
			}
		}
		else if (this.mode == 2)
		{
			// Compares the loaded role with the edited copy.
			sql = RoleSqlBuilder.buildAlterScript(this.dbObject, this.role, temp, statementSeparator, this.quoteStart, this.quoteEnd); 
	
			String groupSql = null;
			if (membershipChanges != null && membershipChanges[0] != null && membershipChanges[0].size() > 0)
			{		
				for (int index = 0; index < membershipChanges[1].size(); index++)
				{
					RoleMembership oldMetadata = ((RoleGrantEntry)membershipChanges[0].get(index)).toSettings();
					RoleMembership newMetadata = ((RoleGrantEntry)membershipChanges[1].get(index)).toSettings();
	
					groupSql = RoleScriptBuilder.changeRoleMembershipScript(
							this.dbObject, 
							oldMetadata, 
							newMetadata, 
							this.permissionMode, statementSeparator, this.quoteStart, this.quoteEnd, true);
					// A pair that needs no statement returns null or empty and is skipped, so no
					// empty separator block is added.
					if (groupSql != null && groupSql.length() > 0)
					{
						// Add another GRANT to the parent SQL
						if (sql.length() > 0)
							sql += "\n" + statementSeparator + "\n";
							
						sql += groupSql;
					}
				}
			}
	
			// Process system privilege changes
			String privilegeSql = null;
			if (securityChanges != null && securityChanges[0] != null && securityChanges[0].size() > 0)
			{
				for (int index = 0; index < securityChanges[1].size(); index++)
				{
					ColumnInfo oldPrivilege = ((SystemPrivilegeRow)securityChanges[0].get(index)).toPrivilegeInfo();
					ColumnInfo newPrivilege = ((SystemPrivilegeRow)securityChanges[1].get(index)).toPrivilegeInfo();
					privilegeSql = SystemPrivilegeSqlBuilder.transitionScript(
							this.dbObject, 
							null, 
							oldPrivilege, 
							newPrivilege,
							this.permissionMode, 
							statementSeparator, 
							this.quoteStart,
							this.quoteEnd, true);
					if (privilegeSql != null && privilegeSql.length() > 0)
					{
						// Add another GRANT to the parent SQL
						if (sql.length() > 0)
							sql += "\n" + statementSeparator + "\n";
	
						sql += privilegeSql;
					}
				}
			}
		}
	
		// If we have values then the script was formatted
		if (sql.length() > 0)
			changed = true;
		
		if (changed == false)
		{
			result.kind =  0;
			result.label = "No changes have been made.";
			result.name = "/* No changes have been made */";
			result.index = -1;
			result.component = null;
			return result;
		}
		
		result.kind =  1;
		result.name = sql;
		return result;
	}	

	@Override
	public final int getTabCount()
	{
		// Index accessors expect 0 to 2 and rely on buildLayout having filled the arrays.
		return this.tabNames.length;
	}
	
	@Override
	public final String getTabTitle(int index)
	{
		return this.tabNames[index];
	}

	@Override
	public final JPanel getTabPanel(int index)
	{
		return this.tabPanels[index];
	}	
	
	@Override
	public final Icon getTabIcon(int index)
	{
		return this.tabIcons[index];
	}	

	public final String loadNames()
	{
		return this.roleNameField.getText();
	}
	
	public static AutoCompleteComboBox getAuthCombo(PGRoleDialog obj)
	{
		return obj.authCombo;
	}
	public static RoleInfo getRole(PGRoleDialog obj)
	{
		return obj.role;
	}
	/**
	 * Returns the dialog mode, not the permissionMode field.
	 */
	public static int getPermissionMode(PGRoleDialog obj)
	{
		return obj.mode;
	}
	public static ServerProfile getServer(PGRoleDialog obj)
	{
		return obj.dbObject;
	}
	public static Connection getConnection(PGRoleDialog obj)
	{
		return obj.connection;
	}
	public static String getDatabaseName(PGRoleDialog obj)
	{
		return obj.databaseName;
	}

}
