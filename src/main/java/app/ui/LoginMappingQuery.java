package app.ui;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Finds the databases a server login is mapped into. Each result is a NamedValue keyed by the
 * database name, holding the database user name, with order 1 (mapped).
 */
public final class LoginMappingQuery
{
	/**
	 * Walks every database and keeps the first user there whose login is loginName. Databases with
	 * no such user are left out.
	 */
	public static ArrayList listLoginMappings(ServerProfile connInfo, Connection connection, String loginName)
	{
		ArrayList mappings = new ArrayList();
		ArrayList databases = MetadataLister.getDatabaseNames(connInfo, connection);
		for (int i = 0; i < databases.size(); i++)
		{
			String database = (String) databases.get(i);
			ArrayList users = UserLister.listUsers(connInfo, connection, database, null);
			for (int j = 0; j < users.size(); j++)
			{
				// UserLister puts the login name of each user in the schema field.
				SchemaObject user = (SchemaObject) users.get(j);
				if (loginName.equals(user.schema))
				{
					mappings.add(new NamedValue(database, user.name, 1));
					break;
				}
			}
		}
		return mappings;
	}
}
