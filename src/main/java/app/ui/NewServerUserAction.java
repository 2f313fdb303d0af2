/*
 * Opens the login or user creation dialog that matches the server dialect of the current
 * connection, then refreshes the selected tree node if the dialog saves. Dialects are tested in a
 * fixed order and the first match wins. A generic dialect, or one not listed, gets no dialog, and
 * the action then does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewServerUserAction extends AppAction {
	public NewServerUserAction() {
		super("MANAGE_SERVERUSER_NEW");
	}

	public final void perform(MainFrame context, ActionEvent e) {
		DialogBase dialog = null;
		ObjectSelection msaa = null;
		if ((msaa = ConnectionInfos.toConnectionInfo(context)) == null) return;

		if ((msaa.connection != null) && (msaa.connectionInfo != null)) {
			// The SQL Server and Sybase dialogs take no schema; the Oracle, DB2, Sybase Anywhere
			// and MySQL dialogs receive the selected schema name.
			if (msaa.connectionInfo.isSqlServer()) {
				dialog = new LoginPropertiesDialog(context, msaa.connectionInfo, msaa.connection, null, 1);
			}
			else if (msaa.connectionInfo.isSybase()) {
				dialog = new SybaseLoginDialog(context, msaa.connectionInfo, msaa.connection, null, 1);
			}
			else if (msaa.connectionInfo.isOracle()) {
				dialog = new OraUserDialog(context, msaa.connectionInfo, msaa.connection, msaa.schemaName, null, 1);
			}
			else if (msaa.connectionInfo.isDb2()) {
				dialog = new UserEditorDialog(context, msaa.connectionInfo, msaa.connection, msaa.schemaName, null, 1);
			}
			else if (msaa.connectionInfo.isSybaseAnywhere()) {
				dialog = new UserDialog(context, msaa.connectionInfo, msaa.connection, msaa.schemaName, null, 1);
			}
			else if (msaa.connectionInfo.isPostgres()) {
				// This branch takes the database from the connection rather than from the selection.
				dialog = new ServerLoginEditDialog(context, msaa.connectionInfo, msaa.connection, msaa.connectionInfo.currentDatabase(msaa.connection), null, 1);
			}
			else if (msaa.connectionInfo.isMySql()) {
				dialog = new MyUserDialog(context, msaa.connectionInfo, msaa.connection, msaa.schemaName, null, 1);
			}
			else if (msaa.connectionInfo.isGenericDialect()) {
				dialog = null;
			}
			
			// dialog stays null for the generic dialect and for any dialect not listed, so nothing
			// is shown.
			if (dialog != null) {
				dialog.show();
				if (dialog.saved) {
					TreePanel nw = (TreePanel) context.getPanelView(0);
					TreeActions.refreshSelectedNode(nw);
				}
			}
		}
	} 

}
