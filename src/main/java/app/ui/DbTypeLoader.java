package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DbTypeLoader. Reads Oracle user defined object types.
 */
public final class DbTypeLoader {

  /**
   * List types for Oracle database.
   *
   * @param connectInfo ConnectionInfo
   * @param conn Connection
   * @param currentCatalog String
   * @param currentSchema String
   * @return ArrayList of ObjectTypeInfo structures
   */
  public static ArrayList listTypes(ServerProfile connectInfo, Connection conn,
                                    String currentCatalog, String currentSchema) {

    // A null type name lists every object type in the schema, or in all schemas when the schema is
    // also null.
    return queryTypes(connectInfo, conn, currentCatalog, currentSchema, null);

  }

  /**
   * Read metadata for a specific type.
   *
   * @param connectInfo ConnectionInfo
   * @param conn Connection
   * @param currentCatalog String
   * @param currentSchema String
   * @param typeName String
   * @return ObjectTypeInfo
   */
  public static ObjectTypeInfo findType(ServerProfile connectInfo, Connection conn,
                                    String currentCatalog, String currentSchema,
                                       String typeName) {

    ArrayList types = queryTypes(connectInfo, conn, currentCatalog,
                                  currentSchema, typeName);

    // Gives null both when nothing matches and when the connection is not Oracle. Source is only
    // loaded for a match.
    if (types == null || types.size() == 0) {
      return null;
    }

    // Use the first matching type
    ObjectTypeInfo type = (ObjectTypeInfo)types.get(0);

    // Load source for item
    loadSource(connectInfo, conn, type);

    // The type returned here has its spec in type, its body in subtype, and status "INVALID" if
    // any source row was invalid.
    return type;
  }

