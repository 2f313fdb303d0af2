/*
 * Lists database links as StringPair entries of owner and link name, read from Oracle's link
 * dictionary views through a prepared statement. The public entry passes no link filter, so
 * results are narrowed only by owner, and only when server is non-null. Locked, offline or
 * non-Oracle profiles return an empty list before the connection is used. On an SQLException the
 * trace is printed and the rows read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class DbLinkQuery {
 public static ArrayList listDbLinks(
  ServerProfile logon,
  Connection connection,
  String sessionDateFormat,
  String server, String connectAs) {
  return listDbLinksFiltered(logon,
   connection, sessionDateFormat,
   server, null, connectAs);
 }

 private static ArrayList
 listDbLinksFiltered(
  ServerProfile logon,
  Connection connection,
  String sessionDateFormat,
  String server,
  String filterDbLink,
  String connectAs) {
  ArrayList elements = new ArrayList();

  if (logon.isLocked())
   return elements;

  if (logon.isOffline())
   return elements;

  if (!logon.isOracle())
   return elements;

  PreparedStatement statement = null;
  ResultSet rs = null;

  try {
   String SqlQuery = null;

   // SYSDBA reads DBA_DB_LINKS, which covers every link in the database; other logins read
   // ALL_DB_LINKS, limited to links they can access. connectAs must be non-null here.
   if (connectAs.equalsIgnoreCase("SYSDBA"))
    SqlQuery = "SELECT OWNER, DB_LINK FROM DBA_DB_LINKS ";
   else
    SqlQuery = "SELECT OWNER, DB_LINK FROM ALL_DB_LINKS ";

   // The clauses follow the binding order below, owner first and then link name, so each
   // placeholder matches its value.
   if ( (filterDbLink !=null) && (server !=null) )
    SqlQuery += "WHERE OWNER = ? AND " + "DB_LINK = ? ";
   else
    if (server !=null)
     SqlQuery += "WHERE OWNER = ? ";
    else
     if (filterDbLink !=null)
      SqlQuery += "WHERE DB_LINK = ? ";

   logon.applySession(connection, sessionDateFormat);
   statement = connection.prepareStatement(SqlQuery);

   int paramIndex = 1;

   if (server !=null)
    statement.setString(paramIndex++, server);

   if (filterDbLink !=null)
    statement.setString(paramIndex++, filterDbLink);

   rs = statement.executeQuery();

   while (rs.next()) {
    String owner = rs.getString(1);
    String dbLink = rs.getString(2);
    elements.add(new StringPair(owner, dbLink));
   }
  }
  catch (SQLException exception) {
   exception.printStackTrace();
  }
  finally {
   try {
    if (rs != null)
     rs.close();

    if (statement != null)
     statement.close();
   }
   catch (SQLException sqlexception1) {
   }
  }

  return elements;
 }
}
