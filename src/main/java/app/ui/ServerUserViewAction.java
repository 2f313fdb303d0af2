/*
 * Opens a dialect-specific account dialog for the login of the current connection. perform takes
 * the selection from ConnectionInfos and looks up the account through AccountQueries. It then
 * picks a dialog class by testing the profile's dialect in a fixed order and shows the chosen
 * dialog. A missing connection, a missing profile or an account that is not found ends the action
 * silently.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class ServerUserViewAction extends AppAction
{
	public ServerUserViewAction()
	{
		super("MANAGE_SERVERUSER_VIEW");
	}
	
	@Override
	public final void perform(MainFrame tw, ActionEvent e)
	{
		ObjectSelection os = ConnectionInfos.toConnectionInfo(tw);
		if (os == null) return;
		if ((os.connection==null) || (os.connectionInfo==null))
			return;
			
		DialogBase ued = null;
		
		ServerProfile conInfo = os.connectionInfo;
		
		Connection c = os.connection; 
		String userName = os.userName;
		// The schema name, not a database name field, is what the dialogs receive as dbName.
		String dbName= os.schemaName;
		String hostName = os.host;
		boolean useWindowsLogin = os.connectionInfo.useWindowsLogin;
		// Windows logins are looked up as user@host; for example, "sa" on host "db1" becomes
		// "sa@db1".
		if (useWindowsLogin)
			userName = userName + "@" + hostName;
		
		UserAccountInfo userInfo = AccountQueries.findAccount(conInfo, c, userName);

		if (userInfo == null) return;

		// The same action value 3 is passed to every dialog constructor.
		int action = 3;
		// The first matching check wins, so order matters. For example, a SQL Server profile with
		// Windows login gets LoginPropertiesDialog, never MyUserDialog. The Postgres branch passes
		// the connection's current database instead of dbName.
		if (conInfo.isSqlServer())
			ued = new LoginPropertiesDialog(tw, conInfo, c, userInfo, action);
		else if (conInfo.isSybase())
			ued = new SybaseLoginDialog(tw, conInfo, c, userInfo, action);
		else if (conInfo.isOracle())
			ued = new OraUserDialog(tw, conInfo, c, dbName, userInfo, action);
		else if (conInfo.hasNoServerRoles())
			ued = new UserEditorDialog(tw, conInfo, c, dbName, userInfo, action);
		else if (conInfo.isSqlAnywhere)
			ued = new UserDialog(tw, conInfo, c, dbName, userInfo, action);
		else if (conInfo.isPostgres)
			ued = new ServerLoginEditDialog(tw, conInfo, c, conInfo.getCurrentDatabase(c), userInfo, action);
		else  if (conInfo.useWindowsLogin)
			ued = new MyUserDialog(tw, conInfo, c, dbName, userInfo, action);
		else if (conInfo.isGenericDialect())
			ued = null;
	
		// A generic dialect, or a profile that matches no branch, leaves ued null, and no dialog
		// appears.
		if (ued != null)
			ued.show();
	}
}
