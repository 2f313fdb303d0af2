/*
 * Reads Oracle varying-array type definitions from SYS.ALL_COLL_TYPES and turns each row into an
 * ArrayTypeInfo. Both public methods delegate to one query routine: the list form passes no type
 * name, and the lookup form passes one and keeps only the first row. The routine returns an empty
 * list when the profile limits metadata, disables browsing or is not Oracle, and it sets the
 * connection's catalog before querying.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class CollectionTypeLoader {
    public CollectionTypeLoader() {
    }

    /**
     * Filters by owner only when ownerName is non-null; with ownerName null it lists every varying
     * array the query can see.
     */
    public static ArrayList listCollectionTypes(ServerProfile connectionInfo, Connection connection, String catalogName, String ownerName) {
        return queryCollectionTypes(connectionInfo, connection, catalogName, ownerName, null);
    }

    public static ArrayTypeInfo findCollectionType(ServerProfile connectionInfo, Connection connection, String catalogName, String ownerName, String collTypeName) {
        ArrayList rows = queryCollectionTypes(connectionInfo, connection, catalogName, ownerName, collTypeName);
        // Returns null when the query found nothing or failed. With ownerName null only the type
        // name filters, so the first of several same-named types across owners is returned.
        return rows != null && rows.size() != 0 ? (ArrayTypeInfo)rows.get(0) : null;
    }

    private static ArrayList queryCollectionTypes(ServerProfile connectionInfo, Connection connection, String catalogName, String ownerName, String collTypeName) {
        ArrayList rows = new ArrayList();

        if (!connectionInfo.isMetadataLimited() && !connectionInfo.isBrowsingDisabled()) {
            if (!connectionInfo.isOracle()) {
                return rows;
            }
            Statement statement = null;
            ResultSet resultSet = null;

            try {
                statement = connection.createStatement();

                String selectCriteria = "SELECT OWNER, TYPE_NAME, COLL_TYPE, UPPER_BOUND, ELEM_TYPE_NAME, LENGTH, PRECISION, SCALE, ELEM_TYPE_OWNER, ELEM_TYPE_MOD "
                        + "FROM SYS.ALL_COLL_TYPES "
                        + "WHERE COLL_TYPE = 'VARYING ARRAY' ";

                // single quotes are doubled so names stay inside the SQL literals
                if (collTypeName != null && ownerName != null) {
                    selectCriteria = selectCriteria + "AND OWNER = '" + ownerName.replace("'", "''") + "' "
                            + "AND TYPE_NAME = '" + collTypeName.replace("'", "''") + "' ";
                } else if (ownerName != null) {
                    selectCriteria = selectCriteria + "AND OWNER = '" + ownerName.replace("'", "''") + "' ";
                } else if (collTypeName != null) {
                    selectCriteria = selectCriteria + "AND TYPE_NAME = '" + collTypeName.replace("'", "''") + "' ";
                }

                connectionInfo.setCatalog(connection, catalogName);
                resultSet = statement.executeQuery(selectCriteria);
                while (resultSet.next()) {
                    String colOwner = resultSet.getString(1);
                    String colTypeName = resultSet.getString(2);
                    String upperBound = resultSet.getString(4);
                    String elemTypeName = resultSet.getString(5);
                    String length = resultSet.getString(6);
                    String precision = resultSet.getString(7);
                    String scale = resultSet.getString(8);
                    String elemTypeOwner = resultSet.getString(9);
                    String elemTypeMod = resultSet.getString(10);
                    // Each object carries the caller's catalogName rather than a value from the
                    // row, and column 3 (COLL_TYPE) is not read because the WHERE clause already
                    // fixes it.
                    ArrayTypeInfo dbObject = new ArrayTypeInfo(catalogName, colOwner, colTypeName);

                    dbObject.maxSize = upperBound;
                    dbObject.elementType = elemTypeName;
                    dbObject.length = length;
                    dbObject.precision = precision;
                    dbObject.scale = scale;
                    dbObject.elementTypeOwner = elemTypeOwner;
                    // Only an exact ELEM_TYPE_MOD of "REF" marks a reference element; null or any
                    // other modifier gives false.
                    dbObject.isRef = elemTypeMod != null && elemTypeMod.equals("REF");
                    rows.add(dbObject);
                }
            } catch (SQLException sqlException) {
                // On a query failure the trace is printed and the rows gathered so far are
                // returned, so callers get a possibly partial or empty list instead of an
                // exception.
                sqlException.printStackTrace();
            } finally {
                // Close failures are swallowed so they cannot replace the result; the result set
                // is closed before its statement.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sQLException) {
                }
            }
            return rows;
        }
        return rows;
    }
}
