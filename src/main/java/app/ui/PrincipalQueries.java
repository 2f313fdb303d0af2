/*
 * Lists database roles for one catalog by running a vendor-specific catalog query over JDBC and
 * wrapping each row in a DatabaseObject. getPrincipals returns every row and findPrincipal only
 * the first row matching a name; both go through queryPrincipals. queryPrincipals picks SQL
 * Server, Sybase (excluding Sybase Anywhere) or Informix (only without limitedCatalog) SQL from
 * the ServerProfile and switches the connection to the catalog before executing. Generic JDBC and
 * any other server give an empty list, and on an SQL error the trace is printed and the rows read
 * so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class PrincipalQueries {

    public static ArrayList getPrincipals(ServerProfile conInfo, Connection connection, String name, String timestamp) {
        return queryPrincipals(conInfo, connection, name, timestamp, null);
    }

    /**
     * Returns null when no row matches; if several rows match, the first one the query returns
     * wins.
     */
    public static DatabaseObject findPrincipal(ServerProfile conInfo, Connection connection, String name, String timestamp, String principal) {
        ArrayList principals = queryPrincipals(conInfo, connection, name, timestamp, principal);
        DatabaseObject result = null;
        if (principals != null) {
            if (principals.size() != 0) {
                result = ((DatabaseObject) principals.get(0));
            }
        }
        return result;
    }

    /**
     * catalog and timestamp are copied onto every result; a null name means no name filter.
     */
    private static ArrayList queryPrincipals(ServerProfile conInfo, Connection connection, String catalog, String timestamp, String name) {
        ArrayList result = new ArrayList();
        DatabaseObject system = new DatabaseObject(catalog, timestamp, name);
        if (!conInfo.isGenericJdbc()) {
            if (conInfo.isSqlServer()) {
                Statement statement = null;
                ResultSet resultSet = null;
                try {
                    statement = connection.createStatement();
                    String query = "";
                    // The aliases only label the columns, because values are read by position:
                    // name, uid, isapprole, createdate, updatedate.
                    query = query + "select 'RoleName' = name, 'RoleId' = uid, 'IsAppRole' = isapprole, createdate, updatedate ";
                    query = query + "from sysusers where ";
                    // Single quotes are doubled before the name is spliced into the literal, so
                    // a'b becomes 'a''b'. The clause ends in "and", which the role test below
                    // completes.
                    if (name != null) {
                        query = query + "(name = '" + name.replace("'", "''") + "') and ";
                    }
                    query = query + " (issqlrole = 1 or isapprole = 1) ";
                    // The database switch happens after the statement is created but before it
                    // runs, so the query reads that catalog's sysusers.
                    conInfo.useDatabase(connection, catalog);
                    resultSet = statement.executeQuery(query);
                    while (resultSet.next()) {
                        String principalName = resultSet.getString(1);
                        int roleId = resultSet.getInt(2);
                        int isAppRole = resultSet.getInt(3);
                        Timestamp createDate = resultSet.getTimestamp(4);
                        Timestamp updateDate = resultSet.getTimestamp(5);
                        DatabaseObject dbObject = new DatabaseObject(catalog, timestamp, principalName);
                        // Application roles are marked enabled and their name is replaced by a
                        // fixed marker string; other roles keep the name from the row.
                        if (isAppRole == 1) {
                            dbObject.enabled = true;
                            dbObject.name = "AqUa~`!@#^><";
                        }
                        dbObject.created = createDate;
                        dbObject.updated = updateDate;
                        result.add(dbObject);
                    }
                } catch (SQLException sqlException) {
                    sqlException.printStackTrace();
                } finally {
                    // The result set is closed before its statement, and any failure while closing
                    // is ignored.
                    try {
                        if (resultSet != null)
                            resultSet.close();
                        if (statement != null)
                            statement.close();
                    } catch (SQLException sqlException1) {
                    }
                }
            } else if (!conInfo.isSybaseAnywhere()) {
                // Sybase groups are rows whose uid equals gid; outside Sybase IQ, rows with gid
                // equal to minus suid are also left out. Rows are sorted by name.
                if (conInfo.isSybase()) {
                    Statement statement = null;
                    ResultSet resultSet = null;
                    try {
                        statement = connection.createStatement();
                        String query = "select gid, name from dbo.sysusers where uid = gid ";
                        if (!conInfo.isSybaseIq())
                            query = query + "and NOT(gid = -suid) ";
                        if (name != null) {
                            query = query + "and name = '" + name.replace("'", "''") + "' ";
                        }
                        query = query + "order by name ";
                        conInfo.useDatabase(connection, catalog);
                        resultSet = statement.executeQuery(query);
                        while (resultSet.next()) {
                            int i1 = resultSet.getInt(1);
                            String principalName = resultSet.getString(2);
                            DatabaseObject dbObject = new DatabaseObject(catalog, timestamp, principalName);
                            result.add(dbObject);
                        }
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                    } finally {
                        try {
                            if (resultSet != null)
                                resultSet.close();
                            if (statement != null)
                                statement.close();
                        } catch (SQLException sqlException1) {
                        }
                    }
                } else if (!conInfo.limitedCatalog) {
                    if (conInfo.isInformix()) {
                        Statement statement = null;
                        ResultSet resultSet = null;
                        try {
                            statement = connection.createStatement();
                            // Informix roles are sysusers rows with usertype 'G', sorted by
                            // username.
                            String query = "select username from informix.sysusers where usertype = 'G' ";
                            if (name != null) {
                                query = query + "and username = '" + name.replace("'", "''") + "' ";
                            }
                            query = query + "order by username";
                            conInfo.useDatabase(connection, catalog);
                            resultSet = statement.executeQuery(query);
                            while (resultSet.next()) {
                                String principalName = resultSet.getString(1);
                                // trim removes surrounding blanks, so the stored name compares
                                // equal to the plain name.
                                principalName = principalName.trim();
                                DatabaseObject dbObject = new DatabaseObject(catalog, timestamp, principalName);
                                result.add(dbObject);
                            }
                        } catch (SQLException sqlException) {
                            sqlException.printStackTrace();
                        } finally {
                            try {
                                if (resultSet != null)
                                    resultSet.close();
                                if (statement != null)
                                    statement.close();
                            } catch (SQLException sqlException1) {
                            }
                        }
                    }
                }    
            }
        }
        // The list is empty, never null, when no branch applies or a query fails before its first
        // row.
        return result;
    }
}
