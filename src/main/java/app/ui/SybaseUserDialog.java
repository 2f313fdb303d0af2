package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Edits a user's name, login and group. Mode 1 creates, mode 2 alters, and mode 3 is the drop view
 * with all fields locked.
 */
public final class SybaseUserDialog extends DialogBase {

    /**
     * Tab headings
     */
    private static final String[] TABS = { "General" };

    /**
     * Components
     */
    private JPanel[] panels = null;
    private Icon[] icons = null;
    private JTextField nameField = null;
    private AutoCompleteComboBox loginBox = null;
    private AutoCompleteComboBox groupBox = null;

    /**
     * Data
     */
    private SchemaObject original = null;
    private String userName;

    /**
     * Constructor
     * 
     * @param owner the parent for this dialog
     * @param dbObject the connection details
     * @param connection the database connection
     * @param user the user name
     * @param source the source object
     * @param mode the mode the dialog should run in
     */
    public SybaseUserDialog(Frame owner, ServerProfile dbObject, Connection connection,
            String user, SchemaObject source, int mode) {

        // Call the parent to get started
        super(owner, "User", 525, 325, dbObject, connection, mode);

        // Save the original object
        original = source;
        // Both fields are set before building the layout because loadNames queries with userName
        // and the permissions button reads original. fillFields runs after loadNames so
        // selectByText can find the loaded entries.
        userName = user;

        // Construct the specific UI
        buildLayout();

        // Fill the list boxes
        loadNames();

        // Populate the fields
        fillFields(original);

        // Depending on the mode, enables fields
        if (this.mode == 1) {
            // Fill in a default to the user field
            nameField.setText("<NEW_USER_NAME>");
        } else if (this.mode == 3) {
            // Disable fields
            lockFields();
        } else if (this.mode == 2) {
            // Disable fields
            nameField.setEditable(false);
            // In mode 2 the name and login are fixed, and only the group can change.
            loginBox.setEnabled(false);
        }
    }

    /**
     * Accessor for the user name
     * 
     * @return the user name
     */
    @Override
    public final String getScript() {
        // Return the user name
        return userName;
    }

    /**
     * Loads the names into the combo boxes
     */
    private void loadNames() {
        // Declarations
        int count = 0;
        // The login box is filled from the accounts list and the group box from the principals'
        // owner names, each in query order.
        String name = null;

        // Get all of the account names
        ArrayList accounts = AccountQueries.listAccounts(dbObject, connection);
        count = accounts.size();

        // Loop through the result and add the names
        for (int ii = 0; ii < count; ii++) {
            // Get the next name
            UserAccountInfo current = (UserAccountInfo) accounts.get(ii);
            name = current.name;
            loginBox.addItem(name);
        }

        // query the local database catalog for this user
        ArrayList groups = PrincipalQueries.getPrincipals(dbObject, connection, userName, "");
        // Principals are looked up for userName with an empty filter. Each entry's owner, not its
        // name, becomes a group choice.
        count = groups.size();

        // Loop through the result and add the names
        for (int ii = 0; ii < count; ii++) {
            // Get the next name
            DatabaseObject current = (DatabaseObject) groups.get(ii);
            name = current.owner;
            groupBox.addItem(name);
        }
    }

    /**
     * Generates the UI on the top of the tab
     */
    @Override
    public final void buildLayout() {
        // Create the tab panels
        panels = new JPanel[TABS.length];

        // Create the tab icons
        icons = new Icon[TABS.length];
        // There is only one tab, so index 0 is the whole content. The panel must exist before
        // buildComponents lays it out.
        panels[0] = new JPanel();
        icons[0] = IconLoader.getIcon("TAB_GENERAL");

        // Build the general tab
        buildComponents();

        // Call the parent to complete the building process
        super.buildLayout();

        // Set the focus
        setInitialFocus(nameField);
    }

