/*
 * Shows one database user account in a four-tab Swing panel covering general settings, granted
 * roles, system privileges and tablespace quotas, and leaves it read-only. The constructor stores
 * the main frame, server profile and JDBC connection, then builds every component and disables the
 * editable ones. After that, loadUser calls populateUser, which queries the server for profiles,
 * tablespaces, quotas, roles and system privileges and fills the combo boxes and table models.
 * loadUser then copies the account's own values into the fields. loadUser only works after
 * construction, because every field and model it touches is created while the tabs are built. The
 * static getters give other classes that hold the panel access to selected fields and to the
 * stored session context.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * User-editing GUI panel.
 *
 */
public final class UserEditPanel extends JPanel {

    /**
     * Tab titles in tab order. The length of this array sets the size of tabPanels and tabIcons in
     * createTabs, so a new tab needs an entry here as well as its own create method.
     */
    private static final String[] tabNames = {"General", "Role", "System", "Quota"};
    /**
     * These strings are used twice: as the entries of authBox and as the card names of the
     * authentication CardLayout. The authBox listener shows the card whose name equals the
     * selected item, so both uses must keep identical strings. If they differed, CardLayout.show
     * would find no card and the old card would stay visible.
     */
    private static final String[] authTypes = {"Password", "External", "Global"};

    /**
     * One panel per tab, indexed in tabNames order. Each create*Tab method fills its slot before
     * buildTabs adds the panels to the tabbed pane.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JTextField nameField;
    private AutoCompleteComboBox profileBox, authBox;
    private JLabel passwordLabel;
    private JPasswordField passwordField, confirmPasswordField;
    private JCheckBox expiredCheckBox;
    private JRadioButton fixedDnRadio, anyDnRadio;
    private JTextField commonNameField, organizationField, localityField;
    private JTextField stateField, unitField, externalNameField;
    private AutoCompleteComboBox countryBox;
    private AutoCompleteComboBox defaultTablespaceBox, tempTablespaceBox;
    private JRadioButton lockedRadio, unlockedRadio;
    private GrantedRoleTableModel roleTableModel;
    private EditableGridTable roleTable;
    private SystemPrivilegeTableModel systemTableModel;
    private EditableGridTable systemTable;
    private TablespaceQuotaModel quotaTableModel;
    private EditableGridTable quotaTable;
    /**
     * Holds the UNLIMITED TABLESPACE notice above the quota table. The notice starts hidden, and
     * only updateUnlimitedLabel changes whether it shows.
     */
    private JPanel quotaPanel = new JPanel(new BorderLayout());
    private JLabel unlimitedLabel = new JLabel("UNLIMITED TABLESPACE privilege has been granted to this user.");

    /**
     * The account most recently passed to loadUser. It stays null until then, and the Object
     * Permissions button does nothing while it is null.
     */
    private UserAccountInfo user = null;
    private MainFrame session = null;
    private ServerProfile dbContext = null;
    private java.sql.Connection connection = null;
    /**
     * Passed to every PerformanceTimer that populateUser creates, so this flag decides whether the
     * query timings are recorded.
     */
    private boolean traceEnabled = false;


    /**
     * Builds the whole component tree at once, so the panel can be placed in a window before any
     * user is loaded. Every input component is disabled before the constructor returns.
     */
    public UserEditPanel(MainFrame session, ServerProfile dbContext, java.sql.Connection connection,
        boolean traceEnabled) {
        this.session = session;
        this.dbContext = dbContext;
        this.connection = connection;
        this.traceEnabled = traceEnabled;
        buildTabs();
    }

