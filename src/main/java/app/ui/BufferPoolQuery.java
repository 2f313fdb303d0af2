/*
 * Lists the buffer pools of a connected database as NamedItem entries that carry only the pool
 * name. The public entry point calls the private query with a null name, so no WHERE clause is
 * added. The query is built only when the profile reports buffer-pool support, and its column list
 * depends on which column flag the profile sets. On an SQLException the stack trace is printed and
 * the rows read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class BufferPoolQuery {
  public static ArrayList listBufferPools(ServerProfile connectionInfo, Connection connection) {
    return listBufferPoolsByName(connectionInfo, connection, (String)null);
  }

  private static ArrayList listBufferPoolsByName(ServerProfile connectionInfo, Connection connection, String poolName) {
    ArrayList list;
    Statement statement = null;
    ResultSet resultSet = null;
    list = new ArrayList();
    // When the profile lacks buffer-pool support, no statement is created and the result is an
    // empty list.
    if (connectionInfo.supportsBufferPools()) {
      try {
        statement = connection.createStatement();
        String sql = "";
        if (connectionInfo.basicBufferPoolColumns) {
          // The basic column set fills DBPGNAME, NUMBLOCKPAGES and BLOCKSIZE with constants, so
          // both SELECT forms yield the same nine columns in the same order.
          sql = sql + "SELECT BPNAME, BUFFERPOOLID, '' DBPGNAME, NPAGES, PAGESIZE, ESTORE, 0 NUMBLOCKPAGES, 0 BLOCKSIZE, NGNAME ";
          sql = sql + "FROM SYSCAT.BUFFERPOOLS ";
        } else if (connectionInfo.extendedBufferPoolColumns) {
          sql = sql + "SELECT BPNAME, BUFFERPOOLID, DBPGNAME, NPAGES, PAGESIZE, ESTORE, NUMBLOCKPAGES, BLOCKSIZE, NGNAME ";
          sql = sql + "FROM SYSCAT.BUFFERPOOLS ";
        }

        if (poolName != null) {
          // Single quotes in the name are doubled, so a name O'X becomes the literal 'O''X'.
          sql = sql + "WHERE BPNAME = '" + poolName.replace("'", "''") + "'";
        }

        resultSet = statement.executeQuery(sql);

        while(resultSet.next()) {
          NamedItem item;
          (item = new NamedItem()).text = resultSet.getString(1);
          resultSet.getString(2);
          resultSet.getString(3);
          resultSet.getString(4);
          resultSet.getString(5);
          resultSet.getString(6);
          resultSet.getString(7);
          resultSet.getString(8);
          resultSet.getString(9);
          list.add(item);
        }
      } catch (SQLException ex) {
        ex.printStackTrace();
      } finally {
        // The result set is closed before its statement. Close failures are swallowed, so they
        // cannot replace the list that is returned.
        try {
          if (resultSet != null) {
            resultSet.close();
          }

          if (statement != null) {
            statement.close();
          }
        } catch (SQLException ex) {
        }
      }
    }

    return list;
  }
}
