/*
 * Edits a database user account in a dialog with a single General tab: name, password plus
 * confirmation, DBA and resource checkboxes, and a grid of role memberships. The constructor
 * builds the layout, fills the fields from the supplied UserAccountInfo and loads one grid row per
 * principal. It then adjusts the fields by mode: 1 writes a placeholder name, 2 locks the name, 3
 * disables editing. buildResult validates the input and turns it into a SQL script, create for
 * mode 1 and alter for mode 2, reporting an error, no change or the script through a FieldSpec.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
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

public final class UserDialog extends DialogBase {

	/**
	 * One panel and one icon per entry of tabNames; both arrays are created in buildLayout, so the
	 * tab accessors work only after it runs.
	 */
	private JPanel tabPanels[] = null;
	private Icon tabIcons[] = null;
	private static final String[] tabNames = { "General" };
	private JTextField userNameField = new JTextField();
	private JPasswordField passwordField = new JPasswordField();
	private JPasswordField confirmPasswordField = new JPasswordField();
	private JCheckBox dbaCheckBox = new JCheckBox(
			"DBA (can fully administer the database)");
	private JCheckBox resourceCheckBox = new JCheckBox(
			"Resource (can create database objects)");
	/**
	 * Holds the LoginEntry rows set by loadRoles; column 1 is edited and drawn with rotating
	 * revoke/grant icon buttons.
	 */
	private PermitTableModel roleModel = new PermitTableModel(null);
	private EditableGridTable roleTable = new EditableGridTable(roleModel);

	/**
	 * The account as passed in; populateFields reads it for the initial values, and mode 2
	 * compares it with the edited copy to build the alter script.
	 */
	private UserAccountInfo user = null;

	public String originalUserName = null;

	/**
	 * Set to 0 in the constructor and passed as is to changeRoleMembershipScript.
	 */
	public int selectedIndex;

	/**
	 * Constructor argument, handed to the membership fetch and to the object-permissions dialog.
	 */
	private String userName;

	public UserDialog(Frame frame, ServerProfile connectionInfo,
			Connection connection, String userName, UserAccountInfo user, int mode) {
		super(frame, "User", 525, 580, connectionInfo, connection, mode);
		this.user = user;
		this.userName = userName;
		buildLayout();
		populateFields(this.user);

		if (this.user != null) {
			// Must be set before loadRoles. While it is null, no existing memberships are fetched
			// and every role row gets a null RoleMembership.
			originalUserName = this.user.name;
		}
		selectedIndex = 0;
		loadRoles();

		// Runs after loadRoles, so the LoginEntry rows keep the name field's text from before the
		// placeholder is written.
		if (this.mode == 1) {
			userNameField.setText("<NEW_USER_NAME>");
		} else if (this.mode == 3) {
			disableFields();
		} else if (this.mode == 2) {
			// Mode 2 leaves the name visible but not editable; the other fields stay editable.
			userNameField.setEditable(false);
		}

	}

	/**
	 * tabPanels[0] must exist before loadNames, which fills it; the base layout is built
	 * afterwards and initial focus goes to the name field.
	 */
	@Override
	public final void buildLayout() {
		this.tabPanels = new JPanel[UserDialog.tabNames.length];
		this.tabIcons = new Icon[UserDialog.tabNames.length];
		this.tabPanels[0] = new JPanel();
		this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		loadNames();
		super.buildLayout();
		setInitialFocus(userNameField);
	}

	private void loadNames() {
		roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ImageIcon[] icons = {
				IconLoader.getIcon("DIALOG_REVOKE"),
				IconLoader.getIcon("DIALOG_GRANT") };
		ImageIcon[] activeIcons = {
				IconLoader.getIcon("DIALOG_REVOKE_MOD"),
				IconLoader.getIcon("DIALOG_GRANT_MOD") };

		// The editor and the renderer each get their own button instance, so painting other cells
		// does not disturb the one being edited.
		RotatingIconButton button = new RotatingIconButton(
				2, 0, icons,
				activeIcons);

		TableColumn column = roleTable.getColumnModel().getColumn(1);
		column.setCellEditor(new KeyAwareCellEditor(roleTable, button));
		RotatingIconButton renderButton = new RotatingIconButton(
				2, 0, icons,
				activeIcons);

		column.setCellRenderer(new ColoredCellRenderer(renderButton));

		// Each ColumnGridPanel takes a column of labels and a column of controls, each column
		// sized by the Dimension at the same index.
		JComponent userControls[][] = { { new JLabel("User:") },
				{ userNameField } };
		Dimension userControlSizes[] = { new Dimension(100, 20),
				new Dimension(275, 20) };

		ColumnGridPanel userPanel = new ColumnGridPanel(userControls,
				userControlSizes);
		JLabel passwordLabel = new JLabel("Password:");
		JLabel confirmPassLabel = new JLabel("Confirm password:");

		JComponent passwordControls[][] = { { passwordLabel, confirmPassLabel },
				{ passwordField, confirmPasswordField } };
		Dimension passwordControlSizes[] = { new Dimension(100, 20),
				new Dimension(275, 20) };
		ColumnGridPanel passwordPanel = new ColumnGridPanel(passwordControls,
				passwordControlSizes);

		JComponent rowControls[] = { userPanel, passwordPanel };
		ComponentGrid userRow = new ComponentGrid(rowControls);

		TitledBorder userBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " User ");
		userRow.setBorder(new CompoundBorder(userBorder, new EmptyBorder(10, 10, 10, 10)));

		JComponent dbaControls[] = { dbaCheckBox, resourceCheckBox };
		ComponentGrid dbaRow = new ComponentGrid(dbaControls);

		TitledBorder dbaBorder = new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED),
				" Which authorities do you want to assign to this user? ");

		dbaRow.setBorder(new CompoundBorder(dbaBorder, new EmptyBorder(10, 10, 10, 10)));
		JPanel generalPanel = new JPanel(new BorderLayout());

		generalPanel.add(userRow, BorderLayout.NORTH);
		generalPanel.add(dbaRow, BorderLayout.SOUTH);

		JLabel roleLabel = new JLabel("Role Membership");
		roleLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
		JScrollPane roleScrollPane = new JScrollPane(roleTable);
		roleScrollPane.getViewport().setBackground(Color.white);
		JButton objectPermittedButton = new JButton("Object Permissions");
		objectPermittedButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent actionEvent) {
				// Uses the loaded account's name; this button is placed only when mode is not 1.
				String qualifiedName = getUser(UserDialog.this).name;
				int nodeType;
				// Read-only mode 3 opens the browser with node type 6; any other mode uses 5.
				if (UserDialog.getMode(UserDialog.this) == 3) {
					nodeType = 6;
				} else {
					nodeType = 5;
				}

				MSObjectBrowserDialog permittedObjectsDialog = new MSObjectBrowserDialog(
						UserDialog.this, nodeType,
						UserDialog.getConnectionInfo(UserDialog.this),
						UserDialog.getJdbcConnection(UserDialog.this),
						UserDialog.getUserName(UserDialog.this), qualifiedName, 0);

				permittedObjectsDialog.show();
			}
		});

		JButton legendButton = new JButton("Legend");
		legendButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent event) {
				LegendDialog legendDialog = new LegendDialog(UserDialog.this, true);
				legendDialog.show();
			}
		});

		JPanel lowerButtonsPanel = new JPanel(new BorderLayout());
		// In mode 1 neither the Legend nor the Object Permissions button is shown, and the lower
		// panel stays empty.
		if (mode != 1) {
			JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			leftButtonPanel.add(legendButton);
			rightButtonPanel.add(objectPermittedButton);
			lowerButtonsPanel.add(leftButtonPanel, BorderLayout.WEST);
			lowerButtonsPanel.add(rightButtonPanel, BorderLayout.EAST);
		}

		JPanel rolePanel = new JPanel(new BorderLayout());
		rolePanel.add(roleLabel, BorderLayout.NORTH);
		rolePanel.add(roleScrollPane, BorderLayout.CENTER);
		rolePanel.add(lowerButtonsPanel, BorderLayout.SOUTH);

		tabPanels[0].setLayout(new BorderLayout());
		tabPanels[0].add(generalPanel, BorderLayout.NORTH);
		tabPanels[0].add(rolePanel, BorderLayout.CENTER);
		tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Ends any cell edit in progress so a value still in the editor is stored in roleModel.
	 */
	@Override
	public final void stopEditing() {
		if (roleTable != null) {
			roleTable.stopEditing();
		}
	}

	private void loadRoles() {
		ArrayList roles = new ArrayList();
		HashMap map = new HashMap();

		// Existing memberships are keyed by RoleMembership.schemaName and matched against principal
		// names. If a key repeats, the last entry wins.
		if (originalUserName != null) {
			ArrayList list = RoleMembersFetcher.fetchRoleMembers(dbObject,
					connection, userName, originalUserName);
			for (int i = 0; i < list.size(); i++) {
				RoleMembership objectRef = (RoleMembership) list.get(i);
				map.put(objectRef.schemaName, objectRef);
			}
		}

		ArrayList<RoleInfo> usersList = PrincipalLoader.listPrincipals(dbObject,
				connection);

		// Adds one row per principal whether or not the user is a member. Non-members get a null
		// RoleMembership.
		for (RoleInfo roleInfo : usersList) {
			RoleMembership loginInfo = (RoleMembership) map.get(roleInfo.name);
			// Each row records the name field's text at this moment, alongside the principal name
			// and the membership or null.
			LoginEntry item = new LoginEntry(userNameField.getText(),
					roleInfo.name, loginInfo);
			roles.add(item);
		}
		roleModel.setRows(roles);
	}

	private void disableFields() {
		// Turns off grid editing as well as disabling the input components, which makes mode 3
		// read-only.
		roleModel.canEdit = false;
		JComponent components[] = { userNameField, passwordField,
				confirmPasswordField, dbaCheckBox, resourceCheckBox };
		disableComponents(components);
	}

	private void populateFields(UserAccountInfo loginInfo) {
		// A null account leaves every field at its default.
		if (loginInfo == null) {
			return;
		}
		userNameField.setText(loginInfo.name);
		passwordField.setText(loginInfo.password);
		confirmPasswordField.setText(loginInfo.password);
		// A checkbox is ticked only for the exact flag "Y"; any other value leaves it clear.
		dbaCheckBox.setSelected(loginInfo.dba.equals("Y"));
		resourceCheckBox.setSelected(loginInfo.resource.equals("Y"));
	}

	/**
	 * Reverse of populateFields: writes the fields back to the account and stores each checkbox
	 * state as "Y" or "N".
	 */
	private void applyFieldsTo(UserAccountInfo loginInfo) {
		if (loginInfo == null) {
			return;
		}
		loginInfo.name = userNameField.getText();
		loginInfo.password = new String(passwordField.getPassword());
		loginInfo.dba = dbaCheckBox.isSelected() ? "Y" : "N";
		loginInfo.resource = resourceCheckBox.isSelected() ? "Y" : "N";
	}

	/**
	 * Checks run in a fixed order: empty name, angle brackets in the name, empty password, then
	 * mismatched confirmation. The first failure returns kind 2 with a message, a commented
	 * placeholder, tab index 0 and the component to focus.
	 */
	@Override
	public final FieldSpec buildResult() {
		int nodeType = 0;
		// A fresh account filled from the fields, so mode 2 can compare it with the account loaded
		// at construction.
		UserAccountInfo loginInfo = new UserAccountInfo("");
		applyFieldsTo(loginInfo);
		// splitPairs yields parallel lists: index 0 holds the old LoginEntry values and index 1
		// the new ones, and the mode 2 loop pairs them by position.
		ArrayList permit[] = roleModel.splitPairs();
		FieldSpec result = new FieldSpec();
		// Any pair counts as a change on its own: if the scripts come out empty, kind 1 is still
		// returned with an empty script.
		if (permit != null && permit[0] != null && permit[0].size() > 0) {
			nodeType = 1;
		}

		if (loginInfo.name.length() == 0) {
			result.kind = 2;
			result.label = "You must specify a user name.";
			result.name = "/* Required: User name */";
			result.index = 0;
			result.component = userNameField;
			return result;
		}

		if (InputValidator.containsAngleBrackets(loginInfo.name)) {
			result.kind = 2;
			result.label = "User name has invalid characters.";
			result.name = "/* Invalid: User name has invalid characters */";
			result.index = 0;
			result.component = userNameField;
			return result;
		}

		String password = new String(passwordField.getPassword());
		String confirmedPassword = new String(
				confirmPasswordField.getPassword());

		if (password.length() == 0) {
			result.kind = 2;
			result.label = "Password is required.";
			result.name = "/* Required: Password is required */";
			result.index = 0;
			result.component = passwordField;
			return result;
		}

		// A mismatch puts focus on passwordField, not on the confirmation field.
		if (!password.equals(confirmedPassword)) {
			result.kind = 2;
			result.label = "Password does not equal the password confirmation.";
			result.name = "/* Invalid password confirmation: Confirm password */";
			result.index = 0;
			result.component = passwordField;
			return result;
		}

		String script = "";
		if (mode == 1) {
			script = UserSqlGenerator.getCreateSql(dbObject, loginInfo,
					statementSeparator, quoteStart, quoteEnd);
			// Grants are built from the new entries in permit[1], but only when permit[0] is not
			// empty.
			if (permit != null && permit[0] != null && permit[0].size() > 0) {
				for (int i = 0; i < permit[1].size(); i++) {
					RoleMembership objectRef = ((LoginEntry) permit[1].get(i)).toModel();
					// The grant targets the typed user name rather than whatever name the row
					// held.
					objectRef.objectName = loginInfo.name;
					if (script.length() > 0) {
						// Statements are joined as newline, separator, newline; with separator GO,
						// a create followed by one grant reads CREATE…, newline, GO, newline,
						// GRANT….
						script = script + "\n" + statementSeparator + "\n";
					}
					script = script
							+ RoleScriptBuilder.grantRoleScript(dbObject,
									objectRef, quoteStart, quoteEnd);
				}
			}
		} else if (mode == 2) {
			// The alter script comes from comparing the account loaded at construction with the
			// edited copy.
			script = UserSqlGenerator.getAlterSql(dbObject, user, loginInfo,
					statementSeparator, quoteStart, quoteEnd);
			if (permit != null && permit[0] != null && permit[0].size() > 0) {
				for (int i = 0; i < permit[1].size(); i++) {
					RoleMembership oldObject = ((LoginEntry) permit[0].get(i)).toModel();
					RoleMembership newObject = ((LoginEntry) permit[1].get(i)).toModel();
					String roleScript = RoleScriptBuilder.changeRoleMembershipScript(
							dbObject, oldObject, newObject, selectedIndex,
							statementSeparator, quoteStart, quoteEnd, true);
					// Empty role scripts are skipped, so no separator is added for an unchanged
					// pair.
					if (roleScript != null && roleScript.length() > 0) {
						if (script.length() > 0) {
							script = script + "\n" + statementSeparator + "\n";
						}
						script = script + roleScript;
					}
				}
			}
		}

		if (script.length() > 0) {
			nodeType = 1;
		}
		// No change returns kind 0 with index -1 and no component to focus; mode 3 builds no
		// script, so it reaches kind 1 only through a non-empty permit[0].
		if (nodeType == 0) {
			result.kind = 0;
			result.label = "No changes have been made.";
			result.name = "/* No changes have been made */";
			result.index = -1;
			result.component = null;
			return result;
		}
		// Success returns kind 1 with the whole script in name; label, index and component keep
		// their FieldSpec defaults.
		result.kind = 1;
		result.name = script;
		return result;
	}

	/**
	 * There is only one tab, so 0 is the only valid index for these accessors; any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final int getTabCount() {
		return UserDialog.tabNames.length;
	}

	@Override
	public final String getTabTitle(int index) {
		return UserDialog.tabNames[index];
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
	 * Static accessors let the anonymous listeners read the dialog's private and inherited fields.
	 */
	public static UserAccountInfo getUser(UserDialog userDialog) {
		return userDialog.user;
	}

	public static int getMode(UserDialog userDialog) {
		return userDialog.mode;
	}

	public static ServerProfile getConnectionInfo(UserDialog userDialog) {
		return userDialog.dbObject;
	}

	public static Connection getJdbcConnection(UserDialog userDialog) {
		return userDialog.connection;
	}

	public static String getUserName(UserDialog userDialog) {
		return userDialog.userName;
	}
}
