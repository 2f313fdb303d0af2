/*
 * Reads user-defined function metadata from a database's system catalog, choosing a catalog query
 * by the server type that ServerProfile reports: DB2, SQL Server, MySQL, Oracle, PostgreSQL or
 * Informix. loadRoutine fetches one function with its source text from a name and a
 * platform-specific identifier, and listRoutinesByKind lists a schema's functions.
 * findRoutineBySignature sends Oracle package members to DbPackageLoader and everything else to
 * loadRoutine, while findRoutineByParams picks an overload from a list of parameter types. Every
 * query row becomes a FunctionInfo. Some branches switch the current database on the caller's
 * connection before querying, and that switch remains after the call. SQLExceptions are caught,
 * and some are printed, so a failure shows up as null or as a partial list rather than as an
 * exception.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static and the class holds no fields, so calls share nothing but the connection
 * they are given. Each method closes only the statements and result sets it opens and never closes
 * the caller's Connection.
 */
public final class RoutineCatalog {
    // Doubles single quotes so the value can be embedded in a SQL string literal.
    private static String escapeLiteral(final String value) {
        // A null value comes back as null. Otherwise every single quote is doubled: O'Neil becomes
        // O''Neil, which stays one literal when wrapped in quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * On Oracle with packageName given, the match is taken from the argument lists returned by
     * DbPackageLoader, not from the catalog queries in loadRoutine. In every other case the call
     * is forwarded. The result is null when the loader returns null or an empty list, or when no
     * entry matches.
     */
    public static FunctionInfo findRoutineBySignature(final ServerProfile connectionInfo, final Connection connection, final String database, final String schema, final String packageName, final String functionName, final String overload) {
        if (!connectionInfo.isOracle() || packageName == null) {
            // packageName is not passed on, and overload goes in as loadRoutine's specificName.
            return loadRoutine(connectionInfo, connection, database, schema, functionName, overload);
        }
        // The loader returns a raw list, and each element is cast to FunctionInfo in the loop
        // below, so the scan relies on the list holding only FunctionInfo entries.
        final ArrayList functions = DbPackageLoader.listFunctionArguments(connectionInfo, connection, database, schema, packageName, functionName);
        if (functions == null) {
            return null;
        }
        if (functions.size() == 0) {
            return null;
        }
        // The scan returns the first matching entry in list order. If two entries carried the same
        // errorText, the later one would never be returned.
        for (int i = 0; i < functions.size(); ++i) {
            final FunctionInfo routineSignature = (FunctionInfo) functions.get(i);
            // errorText holds the overload: the entry with the same overload wins, and
            // a null overload takes the function that is not overloaded.
            if (overload == null ? routineSignature.errorText == null : overload.equals(routineSignature.errorText)) {
                return routineSignature;
            }
        }
        return null;
    }
    
    /**
     * Fetches one user-defined function and its source text, running the catalog query of the
     * first platform test that holds, in the order DB2, SQL Server, MySQL, Oracle, PostgreSQL,
     * Informix. specificName means something different on each platform: DB2's SPECIFICNAME, the
     * proargtypes text on PostgreSQL, the parameter type list on Informix. The SQL Server, MySQL
     * and Oracle branches do not read it. The result is null when no platform test holds, when no
     * row matches, or when the query fails before a row is read.
     */
    public static FunctionInfo loadRoutine(final ServerProfile connectionInfo2, final Connection connection, final String database, final String schema, final String functionName, final String specificName) {
        // Stays null until a row is read. In the DB2, SQL Server, PostgreSQL and Informix branches
        // it is reassigned on each row, so when several rows come back the last one is returned.
        FunctionInfo function = null;
        if (connectionInfo2.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                // A plain Statement is used, and every value goes into the SQL text as a quoted
                // literal through escapeLiteral rather than as a bound parameter.
                statement = connection.createStatement();
                String sql = "SELECT FUNCSCHEMA, FUNCNAME, BODY, SPECIFICNAME, ";
                sql = sql + "VARIANT, SIDE_EFFECTS, FENCED, NULLCALL, SCRATCHPAD, FINAL_CALL, PARALLELIZABLE, ";
                sql = sql + "CONTAINS_SQL, DBINFO, LANGUAGE, IMPLEMENTATION, PARM_STYLE, PARM_COUNT ";
                sql = sql + "FROM SYSCAT.FUNCTIONS ";
                // Schema, specific name and function name are upper-cased before the comparison, so
                // a catalog name holding lower-case letters is not found. schema, functionName and
                // specificName must be non-null here.
                sql = sql + "WHERE FUNCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                sql = sql + "AND SPECIFICNAME = '" + escapeLiteral(specificName.toUpperCase()) + "' ";
                sql = sql + "AND FUNCNAME = '" + escapeLiteral(functionName.toUpperCase()) + "' ";
                resultSet = statement.executeQuery(sql);
                if (resultSet != null) {
                    while (resultSet.next()) {
                        // FUNCSCHEMA and FUNCNAME are trimmed without a null check, so both
                        // columns must be non-null. A NullPointerException here is not caught by
                        // the SQLException handler below and leaves the method.
                        final String funcSchema = resultSet.getString(1).trim();
                        final String funcName = resultSet.getString(2).trim();
                        final String body = resultSet.getString(3);
                        final String funcSpecificName = resultSet.getString(4);
                        String variant = resultSet.getString(5);
                        String sideEffects = resultSet.getString(6);
                        String fenced = resultSet.getString(7);
                        String nullCall = resultSet.getString(8);
                        String scratchpad = resultSet.getString(9);
                        String finalCall = resultSet.getString(10);
                        String parallelizable = resultSet.getString(11);
                        String containsSql = resultSet.getString(12);
                        String dbInfo = resultSet.getString(13);
                        String language = resultSet.getString(14);
                        String implementation = resultSet.getString(15);
                        String parmStyle = resultSet.getString(16);
                        String parmCount = resultSet.getString(17);
                        // Each remaining attribute column is trimmed only when it is non-null. A
                        // null column therefore stays null on the signature instead of causing a
                        // failure.
                        if (variant != null) {
                            variant = variant.trim();
                        }
                        if (sideEffects != null) {
                            sideEffects = sideEffects.trim();
                        }
                        if (fenced != null) {
                            fenced = fenced.trim();
                        }
                        if (nullCall != null) {
                            nullCall = nullCall.trim();
                        }
                        if (scratchpad != null) {
                            scratchpad = scratchpad.trim();
                        }
                        if (finalCall != null) {
                            finalCall = finalCall.trim();
                        }
                        if (parallelizable != null) {
                            parallelizable = parallelizable.trim();
                        }
                        if (containsSql != null) {
                            containsSql = containsSql.trim();
                        }
                        if (dbInfo != null) {
                            dbInfo = dbInfo.trim();
                        }
                        if (language != null) {
                            language = language.trim();
                        }
                        if (implementation != null) {
                            implementation = implementation.trim();
                        }
                        if (parmStyle != null) {
                            parmStyle = parmStyle.trim();
                        }
                        if (parmCount != null) {
                            parmCount = parmCount.trim();
                        }
                        // PARM_COUNT goes into the fourth constructor argument, the slot that
                        // holds proargtypes on PostgreSQL and the parameter type list on Informix.
                        // BODY fills the seventh argument, the slot that receives the assembled
                        // CREATE text on MySQL and Oracle.
                        final FunctionInfo routineSignature = new FunctionInfo(database, funcSchema, funcName, parmCount, "", "", body, "");
                        // displayName gets SPECIFICNAME, not FUNCNAME, so two rows that share
                        // FUNCNAME but have different specific names show different display names.
                        routineSignature.displayName = funcSpecificName;
                        routineSignature.implementation = implementation;
                        routineSignature.language = language;
                        routineSignature.parmStyle = parmStyle;
                        routineSignature.fenced = fenced;
                        routineSignature.nullCall = nullCall;
                        routineSignature.containsSql = containsSql;
                        routineSignature.sideEffects = sideEffects;
                        routineSignature.scratchpad = scratchpad;
                        routineSignature.finalCall = finalCall;
                        routineSignature.parallelizable = parallelizable;
                        routineSignature.dbInfo = dbInfo;
                        routineSignature.variant = variant;
                        function = routineSignature;
                    }
                }
            }
            catch (SQLException ex) {}
            finally {
                // The close calls sit in finally, so the result set and then the statement are
                // released on both the success path and the failure path.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException ex4) {}
            }
        }
        else if (connectionInfo2.isSqlServer()) {
            Statement statement2 = null;
            ResultSet resultSet2 = null;
            String ownerFunction;
            // ownerFunction names the SQL function that turns sysobjects.uid into an owner name:
            // schema_name when usesSchemaName() holds, otherwise user_name. The name is written
            // unquoted into the query text.
            if (connectionInfo2.usesSchemaName()) {
                ownerFunction = "schema_name";
            }
            else {
                ownerFunction = "user_name";
            }
            try {
                statement2 = connection.createStatement();
                // owner and name come back as empty strings. The signature uses schema and
                // functionName exactly as the caller passed them.
                String sql2 = "SELECT owner = '', name = '', text, type, colid, so.crdate ";
                sql2 = sql2 + "FROM dbo.sysobjects so, dbo.syscomments sc ";
                sql2 = sql2 + "WHERE so.id = sc.id ";
                // Only sysobjects rows of type TF, IF or FN are read. These are the same three
                // codes that listRoutinesByKind uses for kind 0.
                sql2 = sql2 + "and (type = N'TF' or type = N'IF' or type = N'FN') ";
                sql2 = sql2 + "and " + ownerFunction + "(uid) = '" + escapeLiteral(schema) + "' ";
                sql2 = sql2 + "and name = '" + escapeLiteral(functionName) + "' ";
                // ORDER BY colid keeps the syscomments chunks in sequence, so the concatenation
                // below rebuilds the body in its original order.
                sql2 = sql2 + "ORDER BY colid ";
                // USE switches the session's current database, and the switch stays in effect on
                // this connection after the method returns. It must run before the catalog query
                // so that sysobjects and syscomments are read from the given database.
                statement2.execute("USE " + connectionInfo2.quoteDatabase(database));
                resultSet2 = statement2.executeQuery(sql2);
                if (resultSet2 != null) {
                    String body = "";
                    while (resultSet2.next()) {
                        final String bodyChunk = resultSet2.getString(3);
                        final Timestamp createDate = resultSet2.getTimestamp(6);
                        // the body is split over several syscomments rows
                        body = body + bodyChunk;
                        // A new FunctionInfo is built on every row from the text gathered so far,
                        // so the one left after the loop holds the complete body, and its ALTER
                        // text is derived from that complete body. Example: the chunks "CREATE
                        // FUNCTION f" and " RETURNS int" give two signatures, and the second one,
                        // which is kept, carries "CREATE FUNCTION f RETURNS int".
                        final FunctionInfo routineSignature2 = new FunctionInfo(database, schema, functionName, "", "", SqlStatements.toAlterStatement(body), body, "");
                        routineSignature2.displayName = functionName;
                        // createdTime comes from so.crdate. Every chunk of one object joins the
                        // same sysobjects row, so each row supplies the same value.
                        routineSignature2.createdTime = createDate;
                        function = routineSignature2;
                    }
                }
            }
            catch (SQLException ex5) {}
            finally {
                try {
                    if (resultSet2 != null) {
                        resultSet2.close();
                    }
                    if (statement2 != null) {
                        statement2.close();
                    }
                }
                catch (SQLException ex7) {}
            }
        }
        else if (connectionInfo2.isMysql) {
            // When supportsProcTable() is false, no query runs and this branch leaves function
            // null.
            if (connectionInfo2.supportsProcTable()) {
                PreparedStatement statement3 = null;
                ResultSet resultSet3 = null;
                try {
                    // database and functionName are bound as parameters here, so no escaping is
                    // applied. The db column is matched against the database argument, and this
                    // branch never reads schema.
                    statement3 = connection.prepareStatement("select db, name, body, param_list, returns from mysql.proc where db = ? and type = 'FUNCTION' " + "and name = ?");
                    statement3.setString(1, database);
                    statement3.setString(2, functionName);
                    // selectDatabase gets the caller's connection and the database name and runs
                    // after prepareStatement but before executeQuery. Whatever state it sets on
                    // the connection stays after the method returns.
                    connectionInfo2.selectDatabase(connection, database);
                    resultSet3 = statement3.executeQuery();
                    if (resultSet3 != null) {
                        String db = "";
                        String procName = "";
                        String body = "";
                        String paramList = "";
                        String returns = "";
                        // Every matching row overwrites the five variables, so when several rows
                        // come back the text is built from the last one.
                        while (resultSet3.next()) {
                            db = resultSet3.getString(1);
                            procName = resultSet3.getString(2);
                            body = resultSet3.getString(3);
                            paramList = resultSet3.getString(4);
                            returns = resultSet3.getString(5);
                        }
                        // The header uses the caller's functionName, not the stored name. Example:
                        // functionName "net", param_list "p INT", returns "int" and body
                        // "RETURN p;" give "CREATE FUNCTION net (p INT) RETURNS int\nRETURN p;".
                        final String createText = "CREATE FUNCTION " + functionName + " (" + paramList + ") RETURNS " + returns + "\n" + body;
                        // With no rows procName stays empty, no signature is built and the method
                        // returns null.
                        if (procName.length() > 0) {
                            final FunctionInfo routineSignature3 = new FunctionInfo(database, db, procName, "", "", "", createText, "");
                            routineSignature3.displayName = procName;
                            routineSignature3.status = "";
                            function = routineSignature3;
                        }
                    }
                }
                catch (SQLException ex9) {}
                finally {
                    try {
                        if (resultSet3 != null) {
                            resultSet3.close();
                        }
                        if (statement3 != null) {
                            statement3.close();
                        }
                    }
                    catch (SQLException ex11) {}
                }
            }
        }
        else if (connectionInfo2.isOracle()) {
            Statement statement4 = null;
            ResultSet resultSet4 = null;
            try {
                statement4 = connection.createStatement();
                // all_source holds the source one line per row, and ALL_OBJECTS supplies STATUS.
                // The join on owner and object name, with both sides filtered to FUNCTION, ties
                // each source line to its one object row.
                String sql4 = "select alls.OWNER, alls.NAME, alls.TEXT, alls.LINE, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ";
                sql4 = sql4 + "from all_source alls, ALL_OBJECTS allo ";
                sql4 = sql4 + "where alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
                sql4 = sql4 + "and alls.owner = '" + escapeLiteral(schema) + "' ";
                sql4 = sql4 + "and alls.name = '" + escapeLiteral(functionName) + "' ";
                sql4 = sql4 + "and alls.type = 'FUNCTION' ";
                sql4 = sql4 + "and allo.object_type = 'FUNCTION' ";
                // order by line is appended only when the query runs, so the lines arrive in
                // source order. No separator is inserted between them, so the text depends on each
                // TEXT value's own line ending.
                resultSet4 = statement4.executeQuery(sql4 + "order by line ");
                if (resultSet4 != null) {
                    String owner = "";
                    String name = "";
                    String source = "";
                    String status = "";
                    while (resultSet4.next()) {
                        owner = resultSet4.getString(1);
                        name = resultSet4.getString(2);
                        // the source comes one line per row
                        source = source + resultSet4.getString(3);
                        // All rows join the same ALL_OBJECTS entry, so the status taken from the
                        // last row stands for the whole object.
                        status = resultSet4.getString(5);
                    }
                    // With no rows owner stays empty and nothing is returned.
                    if (owner.length() > 0) {
                        // Two texts come from one source. The seventh argument gets a CREATE
                        // statement and the eighth a CREATE OR REPLACE one. Example: the source
                        // "FUNCTION f RETURN NUMBER IS ..." yields "CREATE FUNCTION f RETURN
                        // NUMBER IS ..." and "CREATE OR REPLACE FUNCTION f RETURN NUMBER IS ...".
                        final FunctionInfo routineSignature5 = new FunctionInfo(database, owner, name, "", "", "", "CREATE " + source, "CREATE OR REPLACE " + source);
                        routineSignature5.displayName = name;
                        routineSignature5.status = status;
                        function = routineSignature5;
                    }
                }
            }
            catch (SQLException ex14) {}
            finally {
                try {
                    if (resultSet4 != null) {
                        resultSet4.close();
                    }
                    if (statement4 != null) {
                        statement4.close();
                    }
                }
                catch (SQLException ex16) {}
            }
        }
        else if (connectionInfo2.isPostgres) {
            Statement statement5 = null;
            ResultSet resultSet5 = null;
            try {
                statement5 = connection.createStatement();
                String query = "";
                // Three query shapes are chosen by catalog capability. The last one has no
                // namespace join, so schema is ignored and the schema comes back empty. In that
                // shape prosecdef and proisstrict are fixed to false and provolatile to 'v'.
                if (connectionInfo2.hasProArgNames()) {
                    // In this shape and the next one, proname and nspname are compared exactly, so
                    // functionName and schema must match the stored case.
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, prosecdef, proisstrict, provolatile, proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' and pp.pronamespace = pn.oid ";
                    query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    // proargtypes is compared as text against specificName. specificName must
                    // therefore be the space separated oid list exactly as the server prints it.
                    query = query + "and proargtypes = '" + escapeLiteral(specificName) + "' ";
                }
                else if (connectionInfo2.lacksProArgNames()) {
                    // This shape matches the first one except that it selects an empty string in
                    // place of proargnames, so both shapes read the same column positions below.
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, prosecdef, proisstrict, provolatile, '' as proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' and pp.pronamespace = pn.oid ";
                    query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    query = query + "and proargtypes = '" + escapeLiteral(specificName) + "' ";
                }
                else {
                    query = query + "select '' as proowner, proname, prosrc, lanname, proargtypes, false as prosecdef, false as proisstrict, 'v' as provolatile, '' as proargnames ";
                    query = query + "from pg_proc pp, pg_language pl ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' ";
                    query = query + "and proargtypes = '" + escapeLiteral(specificName) + "' ";
                }
                resultSet5 = statement5.executeQuery(query + "order by proname ");
                if (resultSet5 != null) {
                    while (resultSet5.next()) {
                        final String nspName = resultSet5.getString(1);
                        final String proName = resultSet5.getString(2);
                        final String proSrc = resultSet5.getString(3);
                        final String lanName = resultSet5.getString(4);
                        final boolean proSecDef = resultSet5.getBoolean(6);
                        final boolean proIsStrict = resultSet5.getBoolean(7);
                        final String proVolatile = resultSet5.getString(8);
                        resultSet5.getString(9);
                        // prosrc goes through CellValue.escapeQuotes with false before it is
                        // stored. The signature keeps only this escaped text, not the raw catalog
                        // value.
                        final String escapedBody = CellValue.escapeQuotes(proSrc, false);
                        // specificName is stored unchanged as the fourth argument; lanname is the
                        // language.
                        final FunctionInfo routineSignature9 = new FunctionInfo(database, nspName, proName, specificName, lanName, "", escapedBody, "");
                        routineSignature9.language = lanName;
                        routineSignature9.displayName = proName;
                        // prosecdef, proisstrict and provolatile are stored in isOptional,
                        // isVariadic and kind. Code that reads this FunctionInfo finds those three
                        // catalog flags in those fields.
                        routineSignature9.isOptional = proSecDef;
                        routineSignature9.isVariadic = proIsStrict;
                        routineSignature9.kind = proVolatile;
                        function = routineSignature9;
                    }
                }
                // From 9 on the server writes the argument list (modes, defaults) and the result
                // (SETOF, TABLE); the result is null for a procedure (prokind 'p', 11 on).
                if (connectionInfo2.majorVersion >= 9 && function != null) {
                    // The same three filters are bound as parameters, and the bound text is cast
                    // to oidvector, so the space-separated oid list in specificName selects the
                    // same row that the text comparison above found.
                    final PreparedStatement ps = connection.prepareStatement("select pg_get_function_arguments(pp.oid), pg_get_function_result(pp.oid) from pg_catalog.pg_proc pp, pg_namespace pn "
                            + "where pp.pronamespace = pn.oid and proname = ? and pn.nspname = ? and proargtypes = ?::oidvector");
                    try {
                        ps.setString(1, functionName);
                        ps.setString(2, schema);
                        ps.setString(3, specificName);
                        final ResultSet rs = ps.executeQuery();
                        // Only the first row is read. If none matches, argumentsText and
                        // resultText are left as the signature already had them.
                        if (rs.next()) {
                            function.argumentsText = rs.getString(1);
                            function.resultText = rs.getString(2);
                        }
                        rs.close();
                    }
                    finally {
                        ps.close();
                    }
                }
            }
            catch (SQLException ex18) {
                // Unlike the DB2, SQL Server, Oracle and Informix branches of this method, this
                // handler prints the stack trace. The method still returns whatever function
                // holds.
                ex18.printStackTrace();
            }
            finally {
                try {
                    if (resultSet5 != null) {
                        resultSet5.close();
                    }
                    if (statement5 != null) {
                        statement5.close();
                    }
                }
                catch (SQLException ex20) {}
            }
        }
        else if (!connectionInfo2.isIdsExpress() && !connectionInfo2.isLegacy && connectionInfo2.isInformix() && connectionInfo2.serverVersion >= 9) {
            Statement statement6 = null;
            ResultSet resultSet6 = null;
            try {
                statement6 = connection.createStatement();
                // sysprocedures supplies owner, name and procid. sysprocbody holds the text in
                // pieces; datakey 'T' selects which pieces are read, and seqno orders them.
                String sql6 = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, ifx_param_types(sp.procid) param_types, seqno ";
                sql6 = sql6 + "from informix.sysprocedures sp, informix.sysprocbody sb ";
                sql6 = sql6 + "where sp.procid = sb.procid and datakey = 'T' ";
                // Name and owner are compared case-insensitively. The parameter type list is
                // compared exactly against specificName.
                sql6 = sql6 + "and UPPER(procname) = '" + escapeLiteral(functionName.toUpperCase()) + "' ";
                sql6 = sql6 + "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                sql6 = sql6 + "and ifx_param_types(sp.procid) = '" + escapeLiteral(specificName) + "' ";
                sql6 = sql6 + "and isproc = 'f' ";
                sql6 = sql6 + "order by sb.seqno ";
                // DATABASE makes the given database the session's current database before the
                // catalog is read, and the switch persists on this connection.
                statement6.execute("DATABASE " + connectionInfo2.quoteDatabase(database));
                resultSet6 = statement6.executeQuery(sql6);
                if (resultSet6 != null) {
                    String body = "";
                    while (resultSet6.next()) {
                        final String owner = resultSet6.getString(1);
                        final String procName = resultSet6.getString(2);
                        final String data = resultSet6.getString(3);
                        final String paramTypes = resultSet6.getString(5);
                        // the body is split over several sysprocbody rows
                        body = body + data;
                        // owner, procname and the growing body are trimmed. As in the SQL Server
                        // branch, a new signature is built per row, and the last one carries the
                        // whole text.
                        final FunctionInfo ri = new FunctionInfo(database, owner.trim(), procName.trim(), paramTypes, "", "", body.trim(), "");
                        // displayName joins the untrimmed procname and the type list with a
                        // hyphen. Example: procname "net" with parameter types "integer,char"
                        // gives "net-integer,char".
                        ri.displayName = procName + "-" + paramTypes;
                        function = ri;
                    }
                }
            }
            catch (SQLException ex22) {}
            finally {
                try {
                    if (resultSet6 != null) {
                        resultSet6.close();
                    }
                    if (statement6 != null) {
                        statement6.close();
                    }
                }
                catch (SQLException ex24) {}
            }
        }
        // Every branch of this method ends here.
        return function;
    }
    