  /**
   * Query for types with an Oracle database.
   *
   * @param connectInfo ConnectionInfo
   * @param conn Connection
   * @param currentCatalog String
   * @param currentSchema String
   * @param typeName if not null only the specific type is listed
   * @return ArrayList of ObjectTypeInfo structures
   */
  private static ArrayList queryTypes(ServerProfile connectInfo, Connection conn,
                                          String currentCatalog, String currentSchema,
                                            String typeName) {

    ArrayList types = new ArrayList();

    // If not an Oracle database return an empty list
    if (connectInfo.isRestricted() || connectInfo.isSqlServer()
             || !connectInfo.isOracle()) {

      // Restricted, SQL Server and non-Oracle connections all get an empty list rather than null.
      return types;
    }

    PreparedStatement stmt = null;
    ResultSet rset = null;

    // Read user defined object types
    try {
      String query = "SELECT OWNER, TYPE_NAME, TYPECODE FROM SYS.ALL_TYPES "
                      + "WHERE TYPECODE = 'OBJECT' ";

      // If a type name is specified then only that type is listed
      if (typeName != null && currentSchema != null) {
        // Each branch adds its placeholders in the order the binds below fill them: owner first,
        // then type name.
        query += "AND OWNER = ? AND TYPE_NAME = ? ";
      } else if (currentSchema != null) {
        query += "AND OWNER = ? ";
      } else if (typeName != null) {
        query += "AND TYPE_NAME = ? ";
      }

      stmt = conn.prepareStatement(query);

      connectInfo.setCatalog(conn, currentCatalog);

      // Bind the filter values in the order they appear in the query
      int paramIndex = 1;
      if (currentSchema != null) {
        stmt.setString(paramIndex++, currentSchema);
      }
      if (typeName != null) {
        stmt.setString(paramIndex++, typeName);
      }

      rset = stmt.executeQuery();

      while (rset.next()) {
        String owner = rset.getString(1);
        String name = rset.getString(2);

        // Only owner and name are kept. TYPECODE is always 'OBJECT' because of the WHERE clause.
        ObjectTypeInfo dmd = new ObjectTypeInfo(currentCatalog, owner, name);
        types.add(dmd);
      }
    } catch (SQLException e) {
      // On an error the rows read so far are still returned, so the list may be partial.
      e.printStackTrace();
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        // Ignore, likely caused by attempting to close a broken connection
      }
    }
    return types;
  }

  /**
   * Load the Create source for a type.
   *
   * @param connectInfo ConnectionInfo
   * @param conn Connection
   * @param type ObjectTypeInfo
   */
  private static void loadSource(ServerProfile connectInfo, Connection conn,
                                    ObjectTypeInfo type) {

    // Exit if not logged on to an Oracle database
    if (connectInfo.isRestricted()) {
      return;
    }

    if (connectInfo.isSqlServer()) {
      return;
    }

    if (!connectInfo.isOracle()) {
      return;
    }

    PreparedStatement stmt = null;
    ResultSet rset = null;

    // Query user defined type definition
    try {
      // The join to ALL_OBJECTS supplies STATUS. Ordering by LINE keeps the spec lines and the
      // body lines in source order within their own buffers.
      String query = "SELECT alls.OWNER, alls.NAME, alls.TYPE, "
                     + "alls.LINE, alls.TEXT, allo.STATUS FROM ALL_SOURCE alls, "
                     + "ALL_OBJECTS allo where alls.OWNER = allo.OWNER and "
                     + "alls.NAME = allo.OBJECT_NAME and "
                     + "alls.TYPE = allo.OBJECT_TYPE "
                     + "and alls.owner = ? and "
                     + "alls.name = ? "
                     + "and (alls.type = 'TYPE' OR alls.type = 'TYPE BODY') "
                     + "ORDER BY alls.LINE ";

      stmt = conn.prepareStatement(query);
      stmt.setString(1, type.objectName);
      stmt.setString(2, type.ownerName);

      rset = stmt.executeQuery();

      // Loop through sources, one line at a time
      StringBuffer createLines = new StringBuffer();
      StringBuffer bodyLines = new StringBuffer();

      while (rset.next()) {

        String triggerStr = null;
        String createStr = null;
        String bodyStr = null;
        String commentStr = null;

        String programType = rset.getString(3);
        rset.getString(4);
        String sourceLine = rset.getString(5);
        String statusStr = rset.getString(6);

        // Flag invalid object
        if (statusStr != null && statusStr.equals("INVALID")) {
          // Once any row is INVALID the status stays INVALID. A valid row never resets it, and
          // nothing here sets any other value.
          type.status = "INVALID";
        }

        // Add to type buffer
        if (programType.equals("TYPE")) {
          // Lines are appended with no separator, so line breaks must already be in the TEXT
          // values.
          createLines.append(sourceLine);
        } else if (programType.equals("TYPE BODY")) {
          bodyLines.append(sourceLine);
        }
      }

      // Store the type specification and body source
      type.type = createLines.toString();
      // With no source rows both fields become empty strings, not null. After an SQLException they
      // keep their earlier values.
      type.subtype = bodyLines.toString();

    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
      }
    }
  }

  /**
   * List all user defined types and type bodies for a database schema.
   *
   * @param connectInfo ConnectionInfo
   * @param conn Connection
   * @param currentCatalog String
   * @param currentSchema String
   * @param objectType String
   * @return ArrayList of objects
   */
  public static ArrayList listAllTypes(ServerProfile connectInfo, Connection conn,
                                           String currentCatalog, String currentSchema,
                                              String objectType) {

    // Read user defined types
    ArrayList objList = ObjectLister.listErrors(connectInfo, conn,
            currentCatalog, currentSchema, objectType, "TYPE");

    // Read user defined type bodies
    ArrayList typeBodies = ObjectLister.listErrors(connectInfo, conn,
            currentCatalog, currentSchema, objectType, "TYPE BODY");

    // Type entries come before type body entries in the combined list.
    objList.addAll(typeBodies);

    return objList;
  }

}
