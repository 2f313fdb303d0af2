/*
 * Reads the parameters and return values of stored routines from a database's catalog and attaches
 * them to RoutineDef objects: loadParams fills one routine, and loadParamsBatch fills a whole list
 * from as few catalog queries as possible. Both methods first clear the routines' arguments and
 * then pick a server kind through ServerProfile checks. The chosen branch queries system tables, a
 * system procedure or JDBC DatabaseMetaData, and turns each row into a RoutineParameter with
 * input, output and return flags. The batch method indexes its routines in a HashMap by a dotted
 * key and hands each catalog row to the routine whose key the row rebuilds; rows that match no
 * routine are dropped. SQLExceptions are caught inside each branch, so the caller gets back its
 * own objects holding whatever was loaded before a failure. Some branches switch the connection's
 * current database before they query.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Fills RoutineDef objects with parameters and return values read from the catalog of the
 * connected database. Exactly one branch runs, so the order of the kind checks decides which
 * branch a server gets. The metadata branch is reached only when no specific kind matched.
 */
public final class OverloadResolver {
    // doubles single quotes so that a value can sit inside an SQL string literal
    private static String escapeLiteral(String value) {
        // A null value comes back as null, and string concatenation then writes the text null into
        // the SQL. For example, O'Brien becomes O''Brien, which reads back as O'Brien inside
        // '...'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fills the given routine in place and returns that same object. Its fields serve as lookup
     * keys, and their meaning depends on the branch; each branch notes which field supplies which
     * catalog column. Nothing is thrown for SQL errors, so a failed lookup looks the same as a
     * routine with no parameters.
     */
    public static RoutineDef loadParams(ServerProfile info, Connection connection,
            RoutineDef procedure) {
        // Computed once here. Only the SQL Server branch reads it, to decide whether return rows
        // become the return value.
        boolean isFunction = procedure instanceof FunctionInfo;
        // Runs before the server checks, so the arguments end up cleared even when no branch loads
        // anything, as with MySQL without proc body support or Informix below version 9.
        procedure.clearArguments();

        if (info.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                // This repeats the FunctionInfo test above and chooses between the function and
                // procedure parameter catalogs.
                boolean isFunction2 = procedure instanceof FunctionInfo;
                statement = connection.createStatement();
                String sql_whereClause = "";
                if (isFunction2) {
                    // Function parameters have no mode column, so 'IN' is selected as a constant
                    // in the PARM_MODE position. That keeps the column layout the same as the
                    // procedure query, and the row loop reads both by position.
                    sql_whereClause += "SELECT FP.FUNCSCHEMA, FP.FUNCNAME, FP.SPECIFICNAME, FP.PARMNAME, FP.TYPENAME, FP.TYPESCHEMA, FP.ORDINAL, FP.LENGTH, FP.SCALE, 'IN' AS PARM_MODE, FP.ROWTYPE, FU.PARM_COUNT ";
                    sql_whereClause += "FROM SYSCAT.FUNCPARMS FP, SYSCAT.FUNCTIONS FU ";
                    sql_whereClause += "WHERE FP.FUNCSCHEMA = FU.FUNCSCHEMA AND FP.FUNCNAME = FU.FUNCNAME AND FP.SPECIFICNAME = FU.SPECIFICNAME ";
                    // By this query, specificName holds the routine name (FUNCNAME), name holds
                    // the schema, and comment holds the catalog's specific name. Together these
                    // select one overload.
                    sql_whereClause += "AND FP.FUNCNAME = '" + escapeLiteral(procedure.specificName) + "' AND FP.FUNCSCHEMA = '" +
                            escapeLiteral(procedure.name) + "' ";
                    sql_whereClause += "AND FP.SPECIFICNAME = '" + escapeLiteral(procedure.comment) + "' ";
                } else {
                    // The constant 'P' in the ROWTYPE position sends every procedure row into the
                    // argument branch of the loop below. A procedure therefore never gets a return
                    // argument here.
                    sql_whereClause += "SELECT PP.PROCSCHEMA, PP.PROCNAME, PP.SPECIFICNAME, PP.PARMNAME, PP.TYPENAME, PP.TYPESCHEMA, PP.ORDINAL, PP.LENGTH, PP.SCALE, PP.PARM_MODE, 'P' AS ROWTYPE, PR.PARM_COUNT ";
                    sql_whereClause += "FROM SYSCAT.PROCPARMS PP, SYSCAT.PROCEDURES PR ";
                    sql_whereClause += "WHERE  PP.PROCSCHEMA = PR.PROCSCHEMA AND PP.PROCNAME = PR.PROCNAME AND PP.SPECIFICNAME = PR.SPECIFICNAME ";
                    sql_whereClause += "AND PP.PROCNAME = '" + escapeLiteral(procedure.specificName) + "' AND PP.PROCSCHEMA = '" +
                            escapeLiteral(procedure.name) + "' ";
                    sql_whereClause += "AND PP.SPECIFICNAME = '" + escapeLiteral(procedure.comment) + "' ";
                }
                // Rows arrive grouped by ROWTYPE and, within each group, in ordinal order, so
                // arguments are added in their declared order.
                resultSet = statement.executeQuery(sql_whereClause + "ORDER BY ROWTYPE, ORDINAL ");

                while (resultSet.next()) {
                    String cpname = resultSet.getString(4);
                    String ctype = resultSet.getString(5);
                    int cpnumber = resultSet.getInt(7);
                    boolean isOut = false;
                    boolean isIn = false;
                    // Column 8 (LENGTH) is passed as both the length and the precision, and column
                    // 9 supplies the scale.
                    String cprecision = resultSet.getString(8);
                    String cscale = resultSet.getString(9);
                    String cprecision2 = cprecision;
                    String mode = resultSet.getString(10);
                    String rowtype = resultSet.getString(11);
                    // mode and rowtype must be non-null because equals is called on them. A mode
                    // other than IN, OUT or INOUT leaves both flags false.
                    if (mode.equals("IN")) {
                        isIn = true;
                    } else if (mode.equals("OUT")) {
                        isOut = true;
                    } else if (mode.equals("INOUT")) {
                        isIn = true;
                        isOut = true;
                    }
                    // A row of any other type describes the function's result. The first such row
                    // sets the return type. A second one replaces it with a TABLE return of empty
                    // size: a function with two result rows, say INTEGER and VARCHAR, ends up
                    // returning TABLE.
                    if (rowtype.equals("P")) {
                        procedure.addArgument(new RoutineParameter(cpname, cpnumber, ctype, cprecision, cprecision2, cscale,
                                isIn, isOut, false));
                    } else if (procedure.returnArgument == null) {
                        procedure.returnArgument = new RoutineParameter("RETURN_VALUE", 0, ctype, cprecision, cprecision2, cscale, false, false, true);
                    } else {
                        procedure.returnArgument = new RoutineParameter("RETURN_VALUE", 0, "TABLE", "", "", "", false, false, true);
                    }
                }
            } catch (SQLException sQLException) {
                // The trace is printed and the method carries on to return the routine with the
                // rows read before the failure.
                sQLException.printStackTrace();
            } finally {
                try {
                    // Both objects are null-checked because createStatement or executeQuery may
                    // have thrown before they were assigned.
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException e) {
                }
            }
        } else if (info.isSqlServer()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // Calls sp_sproc_columns with the procedure name (specificName), the owner (name)
                // and the qualifier (owner), plus NULL for the column name so that all columns are
                // listed. The N prefix makes each argument a Unicode literal.
                String sql_whereClause = "exec sp_sproc_columns N'" + escapeLiteral(procedure.specificName) + "', N'" +
                        escapeLiteral(procedure.name) + "', N'" + escapeLiteral(procedure.owner) + "', NULL";
                // Switches the connection's current database to the routine's owner, and it stays
                // switched after this method returns. quoteIdentifier on the profile wraps the
                // name.
                statement.execute("USE " + info.quoteIdentifier(procedure.owner));
                resultSet = statement.executeQuery(sql_whereClause);
                while (resultSet.next()) {
                    // Columns 4, 5, 7 and 18 of the sp_sproc_columns result are COLUMN_NAME,
                    // COLUMN_TYPE, TYPE_NAME and ORDINAL_POSITION. The sizes are read by label
                    // instead.
                    String cpname = resultSet.getString(4);
                    int columnType = resultSet.getInt(5);
                    String ctype = resultSet.getString(7);
                    String cprecision3 = resultSet.getString("LENGTH");
                    String cscale = resultSet.getString("SCALE");
                    String cprecision4 = resultSet.getString("PRECISION");
                    int cpnumber3 = resultSet.getInt(18);
                    boolean isIn = false;
                    boolean isOut = false;
                    // LENGTH goes into the length slot and PRECISION into the precision slot of
                    // the RoutineParameter.
                    String str = cprecision3;
                    // COLUMN_TYPE codes are the JDBC procedure column constants. Both in/out and
                    // out mark the argument as input and output here.
                    if (columnType == DatabaseMetaData.procedureColumnIn) {
                        isIn = true;
                    } else if (columnType == DatabaseMetaData.procedureColumnInOut || columnType == DatabaseMetaData.procedureColumnOut) {
                        isIn = true;
                        isOut = true;
                    }
                    // return and result rows describe the return value
                    if (columnType == DatabaseMetaData.procedureColumnReturn || columnType == DatabaseMetaData.procedureColumnResult) {
                        // For a procedure, return and result rows are dropped, so its status
                        // return value never appears, either as an argument or as a return
                        // argument.
                        if (isFunction) {
                            procedure.returnArgument = new RoutineParameter(cpname, cpnumber3, ctype, str, cprecision4,
                                    cscale, false, false, true);
                        }
                    } else {
                        // Every other row becomes an argument at the ordinal reported by the
                        // server. Its in/out flags come from the checks above.
                        procedure.addArgument(new RoutineParameter(cpname, cpnumber3, ctype, str, cprecision4, cscale, isIn,
                                isOut, false));
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isMySql) {
            // Without proc body support nothing is queried, and the routine keeps the empty
            // argument list left by clearArguments.
            if (info.supportsProcBody()) {
                Statement statement = null;
                ResultSet res = null;
                try {
                    statement = connection.createStatement();
                    String sql_whereClause = "";
                    if (procedure instanceof FunctionInfo) {
                        // Reads the routine's mysql.proc row by database (owner) and type. Only
                        // functions have a returns column worth reading.
                        sql_whereClause += "select db, name, body, param_list, returns from mysql.proc where db = " +
                                "'" + escapeLiteral(procedure.owner) + "' and type = 'FUNCTION' ";
                    } else {
                        // The empty constant keeps returns in column 5, so a procedure reads an
                        // empty return type and gets no return argument.
                        sql_whereClause += "select db, name, body, param_list, '' as returns from mysql.proc where db = " +
                                "'" + escapeLiteral(procedure.owner) + "' and type = 'PROCEDURE' ";
                    }
                    // specificName supplies the routine name within that database.
                    String sql2 = sql_whereClause + "and name = " + "'" + escapeLiteral(procedure.specificName) + "'";
                    // Selects the routine's database on the connection before the query runs.
                    info.useDatabase(connection, procedure.owner);
                    if ((res = statement.executeQuery(sql2)) != null) {
                        String paramList = "";
                        String returnType = "";
                        // Columns 1 to 3 are read and discarded. If several rows come back, the
                        // last row's param_list and returns win. With no rows both stay empty, so
                        // neither arguments nor a return argument are set.
                        while (res.next()) {
                            res.getString(1);
                            res.getString(2);
                            res.getString(3);
                            paramList = res.getString(4);
                            returnType = res.getString(5);
                            if (paramList != null) {
                                paramList = paramList.trim();
                            }
                        }
                        if (paramList.length() > 0) {
                            // The argument list is replaced directly instead of being appended
                            // through addArgument.
                            procedure.arguments = new ArrayList<>();
                            // each entry looks like "[IN|OUT|INOUT] name type"; a comma inside
                            // a type's parentheses, as in decimal(10,2), does not end an entry
                            for (String token : paramList.split(",(?![^(]*\\))")) {
                                // Worked example: for "IN a INT, OUT b decimal(10,2)" the split
                                // yields "IN a INT" and " OUT b decimal(10,2)". Each token is
                                // trimmed before its mode word is read.
                                String newToken = token.trim();
                                boolean isOut = false;
                                // The mode word is matched case-insensitively and stripped,
                                // together with the blanks after it, before the name is split off.
                                String mode = newToken.split("\\s+")[0].toUpperCase();
                                if (mode.equals("IN") || mode.equals("OUT") || mode.equals("INOUT")) {
                                    // OUT and INOUT set isOut. Only IN leaves it false.
                                    isOut = !mode.equals("IN");
                                    newToken = newToken.substring(mode.length()).trim();
                                }
                                // The first blank after the mode word splits name from type, so
                                // each entry must contain at least one blank. Otherwise indexOf
                                // returns -1 and substring throws. For "b decimal(10,2)", location
                                // is 1, giving name "b" and type "decimal(10,2)".
                                int location = newToken.indexOf(" ");
                                String paramName = newToken.substring(0, location);
                                String paramType = newToken.substring(location + 1);
                                // Only OUT clears the input flag. An entry with no mode word, such
                                // as "x INT", reads "X" as its mode and becomes input only, with
                                // name x and type INT. Every argument is numbered 0 and has empty
                                // sizes.
                                procedure.arguments.add(new RoutineParameter(paramName, 0, paramType, "", "", "", !mode.equals("OUT"), isOut, false));
                            }
                        }
                        // Only whether a return type is present matters here. The return RoutineParameter
                        // is built from fixed values.
                        if (returnType.length() > 0) {
                            procedure.returnArgument = new RoutineParameter("Name", 0, "INT", "", "", "", true, true, true);
                        }
                    }
                } catch (SQLException e) {
                } finally {
                    // An SQLException from this branch was swallowed without a trace, so callers
                    // see only the arguments set so far.
                    try {
                        if (res != null) {
                            res.close();
                        }
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        } else if (info.isOracle()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // data_level = 0 keeps the routine's own arguments and leaves out nested
                // attributes of composite types. owner is matched against the routine's name field
                // and object_name against specificName.
                String sql_whereClause = "select object_name, argument_name, data_type, in_out, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, SEQUENCE, owner, OBJECT_NAME, position "
                        + "from all_arguments where data_level = 0 and owner = '" + escapeLiteral(procedure.name) + "' ";
                // Rows without a data type are left out.
                sql_whereClause += "and object_name = '" + escapeLiteral(procedure.specificName) + "' and DATA_TYPE IS NOT NULL ";
                // A packaged routine is matched by its package. A standalone one must have no
                // package, so a same-named packaged routine is not picked up.
                if (procedure.packageName != null) {
                    sql_whereClause += "AND PACKAGE_NAME = '" + escapeLiteral(procedure.packageName) + "' ";
                } else {
                    sql_whereClause += "AND PACKAGE_NAME IS NULL ";
                }
                // errorText supplies the OVERLOAD number and is inserted as a bare number. When it
                // is null, only the routine that is not overloaded matches.
                if (procedure.errorText == null) {
                    sql_whereClause += "AND OVERLOAD IS NULL ";
                } else {
                    sql_whereClause += "AND OVERLOAD = " + procedure.errorText + " ";
                }
                // SEQUENCE ordering adds the arguments in declared order.
                resultSet = statement.executeQuery(sql_whereClause + "order by sequence");
                while (resultSet.next()) {
                    String cpname = resultSet.getString(2);
                    String ctype = resultSet.getString(3);
                    String inOut = resultSet.getString(4);
                    boolean isIn = false;
                    boolean isOut = false;
                    String cprecision5 = resultSet.getString(5);
                    String cprecision6 = resultSet.getString(6);
                    String cscale = resultSet.getString(7);
                    int cpnumber4 = resultSet.getInt(8);
                    // The owner and object name columns are read but not used.
                    resultSet.getString(9);
                    resultSet.getString(10);
                    resultSet.getString(11);
                    // Normalizes the cursor type name to the single-word form that the rest of the
                    // program gets from this loader.
                    if (ctype != null && ctype.equals("REF CURSOR")) {
                        ctype = "REFCURSOR";
                    }
                    // in_out must be non-null. Its values are IN, OUT and IN/OUT, and the three
                    // independent checks leave both flags false for anything else.
                    if (inOut.equals("IN")) {
                        isIn = true;
                    }
                    if (inOut.equals("OUT")) {
                        isOut = true;
                    }
                    if (inOut.equals("IN/OUT")) {
                        isIn = true;
                        isOut = true;
                    }
                    // A row with no argument name is the function result. It becomes RETURN_VALUE
                    // and keeps that row's SEQUENCE number and in/out flags.
                    if (cpname == null) {
                        procedure.returnArgument = new RoutineParameter("RETURN_VALUE", cpnumber4, ctype, cprecision5, cprecision6, cscale, isIn, isOut, true);
                    } else {
                        procedure.addArgument(new RoutineParameter(cpname, cpnumber4, ctype, cprecision5, cprecision6, cscale, isIn, isOut, false));
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isPostgres) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                String sql_whereClause = "";
                // The four variants differ only in columns 8 to 10. Servers without argument modes
                // get NULL or '' constants there, so the loop below reads the same positions in
                // every case. The last two variants produce the same text.
                if (info.hasPgArgModes()) {
                    sql_whereClause += "SELECT NULL AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname ";
                    sql_whereClause += ", proargnames, p.proargmodes, p.proallargtypes ";
                } else if (info.hasPgArgNames()) {
                    sql_whereClause += "SELECT NULL AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname";
                    sql_whereClause += ", proargnames, NULL as proargmodes, NULL as proallargtypes ";
                } else if (info.isPgLegacy()) {
                    sql_whereClause += "SELECT NULL AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname";
                    sql_whereClause += ", '' as proargnames, NULL as proargmodes, NULL as proallargtypes ";
                } else {
                    sql_whereClause += "SELECT NULL AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname";
                    sql_whereClause += ", '' as proargnames, NULL as proargmodes, NULL as proallargtypes ";
                }
                // The routine is found by name (specificName) and by its proargtypes text, which
                // createdBy must hold in pg_proc's space-separated form. The join to pg_type gives
                // the return type's name in column 7.
                resultSet = statement.executeQuery((sql_whereClause + "FROM pg_proc p,pg_type t ") + "WHERE p.prorettype=t.oid " + "AND p.proname = '" + escapeLiteral(procedure.specificName) + "' " + "and proargtypes = '" + escapeLiteral(procedure.createdBy) + "' " + "ORDER BY p.proname ");
                String arg_types = "";
                String all_arg_types = "";
                String arg_names = "";
                String arg_modes = "";
                String length = "";
                String scale = "";
                String precision = "";
                // When several rows match, each one overwrites the strings and the return
                // argument, so the last row wins. With no rows the strings keep their empty
                // initial values and no arguments are built.
                while (resultSet.next()) {
                    arg_types = resultSet.getString(4);
                    String return_type = resultSet.getString(7);
                    arg_names = resultSet.getString(8);
                    arg_modes = resultSet.getString(9);
                    all_arg_types = resultSet.getString(10);
                    // The return argument is numbered 1 with empty sizes. length, precision and
                    // scale stay empty throughout this branch.
                    procedure.returnArgument = new RoutineParameter("RETURN_VALUE", 1, return_type, length, precision, scale, false, false, true);
                }
                // The result set is closed before statement runs its second query, and resultSet
                // is then reused for the type lookup.
                resultSet.close();
                // From 11 on pg_proc tells a procedure (prokind 'p'), which is CALLed, from a function
                if (info.majorVersion >= 11) {
                    // The ?::oidvector cast lets the argument types be bound as text in the same
                    // form as createdBy.
                    PreparedStatement kind = connection.prepareStatement("SELECT prokind FROM pg_proc WHERE proname = ? AND proargtypes = ?::oidvector");
                    try {
                        kind.setString(1, procedure.specificName);
                        kind.setString(2, procedure.createdBy);
                        ResultSet rs = kind.executeQuery();
                        while (rs.next()) {
                            // When no row matches, kind keeps its earlier value. Below version 11
                            // it is not touched at all, which affects the isHidden test further
                            // down.
                            procedure.kind = rs.getString(1);
                        }
                        rs.close();
                    }
                    finally {
                        kind.close();
                    }
                }
                int oidcnt = 0;
                // proallargtypes, when present, also lists the OUT arguments
                if (all_arg_types != null) {
                    // When proallargtypes is present it replaces proargtypes, so the OUT arguments
                    // are numbered together with the inputs.
                    arg_types = all_arg_types;
                }
                String arg_ids;
                if (arg_types != null) {
                    arg_ids = arg_types.trim();
                    // Array text such as "{a,b}" loses its braces and becomes "a,b". Plain
                    // proargtypes text has no braces and passes through unchanged.
                    if (arg_ids.startsWith("{")) {
                        arg_ids = arg_ids.substring(1);
                    }
                    if (arg_ids.endsWith("}")) {
                        arg_ids = arg_ids.substring(0, arg_ids.length() - 1);
                    }
                } else {
                    // With no type list there are no arguments, and the query below stays empty.
                    arg_ids = "";
                }
                HashMap<String, String> barray = new HashMap<>();
                // Splits the mode array into a map keyed "1", "2", and so on. For "{i,o}" that is
                // 1 to i and 2 to o. Empty tokens are skipped and do not advance the count.
                if (arg_modes != null && arg_modes.length() > 0) {
                    String mode_ids = arg_modes.trim();
                    if (mode_ids.startsWith("{")) {
                        mode_ids = mode_ids.substring(1);
                    }
                    if (mode_ids.endsWith("}")) {
                        mode_ids = mode_ids.substring(0, mode_ids.length() - 1);
                    }
                    int i = 0;
                    StringTokenizer st2 = new StringTokenizer(mode_ids, ",");
                    while (st2.hasMoreTokens()) {
                        String bid = st2.nextToken();
                        if (bid != null && bid.length() > 0) {
                            i++;
                            barray.put(String.valueOf(i), bid);
                        }
                    }
                }
                HashMap<String, String> args = new HashMap<>();
                // Names are keyed the same way, by their 1-based position in the name array, so
                // they line up with oidcnt below.
                if (arg_names != null && arg_names.length() > 0) {
                    String arg_names2 = arg_names.trim();
                    if (arg_names2.startsWith("{")) {
                        arg_names2 = arg_names2.substring(1);
                    }
                    if (arg_names2.endsWith("}")) {
                        arg_names2 = arg_names2.substring(0, arg_names2.length() - 1);
                    }
                    int i2 = 0;
                    StringTokenizer st3 = new StringTokenizer(arg_names2, ",");
                    while (st3.hasMoreTokens()) {
                        String argname = st3.nextToken();
                        if (argname != null && argname.length() > 0) {
                            i2++;
                            args.put(String.valueOf(i2), argname);
                        }
                    }
                }
                // proallargtypes uses commas, while proargtypes separates oids with blanks. A
                // comma anywhere in the list therefore selects comma splitting.
                String delimiter = " ";
                if (arg_ids.indexOf(",") >= 0) {
                    delimiter = ",";
                }
                String sql_table = "";
                // Builds a single UNION query that turns each argument oid into one row holding
                // its name, position and type name. An argument without a stored name is called $n
                // after its position.
                StringTokenizer barrayList = new StringTokenizer(arg_ids, delimiter);
                while (barrayList.hasMoreTokens()) {
                    String oid3 = barrayList.nextToken();
                    if (oid3 != null && oid3.length() > 0) {
                        oidcnt++;
                        if (oidcnt > 1) {
                            sql_table += " UNION ";
                        } else {
                            sql_table += "(";
                        }
                        String aname = args.get(String.valueOf(oidcnt));
                        if (aname == null) {
                            sql_table += "SELECT '$" + oidcnt;
                        } else {
                            sql_table += "SELECT '" + escapeLiteral(aname);
                        }
                        // Example with oids A and B and names {x}: the query becomes "(SELECT 'x'
                        // as paramName, 1 as paramIndex , typname as paramType FROM pg_type WHERE
                        // oid = A UNION SELECT '$2' as paramName, 2 as paramIndex , typname as
                        // paramType FROM pg_type WHERE oid = B) order by paramIndex".
                        sql_table += "' as paramName, " + oidcnt + " as paramIndex , typname as paramType FROM pg_type WHERE oid = " + oid3;
                    }
                }
                // The opening parenthesis is added only with the first oid, so the closing one is
                // added only when at least one oid was seen.
                if (oidcnt > 0) {
                    sql_table += ") order by paramIndex";
                }
                // For a routine without arguments the query text stays empty and no second query
                // runs.
                if (sql_table != null && sql_table.length() > 0) {
                    // resultSet is reused here. The finally block closes this second result.
                    resultSet = statement.executeQuery(sql_table);
                    int i3 = 0;
                    while (resultSet.next()) {
                        i3++;
                        String cpname = resultSet.getString(1);
                        // cpnumber comes from paramIndex, that is, the argument's position in the
                        // type list.
                        int cpnumber = resultSet.getInt(2);
                        String ctype = resultSet.getString(3);
                        // i3 counts result rows in paramIndex order, so it matches the 1-based
                        // keys of barray. Modes "o" (OUT) and "t" (a RETURNS TABLE column) are
                        // outputs only, "b" (INOUT) is both, and any other mode is input.
                        String mode2 = barray.get(String.valueOf(i3));
                        boolean isOut = "o".equals(mode2) || "b".equals(mode2) || "t".equals(mode2);
                        boolean isIn = !"o".equals(mode2) && !"t".equals(mode2);
                        RoutineParameter param = new RoutineParameter(cpname, cpnumber, ctype, length, precision, scale, isIn, isOut, false);
                        // A function's outputs are not passed in its call nor part of its
                        // signature; a procedure's OUT arguments are.
                        param.isHidden = !isIn && !"p".equals(procedure.kind);
                        procedure.addArgument(param);
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isSybaseProc()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // The same sp_sproc_columns call as in the SQL Server branch: the procedure name,
                // owner and qualifier come from specificName, name and owner.
                String sql_whereClause = "exec sp_sproc_columns N'" + escapeLiteral(procedure.specificName) + "', N'" + escapeLiteral(procedure.name) + "', N'" + escapeLiteral(procedure.owner) + "', NULL";
                // Switches the connection's current database to the routine's owner before the
                // system procedure runs.
                statement.execute("USE " + info.quoteIdentifier(procedure.owner));
                resultSet = statement.executeQuery(sql_whereClause);
                int cpnumber = 0;
                while (resultSet.next()) {
                    String cpname = resultSet.getString(4);
                    int columnType = resultSet.getInt(5);
                    String ctype = resultSet.getString(7);
                    // No sizes are read for this server, so length, precision and scale are empty.
                    String length2 = "";
                    String cscale = "";
                    String prec2 = "";
                    // Return and result rows are skipped and not counted, so the remaining
                    // arguments are numbered 1, 2, 3 in result order. All are marked input only.
                    if (columnType != DatabaseMetaData.procedureColumnReturn && columnType != DatabaseMetaData.procedureColumnResult) {
                        cpnumber++;
                    }
                    if (columnType != DatabaseMetaData.procedureColumnReturn && columnType != DatabaseMetaData.procedureColumnResult) {
                        procedure.addArgument(new RoutineParameter(cpname, cpnumber, ctype, length2, prec2, cscale, true, false, false));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isSqlAnywhere) {
            Statement  statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // Joins parameters to their procedure, their type (domain) and the procedure's
                // creator. The routine is matched by proc_name (specificName) and creator name
                // (name), and only rows with parm_type 0 are read.
                String sql_whereClause = "select parm_id, parm_name, parm_type, parm_mode_in, parm_mode_out, domain_name ";
                resultSet = statement.executeQuery((sql_whereClause + "from sysprocparm sp, sysprocedure sproc, sysdomain sd, sysusers su ") + "where sp.proc_id = sproc.proc_id AND sp.domain_id = sd.domain_id AND sproc.creator = su.uid " + "AND sproc.proc_name = '" + escapeLiteral(procedure.specificName) + "' " + "AND su.name = '" + escapeLiteral(procedure.name) + "' " + "AND sp.parm_type = 0 ");
                while (resultSet.next()) {
                    String cpname = resultSet.getString(2);
                    // Both mode columns must be non-null because equals is called on them.
                    String cpnumber = resultSet.getString(4);
                    String isOut = resultSet.getString(5);
                    String ctype = resultSet.getString(6);
                    String cscale = "";
                    String length3 = "";
                    String prec3 = "";
                    boolean isIn = false;
                    boolean isOut6 = false;
                    // cpnumber holds parm_mode_in and isOut holds parm_mode_out. "Y" sets the
                    // matching flag.
                    if (cpnumber.equals("Y")) {
                        isIn = true;
                    }
                    if (isOut.equals("Y")) {
                        isOut6 = true;
                    }
                    // Every argument is numbered 1 and has empty sizes. The order follows the
                    // result, which has no ORDER BY.
                    procedure.addArgument(new RoutineParameter(cpname, 1, ctype, length3, prec3, cscale, isIn, isOut6, false));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isInformix()) {
            // Version 9 and up only. For older servers the routine is left with no arguments.
            if (info.informixVersion >= 9) {
                Statement statement = null;
                ResultSet resultSet = null;
                try {
                    statement = connection.createStatement();
                    String sql_whereClause = "select owner, procname,isproc, ifx_param_types(procid) param_types, "
                            + "ifx_param_ids(procid), ifx_ret_types(procid) ret_type, ifx_ret_ids(procid) ";
                    // The name is compared in upper case on both sides, so the match ignores
                    // letter case. The parameter type list must equal createdBy.
                    sql_whereClause += "from informix.sysprocedures where UPPER(procname) = '" + escapeLiteral(procedure.specificName.toUpperCase()) + "'";
                    sql_whereClause += " AND ifx_param_types(procid) = '" + escapeLiteral(procedure.createdBy) + "'";
                    // Selects the owner's database on the connection before the query.
                    info.useDatabase(connection, procedure.owner);
                    resultSet = statement.executeQuery(sql_whereClause);
                    while (resultSet.next()) {
                        String paramTypes = resultSet.getString(4);
                        String retTypes = resultSet.getString(6);
                        String cpname = "";
                        String cprecision7 = "";
                        String cscale = "";
                        if (retTypes != null && retTypes.trim().length() > 0) {
                            // The whole ret_type text becomes the return type. All three size
                            // slots receive empty strings.
                            procedure.returnArgument = new RoutineParameter("RETURN_VALUE", 1, retTypes, cprecision7, cscale, cpname, true, false, false);
                        }
                        int paramIndex = 0;
                        // Arguments are named $1, $2, and so on after their position in the
                        // comma-separated type list. For example, "integer,date" yields $1 integer
                        // and $2 date, both input only.
                        StringTokenizer token2 = new StringTokenizer(paramTypes, ",");
                        while (token2.hasMoreTokens()) {
                            paramIndex++;
                            String paramName3 = "$" + paramIndex;
                            procedure.addArgument(new RoutineParameter(paramName3, paramIndex, token2.nextToken(), cprecision7, cscale, cpname, true, false, false));
                        }
                    }
                } catch (SQLException sQLException) {
                    sQLException.printStackTrace();
                } finally {
                    try {
                        if (resultSet != null) {
                            resultSet.close();
                        }
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                    }
                }
            }
        } else if (info.usesMetaData()) {
            // The placeholder <DEFAULT> becomes null, which getProcedureColumns reads as "do not
            // narrow by catalog or schema". owner is passed as the catalog and name as the schema
            // pattern.
            String owner = procedure.owner;
            String name2 = procedure.name;
            if (owner != null && owner.equals("<DEFAULT>")) {
                owner = null;
            }
            if (name2 != null && name2.equals("<DEFAULT>")) {
                name2 = null;
            }
            ResultSet resultSet;
            try {
                DatabaseMetaData dbmd = connection.getMetaData();
                // specificName is the procedure name pattern, and "%" asks for every column.
                resultSet = dbmd.getProcedureColumns(owner, name2, procedure.specificName, "%");
            } catch (SQLException e) {
                // A failure here is not printed. The routine simply gets no arguments.
                resultSet = null;
            }
            if (resultSet != null) {
                try {
                    while (resultSet.next()) {
                        boolean isIn = false;
                        boolean isOut = false;
                        boolean isReturn = false;
                        String cpname = resultSet.getString(4);
                        // Standard JDBC column positions apply: 5 COLUMN_TYPE, 6 DATA_TYPE (read
                        // and discarded), 7 TYPE_NAME, 8 PRECISION, 9 LENGTH and 10 SCALE.
                        short columnType = resultSet.getShort(5);
                        resultSet.getInt(6);
                        String ctype = resultSet.getString(7);
                        String length4 = resultSet.getString(9);
                        String cscale = resultSet.getString(10);
                        String cprecision8 = resultSet.getString(8);
                        // The codes 1, 4 and 5 are the JDBC constants for in, out and return
                        // columns. In/out (2), result (3) and unknown (0) rows get no flags.
                        if (columnType == 1) {
                            isIn = true;
                        }
                        if (columnType == 4) {
                            isOut = true;
                        }
                        if (columnType == 5) {
                            isReturn = true;
                        }
                        // Return rows are added as arguments with the return flag set, not stored
                        // in returnArgument. Every row is numbered 1.
                        procedure.addArgument(new RoutineParameter(cpname, 1, ctype, length4, cprecision8, cscale, isIn, isOut, isReturn));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        resultSet.close();
                    } catch (SQLException e) {
                    }
                }
            }
        }
        // The same object that was passed in, now carrying whatever the branch loaded.
        return procedure;
    }

    /**
     * Fills every routine in the list in place and returns the same list. A null or empty list
     * gives a new empty list instead. Most branches read the server's whole routine catalog in one
     * query and hand rows out through the key map. The list is raw, and each element must be a
     * RoutineDef or the cast throws.
     */
    public static ArrayList loadParamsBatch(ServerProfile info, Connection connection, ArrayList procedureList, String defaultOwner) {
        HashMap<String, RoutineDef> hashtable_routines = new HashMap<>();
        boolean isFunction = false;
        if (procedureList == null || procedureList.size() == 0) {
            return new ArrayList<>();
        }
        for (int i = 0; i < procedureList.size(); i++) {
            RoutineDef procedureInfo = (RoutineDef) procedureList.get(i);
            procedureInfo.clearArguments();
            // The key is name.specificName.comment, for example "SCHEMA.PROC.SPEC". If two
            // routines share a key, the later one replaces the earlier in the map, and only the
            // later one receives rows.
            hashtable_routines.put(procedureInfo.name + "." + procedureInfo.specificName + "." + procedureInfo.comment, procedureInfo);
            // isFunction becomes true if any routine in the list is a FunctionInfo.
            if (procedureInfo instanceof FunctionInfo) {
                isFunction = true;
            }
        }
        if (info.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                String sql_whereClause = "";
                // One catalog is read for the whole list: the function catalog when any entry is a
                // FunctionInfo, the procedure catalog otherwise.
                if (isFunction) {
                    sql_whereClause += "SELECT FP.FUNCSCHEMA, FP.FUNCNAME, FP.SPECIFICNAME, PARMNAME, TYPENAME, TYPESCHEMA, ORDINAL, LENGTH, SCALE, 'IN' AS PARM_MODE, ROWTYPE, FU.PARM_COUNT ";
                    sql_whereClause += "FROM SYSCAT.FUNCPARMS FP, SYSCAT.FUNCTIONS FU ";
                    sql_whereClause += "WHERE FP.FUNCSCHEMA = FU.FUNCSCHEMA AND FP.FUNCNAME = FU.FUNCNAME AND FP.SPECIFICNAME = FU.SPECIFICNAME ";
                } else {
                    sql_whereClause += "SELECT PP.PROCSCHEMA, PP.PROCNAME, PP.SPECIFICNAME, PP.PARMNAME, PP.TYPENAME, PP.TYPESCHEMA, PP.ORDINAL, PP.LENGTH, PP.SCALE, PP.PARM_MODE, 'P' AS ROWTYPE, PR.PARM_COUNT ";
                    sql_whereClause += "FROM SYSCAT.PROCPARMS PP, SYSCAT.PROCEDURES PR ";
                    sql_whereClause += "WHERE PP.PROCSCHEMA = PR.PROCSCHEMA AND PP.PROCNAME = PR.PROCNAME AND PP.SPECIFICNAME = PR.SPECIFICNAME ";
                }
                // There is no WHERE clause on routines and no ORDER BY, so the whole catalog is
                // read, and arguments are added in the order the server returns them.
                resultSet = statement.executeQuery(sql_whereClause);
                while (resultSet.next()) {
                    String cowner = resultSet.getString(1);
                    String cname = resultSet.getString(2);
                    String cspecificname = resultSet.getString(3);
                    String cpname = resultSet.getString(4);
                    String ctype = resultSet.getString(5);
                    int cpnumber = resultSet.getInt(7);
                    boolean isOut = false;
                    boolean isIn = false;
                    String length = resultSet.getString(8);
                    String scale = resultSet.getString(9);
                    String precision = length;
                    String mode = resultSet.getString(10);
                    String rowtype = resultSet.getString(11);
                    resultSet.getString(12);
                    if (mode.equals("IN")) {
                        isIn = true;
                    } else if (mode.equals("OUT")) {
                        isOut = true;
                    } else if (mode.equals("INOUT")) {
                        isIn = true;
                        isOut = true;
                    }
                    // Schema, name and specific name rebuild the key used for the map, so a row
                    // reaches a routine only when all three match exactly.
                    String key = cowner + "." + cname + "." + cspecificname;
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    if (procedureInfo != null) {
                        // Same rule as in loadParams: P rows become arguments, the first other row
                        // sets the return type, and any further one turns it into TABLE.
                        if (rowtype.equals("P")) {
                            procedureInfo.addArgument(new RoutineParameter(cpname, cpnumber, ctype, length, precision, scale, isIn, isOut, false));
                        } else if (procedureInfo.returnArgument == null) {
                            procedureInfo.returnArgument = new RoutineParameter("RETURN_VALUE", 0, ctype, length, precision, scale, false, false, true);
                        } else {
                            procedureInfo.returnArgument = new RoutineParameter("RETURN_VALUE", 0, "TABLE", "", "", "", false, false, true);
                        }
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException e) {
                }
            }
        } else if (info.isSqlServer()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // With no arguments, sp_sproc_columns lists the columns of every procedure in the
                // current database. That database is set to defaultOwner on the next line.
                String sql_whereClause = "exec sp_sproc_columns";
                info.useDatabase(connection, defaultOwner);
                resultSet = statement.executeQuery(sql_whereClause);
                while (resultSet.next()) {
                    String cowner = resultSet.getString(2);
                    String cname = resultSet.getString(3);
                    // drop the trailing group number (";1") of the procedure name
                    if (cname != null) {
                        cname = cname.substring(0, cname.length() - 2);
                    }
                    String cpname = resultSet.getString(4);
                    int columnType = resultSet.getInt(5);
                    String ctype = resultSet.getString(7);
                    String length = "";
                    String scale = "";
                    String precision = "";
                    boolean isOut = false;
                    boolean isIn = false;
                    // Column 18 is ORDINAL_POSITION, used as the argument number. No sizes are
                    // read, so length, precision and scale stay empty.
                    int cpnumber2 = resultSet.getInt(18);
                    // In batch mode, in/out and out columns mark the argument as output only, not
                    // input.
                    if (columnType == DatabaseMetaData.procedureColumnIn) {
                        isIn = true;
                    } else if (columnType == DatabaseMetaData.procedureColumnInOut || columnType == DatabaseMetaData.procedureColumnOut) {
                        isOut = true;
                    }
                    // The third key part is empty, so a row matches only routines whose comment is
                    // empty, for example the key "dbo.MyProc.".
                    String key = cowner + "." + cname + "." + "";
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    if (procedureInfo != null) {
                        if (columnType == DatabaseMetaData.procedureColumnReturn || columnType == DatabaseMetaData.procedureColumnResult) {
                            // isFunction covers the whole list, so return rows set returnArgument
                            // for any matched routine once the list contains a function.
                            if (isFunction) {
                                procedureInfo.returnArgument = new RoutineParameter(cpname, cpnumber2, ctype, length, precision, scale, false, false, true);
                            }
                        } else {
                            procedureInfo.addArgument(new RoutineParameter(cpname, cpnumber2, ctype, length, precision, scale, isIn, isOut, false));
                        }
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isMySql) {
            // parameters of MySQL routines are not loaded in batch
        } else if (info.isOracle()) {
            Statement statement = null;
            ResultSet resultSet = null;
            String sql_owner = "";
            // A second pass clears each routine again and adds a second key whose third part is
            // createdBy. It also collects one condition per routine for the query.
            for (int i2 = 0; i2 < procedureList.size(); i2++) {
                RoutineDef procedureInfo = (RoutineDef) procedureList.get(i2);
                procedureInfo.clearArguments();
                hashtable_routines.put(procedureInfo.name + "." + procedureInfo.specificName + "." + procedureInfo.createdBy, procedureInfo);
                if (sql_owner.length() > 0) {
                    sql_owner += " OR ";
                }
                sql_owner = sql_owner + "(";
                // Example for two standalone routines: (OWNER = 'S' AND OBJECT_NAME = 'P' AND
                // PACKAGE_NAME IS NULL ) OR (OWNER = 'S' AND OBJECT_NAME = 'Q' AND PACKAGE_NAME IS
                // NULL ).
                sql_owner = sql_owner + "OWNER = '" + escapeLiteral(procedureInfo.name) + "'";
                sql_owner = sql_owner + " AND ";
                sql_owner = sql_owner + "OBJECT_NAME = '" + escapeLiteral(procedureInfo.specificName) + "' ";
                if (procedureInfo.packageName != null) {
                    sql_owner = sql_owner + "AND PACKAGE_NAME = '" + escapeLiteral(procedureInfo.packageName) + "' ";
                } else {
                    sql_owner = sql_owner + "AND PACKAGE_NAME IS NULL ";
                }
                sql_owner = sql_owner + ")";
            }
            try {
                statement = connection.createStatement();
                String sql_whereClause = "select object_name, argument_name, data_type, in_out, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, SEQUENCE, owner, OBJECT_NAME, position "
                        + "from all_arguments ";
                // Top-level arguments with a data type only, as in loadParams. Overloads are not
                // told apart here.
                sql_whereClause += "WHERE data_level = 0 AND DATA_TYPE IS NOT NULL ";
                if (sql_owner.length() > 0) {
                    sql_whereClause += "AND (" + sql_owner + ") ";
                }
                resultSet = statement.executeQuery(sql_whereClause + "order by sequence");
                while (resultSet.next()) {
                    String cpname = resultSet.getString(2);
                    String ctype = resultSet.getString(3);
                    String inOut = resultSet.getString(4);
                    boolean isIn = false;
                    boolean isOut = false;
                    String cprecision = resultSet.getString(5);
                    String cprecision2 = resultSet.getString(6);
                    String cscale = resultSet.getString(7);
                    int cpnumber2 = resultSet.getInt(8);
                    String str = resultSet.getString(9);
                    String str2 = resultSet.getString(10);
                    resultSet.getString(11);
                    if (ctype != null && ctype.equals("REF CURSOR")) {
                        ctype = "REFCURSOR";
                    }
                    if (inOut.equals("IN")) {
                        isIn = true;
                    }
                    if (inOut.equals("OUT")) {
                        isOut = true;
                    }
                    if (inOut.equals("IN/OUT")) {
                        isIn = true;
                        isOut = true;
                    }
                    // The key is owner.object_name followed by an empty third part. It can match
                    // an entry from either keying pass whose comment or createdBy is empty.
                    String key = str + "." + str2 + "." + "";
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    if (procedureInfo != null) {
                        // A nameless row is the function result. Any other row is added as an
                        // argument, in sequence order.
                        if (cpname == null) {
                            procedureInfo.returnArgument = new RoutineParameter("RETURN_VALUE", cpnumber2, ctype, cprecision, cprecision2, cscale, isIn, isOut, true);
                        } else {
                            procedureInfo.addArgument(new RoutineParameter(cpname, cpnumber2, ctype, cprecision, cprecision2, cscale, isIn, isOut, false));
                        }
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isPostgres) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                String sql_whereClause = "";
                // This query has no mode or all-types columns. Column 8 holds either proargnames
                // or an empty constant.
                if (info.hasPgArgNames()) {
                    sql_whereClause += ", proargnames ";
                } else if (info.isPgLegacy()) {
                    sql_whereClause += ", '' as proargnames ";
                } else {
                    sql_whereClause += ", '' as proargnames ";
                }
                String sql_select = "SELECT NULL AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname " + sql_whereClause;
                // Reads every routine in pg_proc together with its return type name. nspname is a
                // NULL constant, and that first column becomes the owner part of the lookup key.
                resultSet = statement.executeQuery((sql_select + "FROM pg_proc p,pg_type t ") + "WHERE p.prorettype=t.oid " + "ORDER BY p.proname ");
                String arg_names = "";
                HashMap<RoutineDef, String> argNamesByRoutine = new HashMap<>();
                String length = "";
                String scale = "";
                String precision = "";
                while (resultSet.next()) {
                    String cowner = resultSet.getString(1);
                    String cname = resultSet.getString(2);
                    resultSet.getString(3);
                    String arg_types = resultSet.getString(4);
                    String type = resultSet.getString(7);
                    arg_names = resultSet.getString(8);
                    String key = cowner + "." + cname + "." + "";
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    if (procedureInfo != null) {
                        // createdBy temporarily holds the matched routine's proargtypes, and the
                        // name array is kept per routine. Both are read back in the second loop.
                        procedureInfo.createdBy = arg_types;
                        argNamesByRoutine.put(procedureInfo, arg_names);
                        // When several pg_proc rows reach the same routine, the last one sets its
                        // types, names and return argument.
                        procedureInfo.returnArgument = new RoutineParameter("RETURN_VALUE", 1, type, length, precision, scale, false, false, true);
                    }
                }
                resultSet.close();
                for (RoutineDef procInfo : hashtable_routines.values()) {
                    String createdBy = procInfo.createdBy;
                    // The type list is taken out of createdBy and the field is reset to empty, so
                    // it does not keep the oid list after this method.
                    procInfo.createdBy = "";
                    arg_names = argNamesByRoutine.get(procInfo);
                    int i3 = 0;
                    HashMap<String, String> args2 = new HashMap<>();
                    if (arg_names != null && arg_names.length() > 0) {
                        // The name array loses its braces and is keyed by 1-based position, as in
                        // loadParams.
                        arg_names = arg_names.trim();
                        if (arg_names.startsWith("{")) {
                            arg_names = arg_names.substring(1);
                        }
                        if (arg_names.endsWith("}")) {
                            arg_names = arg_names.substring(0, arg_names.length() - 1);
                        }
                        int j = 0;
                        StringTokenizer st2 = new StringTokenizer(arg_names, ",");
                        while (st2.hasMoreTokens()) {
                            String argname = st2.nextToken();
                            if (argname != null && argname.length() > 0) {
                                j++;
                                args2.put(String.valueOf(j), argname);
                            }
                        }
                    }
                    String sql_table = "";
                    // With default whitespace delimiters this splits the space-separated
                    // proargtypes text into single oids.
                    StringTokenizer st3 = new StringTokenizer(createdBy);
                    while (st3.hasMoreTokens()) {
                        String oid2 = st3.nextToken();
                        if (oid2 != null && oid2.length() > 0) {
                            i3++;
                            if (i3 > 1) {
                                sql_table += " UNION ";
                            } else {
                                sql_table += "(";
                            }
                            String aname = args2.get(String.valueOf(i3));
                            if (aname == null) {
                                sql_table += "SELECT '$" + i3;
                            } else {
                                sql_table += "SELECT '" + escapeLiteral(aname);
                            }
                            // Builds the same UNION-per-oid query as in loadParams. Unnamed
                            // arguments are called $n.
                            sql_table += "' as paramName, " + i3 + " as paramIndex , typname as paramType FROM pg_type WHERE oid = " + oid2;
                        }
                    }
                    if (i3 > 0) {
                        sql_table += ") order by paramIndex";
                    }
                    if (sql_table != null && sql_table.length() > 0) {
                        // resultSet is reassigned for each routine. Arguments are added in
                        // paramIndex order and are all input only, because no modes are read here.
                        resultSet = statement.executeQuery(sql_table);
                        while (resultSet.next()) {
                            String crename = resultSet.getString(1);
                            int crenumber = resultSet.getInt(2);
                            String crenum = resultSet.getString(3);
                            if (procInfo != null) {
                                procInfo.addArgument(new RoutineParameter(crename, crenumber, crenum, length, precision, scale, true, false, false));
                            }
                        }
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isSybaseProc()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // Lists every procedure's columns in the current database, set to defaultOwner on
                // the next line.
                String sql_whereClause = "exec sp_sproc_columns";
                info.useDatabase(connection, defaultOwner);
                resultSet = statement.executeQuery(sql_whereClause);
                while (resultSet.next()) {
                    String cowner = resultSet.getString(2);
                    String cname = resultSet.getString(3);
                    if (cname != null) {
                        // The last two characters, the group number suffix, are dropped so that
                        // the name can match the routine key.
                        cname = cname.substring(0, cname.length() - 2);
                    }
                    String cpname = resultSet.getString(4);
                    int columnType = resultSet.getInt(5);
                    String ctype = resultSet.getString(7);
                    String cscale = "";
                    String prec2 = "";
                    String length2 = "";
                    int cpnumber4 = 0;
                    boolean isOut = false;
                    boolean isIn = true;
                    String key = cowner + "." + cname + "." + "";
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    // Return and result rows are skipped. Every other row is added at
                    // position 1 as an input.
                    if (procedureInfo != null && columnType != DatabaseMetaData.procedureColumnReturn && columnType != DatabaseMetaData.procedureColumnResult) {
                        procedureInfo.addArgument(new RoutineParameter(cpname, 1, ctype, length2, prec2, cscale, isIn, isOut, false));
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException e) {
                }
            }
        } else if (info.isSqlAnywhere) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // Adds the creator name and procedure name as columns 7 and 8 so that each row can
                // be keyed. Unlike loadParams, no parm_type filter is applied.
                String sql_whereClause = "select parm_id, parm_name, parm_type, parm_mode_in, parm_mode_out, domain_name, su.name, sproc.proc_name ";
                resultSet = statement.executeQuery(sql_whereClause + "from sysprocparm sp, sysprocedure sproc, sysdomain sd, sysusers su " + "where sp.proc_id = sproc.proc_id AND sp.domain_id = sd.domain_id AND sproc.creator = su.uid ");
                while (resultSet.next()) {
                    String cpname = resultSet.getString(2);
                    String cpnumber = resultSet.getString(4);
                    String isOut = resultSet.getString(5);
                    String ctype = resultSet.getString(6);
                    String cscale = "";
                    String length3 = "";
                    String prec3 = "";
                    String name2 = resultSet.getString(7);
                    String cprecision3 = resultSet.getString(8);
                    boolean isIn = false;
                    boolean isOut5 = false;
                    if (cpnumber.equals("Y")) {
                        isIn = true;
                    }
                    if (isOut.equals("Y")) {
                        isOut5 = true;
                    }
                    // cprecision3 holds proc_name here, so the key is user.proc followed by an
                    // empty third part.
                    String key = name2 + "." + cprecision3 + "." + "";
                    RoutineDef procedureInfo = hashtable_routines.get(key);
                    if (procedureInfo != null) {
                        // Each argument is numbered 1 with empty sizes. The flags come from the
                        // two Y/N columns.
                        procedureInfo.addArgument(new RoutineParameter(cpname, 1, ctype, length3, prec3, cscale, isIn, isOut5, false));
                    }
                }
            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            } finally {
                try {
                    resultSet.close();
                    statement.close();
                } catch (SQLException sQLException) {
                }
            }
        } else if (info.isInformix()) {
            if (info.informixVersion >= 9) {
                Statement statement = null;
                ResultSet resultSet = null;
                try {
                    statement = connection.createStatement();
                    String sql_whereClause = "select owner, procname,isproc, ifx_param_types(procid) param_types, "
                            + "ifx_param_ids(procid), ifx_ret_types(procid) ret_type, ifx_ret_ids(procid) ";
                    sql_whereClause += "from informix.sysprocedures ";
                    // Selects defaultOwner's database, and the query then reads every routine in
                    // that database.
                    info.useDatabase(connection, defaultOwner);
                    resultSet = statement.executeQuery(sql_whereClause);
                    while (resultSet.next()) {
                        // Owner and name are trimmed before the key is built so that surrounding
                        // blanks do not keep it from matching.
                        String cowner = resultSet.getString(1).trim();
                        String cname = resultSet.getString(2).trim();
                        String paramTypes = resultSet.getString(4);
                        String retTypes = resultSet.getString(6);
                        String cprecision4 = "";
                        String cscale = "";
                        String cpname = "";
                        // The third key part is the parameter type list, so a routine matches only
                        // when its comment holds the same type text, for example
                        // "informix.myproc.integer,date".
                        String key = cowner + "." + cname + "." + paramTypes;
                        RoutineDef procedureInfo = hashtable_routines.get(key);
                        if (procedureInfo != null) {
                            if (retTypes != null && retTypes.trim().length() > 0) {
                                procedureInfo.returnArgument = new RoutineParameter("RETURN_VALUE", 1, retTypes, cprecision4, cscale, cpname, true, false, false);
                            }
                            // Arguments are named $1, $2, and so on from the comma-separated
                            // types, as in loadParams. All are input only with empty sizes.
                            int paramIndex = 0;
                            StringTokenizer token2 = new StringTokenizer(paramTypes, ",");
                            while (token2.hasMoreTokens()) {
                                paramIndex++;
                                String paramName3 = "$" + paramIndex;
                                procedureInfo.addArgument(new RoutineParameter(paramName3, paramIndex, token2.nextToken(), cprecision4, cscale, cpname, true, false, false));
                            }
                        }
                    }
                } catch (SQLException sQLException) {
                    sQLException.printStackTrace();
                } finally {
                    try {
                        resultSet.close();
                        statement.close();
                    } catch (SQLException sQLException) {
                    }
                }
            }
        } else if (info.usesMetaData()) {
            // only the metadata is fetched here; no parameters are loaded
            String schemaName = "";
            defaultOwner.equals("<DEFAULT>");
            schemaName.equals("<DEFAULT>");
            try {
                connection.getMetaData();
            } catch (SQLException e) {
            }
        }
        // The input list itself is returned. Only routines whose key matched a catalog row have
        // arguments or return values attached.
        return procedureList;
    }

}
