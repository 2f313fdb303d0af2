/*
 * Loads rule definitions from a database's system catalog as RuleInfo objects, building a
 * different SQL query for each server type. Both public methods go through queryObjects.
 * loadObjects passes no object name and gets every rule, while loadFirstObject filters by name and
 * keeps the first match. Server types with no rule query, and any SQLException, give an empty or
 * partial list rather than an error. Caller-supplied names are embedded in literals after
 * escapeLiteral doubles their single quotes.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class SqlObjectLoader {
    /**
     * Loads rule definitions
     */
    public static ArrayList loadObjects(ServerProfile info, Connection conn,
                                 String database, String userName) {
        // A null object name drops the name filter; only the isPostgres8 branch still filters by
        // userName then.
        return queryObjects(info, conn, database, userName, null);
    }
    
    /**
     * Loads a single rule definition (returns the 1st rule found with the
     * matching name)
     */
    public static RuleInfo loadFirstObject(ServerProfile info, Connection conn,
                                           String dbName, String dbUser, String objectName) {
        // Returns null when no rule matches or the query failed; when several match, only the
        // first in the query's order is kept.
        ArrayList ruleInfo = queryObjects(info, conn, dbName, dbUser, objectName);
        RuleInfo ruleitem = null;
        
        // return 1st element in resultset
        if (ruleInfo != null) {
            if (ruleInfo.size() != 0) {
                ruleitem = (RuleInfo)ruleInfo.get(0);
            }
        }
        
        return ruleitem;
    }
    
    /**
     * Escapes single quotes so a value can be embedded in a SQL string literal
     */
    private static String escapeLiteral(String value) {
        // Doubles each single quote, e.g. it's becomes it''s, so the value stays inside one
        // literal.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Helper method which uses SQL to load rule information
     */
    private static ArrayList queryObjects(ServerProfile info, Connection conn,
                                          String database, String userName, String objectName) {
        ArrayList ruleDefinitions = new ArrayList();
        
        // Unsupported servers get the empty list without touching the connection.
        if (info.isUnsupported()) {
            return ruleDefinitions;
        }
        
        if (info.isSqlServer()) {
            
            Statement stmt = null;
            ResultSet rs = null;
            String NAME = null;
            // The owner lookup uses schema_name when the server has schemas, else user_name,
            // applied to the object's uid.
            NAME = info.hasSchemas() ? "schema_name" : "user_name";
            
            try {
                stmt = conn.createStatement();
                
                String query = "";
                query += "select o.name, " +
                NAME + "(o.uid), o.crdate, o.id, co.text ";
                query += "from dbo.sysobjects o, dbo.syscomments co ";
                query += "where o.id = co.id ";
                query += "and OBJECTPROPERTY(o.id, N'IsRule') = 1 ";
                // Excludes objects whose names start with '#'.
                query += "and o.name not like N'#%%' ";
                if (objectName != null) {
                    query += "and o.name = '" + escapeLiteral(objectName) + "' ";
                    // The owner filter is applied only together with a name, so userName is
                    // ignored when loading all rules.
                    query += "and " + NAME + "(o.uid) = '" + escapeLiteral(userName) + "' ";
                }
                query += "order by o.name ";
                
                // Switches the connection's current database before the query, whose catalog
                // tables carry no database prefix; the switch stays in effect on the connection
                // afterward.
                stmt.execute("use " + info.quoteName(database));
                rs = stmt.executeQuery(query);
                
                while (rs.next()) {
                    String name = rs.getString(1);
                    String owner = rs.getString(2);
                    Timestamp timestamp = rs.getTimestamp(3);
                    String ruleDefinition = rs.getString(5);
                    
                    RuleInfo ruleInfo = new RuleInfo(database, owner, name, "", ruleDefinition);
                    ruleInfo.createdTime = timestamp;
                    ruleDefinitions.add(ruleInfo);
                }
                
            } catch (SQLException SQLE) {
                // On error, the rules read so far are still returned.
                SQLE.printStackTrace();
            } finally {
                try {
                    if (rs != null)  rs.close();
                    if (stmt != null) stmt.close();
                } catch (SQLException SQLE) {}
            }
        } else if (info.isOracle()) {
            // rules are not loaded for this server type
            
        } else if (info.isSybase()) {
            Statement stmt = null;
            ResultSet rs = null;
            try {
                stmt = conn.createStatement();
                String query = "";
                query += "select o.name objectname, u.name username, o.id, co.text, o.crdate ";
                query += "from dbo.sysobjects o, dbo.sysusers u, dbo.syscomments co ";
                query += "where o.uid = u.uid ";
                query += "and o.id = co.id ";
                query += "and o.type = 'R' ";
                
                if (objectName != null) {
                    query += "and o.name = '" + escapeLiteral(objectName) + "' ";
                    query += "and u.name = '" + escapeLiteral(userName) + "' ";
                }
                
                // Keeps only comment rows whose text, after leading spaces, starts with CREATE in
                // any case.
                query += "and UPPER(substring(LTRIM(co.text), 1, 6)) = 'CREATE' ";
                
                stmt.execute("USE " + info.quoteName(database));
                rs = stmt.executeQuery(query);
                
                while (rs.next()) {
                    String name = rs.getString(1);
                    String owner = rs.getString(2);
                    String ruleDefinition = rs.getString(4);
                    // The column order differs from the SQL Server query: here the text is column
                    // 4 and crdate is column 5.
                    Timestamp timestamp = rs.getTimestamp(5);
                    RuleInfo ruleInfo = new RuleInfo(database, owner, name, "", ruleDefinition);
                    ruleInfo.createdTime = timestamp;
                    ruleDefinitions.add(ruleInfo);
                }
                
            } catch (SQLException SQLE) {
                SQLE.printStackTrace();
            } finally {
                try {
                    if (rs != null)  rs.close();
                    if (stmt != null) stmt.close();
                } catch (SQLException SQLE) {}
            }
            
        } else if (info.local || info.isMySql() || info.readOnly || !info.rulesEnabled) {
            
        } else {
            // Reached for servers that match none of the types above and are not local, not MySQL,
            // not read-only and have rules enabled; this branch reads the PG_RULES view.
            Statement stmt = null;
            ResultSet rs = null;
            try {
                stmt = conn.createStatement();
                String query = "";
                
                // The isPostgres8 form reads pg_catalog with real schema and table names and can
                // filter by both. The other form selects empty strings for those columns, so the
                // four-column reading below works unchanged.
                if (info.isPostgres8()) {
                    query += "SELECT schemaname, rulename, definition, tableName FROM pg_catalog.PG_RULES ";
                    if (userName != null || objectName != null) {
                        query += "WHERE ";
                        if (userName != null) {
                            query += "schemaname" + " = '" + escapeLiteral(userName) + "' ";
                        }
                        if (objectName != null) {
                            // "and" is added only when a schema condition already comes before the
                            // name.
                            if (userName != null) query += "and ";
                            query += "rulename" + " = '" + escapeLiteral(objectName) + "' ";
                        }
                    }
                    query += "order by schemaname, rulename";
                }
                else {
                    query += "SELECT '' as schemaname, rulename, definition, '' as tableName FROM PG_RULES ";
                    if (objectName != null) {
                        query += "WHERE rulename" + " = '" + escapeLiteral(objectName) + "' ";
                    }
                    query += "order by rulename";
                    
                }
                
                rs = stmt.executeQuery(query);
                while (rs.next()) {
                    String SCHEMA_NAME = rs.getString(1);
                    String RULE_NAME = rs.getString(2);
                    String DEFINITION = rs.getString(3);
                    String TABLE_NAME = rs.getString(4);
                    
                    // No creation time is read here, so createdTime stays as constructed.
                    ruleDefinitions.add(new RuleInfo(database, SCHEMA_NAME, RULE_NAME, TABLE_NAME, DEFINITION));
                }
            } catch (SQLException SQLE) {
                SQLE.printStackTrace();
            } finally {
                try {
                    if (rs != null)  rs.close();
                    if (stmt != null) stmt.close();
                } catch (SQLException SQLE) {}
            }
        }
        
        return ruleDefinitions;
    }
}
