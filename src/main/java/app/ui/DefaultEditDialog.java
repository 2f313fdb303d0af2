/*
 * Edits a database default in a single General tab: a name editor for database, schema and name
 * above a Value field. One constructor starts a new default under a placeholder name; the other
 * loads an existing DefaultInfo and, in mode 3, disables both editors. buildResult copies the
 * fields into a fresh DefaultInfo, checks name and value, and returns either a validation failure
 * pointing at the field to focus or a create or replace script chosen by mode. getScript returns
 * the selected database name, which CompilePanel passes to useDatabase.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for a default. DefaultInfo fields carry it this way: owner is the database, name is the
 * schema, type is the default name, and description is the value.
 */
public final class DefaultEditDialog extends DialogBase {
    /**
     * Tab arrays are sized from this list, so every index passed to the tab getters must be below
     * its length, here 1.
     */
    private static final String[] tabNames = new String[]{ "General" };
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private NameEditor objectHeader;
    private JTextField valueField;
    private DefaultInfo initialState = null;
    private DefaultInfo currentState = null;

    public DefaultEditDialog(Frame f, ServerProfile con, Connection conn, String dbname, int mode) {
        super(f, "Default", 525, 280, con, conn, mode);
        this.tabPanels = new JPanel[tabNames.length];
        this.tabPanels[0] = new JPanel();
        this.tabIcons = new Icon[tabNames.length];
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        this.objectHeader = new NameEditor(this.dbObject, this.connection, dbname, true);
        // The placeholder stays until the user types a name; buildResult checks it like any other
        // name.
        this.objectHeader.setName("<NEW_DEFAULT_NAME>");
        this.buildLayout();
    }

    public DefaultEditDialog(Frame f, ServerProfile con, Connection conn, DefaultInfo dba, int mode) {
        super(f, "Default", 525, 280, con, conn, mode);
        this.initialState = dba;
        this.tabPanels = new JPanel[tabNames.length];
        this.tabPanels[0] = new JPanel();
        this.tabIcons = new Icon[tabNames.length];
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        // Following the field mapping, owner, name and type fill the database, schema and object
        // name of the editor.
        this.objectHeader = new NameEditor(this.dbObject, this.connection, this.initialState.owner, this.initialState.name, this.initialState.type, false);
        this.buildLayout();
        this.loadState(this.initialState);
        if (this.mode == 3) {
            // loadState has already filled the fields, so a mode 3 dialog shows the existing
            // default read-only.
            this.disableEditing();
        }

    }

    @Override
    public final void buildLayout() {
        // loadNames fills the General tab before the base layout is built from the tab panels.
        this.loadNames();
        super.buildLayout();
        this.setInitialFocus(this.objectHeader.nameField);
    }

    private void loadNames() {
        JLabel valueLabel = new JLabel("Value:");
        this.valueField = new JTextField();
        JLabel[] leftLabels = new JLabel[]{ valueLabel };
        JComponent[] rightLabels = new JComponent[]{ this.valueField };
        TwoColumnPanel editPanel = new TwoColumnPanel(leftLabels, rightLabels, null, null);
        this.objectHeader.defaultFocus = this.valueField;
        this.tabPanels[0].setLayout(new BorderLayout());
        this.tabPanels[0].add(this.objectHeader, "North");
        this.tabPanels[0].add(editPanel, "Center");
    }

    private void disableEditing() {
        this.objectHeader.setEnabled(false);
        this.valueField.setEnabled(false);
    }

    private void loadState(DefaultInfo defaultRef) {
        if (defaultRef != null) {
            this.objectHeader.setDatabase(defaultRef.owner);
            this.objectHeader.loadSchemas(defaultRef.name);
            this.objectHeader.setName(defaultRef.type);
            this.valueField.setText(defaultRef.description);
        }
    }

    private void saveState(DefaultInfo defaultRef) {
        if (defaultRef != null) {
            defaultRef.owner = this.objectHeader.getDatabase();
            defaultRef.name = this.objectHeader.getSchema();
            defaultRef.type = this.objectHeader.getName();
            defaultRef.description = this.valueField.getText();
        }
    }

    @Override
    public final String getScript() {
        // Returns the database name rather than SQL text; CompilePanel switches to this database
        // before running the compiled statements.
        return this.objectHeader.getDatabase();
    }

    @Override
    public final FieldSpec buildResult() {
        // A new DefaultInfo is built on each call, so the loaded initialState is never changed by
        // validation.
        this.currentState = new DefaultInfo(null, null, null, null);
        this.saveState(this.currentState);
        FieldSpec fResult = new FieldSpec();
        // Checks run in order: empty name, name characters, empty value. The first failure returns
        // kind 2 with its message, a comment in name and the component to focus, so an empty name
        // with an empty value reports only the missing name.
        if (this.currentState.type.length() == 0) {
            fResult.kind = 2;
            fResult.label = "You must specify a default name.";
            fResult.name = "/* Required: Default name */";
            fResult.index = 0;
            fResult.component = this.objectHeader.nameField;
            return fResult;
        }
        if (InputValidator.containsAngleBrackets(this.currentState.type)) {
            fResult.kind = 2;
            fResult.label = "Default name has invalid characters.";
            fResult.name = "/* Invalid: Default name has invalid characters */";
            fResult.index = 0;
            fResult.component = this.objectHeader.nameField;
            return fResult;
        }
        if (this.currentState.description.length() == 0) {
            fResult.kind = 2;
            fResult.label = "You must specify a default value.";
            fResult.name = "/* Required: Default value */";
            fResult.index = 0;
            fResult.component = this.valueField;
            return fResult;
        }
        Object script = null;
        // Mode 1 generates a create script and mode 2 a replace script; any other mode, including
        // 3, yields kind 1 with an empty script.
        if (this.mode == 1) {
            script = DefaultScriptWriter.createDefaultScript(this.dbObject, this.currentState, this.quoteStart, this.quoteEnd, true);
        } else if (this.mode == 2) {
            script = DefaultScriptWriter.replaceDefaultScript(this.dbObject, this.currentState, this.quoteStart, this.quoteEnd, true);
        } else {
            script = "";
        }

        fResult.kind = 1;
        fResult.name = (String)script;
        return fResult;
    }

    @Override
    public final int getTabCount() {
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int n) {
        return tabNames[n];
    }

    @Override
    public final JPanel getTabPanel(int n) {
        return this.tabPanels[n];
    }

    @Override
    public final Icon getTabIcon(int n) {
        return this.tabIcons[n];
    }
}
