/*
 * Looks up the table type named by the current schema selection and shows it in a TableTypeDialog;
 * a missing selection, connection or type ends the action without a message.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ViewTableTypeAction extends AppAction {

    public ViewTableTypeAction() {
        super("SCHEMA_TABLETYPE_VIEW");
    }


    @Override
    public final void perform(MainFrame client, ActionEvent e) {

        ObjectSelection schemaInfo = SchemaInfoExtractor.schemaInfoOf(client);

        if (schemaInfo == null) {
            return;
        }

        // The lookup needs both the connection and its settings. Without either, the action does
        // nothing.
        if (schemaInfo.connection == null || schemaInfo.connInfo == null) {
            return;
        }

        // The schema, owner and type names from the selection go to the lookup unchanged.
        TableTypeInfo tableType = TableTypeLoader.findCollectionType(
            schemaInfo.connInfo,
            schemaInfo.connection,
            schemaInfo.schemaName,
            schemaInfo.owner,
            schemaInfo.typeName);

        // A type that is not found produces no dialog.
        if (tableType == null) {
            return;
        }

        TableTypeDialog dialog = new TableTypeDialog(client,
                                                   schemaInfo.connInfo,
                                                   schemaInfo.connection,
                                                   tableType,
                                                   3);

        dialog.show();
    }
}
