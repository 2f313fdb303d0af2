/*
 * Lists dimensions visible in the database's ALL_DIMENSIONS view as owner and name pairs wrapped
 * in DimensionNameInfo objects. The public entry never passes a name filter, so the query is
 * narrowed by owner only when one is given. Restricted or locked profiles, and profiles without
 * dimension support, get an empty list without touching the connection. SQL errors are printed,
 * and the caller gets whatever rows were read before the failure.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class DimensionLister {
   /**
    * A null owner lists the dimensions of every owner the view shows.
    */
   public static ArrayList listDimensions(ServerProfile connInfo, Connection conn, String queryTimeoutKey, String ownerName) {
      return queryDimensions(connInfo, conn, queryTimeoutKey, ownerName, null);
   }

   private static ArrayList queryDimensions(ServerProfile connInfo, Connection conn, String queryTimeoutKey, String ownerName, String nameOfDim) {
      ArrayList result = new ArrayList();
      // These checks run before any statement is prepared, so a blocked profile never sends a
      // query.
      if(connInfo.isRestricted() || connInfo.isLocked())
         return result;
      if(!connInfo.supportsDimensions())
         return result;
      PreparedStatement sqlStatement = null;
      ResultSet resultSet = null;
      try {
         String sqlQuery = "SELECT OWNER, DIMENSION_NAME FROM SYS.ALL_DIMENSIONS ";
         // The WHERE clause names owner before dimension name, the same order in which the
         // parameters are bound below.
         if (nameOfDim != null && ownerName != null)
            sqlQuery = sqlQuery + "WHERE OWNER = ? AND DIMENSION_NAME = ? ";
         else if (ownerName != null)
            sqlQuery = sqlQuery + "WHERE OWNER = ? ";
         else if (nameOfDim != null)
            sqlQuery = sqlQuery + "WHERE DIMENSION_NAME = ? ";
         sqlStatement = conn.prepareStatement(sqlQuery);
         // The index advances only when a value is bound; with a null owner and a given name, the
         // name is bound at position 1, which matches the name-only clause.
         int paramIndex = 1;
         if (ownerName != null)
            sqlStatement.setString(paramIndex++, ownerName);
         if (nameOfDim != null)
            sqlStatement.setString(paramIndex++, nameOfDim);
         // Settings for the given timeout key are applied to the connection before the query runs.
         connInfo.applySettings(conn, queryTimeoutKey);
         resultSet = sqlStatement.executeQuery();
         while(resultSet.next()) {
            String dimOwner = resultSet.getString(1);
            String dimName = resultSet.getString(2);
            result.add(new DimensionNameInfo(dimOwner, dimName));
         }
      } catch (SQLException e) {
         // Not rethrown; the returned list holds the rows added before the error, possibly none.
         e.printStackTrace();
      } finally {
         // Closes the result set before its statement, and swallows close errors; the connection
         // is left open for the caller.
         try {
            if (resultSet != null)
               resultSet.close();
            if (sqlStatement != null)
               sqlStatement.close();
         } catch (SQLException e) {}
      }
		return result;
	}

}
