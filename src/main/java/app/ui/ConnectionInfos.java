/*
 * Turns the node selected in the first tab's object tree into an ObjectSelection carrying the
 * connection settings, the live connection and the user, login or schema that the node names. Each
 * supported node type stores these under its own field names, so an instanceof chain copies them
 * into the shared fields that the actions read. Any other tab yields null. On the first tab, a
 * node of an unknown type yields an empty selection whose fields stay unset.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.db2.DB2UserNode;
import com.torsalor.datastudio.schematree.mysql.MyUserNode;
import com.torsalor.datastudio.schematree.mysql.MyUsersNode;
import com.torsalor.datastudio.schematree.oracle.OraUserNode;
import com.torsalor.datastudio.schematree.postgresql.PGUser73Node;
import com.torsalor.datastudio.schematree.postgresql.PGUserNode;
import com.torsalor.datastudio.schematree.sqlserver.MSLoginNode;
import com.torsalor.datastudio.schematree.sybase.SybaseLoginNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyUserNode;

public final class ConnectionInfos
{
	public static ObjectSelection toConnectionInfo(MainFrame window)
	{
		// Stays null unless the first tab is showing, and callers treat null as nothing selected.
		ObjectSelection pair = null;
		if (window.getSelectedTabIndex() == 0)
		{
			// Created before the type checks, so a node of an unlisted type still returns a
			// non-null selection with null connection fields.
			pair = new ObjectSelection();
			ObjectTree tree = ((TreePanel)window.getPanelView(0)).view;
			ScriptNode node = tree.getSelectedNode();

			if (node instanceof DB2UserNode)
			{
				DB2UserNode user = (DB2UserNode)node;
				pair.connectionInfo = user.connectionInfo;
				pair.connection = user.connection;
				pair.userName = user.userName;
			}
			else if (node instanceof MSLoginNode)
			{
				MSLoginNode login = (MSLoginNode)node;
				pair.connectionInfo = login.connectionInfo;
				pair.connection = login.connection;
				pair.userName = login.loginName;
			}
			else if (node instanceof MyUserNode)
			{
				MyUserNode user = (MyUserNode)node;
				pair.connectionInfo = user.session;
				pair.connection = user.connection;
				// MySQL accounts are keyed by user and host, so the host goes into both host and
				// userHost.
				pair.host = user.host;
				pair.userName = user.user;
				pair.userHost = user.host;
			}
			else if (node instanceof PGUserNode)
			{
				PGUserNode user = (PGUserNode)node;
				pair.connectionInfo = user.config;
				pair.connection = user.connection;
				pair.userName = user.userName;
			}
			else if (node instanceof PGUser73Node)
			{
				PGUser73Node user = (PGUser73Node)node;
				pair.connectionInfo = user.config;
				pair.connection = user.connection;
				pair.userName = user.userName;
			}
			else if (node instanceof OraUserNode)
			{
				OraUserNode user = (OraUserNode)node;
				pair.connectionInfo = user.context;
				pair.connection = user.connection;
				pair.userName = user.userName;
			}
			else if (node instanceof SybaseLoginNode)
			{
				SybaseLoginNode login = (SybaseLoginNode)node;
				pair.connectionInfo = login.server;
				pair.connection = login.connection;
				pair.userName = login.loginName;
			}
			else if (node instanceof SyAnyUserNode)
			{
				SyAnyUserNode user = (SyAnyUserNode)node;
				pair.connectionInfo = user.info;
				pair.connection = user.connection;
				pair.userName = user.name;
			}
			else if (node instanceof MyUsersNode)
			{
				// The MySQL Users folder is no schema folder, but offers Create User too.
				MyUsersNode users = (MyUsersNode)node;
				// No userName is set here, so a users folder selection names no specific account.
				pair.connectionInfo = users.profile;
				pair.connection = users.con;
			}
			else if (node instanceof SchemaFolderList)
			{
				SchemaFolderList list = (SchemaFolderList)node;
				pair.connectionInfo = list.source;
				pair.connection = list.sourceConnection;
				// Schema folders fill schemaName instead of userName.
				pair.schemaName = list.schemaName;
			}

		}
		return pair;
	}
}
