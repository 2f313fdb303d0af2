/*
 * Shows a tabbed dialog that creates, alters or shows a database user account, and turns the edits
 * into a SQL script. The constructor runs three steps in a fixed order: buildLayout creates the
 * four tab panels and their controls, loadData fills the combo boxes and the role, privilege and
 * quota tables from the connection, and populate copies the given user into the controls. The mode
 * value then picks the behaviour: 1 puts a placeholder name in the field, 2 locks the name field,
 * and 3 disables every control. buildResult reads the controls into a fresh UserAccountInfo and
 * checks the name and password. It then joins the create or alter statement, the grant, default
 * role and quota statements into one script, using statementSeparator between them. The privilege
 * table model calls propertyChange when its status changes, which shows or hides the UNLIMITED
 * TABLESPACE notice on the Quota tab.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Dialog for creating, altering, or viewing a user. Combines general
 * settings, role membership, system privileges, and tablespace quotas.
 */
public final class OraUserDialog extends DialogBase implements
        PropertyChangeListener {
    /**
     * Tab order shared by tabPanels and tabIcons: index 0 General, 1 Role, 2 System, 3 Quota. The
     * length of this array is the tab count that getTabCount returns.
     */
    private static final String[] TAB_TITLES = { "General", "Role", "System",
            "Quota" };

    /** Authentication method options. */
    private static final String[] AUTH_MODES = { "Password", "External",
            "Global" };

    /**
     * One panel per tab, filled by the build*Tab methods at the index of its title; it stays null
     * until buildLayout runs.
     */
    private JPanel[] tabPanels = null;

    /**
     * Icons in the same order as tabPanels, loaded by name from IconLoader as each tab is built.
     */
    private Icon[] tabIcons = null;

    /**
     * Its text becomes the user name in applyFields; it is not editable in mode 2 and disabled in
     * mode 3.
     */
    private JTextField nameField;

    /**
     * Holds the profile labels loaded in loadData; populate selects the user's profile by its
     * text.
     */
    private AutoCompleteComboBox profileBox;

    /**
     * Its items are the AUTH_MODES strings, which also serve as card names for the authentication
     * cards and as the text populate selects.
     */
    private AutoCompleteComboBox authBox;

    private JLabel passwordLabel;

    private JPasswordField passwordField;

    private JPasswordField confirmField;

    /**
     * When checked, buildResult skips the password checks and applyFields stamps passwordExpire
     * with the current time.
     */
    private JCheckBox expireNowBox;

    /**
     * Selected at start; while it is selected, the CN, country, organization, locality, state and
     * unit fields make up the global name.
     */
    private JRadioButton x500FixedRadio;

    /**
     * While selected, the text of distinguishedNameField is used as the global name unchanged.
     */
    private JRadioButton anyX500Radio;

    private JTextField commonNameField;

    private AutoCompleteComboBox countryBox;

    private JTextField organizationField;

    private JTextField localityField;

    private JTextField stateField;

    private JTextField unitField;

    /**
     * Enabled only while anyX500Radio is selected; populate also shows an existing GLOBAL user's
     * stored name here.
     */
    private JTextField distinguishedNameField;

    /**
     * Filled with every tablespace name in loadData, which then tries to preselect USERS.
     */
    private AutoCompleteComboBox defaultTablespaceBox;

    /**
     * Filled with the same tablespace names as the default box, with TEMP tried as the
     * preselection.
     */
    private AutoCompleteComboBox tempTablespaceBox;

    /**
     * Selected at start, so a new user is locked unless the user changes it; applyFields turns
     * this choice into a timestamp or null.
     */
    private JRadioButton lockedRadio;

    private JRadioButton unlockedRadio;

    /**
     * One row per principal from PrincipalLoader, each paired with the user's existing membership,
     * if any.
     */
    private GrantedRoleTableModel roleModel;

    private EditableGridTable roleTable;

    /**
     * One row per built-in privilege; the dialog listens to it so that the UNLIMITED TABLESPACE
     * status drives the quota notice.
     */
    private SystemPrivilegeTableModel securityModel;

    private EditableGridTable securityTable;

    /**
     * One row per tablespace, holding the user's current quota on it or none.
     */
    private TablespaceQuotaModel quotaModel;

    private EditableGridTable quotaTable;

    /**
     * Created with the field, so it exists before buildQuotaTab adds the notice and the table to
     * it.
     */
    private JPanel quotaPanel = new JPanel(new BorderLayout());

    /**
     * Hidden by buildQuotaTab and shown by propertyChange only while the UNLIMITED TABLESPACE row
     * has a positive status.
     */
    private JLabel unlimitedLabel = new JLabel(
            "UNLIMITED TABLESPACE privilege has been granted to this user.");

    /**
     * The account passed in. In mode 2 buildResult passes it to getAlterSql as the old state, and
     * the object permissions button reads its name.
     */
    private UserAccountInfo user = null;

    /** Original user name. */
    public String originalName = null;

    /** Option passed to the alter script builders. */
    public int mode6;

    /**
     * Schema passed to the constructor; used for the role membership query and the object
     * permissions dialog.
     */
    private String owner;

    /**
     * Creates the user dialog.
     */
    public OraUserDialog(Frame parent, ServerProfile session, Connection conn,
            String schema, UserAccountInfo user, int mode) {
        // Opens a 525 by 620 dialog titled User; the mode given here is the one the later mode
        // checks read.
        super(parent, "User", 525, 620, session, conn, mode);
        this.user = user;
        this.owner = schema;

        // Must run before loadData and populate, because both fill the combo boxes and table
        // models created here.
        buildLayout();
        if (this.user != null) {
            // Taken before loadData, which uses this name to fetch quotas, roles and privileges;
            // with no user it stays null and the role and privilege lookups are skipped.
            originalName = this.user.name;
        }
        // Passed to the role and privilege transition builders in buildResult.
        this.mode6 = 0;
        // Fills the lists before populate, so that populate's selectByText calls can find the
        // user's tablespaces and profile.
        loadData();
        populate(this.user);

        // Mode 1 is create, 2 is alter and 3 is view only; any other value leaves every control
        // editable.
        if (this.mode == 1) {
            // A new user has no name yet, so the field starts with a placeholder the user must
            // overwrite.
            nameField.setText("<NEW_USER_NAME>");
        } else if (this.mode == 3) {
            // Runs after populate, so the disabled controls still show the loaded values.
            setReadOnly();
        } else if (this.mode == 2) {
            // In alter mode the name stays fixed, but it is still read into the new user object by
            // applyFields.
            nameField.setEditable(false);
        }
    }

    /**
     * Builds the dialog layout.
     */
    @Override
    public final void buildLayout() {
        // Both arrays are sized from TAB_TITLES, so adding a title needs a matching build step for
        // its index.
        tabPanels = new JPanel[TAB_TITLES.length];
        tabIcons = new Icon[TAB_TITLES.length];

        tabPanels[0] = new JPanel();
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        buildGeneralTab();
        buildRoleTab();
        buildSecurityTab();
        buildQuotaTab();

        // Called only after all four tab panels and icons are filled.
        super.buildLayout();
        setInitialFocus(nameField);
    }

    /**
     * Builds the General tab (settings, authentication, status).
     */
    private void buildGeneralTab() {
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        // Name and Profile at top.
        JLabel nameLabel = new JLabel("Name:");

        nameField = new JTextField();

        JLabel profileLabel = new JLabel("Profile:");

        profileBox = new AutoCompleteComboBox();

        // Authentication and X.500 subfields.
        JLabel authLabel = new JLabel("Authentication:");

        authBox = new AutoCompleteComboBox(AUTH_MODES, true);

        // Password authentication state shown first.
        passwordLabel = new JLabel("Enter Password:");

        passwordField = new JPasswordField();

        JLabel confirmLabel = new JLabel("Confirm Password:");

        confirmField = new JPasswordField();

        expireNowBox = new JCheckBox("Expire Password Now");

        // Puts the checkbox text on the left, so it lines up with the labels in the password
        // column.
        expireNowBox.setHorizontalTextPosition(SwingConstants.LEFT);

        commonNameField = new JTextField();

        // Starts empty, and no items are added to it here; an empty or null selection adds no C=
        // part to the built name.
        countryBox = new AutoCompleteComboBox(false);

        organizationField = new JTextField();

        localityField = new JTextField();

        stateField = new JTextField();

        unitField = new JTextField();

        distinguishedNameField = new JTextField();

        x500FixedRadio = new JRadioButton(
                "X.500 Distinguished Name (Fixed Attributes)", true);

        anyX500Radio = new JRadioButton("Any X.500 Distinguished Name", false);

        // Makes the two X.500 choices mutually exclusive, so exactly one of them drives the
        // listener below.
        ButtonGroup x500Group = new ButtonGroup();

        x500Group.add(x500FixedRadio);

        x500Group.add(anyX500Radio);

        // Keeps exactly one group of global name inputs enabled: the six fixed-attribute fields
        // follow the fixed radio, and the distinguished name field follows the other radio.
        ItemListener x500Listener = new ItemListener() {

            /**
             * Enables or disables Global field groups.
             */
            public final void itemStateChanged(ItemEvent e) {
                boolean fixed = x500FixedRadio.isSelected();
                boolean any = anyX500Radio.isSelected();

                commonNameField.setEnabled(fixed);
                countryBox.setEnabled(fixed);

                organizationField.setEnabled(fixed);

                localityField.setEnabled(fixed);

                stateField.setEnabled(fixed);

                unitField.setEnabled(fixed);

                distinguishedNameField.setEnabled(any);
            }
        };

        anyX500Radio.addItemListener(x500Listener);
        x500FixedRadio.addItemListener(x500Listener);
        // Called once with a null event to set the starting state, since the listener ignores its
        // event: fixed fields enabled, distinguished name field disabled.
        x500Listener.itemStateChanged(null);

        // Name section.
        JComponent[] nameLabels = { nameLabel, profileLabel };
        JComponent[] nameFields = { nameField, profileBox };

        // Lays out the label and field arrays side by side with a 120 by 20 cell size.
        TwoColumnPanel namePanelInner = new TwoColumnPanel(nameLabels,
                nameFields, new Dimension(120, 20), null);

        JPanel namePanel = namePanelInner;
        namePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(
                EtchedBorder.LOWERED), " Name "), new EmptyBorder(0, 10, 5, 10)));

        JComponent[] authLabels = { authLabel };
        JComponent[] authFields = { authBox };

        TwoColumnPanel authHeaderPanel = new TwoColumnPanel(authLabels,
                authFields, new Dimension(120, 20), null);

        // Rows alternate between labels and their fields; the all-null third row is a spacer
        // between the two groups of three.
        JComponent[][] x500Matrix = {
                { new JLabel("Common Name:"), new JLabel("Country:"),
                        new JLabel("Organization:") },
                { commonNameField, countryBox, organizationField },
                { null, null, null },
                { new JLabel("Locality:"), new JLabel("State:"),
                        new JLabel("Unit:") },
                { localityField, stateField, unitField } };

        // One size per matrix row; the third entry, 10 by 20, is the height of the spacer row.
        Dimension[] x500Sizes = { new Dimension(80, 20),
                new Dimension(100, 20), new Dimension(10, 20),
                new Dimension(80, 20), new Dimension(100, 20) };

        ColumnGridPanel x500Grid = new ColumnGridPanel(x500Matrix, x500Sizes);

        JPanel x500DnRow = new JPanel(new BorderLayout());

        // The blank label indents the distinguished name field under its radio button.
        x500DnRow.add(new JLabel("   "), BorderLayout.WEST);

        x500DnRow.add(distinguishedNameField, BorderLayout.CENTER);

        JComponent[] x500Items = { x500FixedRadio, x500Grid, anyX500Radio,
                x500DnRow };
        ComponentGrid x500PanelInner = new ComponentGrid(x500Items);

        JComponent[] passwordLabels = { passwordLabel, confirmLabel,
                expireNowBox };
        // The empty label fills the field slot beside the checkbox, so both arrays have three
        // entries.
        JComponent[] passwordFields = { passwordField, confirmField,
                new JLabel() };

        TwoColumnPanel passwordPanelInner = new TwoColumnPanel(passwordLabels,
                passwordFields, new Dimension(140, 20), null);

        JPanel passwordPanel = passwordPanelInner;

        JPanel extPanel = new JPanel(new BorderLayout());

        extPanel.add(new JLabel(
                "Password authenticated by the operating system."),
                BorderLayout.NORTH);

        // Place each authentication mode in its own card.
        final JPanel authCards = new JPanel(new CardLayout());
        // Each card is named by its AUTH_MODES string, so the selected item of authBox can be
        // passed straight to CardLayout.show.
        authCards.add(AUTH_MODES[0], passwordPanel);
        authCards.add(AUTH_MODES[1], extPanel);
        authCards.add(AUTH_MODES[2], x500PanelInner);

        ((CardLayout) authCards.getLayout()).show(authCards, AUTH_MODES[0]);

        // Shows the card whose name equals the selected item; this works only while the combo
        // items and the card names are the same strings.
        authBox.addItemListener(new ItemListener() {

            /**
             * Switches the authentication-mode card.
             */
            public final void itemStateChanged(ItemEvent e) {
                String mode = (String) authBox.getSelectedItem();

                ((CardLayout) authCards.getLayout()).show(authCards, mode);
            }
        });

        JPanel authPanel = new JPanel(new BorderLayout());
        authPanel.add(authHeaderPanel, BorderLayout.NORTH);
        authPanel.add(authCards, BorderLayout.CENTER);
        authPanel.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED),
                " Authentication "), new EmptyBorder(0, 5, 0, 10)));

        // Tablespace selection section.
        JLabel defaultLabel = new JLabel("Default:");

        defaultTablespaceBox = new AutoCompleteComboBox();

        JLabel tempLabel = new JLabel("Temporary:");

        tempTablespaceBox = new AutoCompleteComboBox();

        JComponent[] tsLabels = { defaultLabel, tempLabel };
        JComponent[] tsFields = { defaultTablespaceBox, tempTablespaceBox };

        TwoColumnPanel tablespacePanelInner = new TwoColumnPanel(tsLabels,
                tsFields, new Dimension(120, 20), null);

        JPanel tablespacePanel = tablespacePanelInner;

        tablespacePanel.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED), " Tablespaces "),
                new EmptyBorder(10, 5, 10, 10)));

        // Account status selection
        JPanel statusPanel = new JPanel(new GridLayout(1, 2));

        statusPanel.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED), " Status "),
                new EmptyBorder(10, 5, 10, 10)));

        // Locked is the starting status; populate changes it only for an existing user whose
        // accountLocked is null.
        lockedRadio = new JRadioButton("Locked", true);

        unlockedRadio = new JRadioButton("Unlocked");

        statusPanel.add(lockedRadio);
        statusPanel.add(unlockedRadio);

        ButtonGroup statusGroup = new ButtonGroup();

        statusGroup.add(lockedRadio);
        statusGroup.add(unlockedRadio);

        JButton objectPermButton = new JButton("Object Permissions");

        // Uses the loaded user's name, not the edited name field; type 5 is passed normally and
        // type 6 in view-only mode 3.
        objectPermButton.addActionListener(new ActionListener() {

            /**
             * Opens the object permissions dialog.
             */
            public final void actionPerformed(ActionEvent e) {
                String username = user.name;
                int type = 5;
                if (mode == 3) {
                    type = 6;
                }

                ObjectCategoryPermissionsDialog panel = new ObjectCategoryPermissionsDialog(
                        OraUserDialog.this, type, dbObject, connection,
                        owner, username, 0);

                panel.show();
            }
        });

        JButton legendButton = new JButton("Legend");

        legendButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                LegendDialog dialog = new LegendDialog(OraUserDialog.this, false);
                dialog.show();
            }
        });

        JPanel buttonRow = new JPanel(new BorderLayout());

        // The permission and legend buttons are added only outside create mode, since the
        // permission action reads user.name of an existing account.
        if (mode != 1) {
            JPanel rightButtonPanel = new JPanel(new FlowLayout(
                    FlowLayout.RIGHT));

            JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            rightButtonPanel.add(objectPermButton);
            leftButtonPanel.add(legendButton);

            buttonRow.add(leftButtonPanel, BorderLayout.WEST);

            buttonRow.add(rightButtonPanel, BorderLayout.EAST);
        }

        // Tablespaces sit above the status radios, with the button row at the bottom of the
        // General tab.
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(tablespacePanel, BorderLayout.NORTH);
        bottomPanel.add(statusPanel, BorderLayout.CENTER);

        bottomPanel.add(buttonRow, BorderLayout.SOUTH);

        tabPanels[0].add(namePanel, BorderLayout.NORTH);
        tabPanels[0].add(authPanel, BorderLayout.CENTER);
        tabPanels[0].add(bottomPanel, BorderLayout.SOUTH);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Builds the Role tab.
     */
    private void buildRoleTab() {
        tabPanels[1] = new JPanel(new BorderLayout());
        tabIcons[1] = IconLoader.getIcon("TAB_ROLEMEMBERSHIP");

        // Starts with no rows; loadData supplies them through loadRows.
        roleModel = new GrantedRoleTableModel(null);

        roleTable = new EditableGridTable(roleModel);

        roleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Icons in the order revoke, grant, grant with grant option; modIcons holds the variant of
        // each for a changed cell.
        ImageIcon[] grantIcons = { IconLoader.getIcon("DIALOG_REVOKE"),
                IconLoader.getIcon("DIALOG_GRANT"),
                IconLoader.getIcon("DIALOG_GRANTGRANT") };

        ImageIcon[] modIcons = {
                IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                IconLoader.getIcon("DIALOG_GRANT_MOD"),
                IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

        // Columns 1 and 2 of the role table get icon buttons: column 1 is built with value 3 and
        // column 2 with value 2.
        for (int i = 1; i < 3; i++) {
            int grantModel = 3;
            if (i == 2) {
                grantModel = 2;
            }

            // Separate button instances serve the editor and the renderer, because a Swing
            // renderer component is reused to paint every cell while the editor holds the cell
            // being edited.
            RotatingIconButton editButton = new RotatingIconButton(grantModel,
                    0, grantIcons, modIcons);

            TableColumn col = roleTable.getColumnModel().getColumn(i);

            col.setCellEditor(new KeyAwareCellEditor(roleTable, editButton));

            RotatingIconButton renderButton = new RotatingIconButton(grantModel,
                    0, grantIcons, modIcons);

            col.setCellRenderer(new ColoredCellRenderer(renderButton));
        }

        JScrollPane scrollPane = new JScrollPane(roleTable);

        // Paints the empty area below the rows white to match the table.
        scrollPane.getViewport().setBackground(Color.white);

        tabPanels[1].add(scrollPane, BorderLayout.CENTER);
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Stops table editing, if any.
     */
    @Override
    public final void stopEditing() {
        // Each table's pending cell edit is committed; null checks let this run before the tabs
        // are built.
        if (securityTable != null) {
            securityTable.stopEditing();
        }

        if (quotaTable != null) {
            quotaTable.stopEditing();
        }

        if (roleTable != null) {
            roleTable.stopEditing();
        }
    }

    /**
     * Shows the unlimited tablespace notice when the new value is positive.
     */
    public final void propertyChange(PropertyChangeEvent e) {
        // Expects an Integer new value; loadData sends the privilege row status, with an old value
        // of -1000 that is not read here.
        Integer status = (Integer) e.getNewValue();
        // Example: status 1 shows the notice, while 0 or any negative value hides it.
        if (status.intValue() > 0) {
            unlimitedLabel.setVisible(true);
        } else {
            unlimitedLabel.setVisible(false);
        }

        // Lays out the Quota tab again, so the notice's space appears or goes away; tabPanels[3]
        // must already exist.
        tabPanels[3].doLayout();
    }

    /**
     * Builds the System Privileges tab.
     */
    private void buildSecurityTab() {
        tabPanels[2] = new JPanel(new BorderLayout());
        tabIcons[2] = IconLoader.getIcon("TAB_SECURITY");

        securityModel = new SystemPrivilegeTableModel(null);

        securityTable = new EditableGridTable(securityModel);

        securityTable
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Change events from the privilege model reach propertyChange, which keeps the quota
        // notice in step with edits to UNLIMITED TABLESPACE.
        securityModel.addChangeListener(this);

        ImageIcon[] grantIcons = { IconLoader.getIcon("DIALOG_REVOKE"),
                IconLoader.getIcon("DIALOG_GRANT"),
                IconLoader.getIcon("DIALOG_GRANTGRANT") };

        ImageIcon[] modIcons = {
                IconLoader.getIcon("DIALOG_REVOKE_MOD"),
                IconLoader.getIcon("DIALOG_GRANT_MOD"),
                IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

        // The loop runs once, so only column 1 of the privilege table gets the icon button editor
        // and renderer, built with value 3.
        for (int i = 1; i < 2; i++) {
            RotatingIconButton editButton = new RotatingIconButton(
                    3, 0, grantIcons, modIcons);

            TableColumn col = securityTable.getColumnModel().getColumn(i);

            col.setCellEditor(new KeyAwareCellEditor(securityTable, editButton));

            RotatingIconButton renderButton = new RotatingIconButton(
                    3, 0, grantIcons, modIcons);

            col.setCellRenderer(new ColoredCellRenderer(renderButton));
        }

        JScrollPane scrollPane = new JScrollPane(securityTable);

        scrollPane.getViewport().setBackground(Color.white);

        tabPanels[2].add(scrollPane, BorderLayout.CENTER);
        tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Builds the Quota tab.
     */
    private void buildQuotaTab() {
        tabPanels[3] = new JPanel(new BorderLayout());
        tabIcons[3] = IconLoader.getIcon("TAB_QUOTA");

        quotaModel = new TablespaceQuotaModel(null);

        quotaTable = new EditableGridTable(quotaModel);

        quotaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Quota amount choices for column 2: no quota or unlimited.
        String[] quotaOptions = { "<none>", "Unlimited" };

        AutoCompleteComboBox comboBox = new AutoCompleteComboBox(quotaOptions,
                false);
        KeyAwareCellEditor editor = new KeyAwareCellEditor(quotaTable, comboBox);

        quotaTable.getColumnModel().getColumn(2).setCellEditor(editor);

        // Unit choices for column 3 of the quota table.
        String[] sizes = { "K Bytes", "M Bytes" };

        AutoCompleteComboBox idBox = new AutoCompleteComboBox(sizes, true);
        KeyAwareCellEditor idEditor = new KeyAwareCellEditor(quotaTable, idBox);

        quotaTable.getColumnModel().getColumn(3).setCellEditor(idEditor);

        JScrollPane scrollPane = new JScrollPane(quotaTable);

        scrollPane.getViewport().setBackground(Color.white);

        // Hidden until loadData or a privilege edit reports a positive UNLIMITED TABLESPACE
        // status.
        unlimitedLabel.setVisible(false);

        JPanel topPanel = new JPanel(new BorderLayout());
        // Added without a constraint, so BorderLayout places it in the centre of topPanel.
        topPanel.add(unlimitedLabel);
        topPanel.setBorder(new EmptyBorder(5, 0, 5, 0));

        quotaPanel.add(topPanel, BorderLayout.NORTH);
        quotaPanel.add(scrollPane, BorderLayout.CENTER);

        tabPanels[3].add(quotaPanel, BorderLayout.CENTER);
        tabPanels[3].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Loads all user data into the dialog.
     */
    private void loadData() {
        // Profile labels are added in the order the query returns them.
        ArrayList profiles = ProfileQueries.listProfiles(dbObject, connection);

        for (int i = 0; i < profiles.size(); i++) {
            OraProfileInfo prof = (OraProfileInfo) profiles.get(i);

            profileBox.addItem(prof.label);
        }

        // Quotas.
        ArrayList quotas = TablespaceQuotaReader.loadTablespaceQuotas(dbObject,
                connection, originalName);

        // Maps tablespace name to the user's quota; if a name appears twice, the later quota
        // replaces the earlier one.
        HashMap quotaMap = new HashMap();

        for (int i = 0; i < quotas.size(); i++) {
            TablespaceQuota q = (TablespaceQuota) quotas.get(i);

            quotaMap.put(q.objectName, q);
        }

        ArrayList quotaRows = new ArrayList();

        // Each tablespace name fills both combo boxes and yields one quota row, whose quota is
        // null when the user has none there.
        ArrayList tsNames = MetadataLister.getRowNames(dbObject,
                connection);

        for (int i = 0; i < tsNames.size(); i++) {
            String ts = (String) tsNames.get(i);
            defaultTablespaceBox.addItem(ts);
            tempTablespaceBox.addItem(ts);

            TablespaceQuota quota = (TablespaceQuota) quotaMap.get(ts);
            quotaRows.add(new QuotaEntry(ts, quota, "Bytes", "K Bytes"));
        }

        quotaModel.setRows(quotaRows);

        // Tries to preselect USERS and TEMP; any exception is swallowed, so a missing name keeps
        // the default selection, and populate later overrides both for an existing user.
        try {
            defaultTablespaceBox.selectByText("USERS");
            tempTablespaceBox.selectByText("TEMP");
        } catch (Exception e) {}

        // Role membership.
        ArrayList roleRows = new ArrayList();
        // Keyed by the schemaName of each membership, which is matched against principal names
        // below; a TreeMap keeps the keys sorted.
        TreeMap roleMap = new TreeMap();

        // Only an existing user has memberships to look up; a new user gets rows with no
        // membership.
        if (originalName != null) {
            ArrayList rolesForUser = RoleMembersFetcher.fetchRoleMembers(
                    dbObject, connection, owner, originalName);

            for (int i = 0; i < rolesForUser.size(); i++) {
                RoleMembership ref = (RoleMembership) rolesForUser.get(i);
                roleMap.put(ref.schemaName, ref);
            }
        }

        // Build table rows from all roles.
        ArrayList<RoleInfo> roleLogins = PrincipalLoader.listPrincipals(dbObject, connection);

        // One row per principal, with a null membership when the user does not hold that role.
        for (RoleInfo l : roleLogins) {
            RoleMembership ref = (RoleMembership) roleMap.get(l.name);
            roleRows.add(new RoleGrantEntry(originalName, l.name, ref));
        }

        roleModel.loadRows(roleRows);

        // Privileges.
        ArrayList privRows = new ArrayList();
        // Maps privilege type to the user's current grant.
        HashMap privMap = new HashMap();

        if (originalName != null) {
            // Fetches the user's current system privileges, passing an empty string and the owner
            // name from dbObject.
            ArrayList userPrivs = SystemPrivilegeQueries.queryPrivileges(
                    dbObject, connection, "", dbObject.getOwnerName(connection),
                    originalName);
            for (int i = 0; i < userPrivs.size(); i++) {
                ColumnInfo p = (ColumnInfo) userPrivs.get(i);
                privMap.put(p.type, p);
            }
        }

        // The full built-in list decides which rows appear; privMap only marks the ones the user
        // already holds.
        ArrayList<ColumnInfo> allPrivs = SystemPrivilegeQueries.builtinPrivileges(
                dbObject, dbObject.getOwnerName(connection));

        for (ColumnInfo p : allPrivs) {
            ColumnInfo userPriv = (ColumnInfo) privMap
                    .get(p.type);

            SystemPrivilegeRow privilegeRow = new SystemPrivilegeRow(
                    originalName, p.type, userPriv);

            privRows.add(privilegeRow);

            // Check for UNLIMITED TABLESPACE.
            if (p.type != null
                    && p.type.equals("UNLIMITED TABLESPACE")) {
                if (privilegeRow.status > 0) {
                    propertyChange(new PropertyChangeEvent(this,
                            "UNLIMITED TABLESPACE", new Integer(-1000),
                            new Integer(privilegeRow.status)));
                }
            }
        }

        // Rows are set after the loop, so the notice is already updated when the table first
        // shows.
        securityModel.setRows(privRows);

    }

    /**
     * Makes all controls read-only for SQL view.
     */
    private void setReadOnly() {
        // The model flags stop cell edits; the components below are disabled separately.
        roleModel.canEdit = false;

        securityModel.canEdit = false;

        quotaModel.editable = false;

        JComponent[] comps = { nameField, profileBox, authBox, passwordField,
                confirmField, expireNowBox, x500FixedRadio, anyX500Radio,
                commonNameField, countryBox, organizationField, localityField,
                stateField, unitField, distinguishedNameField,
                defaultTablespaceBox, tempTablespaceBox, lockedRadio,
                unlockedRadio };

        disableComponents(comps);
    }

    /**
     * Populates dialog components from the supplied object.
     */
    private void populate(UserAccountInfo u) {
        // A null user, as in create mode, leaves the defaults from loadData unchanged.
        if (u == null) {
            return;
        }

        nameField.setText(u.name);

        defaultTablespaceBox.selectByText(u.defaultTablespace);

        tempTablespaceBox.selectByText(u.temporaryTablespace);

        profileBox.selectByText(u.profile);

        // Both password fields get the stored password, so the confirmation check passes unless
        // the user edits one of them.
        passwordField.setText(u.password);

        confirmField.setText(u.password);

        JRadioButton statusButton;
        // Any non-null lock timestamp counts as locked; null counts as unlocked, the reverse of
        // what applyFields writes.
        if (u.accountLocked == null) {
            statusButton = unlockedRadio;
        } else {
            statusButton = lockedRadio;
        }

        statusButton.setSelected(true);

        statusButton.setSelected(true);
        // The expire box always starts unchecked, whatever passwordExpire holds.
        expireNowBox.setSelected(false);

        // A GLOBAL user's stored name is shown in the free-form field, because it is not split
        // back into CN, OU and the other parts; authType must not be null here.
        if (u.authType.equals("GLOBAL")) {
            authBox.selectByText("Global");
            anyX500Radio.setSelected(true);
            distinguishedNameField.setText(u.globalName);
        } else {
            String mode;
            if (u.authType.equals("EXTERNAL")) {
                mode = "External";
            } else if (u.authType.equals("PASSWORD")
                    || u.authType.equals("ANONYMOUS")) {
                mode = "Password";
            } else {
                // An unknown auth type leaves authBox on its current item, which after
                // construction is the first one.
                return;
            }

            authBox.selectByText(mode);
        }
    }

    /**
     * Applies dialog fields to the supplied user.
     */
    private void applyFields(UserAccountInfo u) {
        if (u == null) {
            return;
        }

        // The name field is read as typed, including the placeholder when a new user leaves it
        // unchanged.
        u.name = nameField.getText();
        u.defaultTablespace = (String) defaultTablespaceBox.getSelectedItem();
        u.temporaryTablespace = (String) tempTablespaceBox.getSelectedItem();
        u.profile = (String) profileBox.getSelectedItem();
        u.password = new String(passwordField.getPassword());
        // A locked account gets the current time as its lock timestamp and an unlocked one gets
        // null.
        u.accountLocked = lockedRadio.isSelected() ? new Timestamp(
                System.currentTimeMillis()) : null;
        u.passwordExpire = expireNowBox.isSelected() ? new Timestamp(
                System.currentTimeMillis()) : null;

        String auth = (String) authBox.getSelectedItem();

        // Global maps to GLOBAL, and the name comes either from the free-form field or from the
        // fixed parts.
        if (auth.equals("Global")) {
            u.authType = "GLOBAL";
            if (anyX500Radio.isSelected()) {
                u.globalName = distinguishedNameField.getText();
            } else {
                // Non-empty parts are joined with a comma and a space in the order CN, OU, O, L,
                // ST, C; for example CN "admin", unit "Sales" and country "US" give "CN=admin,
                // OU=Sales, C=US".
                String s = "";

                if (commonNameField.getText().length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "CN=" + commonNameField.getText();
                }
                if (unitField.getText().length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "OU=" + unitField.getText();
                }
                if (organizationField.getText().length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "O=" + organizationField.getText();
                }
                if (localityField.getText().length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "L=" + localityField.getText();
                }
                if (stateField.getText().length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "ST=" + stateField.getText();
                }

                // A null country selection is treated as empty, so no C= part is added.
                String c = (String) countryBox.getSelectedItem();
                if (c == null) {
                    c = "";
                }

                if (c.length() > 0) {
                    if (s.length() > 0) {
                        s += ", ";
                    }
                    s += "C=" + (String) countryBox.getSelectedItem();
                }

                u.globalName = s;
            }
        } else {
            // Any other choice returns without setting authType, leaving the value the
            // UserAccountInfo constructor gave it.
            if (auth.equals("External")) {
                u.authType = "EXTERNAL";
            } else if (auth.equals("Password")) {
                u.authType = "PASSWORD";
            } else {
                return;
            }
        }
    }

    /**
     * Builds the SQL result for create/alter.
     */
    @Override
    public final FieldSpec buildResult() {
        // Set when any table has changes or the script ends up non-empty; it decides between a
        // script result and a no-change result.
        boolean change = false;
        // A fresh object with an empty name, filled only from the dialog controls; the loaded user
        // stays untouched as the old state.
        UserAccountInfo u = new UserAccountInfo("");
        applyFields(u);

        ArrayList quotas = new ArrayList();

        // Each split returns two lists: the code treats a non-empty list 0 as a change, and in
        // mode 2 pairs item i of list 0 with item i of list 1 as old and new.
        ArrayList[] roleChanges = roleModel.partitionRows();

        ArrayList[] privChanges = securityModel.splitRows();

        ArrayList[] quotaChanges = quotaModel.getSplitLists();

        FieldSpec result = new FieldSpec();

        // A table counts as changed only when its split returned a non-empty list 0.
        if (roleChanges != null) {
            if (roleChanges[0] != null && roleChanges[0].size() > 0) {
                change = true;
            }
        }

        if (privChanges != null) {
            if (privChanges[0] != null && privChanges[0].size() > 0) {
                change = true;
            }
        }

        if (quotaChanges != null) {
            if (quotaChanges[0] != null && quotaChanges[0].size() > 0) {
                change = true;
            }
        }

        // Validate required field.
        if (u.name.length() == 0) {
            result.kind = 2;
            result.label = "You must specify a user name.";
            result.name = "/* Required: User name */";
            result.index = 0;
            result.component = nameField;
            return result;
        }

        // Check invalid characters.
        if (InputValidator.containsAngleBrackets(u.name)) {
            result.kind = 2;
            result.label = "User name has invalid characters.";
            result.name = "/* Invalid: User name has invalid characters */";
            result.index = 0;
            result.component = nameField;
            return result;
        }

        // Require password confirmation unless expired.
        if (u.authType.equals("PASSWORD")) {
            if (!expireNowBox.isSelected()) {
                String password = new String(passwordField.getPassword());
                String confirm = new String(confirmField.getPassword());
                if (password.length() == 0) {
                    result.kind = 2;
                    result.label = "Password is required.";
                    result.name = "/* Required: Password is required */";
                    result.index = 0;
                    result.component = passwordField;
                    return result;
                }

                // The two fields are compared as strings; for example "abc" against "abd" fails
                // here with passwordField as the focus.
                if (!password.equals(confirm)) {
                    result.kind = 2;
                    result.label = "Password does not equal the password confirmation.";
                    result.name = "/* Invalid password confirmation: Confirm password */";
                    result.index = 0;
                    result.component = passwordField;
                    return result;
                }
            }
        }

        String script = "";

        // Create mode starts with the create statement, and each later part adds the separator,
        // wrapped in newlines, only when the script is already non-empty.
        if (mode == 1) {
            script = UserSqlGenerator.getCreateSql(dbObject, u,
                    statementSeparator, quoteStart, quoteEnd);

            // Each changed role row becomes a grant to the new user, whose name is set on the
            // membership before the script is built.
            if (roleChanges != null) {
                if (roleChanges[0] != null && roleChanges[0].size() > 0) {
                    for (int i = 0; i < roleChanges[1].size(); i++) {
                        RoleGrantEntry l = (RoleGrantEntry) roleChanges[1]
                                .get(i);

                        RoleMembership roleRef = l.toSettings();

                        roleRef.objectName = u.name;

                        if (script.length() > 0) {
                            script += "\n" + statementSeparator + "\n";
                        }

                        script += RoleScriptBuilder.grantRoleScript(dbObject,
                                roleRef, quoteStart, quoteEnd);
                    }

                    // Rows whose membership has a non-zero position and no grant option are listed
                    // as default roles for getDefaultRoleSql.
                    ArrayList defaultRoles = roleModel.getRows();
                    ArrayList roles = new ArrayList();

                    for (int i = 0; i < defaultRoles.size(); i++) {
                        RoleGrantEntry l = (RoleGrantEntry) defaultRoles
                                .get(i);

                        RoleMembership roleRef = l.toSettings();

                        if (roleRef.position != 0) {
                            if (!roleRef.grantOption) {
                                roles.add(roleRef.schemaName);
                            }
                        }
                    }

                    if (script.length() > 0) {
                        script += "\n" + statementSeparator + "\n";
                    }

                    script += UserSqlGenerator.getDefaultRoleSql(
                            dbObject, u, roles, quoteStart, quoteEnd);
                }
            }

            // Each changed privilege row is granted to the new name through its label, passing
            // null as the second argument.
            if (privChanges != null) {
                if (privChanges[0] != null && privChanges[0].size() > 0) {
                    for (int i = 0; i < privChanges[1].size(); i++) {
                        SystemPrivilegeRow p = (SystemPrivilegeRow) privChanges[1]
                                .get(i);

                        ColumnInfo privInfo = p
                                .toPrivilegeInfo();

                        privInfo.label = u.name;

                        if (script.length() > 0) {
                            script += "\n" + statementSeparator + "\n";
                        }

                        script += SystemPrivilegeSqlBuilder.grantStatement(dbObject,
                                null, privInfo, quoteStart, quoteEnd);
                    }
                }
            }

            // Changed quota rows are gathered first and then written as one quota script for the
            // new user name.
            if (quotaChanges != null) {
                if (quotaChanges[0] != null && quotaChanges[0].size() > 0) {
                    for (int i = 0; i < quotaChanges[1].size(); i++) {
                        QuotaEntry q = (QuotaEntry) quotaChanges[1]
                                .get(i);

                        TablespaceQuota quota = q.toQuotaInfo();

                        quota.schemaName = u.name;
                        quotas.add(quota);
                    }

                    if (script.length() > 0) {
                        script += "\n" + statementSeparator + "\n";
                    }

                    script += QuotaScriptBuilder.buildAlterQuotaScript(
                            dbObject, quotas, quoteStart, quoteEnd);
                }
            }
        } else if (mode == 2) {
            // Alter mode compares the loaded user with the one built from the controls.
            script = UserSqlGenerator.getAlterSql(dbObject, user, u,
                    statementSeparator, quoteStart, quoteEnd);

            if (roleChanges != null) {
                if (roleChanges[0] != null && roleChanges[0].size() > 0) {
                    for (int i = 0; i < roleChanges[1].size(); i++) {
                        RoleGrantEntry oldEntry = (RoleGrantEntry) roleChanges[0]
                                .get(i);

                        RoleGrantEntry newEntry = (RoleGrantEntry) roleChanges[1]
                                .get(i);

                        RoleMembership oldRole = oldEntry.toSettings();
                        RoleMembership newRole = newEntry.toSettings();

                        // A null or empty command means the pair needs no statement, and nothing
                        // is added.
                        String command = RoleScriptBuilder.changeRoleMembershipScript(
                                dbObject, oldRole, newRole, mode6,
                                statementSeparator, quoteStart,
                                quoteEnd, true);

                        if (command != null && command.length() > 0) {
                            if (script.length() > 0) {
                                script += "\n" + statementSeparator + "\n";
                            }

                            script += command;
                        }
                    }

                    // The default role statement lists the rows that have a non-zero position and
                    // no grant option, the same rule as in create mode.
                    ArrayList defaultRoles = roleModel.getRows();
                    ArrayList roles = new ArrayList();

                    for (int i = 0; i < defaultRoles.size(); i++) {
                        RoleGrantEntry l = (RoleGrantEntry) defaultRoles
                                .get(i);

                        RoleMembership roleRef = l.toSettings();

                        if (roleRef.position != 0) {
                            if (!roleRef.grantOption) {
                                roles.add(roleRef.schemaName);
                            }
                        }
                    }

                    if (script.length() > 0) {
                        script += "\n" + statementSeparator + "\n";
                    }

                    script += UserSqlGenerator.getDefaultRoleSql(
                            dbObject, u, roles, quoteStart, quoteEnd);
                }
            }

            if (privChanges != null) {
                if (privChanges[0] != null && privChanges[0].size() > 0) {
                    for (int i = 0; i < privChanges[1].size(); i++) {
                        SystemPrivilegeRow oldPrivilege = (SystemPrivilegeRow) privChanges[0]
                                .get(i);
                        SystemPrivilegeRow newPrivilege = (SystemPrivilegeRow) privChanges[1]
                                .get(i);

                        ColumnInfo oldPrivilegeInfo = oldPrivilege
                                .toPrivilegeInfo();
                        ColumnInfo newPrivilegeInfo = newPrivilege
                                .toPrivilegeInfo();

                        // Each old and new privilege pair goes to the transition builder with
                        // mode6; a null or empty command is skipped.
                        String command = SystemPrivilegeSqlBuilder.transitionScript(dbObject,
                                null, oldPrivilegeInfo, newPrivilegeInfo, mode6, statementSeparator,
                                quoteStart, quoteEnd, true);

                        if (command != null && command.length() > 0) {
                            if (script.length() > 0) {
                                script += "\n" + statementSeparator + "\n";
                            }

                            script += command;
                        }
                    }
                }
            }

            if (quotaChanges != null) {
                if (quotaChanges[0] != null && quotaChanges[0].size() > 0) {
                    for (int i = 0; i < quotaChanges[1].size(); i++) {
                        QuotaEntry oldEntry = (QuotaEntry) quotaChanges[0]
                                .get(i);
                        QuotaEntry newEntry = (QuotaEntry) quotaChanges[1]
                                .get(i);

                        TablespaceQuota oldQuota = oldEntry.toQuotaInfo();
                        TablespaceQuota newQuota = newEntry.toQuotaInfo();

                        // Both quotas use originalName, the name the account had when the dialog
                        // opened, not the edited name field.
                        oldQuota.schemaName = originalName;
                        newQuota.schemaName = originalName;

                        // Only the new state of each changed row goes to the quota script.
                        quotas.add(newQuota);
                    }

                    String command = QuotaScriptBuilder.buildQuotaScript(
                            dbObject, quotas, quoteStart, quoteEnd);

                    if (command != null && command.length() > 0) {
                        if (script.length() > 0) {
                            script += "\n" + statementSeparator + "\n";
                        }

                        script += command;
                    }
                }
            }
        }

        // A non-empty create or alter statement counts as a change even when no table was edited.
        if (script.length() > 0) {
            change = true;
        }

        // No change gives kind 0 with index -1 and no component to focus.
        if (!change) {
            result.kind = 0;
            result.label = "No changes have been made.";
            result.name = "/* No changes have been made */";
            result.index = -1;
            result.component = null;
            return result;
        } else {
            // Success gives kind 1 with the script in name; the label is left unset.
            result.kind = 1;
            result.name = script;
            return result;
        }
    }

    /**
     * Returns the tab count.
     */
    @Override
    public final int getTabCount() {
        // Fixed at four, the length of TAB_TITLES.
        return TAB_TITLES.length;
    }

    @Override
    public final String getTabTitle(int i) {
        // i must be 0 to 3; a larger index throws ArrayIndexOutOfBoundsException.
        return TAB_TITLES[i];
    }

    @Override
    public final JPanel getTabPanel(int i) {
        // Returns the panel built for that index, or null before buildLayout has run.
        return tabPanels[i];
    }

    @Override
    public final Icon getTabIcon(int i) {
        // Returns the icon loaded for that index by its build step.
        return tabIcons[i];
    }

    /**
     * Returns the user name as typed in the dialog.
     */
    public final String loadNames() {
        // Returns the current text, which in create mode is the placeholder until the user
        // replaces it.
        return nameField.getText();
    }
}