    /**
     * Construct the specific components for this dialog
     */
    private void buildComponents() {
        // Get a new text field for the user name
        nameField = new JTextField();

        // Get a new list box
        loginBox = new AutoCompleteComboBox();
        groupBox = new AutoCompleteComboBox();

        // Create the buttons
        JButton perms = new JButton("Object Permissions");
        // The listener reads original.name, so it needs a source object. The button is only placed
        // on screen when the mode is not 1.
        perms.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Declarations
                String name = null;
                GranteeObjectListDialog dialog = null;
                // The list panel opens in mode 5, or in mode 6 when this dialog is in drop mode 3.
                int mode = 5;

                // Get the name
                name = original.name;

                // See if we are in drop mode
                if (getMode(SybaseUserDialog.this) == 3)
                    mode = 6;

                // Get a new dialog
                dialog = new GranteeObjectListDialog(SybaseUserDialog.this, mode,
                        SybaseUserDialog.getSession(SybaseUserDialog.this),
                        SybaseUserDialog.getConnection(SybaseUserDialog.this),
                        SybaseUserDialog.getUserName(SybaseUserDialog.this), name,
                        0);

                // Load the dialog
                dialog.show();
            }
        });
        JButton legend = new JButton("Legend");
        legend.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Declarations
                LegendDialog dialog = null;

                // Get a new dialog
                dialog = new LegendDialog(SybaseUserDialog.this, true);

                // Load the dialog
                dialog.show();
            }
        });

        // Generate the labels and components arrays
        JLabel[] labels = { new JLabel("Name:"), new JLabel("Login:"), new JLabel("Group:") };
        // Labels and components pair by position: Name, Login, Group.
        JComponent[] components = { nameField, loginBox, groupBox };
        TwoColumnPanel panel = null;

        // Get the sub-panels
        panel = new TwoColumnPanel(labels, components, null, null);
        panel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                " User "), new EmptyBorder(10, 10, 10, 10)));

        // Add the button to a panel
        JPanel buttonPanel = new JPanel(new BorderLayout());
        // The legend button goes on the left and the permissions button on the right.
        JPanel rightPanel = null;
        JPanel leftPanel = null;

        // See if we are in create mode
        if (mode != 1) {
            // Create a panel and add the buttons
            rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            rightPanel.add(perms);
            leftPanel.add(legend);

            // Add the panel to the main panel
            buttonPanel.add(leftPanel, BorderLayout.WEST);
            buttonPanel.add(rightPanel, BorderLayout.EAST);
        }

        // Build the layout of the panel
        panels[0].setLayout(new BorderLayout());
        panels[0].add(panel, BorderLayout.NORTH);
        panels[0].add(new JPanel(), BorderLayout.CENTER);
        panels[0].add(buttonPanel, BorderLayout.SOUTH);

        // Add some padding
        panels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }

    /**
     * Locks the fields on a drop
     */
    private void lockFields() {
        // Declarations
        JComponent[] components = { nameField, loginBox, groupBox };

        // Disable the fields
        disableComponents(components);
    }

    /**
     * Fills in the components from the meta-data bits
     * 
     * @param def the object definition
     */
    private void fillFields(SchemaObject def) {
        // A null definition leaves every field at its default.
        if (def == null)
            return;
        nameField.setText(def.name);
        // Login is matched against the schema field and group against the type field. The same
        // mapping is used in reverse by readFields.
        loginBox.selectByText(def.schema);
        groupBox.selectByText(def.type);
    }

    /**
     * Reads the components from the UI
     * 
     * @param def the object definition
     */
    private void readFields(SchemaObject def) {
        if (def == null)
            return;
        def.name = nameField.getText();
        // Either selection can be null if nothing is selected. That null is then stored on the
        // definition.
        def.schema = (String) loginBox.getSelectedItem();
        def.type = (String) groupBox.getSelectedItem();
    }

    /**
     * Construct the result SQL statement
     * 
     * @return the result info object
     */
    @Override
    public final FieldSpec buildResult() {
        // Declarations
        FieldSpec result = null;
        // Starts from three empty strings. readFields overwrites all of them before validation.
        SchemaObject def = new SchemaObject("", "", "");

        // Read the UI into an object
        readFields(def);

        // Create the result
        result = new FieldSpec();

        // See if we have valid fields
        if (def.name.length() == 0) {
            // Kind 2 marks a blocking error. The index 0 tab and nameField show the user where to
            // fix it.
            result.kind = 2;
            result.label = "You must specify a user name.";
            result.name = "/* Required: User name */";
            result.index = 0;
            result.component = nameField;

            // Return immediately
            return result;
            // Otherwise, ensure the field is in the right format
        } else if (InputValidator.containsAngleBrackets(def.name)) {
            // The mode 1 placeholder contains angle brackets, so an unchanged default name is
            // rejected here.
            result.kind = 2;
            result.label = "User name has invalid characters.";
            result.name = "/* Invalid: User name has invalid characters */";
            result.index = 0;
            result.component = nameField;

            // Return immediately
            return result;
        }

        // Initialize the result
        String script = "";

        // Depending on the mode, run the correct script builder
        if (mode == 1) {
            // Build the create script
            script = UserScriptGenerator.createUserScript(dbObject, def, "\n\t",
                    quoteStart, quoteEnd);
        } else if (mode == 2) {
            // Build the alter script
            script = UserScriptGenerator.alterUserScript(dbObject, original, def,
                    "\n\t", quoteStart, quoteEnd);
        }

        // Is there a change
        if (script.length() == 0) {
            // No change
            result.kind = 0;
            // Kind 0 with index -1 means nothing to run. Mode 3 never builds a script, so it
            // always ends here.
            result.label = "No changes have been made.";
            result.name = "/* No changes have been made */";
            result.index = -1;
            result.component = null;
        } else {
            // We have an object
            result.kind = 1;
            // Kind 1 carries the generated script in name.
            result.name = script;
        }

        // Done
        return result;
    }

    /**
     * Accessor for the number of tabs to display
     * 
     * @return the tab count
     */
    @Override
    public final int getTabCount() {
        // Return the count
        return TABS.length;
    }

    /**
     * Accessor for the tab titles
     * 
     * @param index the tab number
     * @return the tab title
     */
    @Override
    public final String getTabTitle(int index) {
        // Return the title
        return TABS[index];
    }

    /**
     * Accessor for the tab panel
     * 
     * @param index the tab number
     * @return the tab panel
     */
    @Override
    public final JPanel getTabPanel(int index) {
        // Return the panel
        return panels[index];
    }

    /**
     * Accessor for the image icon for the specific tab
     * 
     * @param index the tab number
     * @return the image icon
     */
    @Override
    public final Icon getTabIcon(int index) {
        // Return the icon
        return icons[index];
    }

    /**
     * Accessor for the original object definition
     * 
     * @return the object definition
     */
    public static SchemaObject getOriginal(SybaseUserDialog dialog) {
        // These static accessors let the anonymous listeners read the dialog's fields through
        // SybaseUserDialog.this.
        return dialog.original;
    }

    /**
     * Accessor for the dialog mode
     * 
     * @return the current mode
     */
    public static int getMode(SybaseUserDialog dialog) {
        return dialog.mode;
    }

    /**
     * Accessor for the current connection details
     * 
     * @return the connection details
     */
    public static ServerProfile getSession(SybaseUserDialog dialog) {
        return dialog.dbObject;
    }

    /**
     * Accessor for the current db connection
     * 
     * @return the connection object
     */
    public static Connection getConnection(SybaseUserDialog dialog) {
        return dialog.connection;
    }

    /**
     * Accessor for the current user name
     * 
     * @return the user name
     */
    public static String getUserName(SybaseUserDialog dialog) {
        return dialog.userName;
    }
}
