package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaRoleViewAction extends app.ui.AppAction {
    public SchemaRoleViewAction() {
        super("SCHEMA_ROLE_VIEW");
    }

    @Override
    public final void perform(app.ui.ActionContext context, ActionEvent event) {
        // Does nothing without a selection, an open connection and connection info, or a principal
        // matching the selection.
        app.ui.ObjectSelection selectionInfo = app.ui.ContextLocator.getNodeInfo(context);
        if (selectionInfo != null) {
            if (selectionInfo.connection != null && selectionInfo.connectionInfo != null) {
                app.ui.DatabaseObject databaseObject = app.ui.PrincipalQueries.findPrincipal(selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.owner, selectionInfo.schemaName, selectionInfo.objectName);
                if (databaseObject == null) {
                    return;
                }

                app.ui.DialogBase dialogBase = null;
                // The dialects are checked in this order to pick the dialog, and all three dialogs
                // get the same arguments. When no dialect matches, nothing is shown.
                if (selectionInfo.connectionInfo.isPrimaryDialect()) {
                    app.ui.RoleDialogPrimary roleDialog = new app.ui.RoleDialogPrimary(context, selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.owner, databaseObject, 3);
                    dialogBase = roleDialog;
                } else if (selectionInfo.connectionInfo.isSecondaryDialect()) {
                    app.ui.RoleDialogSecondary roleDialog2 = new app.ui.RoleDialogSecondary(context, selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.owner, databaseObject, 3);
                    dialogBase = roleDialog2;
                } else if (selectionInfo.connectionInfo.isTertiaryDialect()) {
                    app.ui.RoleDialogTertiary roleDialog3 = new app.ui.RoleDialogTertiary(context, selectionInfo.connectionInfo, selectionInfo.connection, selectionInfo.owner, databaseObject, 3);
                    dialogBase = roleDialog3;
                }

                if (dialogBase != null) {
                    dialogBase.show();
                }
            }
        }
    }
}
