/*
 * Opens the rule selected in the main window in a RuleEditDialog, passing 3 as the mode (the value
 * ProfileDialog treats as view mode), and returns quietly if the selection, connection or
 * connection info is missing or SqlObjectLoader finds no rule.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaRuleViewAction extends AppAction {
    public SchemaRuleViewAction() {
        super("SCHEMA_RULE_VIEW");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent ae) {
        ObjectSelection objectSelection;
        if ((objectSelection = RuleInfoFactory.fromNode(mainWindow)) == null) {
            return;
        }
        if ((objectSelection.connection == null) || (objectSelection.connectionInfo == null)) {
            return;
        }

        RuleInfo ri = SqlObjectLoader.loadFirstObject(objectSelection.connectionInfo, objectSelection.connection, objectSelection.catalog, objectSelection.schema, objectSelection.objectName);
        if (ri == null) {
            return;
        }

        RuleEditDialog ruleEditDialog = new RuleEditDialog(mainWindow, objectSelection.connectionInfo, objectSelection.connection, ri, 3);
        ruleEditDialog.show();
    }
}