    /**
     * createTabs must run before disableFields, because disableFields reads the three table models
     * and all the input fields that the create*Tab methods make. Swapping the two calls would
     * throw a NullPointerException.
     */
    private void buildTabs() {
        createTabs();
        disableFields();
        JTabbedPane pane = new JTabbedPane();
        pane.addTab("General", IconLoader.getIcon("TAB_GENERAL"), tabPanels[0]);
        pane.addTab("Role", IconLoader.getIcon("TAB_ROLEMEMBERSHIP"), tabPanels[1]);
        pane.addTab("System", IconLoader.getIcon("TAB_SECURITY"), tabPanels[2]);
        pane.addTab("Quota", IconLoader.getIcon("TAB_QUOTA"), tabPanels[3]);
        setLayout(new BorderLayout());
        add(pane, BorderLayout.CENTER);
    }

    /**
     * Fills the panel from one account. The order matters: populateUser first loads the profile
     * and tablespace lists, so the selectByText calls below can find the account's values. Those
     * calls also replace the USERS and TEMP defaults that populateUser selects. A null user is not
     * supported, because user.name is read right after populateUser returns.
     */
    public final void loadUser(UserAccountInfo user) {
        this.user = user; // just for object permissions tab
        populateUser(user);
        nameField.setText(user.name);
        defaultTablespaceBox.selectByText(user.defaultTablespace);
        tempTablespaceBox.selectByText(user.temporaryTablespace);
        profileBox.selectByText(user.profile);
        // Both password fields get the same stored value, so the confirmation field always matches
        // on load.
        passwordField.setText(user.password);
        confirmPasswordField.setText(user.password);
        ((user.accountLocked == null) ? unlockedRadio : lockedRadio).setSelected(true);
        ((user.accountLocked == null) ? unlockedRadio : lockedRadio).setSelected(true); // locked
        // The expired flag is always cleared on load, whatever the account's state is.
        expiredCheckBox.setSelected(false); // expired
        // Maps the server's authentication type to an authBox entry. For GLOBAL, the any-DN radio
        // is selected and the global name goes into externalNameField. Because setSelected fires
        // an item event when the state changes, the DN listener then re-runs and enables
        // externalNameField while turning off the fixed-attribute fields. An auth type matching
        // none of the four strings leaves authBox as it was.
        if ( user.authType.equals("GLOBAL") ) {
            authBox.selectByText("Global");
            anyDnRadio.setSelected(true);
            externalNameField.setText(user.globalName);
        } else if ( user.authType.equals("EXTERNAL") ) {
            authBox.selectByText("External");
        } else if ( user.authType.equals("PASSWORD") || user.authType.equals("ANONYMOUS") ) {
            authBox.selectByText("Password");
        }
    }

