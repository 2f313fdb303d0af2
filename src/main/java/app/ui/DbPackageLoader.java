package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Loads package and package-related object definitions from the database catalog.
 */
public final class DbPackageLoader {

    /**
     * Doubles single quotes so that a value can be embedded in an SQL string literal.
     */
    private static String escapeLiteral(String value) {
        // Null passes through as null. Each single quote is doubled, so O'Brien becomes O''Brien,
        // which SQL reads back as one quote inside the literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Finds a single package by schema and name.
     *
     * <p>For DB2 it queries syscat.packages and returns the last matching row.
     * For Oracle it rebuilds the package header from ALL_SOURCE by
     * concatenating the TEXT fields of the TYPE = 'PACKAGE' rows.
     *
     * @param connInfo    dialect capabilities
     * @param connection  active database connection
     * @param profileName source profile name
     * @param schema      schema (owner) name, or null
     * @param packageName package name, or null
     * @return the package, or null if the DB2 query finds nothing, the query fails
     *         or the database is not supported
     */
    public static ConnectionInfo findPackage(ServerProfile connInfo, Connection connection, String profileName, String schema, String packageName) {
        // This stays null unless a branch builds a package. SQL Server, other dialects and a
        // failed DB2 query all return null.
        ConnectionInfo queryPackage = null;
        String query;
        ResultSet resultSet = null;
        Statement queryStatement = null;
        String pkgSchema;
        String pkgName;

        // DB2
        if (connInfo.isDb2()) {
            try {
                queryStatement = connection.createStatement();
                query = "";
                query += "select pkgschema, pkgname from syscat.packages ";

                // WHERE is added only when at least one filter is given. With both arguments null,
                // the query reads every package in the catalog.
                if ((schema != null) || (packageName != null)) {
                    query += " WHERE ";
                }

                if (schema != null) {
                    query += " pkgschema = '" + escapeLiteral(schema) + "'";
                }
                if (packageName != null) {
                    // AND is needed only when the schema clause came first, so either filter also
                    // works alone.
                    if (schema != null) {
                        query += " AND ";
                    }
                    query += " pkgname = '" + escapeLiteral(packageName) + "'";
                }
                resultSet = queryStatement.executeQuery(query);

                // Each row replaces the previous result, so with several matches only the last row
                // read is returned. Without ORDER BY, which row that is depends on the database.
                while (resultSet.next()) {
                    pkgSchema = resultSet.getString(1);
                    pkgName = resultSet.getString(2);
                    // DB2 packages get empty text; only the Oracle branch fills it.
                    queryPackage = new ConnectionInfo(profileName, pkgSchema, pkgName, "");
                }
            } catch (SQLException e) {
                // The error is printed and not rethrown, so the method returns whatever was built
                // before the failure.
                e.printStackTrace();
            } finally {
                // One try covers both closes, and errors raised while closing are ignored.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (queryStatement != null) {
                        queryStatement.close();
                    }
                } catch (SQLException e) {
                }
            }
        }
        else if (!connInfo.isSqlServer()) {
            // Oracle
            if (connInfo.isOracle()) {
                // Unlike the DB2 branch, both filters are always added. A null schema or name is
                // concatenated as the text null.
                try {
                    queryStatement = connection.createStatement();
                    query = "";
                    query += "SELECT alls.OWNER, alls.NAME, alls.TYPE, alls.LINE, alls.TEXT, allo.STATUS ";
                    query += "FROM ALL_SOURCE alls, ALL_OBJECTS allo ";
                    query += "WHERE alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
                    query += "AND alls.OWNER = '" + escapeLiteral(schema) + "' ";
                    query += "AND alls.NAME = '" + escapeLiteral(packageName) + "' ";
                    query += "AND alls.TYPE = 'PACKAGE' ";
                    query += "and allo.object_type = 'PACKAGE' ";
                    // Ordering by LINE keeps the source lines in sequence, so appending TEXT
                    // rebuilds the header in its written order.
                    query += "ORDER BY LINE ";
                    resultSet = queryStatement.executeQuery(query);
                    StringBuffer text = new StringBuffer();
                    // The join fixes owner, name and object type, so every row carries the same
                    // status. It stays "" when no row matches.
                    String status = "";
                    while (resultSet.next()) {
                        String oracleOwner = resultSet.getString(1);
                        String oracleName = resultSet.getString(2);
                        String oracleType = resultSet.getString(3);
                        String oracleLine = resultSet.getString(4);
                        String oracleText = resultSet.getString(5);
                        status = resultSet.getString(6);
                        // Lines are appended with no separator between them.
                        text.append(oracleText);
                    }
                    // This is built even when no row matched. Oracle then returns a package with
                    // empty text and status "" rather than null.
                    queryPackage = new ConnectionInfo(profileName, schema, packageName, text.toString());
                    queryPackage.status = status;
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (resultSet != null) {
                            resultSet.close();
                        }
                        if (queryStatement != null) {
                            queryStatement.close();
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        }
        return queryPackage;
    }

    /**
     * Lists the packages known to the connected catalog.
     *
     * <p>For DB2 it queries syscat.packages for pkgschema, pkgname and, unless the
     * catalog lacks it, PKG_CREATE_TIME. For Oracle it queries ALL_SOURCE joined
     * with ALL_OBJECTS, returning each distinct TYPE = 'PACKAGE' source object.
     * Other databases yield an empty list.
     *
     * @param connInfo    dialect capabilities
     * @param connection  active database connection
     * @param profileName source profile name
     * @param schema      schema (owner) name, or null to list all
     * @return list of ConnectionInfo objects, one per package
     */
    public static ArrayList listPackages(ServerProfile connInfo, Connection connection, String profileName, String schema) {
        // The list is empty for other dialects. If a query fails partway, rows added before the
        // failure stay in the list.
        ArrayList result = new ArrayList();
        Statement queryStatement = null;
        ResultSet resultSet = null;
        ConnectionInfo queryPackage = null;
        String pkgSchema;
        String pkgName;
        Timestamp pkgCreatedTime;
        String query;

        // DB2
        if (connInfo.isDb2()) {
            try {
                queryStatement = connection.createStatement();
                query = "";
                // The empty literal aliased as PKG_CREATE_TIME keeps the select at three columns,
                // so rows are read by the same indexes either way.
                if (connInfo.noPackageCreateTime) {
                    query += "select pkgschema, pkgname, '' PKG_CREATE_TIME from syscat.packages ";
                } else {
                    query += "select pkgschema, pkgname, PKG_CREATE_TIME from syscat.packages ";
                }

                if (schema != null) {
                    query += " WHERE PKGSCHEMA = '" + escapeLiteral(schema) + "' ";
                }
                // Rows are sorted by name only, so packages with the same name in different
                // schemas come out in database order.
                query += "order by pkgname";

                resultSet = queryStatement.executeQuery(query);

                while (resultSet.next()) {
                    // Surrounding blanks are trimmed from schema and name before they are stored.
                    pkgSchema = resultSet.getString(1).trim();
                    pkgName = resultSet.getString(2).trim();
                    pkgCreatedTime = null;
                    // The third column holds a real timestamp only when the catalog has it. With
                    // the placeholder, createdTime stays null.
                    if (!connInfo.noPackageCreateTime) {
                        pkgCreatedTime = resultSet.getTimestamp(3);
                    }
                    queryPackage = new ConnectionInfo(profileName, pkgSchema, pkgName, "");
                    queryPackage.createdTime = pkgCreatedTime;
                    result.add(queryPackage);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (queryStatement != null) {
                        queryStatement.close();
                    }
                } catch (SQLException e) {
                }
            }
        }
        // Oracle
        else if (!connInfo.isSqlServer()) {
            if (connInfo.isOracle()) {
                try {
                    queryStatement = connection.createStatement();
                    query = "";
                    // ALL_SOURCE has one row per source line. DISTINCT collapses these to one row
                    // per package and status.
                    query += "SELECT DISTINCT alls.OWNER, alls.NAME, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ";
                    query += "FROM ALL_SOURCE alls, ALL_OBJECTS allo ";
                    query += "WHERE alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";

                    // filter by owner only when a schema is given
                    if (schema != null) {
                        query += "AND alls.OWNER = '" + escapeLiteral(schema) + "' ";
                    }
                    query += "AND alls.TYPE = 'PACKAGE' ";
                    query += "and allo.object_type = 'PACKAGE' ";
                    // Sorting by name first groups packages of the same name across owners.
                    query += "ORDER BY alls.NAME, alls.OWNER, allo.STATUS ";
                    resultSet = queryStatement.executeQuery(query);
                    while (resultSet.next()) {
                        String oracleOwner = resultSet.getString(1);
                        String oracleName = resultSet.getString(2);
                        String status = resultSet.getString(3);
                        Timestamp createdTime = resultSet.getTimestamp(4);
                        Timestamp modifiedTime = resultSet.getTimestamp(5);
                        // Only the Oracle branch sets modifiedTime, taken from LAST_DDL_TIME.
                        ConnectionInfo oracleInfo = new ConnectionInfo(profileName, oracleOwner, oracleName, "");
                        oracleInfo.status = status;
                        oracleInfo.createdTime = createdTime;
                        oracleInfo.modifiedTime = modifiedTime;
                        result.add(oracleInfo);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (resultSet != null) {
                            resultSet.close();
                        }
                        if (queryStatement != null) {
                            queryStatement.close();
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Lists the functions of a package.
     *
     * <p>For Oracle it reads ALL_ARGUMENTS and builds one FunctionInfo record per
     * routine overload that has a position 0 argument.
     *
     * @param connInfo      dialect capabilities
     * @param connection    active database connection
     * @param profileName   source profile name
     * @param schema        schema (owner) name, or null
     * @param packageToGet  package name to search within
     * @param functionToGet function name, or null to return all package functions
     * @return list of FunctionInfo descriptors, one per overload
     */
    public static ArrayList listFunctionArguments(ServerProfile connInfo, Connection connection, String profileName, String schema, String packageToGet, String functionToGet) {
        ArrayList result = new ArrayList();
        Statement queryStatement = null;
        ResultSet resultSet = null;
        String query;
        FunctionInfo functionInfo = null;
        HashMap allArgs = new HashMap();
        HashMap functions = new HashMap();

        if (connInfo.isOracle()) {
            try {
                queryStatement = connection.createStatement();
                query = "";
                // The rtype column is a fixed marker, not a catalog value.
                query += "SELECT a.owner, a.object_name, a.package_name, 'FUNC' rtype, a.overload ";
                query += "FROM all_arguments a ";
                query += "WHERE ";
                // The name filter is optional, while the package filter is always applied.
                if (functionToGet != null) {
                    query += "a.object_name = '" + escapeLiteral(functionToGet) + "' and ";
                }
                query += "a.package_name = '" + escapeLiteral(packageToGet) + "' ";

                if (schema != null) {
                    query += "and a.owner = '" + escapeLiteral(schema) + "' ";
                }

                // Grouping by OVERLOAD yields one row per overload, so an overloaded function is
                // listed once per signature.
                query += "group by a.owner, a.object_name, a.package_name, a.OVERLOAD ";

                // routines with a return value (position 0) are functions
                query += "having min(position) = 0 ";

                resultSet = queryStatement.executeQuery(query);
                while (resultSet.next()) {
                    String oracleOwner = resultSet.getString(1);
                    String oracleName = resultSet.getString(2);
                    String packageName = resultSet.getString(3);
                    String resultType = resultSet.getString(4);
                    String overload = resultSet.getString(5);
                    // The schema argument is stored, not the row's owner. With schema null, every
                    // result carries a null schema.
                    functionInfo = new FunctionInfo(profileName, schema, oracleName, "", "", "", "", "");
                    functionInfo.packageName = packageName;
                    functionInfo.errorText = overload;
                    // The key has the form owner.package.name.overload, for example
                    // HR.PKG.GET_X.2. A repeated key replaces the earlier entry.
                    functions.put(oracleOwner + "." + packageName + "." + oracleName + "." + overload, functionInfo);
                }
                // HashMap values come out in no defined order, so the result order is unspecified.
                for (Object functionInfoObj : functions.values()) {
                    result.add(functionInfoObj);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (queryStatement != null) {
                        queryStatement.close();
                    }
                } catch (SQLException e) {
                }
            }
        }
        return result;
    }

    /**
     * Lists the procedures of a package, optionally together with the routines
     * that have a position 0 argument.
     *
     * <p>For Oracle it reads ALL_ARGUMENTS and builds one RoutineDef record per
     * routine overload.
     *
     * @param connInfo            dialect capabilities
     * @param connection          active database connection
     * @param profileName         source profile name
     * @param schema              schema (owner) name, or null
     * @param packageToGet        package name to search within
     * @param procedureToGet      procedure name, or null
     * @param includeFunctionList if true, routines with a position 0 argument are included too
     * @return list of RoutineDef descriptors, one per overload
     */
    public static ArrayList listProcedureArguments(ServerProfile connInfo, Connection connection, String profileName, String schema, String packageToGet, String procedureToGet, boolean includeFunctionList) {
        ArrayList result = new ArrayList();
        Statement queryStatement = null;
        ResultSet resultSet = null;
        String query;
        RoutineDef procedureInfo = null;
        HashMap procedures = new HashMap();

        if (connInfo.isOracle()) {
            // routines having a position 0 argument
            String queryFunctions = "";
            // The two queries differ only in their HAVING clause. Between them they split every
            // overload into one with a position 0 argument and one without.
            queryFunctions += "SELECT a.owner, a.object_name, a.package_name, 'FUNC' rtype, a.overload ";
            queryFunctions += "FROM all_arguments a ";
            queryFunctions += "WHERE ";
            if (procedureToGet != null) {
                queryFunctions += "a.object_name = '" + escapeLiteral(procedureToGet) + "' and ";
            }
            queryFunctions += "a.package_name = '" + escapeLiteral(packageToGet) + "' ";

            if (schema != null) {
                queryFunctions += "and a.owner = '" + escapeLiteral(schema) + "' ";
            }
            queryFunctions += "group by a.owner, a.object_name, a.package_name, a.OVERLOAD ";
            queryFunctions += "having min(position) = 0 ";

            // routines without a position 0 argument
            String queryProcedures = "";
            queryProcedures += "SELECT a.owner, a.object_name, a.package_name, 'PROC' rtype, a.overload ";
            queryProcedures += "FROM all_arguments a ";
            queryProcedures += "WHERE ";
            if (procedureToGet != null) {
                queryProcedures += "a.object_name = '" + escapeLiteral(procedureToGet) + "' and ";
            }
            queryProcedures += "a.package_name = '" + escapeLiteral(packageToGet) + "' ";

            if (schema != null) {
                queryProcedures += "and a.owner = '" + escapeLiteral(schema) + "' ";
            }
            queryProcedures += "group by a.owner, a.object_name, a.package_name, a.OVERLOAD ";
            // This keeps overloads whose lowest position is not 0, that is, routines with no
            // position 0 argument.
            queryProcedures += "having not min(position) = 0 ";
            query = null;
            if (includeFunctionList) {
                // UNION requires both selects to return matching columns in the same order. It
                // also drops duplicate rows.
                query = queryFunctions + " UNION " + queryProcedures;
            } else {
                query = queryProcedures;
            }

            try {
                queryStatement = connection.createStatement();
                resultSet = queryStatement.executeQuery(query);
                while (resultSet.next()) {
                    String oracleOwner = resultSet.getString(1);
                    String oracleName = resultSet.getString(2);
                    String packageName = resultSet.getString(3);
                    String resultType = resultSet.getString(4);
                    String overload = resultSet.getString(5);
                    if (resultType.equals("PROC")) {
                        procedureInfo = new RoutineDef(profileName, schema, oracleName, "", "", "", "", "");
                        procedureInfo.packageName = packageName;
                        procedureInfo.errorText = overload;
                        // The key uses the same owner.package.name.overload format as the function
                        // list.
                        procedures.put(oracleOwner + "." + packageName + "." + oracleName + "." + overload, procedureInfo);
                    } else {
                        FunctionInfo functionInfo = new FunctionInfo(profileName, schema, oracleName, "", "", "", "", "");
                        functionInfo.packageName = packageName;
                        functionInfo.errorText = overload;
                        procedures.put(oracleOwner + "." + packageName + "." + oracleName + "." + overload, functionInfo);
                    }
                }
                // The cast is unchecked. A value that is not a RoutineDef would throw
                // ClassCastException here.
                for (RoutineDef argInfo : (Collection<RoutineDef>) procedures.values()) {
                    result.add(argInfo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (queryStatement != null) {
                        queryStatement.close();
                    }
                } catch (SQLException e) {
                }
            }
        }
        return result;
    }

    /**
     * Looks up the error entries of a package through {@link ObjectLister}.
     *
     * @param connInfo    dialect capabilities
     * @param connection  active database connection
     * @param profileName source profile name
     * @param schema      schema (owner) name
     * @param packageName package name
     * @return the list returned by the lookup
     */
    public static ArrayList findPackageObject(ServerProfile connInfo, Connection connection, String profileName, String schema, String packageName) {
        // This passes "PACKAGE" as the object type and returns the lookup result unchanged.
        return ObjectLister.listErrors(connInfo, connection, profileName, schema, packageName, "PACKAGE");
    }
}
