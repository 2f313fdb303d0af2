/*
 * Lists queue tables from SYS.ALL_QUEUE_TABLES as owner/name pairs, optionally filtered by owner.
 * Legacy, hosted and non-Oracle profiles get an empty list without touching the connection.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class QueueTableLister {
   public static ArrayList listQueueTables(ServerProfile connInfo, Connection connection, String database, String owner) {
      // Passes no queue-table name, so only the owner filter applies when one is given; a null
      // owner lists every queue table visible to the connection.
      return queryQueueTables(connInfo, connection, database, owner, (String)null);
   }

   private static ArrayList queryQueueTables(ServerProfile connInfo, Connection connection, String database, String owner, String queueTable) {
      ArrayList queueTables = new ArrayList();
      if (!connInfo.isLegacy()) {
         if (!connInfo.isHosted()) {
            if (!connInfo.isOracle()) {
               return queueTables;
            } else {
               PreparedStatement statement = null;
               ResultSet resultSet = null;

               try {
                  // TYPE is selected, but only OWNER and QUEUE_TABLE are read into each result.
                  String query = "SELECT OWNER, QUEUE_TABLE, TYPE FROM SYS.ALL_QUEUE_TABLES ";
                  if (queueTable != null && owner != null) {
                     query = query + "WHERE OWNER = ? AND QUEUE_TABLE = ? ";
                  } else if (owner != null) {
                     query = query + "WHERE OWNER = ? ";
                  } else if (queueTable != null) {
                     query = query + "WHERE QUEUE_TABLE = ? ";
                  }

                  statement = connection.prepareStatement(query);
                  // parameters are bound in the order they appear in the WHERE clause
                  int parameterIndex = 1;
                  if (owner != null) {
                     statement.setString(parameterIndex++, owner);
                  }

                  if (queueTable != null) {
                     // With both filters set, owner binds to parameter 1 and queueTable to
                     // parameter 2; with only queueTable set, it binds to parameter 1.
                     statement.setString(parameterIndex, queueTable);
                  }

                  // Called with the requested database before the query runs.
                  connInfo.prepareConnection(connection, database);
                  resultSet = statement.executeQuery();

                  while(resultSet.next()) {
                     String tableOwner = resultSet.getString(1);
                     String tableName = resultSet.getString(2);
                     queueTables.add(new QueueTableNameInfo(tableOwner, tableName));
                  }
               } catch (SQLException e) {
                  // On a query failure the rows read so far are still returned, so callers cannot
                  // tell an error from a partial or empty result.
                  e.printStackTrace();
               } finally {
                  try {
                     if (resultSet != null) {
                        resultSet.close();
                     }

                     if (statement != null) {
                        statement.close();
                     }
                  } catch (SQLException e) {
                  }

               }

               return queueTables;
            }
         } else {
            return queueTables;
         }
      } else {
         return queueTables;
      }
   }
}
