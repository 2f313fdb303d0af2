/*
 * Fills a ConnectionInfo with the storage layout of one database, picking the query by server
 * type: SQL Server data and log files come from sysfiles left-joined to sysfilegroups, and
 * non-proxy Sybase device usage comes from master tables. Both branches switch the connection to
 * the target database with USE, add one ColumnDefinition per row through addEntry, and close the
 * result set and statement in finally. The same tableProperties object passed in is returned, so a
 * disabled profile or any other server type gets it back unchanged.
 */
package app.ui;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class FileInfoLoader {

  /**
   * Mutates and returns tableProperties; its name selects the database, quoted through the
   * profile's quoteName for the USE statement.
   */
  public static ConnectionInfo loadFileInfo(ServerProfile ci,
      Connection connection, ConnectionInfo tableProperties) {

    // A disabled profile skips every query and hands back the input untouched.
    if (ci.isDisabled())
      return tableProperties;

    if (ci.isSqlServer()) {

      // Load data and log files of the database

      Statement statement = null;
      ResultSet resultSet = null;

      try {

        // Create and configure

        statement = connection.createStatement();

        String query = "";
        query += "select groupname, sf.groupid, size, maxsize, ";
        // When status bit 0x100000 is set, growth is shown as-is with a percent metric; otherwise
        // it is multiplied by 8 and paired with KB.
        query += "'Growth' = (case sf.status & 0x100000 when 0x100000 then ";
        query += "convert(nvarchar(3), growth) else convert(nvarchar(15), growth * 8) end), ";
        query += "'Growth Metric' = (case sf.status & 0x100000 when 0x100000 then N'%' else N'KB' end), ";
        query += "name, filename ";
        query += "from sysfiles sf left join sysfilegroups fg ";
        query += "on sf.groupid = fg.groupid";

        // Use appropriate database

        statement.execute("USE " + ci.quoteName(tableProperties.name));

        // Execute file query

        resultSet = statement.executeQuery(query);
        // Columns are read by position, so reordering the select list shifts every getter below;
        // column 2 is selected but never read.
        while (resultSet.next()) {
          String groupName = resultSet.getString(1);
          // Size and maxsize are scaled by 8 into the same KB unit as growth; for example, 128
          // becomes 1024. BigInteger only renders the int product as text.
          BigInteger bigInt = new BigInteger(String.valueOf(resultSet
              .getInt(3) * 8));
          String initialSize = bigInt.toString();
          BigInteger bigInt2 = new BigInteger(String.valueOf(resultSet
              .getInt(4) * 8));
          String maxSize = bigInt2.toString();
          String growth = resultSet.getString(5);
          String growthMetric = resultSet.getString(6);
          String logicalName = resultSet.getString(7);
          String physicalname = resultSet.getString(8);

          // Group name is null when the left join finds no matching sysfilegroups row.
          ColumnDefinition item = null;

          // Kind 1: log file (no file group), 0: data file

          if (groupName == null)
            item = new ColumnDefinition(1,
                groupName, logicalName, physicalname, initialSize,
                maxSize, growth, growthMetric);
          else
            item = new ColumnDefinition(0,
                groupName, logicalName, physicalname, initialSize,
                maxSize, growth, growthMetric);
          tableProperties.addEntry(item);
        }
      } catch (SQLException se) {
        // Errors are printed and not rethrown, so the caller gets whatever rows were added before
        // the failure.
        se.printStackTrace();
      } finally {
        try {
          if (resultSet != null)
            resultSet.close();
          if (statement != null)
            statement.close();
        } catch (SQLException se) {
        }
      }

    } else if (!ci.isProxy() &&  ci.isSybase()) {

      // Load device usage of the database

      Statement statement = null;
      ResultSet resultSet = null;

      try {

        // Create and configure

        statement = connection.createStatement();

        String query = "";
        // The size column uses integer division; for example, size 5120 gives (5120 * 2) / 1024 =
        // 10. Single quotes in the database name are doubled for the string literal.
        query += "select db_name(dbid) as databasename, d.name, ((size * 2) / 1024), segmap, lstart ";
        query += "from master.dbo.sysusages u, master.dbo.sysdevices d ";
        query += "where d.low <= u.size + vstart ";
        query += "and d.high >= u.size + vstart -1 ";
        query += "and db_name(dbid) = '" + String.valueOf(tableProperties.name).replace("'", "''") + "' ";
        query += "order by databasename, d.name, lstart ";

        // Use appropriate database

        statement.execute("USE " + ci.quoteName(tableProperties.name));

        // Execute device query

        resultSet = statement.executeQuery(query);
        while (resultSet.next()) {
          String deviceName = resultSet.getString(2);
          String size = resultSet.getString(3);
          String segmap = resultSet.getString(4);

          ColumnDefinition item = null;

          // Segmap 3, 4 and 7 map to kinds 0, 1 and 2; only device name and size are filled, and
          // the other text fields are empty strings.
          if (segmap.equals("3"))
            item = new ColumnDefinition(0, "",
                deviceName, "", size, "", "",
                "");
          else if (segmap.equals("4"))
            item = new ColumnDefinition(1, "",
                deviceName, "", size, "", "",
                "");
          else if (segmap.equals("7"))
            item = new ColumnDefinition(2,
                "", deviceName, "", size, "", "",
                "");

          tableProperties.addEntry(item);

        }
      } catch (SQLException se) {
        se.printStackTrace();
      } finally {
        try {
          if (resultSet != null)
            resultSet.close();
          if (statement != null)
            statement.close();
        } catch (SQLException se) {
        }
      }
    }

    // Return

    return tableProperties;
  }
}