    /**
     * Uses kind 0, which on SQL Server keeps all three function types and on PostgreSQL adds no
     * namespace filter.
     */
    public static ArrayList listRoutines(final ServerProfile connectionInfo2, final Connection connection, final String database, final String schema) {
        return listRoutinesByKind(connectionInfo2, connection, database, schema, 0);
    }
    
    /**
     * kind selects a function type on SQL Server: 0 gives TF, IF and FN, 1 gives only TF and IF,
     * 2 gives only FN. On PostgreSQL, 3 excludes pg_catalog and information_schema, and 4 keeps
     * only those two. On the oldest catalogs the pg_ name prefix is used instead. Other values of
     * kind add no filter, and the other platforms ignore kind. A null schema lists every schema or
     * owner. On failure the list holds whatever was added before it.
     */
    public static ArrayList listRoutinesByKind(final ServerProfile connectionInfo2, final Connection connection, final String database, final String schema, final int kind) {
        // The returned list is never null. It is empty when no platform test holds or no row is
        // read.
        final ArrayList<FunctionInfo> list = new ArrayList<FunctionInfo>();
        if (connectionInfo2.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                // Unlike loadRoutine, this query reads CREATE_TIME and PARM_COUNT but none of the
                // attribute columns, so listed entries have no implementation, language or other
                // attributes assigned.
                String sql = "SELECT FUNCSCHEMA, FUNCNAME, BODY, SPECIFICNAME, CREATE_TIME, PARM_COUNT ";
                sql = sql + "FROM SYSCAT.FUNCTIONS ";
                // Only rows whose ORIGIN is E, Q or U are listed. Rows with any other origin are
                // left out whatever the schema.
                sql = sql + "WHERE (ORIGIN = 'E' OR ORIGIN = 'Q' OR ORIGIN = 'U') ";
                if (schema != null) {
                    // schema is upper-cased before the comparison, so only a schema stored in
                    // upper case is found.
                    sql = sql + "AND FUNCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                }
                resultSet = statement.executeQuery(sql);
                if (resultSet != null) {
                    while (resultSet.next()) {
                        final String funcSchema = resultSet.getString(1).trim();
                        final String funcName = resultSet.getString(2).trim();
                        final String body = resultSet.getString(3);
                        final String funcSpecificName = resultSet.getString(4);
                        final Timestamp createTime = resultSet.getTimestamp(5);
                        final String parmCount = resultSet.getString(6);
                        final FunctionInfo routineSignature = new FunctionInfo(database, funcSchema, funcName, parmCount, "", "", body, "");
                        routineSignature.createdTime = createTime;
                        routineSignature.displayName = funcSpecificName;
                        list.add(routineSignature);
                    }
                }
            }
            catch (SQLException ex2) {}
            finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException ex4) {}
            }
        }
        else if (connectionInfo2.isSqlServer()) {
            Statement statement2 = null;
            ResultSet resultSet2 = null;
            String ownerFunction;
            // Same owner-function choice as in loadRoutine. Here the chosen function also produces
            // the owner column in the SELECT list.
            if (connectionInfo2.usesSchemaName()) {
                ownerFunction = "schema_name";
            }
            else {
                ownerFunction = "user_name";
            }
            try {
                statement2 = connection.createStatement();
                // DISTINCT is needed because the join to syscomments yields one row per comment
                // chunk. It collapses those rows to one per owner, name and create date.
                String sql2 = "SELECT distinct owner = " + ownerFunction + "(uid), name, so.crdate ";
                sql2 = sql2 + "FROM dbo.sysobjects so, dbo.syscomments sc ";
                sql2 = sql2 + "WHERE so.id = sc.id ";
                // Example: kind 2 keeps only FN rows, while kind 5 adds no type condition, so
                // sysobjects rows of any type that have syscomments entries are listed.
                if (kind == 0) {
                    sql2 = sql2 + "and (type = N'TF' or type = N'IF' or type = N'FN') ";
                }
                else if (kind == 1) {
                    sql2 = sql2 + "and (type = N'TF' or type = N'IF') ";
                }
                else if (kind == 2) {
                    sql2 = sql2 + "and (type = N'FN') ";
                }
                if (schema != null) {
                    sql2 = sql2 + "and " + ownerFunction + "(uid) = '" + escapeLiteral(schema) + "' ";
                }
                // Rows come sorted by name and then by owner, so same-named functions of different
                // owners sit together.
                sql2 = sql2 + "ORDER BY name, owner ";
                // selectDatabase runs just before the query, where loadRoutine issues a USE
                // statement instead. The query reads dbo.sysobjects and dbo.syscomments without
                // naming a database.
                connectionInfo2.selectDatabase(connection, database);
                resultSet2 = statement2.executeQuery(sql2);
                if (resultSet2 != null) {
                    // the listing carries no body text
                    final String body = "";
                    while (resultSet2.next()) {
                        final String owner = resultSet2.getString(1);
                        final String name = resultSet2.getString(2);
                        final Timestamp createDate = resultSet2.getTimestamp(3);
                        // toAlterStatement receives the empty body, so each listed entry holds
                        // whatever that method returns for an empty string.
                        final FunctionInfo routineSignature2 = new FunctionInfo(database, owner, name, "", "", SqlStatements.toAlterStatement(body), body, "");
                        routineSignature2.displayName = name;
                        routineSignature2.createdTime = createDate;
                        list.add(routineSignature2);
                    }
                }
            }
            catch (SQLException ex6) {}
            finally {
                try {
                    if (resultSet2 != null) {
                        resultSet2.close();
                    }
                    if (statement2 != null) {
                        statement2.close();
                    }
                }
                catch (SQLException ex8) {}
            }
        }
        else if (connectionInfo2.isMysql) {
            if (connectionInfo2.supportsProcTable()) {
                PreparedStatement statement3 = null;
                ResultSet resultSet3 = null;
                try {
                    // Only db and name are selected. The body, parameter list and return type are
                    // read only by loadRoutine.
                    statement3 = connection.prepareStatement("select db, name from mysql.proc where db = ? and type = 'FUNCTION'");
                    connectionInfo2.selectDatabase(connection, database);
                    statement3.setString(1, database);
                    resultSet3 = statement3.executeQuery();
                    while (resultSet3.next()) {
                        final String name = resultSet3.getString(2);
                        // Owner is left empty and kind is ignored. Only the name is known from this
                        // query.
                        final FunctionInfo routineSignature3 = new FunctionInfo(database, "", name, "", "", "", "", "");
                        routineSignature3.displayName = name;
                        list.add(routineSignature3);
                    }
                }
                catch (SQLException ex10) {
                    // Unlike the other branches of this method, a failure here prints a stack
                    // trace. The list keeps the names read before the failure.
                    ex10.printStackTrace();
                }
                finally {
                    try {
                        if (resultSet3 != null) {
                            resultSet3.close();
                        }
                        if (statement3 != null) {
                            statement3.close();
                        }
                    }
                    catch (SQLException ex12) {}
                }
            }
        }
        else if (connectionInfo2.isOracle()) {
            Statement statement4 = null;
            ResultSet resultSet4 = null;
            try {
                statement4 = connection.createStatement();
                // DISTINCT collapses the one-row-per-source-line output of all_source to one row
                // per owner, name and object timestamps.
                String sql3 = "select distinct alls.OWNER, alls.NAME, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ";
                sql3 = sql3 + "from all_source alls, ALL_OBJECTS allo ";
                sql3 = sql3 + "where alls.OWNER = allo.OWNER and alls.NAME = allo.OBJECT_NAME ";
                if (schema != null) {
                    sql3 = sql3 + "and alls.owner = '" + escapeLiteral(schema) + "' ";
                }
                sql3 = sql3 + "and alls.type = 'FUNCTION' ";
                sql3 = sql3 + "and allo.object_type = 'FUNCTION' ";
                // Sorting by name, then owner, then status puts same-named functions of different
                // owners next to each other.
                sql3 = sql3 + "order by alls.name, alls.owner, allo.status ";
                resultSet4 = statement4.executeQuery(sql3);
                if (resultSet4 != null) {
                    while (resultSet4.next()) {
                        final String owner = resultSet4.getString(1);
                        final String name = resultSet4.getString(2);
                        final String status = resultSet4.getString(3);
                        final Timestamp created = resultSet4.getTimestamp(4);
                        final Timestamp lastDdlTime = resultSet4.getTimestamp(5);
                        // No source text is read for the listing, so the text arguments stay
                        // empty. CREATED and LAST_DDL_TIME fill createdTime and modifiedTime
                        // below.
                        final FunctionInfo routineSignature4 = new FunctionInfo(database, owner, name, "", "", "", "", "");
                        routineSignature4.displayName = name;
                        routineSignature4.status = status;
                        routineSignature4.createdTime = created;
                        routineSignature4.modifiedTime = lastDdlTime;
                        list.add(routineSignature4);
                    }
                }
            }
            catch (SQLException ex14) {}
            finally {
                try {
                    if (resultSet4 != null) {
                        resultSet4.close();
                    }
                    if (statement4 != null) {
                        statement4.close();
                    }
                }
                catch (SQLException ex16) {}
            }
        }
        else if (connectionInfo2.isPostgres) {
            Statement statement5 = null;
            ResultSet resultSet5 = null;
            try {
                statement5 = connection.createStatement();
                String query = "";
                if (connectionInfo2.hasProArgNames()) {
                    // specific_name is built in SQL from proname, an underscore and the row's oid.
                    // Example: a function named net with oid 16400 gets net_16400. The code below
                    // keeps it as displayName only when lacksProArgNames() holds.
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, " + "pp.proname || '_' || pp.oid AS specific_name, proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid and pp.pronamespace = pn.oid ";
                    if (schema != null) {
                        query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    }
                    // The namespace filter combines with the schema filter. Example: schema
                    // pg_catalog with kind 3 returns no rows, and with kind 4 it returns
                    // pg_catalog's functions.
                    if (kind != 0) {
                        if (kind == 3) {
                            query = query + "and pn.nspname != 'pg_catalog' and pn.nspname != 'information_schema' ";
                        }
                        else if (kind == 4) {
                            query = query + "and (pn.nspname = 'pg_catalog' or pn.nspname = 'information_schema') ";
                        }
                    }
                }
                else if (connectionInfo2.lacksProArgNames()) {
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, " + "pp.proname || '_' || pp.oid AS specific_name, '' as proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid and pp.pronamespace = pn.oid ";
                    if (schema != null) {
                        query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    }
                    if (kind != 0) {
                        if (kind == 3) {
                            query = query + "and pn.nspname != 'pg_catalog' and pn.nspname != 'information_schema' ";
                        }
                        else if (kind == 4) {
                            query = query + "and (pn.nspname = 'pg_catalog' or pn.nspname = 'information_schema') ";
                        }
                    }
                }
                else {
                    query = query + "select '' as proowner, proname, prosrc, lanname, proargtypes, ";
                    // The oldest catalogs have no namespace, so the owner and the specific name
                    // come back empty and schema is ignored.
                    query = query + "'' as specific_name, '' as proargnames " + "from pg_proc pp, pg_language pl ";
                    query = query + "where pp.prolang = pl.oid ";
                    if (kind != 0) {
                        if (kind == 3) {
                            // The underscore is a LIKE wildcard, so '!' escapes it and the pattern
                            // matches a literal pg_ prefix. Example: pg_sleep matches, while
                            // pgxsleep would match the unescaped pattern but not this one.
                            query = query + "and proname NOT LIKE 'pg!_%' ESCAPE '!' ";
                        }
                        else if (kind == 4) {
                            query = query + "and proname LIKE 'pg!_%' ESCAPE '!' ";
                        }
                    }
                }
                resultSet5 = statement5.executeQuery(query + "order by proname ");
                if (resultSet5 != null) {
                    while (resultSet5.next()) {
                        final String nspName = resultSet5.getString(1);
                        final String proName = resultSet5.getString(2);
                        final String proSrc = resultSet5.getString(3);
                        final String lanName = resultSet5.getString(4);
                        final String proArgTypes = resultSet5.getString(5);
                        String displayName = resultSet5.getString(6);
                        resultSet5.getString(7);
                        // displayName becomes name-hyphen-argtypes unless lacksProArgNames()
                        // holds. Example: proname net with proargtypes "25 25" gives "net-25 25".
                        // In the lacksProArgNames shape the specific_name column is kept instead.
                        if (!connectionInfo2.lacksProArgNames()) {
                            displayName = proName + "-" + proArgTypes;
                        }
                        final String escapedBody = CellValue.escapeQuotes(proSrc, false);
                        // proargtypes fills the fourth argument. This is the same text that
                        // loadRoutine compares with specificName, so a listed entry's value can be
                        // passed back to load that overload.
                        final FunctionInfo routineSignature5 = new FunctionInfo(database, nspName, proName, proArgTypes, lanName, "", escapedBody, "");
                        routineSignature5.displayName = displayName;
                        list.add(routineSignature5);
                    }
                }
            }
            catch (SQLException ex18) {}
            finally {
                try {
                    if (resultSet5 != null) {
                        resultSet5.close();
                    }
                    if (statement5 != null) {
                        statement5.close();
                    }
                }
                catch (SQLException ex20) {}
            }
        }
        else if (!connectionInfo2.isIdsExpress() && !connectionInfo2.isLegacy && connectionInfo2.isInformix() && connectionInfo2.serverVersion >= 9) {
            Statement statement6 = null;
            ResultSet resultSet6 = null;
            try {
                statement6 = connection.createStatement();
                // DISTINCT collapses the per-chunk rows from the sysprocbody join to one row per
                // owner, name and parameter type list. Overloads with different types stay as
                // separate entries.
                String sql7 = "SELECT DISTINCT OWNER, PROCNAME, ifx_param_types(sp.procid) param_types ";
                sql7 = sql7 + "from informix.sysprocedures sp, informix.sysprocbody sb ";
                sql7 = sql7 + "where sp.procid = sb.procid and datakey = 'T' ";
                sql7 = sql7 + "and isproc = 'f' ";
                // schema is upper-cased and compared with UPPER(owner), so the owner match ignores
                // case.
                if (schema != null) {
                    sql7 = sql7 + "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                }
                // As in loadRoutine, a DATABASE statement switches the connection to the given
                // database before the query runs, and the connection stays on it afterwards.
                statement6.execute("DATABASE " + connectionInfo2.quoteDatabase(database));
                resultSet6 = statement6.executeQuery(sql7);
                if (resultSet6 != null) {
                    while (resultSet6.next()) {
                        final String owner = resultSet6.getString(1);
                        final String procName = resultSet6.getString(2);
                        final String paramTypes = resultSet6.getString(3);
                        // No body text is read here. paramTypes in the fourth argument is the
                        // value loadRoutine needs as specificName to load this overload.
                        final FunctionInfo routineSignature6 = new FunctionInfo(database, owner.trim(), procName.trim(), paramTypes, "", "", "", "");
                        routineSignature6.displayName = procName + "-" + paramTypes;
                        list.add(routineSignature6);
                    }
                }
            }
            catch (SQLException ex22) {}
            finally {
                try {
                    if (resultSet6 != null) {
                        resultSet6.close();
                    }
                    if (statement6 != null) {
                        statement6.close();
                    }
                }
                catch (SQLException ex24) {}
            }
        }
        return list;
    }
    
    /**
     * Delegates to ObjectLister.listErrors with the object kind "FUNCTION". catalog, schema and
     * name are passed through unchanged.
     */
    public static ArrayList listFunctionErrors(final ServerProfile connectionInfo2, final Connection connection, final String catalog, final String schema, final String name) {
        return ObjectLister.listErrors(connectionInfo2, connection, catalog, schema, name, "FUNCTION");
    }
    
    /**
     * Picks the overload of functionName in schema whose parameter types match p. Only DB2,
     * PostgreSQL and Informix 9 or later are handled; others return null. DB2 and Informix need a
     * non-null p. PostgreSQL treats a null or empty p as a function without arguments, and it
     * rewrites typeName on p's own elements.
     */
    public static FunctionInfo findRoutineByParams(final ServerProfile connectionInfo2, final Connection connection, final String database, final String schema, final String functionName, final ArrayList p) {
        // list is filled only on DB2, where several overloads can share the parameter count. The
        // PostgreSQL and Informix branches assign function directly.
        final ArrayList<FunctionInfo> list = new ArrayList<FunctionInfo>();
        FunctionInfo function = null;
        if (connectionInfo2.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                String sql = "SELECT FUNCSCHEMA, FUNCNAME, BODY, SPECIFICNAME, ";
                sql = sql + "VARIANT, SIDE_EFFECTS, FENCED, NULLCALL, SCRATCHPAD, FINAL_CALL, PARALLELIZABLE, ";
                sql = sql + "CONTAINS_SQL, DBINFO, LANGUAGE, IMPLEMENTATION, PARM_STYLE, PARM_COUNT ";
                sql = sql + "FROM SYSCAT.FUNCTIONS ";
                // schema and functionName must be non-null here. Both are upper-cased, so they
                // match only names stored in upper case.
                sql = sql + "WHERE FUNCSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                // PARM_COUNT is compared with p.size(), so p must be non-null, and only overloads
                // of the same arity are kept. Example: a p of two parameters keeps only the
                // two-argument overloads.
                sql = sql + "AND PARM_COUNT = " + p.size() + " ";
                sql = sql + "AND FUNCNAME = '" + escapeLiteral(functionName.toUpperCase()) + "' ";
                resultSet = statement.executeQuery(sql);
                if (resultSet != null) {
                    while (resultSet.next()) {
                        final String funcSchema = resultSet.getString(1).trim();
                        final String funcName = resultSet.getString(2).trim();
                        final String body = resultSet.getString(3);
                        final String funcSpecificName = resultSet.getString(4);
                        String variant = resultSet.getString(5);
                        String sideEffects = resultSet.getString(6);
                        String fenced = resultSet.getString(7);
                        String nullCall = resultSet.getString(8);
                        String scratchpad = resultSet.getString(9);
                        String finalCall = resultSet.getString(10);
                        String parallelizable = resultSet.getString(11);
                        String containsSql = resultSet.getString(12);
                        String dbInfo = resultSet.getString(13);
                        String language = resultSet.getString(14);
                        String implementation = resultSet.getString(15);
                        String parmStyle = resultSet.getString(16);
                        String parmCount = resultSet.getString(17);
                        if (variant != null) {
                            variant = variant.trim();
                        }
                        if (sideEffects != null) {
                            sideEffects = sideEffects.trim();
                        }
                        if (fenced != null) {
                            fenced = fenced.trim();
                        }
                        if (nullCall != null) {
                            nullCall = nullCall.trim();
                        }
                        if (scratchpad != null) {
                            scratchpad = scratchpad.trim();
                        }
                        if (finalCall != null) {
                            finalCall = finalCall.trim();
                        }
                        if (parallelizable != null) {
                            parallelizable = parallelizable.trim();
                        }
                        if (containsSql != null) {
                            containsSql = containsSql.trim();
                        }
                        if (dbInfo != null) {
                            dbInfo = dbInfo.trim();
                        }
                        if (language != null) {
                            language = language.trim();
                        }
                        if (implementation != null) {
                            implementation = implementation.trim();
                        }
                        if (parmStyle != null) {
                            parmStyle = parmStyle.trim();
                        }
                        if (parmCount != null) {
                            parmCount = parmCount.trim();
                        }
                        final FunctionInfo routineSignature = new FunctionInfo(database, funcSchema, funcName, parmCount, "", "", body, "");
                        routineSignature.displayName = funcSpecificName;
                        routineSignature.implementation = implementation;
                        routineSignature.language = language;
                        routineSignature.parmStyle = parmStyle;
                        routineSignature.fenced = fenced;
                        routineSignature.nullCall = nullCall;
                        routineSignature.containsSql = containsSql;
                        routineSignature.sideEffects = sideEffects;
                        routineSignature.scratchpad = scratchpad;
                        routineSignature.finalCall = finalCall;
                        routineSignature.parallelizable = parallelizable;
                        routineSignature.dbInfo = dbInfo;
                        routineSignature.variant = variant;
                        list.add(routineSignature);
                    }
                }
            }
            catch (SQLException ex2) {}
            finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException ex4) {}
            }
            // With no candidate the method returns null. With exactly one candidate it returns
            // that one without comparing types.
            if (list.size() == 0) {
                return null;
            }
            if (list.size() == 1) {
                return list.get(0);
            }
            // several overloads share the parameter count: compare the parameter types one by one
            final ArrayList candidates = OverloadResolver.loadParamsBatch(connectionInfo2, connection, list, database);
            // If no candidate matches, the loop ends and control falls through to the final
            // return. function is never assigned on the DB2 path, so the result is null.
            for (int i = 0; i < candidates.size(); ++i) {
                final FunctionInfo routineSignature2 = (FunctionInfo) candidates.get(i);
                boolean matches = true;
                // j runs over the candidate's own arguments and reads p at the same position. One
                // mismatch clears matches, and nothing sets it back to true for that candidate.
                for (int j = 0; j < routineSignature2.arguments.size(); ++j) {
                    final RoutineParameter routineParameter = routineSignature2.arguments.get(j);
                    final RoutineParameter wantedParameter = (RoutineParameter) p.get(j);
                    if (!routineParameter.dataType.equalsIgnoreCase(wantedParameter.dataType)) {
                        matches = false;
                    }
                }
                if (matches) {
                    return routineSignature2;
                }
            }
        }
        else if (connectionInfo2.isPostgres) {
            Statement statement2 = null;
            ResultSet resultSet2 = null;
            try {
                statement2 = connection.createStatement();
                String argTypes = "";
                final StringBuffer sb = new StringBuffer();
                // A null or empty p leaves argTypes as "". That only matches functions whose
                // proargtypes is empty, meaning functions without arguments.
                if (p != null && p.size() > 0) {
                    final HashMap<String, String> typeOids = new HashMap<String, String>();
                    // A single IN query asks pg_type for the oid of each requested type name.
                    sb.append("SELECT oid as PID, typname as paramType ");
                    sb.append("FROM pg_type ");
                    sb.append("WHERE typname in (");
                    for (int i = 0; i < p.size(); ++i) {
                        final RoutineParameter routineParameter3 = (RoutineParameter) p.get(i);
                        if (i > 0) {
                            sb.append(", ");
                        }
                        sb.append("'");
                        // Common SQL spellings are rewritten to pg_type names before the lookup,
                        // and the new name is written back into the caller's element. Example:
                        // "double precision" becomes "float8" and "char" becomes "bpchar".
                        // Unlisted names such as "text" are kept as given.
                        if (routineParameter3.dataType.equalsIgnoreCase("bigint")) {
                            routineParameter3.dataType = "int8";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("boolean")) {
                            routineParameter3.dataType = "bool";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("float")) {
                            routineParameter3.dataType = "float8";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("double precision")) {
                            routineParameter3.dataType = "float8";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("integer")) {
                            routineParameter3.dataType = "int4";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("int")) {
                            routineParameter3.dataType = "int4";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("decimal")) {
                            routineParameter3.dataType = "numeric";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("smallint")) {
                            routineParameter3.dataType = "int2";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("character")) {
                            routineParameter3.dataType = "bpchar";
                        }
                        else if (routineParameter3.dataType.equalsIgnoreCase("char")) {
                            routineParameter3.dataType = "bpchar";
                        }
                        sb.append(escapeLiteral(routineParameter3.dataType));
                        sb.append("'");
                    }
                    sb.append(")");
                    // Running the function query later on the same statement2 closes this
                    // ResultSet, as JDBC does when a Statement executes again. Only the last
                    // result set is left for the finally block to close.
                    resultSet2 = statement2.executeQuery(sb.toString());
                    while (resultSet2.next()) {
                        final String oid = resultSet2.getString(1);
                        final String typeName = resultSet2.getString(2);
                        // typeOids maps each returned type name to its oid. If pg_type returns the
                        // same name more than once, the last row read wins.
                        typeOids.put(typeName, oid);
                    }
                    // proargtypes is the space separated list of type oids
                    for (int k = 0; k < p.size(); ++k) {
                        final RoutineParameter routineParameter4 = (RoutineParameter) p.get(k);
                        // The lookup uses the rewritten dataType exactly, including case. A name
                        // that pg_type did not return goes into argTypes as its own text instead
                        // of an oid.
                        final String typeOid = typeOids.get(routineParameter4.dataType);
                        if (k > 0) {
                            argTypes = argTypes + " ";
                        }
                        String argType;
                        if (typeOid == null) {
                            argType = routineParameter4.dataType;
                        }
                        else {
                            argType = typeOid;
                        }
                        // Example: p of "integer" and "bigint" becomes int4 and int8. If pg_type
                        // returns 23 and 20 for them, argTypes is "23 20".
                        argTypes = argTypes + argType;
                    }
                }
                String query = "";
                // The function query has the same three shapes as in loadRoutine, with the
                // computed argTypes in place of specificName.
                if (connectionInfo2.hasProArgNames()) {
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, prosecdef, proisstrict, provolatile, proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' and pp.pronamespace = pn.oid ";
                    query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    query = query + "and proargtypes = '" + escapeLiteral(argTypes) + "' ";
                }
                else if (connectionInfo2.lacksProArgNames()) {
                    query = query + "select pn.nspname, proname, prosrc, lanname, proargtypes, prosecdef, proisstrict, provolatile, '' as proargnames ";
                    query = query + "from pg_catalog.pg_proc pp, pg_catalog.pg_language pl, pg_namespace pn ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' and pp.pronamespace = pn.oid ";
                    query = query + "and pn.nspname = '" + escapeLiteral(schema) + "' ";
                    query = query + "and proargtypes = '" + escapeLiteral(argTypes) + "' ";
                }
                else {
                    query = query + "select '' as proowner, proname, prosrc, lanname, proargtypes, false as prosecdef, false as proisstrict, 'v' as provolatile, '' as proargnames ";
                    query = query + "from pg_proc pp, pg_language pl ";
                    query = query + "where pp.prolang = pl.oid AND proname = '" + escapeLiteral(functionName) + "' ";
                    query = query + "and proargtypes = '" + escapeLiteral(argTypes) + "' ";
                }
                resultSet2 = statement2.executeQuery(query + "order by proname ");
                if (resultSet2 != null) {
                    while (resultSet2.next()) {
                        final String nspName = resultSet2.getString(1);
                        final String proName = resultSet2.getString(2);
                        final String proSrc = resultSet2.getString(3);
                        final String lanName = resultSet2.getString(4);
                        final String proArgTypes = resultSet2.getString(5);
                        final boolean proSecDef = resultSet2.getBoolean(6);
                        final boolean proIsStrict = resultSet2.getBoolean(7);
                        final String proVolatile = resultSet2.getString(8);
                        resultSet2.getString(9);
                        final String escapedBody = CellValue.escapeQuotes(proSrc, false);
                        // The row's own proargtypes fills the fourth argument. prosecdef,
                        // proisstrict and provolatile go into isOptional, isVariadic and kind, as
                        // in loadRoutine.
                        final FunctionInfo routineSignature3 = new FunctionInfo(database, nspName, proName, proArgTypes, lanName, "", escapedBody, "");
                        routineSignature3.isOptional = proSecDef;
                        routineSignature3.isVariadic = proIsStrict;
                        routineSignature3.kind = proVolatile;
                        function = routineSignature3;
                    }
                }
            }
            catch (SQLException ex6) {}
            finally {
                try {
                    if (resultSet2 != null) {
                        resultSet2.close();
                    }
                    if (statement2 != null) {
                        statement2.close();
                    }
                }
                catch (SQLException ex8) {}
            }
        }
        else if (connectionInfo2.isInformix() && connectionInfo2.serverVersion >= 9) {
            String wantedTypes = "";
            // Builds a comma-joined type list with no spaces, writing INT as INTEGER. Example: p
            // of "int" and "varchar(20)" gives "INTEGER,varchar(20)", compared below as
            // "INTEGER,VARCHAR(20)".
            for (int l = 0; l < p.size(); ++l) {
                final RoutineParameter routineParameter5 = (RoutineParameter) p.get(l);
                if (l > 0) {
                    wantedTypes = wantedTypes + ",";
                }
                if (routineParameter5.dataType.equalsIgnoreCase("INT")) {
                    wantedTypes = wantedTypes + "INTEGER";
                }
                else {
                    wantedTypes = wantedTypes + routineParameter5.dataType;
                }
            }
            Statement statement3 = null;
            ResultSet resultSet3 = null;
            try {
                statement3 = connection.createStatement();
                final String anObject6 = "SELECT OWNER, PROCNAME, DATA, SP.PROCID, ifx_param_types(sp.procid) param_types, seqno ";
                final String anObject7 = anObject6 + "from informix.sysprocedures sp, informix.sysprocbody sb ";
                final String anObject8 = anObject7 + "where sp.procid = sb.procid and datakey = 'T' ";
                final String anObject9 = anObject8 + "and UPPER(procname) = '" + escapeLiteral(functionName.toUpperCase()) + "' ";
                final String anObject10 = anObject9 + "and UPPER(owner) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
                // Both sides are upper-cased, so case is ignored, but the list must otherwise
                // match the ifx_param_types output character for character, separators included.
                final String anObject11 = anObject10 + "and UPPER(ifx_param_types(sp.procid)) = '" + escapeLiteral(wantedTypes.toUpperCase()) + "' ";
                final String anObject12 = anObject11 + "and isproc = 'f' ";
                final String anObject13 = anObject12 + "order by sb.seqno ";
                // Here the database is chosen through selectDatabase rather than a DATABASE
                // statement, and this happens before the query runs.
                connectionInfo2.selectDatabase(connection, database);
                resultSet3 = statement3.executeQuery(anObject13);
                if (resultSet3 != null) {
                    String body = "";
                    while (resultSet3.next()) {
                        final String owner = resultSet3.getString(1);
                        final String procName = resultSet3.getString(2);
                        final String data = resultSet3.getString(3);
                        final String paramTypes = resultSet3.getString(5);
                        // the body is split over several sysprocbody rows
                        body = body + data;
                        // As in loadRoutine, a signature is built on every row from the text
                        // gathered so far, so the one kept after the loop carries the whole
                        // trimmed body.
                        final FunctionInfo routineSignature4 = new FunctionInfo(database, owner.trim(), procName.trim(), paramTypes, "", "", body.trim(), "");
                        routineSignature4.displayName = procName + "-" + paramTypes;
                        function = routineSignature4;
                    }
                }
            }
            catch (SQLException ex10) {
                // A failure prints the stack trace, and the method returns whatever function held
                // before the failure.
                ex10.printStackTrace();
            }
            finally {
                try {
                    if (resultSet3 != null) {
                        resultSet3.close();
                    }
                    if (statement3 != null) {
                        statement3.close();
                    }
                }
                catch (SQLException ex12) {}
            }
        }
        // The DB2 path returns earlier when it has zero or one candidates or finds a matching one.
        // Every other outcome returns here.
        return function;
    }
}
