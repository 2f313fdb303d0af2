package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a view dialog for the server role selected in the main window,
 * choosing the dialog flavour by the database type.
 */
public final class ManageServerRoleAction extends AppAction
{
	/**
	 * Registers the action under the "MANAGE_SERVERROLE_VIEW" command.
	 */
	public ManageServerRoleAction()
	{
		super("MANAGE_SERVERROLE_VIEW");
	}
	

	/**
	 * Resolves the target role / connection / database from the window
	 * selection, fetches the full role definition, and opens the matching
	 * dialog flavour, if any.
	 */
	@Override
	public final void perform(MainFrame window, ActionEvent e)
	{
		// A missing selection, connection, database or role ends the action silently.
		ObjectSelection info = SchemaNodeInfos.buildNodeInfo(window);
		if (info == null)
			return;
		ServerProfile database = info.source;
		if (info.connection == null || database == null)
			return;
		String roleName = info.label;
		RoleInfo roleInfo = PrincipalLoader.findPrincipal(database, info.connection, roleName);
		if (roleInfo == null)
			return;
		DialogBase alterDialog = null;
		// The checks run in this order and the first match wins. Every flavour is opened in mode
		// 3.
		if (database.isServerRole())
			alterDialog = new ServerRoleDialog(window, database, info.connection, roleInfo, 3);
		else if (database.isSybaseServerRole())
			alterDialog = new SybaseServerRoleDialog(window, database, info.connection, roleInfo, 3);
		else if (database.isGroupRole())
			alterDialog = new PGRoleDialog(window, database, info.connection, info.schemaName, roleInfo, 3);
		else if (database.isDatabaseRole())
			alterDialog = new Db2RoleDialog(window, database, info.connection, info.schemaName, roleInfo, 3);
		else if (database.legacyRole)
			alterDialog = new SyAnyRoleDialog(window, database, info.connection, info.schemaName, roleInfo, 3);
		else if (database.roleEditorEnabled)
			alterDialog = new RoleEditor(window, database, info.connection, database.getOwnerName(info.connection), roleInfo, 3);
		else if (database.plainLogin || database.isUnsupported())
			alterDialog = null;
		// If no flavour matched, no dialog is shown.
		if (alterDialog != null)
			alterDialog.show();
	}
	
}
