package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Lists Oracle materialized views and snapshot logs. Every other database type gets an empty list,
 * not an error.
 */
public final class ObjectLister
{
    /**
     * Lists all materialized views of one owner, or of every owner when owner is null, ordered by
     * view name.
     */
    public static ArrayList listMaterializedViews(ConnectionInfo2 connInfo, 
                                                  Connection connection, 
                                                  String catalog, 
                                                  String owner)
    {
        return (ObjectLister.queryMaterializedViews(connInfo, connection, catalog, owner, (String) null));
    }
    
    
    /**
     * With both owner and name set, both filters apply; with one set, only that column is
     * filtered; with neither, every row is returned. On SQLException the trace is printed and the
     * rows read so far are returned.
     */
    private static ArrayList queryMaterializedViews(ConnectionInfo2 connInfo, 
                                                    Connection connection, 
                                                    String catalog, 
                                                    String owner, 
                                                    String name)
    {
        ArrayList<NameValuePair> result = new ArrayList();
        Statement s = null;
        ResultSet rset = null;
        
        if(connInfo.isUnsupported()) {
            return (result);
        }
        
        if(connInfo.isSqlServer()) {
            return (result);
        }
        
        // Only Oracle has SYS.ALL_MVIEWS, so any other connection returns the empty list before a
        // statement is created.
        if(! connInfo.isOracle()) {
            return (result);
        }
        
        try {
            
            s = connection.createStatement();
            String sql = "SELECT OWNER, MVIEW_NAME FROM SYS.ALL_MVIEWS ";
            
            if((name != null) && (owner != null)) {
                // Single quotes are doubled to keep each value one SQL literal, so O'BRIEN is
                // written as 'O''BRIEN'.
                sql += ("WHERE OWNER = '" + owner.replace("'", "''") + "' AND MVIEW_NAME = '" + name.replace("'", "''") + "' ");
            }
            else if(owner != null) {
                sql += ("WHERE OWNER = '" + owner.replace("'", "''") + "' ");
            }
            else if(name != null) {
                sql += ("WHERE MVIEW_NAME = '" + name.replace("'", "''") + "' ");
            }
            
            sql += "ORDER BY MVIEW_NAME ";
            // The catalog is switched on the connection before the query runs, because the query
            // text carries no catalog.
            connInfo.useCatalog(connection, catalog);
            
            rset = s.executeQuery(sql);
            
            while(rset.next()) {
                String p1 = rset.getString(1);
                String p2 = rset.getString(2);
                // Each pair holds the requested catalog plus the owner and view name from the row.
                NameValuePair  pair = new NameValuePair(catalog, p1, p2);
                result.add(pair);
            }
            
        } catch(SQLException e) {
            e.printStackTrace();
        } finally {
            // The result set is closed before its statement. Close failures are ignored, so the
            // list built so far is still returned.
            try {
                if(rset != null) {
                    rset.close();
                }
                
                if(s!= null) {
                    s.close();
                }
            } catch(SQLException e2) {
            }
        }
        return (result);
    }
    
    
    public static ArrayList listSnapshotLogs(ConnectionInfo2 connInfo, 
                                             Connection connection, 
                                             String catalog, 
                                             String owner)
    {
        return (ObjectLister.querySnapshotLogs(connInfo, connection, catalog, owner, (String) null));
    }
    
    
    /**
     * Follows the same filter and error rules as queryMaterializedViews, keyed on LOG_OWNER and
     * LOG_TABLE, and is ordered by LOG_TABLE.
     */
    private static ArrayList querySnapshotLogs(ConnectionInfo2 connInfo, 
                                               Connection connection, 
                                               String catalog, 
                                               String owner, 
                                               String name)
    {
        ArrayList<NamedValue2> result = new ArrayList();
        Statement s = null;
        ResultSet rset = null;
        
        if(connInfo.isUnsupported()) {
            return (result);
        }
        
        if(connInfo.isSqlServer()) {
            return (result);
        }
        
        if(! connInfo.isOracle()) {
            return (result);
        }
        
        try {
            
            s = connection.createStatement();
            String sql = "SELECT LOG_OWNER, LOG_TABLE, MASTER " + "FROM SYS.ALL_SNAPSHOT_LOGS ";
            
            if((name != null) && (owner != null)) {
                sql += ("WHERE LOG_OWNER = '" + owner.replace("'", "''") + "' AND LOG_TABLE = '" + name.replace("'", "''") + "' ");
            }
            else if(owner != null) {
                sql += ("WHERE LOG_OWNER = '" + owner.replace("'", "''") + "' ");
            }
            else if(name != null) {
                sql += ("WHERE LOG_TABLE = '" + name.replace("'", "''") + "' ");
            }
            sql += "ORDER BY LOG_TABLE ";
            connInfo.useCatalog(connection, catalog);
            
            rset = s.executeQuery(sql);
            
            while(rset.next()) {
                String p1 = rset.getString(1);
                String p2 = rset.getString(2);
                NamedValue2  pair = new NamedValue2(catalog, p1, p2);
                result.add(pair);
            }
            
        } catch(SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if(rset != null) {
                    rset.close();
                }
                
                if(s!= null) {
                    s.close();
                }
            } catch(SQLException e2) {
            }
        }
        return (result);
    }
}
