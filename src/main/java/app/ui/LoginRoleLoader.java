/*
 * Queries the connected server for the role or group memberships tied to one name and returns them
 * as RoleMembership objects. load picks a single query by testing the profile's server type in a
 * fixed order: SQL Server, Oracle, Sybase, sysgroups, then Postgres-like. It builds the SQL with
 * the name escaped into a string literal, hands dataSource to switchCatalog, and maps each row to
 * a RoleMembership. Every branch opens its own Statement and ResultSet, closes both in a finally
 * block, and prints SQL errors instead of throwing them.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public final class LoginRoleLoader
{
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(final String value)
    {
        // For example, O'Brien becomes O''Brien. A null value stays null, and the string
        // concatenation in load then puts the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns one RoleMembership per role membership row for the connected server type. The list is
     * empty when offline or when no server type matches, and an SQL error keeps whatever rows were
     * read before it.
     */
    public static ArrayList load(
		final ServerProfile connectionInfo, 
		final Connection connection,
		final String dataSource, 
		final String userName
		) 
    {
         // Besides the cases in the doc comment, this list also comes back empty from the
         // Postgres-like branch when the profile is limited, or is neither Postgres nor a Postgres
         // derivative.
         final ArrayList dependencies = new ArrayList();

         // The offline check comes before any Statement is created, so an offline profile never
         // uses the connection.
         if (!connectionInfo.isOffline()) 
         {
            // Only the first branch whose test passes runs, so a profile that reports more than
            // one type gets the earliest matching query.
            if (connectionInfo.isSqlServer())
            {                
              // Declared outside the try so that the finally block can close whatever was opened.
              // Both stay null if createStatement fails.
              Statement statement = null;
              ResultSet resultSet = null;

              try 
              {
                statement = connection.createStatement();
                String queryString = "";

                // When isSqlServer2005 is true, the sys.server_principals views are used;
                // otherwise the spt_values and sysxlogins tables are joined.
                if (connectionInfo.isSqlServer2005()) 
                {    
                    queryString += "SELECT 'MemberName' = p.name, 'ServerRole' = r.name ";
                    queryString += "FROM sys.server_principals r ";
                    queryString += "INNER JOIN sys.server_role_members m ON r.principal_id = m.role_principal_id ";
                    queryString += "INNER JOIN sys.server_principals p ON p.principal_id = m.member_principal_id ";
                    // userName is compared with the role name r.name, so the rows list the members
                    // of the role with that name. The role named public is excluded, and only
                    // principals of type R count as roles.
                    queryString += "WHERE ( r.type ='R' and r.name != N'public' ) and (r.name=N'" + escapeLiteral(userName) + "') "; //NO I18N
                } 
                else 
                {
                    queryString += "select 'MemberName' = lgn.name, 'ServerRole' = spv.name ";
                    queryString += "from master.dbo.spt_values spv, master.dbo.sysxlogins lgn ";
                    // Here too the name matches the role entry in spt_values (type SRV, low 0),
                    // not a login.
                    queryString += "where spv.name = '" + escapeLiteral(userName) + "' and ";
                    queryString += "spv.low = 0 and ";
                    queryString += "spv.type = 'SRV' and ";
                    queryString += "lgn.srvid IS NULL and ";
                   // A login is listed when every bit of the role's number is set in its xstatus.
                   // For example, number 16 with xstatus 18 gives 18 & 16 = 16 and matches, while
                   // xstatus 2 gives 0 and does not.
                   queryString += "spv.number & lgn.xstatus = spv.number ";
                  }
                  
                  // Switch catalog.
                  connectionInfo.switchCatalog(connection, dataSource);
                  // The query runs only after switchCatalog has been given dataSource, and every
                  // branch follows the same order.
                  resultSet = statement.executeQuery(queryString);

                  // Loop through the result set
                  while (resultSet.next()) 
                  {
                      // Column 1 is the member name and column 2 the role name, matching the first
                      // two RoleMembership arguments.
                      final String objectName = resultSet.getString(1);
                      final String objectType = resultSet.getString(2);

                      /* Create an object dependency object */
                      dependencies.add(new RoleMembership(objectName, objectType, 1, false, false, 0));
                  }
                } 
                catch (final SQLException exc) 
                {
                    // Only SQLException is caught here. Any other exception reaches the caller
                    // after the finally block has run.
                    exc.printStackTrace();
                } 
                finally 
                {
                    // The result set is closed before its statement, and an SQLException thrown
                    // while closing is discarded.
                    try 
                    {
                        if (resultSet != null)
                            resultSet.close();
                        if (statement != null)
                            statement.close();
                    } 
                    catch (final SQLException exc) 
                    {}
                }

            } 
            else if (connectionInfo.isOracle()) // Oracle
            {                
                            // This branch filters dba_role_privs on GRANTEE, so unlike the other
                            // branches the name is the grantee, and each row is one role granted
                            // to it.
                            Statement statement = null;
                            ResultSet resultSet = null;

                            try 
                            {
                                statement = connection.createStatement();
                                // Construct query
                                String queryString = "";
                                queryString += "select GRANTEE, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE ";
                                queryString += "from dba_role_privs ";
                                queryString += "where GRANTEE = '" + escapeLiteral(userName) + "'";

                                connectionInfo.switchCatalog(connection, dataSource);
                                resultSet = statement.executeQuery(queryString);

                                while (resultSet.next()) 
                                {
                                    // objectID receives the grantee and objectName the granted
                                    // role. They fill the first two constructor arguments in that
                                    // order, as in the other branches.
                                    final String objectID = resultSet.getString(1);
                                    final String objectName = resultSet.getString(2);

                                    final String admin_option = resultSet.getString(3);
                                    int refType;
                                    
                                    // An ADMIN_OPTION of exactly YES gives refType 2; any other
                                    // value gives 1.
                                    if (admin_option.equals("YES")) 
                                    refType = 2;
                                    else 
                                    refType = 1;

                                    final String defaultValue = resultSet.getString(4);
                                    boolean isAntecedent = false;
                                    
                                    // A DEFAULT_ROLE of exactly YES sets isAntecedent; any other
                                    // value leaves it false.
                                    if (defaultValue.equals("YES")) 
                                    isAntecedent = true;

                                    // For example, the row APP_USER, CONNECT, NO, YES yields
                                    // RoleMembership(APP_USER, CONNECT, 1, false, true, 0).
                                    dependencies.add(new RoleMembership(objectID, objectName, refType, false, isAntecedent, 0));
                                }
                            } 
                            catch (final SQLException exc) 
                            {exc.printStackTrace();}
                            finally 
                            {
                                try 
                                {
                                    if (resultSet != null)
                                        resultSet.close();
                                    if (statement != null)
                                        statement.close();
                                } 
                                catch (final SQLException exc) 
                                {}
                            }
                }				
                else if (connectionInfo.isSybase())
                {                			
                            Statement statement = null;
                            ResultSet resultSet = null;

                            try {
                                statement = connection.createStatement();
                                String queryString = "";
                                // Joins sysloginroles to syslogins by suid and to syssrvroles by
                                // srid. Each row is a login name with the role name, filtered on
                                // the role name sr.name.
                                queryString += "select sl.name, sr.name ";
                                queryString += "from sysloginroles slr, syslogins sl, syssrvroles sr ";
                                queryString += "where slr.suid = sl.suid and ";
                                queryString += "slr.srid = sr.srid ";
                                queryString += "and sr.name = '" + escapeLiteral(userName) + "'";

                                // Switch catalog.
                                connectionInfo.switchCatalog(connection, dataSource);
                                resultSet = statement.executeQuery(queryString);

                                // Loop through the result set
                                while (resultSet.next()) 
                                {
                                    final String objectName = resultSet.getString(1);
                                    final String objectType = resultSet.getString(2);

                                    /* Create an object dependency object */
                                    dependencies.add(new RoleMembership(objectName, objectType, 1, false, false, 0));
                                }
                            } 
                            catch (final SQLException exc) 
                            {exc.printStackTrace();} 
                            finally 
                            {
                                try 
                                {
                                    if (resultSet != null)
                                        resultSet.close();
                                    if (statement != null)
                                        statement.close();
                                } 
                                catch (final SQLException exc) 
                                {}
                            }
                }				
                else if (connectionInfo.usesSysGroups)
                {            
                            Statement statement = null;
                            ResultSet resultSet = null;

                            try 
                            {
                                statement = connection.createStatement();
                                // Construct query
                                String queryString = "";
                                // usesSysGroups is read as a field, not called as a method. The
                                // query lists each member_name of the group whose group_name
                                // equals the given name.
                                queryString += "select member_name, group_name ";
                                queryString += "from sysgroups ";
                                queryString += "where group_name = '" + escapeLiteral(userName) + "'";
                                
                                // Switch catalog.
                                connectionInfo.switchCatalog(connection, dataSource);
                                resultSet = statement.executeQuery(queryString);

                                // Loop through the result set
                                while (resultSet.next()) {
                                    final String objectName = resultSet.getString(1);
                                    final String objectType = resultSet.getString(2);

                                    /* Create an object dependency object */
                                    dependencies.add(new RoleMembership(objectName, objectType, 1, false, false, 0));
                                }
                            } 
                            catch (final SQLException exc) 
                            {exc.printStackTrace();} 
                            finally 
                            {
                                try 
                                {
                                    if (resultSet != null)
                                        resultSet.close();
                                    if (statement != null)
                                        statement.close();
                                } 
                                catch (final SQLException exc) 
                                {}
                            }
                }				
                else if (!connectionInfo.isLimited() && connectionInfo.postgresLike) 
                {
                    /* Get results from the right system table */
                    if (connectionInfo.isPostgres() || connectionInfo.isPostgresDerivative()) 
                    {
                            // Reached only for a profile that is not limited, is postgresLike, and
                            // is Postgres or a Postgres derivative.
                            Statement statement = null;
                            ResultSet resultSet = null;

                            try 
                            {
                                statement = connection.createStatement();
                                // Construct query
                                String queryString = "";
                                queryString += "SELECT u.usename AS user_name, g.groname AS role_name ";
                                queryString += "FROM pg_catalog.pg_group g, pg_catalog.pg_user u ";
                                // ANY(g.grolist) matches each user whose system id appears in the
                                // group's member array. The result is one row per member of the
                                // group named by userName.
                                queryString += "WHERE (u.usesysid = ANY (g.grolist)) ";
                                queryString += "AND g.groname = '" + escapeLiteral(userName) + "' ";
                                                
                                // Switch catalog.
                                connectionInfo.switchCatalog(connection, dataSource);
                                resultSet = statement.executeQuery(queryString);

                                // Loop through the result set
                                while (resultSet.next()) 
                                {
                                    final String objectName = resultSet.getString(1);
                                    final String objectType = resultSet.getString(2);

                                    /* Create an object dependency object */
                                    dependencies.add(new RoleMembership(objectName, objectType, 1, false, false, 0));
                                }
                            } 
                            catch (final SQLException exc) 
                            {exc.printStackTrace();} 
                            finally 
                            {
                                try 
                                {
                                    if (resultSet != null)
                                        resultSet.close();
                                    if (statement != null)
                                        statement.close();
                                } 
                                catch (final SQLException exc) 
                                {}
                            }
                    }
                }
            }					

            // Return the dependencies
            return dependencies;
    }
}
