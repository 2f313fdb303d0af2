/*
 * Builds lists of ConnectionInfo entries for the databases on a server, choosing a catalog query
 * by the server kind that ServerProfile reports. listDatabases and findDatabase both go through
 * queryDatabases. findDatabase adds a name filter and, on SQL Server, a second pass of detail
 * queries, then keeps the first match. queryDatabases runs its queries on the caller's connection,
 * turns rows into ConnectionInfo objects and catches SQLExceptions, so callers get whatever rows
 * were read before a failure. The SQL Server paths switch the connection's current database (to
 * master, or to the named database in loadDatabaseDetails), and that switch stays on the
 * connection after return.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DatabaseLister {

  /**
   * Lists all databases with no filter and without the extra SQL Server detail pass.
   */
  public static ArrayList listDatabases(ServerProfile info, Connection jdbcConn) {
    return queryDatabases(info, jdbcConn, null, false);
  }

  public static ConnectionInfo findDatabase(ServerProfile info, Connection jdbcConn, String nameFilter) {
    // autoRefresh is true here, so on SQL Server the entries also get file, backup, option and
    // user-count details before the first one is returned.
    ArrayList databases = queryDatabases(info, jdbcConn, nameFilter, true);
    if (databases == null || databases.size() == 0)
      return null;
    return (ConnectionInfo) databases.get(0);
  }

  // doubles single quotes so a value can be placed inside a SQL string literal
  private static String escapeLiteral(String value) {
    if (value == null)
      return null;
    // For example it's becomes it''s, so the quote stays inside the literal.
    return value.replace("'", "''");
  }

  /**
   * The first matching server test wins, so currentDatabaseOnly only applies to servers that are
   * not SQL Server, embedded or Sybase. An unsupported profile gets an empty list, and the
   * returned list is never null.
   */
  private static ArrayList queryDatabases(ServerProfile info, Connection jdbcConn, String nameFilter, boolean autoRefresh) {
    String sql = null;
    ResultSet rs = null;
    Statement stmt = null;
    ArrayList databases = new ArrayList();

    if (info.isUnsupported())
      return databases;

    if (info.isSqlServer()) {
      ConnectionInfo db = null;
      try {

        stmt = jdbcConn.createStatement();

        sql = "select name, status, status2, crdate, cmptlevel from master.dbo.sysdatabases ";

        if (nameFilter != null)
          sql += "where name = '" + escapeLiteral(nameFilter) + "'";

        // The connection switches to master before the query runs, and the switch persists on the
        // connection after this method returns.
        info.useDatabase(jdbcConn, "master");

        rs = stmt.executeQuery(sql);
        while(rs.next()) {

          String name = rs.getString(1);
          int status = rs.getInt(2);
          int status2 = rs.getInt(3);
          Timestamp modifiedTime = rs.getTimestamp(4);
          String cmptLevel = rs.getString(5);
          // Each row becomes a new entry. crdate goes to createdTime and the compatibility level
          // goes to notes. owner holds the state label, which starts as "Online" until a status
          // bit replaces it.
          db = new ConnectionInfo(name, "", false, false, false);
          db.createdTime = modifiedTime;
          db.notes = cmptLevel;
          db.owner = "Online";

          // decode the sysdatabases status bits; each option goes to the field that
          // DatabasePropertiesDialog reads for it (auto close in isClustered, and so on)
          if ((status & 1) == 1) {
            db.isClustered = true;
          }

          if ((status & 4) == 4) {
            db.isLocked = true;
          }
          if ((status & 8) == 8) {
            db.isNew = true;
          }
          if ((status & 16) == 16) {
            db.isUnique = true;
          }

          // The state checks run in ascending bit order and each one overwrites owner, so with
          // bits 32 and 512 both set (status 544) the label ends as "Offline".
          if ((status & 32) == 32) {
            db.owner = "Loading";
          }
          if ((status & 64) == 64) {
            db.owner = "Pre Recovery";
          }
          if ((status & 128) == 128) {
            db.owner = "Recovering";
          }
          if ((status & 256) == 256) {
            db.owner = "Not Recovered";
          }
          if ((status & 512) == 512) {
            db.owner = "Offline";
          }

          if ((status & 1024) == 1024) {
            db.isReadOnly = true;
          }
          // If both 2048 and 4096 are set, the later test wins and kind ends as KIND_BASIC.
          if ((status & 2048) == 2048) {
            db.kind = ConnectionInfo.KIND_ADVANCED;
          }
          if ((status & 4096) == 4096) {
            db.kind = ConnectionInfo.KIND_BASIC;
          }

          if ((status & 4194304) == 4194304) {
            db.isTemporal = true;
          }

          // The status2 bits set further flags independently of the status bits.
          if ((status2 & 16384) == 16384) {
            db.isHidden = true;
          }
          if ((status2 & 131072) == 131072) {
            db.isSystemOwned = true;
          }
          if ((status2 & 8388608) == 8388608) {
            db.isFilestream = true;
          }

          databases.add(db);
        }
      }
      catch(SQLException e) {
        // A failure partway through the loop leaves the rows already added in the list.
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }

      // Each entry triggers several more queries on the same connection, so the cost of this pass
      // grows with the number of databases.
      if (autoRefresh) {
        for (int i=0; i<databases.size(); i++) {
          ConnectionInfo database = (ConnectionInfo) databases.get(i);
          // The object returned by loadFileInfo is the one that receives the fields set below.
          database = FileInfoLoader.loadFileInfo(info, jdbcConn, database);

          // SQL Server 7 keeps only column 4. Later versions also keep column 16, the collation.
          if (info.isSingleDatabase())
            database.createDate = PathAndSqlUtil.queryStrings(jdbcConn, "exec sp_MSdbuseraccess N'db', N'%'", new int[] {4})[0];
          else {
            String[] access = PathAndSqlUtil.queryStrings(jdbcConn, "exec sp_MSdbuseraccess N'db', N'%'", new int[] {4,16});
            database.createDate = access[0];
            database.collation = access[1];
          }

          // The latest full backup ('D') finish time goes into compression, or "(None)" when max()
          // over no rows gives null.
          database.compression = PathAndSqlUtil.queryString(jdbcConn, "select max(backup_finish_date) from msdb..backupset where type = 'D' and database_name = N'" + escapeLiteral(database.name) + "'", 1);
          if (database.compression == null)
            database.compression = "(None)";

          // Same lookup for log backups ('L'), stored in partitionScheme.
          database.partitionScheme = PathAndSqlUtil.queryString(jdbcConn, "select max(backup_finish_date) from msdb..backupset where type = 'L' and database_name = N'" + escapeLiteral(database.name) + "'", 1);
          if (database.partitionScheme == null)
            database.partitionScheme = "(None)";

          // The recovery model text from DATABASEPROPERTYEX goes into description.
          database.description = PathAndSqlUtil.queryString(jdbcConn, "SELECT DATABASEPROPERTYEX(N'" + escapeLiteral(database.name) + "', N'RECOVERY')", 1);

          // A maintenance plan name covering this database, either directly or through the 'All
          // Databases' or 'All User Databases' entries, goes into textFileGroup, else "(None)".
          database.textFileGroup = PathAndSqlUtil.queryString(jdbcConn, "select p.plan_name from msdb..sysdbmaintplans p, msdb..sysdbmaintplan_databases d where (d.database_name = 'All Databases' or d.database_name = 'All User Databases' or d.database_name = N'" + escapeLiteral(database.name) + "') and (p.plan_id = d.plan_id)", 1);
          if (database.textFileGroup == null)
            database.textFileGroup = "(None)";

          // This sums the sysfiles sizes of the connection's current database. A total of 1280
          // gives 1280 * 8 / 1024 = 10, which str(...,15,2) formats as "10.00"; " MB" is then
          // appended.
          database.modifiedDate = PathAndSqlUtil.queryString(jdbcConn, "select ltrim(str(sum(convert(float,size)) * (8192.0/1024.0) / 1024, 15, 2)) from dbo.sysfiles", 1);
          database.modifiedDate += " MB";

          // The count of users with database access is stored as text in storageType.
          database.storageType = PathAndSqlUtil.queryString(jdbcConn, "select count(1) from dbo.sysusers o where ((o.issqlrole != 1 and o.isapprole != 1 and o.status != 0) or (o.sid = 0x00) and o.hasdbaccess = 1) and o.isaliased != 1 ", 1);

          String chaining = null;
          // sp_dboption returns the setting in column 2. "on" and "off" (any case) set isModified,
          // while any other value or null leaves it unchanged.
          if ((chaining = PathAndSqlUtil.queryString(jdbcConn, "sp_dboption N'" + escapeLiteral(database.name) + "', N'db chaining'", 2)) != null) {
            if (chaining.equalsIgnoreCase("off"))
              database.isModified = false;
            else if (chaining.equalsIgnoreCase("on"))
              database.isModified = true;
          }

          String autoUpdateStats = null;
          // Same pattern: auto update statistics drives hasCheckConstraint.
          if ((autoUpdateStats = PathAndSqlUtil.queryString(jdbcConn, "sp_dboption N'" + escapeLiteral(database.name) + "', N'auto update statistics'", 2)) != null) {
            if (autoUpdateStats.equalsIgnoreCase("off"))
              database.hasCheckConstraint = false;
            else if (autoUpdateStats.equalsIgnoreCase("on"))
              database.hasCheckConstraint = true;
          }

          String autoCreateStats = null;
          // Same pattern: auto create statistics drives isReplicated.
          if ((autoCreateStats = PathAndSqlUtil.queryString(jdbcConn, "sp_dboption N'" + escapeLiteral(database.name) + "', N'auto create statistics'", 2)) != null) {
            if (autoCreateStats.equalsIgnoreCase("off"))
              database.isReplicated = false;
            else if (autoCreateStats.equalsIgnoreCase("on"))
              database.isReplicated = true;
          }
        }

      }
    }

    else if (info.isEmbedded()) {
      // embedded connections list no databases
    }

    else if (info.isSybase()) {
      // The query returns one row per usage fragment. The map merges them into one ConnectionInfo per
      // database name. The returned list follows HashMap iteration order, not the ORDER BY.
      HashMap dbMap = new HashMap();
      ConnectionInfo db = null;
      try {
        stmt = jdbcConn.createStatement();

        sql = "";
        // The third column uses integer arithmetic, so a size of 5120 yields (5120 * 2) / 1024 =
        // 10. The low/high conditions join each usage row to the device whose bounds enclose
        // u.size + vstart.
        sql += "select db_name(u.dbid) as databasename, d.name, ((size * 2) / 1024), segmap, lstart, db.crdate, db.status, db.status2, db.status3 ";
        sql += "from master.dbo.sysusages u, master.dbo.sysdevices d, master.dbo.sysdatabases db ";
        sql += "where d.low <= u.size + vstart ";
        sql += "and d.high >= u.size + vstart -1 ";
        sql += "and db_name(u.dbid) = db.name ";
        if (nameFilter != null)
          sql += "and db_name(u.dbid) = '" + escapeLiteral(nameFilter) + "' ";
        sql += "order by databasename, d.name, lstart ";

        info.useDatabase(jdbcConn, nameFilter);

        rs = stmt.executeQuery(sql);
        while(rs.next()) {
          String name = rs.getString(1);
          String deviceName = rs.getString(2);
          String size = rs.getString(3);
          String segmap = rs.getString(4);
          Timestamp modifiedTime = rs.getTimestamp(6);
          int status = rs.getInt(7);
          int status2 = rs.getInt(8);
          rs.getInt(9);

          // The first row for a name creates the entry and decodes its status bits once. Later
          // rows for that name only add a device entry.
          db = (ConnectionInfo) dbMap.get(name);
          ColumnDefinition column = null;

          if (db == null) {
            db = new ConnectionInfo(name, "", false, false, false);
            db.createdTime = modifiedTime;
            db.owner = "Online";
            dbMap.put(name, db);

            // decode the sysdatabases status bits
            if ((status & 4) == 4) {
              db.isLocked = true;
            }
            if ((status & 8) == 8) {
              db.isNew = true;
            }
            if ((status & 32) == 32) {
              db.owner = "Loading";
            }
            if ((status & 64) == 64) {
              db.owner = "Pre Recovery";
            }
            if ((status & 256) == 256) {
              db.owner = "Not Recovered";
            }

            if ((status & 1024) == 1024) {
              db.isReadOnly = true;
            }
            if ((status & 2048) == 2048) {
              db.kind = ConnectionInfo.KIND_ADVANCED;
            }
            if ((status & 4096) == 4096) {
              db.kind = ConnectionInfo.KIND_BASIC;
            }

            // These checks run after the status checks, so a status2 label such as "Offline"
            // replaces any label set from status.
            if ((status2 & 16) == 16) {
              db.owner = "Offline";
            }
            if ((status2 & 32) == 32) {
              db.owner = "Offline (Until Recovery)";
            }
            if ((status2 & 512) == 512) {
              db.owner = "Upgrading";
            }
            if ((status2 & 1024) == 1024) {
              db.owner = "Online (Standby)";
            }

          }

          // Segment maps 3, 4 and 7 become ColumnDefinition kinds 0, 1 and 2, carrying the device
          // name and the converted size. Any other value leaves column null, and addEntry receives
          // that null.
          if (segmap.equals("3"))
            column = new ColumnDefinition(0, "", deviceName, "", size, "", "", "");
          else if (segmap.equals("4"))
            column = new ColumnDefinition(1, "", deviceName, "", size, "", "", "");
          else if (segmap.equals("7"))
            column = new ColumnDefinition(2, "", deviceName, "", size, "", "", "");

          db.addEntry(column);
        }
      }
      catch(SQLException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }

      // This copies the merged entries into the result list in the map's iteration order.
      Iterator it = dbMap.values().iterator();
      while(it.hasNext()) {
        ConnectionInfo tmpDb = (ConnectionInfo) it.next();
        databases.add(tmpDb);
      }

    }

    else if (info.currentDatabaseOnly) {
      // Only the connection's current database is listed, and nameFilter is not consulted.
      databases.add(new ConnectionInfo(info.getCurrentDatabase(jdbcConn), "", false, false, false));
    }

    else if (info.isInformix()) {
      try {
        stmt = jdbcConn.createStatement();

        sql = "";
        sql += "SELECT name, (DBINFO ('dbspace', partnum)) as dbspace, is_logging, is_buff_log, is_ansi ";
        sql += "FROM sysmaster:sysdatabases ";
        if (nameFilter != null)
          sql += "WHERE UPPER(name) = '" + escapeLiteral(nameFilter.toUpperCase()) + "'";

        rs = stmt.executeQuery(sql);
        while(rs.next()) {
          // Name and dbspace are trimmed of padding before use.
          String name = rs.getString(1).trim();
          String dbspace = rs.getString(2).trim();
          int is_logging = rs.getInt(3);
          int is_buff_log = rs.getInt(4);
          int is_ansi = rs.getInt(5);
          boolean isUseLogging = false;
          boolean isBufferedLogging = false;
          boolean isAnsi = false;

          // Only the value 1 sets a flag; 0 or any other value leaves it false.
          if (is_logging == 1)
            isUseLogging = true;

          if (is_buff_log == 1)
            isBufferedLogging = true;

          if (is_ansi == 1)
            isAnsi = true;

          // This is the only path that passes a dbspace and logging flags to the constructor.
          databases.add(new ConnectionInfo(name, dbspace, isUseLogging, isBufferedLogging, isAnsi));
        }

      }
      catch(SQLException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }
    }

    else if (info.mySql) {
      // With a filter, no query runs. One entry named by the filter is returned whether or not
      // such a database exists.
      if (nameFilter != null) {
        databases.add(new ConnectionInfo(nameFilter, "", false, false, false));
        return databases;
      }

      try {
        stmt = jdbcConn.createStatement();
        rs = stmt.executeQuery("show databases");
        while(rs.next()) {
          String name = rs.getString(1);
          databases.add(new ConnectionInfo(name, "", false, false, false));
        }
      }
      catch(SQLException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }
    }

    else if (info.postgres) {
      ConnectionInfo db = null;
      try {

        stmt = jdbcConn.createStatement();

        sql = "";
        // The three forms differ only in where datpath comes from and whether pg_database is
        // schema-qualified. The first selects '' as datpath so that column 3 can be read in every
        // case.
        if (info.isPostgresNoDatpath()) {
          sql += "SELECT datname, encoding, '' as datpath ";
          sql += "FROM pg_catalog.pg_database ";
          if (nameFilter != null)
            sql += "WHERE datname = '" + escapeLiteral(nameFilter) + "' ";

          sql += "order by datname ";
        }

        else if (info.isPostgresWithDatpath()) {
          sql += "SELECT datname, encoding, datpath ";
          sql += "FROM pg_catalog.pg_database ";
          if (nameFilter != null)
            sql += "WHERE datname = '" + escapeLiteral(nameFilter) + "' ";

          sql += "order by datname ";
        }

        else {
          sql += "SELECT datname, encoding, datpath ";
          sql += "FROM pg_database ";
          if (nameFilter != null)
            sql += "WHERE datname = '" + escapeLiteral(nameFilter) + "' ";

          sql += "order by datname ";
        }

        rs = stmt.executeQuery(sql);
        while(rs.next()) {
          String datName = rs.getString(1).trim();
          // The trimmed datpath is stored in comment.
          String datPath = rs.getString(3).trim();

          db = new ConnectionInfo(datName, "", false, false, false);
          db.comment = datPath;

          databases.add(db);
        }

      }
      catch(SQLException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }

    }

    else if (info.isCatalogBased()) {

      // This branch uses JDBC metadata instead of a SQL statement, so the shared locals are reset.
      rs = null;
      stmt = null;
      sql = null;

      DatabaseMetaData dmd = null;
      try {
        dmd = jdbcConn.getMetaData();
        rs = dmd.getCatalogs();
      }
      catch(SQLException e) {
        // A metadata failure is treated like having no catalogs, so the fallback below still adds
        // an entry.
        rs = null;
      }

      if (rs != null) {
        try {
          while(rs.next()) {
            String catalog = rs.getString(1);
            // A null or empty catalog name is shown as "<DEFAULT>".
            if (catalog == null || catalog.length() == 0)
              catalog = "<DEFAULT>";

            databases.add(new ConnectionInfo(catalog, "", false, false, false));
          }
        }
        catch(SQLException e) {}
        finally {
          try {
            rs.close();
          }
          catch(SQLException e) {}
        }
      }

      // The list always holds at least one entry on this path, e.g. "<DEFAULT>" for a driver that
      // reports no catalogs.
      if (databases.size() == 0) {
        databases.add(new ConnectionInfo("<DEFAULT>", "", false, false, false));
      }
    }

    return databases;
  }

  /**
   * For SQL Server, switches the connection to db and adds one entry per filegroup through
   * addPermission. For other servers it returns db untouched. The USE persists on the connection
   * after return.
   */
  public static ConnectionInfo loadDatabaseDetails(ServerProfile info, Connection jdbcConn, ConnectionInfo db) {
    if (info.isSqlServer()) {
      String sql = null;
      ResultSet rs = null;
      Statement stmt = null;

      try {
        stmt = jdbcConn.createStatement();

        sql = "";
        sql += "SELECT groupid, groupname, FILEGROUPPROPERTY( f.groupname, N'IsReadOnly' ) isReadOnly, ";
        sql += "FILEGROUPPROPERTY( f.groupname, N'IsPrimaryFG' ) isPrimary, FILEGROUPPROPERTY( f.groupname, N'IsDefault' ) isDefault ";
        sql += "FROM dbo.sysfilegroups f ";

        // USE must run before the query because sysfilegroups is read from the current database.
        stmt.execute("USE " + info.quoteIdentifier(db.name));

        rs = stmt.executeQuery(sql);
        while(rs.next()) {
          rs.getString(1);
          String groupName = rs.getString(2);
          String isReadOnly = rs.getString(3);
          rs.getString(4);
          String isDefault = rs.getString(5);
          TypeDescriptor permission = new TypeDescriptor();
          // A filegroup entry keeps its name in name, the read-only flag in schema and the
          // default flag ("1" for the default filegroup) in type.
          permission.name = groupName;
          permission.schema = isReadOnly;
          permission.type = isDefault;
          db.addPermission(permission);
        }

      }
      catch(SQLException e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null)
            rs.close();
          if (stmt != null)
            stmt.close();
        }
        catch(SQLException e) {}
      }
    }

    // The same object that was passed in is returned, now mutated.
    return db;
  }
}
