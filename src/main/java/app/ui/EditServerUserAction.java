/*
 * Opens the server-specific user editor for the login selected in the main window, and refreshes
 * the tree when the edit was saved. perform resolves the selection through
 * ConnectionInfos.toConnectionInfo and looks up the account with AccountQueries.findAccount. It
 * then picks one dialog by server type, shows it and checks its saved flag. Each step returns
 * silently when it has nothing to work on: no selection, no connection, no account, or a server
 * type without a dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class EditServerUserAction extends AppAction {

    public EditServerUserAction() {
        super("MANAGE_SERVERUSER_EDIT");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent e) {

        ObjectSelection selectionContext = null;
        // The assignment inside the test stores the selection; a null selection ends the action
        // with no message.
        if ((selectionContext = ConnectionInfos.toConnectionInfo(context)) == null) {
            return;
        } else {
            // The account lookup and every dialog below need both the JDBC connection and the
            // server profile.
            if (selectionContext.connection == null || selectionContext.connectionInfo == null) {
                return;
            }
        }

        DialogBase dialog = null;

        UserAccountInfo act = null;

        ServerProfile ci2 = null;
        java.sql.Connection connection = null;
        String username = null;
        // MySQL accounts are looked up as user@host, other servers by user name alone.
        if (selectionContext.connectionInfo.isMySql()) {
            ci2 = selectionContext.connectionInfo;
            connection = selectionContext.connection;
            username = selectionContext.userName + "@" + selectionContext.host;
            // Example: user "app" on host "localhost" is looked up as "app@localhost" on MySQL,
            // but as "app" on other servers.
            act = AccountQueries.findAccount(ci2, connection, username);
        } else {
            ci2 = selectionContext.connectionInfo;
            connection = selectionContext.connection;
            username = selectionContext.userName;
            act = AccountQueries.findAccount(ci2, connection, username);
        }

        if (act != null) {
            // The first matching server check picks the dialog. PostgreSQL gets the connection's
            // current database in place of the selection's catalog.
            if (selectionContext.connectionInfo.isSqlServer()) {
                // Every dialog receives the same account object and the same trailing argument 2.
                // The Oracle, DB2, Sybase Anywhere and MySQL dialogs also receive the selection's
                // schema name.
                dialog = new app.ui.LoginPropertiesDialog(context, selectionContext.connectionInfo, selectionContext.connection, act, 2);
            } else if (selectionContext.connectionInfo.isSybase()) {
                dialog = new app.ui.SybaseLoginDialog(context, selectionContext.connectionInfo, selectionContext.connection, act, 2);
            } else if (selectionContext.connectionInfo.isOracle()) {
                dialog = new app.ui.OraUserDialog(context, selectionContext.connectionInfo, selectionContext.connection, selectionContext.schemaName, act, 2);
            } else if (selectionContext.connectionInfo.isDb2()) {
                dialog = new app.ui.UserEditorDialog(context, selectionContext.connectionInfo, selectionContext.connection, selectionContext.schemaName, act, 2);
            } else if (selectionContext.connectionInfo.isSybaseAnywhere()) {
                dialog = new app.ui.UserDialog(context, selectionContext.connectionInfo, selectionContext.connection, selectionContext.schemaName, act, 2);
            } else if (selectionContext.connectionInfo.isPostgres()) {
                dialog = new app.ui.ServerLoginEditDialog(context, selectionContext.connectionInfo, selectionContext.connection, selectionContext.connectionInfo.currentDatabase(selectionContext.connection), act, 2);
            } else if (selectionContext.connectionInfo.isMySql()) {
                dialog = new MyUserDialog(context, selectionContext.connectionInfo, selectionContext.connection, selectionContext.schemaName, act, 2);
            } else if (selectionContext.connectionInfo.isTeradata()) {
                // no editor dialog for this server type
            }

            if (dialog != null) {
                dialog.show();
                // The tree is refreshed only when the dialog saved its changes; panel view 0 must be a
                // TreePanel.
                if (dialog.saved) {
                    TreePanel treeView = null;
                    // If panel view 0 is not a TreePanel, this cast throws ClassCastException.
                    treeView = (TreePanel) context.getPanelView(0);
                    TreeActions.refreshSelectedNode(treeView);
                }
            }
        } else {
            // With no matching account, no dialog opens and the tree is left as it is.
            return;
        }
    }
}
