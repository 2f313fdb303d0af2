/*
 * Opens the new-index dialog for the table selected in the main window. It uses the connection,
 * schema, owner and table name that IndexInfoBuilder resolves, and refreshes the selected tree
 * node after a save. A null selection, or a missing connection or connection profile, does
 * nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaIndexAction
extends AppAction {
    public NewSchemaIndexAction() {
        super("SCHEMA_INDEX_NEW");
    }

    @Override
    public final void perform(final MainFrame window, final ActionEvent event) {
        ObjectSelection selection = IndexInfoBuilder.createIndexInfo(window);
        if(selection == null) {
            return;
        }

        if(selection.connection != null && selection.connectionInfo != null) {
            NewIndexDialog editor = new NewIndexDialog(window, selection.connectionInfo, selection.connection, selection.schemaName, selection.owner, selection.tableName, 1);
            editor.show();
            if(((DialogBase)editor).saved) {
                // Panel 0 must be the tree panel, otherwise the cast fails.
                TreePanel treePanel = (TreePanel)window.getPanelView(0);
                TreeActions.refreshSelectedNode(treePanel);
            }

            return;
        }
    }
}
