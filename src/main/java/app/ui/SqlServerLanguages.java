/*
 * Lists the languages of a SQL Server connection as LanguageChoice name and alias pairs ordered by
 * name; other connections get an empty list.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class SqlServerLanguages
{
	public static ArrayList listLanguages(ServerProfile connSource, Connection conn)
	{
		ArrayList result = new ArrayList();
		if (connSource.isSqlServer())
		{
	    Statement stmt = null;
	    ResultSet rs = null;
			try
			{
			  stmt = conn.createStatement();
        String sql = "";
        String name = "";
        String alias = "";

		    final String sql_where = "";
        final String sql_select = "select o.name, o.alias ";
	      final String sql_from = "from master.dbo.syslanguages o ";

        sql += sql_select + sql_from + sql_where;
        sql += "order by o.name ";

        // useDatabase is called with master before the query runs, and the query also names
        // master.dbo explicitly.
        connSource.useDatabase(conn, "master");
			  for (rs = stmt.executeQuery(sql); rs.next(); )
			  {
        	name = rs.getString(1);
        	alias = rs.getString(2);
          LanguageChoice obj = new LanguageChoice(name, alias);
        	result.add(obj);
        }

      }
	    catch (SQLException e) { e.printStackTrace(); }
			finally
			{
		    try
		    {
		      if (rs != null) { rs.close(); }
		      if (stmt != null) { stmt.close(); }
		    }
		    catch (SQLException e) { }
			}
    }
    // After a SQLException the stack trace is printed and the rows read so far are returned;
    // errors while closing are ignored.
    return result;
  }

}
