/*
 * Checks whether a set of tables can be read on a connection. The public method copies the name
 * pairs into a list, times the check and logs it as "Table Access Time"; the private method sends
 * one UNION query over all tables that can return no rows, so it succeeds only if every table can
 * be selected from.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public final class TableAccessChecker
{
	public static ArrayList runTableAccessQuery(ServerProfile connInfo,
		Connection connection, NamePair[] table_names)
	{
		Connection use_connection;
		ArrayList table_list = new ArrayList();
		PerformanceTimer timer = new PerformanceTimer(false);

		timer.start();
		use_connection = connection;
		if ( table_names != null && table_names.length > 0 )
		{
			for ( int i = 0; i < table_names.length; ++i )
				table_list.add(table_names[i]);
		}
		table_list = runTableAccessQuery(connInfo, use_connection, table_list);
		timer.stop();
		timer.logElapsed("Table Access Time");
		return table_list;
	}

	// Returns null when every table could be queried, otherwise the given list.
	private static ArrayList runTableAccessQuery(ServerProfile connInfo,
		Connection connection, ArrayList table_names)
	{
		boolean access_ok = false;
		ArrayList bad_list = new ArrayList();
		
		if ( table_names != null && table_names.size() > 0 )
		{
			StringBuffer query_buff = new StringBuffer();
			String curr_query;

			for ( Iterator it = table_names.iterator(); it.hasNext() ;)
			{
				NamePair name_pair = (NamePair)it.next();

				if ( query_buff.length() > 0 )
					query_buff.append("UNION ");
				// A pair without a first part uses the bare second name: (null, T1) and (dbo, T2)
				// give "select 'N' from T1 where 1=2 UNION select 'N' from dbo.T2 where 1=2 ".
				if ( name_pair.first == null || name_pair.first.length() == 0 )
				{
					query_buff.append("select 'N' from ").append(name_pair.second)
						.append(" where 1=2 ");
				}
				else
				{
					query_buff.append("select 'N' from ").append(name_pair.first).append(".")
						.append(name_pair.second).append(" where 1=2 ");
				}
			}

			// With the profile's check turned off no query runs and the whole list comes back, as
			// it also does for an empty list.
			if ( connInfo.isTableAccessCheckEnabled() )
			{
				curr_query = query_buff.toString();

				Statement stmt = null;
				ResultSet rset = null;

				try
				{
					stmt = connection.createStatement();
					try
					{
						// Any execution failure marks all tables at once, since the check is a
						// single statement.
						rset = stmt.executeQuery(curr_query);
						rset.close();
						rset = null;
						access_ok = true;
					}
					catch ( Exception x ) {}
				}
				catch ( SQLException x )
				{
					x.printStackTrace();
				}
				finally
				{
					try
					{
						if ( rset != null )
							rset.close();
						if ( stmt != null )
							stmt.close();
					}
					catch ( SQLException x2 ) {}
				}
			}
		}
		if ( access_ok )
			return null;
		return table_names;
	}
}
