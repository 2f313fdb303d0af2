/*
 * Edits a server login in a three-tab dialog (General, Server Roles, Database Access) and turns
 * the edits into a SQL script. The constructor builds all tabs first, then fills the role and
 * database tables and the General fields from the given login, then applies the mode. This order
 * matters because the load methods write into components that buildLayout creates. The
 * authentication radio buttons switch which control groups are enabled and rewrite the domain
 * prefix of the login name. buildResult copies the form into a fresh login object and validates
 * it, then either reports the first problem with the component to focus, or returns a create
 * script (mode 1) or an alter script (mode 2).
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public final class LoginPropertiesDialog extends DialogBase {

    /**
     * The order here fixes the indices used by tabPanels, tabIcons and the result.index values set
     * in buildResult: 0 is General and 2 is Database Access.
     */
    private static final String[] TAB_TITLES = {"General", "Server Roles", "Database Access"};

    /**
     * Filled one slot per tab by buildLayout and null until it runs.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JTextField loginNameField;
    private JLabel passwordLabel;
    private JLabel confirmPasswordLabel;
    private JPasswordField passwordField;
    private JPasswordField confirmPasswordField;
    private JRadioButton windowsAuthButton;
    private JLabel domainLabel;
    private AutoCompleteComboBox domainCombo;
    private JLabel securityAccessLabel;
    private JRadioButton grantButton;
    private JRadioButton denyButton;
    private JRadioButton sqlAuthButton;
    private AutoCompleteComboBox defaultDatabaseCombo;
    private AutoCompleteComboBox languageCombo;

    private EditableGridTable serverRolesTable;
    private PermitTableModel serverRolesModel;

    private javax.swing.JTextField extraField;

    private DatabaseUserTableModel databaseAccessModel;
    private EditableGridTable databaseAccessTable;

    /**
     * The login as passed in, which this class never writes to; it serves as the before state for
     * getAlterSql, while buildResult collects the edits into a separate object.
     */
    private UserAccountInfo loginInfo = null;
    /**
     * The login name at open time; it stays null when no login is given, and then loadServerRoles
     * and loadDatabaseAccess skip fetching current memberships.
     */
    public String originalLoginName = null;
    /**
     * Set to 0 by the constructor and passed unchanged to changeRoleMembershipScript.
     */
    public int selectedTab;

    /*
     *  Constructor
     */
    public LoginPropertiesDialog(Frame owner,
            ServerProfile connectionInfo,
            Connection conn,
            UserAccountInfo loginInfo,
            int mode) {
        // The title and the 525 by 590 size go to DialogBase along with the mode, which later
        // steps read as this.mode.
        super(owner, "Login", 525, 590, connectionInfo, conn, mode);
        this.loginInfo = loginInfo;

        if (this.loginInfo != null) {
            this.originalLoginName = this.loginInfo.name;
        }

        this.selectedTab = 0;

        // Must come before the loads, because they write into the tables and fields that
        // buildLayout creates.
        buildLayout();

        // Load data
        loadServerRoles();
        loadDatabaseAccess();
        // Runs after the table loads; a null login leaves the General tab at its defaults of SQL
        // Server authentication and grant access.
        loadLogin(loginInfo);

        // Enable/disable based on mode (1 = new login, 3 = read-only, 2 = existing login)
        if (this.mode == 1) {
            this.loginNameField.setText("<NEW_LOGIN_NAME>");
        } else if (this.mode == 3) {
            disableEditing();
        } else if (this.mode == 2) {
            // For an existing login, the name and authentication type are fixed, while the
            // password, defaults, roles and database access stay editable.
            this.loginNameField.setEditable(false);
            this.sqlAuthButton.setEnabled(false);
            this.windowsAuthButton.setEnabled(false);
            this.domainCombo.setEnabled(false);
        }
    }

    @Override
    public final boolean shouldRefresh() {
        // Returns false only in mode 2, and true for new and read-only dialogs.
        if (this.mode == 2) {
            return false;
        }
        return true;
    }

    @Override
    public final void buildLayout() {
        // Both arrays are sized from TAB_TITLES, so adding a title needs a matching panel and icon
        // at the same index.
        this.tabPanels = new JPanel[TAB_TITLES.length];
        this.tabIcons = new Icon[TAB_TITLES.length];

        // General
        this.tabPanels[0] = new JPanel();
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        // loadNames replaces the panel and icon set just above with a BorderLayout panel and the
        // same icon.
        loadNames();

        // Server Roles
        buildServerRolesTab();

        // Database Access
        buildDatabaseAccessTab();

        // The base layout is called only after all three tab panels and icons are set.
        super.buildLayout();
        setInitialFocus(this.loginNameField);
    }

    /**
     * Strips any domain prefix, meaning the text up to the first backslash, and prepends the
     * selected domain if asked. For example, CORP\alice with domain LAB selected gives LAB\alice,
     * and with prependDomain false gives alice. A backslash at position 0 is not treated as a
     * prefix because slashPos must be above 0, so \alice is kept whole and becomes LAB\\alice.
     */
    private void updateLoginName(boolean prependDomain) {
        String currentName = this.loginNameField.getText();
        int slashPos = currentName.indexOf("\\");
        String nameOnly = currentName;
        if (slashPos > 0) {
            nameOnly = currentName.substring(slashPos + 1);
        }

        String newName = nameOnly;
        if (prependDomain) {
            Object selectedDomain = this.domainCombo.getSelectedItem();
            // Items of the domain combo are cast to String here.
            newName = ((String) selectedDomain) + "\\" + nameOnly;
        }

        this.loginNameField.setText(newName);
    }

    private void loadNames() {
        this.tabPanels[0] = new JPanel(new BorderLayout());
        this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // Login name
        JLabel nameLabel = new JLabel("Name:");
        this.loginNameField = new JTextField();
        JComponent[] loginCtrls = {nameLabel};
        JComponent[] loginVals = {this.loginNameField};
        TwoColumnPanel namePanel = new TwoColumnPanel(loginCtrls, loginVals, null, null);
        namePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Login "), new EmptyBorder(10, 10, 10, 10)));

        // Authentication type and password

        // Windows Authentication
        this.windowsAuthButton = new JRadioButton("Windows Authentication", false);
        // SQL Server Authentication
        this.sqlAuthButton = new JRadioButton("SQL Server Authentication", true);
        // Radio button group
        ButtonGroup authTypeGroup = new ButtonGroup();
        authTypeGroup.add(this.windowsAuthButton);
        authTypeGroup.add(this.sqlAuthButton);

        // Domain names are fetched through MetadataLister with the dialog's connection while the
        // tab is being built.
        ArrayList domains = MetadataLister.getDomainNames(this.dbObject, this.connection);
        this.domainLabel = new JLabel("Domain:");
        this.domainCombo = new AutoCompleteComboBox(domains);
        JComponent[] domainCtrls = {this.domainLabel};
        JComponent[] domainVals = {this.domainCombo};
        TwoColumnPanel domainPanel = new TwoColumnPanel(domainCtrls, domainVals, null, null);

        this.securityAccessLabel = new JLabel("Security Access:");
        this.grantButton = new JRadioButton("Grant access");
        this.denyButton = new JRadioButton("Deny access");
        ButtonGroup securityGroup = new ButtonGroup();
        securityGroup.add(this.grantButton);
        securityGroup.add(this.denyButton);

        JComponent[] windowsAuth = {domainPanel, this.securityAccessLabel, this.grantButton, this.denyButton};
        ComponentGrid windowsAuthGrid = new ComponentGrid(windowsAuth);
        windowsAuthGrid.setBorder(new EmptyBorder(3, 10, 3, 10));

        // Grant is the default security choice for Windows logins.
        this.grantButton.setSelected(true);

        // Password and Confirm Password
        this.passwordLabel = new JLabel("Password:");
        this.confirmPasswordLabel = new JLabel("Password Confirm:");
        this.passwordField = new JPasswordField();
        this.confirmPasswordField = new JPasswordField();
        JComponent[] passCtrls = {this.passwordLabel, this.confirmPasswordLabel};
        JComponent[] passVals = {this.passwordField, this.confirmPasswordField};
        TwoColumnPanel passPanel = new TwoColumnPanel(passCtrls, passVals, new Dimension(100, 20), null);
        passPanel.setBorder(new EmptyBorder(3, 10, 3, 10));

        // Choosing Windows authentication enables the domain and security controls, disables the
        // password fields and prefixes the name with the selected domain; choosing SQL Server
        // authentication does the reverse and strips the prefix.
        this.windowsAuthButton.addActionListener(

                new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                setWindowsControlsEnabled(true);
                setPasswordControlsEnabled(false);
                updateLoginName(true);
            }
        });

        this.sqlAuthButton.addActionListener(

                new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                setWindowsControlsEnabled(false);
                setPasswordControlsEnabled(true);
                updateLoginName(false);
            }
        });

        this.domainCombo.addItemListener(

                new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, because a Swing combo change also fires
                // DESELECTED for the previous item, which would rewrite the name a second time.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateLoginName(true);
                }
            }
        });

        // This starting state matches the SQL Server button, which is created selected.
        setWindowsControlsEnabled(false);
        setPasswordControlsEnabled(true);

        JPanel windowPanel = new JPanel(new BorderLayout());
        JPanel sqlPanel = new JPanel(new BorderLayout());
        windowPanel.add(this.windowsAuthButton, BorderLayout.NORTH);
        windowPanel.add(windowsAuthGrid, BorderLayout.CENTER);
        sqlPanel.add(this.sqlAuthButton, BorderLayout.NORTH);
        sqlPanel.add(passPanel, BorderLayout.CENTER);
        JComponent[] authTypes = {windowPanel, sqlPanel};
        ComponentGrid authTypeGrid = new ComponentGrid(authTypes);
        authTypeGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Authentication "), new EmptyBorder(10, 10, 10, 10)));

        JPanel defaultDbPanel = new JPanel(new BorderLayout());
        defaultDbPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Defaults "), new EmptyBorder(10, 10, 10, 10)));
        JLabel dbMessage = new JLabel("Specify the default language and database for this login");

        JLabel dbLabel = new JLabel("Database:");
        ArrayList databases = MetadataLister.getDatabaseNames(this.dbObject, this.connection);
        this.defaultDatabaseCombo = new AutoCompleteComboBox(databases);

        ArrayList languages = SqlServerLanguages.listLanguages(this.dbObject, this.connection);
        JLabel languageLabel = new JLabel("Language:");
        this.languageCombo = new AutoCompleteComboBox();
        // A <Default> entry heads the language list, and saveToLogin turns it back into a null
        // language.
        this.languageCombo.addItems(new Object[]{new LanguageChoice("<Default>", "<Default>")});
        this.languageCombo.addItems(languages);

        JComponent[] dbCtrls = {dbLabel, languageLabel};
        JComponent[] dbValues = {this.defaultDatabaseCombo, this.languageCombo};
        TwoColumnPanel dbPanel = new TwoColumnPanel(dbCtrls, dbValues, null, new Dimension(275, 20));

        defaultDbPanel.add(dbMessage, BorderLayout.NORTH);
        defaultDbPanel.add(dbPanel, BorderLayout.CENTER);

        JComponent[] firstRows = {namePanel, authTypeGrid, defaultDbPanel};
        ComponentGrid firstRowGrid = new ComponentGrid(firstRows);
        this.tabPanels[0].add(firstRowGrid, BorderLayout.CENTER);
    }

    private void setWindowsControlsEnabled(boolean enabled) {
        this.domainLabel.setEnabled(enabled);
        this.securityAccessLabel.setEnabled(enabled);

        this.domainCombo.setEnabled(enabled);
        this.grantButton.setEnabled(enabled);
        this.denyButton.setEnabled(enabled);
    }

    private void setPasswordControlsEnabled(boolean enabled) {
        this.passwordLabel.setEnabled(enabled);
        this.passwordField.setEnabled(enabled);
        this.confirmPasswordLabel.setEnabled(enabled);
        this.confirmPasswordField.setEnabled(enabled);
    }

    private void buildServerRolesTab() {
        this.tabPanels[1] = new JPanel(new BorderLayout());
        this.tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Server Roles "), new EmptyBorder(10, 10, 10, 10))));

        JLabel rolesMessage = new JLabel("Server roles are used to grant server-wide privileges to a login");

        this.serverRolesModel = new PermitTableModel(null);
        this.serverRolesTable = new EditableGridTable(this.serverRolesModel);
        this.serverRolesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ImageIcon[] scrollIcons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT")};
        ImageIcon[] scrollDisabledIcons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD")};
        // Column 1 becomes a two-state revoke/grant icon toggle. The editor and renderer each get
        // their own button instance with the same icons, since Swing reuses one renderer component
        // to paint every cell.
        RotatingIconButton rotater = new RotatingIconButton(2, 0, scrollIcons, scrollDisabledIcons);
        TableColumn column = this.serverRolesTable.getColumnModel().getColumn(1);
        column.setCellEditor(new KeyAwareCellEditor(this.serverRolesTable, rotater));
        RotatingIconButton matchingRotater = new RotatingIconButton(2, 0, scrollIcons, scrollDisabledIcons);
        column.setCellRenderer(new ColoredCellRenderer(matchingRotater));

        JScrollPane rolesScrollPane = new JScrollPane(this.serverRolesTable);
        rolesScrollPane.getViewport().setBackground(Color.white);

        panel.add(rolesMessage, BorderLayout.NORTH);
        panel.add(rolesScrollPane, BorderLayout.CENTER);
        this.tabPanels[1].add(panel, BorderLayout.CENTER);
    }

    private void buildDatabaseAccessTab() {
        this.tabPanels[2] = new JPanel(new BorderLayout());
        this.tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
        this.tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");

        JLabel accessMessage = new JLabel("Specify which databases can be accessed by this login.");

        this.databaseAccessModel = new DatabaseUserTableModel(null);
        this.databaseAccessTable = new EditableGridTable(this.databaseAccessModel);
        this.databaseAccessTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ImageIcon[] scrollIcons2 = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT")};
        ImageIcon[] scrollDisabledIcons2 = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD")};
        // The same revoke/grant toggle as on the server roles tab, applied to column 1 of the
        // database table.
        RotatingIconButton rotater2 = new RotatingIconButton(2, 0, scrollIcons2, scrollDisabledIcons2);
        TableColumn column2 = this.databaseAccessTable.getColumnModel().getColumn(1);
        column2.setCellEditor(new KeyAwareCellEditor(this.databaseAccessTable, rotater2));
        RotatingIconButton matchingRotater2 = new RotatingIconButton(2, 0, scrollIcons2, scrollDisabledIcons2);
        column2.setCellRenderer(new ColoredCellRenderer(matchingRotater2));

        JScrollPane accessScrollPane = new JScrollPane(this.databaseAccessTable);
        accessScrollPane.getViewport().setBackground(Color.white);

        this.tabPanels[2].add(accessMessage, BorderLayout.NORTH);
        this.tabPanels[2].add(accessScrollPane, BorderLayout.CENTER);
    }

    /**
     * Builds one row per principal returned by PrincipalLoader and attaches the login's current
     * membership where there is one. Memberships are fetched from master and keyed by their
     * schemaName, which is matched against each role name. A role with no match gets a null model,
     * and for a new login nothing is fetched, so every row gets a null model.
     */
    private void loadServerRoles() {
        ArrayList rows = new ArrayList();

        HashMap userPermits = new HashMap();

        if (this.originalLoginName != null) {
            // Retrieve current role memberships
            ArrayList permits = RoleMembersFetcher.fetchRoleMembers(this.dbObject, this.connection, "master", this.originalLoginName);
            for (int pcnt = 0; pcnt < permits.size(); pcnt++) {
                RoleMembership model = (RoleMembership) permits.get(pcnt);
                userPermits.put(model.schemaName, model);
            }

        }

        ArrayList<RoleInfo> roles = PrincipalLoader.listPrincipals(this.dbObject, this.connection);
        for (RoleInfo role : roles) {
            RoleMembership model = (RoleMembership) userPermits.get(role.name);
            LoginEntry row = new LoginEntry(this.originalLoginName, role.name, model);
            rows.add(row);
        }

        this.serverRolesModel.setRows(rows);
    }

    /**
     * Builds one row per database name and matches it against the login's mappings, keyed by
     * NamedValue.key. A mapped database shows the mapped value as its user name, while an unmapped
     * one shows an empty string and carries a null model.
     */
    private void loadDatabaseAccess() {
        ArrayList rows = new ArrayList();

        HashMap serverLogins = new HashMap();

        if (this.originalLoginName != null) {
            // Retrieve current database mappings
            ArrayList permits = LoginMappingQuery.listLoginMappings(this.dbObject, this.connection, this.originalLoginName);
            for (int pcnt = 0; pcnt < permits.size(); pcnt++) {
                NamedValue model = (NamedValue) permits.get(pcnt);
                serverLogins.put(model.key, model);
            }

        }

        // Despite the loop variable's name, each entry here is a database name.
        ArrayList<String> logins = MetadataLister.getDatabaseNames(this.dbObject, this.connection);
        for (String loginName : logins) {
            NamedValue model = (NamedValue) serverLogins.get(loginName);
            if (model != null) {
                DatabaseUserMapping row = new DatabaseUserMapping(loginName, model.value, model);
                rows.add(row);
            } else {
                DatabaseUserMapping row = new DatabaseUserMapping(loginName, "", model);
                rows.add(row);
            }
        }

        this.databaseAccessModel.setRows(rows);
    }

    /**
     * The two table models get canEdit false, and the form components go through the base class's
     * disableComponents.
     */
    private void disableEditing() {
        // Tab 1
        this.serverRolesModel.canEdit = false;

        // Tab 2
        this.databaseAccessModel.canEdit = false;

        JComponent[] comps = {loginNameField, passwordField, confirmPasswordField, windowsAuthButton, domainCombo, grantButton, denyButton, sqlAuthButton, defaultDatabaseCombo, languageCombo, extraField};
        disableComponents(comps);
    }

    /**
     * Commits any cell edit still open in either table; the null checks cover calls made before
     * the tables exist.
     */
    @Override
    public final void stopEditing() {
        // Stop editing in tabs
        if (this.databaseAccessTable != null) {
            this.databaseAccessTable.stopEditing();
        }
        if (this.serverRolesTable != null) {
            this.serverRolesTable.stopEditing();
        }
    }

    /**
     * An authType other than the three known strings leaves the authentication controls as they
     * were built.
     */
    private void loadLogin(UserAccountInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }

        this.loginNameField.setText(loginInfo.name);
        this.defaultDatabaseCombo.selectByText(loginInfo.defaultDatabase);
        this.languageCombo.selectItem(loginInfo.defaultLanguage);

        // authType must not be null here, since equals is called on it.
        if (loginInfo.authType.equals("SQLSERVER")) {
            setWindowsControlsEnabled(false);
            setPasswordControlsEnabled(true);
            this.sqlAuthButton.setSelected(true);
            this.passwordField.setText(loginInfo.password);
            this.confirmPasswordField.setText(loginInfo.password);

        } else if (loginInfo.authType.equals("WINDOWS_GRANT")) {
            // The domain is the text before the first backslash, for example CORP from CORP\alice;
            // a name without a backslash leaves the domain combo unchanged.
            int slashPos = loginInfo.name.indexOf("\\");
            if (slashPos != -1) {
                String loginDomain = loginInfo.name.substring(0, slashPos);
                this.domainCombo.selectByText(loginDomain);
            }

            setWindowsControlsEnabled(true);
            setPasswordControlsEnabled(false);
            this.windowsAuthButton.setSelected(true);
            this.grantButton.setSelected(true);

        } else if (loginInfo.authType.equals("WINDOWS_DENY")) {
            int slashPos = loginInfo.name.indexOf("\\");
            if (slashPos != -1) {
                String loginDomain = loginInfo.name.substring(0, slashPos);
                this.domainCombo.selectByText(loginDomain);
            }

            setWindowsControlsEnabled(true);
            setPasswordControlsEnabled(false);
            this.windowsAuthButton.setSelected(true);
            this.denyButton.setSelected(true);
        }
    }

    /**
     * Copies the form into the given object. A null language selection and the <Default> entry
     * both become null; otherwise the chosen pair's key is stored. The authType comes from the
     * radio buttons: SQLSERVER if that button is selected, otherwise WINDOWS_GRANT or WINDOWS_DENY
     * by the security choice.
     */
    private void saveToLogin(UserAccountInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }

        loginInfo.name = this.loginNameField.getText();
        // The password is read even for Windows authentication, where the field is disabled.
        loginInfo.password = new String(this.passwordField.getPassword());
        loginInfo.defaultDatabase = (String) this.defaultDatabaseCombo.getSelectedItem();

        LanguageChoice namePair = (LanguageChoice) this.languageCombo.getSelectedItem();
        if (namePair == null) {
            loginInfo.defaultLanguage = null;
        } else {
            if (namePair.label.equals("<Default>")) {
                loginInfo.defaultLanguage = null;
            } else {
                loginInfo.defaultLanguage = namePair.key;
            }
        }

        if (this.sqlAuthButton.isSelected()) {
            loginInfo.authType = "SQLSERVER";
        } else {
            if (this.grantButton.isSelected()) {
                loginInfo.authType = "WINDOWS_GRANT";
            } else {
                loginInfo.authType = "WINDOWS_DENY";
            }
        }
    }

    /**
     * Returns kind 2 with a message, a tab index and the component to focus when a check fails. It
     * returns kind 0 when the generated script is empty after trimming, and kind 1 with the script
     * in name otherwise.
     */
    @Override
    public final FieldSpec buildResult() {
        FieldSpec result = new FieldSpec();

        // Fill data from UI components
        UserAccountInfo loginInfo = new UserAccountInfo("");
        // The copy goes into a fresh object, so this.loginInfo keeps the original values for the
        // alter script.
        saveToLogin(loginInfo);

        // Extract roles
        ArrayList[] roleLists = this.serverRolesModel.splitPairs();

        // Extract database users
        ArrayList[] databaseUserLists = this.databaseAccessModel.getCheckedLists();

        // Verification
        int oldUserRoleCount = 0;
        int oldDatabaseUserCount = 0;

        if (roleLists != null) {
            if (roleLists[0] != null) {
                oldUserRoleCount = roleLists[0].size();
            }
        }
        if (databaseUserLists != null) {
            if (databaseUserLists[0] != null) {
                oldDatabaseUserCount = databaseUserLists[0].size();
            }
        }

        // Verify data

        // Login name required
        if (loginInfo.name.length() == 0) {
            // The checks run in a fixed order and stop at the first failure: empty name, angle
            // brackets in the name, then for SQL Server authentication an empty or mismatched
            // password, then missing database user names.
            result.kind = 2;
            result.label = "You must specify a login name.";
            result.name = "/* Required: Login name */";
            result.index = 0;
            result.component = this.loginNameField;
            return result;
        }

        // Login name must not contain invalid characters
        if (InputValidator.containsAngleBrackets(loginInfo.name)) {
            result.kind = 2;
            result.label = "Login name has invalid characters.";
            result.name = "/* Invalid: Login name has invalid characters */";
            result.index = 0;
            result.component = this.loginNameField;
            return result;
        }

        // Verify password and confirmpassword
        if (this.sqlAuthButton.isSelected()) {
            String password = new String(this.passwordField.getPassword());
            String confirmPassword = new String(this.confirmPasswordField.getPassword());

            // The password checks apply only to SQL Server authentication; the mismatch error
            // still focuses the first password field.
            if (password.length() == 0) {
                // Password is required
                result.kind = 2;
                result.label = "Password is required.";
                result.name = "/* Required: Password is required */";
                result.index = 0;
                result.component = this.passwordField;
                return result;

            }
            if (!(password.equals(confirmPassword))) {
                // Password and confirm password are not equal
                result.kind = 2;
                result.label = "Password does not equal the password confirmation.";
                result.name = "/* Invalid password confirmation: Confirm password */";
                result.index = 0;
                result.component = this.passwordField;
                return result;

            }
        }

        // Verify database users
        if (databaseUserLists != null) {
            if ((databaseUserLists[0] != null) && (databaseUserLists[0].size() > 0)) {
                for (int cnt = 0; cnt < databaseUserLists[1].size(); cnt++) {
                    NamedValue nmQueryObject = ((DatabaseUserMapping) databaseUserLists[0].get(cnt)).toSettings();
                    nmQueryObject = ((DatabaseUserMapping) databaseUserLists[1].get(cnt)).toSettings();
                    // A row whose settings have order 0 passes, and any other order needs a
                    // non-empty user name.
                    if (nmQueryObject.order == 0) {
                        // Valid
                    } else {
                        if (nmQueryObject.value.length() == 0) {
                            // Value required
                            result.kind = 2;
                            result.label = "Database user names are required for all database access.";
                            result.name = "/* Required: Database user name */";
                            // Index 2 points the dialog at the Database Access tab.
                            result.index = 2;
                            result.component = this.databaseAccessTable;
                            return result;
                        }
                    }
                }
            }
        }

        // Script
        String script = "";
        int cnt;
        NamedValue nmQueryObject;
        // The create script is the CREATE statement for the login, then one grant per row in
        // element 1 of the role lists, then one add-user statement per row in element 1 of the
        // database lists. Pieces are joined as newline, separator, newline; for example, one
        // create and two grants with separator S give create, S, grant1, S, grant2 on separate
        // lines.
        if (this.mode == 1) {
            script = UserSqlGenerator.getCreateSql(this.dbObject, loginInfo, this.statementSeparator, this.quoteStart, this.quoteEnd);

            // Add role membership
            if (roleLists != null) {
                if (roleLists[0] != null) {
                    if (roleLists[0].size() > 0) {
                        for (cnt = 0; cnt < roleLists[1].size(); cnt++) {
                            LoginEntry possibleSelModel = (LoginEntry) roleLists[1].get(cnt);
                            RoleMembership rowModel = possibleSelModel.toModel();
                            // Rows for a new login were built with a null name, so each model is
                            // pointed at the name typed in the form.
                            rowModel.objectName = loginInfo.name;

                            if (script.length() > 0) {
                                script = script + "\n" + this.statementSeparator + "\n";
                            }
                            script = script + RoleScriptBuilder.grantRoleScript(this.dbObject, rowModel, this.quoteStart, this.quoteEnd);
                        }
                    }
                }
            }

            // Add database users
            if (databaseUserLists != null) {
                if ((databaseUserLists[0] != null) && (databaseUserLists[0].size() > 0)) {
                    for (cnt = 0; cnt < databaseUserLists[1].size(); cnt++) {
                        // Get model
                        nmQueryObject = ((DatabaseUserMapping) databaseUserLists[1].get(cnt)).toSettings();

                        if (script.length() > 0) {
                            script = script + "\n" + this.statementSeparator + "\n";
                        }
                        script = script + UserScriptBuilder.buildAddUserScript(this.dbObject, nmQueryObject, loginInfo.name, this.statementSeparator);
                    }
                }
            }
        } else if (this.mode == 2) {
            // The alter script compares the original this.loginInfo with the edited copy. Role and
            // mapping pieces are paired by position, with element 0 as the old side and element 1
            // as the new side, and a piece is appended only when its builder returns non-empty
            // text.
            script = UserSqlGenerator.getAlterSql(this.dbObject, this.loginInfo, loginInfo, this.statementSeparator, this.quoteStart, this.quoteEnd);

            String alterScript;
            RoleMembership oldUserRoleModel;
            RoleMembership newUserRoleModel;

            // Change role membership
            if (roleLists != null) {
                if (roleLists[0] != null) {
                    if (roleLists[0].size() > 0) {
                        for (cnt = 0; cnt < roleLists[1].size(); cnt++) {
                            LoginEntry possibleSelModel = (LoginEntry) roleLists[0].get(cnt);
                            oldUserRoleModel = possibleSelModel.toModel();
                            possibleSelModel = (LoginEntry) roleLists[1].get(cnt);
                            newUserRoleModel = possibleSelModel.toModel();

                            alterScript = RoleScriptBuilder.changeRoleMembershipScript(this.dbObject, oldUserRoleModel, newUserRoleModel, this.selectedTab, this.statementSeparator, this.quoteStart, this.quoteEnd, true);
                            if ((alterScript != null) && (alterScript.length() > 0)) {
                                if (script.length() > 0) {
                                    script = script + "\n" + this.statementSeparator + "\n";
                                }
                                script = script + alterScript;
                            }
                        }
                    }
                }
            }

            // Change database mapping
            if (databaseUserLists != null) {
                if ((databaseUserLists[0] != null) && (databaseUserLists[0].size() > 0)) {
                    for (cnt = 0; cnt < databaseUserLists[1].size(); cnt++) {
                        // Get old and new selected list model
                        NamedValue oldPairModel = ((DatabaseUserMapping) databaseUserLists[0].get(cnt)).toSettings();
                        NamedValue newPairModel = ((DatabaseUserMapping) databaseUserLists[1].get(cnt)).toSettings();

                        alterScript = UserScriptBuilder.buildUserChangeScript(this.dbObject, oldPairModel, newPairModel, this.originalLoginName, this.statementSeparator);
                        if ((alterScript != null) && (alterScript.length() > 0)) {
                            if (script.length() > 0) {
                                script = script + "\n" + this.statementSeparator + "\n";
                            }
                            script = script + alterScript;
                        }
                    }
                }
            }
        }

        // Because of trimming, a script of only whitespace counts as no change; any mode other
        // than 1 or 2 builds no script and so always reports no changes.
        String correctedScript = script.trim();
        boolean isChanged = false;
        if (correctedScript.length() > 0) {
            isChanged = true;
        }

        if (isChanged == false) {
            result.kind = 0;
            result.label = "No changes have been made.";
            result.name = "/* No changes have been made */";
            result.index = -1;
            result.component = null;
            return result;
        }

        // On success only kind and name are set; label, index and component keep their values from
        // FieldSpec's construction.
        result.kind = 1;
        result.name = correctedScript;

        return result;
    }

    @Override
    public final int getTabCount() {
        return LoginPropertiesDialog.TAB_TITLES.length;
    }

    @Override
    public final String getTabTitle(int index) {
        // Valid indices are 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return LoginPropertiesDialog.TAB_TITLES[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        // The panel returned is the one created by buildLayout for that tab.
        return this.tabPanels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return this.tabIcons[index];
    }
}
