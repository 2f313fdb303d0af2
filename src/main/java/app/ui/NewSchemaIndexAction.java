package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaIndexAction
extends AppAction {
    public NewSchemaIndexAction() {
        super("SCHEMA_INDEX_NEW");
    }

    @Override
    public final void perform(final ActionContext window, final ActionEvent event) {
        // Nothing happens unless the selection gives both a connection and its connection info.
        ObjectSelection selection = IndexInfoBuilder.createIndexInfo(window);
        if(selection == null) {
            return;
        }

        if(selection.connection != null && selection.connInfo != null) {
            IndexEditor editor = new IndexEditor(window, selection.connInfo, selection.connection, selection.schemaName, selection.tableName, selection.tablespaceName, 1);
            editor.show();
            // The selected tree node is refreshed only after the editor saved the new index.
            if(((DialogBase)editor).saved) {
                TreePanel treePanel = (TreePanel)window.getPanelView(0);
                TreeActions.refreshSelectedNode(treePanel);
            }

            return;
        }
    }
}
