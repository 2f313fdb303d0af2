/*
 * Lists database users through plain JDBC queries whose SQL depends on the server kind the profile
 * reports. listUsers returns all users; findUser runs the same query filtered by one name and
 * returns its first row or null. queryUsers picks a branch by server type, applies the catalog,
 * runs the statement and maps each row to a SchemaObject, closing the result set and statement in
 * finally. An SQL error is printed and the rows read before it are still returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class UserLister
{
    public static ArrayList listUsers(ServerProfile connInfo, 
                                      Connection connection, 
                                      String catalog, 
                                      String schema)
    {
        // A null name leaves out the name filter, so the query returns all users.
        return (UserLister.queryUsers(connInfo, connection, catalog, schema, (String) null));
    }
    

    public static SchemaObject findUser(ServerProfile connInfo, 
                                        Connection connection, 
                                        String catalog, 
                                        String schema, 
                                        String userName)
    {
        ArrayList users = UserLister.queryUsers(connInfo, connection, catalog, schema, userName);
        if((users == null) ||
           (users.size() == 0)) {
            return ((SchemaObject) null);
        }
        
        // The query orders by name, so if several rows match, the first in that order is returned.
        return ((SchemaObject) users.get(0));
    }
                                             

    private static ArrayList queryUsers(ServerProfile connInfo, 
                                        Connection connection, 
                                        String catalog, 
                                        String schema, 
                                        String userName)
    {
        // Created before any check, so every path, including unsupported servers and errors,
        // returns a non-null list.
        ArrayList result = new ArrayList();
        Statement s = null;
        ResultSet rset = null;
        
        if(connInfo.isUnsupported()) {
            return (result);
        }
        
        if(connInfo.isSqlServer()) {
            try {
                
                s = connection.createStatement();
                String sql = "";
                sql += "select DISTINCT o.name, ";
                sql += "loginname = (case when (o.sid = 0x00) then NULL else l.loginname end), ";
                sql += "user_name(o.gid), ";
                sql += "o.uid, ";
                sql += "o.hasdbaccess, ";
                sql += "o.createdate, ";
                sql += "o.updatedate ";
                // The left join keeps database users that have no matching login; their login
                // column then comes back null and is turned into an empty string below.
                sql += "from dbo.sysusers o left join ";
                sql += "(select sid, loginname, 1 as matched from master.dbo.syslogins) l on l.sid = o.sid ";
                sql += "where ((o.issqlrole != 1 and o.isapprole != 1) or ";
                sql += "(o.sid = 0x00)) and o.isaliased != 1 ";
                
                if(userName != null) {
                    // Single quotes in the name are doubled so the value stays one SQL string
                    // literal; for example, O'Neil is written as 'O''Neil'.
                    sql += ("and o.name = '" + userName.replace("'", "''") + "' ");
                }
                
                sql += "order by o.name ";
                // Called before executeQuery so that the catalog choice is in effect when the
                // query runs.
                connInfo.useCatalog(connection, catalog);
                
                rset = s.executeQuery(sql);
                
                while(rset.next()) {
                    // Columns are read by position to match the select list: 1 is the name, 2 the
                    // login, 3 the group, 6 the creation time and 7 the update time. Column 1 is
                    // trimmed without a null check.
                    String dbUserName = rset.getString(1).trim();
                    String loginName = rset.getString(2);
                    String groupName = rset.getString(3);  // GROUP
                    Timestamp created = rset.getTimestamp(6);
                    Timestamp modified = rset.getTimestamp(7);
                    if(loginName != null) {
                        loginName = loginName.trim();
                    }
                    else {
                        loginName = "";
                    }
                    
                    // Catalog and schema come from the caller's arguments, not from the row.
                    SchemaObject user = new SchemaObject(catalog, schema, dbUserName, loginName, groupName);
                    user.createdDate = created;
                    user.modifiedDate = modified;
                    result.add(user);
                }
                
            } catch(SQLException e) {
                e.printStackTrace();
            } finally {
                // The result set is closed before its statement, and errors while closing are
                // ignored.
                try {
                    if(rset != null) {
                        rset.close();
                    }
                    if(s != null) {
                        s.close();
                    }
                } catch(SQLException e2) {
                }
            }
        }
        else if(connInfo.isOracle()) {
        }
        else if (connInfo.isSybase()) {
            try {
                
                s = connection.createStatement();
                String sqlStr = "";
                // The inner joins to logins and to the group row mean a user is listed only when
                // it has both a matching login and a group entry.
                sqlStr += "select u.name username, l.name loginname, u.uid, g.name ";
                sqlStr += "from dbo.sysusers u, master.dbo.syslogins l, dbo.sysusers g ";
                sqlStr += "where u.suid = l.suid ";
                sqlStr += "and u.gid = g.uid ";
                sqlStr += "and u.uid != u.gid ";
                sqlStr += "and u.suid > 0 ";
                
                if(userName != null) {
                    sqlStr += ("and u.name = '" + userName.replace("'", "''") + "' ");
                }
                
                sqlStr += "order by u.name ";
                connInfo.useCatalog(connection, catalog);
                
                rset = s.executeQuery(sqlStr);
                
                while(rset.next()) {
                    // Each value is cast to String, so these columns must come back as strings or
                    // null. Unlike the SQL Server branch, nothing is trimmed here and a null login
                    // stays null.
                    String dbUserName = (String)rset.getObject(1); // USER
                    String loginName = (String)rset.getObject(2); // LOGIN
                    String groupName = (String)rset.getObject(4); // GROUP
                
                    SchemaObject user = new SchemaObject(catalog, schema, dbUserName, loginName, groupName);
                    result.add(user);
                }
                
            } catch(SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(rset != null) {
                        rset.close();
                    }
                    if(s != null) {
                        s.close();
                    }
                } catch(SQLException e2) {
                }
            }
        }
        else if(! connInfo.restricted) {
            if(connInfo.isInformix()) {
                try {
                    
                    s = connection.createStatement();
                    
                                                // HAS DBA  //HAS RESOURCE  //HAS CONNECT
                    String sql = "select username, usertype from informix.sysusers where usertype != 'G' ";
                    
                    if(userName != null) {
                        sql += ("and username = '" + userName.replace("'", "''") + "' ");
                    }

                    sql += "order by username";
                    connInfo.useCatalog(connection, catalog);

                    rset = s.executeQuery(sql);
                    
                    while(rset.next()) {
                        String name = rset.getString(1).trim();
                        String usertype = rset.getString(2).trim(); // D(ba), C(connect), R(resource)
                    
                        // Informix rows give only a name and a type, so this constructor is used
                        // without login or group.
                        SchemaObject user = new SchemaObject(catalog, schema, name);
                        
                        // Type D sets dirty, selected and visible. R sets selected and visible. C
                        // sets only visible. Any other type leaves the three fields as the
                        // constructor set them; for example, a row of type R yields dirty false
                        // and selected true.
                        if(usertype.equals("D")) {
                            user.dirty = true;
                            user.selected = true;
                            user.visible = true;
                        }
                        else if(usertype.equals("R")) {
                            user.dirty = false;
                            user.selected = true;
                            user.visible = true;
                        }
                        else if(usertype.equals("C")) {
                            user.dirty = false;
                            user.selected = false;
                            user.visible = true;
                        }
                        result.add(user);
                    }
                    
                } catch(SQLException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if(rset != null) {
                            rset.close();
                        }
                        if(s != null) {
                            s.close();
                        }
                    } catch(SQLException e2) {
                    }
                }
            }
        }
        
        return (result);
    }
}
