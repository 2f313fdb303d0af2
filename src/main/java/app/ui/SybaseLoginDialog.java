/*
 * Builds a three-tab Swing dialog for creating, modifying or viewing a server login: general
 * fields (name, passwords, default database and language, lock flag), server role membership, and
 * per-database user mappings. The constructor builds the layout, fills the role and database grids
 * from the server, copies the given UserAccountInfo into the fields, and then applies the mode.
 * buildResult reads the fields back into a fresh UserAccountInfo and validates name, password and
 * mappings. It then joins create or alter SQL plus role and user scripts with the statement
 * separator into a FieldSpec.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public final class SybaseLoginDialog extends DialogBase {

  /**
   * The order here fixes the indices of tabPanels and tabIcons, and the FieldSpec.index values
   * that send the user to a tab (0 general, 2 database access).
   */
  private final static String[] TAB_NAMES = { "General", "Server Roles",
      "Database Access" };

  /**
   * Both arrays are sized from TAB_NAMES in buildLayout and served by the getTab overrides.
   */
  private JPanel[] tabPanels = null;

  private Icon[]   tabIcons  = null;

  private JTextField       nameField;         // Login name

  /**
   * Saved as oldPassword; disabled when creating a new login.
   */
  private JPasswordField   passwordField;     // Current password of the editing user

  private JPasswordField   password;          // New password

  private JPasswordField   confirmPassword;   // Password confirmation

  private AutoCompleteComboBox databaseCombo;      // Database combo box

  private AutoCompleteComboBox languageCombo;      // Language combo box

  private JCheckBox        accountLockedCheck;// Account locked check box

  // Instance fields

  private PermitTableModel       serverRoleList;       // Server role membership list

  private EditableGridTable   serverRoleTable;

  private JTextField         extraField;

  private DatabaseUserTableModel databaseAccessList;   // Database/user mapping list

  private EditableGridTable   databaseAccessTable;

  // Members

  private UserAccountInfo      loginInfo  = null;   // Edited structure
  
  /**
   * Null when no UserAccountInfo is given. The role and mapping loaders then skip reading current
   * membership, so every row starts unchecked.
   */
  public String       loginName         = null; // Quick reference name

  /**
   * Passed unchanged to the role membership change script in modify mode; the constructor resets
   * it to 0.
   */
  public int      flags;

  /**
   * loginInfo may be null, which leaves loginName null and the general fields empty.
   */
  public SybaseLoginDialog(Frame owner, ServerProfile connectionInfo,
      Connection connection, UserAccountInfo loginInfo, int dialogMode) {
    super(owner, "Login", 525, 580, connectionInfo, connection, dialogMode);

    this.loginInfo = loginInfo;

    // Save name, if available

    if (this.loginInfo != null)
      this.loginName = this.loginInfo.name;

    this.flags = 0;

    // Order matters: the load methods fill models and the database combo that buildLayout creates.
    // loadFromInfo must run after loadDatabaseAccess so selectByText can find the default database
    // among the combo items.
    this.buildLayout();
    this.loadServerRoles();
    this.loadDatabaseAccess();
    this.loadFromInfo(this.loginInfo);

    // Mode 1: new, 3: view only, 2: modify

    if (mode == 1) {

      // Placeholder name; buildResult rejects names that InputValidator.containsAngleBrackets
      // flags, so the user must replace it.
      nameField.setText("<NEW_LOGIN_NAME>");

      // Disable password field

      passwordField.setEnabled(false);
    } else if (mode == 3)
      this.lockForExisting();
    else if (mode == 2)
      nameField.setEditable(false);
  }

  /**
   * Fills tabPanels and tabIcons for every tab, then delegates to the base layout.
   */
  @Override
  public final void buildLayout() {

    tabPanels = new JPanel[TAB_NAMES.length];
    tabIcons = new Icon[TAB_NAMES.length];
    
    // Initialize properties page

    tabPanels[0] = new JPanel();
    // loadNames replaces this panel with a BorderLayout panel, so only the icon assignment lasts.
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    
    this.loadNames();

    this.createServerRolesTab();
    this.createDatabaseAccessTab();

    super.buildLayout();

    this.setInitialFocus(nameField);
  }

  /**
   * Builds the General tab from login, authentication and defaults sections, stacked in a
   * ComponentGrid with blank labels as spacers.
   */
  private void loadNames() {

    tabPanels[0] = new JPanel(new BorderLayout());
    tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    
    // Login information

    JLabel nameLabel = new JLabel("Name:");
    nameField = new JTextField();
    JLabel passwordLabel = new JLabel("Your Password:");
    passwordField = new JPasswordField();
    JLabel newPasswordLabel = new JLabel("Password:");
    password = new JPasswordField();
    JLabel confirmLabel = new JLabel("Confirm:");
    confirmPassword = new JPasswordField();

    // Miscellaneous information

    JLabel databaseLabel = new JLabel("Default Database:");
    databaseCombo = new AutoCompleteComboBox();

    JLabel languageLabel = new JLabel("Default Language:");
    languageCombo = new AutoCompleteComboBox();

    // Language choices

    Object[] eng = { new LanguageChoice("<Default>", "<Default>"),
        new LanguageChoice("us_english", "us_english") };
    // Only two choices exist; saveToInfo stores the <Default> entry as a null language.
    languageCombo.addItems(eng);

    accountLockedCheck = new JCheckBox("Account Locked");
    accountLockedCheck.setHorizontalTextPosition(SwingConstants.LEFT);

    // Login grid

    JComponent[][] components = { { nameLabel }, { nameField } };
    Dimension[] dimensions = { new Dimension(100, 20),
        new Dimension(200, 20) };
    ColumnGridPanel loginGrid = new ColumnGridPanel(components,
        dimensions, 0, 5);
    loginGrid.setBorder(new CompoundBorder(new TitledBorder(
        new EtchedBorder(EtchedBorder.LOWERED), " Login "),
        new EmptyBorder(10, 10, 10, 10)));

    // Authentication

    JComponent[][] components1 = { { passwordLabel, newPasswordLabel,
        confirmLabel }, { passwordField, password, confirmPassword } };
    Dimension[] dimensions1 = { new Dimension(100, 20),
        new Dimension(200, 20) };
    ColumnGridPanel passwordGrid = new ColumnGridPanel(components1,
        dimensions1, 0, 5);
    passwordGrid.setBorder(new EmptyBorder(0, 0, 0, 0));

    JComponent[] components2 = { passwordGrid, accountLockedCheck };
    ComponentGrid authGrid = new ComponentGrid(components2);
    authGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(
        EtchedBorder.LOWERED), " Authentication "), new EmptyBorder(10,
        10, 10, 10)));

    // Defaults

    JPanel defaultsPanel = new JPanel(new BorderLayout());
    defaultsPanel.setBorder(new CompoundBorder(new TitledBorder(
        new EtchedBorder(EtchedBorder.LOWERED), " Defaults "),
        new EmptyBorder(10, 10, 10, 10)));

    JLabel defaultsHint = new JLabel(
        "Specify the default language and database for this login");

    JComponent[] components3 = { databaseLabel, languageLabel };
    JComponent[] components4 = { databaseCombo, languageCombo };
    TwoColumnPanel defaultsGrid = new TwoColumnPanel(components3,
        components4, new Dimension(120, 20), new Dimension(250, 20));

    defaultsPanel.add(defaultsHint, BorderLayout.NORTH);
    defaultsPanel.add(defaultsGrid, BorderLayout.CENTER);

    // Overall layout

    JComponent[] components5 = { loginGrid, new JLabel(" "), authGrid,
        new JLabel(" "), defaultsPanel };
    ComponentGrid layoutGrid = new ComponentGrid(components5);

    tabPanels[0].add(layoutGrid, BorderLayout.CENTER);
    
    this.setInitialFocus(nameField);
  }

  /**
   * Column 1 of the role grid gets a RotatingIconButton as both editor and renderer. Each icon
   * array is ordered revoke then grant, with the _MOD icons as the off set.
   */
  private void createServerRolesTab() {

    tabPanels[1] = new JPanel(new BorderLayout());
    tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");
    
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
        new CompoundBorder(new TitledBorder(new EtchedBorder(
            EtchedBorder.LOWERED), " Server Roles "), new EmptyBorder(10,
            10, 10, 10))));

    JLabel label = new JLabel(
        "Server roles are used to grant server-wide privileges to a login");

    // Rows arrive later from loadServerRoles through setRows.
    serverRoleList = new PermitTableModel(null);
    serverRoleTable = new EditableGridTable(serverRoleList);
    serverRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Set model and renderer

    ImageIcon[] onIcons = {
        IconLoader.getIcon("DIALOG_REVOKE"),
        IconLoader.getIcon("DIALOG_GRANT") };
    ImageIcon[] offIcons = {
        IconLoader.getIcon("DIALOG_REVOKE_MOD"),
        IconLoader.getIcon("DIALOG_GRANT_MOD") };

    // Create item checkbox

    RotatingIconButton permitButton = new RotatingIconButton(2, 0,
        onIcons, offIcons);
    TableColumn permitColumn = serverRoleTable.getColumnModel()
        .getColumn(1);
    permitColumn.setCellEditor(new KeyAwareCellEditor(serverRoleTable,
        permitButton));

    // Create renderer

    RotatingIconButton renderer = new RotatingIconButton(2, 0, onIcons, offIcons);
    permitColumn.setCellRenderer(new ColoredCellRenderer(renderer));

    JScrollPane listPane = new JScrollPane(serverRoleTable);
    listPane.getViewport().setBackground(Color.white);

    // Main layout

    panel.add(label, BorderLayout.NORTH);
    panel.add(listPane, BorderLayout.CENTER);

    tabPanels[1].add(panel, BorderLayout.CENTER);
  }

  private void createDatabaseAccessTab() {

    tabPanels[2] = new JPanel(new BorderLayout());
    tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
    tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");
    
    JLabel label = new JLabel(
        "Specify which databases can be accessed by this login.");

    // Rows arrive later from loadDatabaseAccess through setRows.
    databaseAccessList = new DatabaseUserTableModel(null);
    databaseAccessTable = new EditableGridTable(databaseAccessList);
    databaseAccessTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Set model and renderer

    ImageIcon[] onIcons = {
        IconLoader.getIcon("DIALOG_REVOKE"),
        IconLoader.getIcon("DIALOG_GRANT") };
    ImageIcon[] offIcons = {
        IconLoader.getIcon("DIALOG_REVOKE_MOD"),
        IconLoader.getIcon("DIALOG_GRANT_MOD") };

    // Create item checkbox

    RotatingIconButton permitButton = new RotatingIconButton(2, 0,
        onIcons, offIcons);
    TableColumn permitColumn = databaseAccessTable.getColumnModel()
        .getColumn(1);
    permitColumn.setCellEditor(new KeyAwareCellEditor(databaseAccessTable,
        permitButton));

    // Create renderer

    RotatingIconButton renderer = new RotatingIconButton(2, 0, onIcons, offIcons);
    permitColumn.setCellRenderer(new ColoredCellRenderer(renderer));

    JScrollPane listPane = new JScrollPane(databaseAccessTable);
    listPane.getViewport().setBackground(Color.white);

    // Main layout

    tabPanels[2].add(label, BorderLayout.NORTH);
    tabPanels[2].add(listPane, BorderLayout.CENTER);
  }

  /**
   * Ends any in-progress cell edit in both grids; the null checks allow a call before the tabs are
   * built.
   */
  @Override
  public final void stopEditing() {
    if (databaseAccessTable != null)
      databaseAccessTable.stopEditing();

    if (serverRoleTable != null)
      serverRoleTable.stopEditing();
  }

  /**
   * Builds one LoginEntry per principal returned by PrincipalLoader and attaches the
   * RoleMembership found under the role name. A role with no match gets a null membership.
   */
  private void loadServerRoles() {

    // Get all roles and current membership

    ArrayList roleEntries = new ArrayList();
    HashMap map = new HashMap();

    // If modifying, fetch role members

    if (loginName != null) {
      // Keyed by member.schemaName; duplicate keys keep the last membership read.
      ArrayList members = RoleMembersFetcher.fetchRoleMembers(this.dbObject,
          this.connection, "master", loginName);

      for (int i = 0; i < members.size(); i++) {
        RoleMembership member = (RoleMembership) members.get(i);
        map.put(member.schemaName, member);
      }
    }

    // List all roles

    ArrayList roles = PrincipalLoader.listPrincipals(this.dbObject,
        this.connection);
    // The cast assumes listPrincipals returns RoleInfo items.
    for (RoleInfo role : (ArrayList<RoleInfo>) roles) {
      RoleMembership member = (RoleMembership) map.get(role.name);
      roleEntries.add(new LoginEntry(loginName, role.name, member));
    }

    // Populate permissions table

    this.serverRoleList.setRows(roleEntries);
  }

  /**
   * Fills the default-database combo and one DatabaseUserMapping row per database name. A row
   * carries the mapped user name when a mapping exists; otherwise it gets an empty name and a null
   * mapping.
   */
  private void loadDatabaseAccess() {

    // Load databases and create a table model

    ArrayList databaseEntries = new ArrayList();
    HashMap map = new HashMap();

    // Load name mappings

    if (loginName != null) {

      // If modifying, fetch mappings

      ArrayList mappings = LoginMappingQuery.listLoginMappings(
          this.dbObject, this.connection, loginName);

      // Mappings are keyed by database name in mapping.key, and mapping.value is the user name
      // placed in the row.
      for (int i = 0; i < mappings.size(); i++) {
        NamedValue mapping = (NamedValue) mappings.get(i);
        map.put(mapping.key, mapping);
      }
    }

    // Retrieve database names

    ArrayList databases = MetadataLister.getDatabaseNames(this.dbObject,
        this.connection);
    // The combo and the grid rows come from the same list, so defaults and access rows cover the
    // same databases.
    this.databaseCombo.addItems(databases);

    for (String db : (ArrayList<String>) databases) {
      NamedValue mapping = (NamedValue) map.get(db);
      if (mapping != null)
        databaseEntries.add(new DatabaseUserMapping(db, mapping.value, mapping));
      else
        databaseEntries.add(new DatabaseUserMapping(db, "", mapping));
    }

    // Populate model

    this.databaseAccessList.setRows(databaseEntries);
  }

  /**
   * Used for view-only mode: both grids become read-only through canEdit, and every general-tab
   * control is disabled.
   */
  private void lockForExisting() {

    // Disable all editing

    serverRoleList.canEdit = false;
    databaseAccessList.canEdit = false;

    JComponent[] userComponents = { nameField, passwordField, password,
        confirmPassword, databaseCombo, languageCombo, accountLockedCheck, extraField };
    this.disableComponents(userComponents);
  }

  /**
   * Password and confirmation are both set from info.password, so they match on load; the
   * current-password field stays empty.
   */
  private void loadFromInfo(UserAccountInfo info) {

    // General

    if (info == null)
      return;
    
    nameField.setText(info.name);
    password.setText(info.password);
    confirmPassword.setText(info.password);
    databaseCombo.selectByText(info.defaultDatabase);
    languageCombo.selectByText(info.defaultLanguage);
    accountLockedCheck.setSelected(info.locked);
  }

  /**
   * Copies the fields back. A <Default> language or no selection is stored as null, and the other
   * choice stores its key, for example us_english.
   */
  private void saveToInfo(UserAccountInfo info) {

    // General

    if (info == null) return;
    
    info.name = nameField.getText();
    info.password = new String(password.getPassword());
    info.oldPassword = new String(passwordField.getPassword());
    // The cast assumes the combo holds strings, as added by loadDatabaseAccess.
    info.defaultDatabase = (String) this.databaseCombo.getSelectedItem();
    info.locked = this.accountLockedCheck.isSelected();
    
    LanguageChoice item = (LanguageChoice) this.languageCombo.getSelectedItem();
    
    info.defaultLanguage = (item == null) ? null :
      (item.label.equals("<Default>")) ? null : item.key;
  }

  @Override
  public final FieldSpec buildResult() {

    // Create a structure

    UserAccountInfo info = new UserAccountInfo("");
    saveToInfo(info);
    
    // Get server roles

    ArrayList[] serverRoles = serverRoleList.splitPairs();
    
    // Get database roles and mappings

    ArrayList[] userList = databaseAccessList.getCheckedLists();

    // Create a result

    FieldSpec res = new FieldSpec();
    // splitPairs and getCheckedLists return arrays whose element 0 holds before-state rows and
    // element 1 after-state rows, which the loops below pair by position.
    boolean changesMade = false;

    // Any changed role or mapping counts as a change

    if (serverRoles != null && serverRoles[0] != null && serverRoles[0].size() > 0)
      changesMade = true;

    if (userList != null && userList[0] != null && userList[0].size() > 0)
      changesMade = true;

    // Result kinds: 0 no change, 1 valid, 2 invalid

    if (info.name.length() == 0) {
      res.kind = 2;
      res.label = "You must specify a login name.";
      res.name = "/* Required: Login name */";
      res.index = 0;
      res.component = nameField;
      return res;
    } else if (InputValidator.containsAngleBrackets(info.name)) {
      res.kind = 2;
      res.label = "Login name has invalid characters.";
      res.name = "/* Invalid: Login name has invalid characters */";
      res.index = 0;
      res.component = nameField;
      return res;
    }

    // Validate password

    String pwd = new String(password.getPassword());
    String pwdConfirm = new String(confirmPassword.getPassword());

    // A password is required in every mode, including modify, so an existing login must be given a
    // password each time.
    if (pwd.length() == 0) {
      res.kind = 2;
      res.label = "Password is required.";
      res.name = "/* Required: Password is required */";
      res.index = 0;
      res.component = password;
      return res;
    } else if (!pwd.equals(pwdConfirm)) {
      res.kind = 2;
      res.label = "Password does not equal the password confirmation.";
      res.name = "/* Invalid password confirmation: Confirm password */";
      res.index = 0;
      res.component = password;
      return res;
    }

    // Validate that all active database mappings have a user name

    if (userList != null && userList[0] != null && userList[0].size() > 0) {
      // Each pair is checked: an after-state mapping with nonzero order and an empty user name
      // fails with index 2, which sends the user to the Database Access tab.
      for (int i = 0; i < userList[1].size(); i++) {

        DatabaseUserMapping database = (DatabaseUserMapping) userList[0].get(i);
        NamedValue fromValue = database.toSettings();
        NamedValue toValue = ((DatabaseUserMapping) userList[1].get(i))
            .toSettings();

        if ((toValue.order != 0) && (toValue.value.length() == 0)) {
          res.kind = 2;
          res.label = "Database user names are required for all database access.";
          res.name = "/* Required: Database user name */";
          res.index = 2;
          res.component = databaseAccessTable;
          return res;
        }
      }
    }

    // Generate script for the current mode

    String result = "";

    // View-only mode matches neither branch, so result stays empty and only the split lists decide
    // changesMade.
    if (mode == 1) {

      // Generate SQL

      result = UserSqlGenerator.getCreateSql(dbObject, info, this.statementSeparator, this.quoteStart, this.quoteEnd);

      // Process server role changes

      if (serverRoles != null && serverRoles[0] != null
          && serverRoles[0].size() > 0) {
        // For a new login, every after-state role entry is granted. Pieces are joined as newline,
        // separator, newline.
        for (int i = 0; i < serverRoles[1].size(); i++) {

          // Add role grants

          LoginEntry item = (LoginEntry) serverRoles[1].get(i);
          // objectName is overwritten with the typed name because the row was built while
          // loginName was still null.
          RoleMembership model = item.toModel();
          model.objectName = info.name;
          
          if (result.length() > 0)
            result += "\n" + this.statementSeparator + "\n";
          result += RoleScriptBuilder.grantRoleScript(this.dbObject, model, this.quoteStart, this.quoteEnd);
        }
      }

      // Add user names

      if (userList != null && userList[0] != null && userList[0].size() > 0) {
        // Each after-state database row adds a user for the new login name.
        for (int i = 0; i < userList[1].size(); i++) {

          DatabaseUserMapping item = (DatabaseUserMapping) userList[1].get(i);
          NamedValue model = item.toSettings();

          // Add accumulated script

          if (result.length() > 0)
            result += "\n" + this.statementSeparator + "\n";

          result += UserScriptBuilder
              .buildAddUserScript(this.dbObject, model, info.name, this.statementSeparator);
        }
      }

    } else if (mode == 2) {

      // Generate SQL

      result = UserSqlGenerator.getAlterSql(dbObject, loginInfo, info,
          this.statementSeparator, this.quoteStart, this.quoteEnd);

      // Process server role changes

      if (serverRoles != null && serverRoles[0] != null
          && serverRoles[0].size() > 0) {
        // In modify mode, role and mapping scripts are differences between paired rows; null or
        // empty differences are skipped, so no extra separators appear.
        for (int i = 0; i < serverRoles[1].size(); i++) {

          LoginEntry fromItem = (LoginEntry) serverRoles[0].get(i);
          LoginEntry toItem = (LoginEntry) serverRoles[1].get(i);

          RoleMembership fromModel = fromItem.toModel();
          RoleMembership toModel = toItem.toModel();

          // Generate script
          String acc = RoleScriptBuilder.changeRoleMembershipScript(this.dbObject,
                  fromModel, toModel, this.flags, this.statementSeparator, this.quoteStart, this.quoteEnd, true);

          if (acc != null && acc.length() > 0) {
            if (result.length() > 0)
              result += "\n" + this.statementSeparator + "\n";
            result += acc;
          }
        }
      }

      // Process user mapping changes

      if (userList != null && userList[0] != null && userList[0].size() > 0) {
        // Mapping changes use loginName, the name loaded at construction, rather than info.name;
        // the name field is not editable in this mode.
        for (int i = 0; i < userList[1].size(); i++) {

          DatabaseUserMapping fromDatabase = (DatabaseUserMapping) userList[0].get(i);
          DatabaseUserMapping toDatabase = (DatabaseUserMapping) userList[1].get(i);

          // Map to ref

          NamedValue fromModel = fromDatabase.toSettings();
          NamedValue toModel = toDatabase.toSettings();

          // Generate change script

          String acc = UserScriptBuilder.buildUserChangeScript(this.dbObject, fromModel, toModel, loginName, this.statementSeparator);

          // Add accumulated script

          if (acc != null && acc.length() > 0) {
            if (result.length() > 0)
              result += "\n" + this.statementSeparator + "\n";
            result += acc;
          }
        }
      }

    }

    // A non-empty generated script counts as a change even when no role or mapping rows changed.
    if (result.length() > 0)
      changesMade = true;

    if (changesMade == false) {
      res.kind = 0;
      res.label = "No changes have been made.";
      res.name = "/* No changes have been made */";
      res.index = -1;
      res.component = null;
      return res;
    }

    // On success, name carries the full SQL script instead of a comment.
    res.kind = 1;
    res.name = result;
    return res;
  }
  
  @Override
  public final int getTabCount() { return SybaseLoginDialog.TAB_NAMES.length; }

  @Override
  public final String getTabTitle(int index) { return SybaseLoginDialog.TAB_NAMES[index]; }

  /**
   * The index must be within TAB_NAMES; the arrays are null until buildLayout runs.
   */
  @Override
  public final JPanel getTabPanel(int index) { return tabPanels[index]; }
  
  @Override
  public final Icon getTabIcon(int index) { return tabIcons[index]; }
}
