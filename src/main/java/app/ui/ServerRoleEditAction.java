package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens an alter dialog for the server role selected in the main window, choosing the dialog
 * flavour by the database type, and refreshes the tree after a save.
 */
public final class ServerRoleEditAction extends AppAction
{
	public ServerRoleEditAction()
	{
		super("MANAGE_SERVERROLE_EDIT");
	}

	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		ObjectSelection info = SchemaNodeInfos.buildNodeInfo(window);
		if (info == null)
			return;
		ServerProfile database = info.source;
		if (info.connection == null || database == null)
			return;
		RoleInfo roleInfo = PrincipalLoader.findPrincipal(database, info.connection, info.label);
		if (roleInfo == null)
			return;
		DialogBase alterDialog = null;
		// The first match wins; every flavour is opened in mode 2 (alter).
		if (database.isServerRole())
			alterDialog = new ServerRoleDialog(window, database, info.connection, roleInfo, 2);
		else if (database.isSybaseServerRole())
			alterDialog = new SybaseServerRoleDialog(window, database, info.connection, roleInfo, 2);
		else if (database.isGroupRole())
			alterDialog = new PGRoleDialog(window, database, info.connection, info.schemaName, roleInfo, 2);
		else if (database.isDatabaseRole())
			alterDialog = new Db2RoleDialog(window, database, info.connection, info.schemaName, roleInfo, 2);
		else if (database.legacyRole)
			alterDialog = new SyAnyRoleDialog(window, database, info.connection, info.schemaName, roleInfo, 2);
		else if (database.roleEditorEnabled)
			alterDialog = new RoleEditor(window, database, info.connection, database.getOwnerName(info.connection), roleInfo, 2);
		if (alterDialog != null)
		{
			alterDialog.show();
			// The tree is refreshed only when the dialog reports a save.
			if (alterDialog.saved)
				TreeActions.refreshSelectedNode((TreePanel)window.getPanelView(0));
		}
	}
}
