/*
 * Reads table-type collection definitions from a system catalog view over JDBC and wraps each row
 * in a TableTypeInfo. Both public methods share one query routine: listing passes no type name, so
 * every match for the owner is returned, while the single lookup passes a name and keeps only the
 * first row. The routine adds a WHERE condition for each of owner and type name that is non-null
 * and binds them in that same order.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Populates TableTypeInfo object with collection type information.
 * 
 */
public final class TableTypeLoader {

    public static ArrayList listCollectionTypes(ServerProfile connInfo, Connection conn, String catalog, String owner) {
        return queryCollectionTypes(connInfo, conn, catalog, owner, null);
    }

    /**
     * @return a TableTypeInfo object or null if
     * a table type was not found for the name in question.
     */
    public static TableTypeInfo findCollectionType(ServerProfile connInfo, Connection conn,
                                            String catalog, String owner, String typeName) {
        ArrayList result = queryCollectionTypes(connInfo, conn, catalog, owner, typeName);
        if (result != null && result.size() != 0)
            return (TableTypeInfo)result.get(0);

        return null;
    }

    private static ArrayList queryCollectionTypes(ServerProfile connInfo, Connection conn,
                                           String catalog, String owner, String typeName) {
        ArrayList result = new ArrayList();
        // A closed or busy profile, or one without collection-type support, gets an empty list
        // without any query, so this routine never returns null.
        if (connInfo.isClosed() || connInfo.isBusy() || !connInfo.supportsCollectionTypes())
            return result;

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            String sql = "SELECT OWNER, TYPE_NAME, COLL_TYPE, ELEM_TYPE_OWNER, ELEM_TYPE_NAME, LENGTH, PRECISION, SCALE, ELEM_TYPE_MOD "
                       + "FROM SYS.ALL_COLL_TYPES WHERE COLL_TYPE = 'TABLE' ";

            if (typeName != null && owner != null) {
                sql += "AND OWNER = ? AND TYPE_NAME = ? ";
            }
            else if (owner != null) {
                sql += "AND OWNER = ? ";
            }
            else if (typeName != null) {
                sql += "AND TYPE_NAME = ? ";
            }

            stmt = conn.prepareStatement(sql);

            // bind in the same order as the conditions above
            int paramIndex = 1;
            if (owner != null)
                stmt.setString(paramIndex++, owner);
            if (typeName != null)
                stmt.setString(paramIndex++, typeName);

            // The connection is switched to the requested catalog just before execution, and the
            // same catalog value is stored on each result.
            connInfo.selectCatalog(conn, catalog);
            rset = stmt.executeQuery();

            while (rset.next()) {
                String ownr = rset.getString(1);
                String name = rset.getString(2);
                String elemOwnr = rset.getString(4);
                String elemName = rset.getString(5);
                String length =   rset.getString(6);
                String prec =     rset.getString(7);
                String scale =    rset.getString(8);
                String elemRef =  rset.getString(9);
                TableTypeInfo ttInfo = new TableTypeInfo(catalog, ownr, name);
                ttInfo.elementSchema = elemOwnr;
                ttInfo.elementType = elemName;
                ttInfo.typeLength = length;
                ttInfo.typePrecision = prec;
                ttInfo.typeScale = scale;
                // Only the exact text REF in the ninth column marks the element as a reference;
                // null or any other value gives false.
                ttInfo.isRef = elemRef != null && elemRef.equals("REF");
                result.add(ttInfo);
            }
        }
        catch (SQLException e) {
            // On an SQL error the stack trace is printed, and the rows read before the failure are
            // still returned.
            e.printStackTrace();
        }
        finally {
            try {
                if (rset != null) rset.close();
                if (stmt != null) stmt.close();
            } catch (SQLException ex) { }
        }

        return result;
    }
}
