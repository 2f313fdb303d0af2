/*
 * Edits one synonym on a single General tab. The first constructor starts a new synonym in a given
 * database and schema under a placeholder name. The second shows an existing SynonymDef and keeps
 * it as initialState. Both constructors call initTabs before buildLayout, because loadNames fills
 * tabPanels[0]. loadState runs after buildLayout, because it writes into fields that loadNames
 * creates. buildResult reads the fields back into currentState, checks them and returns a
 * FieldSpec holding either an error or the script.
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

/**
 * Editor for a synonym (an alias on DB2). SynonymDef fields carry it this way: schemaName is
 * the database, catalogName the schema and tableName the synonym name; targetCatalog,
 * targetSchema and targetTable name the object it stands for, and privateFlag of 1 marks a private
 * synonym.
 */
public final class SynonymDialog extends DialogBase {
    /**
     * The length of tabNames sets the tab count and the sizes of tabPanels and tabIcons, so adding
     * a tab needs an entry in all three.
     */
    private static final String[] tabNames = new String[]{ "General" };
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private NameEditor objectHeader;
    private JTextField targetCatalogField;
    private JTextField targetSchemaField;
    private JTextField targetObjectField;
    private JCheckBox privateBox;
    /**
     * This stays null for a new synonym, so loadState is only called for an existing one.
     */
    private SynonymDef initialState = null;
    /**
     * Rebuilt from the fields on each call to buildResult; never read back by the dialog.
     */
    private SynonymDef currentState = null;

    public SynonymDialog(Frame f, ServerProfile con, Connection conn, String dbname, String schema, int mode) {
        super(f, "Synonym", 525, 300, con, conn, mode);
        this.initTabs();
        this.objectHeader = new NameEditor(this.dbObject, this.connection, dbname, true);
        this.objectHeader.loadSchemas(schema);
        // The placeholder contains angle brackets, which buildResult tests for before it accepts a
        // name.
        this.objectHeader.setName("<NEW_SYNONYM_NAME>");
        this.buildLayout();
    }

    public SynonymDialog(Frame f, ServerProfile con, Connection conn, SynonymDef synonym, int mode) {
        super(f, "Synonym", 525, 300, con, conn, mode);
        this.initialState = synonym;
        this.initTabs();
        this.objectHeader = new NameEditor(this.dbObject, this.connection, synonym.schemaName, synonym.catalogName,
            synonym.tableName, false);
        this.buildLayout();
        // This must come after buildLayout, since the text fields and the checkbox are only
        // created in loadNames.
        this.loadState(this.initialState);
        // Mode 3 shows the synonym read-only.
        if (this.mode == 3) {
            this.disableEditing();
        }
    }

    private void initTabs() {
        this.tabPanels = new JPanel[tabNames.length];
        this.tabPanels[0] = new JPanel();
        this.tabIcons = new Icon[tabNames.length];
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    }

    @Override
    public final void buildLayout() {
        // Builds the fields and fills tab panel 0 before the base layout runs, so both exist when
        // the base class and loadState use them.
        this.loadNames();
        super.buildLayout();
        this.setInitialFocus(this.objectHeader.nameField);
    }

    private void loadNames() {
        this.targetCatalogField = new JTextField();
        this.targetSchemaField = new JTextField();
        this.targetObjectField = new JTextField();
        this.privateBox = new JCheckBox("Private");
        JLabel[] leftLabels = new JLabel[]{ new JLabel("Target Database:"), new JLabel("Target Schema:"),
            new JLabel("Target Object:"), new JLabel("") };
        JComponent[] rightLabels = new JComponent[]{ this.targetCatalogField, this.targetSchemaField,
            this.targetObjectField, this.privateBox };
        // The target database and the private flag only exist for catalog synonyms.
        boolean catalogSynonyms = this.dbObject.usesCatalogSynonyms();
        // A disabled field keeps its text, and buildResult still reads it, so a loaded target
        // database is carried into the result.
        this.targetCatalogField.setEnabled(catalogSynonyms);
        this.privateBox.setEnabled(catalogSynonyms);
        TwoColumnPanel editPanel = new TwoColumnPanel(leftLabels, rightLabels, null, null);
        // Gives focus to the target schema field, since the target database field may be disabled.
        this.objectHeader.defaultFocus = this.targetSchemaField;
        this.tabPanels[0].setLayout(new BorderLayout());
        this.tabPanels[0].add(this.objectHeader, "North");
        this.tabPanels[0].add(editPanel, "Center");
    }

