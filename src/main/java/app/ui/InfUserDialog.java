/*
 * Shows a one-tab dialog with a name field and three privilege check boxes, fills them from the
 * SchemaObject passed in, and turns the edited values into a create or alter script. The
 * constructor builds the layout, copies the source object into the fields, then adjusts them by
 * mode. buildResult reads the fields back into a fresh SchemaObject, validates the name, and asks
 * UserScriptGenerator for a script; when altering, it compares against the untouched source. The
 * tab accessors hand the single-entry TABS array to DialogBase.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Edits a database user given its name and the Connect, Resource and DBA levels it is granted, as
 * UserLister reads them into a SchemaObject: visible is Connect, selected is Resource and dirty is
 * DBA. Mode 1 creates, mode 2 alters (the name is fixed) and mode 3 only views.
 */
public final class InfUserDialog extends DialogBase {

    /**
     * One tab, so getTabCount is 1 and index 0 is the only valid argument to getTabTitle,
     * getTabPanel and getTabIcon.
     */
    private static final String[] TABS = { "General" };

    private JPanel[] panels = null;
    private Icon[] icons = null;
    private JTextField nameField = null;
    private JCheckBox connectBox = null;
    private JCheckBox resourceBox = null;
    private JCheckBox dbaBox = null;

    /**
     * The object as loaded. It is never written to, so alterUserScript can compare the edited copy
     * against it.
     */
    private SchemaObject original = null;
    private String userName;

    public InfUserDialog(Frame owner, ServerProfile dbObject, Connection connection,
            String user, SchemaObject source, int mode) {
        super(owner, "User", 525, 325, dbObject, connection, mode);
        original = source;
        userName = user;

        // buildLayout must run first: fillFields and the mode checks below use the fields it
        // creates and would throw NullPointerException before it.
        buildLayout();
        fillFields(original);

        if (this.mode == 1) {
            // Set after fillFields, so in create mode this placeholder replaces any name copied
            // from the source.
            nameField.setText("<NEW_USER_NAME>");
            // a new user needs at least the right to connect
            connectBox.setSelected(true);
        } else if (this.mode == 3) {
            // View mode makes all four inputs read-only; buildResult then builds no script and
            // always reports no changes.
            disableComponents(new JComponent[] { nameField, connectBox, resourceBox, dbaBox });
        } else if (this.mode == 2) {
            nameField.setEditable(false);
        }
    }

    @Override
    public final String getScript() {
        // Returns the user name given to the constructor, not a generated script; the script comes
        // from buildResult.
        return userName;
    }

    @Override
    public final void buildLayout() {
        panels = new JPanel[TABS.length];
        icons = new Icon[TABS.length];
        panels[0] = new JPanel();
        icons[0] = IconLoader.getIcon("TAB_GENERAL");

        nameField = new JTextField();
        connectBox = new JCheckBox("Connect");
        resourceBox = new JCheckBox("Resource");
        dbaBox = new JCheckBox("DBA");

        JLabel[] labels = { new JLabel("Name:"), new JLabel("Privileges:"), new JLabel(""), new JLabel("") };
        JComponent[] components = { nameField, connectBox, resourceBox, dbaBox };
        // Labels and components pair by index: "Name:" goes with the field and "Privileges:" with
        // Connect, and the two blank labels put Resource and DBA beneath it.
        TwoColumnPanel panel = new TwoColumnPanel(labels, components, null, null);
        panel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                " User "), new EmptyBorder(10, 10, 10, 10)));

        panels[0].setLayout(new BorderLayout());
        panels[0].add(panel, BorderLayout.NORTH);
        panels[0].add(new JPanel(), BorderLayout.CENTER);
        panels[0].setBorder(new EmptyBorder(10, 10, 10, 10));

        // Runs only after panels and icons hold tab 0, which getTabPanel and getTabIcon return.
        super.buildLayout();
        setInitialFocus(nameField);
    }

    /** A null definition leaves the fields as built. */
    private void fillFields(SchemaObject def) {
        if (def == null)
            return;
        nameField.setText(def.name);
        connectBox.setSelected(def.visible);
        resourceBox.setSelected(def.selected);
        dbaBox.setSelected(def.dirty);
    }

    private void readFields(SchemaObject def) {
        def.name = nameField.getText();
        def.visible = connectBox.isSelected();
        def.selected = resourceBox.isSelected();
        def.dirty = dbaBox.isSelected();
    }

    /**
     * Kind 2 with a message for a missing or invalid name, kind 0 when nothing changed, otherwise
     * kind 1 with the GRANT and REVOKE script.
     */
    @Override
    public final FieldSpec buildResult() {
        // A throwaway holder for the edited values; readFields overwrites its name and three
        // flags, so the empty constructor arguments never reach the script.
        SchemaObject def = new SchemaObject("", "", "");
        readFields(def);

        FieldSpec result = new FieldSpec();
        // The empty check comes first, so an empty name never reaches the bracket check. Index 0
        // and the component point the dialog back at the name field on the General tab.
        if (def.name.length() == 0) {
            result.kind = 2;
            result.label = "You must specify a user name.";
            result.name = "/* Required: User name */";
            result.index = 0;
            result.component = nameField;
            return result;
        } else if (InputValidator.containsAngleBrackets(def.name)) {
            result.kind = 2;
            result.label = "User name has invalid characters.";
            result.name = "/* Invalid: User name has invalid characters */";
            result.index = 0;
            result.component = nameField;
            return result;
        }

        // Stays empty in mode 3, so a view-only dialog always ends in the kind 0 branch below.
        String script = "";
        if (mode == 1) {
            script = UserScriptGenerator.createUserScript(dbObject, def, "\n\t", quoteStart, quoteEnd);
        } else if (mode == 2) {
            // Gets both the loaded and the edited object; an empty string back means they do not
            // differ in anything the generator scripts.
            script = UserScriptGenerator.alterUserScript(dbObject, original, def, "\n\t", quoteStart, quoteEnd);
        }

        // Kind 0 has index -1 and a null component because there is no field to send the user back
        // to.
        if (script.length() == 0) {
            result.kind = 0;
            result.label = "No changes have been made.";
            result.name = "/* No changes have been made */";
            result.index = -1;
            result.component = null;
        } else {
            result.kind = 1;
            result.name = script;
        }
        return result;
    }

    @Override
    public final int getTabCount() {
        return TABS.length;
    }

    @Override
    public final String getTabTitle(int index) {
        return TABS[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        return panels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return icons[index];
    }
}
