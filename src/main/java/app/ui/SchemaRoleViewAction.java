/*
 * Shows the selected role's properties. It looks up the principal by server, connection, database,
 * owner and name, then opens one of three role dialogs in mode 3, chosen by the server's dialect
 * checks. A missing selection, connection, server or principal, or a server that matches no
 * dialect check, means no dialog opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaRoleViewAction extends app.ui.AppAction {
    public SchemaRoleViewAction() {
        super("SCHEMA_ROLE_VIEW");
    }

    @Override
    public final void perform(app.ui.MainFrame context, ActionEvent event) {
        app.ui.ObjectSelection selectionInfo = app.ui.RoleNodeInfoFactory.getNodeInfo(context);
        if (selectionInfo != null) {
            if (selectionInfo.connection != null && selectionInfo.server != null) {
                app.ui.DatabaseObject databaseObject = app.ui.PrincipalQueries.findPrincipal(selectionInfo.server, selectionInfo.connection, selectionInfo.database, selectionInfo.owner, selectionInfo.name);
                if (databaseObject == null) {
                    return;
                }

                app.ui.DialogBase dialogBase = null;
                // The checks run in order, so a server that reports more than one dialect gets the
                // dialog of the first check that matches.
                if (selectionInfo.server.isPrimaryDialect()) {
                    dialogBase = new app.ui.MSRoleDialog(context, selectionInfo.server, selectionInfo.connection, selectionInfo.database, databaseObject, 3);
                } else if (selectionInfo.server.isSecondaryDialect()) {
                    dialogBase = new app.ui.SybaseRoleDialog(context, selectionInfo.server, selectionInfo.connection, selectionInfo.database, databaseObject, 3);
                } else if (selectionInfo.server.isTertiaryDialect()) {
                    dialogBase = new app.ui.RoleDialog(context, selectionInfo.server, selectionInfo.connection, selectionInfo.database, databaseObject, 3);
                }

                if (dialogBase != null) {
                    dialogBase.show();
                }
            }
        }
    }
}
