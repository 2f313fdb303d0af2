/*
 * Opens ObjectTypeDialog in mode 1 for the schema selection built from the main frame. If the
 * dialog reports it saved, the selected node of the tree panel in view 0 is refreshed.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaObjectAction extends AppAction {
    public NewSchemaObjectAction() {
        super("SCHEMA_OBJECTTYPE_NEW");
    }

    @Override
    public final void perform(final MainFrame context, final ActionEvent actionEvent) {
        final ObjectSelection schemaInfo = SchemaInfoBuilder.buildSchemaInfo(context);
        if (schemaInfo == null) {
            return;
        }
        // Both a connection and info are required; if either is missing, nothing happens.
        if (schemaInfo.connection != null && schemaInfo.info != null) {
            final ObjectTypeDialog objectTypeDialog;
            (objectTypeDialog = new ObjectTypeDialog(context, schemaInfo.info, schemaInfo.connection, schemaInfo.schemaName, 1)).show();
            if (objectTypeDialog.saved) {
                final TreePanel view = (TreePanel)context.getPanelView(0);
                TreeActions.refreshSelectedNode(view);
            }
        }
    }
}