    /**
     * Creates the tab arrays sized from tabNames, then lets each create*Tab method fill its own
     * index, from 0 to 3.
     */
    private void createTabs() {
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];
        tabPanels[0] = new JPanel();
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        createGeneralTab();
        createRoleTab();
        createSystemTab();
        createQuotaTab();
    }

    /**
     * Builds the General tab. The name section sits at the top, the authentication section with
     * its switching cards in the middle, and the tablespace, status and button rows at the bottom.
     * Every field created here is stored in an instance field, so loadUser and the static getters
     * can reach it later.
     */
    private void createGeneralTab() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // Name section
        JLabel nameLabel = new JLabel("Name:");
        nameField = new JTextField();
        JLabel profileLabel = new JLabel("Profile:");
        profileBox = new AutoCompleteComboBox();
        // Authentication section
        JLabel authLabel = new JLabel("Authentication:");
        authBox = new AutoCompleteComboBox(authTypes, true);
        // authentication fields
        passwordLabel = new JLabel("Enter Password:");
        passwordField = new JPasswordField();
        JLabel confirmPasswordLabel = new JLabel("Confirm Password:");
        confirmPasswordField = new JPasswordField();
        expiredCheckBox = new JCheckBox("Expired Password Now");
        expiredCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        commonNameField = new JTextField();
        countryBox = new AutoCompleteComboBox(false);
        organizationField = new JTextField();
        localityField = new JTextField();
        stateField = new JTextField();
        unitField = new JTextField();
        externalNameField = new JTextField();
        fixedDnRadio = new JRadioButton("X.500 Distinguished Name (Fixed Attributes)", true);
        anyDnRadio = new JRadioButton("Any X.500 Distinguished Name", false);
        ButtonGroup bg = new ButtonGroup();
        bg.add(fixedDnRadio);
        bg.add(anyDnRadio);
        // The listener ignores its event and reads both radio buttons directly. That is why it can
        // be called with a null event to set the initial state. The six fixed-attribute components
        // follow the fixed radio, and externalNameField follows the any-DN radio.
        ItemListener ilistener = new ItemListener() {
            public final void itemStateChanged(ItemEvent e) {
                boolean fixedDnSelected = fixedDnRadio.isSelected();
                boolean anyDnSelected = anyDnRadio.isSelected();
                commonNameField.setEnabled(fixedDnSelected);
                countryBox.setEnabled(fixedDnSelected);
                organizationField.setEnabled(fixedDnSelected);
                localityField.setEnabled(fixedDnSelected);
                stateField.setEnabled(fixedDnSelected);
                unitField.setEnabled(fixedDnSelected);
                externalNameField.setEnabled(anyDnSelected);
            }
        }; // itemStateChange()
        anyDnRadio.addItemListener(ilistener);
        fixedDnRadio.addItemListener(ilistener);
        // Sets the enabled state once before any event arrives. The fixed radio starts selected,
        // so the six fixed-attribute components start enabled and externalNameField starts
        // disabled.
        ilistener.itemStateChanged(null);

        JComponent[] nameLabels = {nameLabel, profileLabel};
        JComponent[] nameFields = {nameField, profileBox};
        // The Dimension gives the label column a size of 120 by 20 pixels. The authentication and
        // tablespace sections use the same size, so their labels line up.
        TwoColumnPanel nameTCP = new TwoColumnPanel(nameLabels, nameFields, new Dimension(120, 20), null);
        nameTCP.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Name "),
            new EmptyBorder(0, 10, 5, 10)));

        JComponent[] authLabels = {authLabel};
        JComponent[] authFields = {authBox};
        TwoColumnPanel authTCP = new TwoColumnPanel(authLabels, authFields, new Dimension(120, 20), null);

        // Five arrays of three components each: two label/field groups with an all-null array
        // between them. The null array, paired with the 10-pixel Dimension, only adds a gap.
        JComponent[][] radioStack = {{new JLabel("Common Name:"), new JLabel("Country:"), new JLabel("Organization:")},
            {commonNameField, countryBox, organizationField},
            {null, null, null}, // spacer
            {new JLabel("Locality:"), new JLabel("State:"), new JLabel("Unit:")},
            {localityField, stateField, unitField}};
        // One Dimension for each array in radioStack, in the same order, so both arrays must keep
        // the same length.
        Dimension[] dims = {new Dimension(80, 20), new Dimension(100, 20), new Dimension(10, 20), new Dimension(80, 20),
            new Dimension(100, 20)};
        ColumnGridPanel grid = new ColumnGridPanel(radioStack, dims);
        JPanel radioPanel = new JPanel(new BorderLayout());
        // The blank label indents externalNameField so it sits under its radio button.
        radioPanel.add(new JLabel("   "), BorderLayout.WEST);
        radioPanel.add(externalNameField, BorderLayout.CENTER);
        JComponent[] radioPanelArr = {fixedDnRadio, grid, anyDnRadio, radioPanel};
        ComponentGrid radioVP = new ComponentGrid(radioPanelArr);

        JComponent[] passwordLabels = {passwordLabel, confirmPasswordLabel, expiredCheckBox};
        // The empty JLabel pairs with expiredCheckBox, so the label and field arrays both have
        // three entries.
        JComponent[] passwordFields = {passwordField, confirmPasswordField, new JLabel()};
        TwoColumnPanel passwordTCP = new TwoColumnPanel(passwordLabels, passwordFields, new Dimension(140, 20), null);
        JPanel passwordPanel = new JPanel(new BorderLayout());
        passwordPanel.add(new JLabel("Password authenticated by the operating system."), BorderLayout.NORTH);
        // Each of the three cards is registered under the matching authTypes string. Password
        // shows the two password fields, External shows only a note, and Global shows the
        // distinguished-name radio grid.
        final JPanel authPanel = new JPanel(new CardLayout());
        authPanel.add(authTypes[0], passwordTCP);
        authPanel.add(authTypes[1], passwordPanel);
        authPanel.add(authTypes[2], radioVP);
        ((CardLayout) authPanel.getLayout()).show(authPanel, authTypes[0]);
        // Switches cards whenever authBox's selection changes, including changes made in code by
        // loadUser. The selected item is cast to String, which holds because authBox is built from
        // authTypes.
        authBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event) {
                String name = (String) authBox.getSelectedItem();
                ((CardLayout) authPanel.getLayout()).show(authPanel, name);
            }
        });
        JPanel authenticationPanel = new JPanel(new BorderLayout());
        authenticationPanel.add(authTCP, BorderLayout.NORTH);
        authenticationPanel.add(authPanel, BorderLayout.CENTER);
        authenticationPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Authentication "),
            new EmptyBorder(0, 5, 0, 10)));

        // Tablespace section
        JLabel defaultLabel = new JLabel("Default:");
        defaultTablespaceBox = new AutoCompleteComboBox();
        JLabel tempLabel = new JLabel("Temporary:");
        tempTablespaceBox = new AutoCompleteComboBox();
        JComponent[] tablespaceLabels = {defaultLabel, tempLabel};
        JComponent[] tablespaceFields = {defaultTablespaceBox, tempTablespaceBox};
        TwoColumnPanel tablespaceTCP = new TwoColumnPanel(tablespaceLabels, tablespaceFields, new Dimension(120, 20),
            null);
        tablespaceTCP.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Tablespaces "),
            new EmptyBorder(10, 5, 10, 10)));

        // Status section
        final JPanel statusPanel = new JPanel(new GridLayout(1, 2));
        statusPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Status "),
            new EmptyBorder(10, 5, 10, 10)));
        lockedRadio = new JRadioButton("Locked", true);
        unlockedRadio = new JRadioButton("Unlocked");
        statusPanel.add(lockedRadio);
        statusPanel.add(unlockedRadio);
        ButtonGroup statusBG = new ButtonGroup();
        statusBG.add(lockedRadio);
        statusBG.add(unlockedRadio);

        // bottom buttons -- object permissions and Legend
        JButton objPermButton = new JButton("Object Permissions");
        objPermButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // Without a loaded account there is no name to look up, so the click is ignored.
                if ( user != null ) {
                    String name = user.name;
                    // Passes the login user from dbContext together with the edited account's
                    // name, so the dialog works on the edited account's object permissions.
                    ObjectCategoryPermissionsDialog panel = new ObjectCategoryPermissionsDialog(session, 6, dbContext, connection,
                        dbContext.getUserName(), name, 0);
                    panel.show();
                }
            }
        });
        JButton legendButton = new JButton("Legend");
        legendButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                LegendDialog dialog = new LegendDialog(session, false);
                dialog.show();
            }
        });
        // The legend button sits on the left and the permissions button on the right, each in its
        // own FlowLayout panel placed at the west or east edge.
        JPanel buttonPanel = new JPanel(new BorderLayout());
        JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rightButtonPanel.add(objPermButton);
        leftButtonPanel.add(legendButton);
        buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
        buttonPanel.add(rightButtonPanel, BorderLayout.EAST);
        // final assembly
        JPanel mainP = new JPanel(new BorderLayout());
        mainP.add(tablespaceTCP, BorderLayout.NORTH);
        mainP.add(statusPanel, BorderLayout.CENTER);
        mainP.add(buttonPanel, BorderLayout.SOUTH);
        // The three sections fill north, center and south, so the authentication cards in the
        // center take any extra height.
        tabPanels[0].add(nameTCP, BorderLayout.NORTH);
        tabPanels[0].add(authenticationPanel, BorderLayout.CENTER);
        tabPanels[0].add(mainP, BorderLayout.SOUTH);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    } // createGeneralTab()

    /**
     * Builds the Role tab: a single-selection table over GrantedRoleTableModel, with icon-button
     * cells in columns 1 and 2. The model starts empty and populateUser fills it.
     */
    private void createRoleTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");
        roleTableModel = new GrantedRoleTableModel(null);
        roleTable = new EditableGridTable(roleTableModel);
        roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // WITH GRANT
        ImageIcon[] icons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"),
            IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] ricons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"),
            IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
        // Covers columns 1 and 2 only, so column 0 keeps the table's default editor and renderer.
        // Column 1 builds its buttons with 3 as the first argument and column 2 with 2, while both
        // share the same three icon arrays.
        for ( int n = 1; n < 3; n++ ) {
            int len = 3;
            if ( n == 2 ) {
                len = 2;
            }
            RotatingIconButton rib = new RotatingIconButton(len, 0, icons, ricons); //default = no
            TableColumn col0 = roleTable.getColumnModel().getColumn(n);
            col0.setCellEditor(new KeyAwareCellEditor(roleTable, rib));
            // The renderer gets its own button instance rather than sharing the editor's. Swing
            // reuses a renderer component to paint every cell, so a shared instance would let
            // painting change the cell being edited.
            RotatingIconButton rendererButton = new RotatingIconButton(len, 0, icons, ricons);
            col0.setCellRenderer(new ColoredCellRenderer(rendererButton));
        }

        JScrollPane jsp = new JScrollPane(roleTable);
        jsp.getViewport().setBackground(Color.white);
        tabPanels[1].add(jsp, BorderLayout.CENTER);
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    } // createRoleTab()

    /**
     * Builds the System tab the same way as the Role tab, but only column 1 gets the icon-button
     * editor and renderer, both built with 3 as the first argument.
     */
    private void createSystemTab() {
        tabPanels[2] = new JPanel(new BorderLayout());
        tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");
        systemTableModel = new SystemPrivilegeTableModel(null);
        systemTable = new EditableGridTable(systemTableModel);
        systemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // WITH GRANT
        ImageIcon[] icons = {IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"),
            IconLoader.getIcon("DIALOG_GRANTGRANT")};
        ImageIcon[] ricons = {IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"),
            IconLoader.getIcon("DIALOG_GRANTGRANT_MOD")};
        for ( int n = 1; n < 2; n++ ) {
            RotatingIconButton rib = new RotatingIconButton(3, 0, icons, ricons); // default = no
            TableColumn col0 = systemTable.getColumnModel().getColumn(n);
            col0.setCellEditor(new KeyAwareCellEditor(systemTable, rib));
            RotatingIconButton rendererButton = new RotatingIconButton(3, 0, icons, ricons);
            col0.setCellRenderer(new ColoredCellRenderer(rendererButton));
        }

        JScrollPane jsp = new JScrollPane(systemTable);
        jsp.getViewport().setBackground(Color.white);
        tabPanels[2].add(jsp, BorderLayout.CENTER);
        tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
    } // createSystemTab()

    /**
     * Builds the Quota tab: a single-selection quota table with combo-box editors in columns 2 and
     * 3, and the hidden UNLIMITED TABLESPACE notice above it.
     */
    private void createQuotaTab() {
        tabPanels[3] = new JPanel(new BorderLayout());
        tabIcons[3] = IconLoader.getIcon("TAB_QUOTA");
        quotaTableModel = new TablespaceQuotaModel(null);
        quotaTable = new EditableGridTable(quotaTableModel);
        quotaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // column 2 = comboboxes
        String[] list = {"<none>", "Unlimited"};
        AutoCompleteComboBox cb0 = new AutoCompleteComboBox(list, false);
        KeyAwareCellEditor tce = new KeyAwareCellEditor(quotaTable, cb0);
        TableColumn col0 = quotaTable.getColumnModel().getColumn(2);
        col0.setCellEditor(tce);

        // for quota size
        String[] sizeUnits = {"K Bytes", "M Bytes"};
        AutoCompleteComboBox sizeUnitBox = new AutoCompleteComboBox(sizeUnits, true);
        tce = new KeyAwareCellEditor(quotaTable, sizeUnitBox);
        col0 = quotaTable.getColumnModel().getColumn(3);
        col0.setCellEditor(tce);
        JScrollPane jsp = new JScrollPane(quotaTable);
        jsp.getViewport().setBackground(Color.white);
        // dynamic label
        unlimitedLabel.setVisible(false);
        JPanel jlP = new JPanel(new BorderLayout());
        jlP.add(unlimitedLabel);
        jlP.setBorder(new EmptyBorder(5, 0, 5, 0));
        quotaPanel.add(jlP, BorderLayout.NORTH);
        quotaPanel.add(jsp, BorderLayout.CENTER);
        tabPanels[3].add(quotaPanel, BorderLayout.CENTER);
        tabPanels[3].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    // ----------------- populate and disable fields ---------------------
    private void populateUser(UserAccountInfo user) {
        // Runs one query per section and merges the user's own grants into full server listings.
        // Each table gets a row for every listed tablespace, role or privilege, matched with the
        // user's grant, or null where the user has none. A null user returns at once, so no lists
        // or tables are filled.
        if ( user == null ) {
            return;
        }

        // One timer is restarted around each query. Each logElapsed call records that query's time
        // under a fixed label, and the timer passes traceEnabled on.
        PerformanceTimer timer = new PerformanceTimer(traceEnabled);
        timer.start();

        ArrayList profileQuery = ProfileQueries.listProfiles(dbContext, connection);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractServerProfile.getServerProfiles()");
        // Profile labels are appended in query order. Nothing here clears profileBox or the
        // tablespace boxes first.
        for ( int n = 0; n < profileQuery.size(); n++ ) {
            String name = ((OraProfileInfo) profileQuery.get(n)).label;
            profileBox.addItem(name);
        }

        // get quotas
        timer.start();
        ArrayList quotaQuery = TablespaceQuotaReader.loadTablespaceQuotas(dbContext, connection, user.name);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractQuotaPermission.getQuotaPrivileges()");
        // Quotas are keyed by tablespace name, so the tablespace loop below can match them in one
        // lookup. If two entries share a name, the later one replaces the earlier.
        HashMap h = new HashMap();
        for ( int n = 0; n < quotaQuery.size(); n++ ) {
            TablespaceQuota item = (TablespaceQuota) quotaQuery.get(n);
            h.put(item.objectName, item);
        }
        ArrayList tablespaces = new ArrayList();
        timer.start();
        tablespaces = MetadataLister.getRowNames(dbContext, connection);
        timer.stop();
        timer.logElapsed("SecurityManager :: ConnectionMetaData.getTablespaces()");
        ArrayList tsRows = new ArrayList();
        // Each tablespace is added to both combo boxes and becomes one quota row. For example,
        // with tablespaces USERS and TEMP and a quota only on USERS, two rows are built and the
        // TEMP row gets a null quota.
        for ( int p = 0; p < tablespaces.size(); p++ ) {
            String tablespace = (String) tablespaces.get(p);
            defaultTablespaceBox.addItem(tablespace);
            tempTablespaceBox.addItem(tablespace);
            TablespaceQuota value = (TablespaceQuota) h.get(tablespace);
            tsRows.add(new QuotaEntry(tablespace, value, "Bytes", "K Bytes"));
        }
        quotaTableModel.setRows(tsRows);
        quotaTableModel.fireTableDataChanged();
        // select some defaults
        try {
            defaultTablespaceBox.selectByText("USERS");
            tempTablespaceBox.selectByText("TEMP");
        } catch ( Exception e ) {
        }

        // roles ---------------------------------------------------------------
        ArrayList rolePrivs = new ArrayList();
        TreeMap privMap = new TreeMap();
        // With a null user name no memberships are fetched, so every role row is built with a null
        // membership.
        if ( user.name != null ) {
            timer.start();
            rolePrivs = RoleMembersFetcher.fetchRoleMembers(dbContext, connection, dbContext.getUserName(), user.name);
            timer.stop();
            timer.logElapsed("SecurityManager :: ExtractServerRoleMembership.getRoleMemberships()");
            for ( int n = 0; n < rolePrivs.size(); n++ ) {
                RoleMembership item = (RoleMembership) rolePrivs.get(n);
                // Memberships are keyed by schemaName in a TreeMap, so each role from the server
                // listing below can find its membership by name. A duplicate name keeps the last
                // membership.
                privMap.put(item.schemaName, item);
            }
        }
        timer.start();
        ArrayList roleQuery = PrincipalLoader.listPrincipals(dbContext, connection);
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractServerRole.getServerRoles()");
        ArrayList roleRows = new ArrayList();
        // One row per role the server lists. A membership whose name is not in that listing gets
        // no row.
        for ( Iterator it = roleQuery.iterator(); it.hasNext(); ) {
            RoleInfo info = (RoleInfo) it.next();
            RoleMembership priv = (RoleMembership) privMap.get(info.name);
            roleRows.add(new RoleGrantEntry(user.name, info.name, priv));
        }
        roleTableModel.loadRows(roleRows);
        roleTableModel.fireTableDataChanged();

        // ---------------- SYSTEM ---------------------------------------------
        ArrayList systemQuery = new ArrayList();
        // Maps privilege type to the user's own grant, so each row of the full privilege list
        // below can be matched in one lookup.
        HashMap heldPrivileges = new HashMap();
        // As with roles, a null user name leaves heldPrivileges empty, so no system privilege
        // appears as held.
        if ( user.name != null ) {
            timer.start();
            systemQuery = SystemPrivilegeQueries.queryPrivileges(dbContext, connection, "", dbContext.getOwnerName(
                        connection), user.name);
            timer.stop();
            timer.logElapsed("SecurityManager :: ExtractSystemPermission.getSystemPrivileges()");
            for ( int n = 0; n < systemQuery.size(); n++ ) {
                ColumnInfo item = (ColumnInfo) systemQuery.get(n);
                heldPrivileges.put(item.type, item);
            }
        }
        // privileges to table
        timer.start();
        // The full privilege catalogue, separate from the user's grants gathered above. Every
        // catalogue entry becomes a row, holding the user's grant or null.
        systemQuery = SystemPrivilegeQueries.builtinPrivileges(dbContext, dbContext.getOwnerName(connection));
        timer.stop();
        timer.logElapsed("SecurityManager :: ExtractSystemPermission.getAllSystemPrivileges()");
        ArrayList systemPrivsRows = new ArrayList();
        for ( int p = 0; p < systemQuery.size(); p++ ) {
            ColumnInfo permQuery = (ColumnInfo) systemQuery.get(p);
            ColumnInfo info = (ColumnInfo) heldPrivileges.get(permQuery.type);
            SystemPrivilegeRow privilegeRow = new SystemPrivilegeRow(user.name, permQuery.type, info);
            systemPrivsRows.add(privilegeRow);
            // Checking type for null first keeps the equals call from throwing on an untyped
            // entry. A built PropertyChangeEvent carries the row status to updateUnlimitedLabel,
            // which reads only the new value.
            if ( permQuery.type != null && permQuery.type.equals("UNLIMITED TABLESPACE") && privilegeRow.status > 0 ) {
                updateUnlimitedLabel(new PropertyChangeEvent(this, "UNLIMITED TABLESPACE", new Integer(-1000),
                        new Integer(privilegeRow.status)));
            }
        }
        systemTableModel.setRows(systemPrivsRows);
        systemTableModel.fireTableDataChanged();
    } // populateUser()

    /**
     * Shows the notice when the event's new value is above zero and hides it otherwise. For
     * example, status 1 shows it and 0 hides it. The new value must be an Integer or the cast
     * throws. doLayout makes the quota tab lay out again, giving the table the space the notice
     * frees or takes.
     */
    private void updateUnlimitedLabel(PropertyChangeEvent event) {
        Integer val = (Integer) event.getNewValue();
        unlimitedLabel.setVisible((val.intValue() > 0));
        tabPanels[3].doLayout();
    }

    /**
     * Makes the whole panel view-only. The model flags block cell edits in all three tables, and
     * the listed components are switched off through disableComponents.
     */
    private void disableFields() {
        roleTableModel.canEdit = false;
        systemTableModel.canEdit = false;
        quotaTableModel.editable = false;
        JComponent[] allComponents = {nameField, profileBox, authBox, passwordField, confirmPasswordField,
            expiredCheckBox, fixedDnRadio, anyDnRadio, commonNameField, countryBox, organizationField,
            localityField, stateField, unitField, externalNameField, defaultTablespaceBox, tempTablespaceBox,
            lockedRadio, unlockedRadio};
        disableComponents(allComponents);
    }

    /**
     * Text fields, including the JPasswordField subclass, are made non-editable rather than
     * disabled, so their text stays readable and selectable. Every other component is disabled,
     * and null entries are skipped.
     */
    private static void disableComponents(final JComponent[] components) {
        for ( int n = 0; n < components.length; n++ ) {
            if ( components[n] != null ) {
                if ( components[n] instanceof JTextField ) {
                    ((JTextField) components[n]).setEditable(false);
                } else {
                    components[n].setEnabled(false);
                }
            }
        }
    }

    /**
     * These static getters take the panel as a parameter and return its live components, not
     * copies, so a caller's changes appear in the panel.
     */
    public static JRadioButton getFixedDnRadio(final UserEditPanel parent) {
        return parent.fixedDnRadio;
    }

    public static JRadioButton getAnyDnRadio(final UserEditPanel parent) {
        return parent.anyDnRadio;
    }

    public static JTextField getCommonNameField(final UserEditPanel parent) {
        return parent.commonNameField;
    }

    public static AutoCompleteComboBox getCountryBox(final UserEditPanel parent) {
        return parent.countryBox;
    }

    public static JTextField getOrganizationField(final UserEditPanel parent) {
        return parent.organizationField;
    }

    public static JTextField getLocalityField(final UserEditPanel parent) {
        return parent.localityField;
    }

    public static JTextField getStateField(final UserEditPanel parent) {
        return parent.stateField;
    }

    public static JTextField getUnitField(final UserEditPanel parent) {
        return parent.unitField;
    }    

    public static JTextField getExternalNameField(final UserEditPanel parent) {
        return parent.externalNameField;
    }   

    public static AutoCompleteComboBox getAuthBox(final UserEditPanel parent) {
        return parent.authBox;
    }

    /**
     * Returns null until loadUser has been called on this panel.
     */
    public static UserAccountInfo getUser(final UserEditPanel parent) {
        return parent.user;
    }

    public static MainFrame getSession(final UserEditPanel parent) {
        return parent.session;
    }

    public static ServerProfile getDbContext(final UserEditPanel parent) {
        return parent.dbContext;
    }

    /**
     * Returns the same connection that populateUser and the Object Permissions dialog use.
     */
    public static Connection getConnection(final UserEditPanel parent) {
        return parent.connection;
    }
}
