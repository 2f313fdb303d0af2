/*
 * Turns database privileges into lists of ColumnInfo for SQL Server, Oracle and MySQL connections.
 * queryPrivileges runs catalog queries on a Connection the caller supplies and adds one entry for
 * each privilege a user holds. builtinPrivileges builds a fixed list of grantable names from the
 * ServerProfile's version flags without touching any connection. Entries from both methods have
 * the same shape: obj as the second argument, the privilege name as the fourth, and a last integer
 * that is 0 for built-in names and 1 or 2 for held ones. The class keeps no state, so the methods
 * can be called in any order, and the Connection passed in is never closed here.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Static helpers that build lists of ColumnInfo. One reads what a user holds from the server's
 * catalog, the other lists the names that can be granted. Both branch in the same order, SQL
 * Server, then Oracle, then MySQL, so the first flag that matches decides.
 */
public final class SystemPrivilegeQueries
{
  /**
   * Reads the privileges held by user and returns them as ColumnInfo entries tagged with obj.
   * Any SQLException is printed and swallowed, so the caller gets whatever rows were added before
   * the failure, possibly none, and never an exception. A connection that is none of the three
   * types also gets an empty list. providerName is used only by the MySQL branch, where it is
   * matched against Host.
   */
  public static ArrayList queryPrivileges(ServerProfile cinfo, Connection cn, String providerName, String obj, String user)
    {
      // result is created before the branch, so every exit path hands back this same list. That
      // includes a failed query and an unrecognised server type, and the list may be empty or only
      // partly filled.
      ArrayList result = new ArrayList();
      if (cinfo.isSqlServer())
      {
        // stmt and rs start as null so the finally block can tell which resources were opened
        // before a failure and close only those.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          String sql = "";
          
          // The whole statement is a call to the sp_srvrolepermission system procedure, with user
          // bound as its single argument rather than spliced into the SQL text.
          sql = sql + "exec sp_srvrolepermission ?";
          
          // cinfo.useDatabase is asked for "master" before the statement is prepared, and nothing
          // in this method switches cn back afterwards, so a caller that reuses cn gets the state
          // this call leaves.
          cinfo.useDatabase(cn, "master");
          stmt = cn.prepareStatement(sql);
          stmt.setString(1, user);
          // Each row yields one entry: column 1 becomes the third ColumnInfo argument, column 2
          // becomes the privilege name, and the last argument is fixed at 1 because no admin flag
          // is read here.
          for (rs = stmt.executeQuery(); rs.next();)
          {
            String userID = rs.getString(1);
            String privilege = rs.getString(2);
            
            result.add(new ColumnInfo("", obj, userID, privilege, 1));
          }
          // Returning from inside try still runs the finally block, so rs and stmt are closed
          // before the caller receives the list.
          return result;
        }
        catch (SQLException exSql)
        {
          // The failure is printed, not thrown. Control leaves this branch and reaches the final
          // return, which gives back any rows added before the error.
          exSql.printStackTrace();
        }
        finally
        {
          // rs is closed before stmt, the reverse of the order they were opened. An error while
          // closing is caught and dropped, so it cannot escape the finally block and replace the
          // list being returned.
          try
          {
            if (rs != null) {
              rs.close();
            }
            if (stmt != null) {
              stmt.close();
            }
          }
          catch (SQLException ignored) {}
        }
      }
      else if (cinfo.isOracle())
      {
        // The Oracle branch runs two queries one after the other, first on DBA_SYS_PRIVS and then
        // on v$pwfile_users, and adds entries from both to the same list.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          String sql = "";
          
          // ADMIN_OPTION is selected as the third column so that each grant can record whether it
          // was given with admin option.
          sql = sql + "SELECT GRANTEE, PRIVILEGE, ADMIN_OPTION ";
          sql = sql + "FROM DBA_SYS_PRIVS ";
          
          sql = sql + "WHERE GRANTEE = ? ";
          stmt = cn.prepareStatement(sql);
          stmt.setString(1, user);
          for (rs = stmt.executeQuery(); rs.next();)
          {
            String userID = rs.getString(1);
            String privilege = rs.getString(2);
            String adminOption = rs.getString(3);
            
            // Example: a row (APP_USER, CREATE TABLE, YES) gives an entry ending in 2, while NO or
            // a null ADMIN_OPTION gives 1. The null check comes first so a missing value does not
            // throw.
            int grantOption = 1;
            if ((adminOption != null) && (adminOption.equals("YES"))) {
              grantOption = 2;
            }
            result.add(new ColumnInfo("", obj, userID, privilege, grantOption));
          }
        }
        catch (SQLException exSql)
        {
          // A failure here is printed and the method goes on to the second query instead of
          // returning. Entries from the password-file query can therefore still be added when
          // DBA_SYS_PRIVS could not be read.
          exSql.printStackTrace();
        }
        finally
        {
          try
          {
            if (rs != null) {
              rs.close();
            }
            if (stmt != null) {
              stmt.close();
            }
          }
          catch (SQLException ignored) {}
        }
        // stmt and rs are reused here. The previous finally has already closed the first pair, and
        // these assignments replace those references, so the finally below closes only the second
        // pair.
        try
        {
          // The second query reads the password-file view, where SYSDBA and SYSOPER appear as
          // columns of a user row rather than as rows in DBA_SYS_PRIVS.
          String sql = "select USERNAME, SYSDBA, SYSOPER from v$pwfile_users where username = ?";
          
          stmt = cn.prepareStatement(sql);
          stmt.setString(1, user);
          rs = stmt.executeQuery();
          while (rs.next())
          {
            // USERNAME fills the same third ColumnInfo position that GRANTEE fills in the first
            // query.
            String userID = rs.getString(1);
            String sysdba = rs.getString(2);
            String sysoper = rs.getString(3);
            // Each flag is tested on its own against exactly "TRUE", so one row can add zero, one
            // or two entries. Both are added with 1 because this view supplies no admin option.
            if (sysdba.equals("TRUE")) {
              result.add(new ColumnInfo("", obj, userID, "SYSDBA", 1));
            }
            if (sysoper.equals("TRUE")) {
              result.add(new ColumnInfo("", obj, userID, "SYSOPER", 1));
            }
          }
          // This return is reached only when the second query succeeds. If it fails, control falls
          // through to the method's final return with whatever the first query added.
          return result;
        }
        catch (SQLException exSql)
        {
          exSql.printStackTrace();
        }
        finally
        {
          try
          {
            if (rs != null) {
              rs.close();
            }
            if (stmt != null) {
              stmt.close();
            }
          }
          catch (SQLException ignored) {}
        }
      }
      else if (cinfo.mySql)
      {
        // The MySQL branch reads flag columns from mysql.user or mysql.db and turns each "Y" into
        // an entry. The sentinel obj "<Global Privileges>" picks the user table; any other obj is
        // treated as a database name and matched against Db.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          String sql = "";
          // The sentinel is compared exactly and case-sensitively. It decides both which table is
          // queried here and which column offsets are read from each row further down, so the two
          // tests must stay in step.
          if (obj.equals("<Global Privileges>"))
          {
            // isMySql5 is tested before isMySql4, so a profile that reports both gets the widest
            // column list. A profile that reports neither falls to the shortest list of 16
            // columns; the MySQL4 list has 23 and the MySQL5 list has 28.
            if (cinfo.isMySql5())
            {
              // Column order matters because the reading code takes values by position. Host is 1
              // and User is 2, the ten shared privileges are 3 to 12, Reload to File are 13 to 16,
              // Show_db to Repl_client are 17 to 23, and Create_view to Create_user are 24 to 28.
              // Adding or moving a column here means changing those indexes.
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv, ";
              sql = sql + "Reload_priv, Shutdown_priv, Process_priv, File_priv, ";
              sql = sql + "Show_db_priv, Super_priv, Create_tmp_table_priv, Lock_tables_priv, Execute_priv, Repl_slave_priv, Repl_client_priv, ";
              sql = sql + "Create_view_priv, Show_view_priv, Create_routine_priv, Alter_routine_priv, Create_user_priv ";
              sql = sql + "from mysql.user ";
              sql = sql + "where User = ? ";
            }
            else if (cinfo.isMySql4())
            {
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv, ";
              sql = sql + "Reload_priv, Shutdown_priv, Process_priv, File_priv, ";
              sql = sql + "Show_db_priv, Super_priv, Create_tmp_table_priv, Lock_tables_priv, Execute_priv, Repl_slave_priv, Repl_client_priv ";
              sql = sql + "from mysql.user ";
              sql = sql + "where User = ? ";
            }
            else
            {
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv, ";
              sql = sql + "Reload_priv, Shutdown_priv, Process_priv, File_priv ";
              sql = sql + "from mysql.user ";
              sql = sql + "where User = ? ";
            }
            // Host is appended after the version branch, so every global variant ends with the
            // same two placeholders, User then Host.
            sql = sql + "and Host = ? ";
          }
          else
          {
            // The per-database query on mysql.db has a shorter layout. It holds Host, User and the
            // same ten privileges at 3 to 12, then Create_tmp_table and Lock_tables at 13 and 14.
            // The MySQL5 variant adds Create_view, Show_view, Create_routine, Alter_routine and
            // Execute at 15 to 19.
            if (cinfo.isMySql5())
            {
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv, ";
              sql = sql + "Create_tmp_table_priv, Lock_tables_priv, ";
              sql = sql + "Create_view_priv, Show_view_priv, Create_routine_priv, Alter_routine_priv, Execute_priv ";
              sql = sql + "from mysql.db ";
              sql = sql + "where Db = ? ";
              sql = sql + "and User = ? ";
            }
            else if (cinfo.isMySql4())
            {
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv, ";
              sql = sql + "Create_tmp_table_priv, Lock_tables_priv ";
              sql = sql + "from mysql.db ";
              sql = sql + "where Db = ? ";
              sql = sql + "and User = ? ";
            }
            else
            {
              sql = sql + "select Host, User, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Grant_priv, References_priv, Index_priv, Alter_priv ";
              sql = sql + "from mysql.db ";
              sql = sql + "where Db = ? ";
              sql = sql + "and User = ? ";
            }
            // Host again comes last, so this query has three placeholders in the order Db, User,
            // Host.
            sql = sql + "and Host = ? ";
          }
          stmt = cn.prepareStatement(sql);
          // the Db parameter exists only in the per-database query
          int paramIndex = 1;
          // Example: for obj "shop", user "bob" and providerName "localhost", placeholder 1 gets
          // "shop", 2 gets "bob" and paramIndex reaches 3 for Host. For the global sentinel, user
          // lands at 1 and Host at 2.
          if (!obj.equals("<Global Privileges>")) {
            stmt.setString(paramIndex++, obj);
          }
          stmt.setString(paramIndex++, user);
          // providerName is bound without its own increment because it is always the last
          // placeholder. Host is compared with =, so only rows whose Host text equals providerName
          // exactly are returned.
          stmt.setString(paramIndex, providerName);
          rs = stmt.executeQuery();
          // One row can produce several entries, one for each column whose value is "Y". Rows for
          // different hosts are kept as separate entries and are not merged.
          while (rs.next())
          {
            // Column 1 is Host and column 2 is User. Host goes into the first ColumnInfo
            // argument, where the Oracle and SQL Server branches pass an empty string.
            String userID = rs.getString(1);
            String userIDx = rs.getString(2);
            
            // Any value other than "Y" adds nothing. The names passed to ColumnInfo are written as
            // privilege names such as "SELECT", not as column names such as Select_priv.
            String select = rs.getString(3);
            if (select.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "SELECT", 1));
            }
            String insert = rs.getString(4);
            if (insert.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "INSERT", 1));
            }
            String update = rs.getString(5);
            if (update.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "UPDATE", 1));
            }
            String delete = rs.getString(6);
            if (delete.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "DELETE", 1));
            }
            String create = rs.getString(7);
            if (create.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "CREATE", 1));
            }
            String drop = rs.getString(8);
            if (drop.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "DROP", 1));
            }
            // Grant_priv becomes an entry named GRANT with 1, like every other MySQL flag. Unlike
            // the Oracle branch, no entry here ever gets 2.
            String grant = rs.getString(9);
            if (grant.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "GRANT", 1));
            }
            String references = rs.getString(10);
            if (references.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "REFERENCES", 1));
            }
            String index = rs.getString(11);
            if (index.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "INDEX", 1));
            }
            String alter = rs.getString(12);
            if (alter.equals("Y")) {
              result.add(new ColumnInfo(userID, obj, userIDx, "ALTER", 1));
            }
            // The same sentinel test used when building the query picks the column layout to read.
            // In the global layout, column 13 begins the server-wide flags; in the per-database
            // layout, it holds temporary tables.
            if (obj.equals("<Global Privileges>"))
            {
              String reload = rs.getString(13);
              if (reload.equals("Y")) {
                result.add(new ColumnInfo(userID, obj, userIDx, "RELOAD", 1));
              }
              String shutdown = rs.getString(14);
              if (shutdown.equals("Y")) {
                result.add(new ColumnInfo(userID, obj, userIDx, "SHUTDOWN", 1));
              }
              String process = rs.getString(15);
              if (process.equals("Y")) {
                result.add(new ColumnInfo(userID, obj, userIDx, "PROCESS", 1));
              }
              String file = rs.getString(16);
              if (file.equals("Y")) {
                result.add(new ColumnInfo(userID, obj, userIDx, "FILE", 1));
              }
              // These columns exist only in the MySQL4 and MySQL5 queries. For a profile that
              // reports neither, the result set ends at column 16, and this flag test keeps the
              // code from reading past it.
              if ((cinfo.isMySql4()) || (cinfo.isMySql5()))
              {
                String showDB = rs.getString(17);
                if (showDB.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "SHOW DATABASES", 1));
                }
                String superPriv = rs.getString(18);
                if (superPriv.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "SUPER", 1));
                }
                String createTmp = rs.getString(19);
                if (createTmp.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE TEMPORARY TABLES", 1));
                }
                String lock = rs.getString(20);
                if (lock.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "LOCK TABLES", 1));
                }
                String execute = rs.getString(21);
                if (execute.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "EXECUTE", 1));
                }
                String replSlave = rs.getString(22);
                if (replSlave.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "REPLICATION SLAVE", 1));
                }
                String replClient = rs.getString(23);
                if (replClient.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "REPLICATION CLIENT", 1));
                }
              }
              // Columns 24 to 28 are present only in the MySQL5 query, so this test must match the
              // one that chose the select list.
              if (cinfo.isMySql5())
              {
                String createView = rs.getString(24);
                if (createView.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE VIEW", 1));
                }
                String showView = rs.getString(25);
                if (showView.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "SHOW VIEW", 1));
                }
                String createRoutine = rs.getString(26);
                if (createRoutine.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE ROUTINE", 1));
                }
                String alterRoutine = rs.getString(27);
                if (alterRoutine.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "ALTER ROUTINE", 1));
                }
                String createUser = rs.getString(28);
                if (createUser.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE USER", 1));
                }
              }
            }
            else
            {
              // Per-database columns 13 and 14 exist only when the query above included
              // Create_tmp_table_priv and Lock_tables_priv.
              if ((cinfo.isMySql4()) || (cinfo.isMySql5()))
              {
                String createTmp = rs.getString(13);
                if (createTmp.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE TEMPORARY TABLES", 1));
                }
                String lock = rs.getString(14);
                if (lock.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "LOCK TABLES", 1));
                }
              }
              // Example for a MySQL5 database: a row with Y at columns 3 and 19 and N elsewhere
              // yields two entries, SELECT and EXECUTE. Execute sits at 19 in this layout but at
              // 21 in the global one.
              if (cinfo.isMySql5())
              {
                String createView = rs.getString(15);
                if (createView.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE VIEW", 1));
                }
                String showView = rs.getString(16);
                if (showView.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "SHOW VIEW", 1));
                }
                String createRoutine = rs.getString(17);
                if (createRoutine.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "CREATE ROUTINE", 1));
                }
                String alterRoutine = rs.getString(18);
                if (alterRoutine.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "ALTER ROUTINE", 1));
                }
                String execute = rs.getString(19);
                if (execute.equals("Y")) {
                  result.add(new ColumnInfo(userID, obj, userIDx, "EXECUTE", 1));
                }
              }
            }
          }
        }
        catch (SQLException exSql)
        {
          // As in the other branches, a failure partway through the loop keeps the entries already
          // added for earlier rows and columns.
          exSql.printStackTrace();
        }
        finally
        {
          try
          {
            if (rs != null) {
              rs.close();
            }
            if (stmt != null) {
              stmt.close();
            }
          }
          catch (SQLException ignored) {}
        }
      }
      // Reached when a branch's query failed, when the MySQL branch finishes normally, or when no
      // server flag matched. In the last case result is still empty.
      return result;
    }
  
  /**
   * Builds a fixed list of grantable privilege names for the profile without any database access.
   * Each entry is tagged with obj, has empty strings in the first and third ColumnInfo positions,
   * and ends in 0. SQL Server profiles, and profiles that are neither MySQL nor Oracle, get an
   * empty list. For MySQL the list depends on obj and the version flags; for Oracle, obj only tags
   * the entries and the version flags alone decide which names are included.
   */
  public static ArrayList builtinPrivileges(ServerProfile cinfo, String obj)
  {
    ArrayList result = new ArrayList();
    // SQL Server is excluded before the MySQL and Oracle tests, so a profile flagged as SQL Server
    // gets nothing here even if other flags are also set.
    if (!cinfo.isSqlServer())
    {
      if (cinfo.mySql)
      {
        // These nine base names are always present for MySQL. With the version additions, MySQL5
        // gets 25 entries for the global sentinel and 15 for a database, MySQL4 gets 20 and 11,
        // and a profile with neither flag gets 13 and 9.
        result.add(new ColumnInfo("", obj, "", "SELECT", 0));
        result.add(new ColumnInfo("", obj, "", "INSERT", 0));
        result.add(new ColumnInfo("", obj, "", "UPDATE", 0));
        result.add(new ColumnInfo("", obj, "", "DELETE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP", 0));
        result.add(new ColumnInfo("", obj, "", "INDEX", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER", 0));
        result.add(new ColumnInfo("", obj, "", "REFERENCES", 0));
        // These four names are added for MySQL5 whether obj is the sentinel or a database name,
        // which is why they come before the sentinel test.
        if (cinfo.isMySql5())
        {
          result.add(new ColumnInfo("", obj, "", "ALTER ROUTINE", 0));
          result.add(new ColumnInfo("", obj, "", "CREATE ROUTINE", 0));
          result.add(new ColumnInfo("", obj, "", "CREATE VIEW", 0));
          result.add(new ColumnInfo("", obj, "", "SHOW VIEW", 0));
        }
        // Server-wide names appear only for the sentinel. A database name skips ahead to the
        // temporary-table and lock entries.
        if (obj.equals("<Global Privileges>"))
        {
          result.add(new ColumnInfo("", obj, "", "RELOAD", 0));
          result.add(new ColumnInfo("", obj, "", "SHUTDOWN", 0));
          result.add(new ColumnInfo("", obj, "", "PROCESS", 0));
          result.add(new ColumnInfo("", obj, "", "FILE", 0));
          // MySQL5 is tested first, so the MySQL4 list is used only when isMySql5 is false. The
          // two lists differ only by CREATE USER.
          if (cinfo.isMySql5())
          {
            result.add(new ColumnInfo("", obj, "", "CREATE USER", 0));
            result.add(new ColumnInfo("", obj, "", "CREATE TEMPORARY TABLES", 0));
            result.add(new ColumnInfo("", obj, "", "LOCK TABLES", 0));
            result.add(new ColumnInfo("", obj, "", "SHOW DATABASES", 0));
            result.add(new ColumnInfo("", obj, "", "EXECUTE", 0));
            result.add(new ColumnInfo("", obj, "", "REPLICATION CLIENT", 0));
            result.add(new ColumnInfo("", obj, "", "REPLICATION SLAVE", 0));
            result.add(new ColumnInfo("", obj, "", "SUPER", 0));
          }
          else if (cinfo.isMySql4())
          {
            result.add(new ColumnInfo("", obj, "", "CREATE TEMPORARY TABLES", 0));
            result.add(new ColumnInfo("", obj, "", "LOCK TABLES", 0));
            result.add(new ColumnInfo("", obj, "", "SHOW DATABASES", 0));
            result.add(new ColumnInfo("", obj, "", "EXECUTE", 0));
            result.add(new ColumnInfo("", obj, "", "REPLICATION CLIENT", 0));
            result.add(new ColumnInfo("", obj, "", "REPLICATION SLAVE", 0));
            result.add(new ColumnInfo("", obj, "", "SUPER", 0));
          }
        }
        else if (cinfo.isMySql5())
        {
          // For a database name, MySQL5 and MySQL4 add the same two entries. A profile with
          // neither flag stops at the base names.
          result.add(new ColumnInfo("", obj, "", "CREATE TEMPORARY TABLES", 0));
          result.add(new ColumnInfo("", obj, "", "LOCK TABLES", 0));
        }
        else if (cinfo.isMySql4())
        {
          result.add(new ColumnInfo("", obj, "", "CREATE TEMPORARY TABLES", 0));
          result.add(new ColumnInfo("", obj, "", "LOCK TABLES", 0));
        }
      }
      else if (cinfo.isOracle())
      {
        // Oracle names are listed one by one with version tests placed beside them, so the
        // returned list follows the order of these lines. For an isOracle10 profile, this adds
        // ADMINISTER ANY SQL TUNING SET ahead of the two names every Oracle profile gets.
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "ADMINISTER ANY SQL TUNING SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ADMINISTER DATABASE TRIGGER", 0));
        result.add(new ColumnInfo("", obj, "", "ADMINISTER RESOURCE MANAGER", 0));
        if (cinfo.isOracle10())
        {
          result.add(new ColumnInfo("", obj, "", "ADMINISTER SQL TUNING SET", 0));
          result.add(new ColumnInfo("", obj, "", "ADVISOR", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ALTER ANY CLUSTER", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY DIMENSION", 0));
        // !isOracle8 adds the name for every profile not flagged isOracle8, including one with no
        // Oracle version flag set at all.
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "ALTER ANY EVALUATION CONTEXT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ALTER ANY INDEX", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY INDEXTYPE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY LIBRARY", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "ALTER ANY MATERIALIZED VIEW", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ALTER ANY OUTLINE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY PROCEDURE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY ROLE", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "ALTER ANY RULE", 0));
          result.add(new ColumnInfo("", obj, "", "ALTER ANY RULE SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ALTER ANY SEQUENCE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "ALTER ANY SQL PROFILE", 0));
        }
        // SNAPSHOT names are included only when isOracle8 or isOracle9 is true. A profile with
        // only isOracle10 set gets the MATERIALIZED VIEW names and no SNAPSHOT name, and one with
        // none of the three flags gets neither.
        if ((cinfo.isOracle8()) || (cinfo.isOracle9())) {
          result.add(new ColumnInfo("", obj, "", "ALTER ANY SNAPSHOT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "ALTER ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY TRIGGER", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ANY TYPE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER DATABASE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER PROFILE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER RESOURCE COST", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER ROLLBACK SEGMENT", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER SESSION", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER SYSTEM", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER TABLESPACE", 0));
        result.add(new ColumnInfo("", obj, "", "ALTER USER", 0));
        result.add(new ColumnInfo("", obj, "", "ANALYZE ANY", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "ANALYZE ANY DICTIONARY", 0));
        }
        result.add(new ColumnInfo("", obj, "", "AUDIT ANY", 0));
        result.add(new ColumnInfo("", obj, "", "AUDIT SYSTEM", 0));
        result.add(new ColumnInfo("", obj, "", "BACKUP ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "BECOME USER", 0));
        result.add(new ColumnInfo("", obj, "", "COMMENT ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY CLUSTER", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY CONTEXT", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY DIMENSION", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY DIRECTORY", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY EVALUATION CONTEXT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE ANY INDEX", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY INDEXTYPE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY JOB", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE ANY LIBRARY", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY MATERIALIZED VIEW", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE ANY OPERATOR", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY OUTLINE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY PROCEDURE", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY RULE", 0));
          result.add(new ColumnInfo("", obj, "", "CREATE ANY RULE SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE ANY SEQUENCE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY SQL PROFILE", 0));
        }
        if ((cinfo.isOracle8()) || (cinfo.isOracle9())) {
          result.add(new ColumnInfo("", obj, "", "CREATE ANY SNAPSHOT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE ANY SYNONYM", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY TRIGGER", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY TYPE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ANY VIEW", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE CLUSTER", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE DATABASE LINK", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE DIMENSION", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "CREATE EVALUATION CONTEXT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE INDEXTYPE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "CREATE JOB", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE LIBRARY", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "CREATE MATERIALIZED VIEW", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE OPERATOR", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE PROCEDURE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE PROFILE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE PUBLIC DATABASE LINK", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE PUBLIC SYNONYM", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ROLE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE ROLLBACK SEGMENT", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "CREATE RULE", 0));
          result.add(new ColumnInfo("", obj, "", "CREATE RULE SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE SEQUENCE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE SESSION", 0));
        if ((cinfo.isOracle8()) || (cinfo.isOracle9())) {
          result.add(new ColumnInfo("", obj, "", "CREATE SNAPSHOT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "CREATE SYNONYM", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE TABLESPACE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE TRIGGER", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE TYPE", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE USER", 0));
        result.add(new ColumnInfo("", obj, "", "CREATE VIEW", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "DEBUG ANY PROCEDURE", 0));
          result.add(new ColumnInfo("", obj, "", "DEBUG CONNECT SESSION", 0));
        }
        result.add(new ColumnInfo("", obj, "", "DELETE ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "DEQUEUE ANY QUEUE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY CLUSTER", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY CONTEXT", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY DIMENSION", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY DIRECTORY", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "DROP ANY EVALUATION CONTEXT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "DROP ANY INDEX", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY INDEXTYPE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY LIBRARY", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "DROP ANY MATERIALIZED VIEW", 0));
        }
        result.add(new ColumnInfo("", obj, "", "DROP ANY OPERATOR", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY OUTLINE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY PROCEDURE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY ROLE", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "DROP ANY RULE", 0));
          result.add(new ColumnInfo("", obj, "", "DROP ANY RULE SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "DROP ANY SEQUENCE", 0));
        if ((cinfo.isOracle8()) || (cinfo.isOracle9())) {
          result.add(new ColumnInfo("", obj, "", "DROP ANY SNAPSHOT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "DROP ANY SYNONYM", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY TRIGGER", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY TYPE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ANY VIEW", 0));
        result.add(new ColumnInfo("", obj, "", "DROP PROFILE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP PUBLIC DATABASE LINK", 0));
        result.add(new ColumnInfo("", obj, "", "DROP PUBLIC SYNONYM", 0));
        result.add(new ColumnInfo("", obj, "", "DROP ROLLBACK SEGMENT", 0));
        result.add(new ColumnInfo("", obj, "", "DROP TABLESPACE", 0));
        result.add(new ColumnInfo("", obj, "", "DROP USER", 0));
        result.add(new ColumnInfo("", obj, "", "ENQUEUE ANY QUEUE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "EXECUTE ANY CLASS", 0));
        }
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "EXECUTE ANY EVALUATION CONTEXT", 0));
        }
        result.add(new ColumnInfo("", obj, "", "EXECUTE ANY INDEXTYPE", 0));
        result.add(new ColumnInfo("", obj, "", "EXECUTE ANY LIBRARY", 0));
        result.add(new ColumnInfo("", obj, "", "EXECUTE ANY OPERATOR", 0));
        result.add(new ColumnInfo("", obj, "", "EXECUTE ANY PROCEDURE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "EXECUTE ANY PROGRAM", 0));
        }
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "EXECUTE ANY RULE", 0));
          result.add(new ColumnInfo("", obj, "", "EXECUTE ANY RULE SET", 0));
        }
        result.add(new ColumnInfo("", obj, "", "EXECUTE ANY TYPE", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "EXEMPT ACCESS POLICY", 0));
        }
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "EXPORT FULL DATABASE", 0));
        }
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "FLASHBACK ANY TABLE", 0));
        }
        result.add(new ColumnInfo("", obj, "", "FORCE ANY TRANSACTION", 0));
        result.add(new ColumnInfo("", obj, "", "FORCE TRANSACTION", 0));
        result.add(new ColumnInfo("", obj, "", "GLOBAL QUERY REWRITE", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "GRANT ANY OBJECT PRIVILEGE", 0));
        }
        result.add(new ColumnInfo("", obj, "", "GRANT ANY PRIVILEGE", 0));
        result.add(new ColumnInfo("", obj, "", "GRANT ANY ROLE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "IMPORT FULL DATABASE", 0));
        }
        result.add(new ColumnInfo("", obj, "", "INSERT ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "LOCK ANY TABLE", 0));
        result.add(new ColumnInfo("", obj, "", "MANAGE ANY QUEUE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "MANAGE SCHEDULER", 0));
        }
        result.add(new ColumnInfo("", obj, "", "MANAGE TABLESPACE", 0));
        if (!cinfo.isOracle8()) {
          result.add(new ColumnInfo("", obj, "", "ON COMMIT REFRESH", 0));
        }
        result.add(new ColumnInfo("", obj, "", "QUERY REWRITE", 0));
        result.add(new ColumnInfo("", obj, "", "RESTRICTED SESSION", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "RESUMABLE", 0));
          result.add(new ColumnInfo("", obj, "", "SELECT ANY DICTIONARY", 0));
        }
        result.add(new ColumnInfo("", obj, "", "SELECT ANY SEQUENCE", 0));
        result.add(new ColumnInfo("", obj, "", "SELECT ANY TABLE", 0));
        if (cinfo.isOracle10()) {
          result.add(new ColumnInfo("", obj, "", "SELECT ANY TRANSACTION", 0));
        }
        // SYSDBA and SYSOPER are listed for every Oracle profile, spelled exactly as the names
        // queryPrivileges builds from the password-file view, so held and grantable entries match.
        result.add(new ColumnInfo("", obj, "", "SYSDBA", 0));
        result.add(new ColumnInfo("", obj, "", "SYSOPER", 0));
        if (!cinfo.isOracle8())
        {
          result.add(new ColumnInfo("", obj, "", "UNDER ANY TABLE", 0));
          result.add(new ColumnInfo("", obj, "", "UNDER ANY TYPE", 0));
          result.add(new ColumnInfo("", obj, "", "UNDER ANY VIEW", 0));
        }
        result.add(new ColumnInfo("", obj, "", "UNLIMITED TABLESPACE", 0));
        result.add(new ColumnInfo("", obj, "", "UPDATE ANY TABLE", 0));
      }
    }
    // Every path ends here because no branch returns early, so SQL Server and unrecognised
    // profiles get the empty list created at the start.
    return result;
  }
}