    private void disableEditing() {
        this.objectHeader.setEnabled(false);
        this.targetCatalogField.setEnabled(false);
        this.targetSchemaField.setEnabled(false);
        this.targetObjectField.setEnabled(false);
        this.privateBox.setEnabled(false);
    }

    private void loadState(SynonymDef synonym) {
        if (synonym != null) {
            this.objectHeader.setDatabase(synonym.schemaName);
            this.objectHeader.loadSchemas(synonym.catalogName);
            this.objectHeader.setName(synonym.tableName);
            this.targetCatalogField.setText(synonym.targetCatalog);
            this.targetSchemaField.setText(synonym.targetSchema);
            this.targetObjectField.setText(synonym.targetTable);
            // Only 1 ticks the box. Any other stored value, for example 2, shows unticked, and
            // buildResult then writes back 0.
            this.privateBox.setSelected(synonym.privateFlag == 1);
        }
    }

    @Override
    public final String getScript() {
        return this.objectHeader.getDatabase();
    }

    @Override
    public final FieldSpec buildResult() {
        // The fields map into SynonymDef in the order the class comment gives: database, schema
        // and name from the header, then the three targets, with the checkbox as 1 or 0.
        this.currentState = new SynonymDef(this.objectHeader.getDatabase(), this.objectHeader.getSchema(),
            this.objectHeader.getName(), this.targetCatalogField.getText(), this.targetSchemaField.getText(),
            this.targetObjectField.getText(), this.privateBox.isSelected() ? 1 : 0);
        FieldSpec fResult = new FieldSpec();
        // Checks run in order: name empty, name with angle brackets, target object empty. The
        // first failure returns kind 2, with index 0 for the tab and the field to focus.
        if (this.currentState.tableName.length() == 0) {
            // Kind 2 marks a failed check; label is the message and name holds a comment line that
            // takes the script's place.
            fResult.kind = 2;
            fResult.label = "You must specify a synonym name.";
            fResult.name = "/* Required: Synonym name */";
            fResult.index = 0;
            fResult.component = this.objectHeader.nameField;
            return fResult;
        }
        if (InputValidator.containsAngleBrackets(this.currentState.tableName)) {
            fResult.kind = 2;
            fResult.label = "Synonym name has invalid characters.";
            fResult.name = "/* Invalid: Synonym name has invalid characters */";
            fResult.index = 0;
            fResult.component = this.objectHeader.nameField;
            return fResult;
        }
        if (this.currentState.targetTable.length() == 0) {
            fResult.kind = 2;
            fResult.label = "You must specify a target object.";
            fResult.name = "/* Required: Target object */";
            fResult.index = 0;
            fResult.component = this.targetObjectField;
            return fResult;
        }
        // A synonym cannot be altered: mode 1 builds a create script, any other mode an empty one.
        String script = "";
        if (this.mode == 1) {
            // Uses a fixed newline-and-tab indent rather than the scripts.spaceindent setting that
            // the script actions read.
            script = SynonymSql.buildCreateSynonym(this.dbObject, this.currentState, "\n\t", this.quoteStart,
                this.quoteEnd, true);
        }
        // Kind 1 with an empty name is a success that has nothing to run.
        fResult.kind = 1;
        fResult.name = script;
        return fResult;
    }

    @Override
    public final int getTabCount() {
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int n) {
        // With one tab, only n equal to 0 is valid; any other index throws
        // ArrayIndexOutOfBoundsException.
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
