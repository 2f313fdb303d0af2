package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Static helpers that produce SQL text for stored routines: create, create-or-replace, alter,
 * drop, compile, a sample call block and a trace script. Each method reads product flags on
 * ServerProfile, such as isDb2(), isOracle() and mysql, and picks the syntax for that product.
 * Names are rendered through RoutineDef.toSql with the caller's quote strings and fullPath flag.
 */
public final class RoutineSqlBuilder {

    /**
     * Builds a CREATE PROCEDURE statement. The starting text is routine.language. For DB2, when
     * that text is null or empty, a full statement is generated from the routine's catalog codes
     * instead. The result then goes through SqlTextParser.buildStatementParts, and if that yields
     * four parts, the head of the statement is rewritten with the routine's rendered name.
     */
    public static String createProcedureStatement(ServerProfile ci, RoutineDef routine, String quoteStart, String quoteEnd, boolean fullPath) {
        StringBuffer sb = new StringBuffer();

        // routine.language is used as the statement text itself. Any non-empty value skips the DB2
        // generation below and is used as given.
        String sql = routine.language;
        // Within this branch, containsSql, deterministic, nullCall, fenced, parmStyle, programType
        // and dbInfo are all dereferenced with equals, so they must be non-null. For products
        // other than DB2, a null language leaves sql null.
        if (ci.isDb2() && (sql == null || sql.length() == 0)) {
            sql = "CREATE PROCEDURE " + routine.toSql(ci, fullPath, quoteStart, quoteEnd);
            sql += routine.toParameterList(ci);
            sql += "\n";
            // The SPECIFIC clause is qualified with routine.name; the DB2 loaders keep the specific
            // name in routine.comment.
            sql += "\tSPECIFIC " + routine.name + "." + routine.comment + "\n";
            // A null or empty dynamicResultSets omits the DYNAMIC RESULT SETS clause entirely.
            if (routine.dynamicResultSets != null && routine.dynamicResultSets.length() > 0)
                sql += "\tDYNAMIC RESULT SETS " + routine.dynamicResultSets + "\n";
            // containsSql holds a one-letter code (C, M, N or R), and each code maps to its SQL
            // data-access clause. Any other code writes no clause.
            if (routine.containsSql.equals("C"))
                sql += "\tCONTAINS SQL\n";
            else if (routine.containsSql.equals("M"))
                sql += "\tMODIFIES SQL DATA\n";
            else if (routine.containsSql.equals("N"))
                sql += "\tNO SQL\n";
            else if (routine.containsSql.equals("R"))
                sql += "\tREADS SQL DATA\n";
            // Y and N map to DETERMINISTIC and NOT DETERMINISTIC. Any other value writes no
            // clause.
            if (routine.deterministic.equals("Y"))
                sql += "\tDETERMINISTIC\n";
            else if (routine.deterministic.equals("N"))
                sql += "\tNOT DETERMINISTIC\n";
            // Only Y writes a clause; there is no branch for N.
            if (routine.nullCall.equals("Y"))
                sql += "\tCALLED ON NULL INPUT\n";
            // LANGUAGE and EXTERNAL NAME are written unconditionally. The implementation text goes
            // inside single quotes.
            sql += "\tLANGUAGE " + routine.languageName + "\n";
            sql += "\tEXTERNAL NAME '" + routine.implementation + "'\n";
            // Y gives FENCED and N gives NOT FENCED. Any other value writes no clause.
            if (routine.fenced.equals("Y"))
                sql += "\tFENCED\n";
            else if (routine.fenced.equals("N"))
                sql += "\tNOT FENCED\n";
            // parmStyle holds the short catalog code, and each code is expanded to its full
            // clause. For example, DB2GENRL becomes PARAMETER STYLE DB2GENERAL and GNLRNULL
            // becomes PARAMETER STYLE GENERAL WITH NULLS. An unknown code writes nothing.
            if (routine.parmStyle.equals("DB2GENRL"))
                sql += "\tPARAMETER STYLE DB2GENERAL\n";
            else if (routine.parmStyle.equals("DB2SQL"))
                sql += "\tPARAMETER STYLE DB2SQL\n";
            else if (routine.parmStyle.equals("GENERAL"))
                sql += "\tPARAMETER STYLE GENERAL\n";
            else if (routine.parmStyle.equals("GNLRNULL"))
                sql += "\tPARAMETER STYLE GENERAL WITH NULLS\n";
            else if (routine.parmStyle.equals("JAVA"))
                sql += "\tPARAMETER STYLE JAVA\n";
            else if (routine.parmStyle.equals("SQL"))
                sql += "\tPARAMETER STYLE SQL\n";
            // S maps to PROGRAM TYPE SUB and M to PROGRAM TYPE MAIN.
            if (routine.programType.equals("S"))
                sql += "\tPROGRAM TYPE SUB\n";
            else if (routine.programType.equals("M"))
                sql += "\tPROGRAM TYPE MAIN\n";
            // This is the last clause, so unlike the others it ends without a newline.
            if (routine.dbInfo.equals("Y"))
                sql += "\tDBINFO";
            else if (routine.dbInfo.equals("N"))
                sql += "\tNO DBINFO";
        }

        // When sql is null, sb stays empty and the parser below receives an empty string.
        if (sql != null)
            sb.append(sql);


        String[] searchStrings = {"PROCEDURE"};
        int startPos = 0;
        String[] parts = null;
        // The search starts at position 0 for the keyword PROCEDURE.
        parts = SqlTextParser.buildStatementParts(startPos, searchStrings, sb.toString());
        // Only a four-part split triggers the rewrite. The new text is parts[3], then the CREATE
        // PROCEDURE keyword with the rendered name, then parts[2]; parts[0] and parts[1] are not
        // copied. With any other part count, the text is returned exactly as built above.
        if (parts.length == 4) {
            sb.setLength(0);
            sb.append(parts[3]);
            sb.append("CREATE PROCEDURE ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append(parts[2]);
        }
        return sb.toString();
    }

    /**
     * Builds a CREATE OR REPLACE PROCEDURE statement using the same head rewrite as
     * createProcedureStatement. The differences are that the source text comes from
     * routine.returnType and the parser starts at position 2.
     */
    public static String createOrReplaceProcedureStatement(ServerProfile ci, RoutineDef routine, String quoteStart, String quoteEnd, boolean fullPath) {
        StringBuffer sb = new StringBuffer();

        // routine.returnType is taken as the statement text. If it is null, sb stays empty and an
        // empty string goes to the parser.
        String sql = routine.returnType;

        if (sql != null)
            sb.append(sql);

        String[] searchStrings = {"PROCEDURE"};
        int startPos = 2;
        String[] parts = null;
        parts = SqlTextParser.buildStatementParts(startPos, searchStrings, sb.toString());
        // With four parts, the text is rebuilt as parts[3], then CREATE OR REPLACE PROCEDURE with
        // the rendered name, then parts[2]. Otherwise the source text is returned unchanged.
        if (parts.length == 4) {
            sb.setLength(0);
            sb.append(parts[3]);
            sb.append("CREATE OR REPLACE PROCEDURE ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append(parts[2]);
        }
        return sb.toString();
    }

    /**
     * Builds ALTER PROCEDURE text. For Oracle it writes a one-line template with the optional
     * clauses in brackets. For Informix it writes a multi-line syntax template whose choices
     * appear as bracketed and angle-bracketed items. For any other product it starts from
     * routine.modifiedDate. In every case the result then passes through the same head rewrite,
     * with the parser starting at position 1.
     */
    public static String alterProcedureStatement(ServerProfile ci, RoutineDef routine, String lineBreak, String quoteStart, String quoteEnd, boolean fullPath) {
        StringBuffer sb = new StringBuffer();

        if (ci.isOracle()) {
            sb.append("ALTER PROCEDURE " + routine.toSql(ci, fullPath, quoteStart, quoteEnd) + " COMPILE [ DEBUG ] [ REUSE SETTINGS ] ");
        } else if (ci.isInformix()) {
            String sql = "";
            sql += "ALTER PROCEDURE ";
            // Informix renders the name with empty quote strings, so the name is unquoted whatever
            // quoteStart and quoteEnd the caller passed.
            sql += routine.toSql(ci, fullPath, "", "");
            // The argument signature is added only from major version 9. An Informix server with
            // version 8 gets just the name.
            if (ci.majorVersion >= 9) {
                sql += routine.toSignature(ci);
            }
            // lineBreak is supplied by the caller and separates every line of the template.
            sql += lineBreak;
            sql += "WITH ( ADD | MODIFY | DROP )";
            sql += lineBreak;
            sql += "( [NOT] <VARIANT> |";
            sql += lineBreak;
            sql += "  NEGATOR=<NEG_FUNC> |";
            sql += lineBreak;
            sql += "  CLASS=<CLASS_NAME> |";
            sql += lineBreak;
            sql += "  ITERATOR |";
            sql += lineBreak;
            sql += "  PARALLELIZABLE |";
            sql += lineBreak;
            sql += "  MODIFY EXTERNAL NAME = \"<OBJECT_FILE_NAME>\" )";
            sb.append(sql);



        } else {
            // For products other than Oracle and Informix, the text held in routine.modifiedDate
            // is what gets rewritten.
            sb.append(routine.modifiedDate);
        }

        String[] searchStrings = {"PROCEDURE"};
        int startPos = 1;
        String[] parts = null;
        parts = SqlTextParser.buildStatementParts(startPos, searchStrings, sb.toString());
        // A four-part split rebuilds the text as parts[3], then ALTER PROCEDURE with the rendered
        // name, then parts[2]. With any other count, the text built above is returned as is.
        if (parts.length == 4) {
            sb.setLength(0);
            sb.append(parts[3]);
            sb.append("ALTER PROCEDURE ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append(parts[2]);
        }
        return sb.toString();
    }

    /**
     * The signature is appended always for DB2, and for Informix only from major version 9. Other
     * products get the bare name.
     */
    public static String dropProcedureStatement(ServerProfile ci, RoutineDef routine, String quoteStart, String quoteEnd, boolean fullPath) {
        StringBuffer sb = new StringBuffer();

        // The name is rendered by toSql with the caller's fullPath and quote strings.
        sb.append("DROP PROCEDURE ");
        sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
        if (ci.isDb2()) {
            sb.append(routine.toSignature(ci));
        } else if (ci.isInformix()) {
            if (ci.majorVersion >= 9) {
                sb.append(routine.toSignature(ci));
            }
        }

        return sb.toString();
    }

    /**
     * Returns only the signature part of a drop, using the same rule as dropProcedureStatement.
     * For example, DB2 gets toSignature(ci), while Informix 8 and every other product get an empty
     * string.
     */
    public static String dropClause(ServerProfile ci, RoutineDef routine) {
        StringBuffer sb = new StringBuffer();

        if (ci.isDb2()) {
            sb.append(routine.toSignature(ci));
        } else if (ci.isInformix()) {
            if (ci.majorVersion >= 9) {
                sb.append(routine.toSignature(ci));
            }
        }

        return sb.toString();
    }

    /**
     * Only Oracle produces text, of the form ALTER PROCEDURE name COMPILE. Every other product
     * gets an empty string.
     */
    public static String compileProcedureStatement(ServerProfile ci, RoutineDef routine, String quoteStart, String quoteEnd, boolean fullPath) {
        StringBuffer sb = new StringBuffer();

        if (ci.isOracle()) {
            sb.append("ALTER PROCEDURE ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append(" COMPILE");
        }
        return sb.toString();
    }

    /**
     * Builds a script that calls the routine with sample values, in the dialect of the current
     * product. Oracle gets an anonymous PL/SQL block that declares, calls and prints through
     * DBMS_OUTPUT. SQL Server, Sybase and InterBase get declare/execute/print scripts. DB2
     * functions become a SELECT, and the other products get a single statement with ? markers.
     * values maps an argument name to user-entered text; it is read only by the DB2 and
     * Sybase/InterBase branches.
     */
    public static String buildCallBlock(ServerProfile ci, RoutineDef routine, String quoteStart, String quoteEnd, boolean fullPath, HashMap values) {
        StringBuffer sb = new StringBuffer();

        if (ci.isOracle()) {
            // hasRefCursor records whether the return value or any argument is a REFCURSOR, so
            // that the cursor type is declared once before all variables.
            boolean hasRefCursor = false;
            if (routine.returnArgument != null && routine.returnArgument.dataType.equals("REFCURSOR"))
                hasRefCursor = true;
            if (routine.arguments.size() > 0) {
                for (int i = 0; i < routine.arguments.size(); i++) {
                    RoutineParameter arg = routine.arguments.get(i);
                    if (arg.dataType.equals("REFCURSOR"))
                        hasRefCursor = true;
                }
            }

            // DECLARE is written only when there is something to declare. A routine with neither a
            // return value nor arguments starts directly at BEGIN.
            if (routine.returnArgument != null || routine.arguments.size() > 0) {
                sb.append("DECLARE");
                sb.append('\n');
            }

            if (hasRefCursor) {
                sb.append('\t');
                // This declares a local type named REFCURSOR, so variables declared with data type
                // REFCURSOR below resolve to it.
                sb.append("TYPE REFCURSOR IS REF CURSOR;");
                sb.append('\n');
            }

            if (routine.returnArgument != null) {
                sb.append('\t');
                // The return value gets its own variable, named after the return argument, which
                // the call result is assigned to.
                sb.append(routine.returnArgument.name + " " + routine.returnArgument.dataType);
                // need a size here
                if (routine.returnArgument.dataType.equals("CHAR") || routine.returnArgument.dataType.equals("VARCHAR2")
                        || routine.returnArgument.dataType.equals("NCHAR") || routine.returnArgument.dataType.equals("NVARCHAR2")
                        || routine.returnArgument.dataType.equals("RAW"))
                    sb.append("(25)");
                // REFCURSOR variables get no initial value and are declared only.
                if (!routine.returnArgument.dataType.equals("REFCURSOR")) {
                    // When columnTypeFor finds no mapping and returns null, no initializer is
                    // written and the declaration ends with just the semicolon.
                    ColumnType col2 = ColumnInfo.columnTypeFor(ci, routine.returnArgument.dataType, null);
                    if (col2 != null) {
                        // The default sample literal comes from the Java type. LOBs, DATE, RAW and
                        // BFILE then override it with a form Oracle accepts.
                        String lit = ColumnType.getSampleLiteral(col2.javaType);
                        if (routine.returnArgument.dataType.equals("BLOB") || routine.returnArgument.dataType.equals("CLOB") || routine.returnArgument.dataType.equals("NCLOB"))
                            lit = "NULL";
                        else if (routine.returnArgument.dataType.equals("DATE")) {
                            if (ci.isOracle()) {
                                // The Java pattern yyyy-MM-dd HH:mm:ss and the Oracle mask
                                // YYYY-MM-DD HH24:MI:SS describe the same layout, so TO_DATE
                                // parses the current time back exactly as it was formatted.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                lit = "TO_DATE('" + sdf.format(new Date(System.currentTimeMillis()));
                                lit += "','YYYY-MM-DD HH24:MI:SS')";
                            }
                        } else if (routine.returnArgument.dataType.equals("RAW") || routine.returnArgument.dataType.equals("LONG RAW")) {
                            lit = "'303030'";
                        } else if (routine.returnArgument.dataType.equals("BFILE")) {
                            lit = "BFILENAME('ORA_DIRECTORY_NAME', 'filename.extenstion')";
                        }

                        // NCHAR and NVARCHAR2 get an N prefix on the literal, which makes it a
                        // national-character literal.
                        if (routine.returnArgument.dataType.equals("NCHAR") || routine.returnArgument.dataType.equals("NVARCHAR2"))
                            sb.append(" := N" + lit);
                        else
                            sb.append(" := " + lit);
                    }
                }
                sb.append(';');
                sb.append('\n');
            }

            // Every argument is declared, including hidden ones, even though hidden arguments are
            // left out of the call below. Each declaration follows the same size and literal rules
            // as the return variable.
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                sb.append('\t');
                sb.append(arg.name + " " + arg.dataType);
                // need a size here
                if (arg.dataType.equals("CHAR") || arg.dataType.equals("VARCHAR2")
                        || arg.dataType.equals("NCHAR") || arg.dataType.equals("NVARCHAR2")
                        || arg.dataType.equals("RAW"))
                    sb.append("(25)");
                if (!arg.dataType.equals("REFCURSOR")) {
                    ColumnType col2 = ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                    if (col2 != null) {
                        String lit = ColumnType.getSampleLiteral(col2.javaType);
                        if (arg.dataType.equals("BLOB") || arg.dataType.equals("CLOB") || arg.dataType.equals("NCLOB"))
                            lit = "NULL";
                        else if (arg.dataType.equals("DATE")) {
                            if (ci.isOracle()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                lit = "TO_DATE('" + sdf.format(new Date(System.currentTimeMillis()));
                                lit += "','YYYY-MM-DD HH24:MI:SS')";
                            }
                        } else if (arg.dataType.equals("RAW") || arg.dataType.equals("LONG RAW")) {
                            lit = "'303030'";
                        } else if (arg.dataType.equals("BFILE")) {
                            lit = "BFILENAME('ORA_DIRECTORY_NAME', 'filename.extenstion')";
                        }

                        if (arg.dataType.equals("NCHAR") || arg.dataType.equals("NVARCHAR2"))
                            sb.append(" := N" + lit);
                        else
                            sb.append(" := " + lit);
                    }
                }
                sb.append(';');
                sb.append('\n');
            }
            sb.append("BEGIN");
            sb.append('\n');
            sb.append('\t');
            // When there is a return value, the call is written as an assignment, such as R :=
            // pkg.f(A, B).
            if (routine.returnArgument != null)
                sb.append(routine.returnArgument.name + " := ");

            // With fullPath, routine.name is written as the first qualifier, then packageName if
            // set, then specificName as the called name. For example, name S, package P,
            // specificName F and double-quote quoting give "S"."P"."F"(.
            if (fullPath) {
                sb.append(quoteStart);
                sb.append(routine.name);
                sb.append(quoteEnd);
                sb.append(".");
            }
            if (routine.packageName != null) {
                sb.append(quoteStart);
                sb.append(routine.packageName);
                sb.append(quoteEnd);
                sb.append(".");
            }
            sb.append(quoteStart);
            sb.append(routine.specificName);
            sb.append(quoteEnd);
            sb.append("(");
            // wroteArg places a comma only between written arguments. Hidden arguments are skipped
            // without leaving an empty slot, so arguments A, hidden H and B give (A, B).
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        sb.append(", ");
                    sb.append(arg.name);
                    wroteArg = true;
                }
            }
            sb.append(");");

            // A REFCURSOR return is not printed, and this check ignores case.
            if (routine.returnArgument != null && !routine.returnArgument.dataType.equalsIgnoreCase("REFCURSOR")) {
                ColumnType col2 = ColumnInfo.columnTypeFor(ci, routine.returnArgument.dataType, null);
                sb.append('\n');
                sb.append('\t');
                sb.append("DBMS_OUTPUT.PUT('" + routine.returnArgument.name + ": ');");
                sb.append('\n');
                sb.append('\t');
                // For listed types, the PUT_LINE line gets a leading --, so it stays in the script
                // as an SQL comment but does not run. Without Unicode, only BLOB and BFILE are
                // commented out. With Unicode, NCHAR, NVARCHAR2, CLOB and NCLOB are commented out
                // as well.
                if (ci.isOracle()) {
                    if (!ci.isUnicode()) {
                        if (routine.returnArgument.dataType.equals("BLOB") || routine.returnArgument.dataType.equals("BFILE"))
                            sb.append("--");
                    } else {
                        if (routine.returnArgument.dataType.equals("NCHAR") || routine.returnArgument.dataType.equals("NVARCHAR2")
                                || routine.returnArgument.dataType.equals("BLOB") || routine.returnArgument.dataType.equals("CLOB") || routine.returnArgument.dataType.equals("NCLOB")
                                || routine.returnArgument.dataType.equals("BFILE"))
                            sb.append("--");
                    }
                }
                sb.append("DBMS_OUTPUT.PUT_LINE(" + routine.returnArgument.name + ");");
            }

            // Every non-REFCURSOR argument is printed after the call, including hidden and
            // input-only ones, using the same rule for commenting out lines.
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                ColumnType col2 = ColumnInfo.columnTypeFor(ci, arg.dataType, null);

                if (!arg.dataType.equals("REFCURSOR")) {
                    sb.append('\n');
                    sb.append('\t');
                    sb.append("DBMS_OUTPUT.PUT('" + arg.name + ": ');");
                    sb.append('\n');
                    sb.append('\t');
                    if (ci.isOracle()) {
                        if (!ci.isUnicode()) {
                            if (arg.dataType.equals("BLOB") || arg.dataType.equals("BFILE"))
                                sb.append("--");
                        } else {
                            if (arg.dataType.equals("NCHAR") || arg.dataType.equals("NVARCHAR2")
                                    || arg.dataType.equals("BLOB") || arg.dataType.equals("CLOB") || arg.dataType.equals("NCLOB")
                                    || arg.dataType.equals("BFILE"))
                                sb.append("--");
                        }
                    }
                    sb.append("DBMS_OUTPUT.PUT_LINE(" + arg.name + ");");
                }

            }

            sb.append('\n');
            sb.append("END;");
        } else if (ci.isInformix()) {
            // Informix uses EXECUTE FUNCTION when there is a return value and EXECUTE PROCEDURE
            // otherwise. Each non-hidden argument becomes a ? marker.
            if (routine.returnArgument != null) {
                sb.append("EXECUTE FUNCTION ");
            } else {
                sb.append("EXECUTE PROCEDURE ");
            }
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        sb.append(", ");
                    sb.append("?");
                    wroteArg = true;
                }
            }
            sb.append(")");

        } else if (ci.isDb2()) {
            // Only DB2 routines with a return value produce text here; a DB2 routine without one
            // yields an empty string. A TABLE return is wrapped as SELECT * FROM TABLE(f(...)) AS
            // FUNCTABLE, and a scalar return as SELECT f(...) FROM SYSIBM.SYSDUMMY1.
            if (routine.returnArgument != null) {
                if (routine.returnArgument.dataType.equalsIgnoreCase("TABLE"))
                    sb.append("SELECT * FROM TABLE(");
                else
                    sb.append("SELECT ");
                sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
                sb.append("(");
                boolean wroteArg = false;
                for (int i = 0; i < routine.arguments.size(); i++) {
                    RoutineParameter arg = routine.arguments.get(i);
                    // Without a values map, every argument is a ? marker. With a map, a missing
                    // entry or the text (null) becomes NULL, and the other values are quoted or
                    // cast by type. For example, CHAR A becomes CAST('A' AS CHAR(254)), and
                    // SMALLINT 5 becomes CAST(5 AS SMALLINT). Types not listed, such as INTEGER,
                    // are inserted as typed.
                    String argValue = "?";
                    if (values != null) {
                        argValue = (String) values.get(arg.name);
                        if (argValue == null || argValue.equals("(null)"))
                            argValue = "NULL";
                        else if (arg.dataType.equals("VARCHAR"))
                            argValue = "'" + argValue + "'";
                        else if (arg.dataType.equals("CHAR"))
                            argValue = "CAST('" + argValue + "' AS CHAR(254))";
                        else if (arg.dataType.equals("CHARACTER"))
                            argValue = "CAST('" + argValue + "' AS CHARACTER(254))";
                        else if (arg.dataType.equals("DATE"))
                            argValue = "DATE('" + argValue + "')";
                        else if (arg.dataType.equals("TIME"))
                            argValue = "TIME('" + argValue + "')";
                        else if (arg.dataType.equals("TIMESTAMP"))
                            argValue = "TIMESTAMP('" + argValue + "')";
                        else if (arg.dataType.equals("CLOB") || arg.dataType.equals("BLOB") || arg.dataType.equals("LONG VARCHAR"))
                            argValue = "'" + argValue + "'";
                        else if (arg.dataType.equals("SMALLINT"))
                            argValue = "CAST(" + argValue + " AS SMALLINT)";
                    }

                    // The value is converted for hidden arguments too, but only non-hidden ones
                    // are written into the call.
                    if (!arg.isHidden) {
                        if (wroteArg)
                            sb.append(", ");
                        sb.append(argValue);
                        wroteArg = true;
                    }
                }
                sb.append(")");
                // This closes the TABLE( wrapper opened above, so the parentheses match.
                if (routine.returnArgument.dataType.equalsIgnoreCase("TABLE"))
                    sb.append(") AS FUNCTABLE");
                else
                    sb.append(" FROM SYSIBM.SYSDUMMY1");
            }
        } else if (ci.mysql) {
            // MySQL SELECTs a function and CALLs a procedure.
            sb.append(routine instanceof FunctionInfo ? "SELECT " : "CALL ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        sb.append(", ");
                    sb.append("?");
                    wroteArg = true;
                }
            }
            sb.append(")");
        } else if (ci.isSqlServer()) {
            // SQL Server's return status goes into @RETURN_VALUE int, which is first set to the
            // sample literal of the int type when a mapping exists.
            sb.append("declare @RETURN_VALUE int");
            sb.append('\n');
            ColumnType col2 = ColumnInfo.columnTypeFor(ci, "int", null);
            if (col2 != null) {
                String lit = ColumnType.getSampleLiteral(col2.javaType);
                sb.append("select @RETURN_VALUE = " + lit);
                sb.append('\n');
            }
            // Argument names are used as stored. Unlike the Sybase branch, no @ is added here, and
            // every argument is declared and set, including hidden ones.
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                sb.append("declare " + arg.name + " " + arg.dataType);
                sb.append('\n');
                col2 = ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                if (col2 != null) {
                    String lit = ColumnType.getSampleLiteral(col2.javaType);
                    // For bit arguments, the sample literal is replaced with 1.
                    if (arg.dataType.equalsIgnoreCase("bit"))
                        lit = "1";
                    sb.append("select " + arg.name + " = " + lit);
                    sb.append('\n');
                }

            }
            // The procedure call takes the form EXECUTE @RETURN_VALUE = name @a, @b output. The
            // arguments are separated by spaces and commas, without parentheses, and OUT arguments
            // carry the output keyword.
            sb.append("EXECUTE ");
            sb.append("@RETURN_VALUE = ");
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            sb.append(" ");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        sb.append(", ");
                    sb.append(arg.name);
                    if (arg.isOut)
                        sb.append(" output");
                    wroteArg = true;
                }
            }
            sb.append(" ");

            ColumnInfo.columnTypeFor(ci, "int", null);
            sb.append('\n');
            // Each value is printed through a varchar(255) label variable. Converting the value to
            // varchar(235) leaves 20 characters for the prefix; '@RETURN_VALUE: ' takes 15 of
            // them.
            sb.append("declare @RETURN_VALUE_label varchar(255)");
            sb.append('\n');
            sb.append("select @RETURN_VALUE_label = '@RETURN_VALUE: ' + convert(varchar(235),@RETURN_VALUE)");
            sb.append('\n');
            sb.append("print @RETURN_VALUE_label");

            // Every argument is printed the same way, including hidden and input-only ones, each
            // through its own name_label variable.
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                sb.append('\n');
                sb.append("declare " + arg.name + "_label varchar(255)");
                sb.append('\n');
                sb.append("select " + arg.name + "_label = '" + arg.name + ": ' + convert(varchar(235)," + arg.name + ")");
                sb.append('\n');
                sb.append("print " + arg.name + "_label");
            }

        } else if (ci.isSybase() || ci.interbase) {
            // The return value is handled only when it is not a table. text, ntext and image
            // returns are never declared, following the Sybase notes below.
            if (routine.returnArgument != null && !routine.returnArgument.dataType.equalsIgnoreCase("table")) {
                if (!routine.returnArgument.dataType.equalsIgnoreCase("text") && !routine.returnArgument.dataType.equalsIgnoreCase("ntext") && !routine.returnArgument.dataType.equalsIgnoreCase("image")) {
                    // toVariableName adds the @ prefix when the name lacks it, so a return named r
                    // is declared as @r.
                    sb.append("declare " + toVariableName(routine.returnArgument.name) + " " + routine.returnArgument.dataType);
                    sb.append('\n');
                }
                ColumnType col2 = ColumnInfo.columnTypeFor(ci, routine.returnArgument.dataType, null);
                if (col2 != null) {
                    String lit = ColumnType.getSampleLiteral(col2.javaType);
                    // The listed types are never set, so they keep the null value they are
                    // declared with.
                    if (!(routine.returnArgument.dataType.equalsIgnoreCase("uniqueidentifier")
                            || routine.returnArgument.dataType.equalsIgnoreCase("varbinary")
                            || routine.returnArgument.dataType.equalsIgnoreCase("sql_variant")
                            || routine.returnArgument.dataType.equalsIgnoreCase("binary")
                            || routine.returnArgument.dataType.equalsIgnoreCase("text")
                            || routine.returnArgument.dataType.equalsIgnoreCase("ntext")
                            || routine.returnArgument.dataType.equalsIgnoreCase("image")
                            || routine.returnArgument.dataType.equalsIgnoreCase("bit"))) {
                        sb.append("set " + toVariableName(routine.returnArgument.name) + " = " + lit);
                        sb.append('\n');
                    }
                }
            }
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                //Notes for Sybase:
                // when a variable is declared, it is automatically set to null, don't 
                // need to initialize it.	
                //Text data types cannot be declared in sybase, but they can be passed
                if (!(arg.dataType.equalsIgnoreCase("text") || arg.dataType.equalsIgnoreCase("ntext") || arg.dataType.equalsIgnoreCase("image"))) {
                    // The declared type gets a suffix built by buildTypeSuffix from the argument's
                    // precision, scale and length.
                    String prec = ColumnInfo.buildTypeSuffix(ci, arg.dataType, arg.precision, arg.scale, arg.length, "", "");
                    sb.append("declare " + toVariableName(arg.name) + " " + arg.dataType + prec);
                    sb.append('\n');
                }
                ColumnType col2 = ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                if (col2 != null) {

                    String lit = ColumnType.getSampleLiteral(col2.javaType);

                    // With a values map, the entered text replaces the sample literal, wrapped in
                    // single quotes. A missing entry, or the text (null), leaves lit null. String
                    // concatenation then writes set @a = null.
                    if (values != null) {
                        lit = (String) values.get(arg.name);
                        if (lit != null) {
                            if (lit.equals("(null)"))
                                lit = null;
                            else
                                lit = "'" + lit + "'";
                        }

                    }

                    //Notes for Sybase: 
                    // The following data types cannot be assigned values, only null values
                    // (at least not in the traditional sense of how the set statement works)
                    // so we will start off with null value for them.	
                    //Text data types cannot be declared in sybase, but they can be passed
                    if (!(arg.dataType.equalsIgnoreCase("uniqueidentifier")
                            || arg.dataType.equalsIgnoreCase("varbinary")
                            || arg.dataType.equalsIgnoreCase("sql_variant")
                            || arg.dataType.equalsIgnoreCase("binary")
                            || arg.dataType.equalsIgnoreCase("text")
                            || arg.dataType.equalsIgnoreCase("ntext")
                            || arg.dataType.equalsIgnoreCase("image")
                            || arg.dataType.equalsIgnoreCase("bit"))) {
                        sb.append("set " + toVariableName(arg.name) + " = " + lit);
                        sb.append('\n');
                    }
                }

            }
            // A table-returning routine is selected from as SELECT * FROM f(@a, @b). Anything else
            // is run as EXECUTE [@r = ] name @a, @b, with a space instead of parentheses.
            if (routine.returnArgument != null && routine.returnArgument.dataType.equalsIgnoreCase("table")) {
                sb.append("SELECT * FROM ");
            } else {
                sb.append("EXECUTE ");
                if (routine.returnArgument != null)
                    sb.append(toVariableName(routine.returnArgument.name) + " = ");
            }
            sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            if (routine.returnArgument != null && routine.returnArgument.dataType.equalsIgnoreCase("table"))
                sb.append("(");
            else
                sb.append(" ");

            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                // text, ntext and image arguments were never declared, so the literal null is
                // passed in their place. It still carries output when the argument is OUT.
                if (!(arg.dataType.equalsIgnoreCase("text") || arg.dataType.equalsIgnoreCase("ntext") || arg.dataType.equalsIgnoreCase("image"))) {
                    if (!arg.isHidden) {
                        if (wroteArg)
                            sb.append(", ");
                        sb.append(toVariableName(arg.name));
                        if (arg.isOut)
                            sb.append(" output");
                        wroteArg = true;
                    }
                } else {
                    if (!arg.isHidden) {
                        if (wroteArg)
                            sb.append(", ");
                        sb.append("null");
                        if (arg.isOut)
                            sb.append(" output");
                        wroteArg = true;
                    }
                }
            }
            if (routine.returnArgument != null && routine.returnArgument.dataType.equalsIgnoreCase("table"))
                sb.append(")");
            else
                sb.append(" ");

            // The printing runs only when there is no table return. The return value is printed
            // first, then each argument.
            if (routine.returnArgument == null || (routine.returnArgument != null && !routine.returnArgument.dataType.equalsIgnoreCase("table"))) {
                if (routine.returnArgument != null && !routine.returnArgument.dataType.equalsIgnoreCase("table")) {
                    ColumnType col2 = ColumnInfo.columnTypeFor(ci, routine.returnArgument.dataType, null);
                    //Notes for Sybase:
                    //Text data type can not be printed.	
                    if (!(routine.returnArgument.dataType.equalsIgnoreCase("text") || routine.returnArgument.dataType.equalsIgnoreCase("ntext") || routine.returnArgument.dataType.equalsIgnoreCase("image"))) {
                        sb.append('\n');
                        // Printing a value of one of the listed types is commented out with --, so
                        // the line stays in the script but does not run.
                        if (routine.returnArgument.dataType.equalsIgnoreCase("bit")
                                || routine.returnArgument.dataType.equalsIgnoreCase("uniqueidentifier")
                                || routine.returnArgument.dataType.equalsIgnoreCase("varbinary")
                                || routine.returnArgument.dataType.equalsIgnoreCase("sql_variant")
                                || routine.returnArgument.dataType.equalsIgnoreCase("binary")) {
                            sb.append("--");
                        }
                        sb.append("print '" + toVariableName(routine.returnArgument.name) + ": ' + ");
                        // A return whose sqlType code is 3 or 4 is wrapped in str() before being
                        // concatenated into the print.
                        if (col2 != null && (col2.sqlType == 3 || col2.sqlType == 4)) {
                            sb.append("str(" + toVariableName(routine.returnArgument.name) + ")");
                        } else {
                            sb.append(toVariableName(routine.returnArgument.name));
                        }
                    }
                }
                for (int i = 0; i < routine.arguments.size(); i++) {
                    RoutineParameter arg = routine.arguments.get(i);
                    ColumnType col2 = ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                    //Notes for Sybase:
                    //Text data type can not be printed.		  	
                    if (!(arg.dataType.equalsIgnoreCase("text") || arg.dataType.equalsIgnoreCase("ntext") || arg.dataType.equalsIgnoreCase("image"))) {
                        sb.append('\n');
                        if (arg.dataType.equalsIgnoreCase("bit")
                                || arg.dataType.equalsIgnoreCase("uniqueidentifier")
                                || arg.dataType.equalsIgnoreCase("varbinary")
                                || arg.dataType.equalsIgnoreCase("sql_variant")
                                || arg.dataType.equalsIgnoreCase("binary")) {
                            sb.append("--");
                        }
                        sb.append("print '" + toVariableName(arg.name) + ": ' + ");
                        if (col2 != null && (col2.sqlType == 3 || col2.sqlType == 4)) {
                            sb.append("str(" + toVariableName(arg.name) + ")");
                        } else if (col2 != null && (col2.sqlType == 0 || col2.sqlType == 1 || col2.sqlType == 2)) {
                            sb.append("convert(varchar(30)," + toVariableName(arg.name) + ")");
                        } else {
                            sb.append(toVariableName(arg.name));
                        }
                    }
                }
            }
        } else {
            // With callSyntax, a routine with a return value is SELECTed and any other routine,
            // or a PostgreSQL procedure (kind "p"), is CALLed.
            if (ci.callSyntax) {
                if (routine.returnArgument != null && !"p".equals(routine.kind))
                    sb.append("SELECT ");
                else
                    sb.append("CALL ");
                sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
                sb.append("(");
                boolean wroteArg = false;
                for (int i = 0; i < routine.arguments.size(); i++) {
                    if (routine.arguments.get(i).isHidden)
                        continue;
                    if (wroteArg)
                        sb.append(", ");
                    sb.append("?");
                    wroteArg = true;
                }
                sb.append(")");
            } else {
                // Without callSyntax, a routine is written as EXECUTE, plus ? = when it has a
                // return value, then the name and a ? for each non-hidden argument.
                sb.append("EXECUTE ");
                if (routine.returnArgument != null)
                    sb.append("? = ");
                sb.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
                sb.append("(");
                boolean wroteArg = false;
                for (int i = 0; i < routine.arguments.size(); i++) {
                    RoutineParameter arg = routine.arguments.get(i);
                    if (!arg.isHidden) {
                        if (wroteArg)
                            sb.append(", ");
                        sb.append("?");
                        wroteArg = true;
                    }
                }
                sb.append(")");
            }
        }
        return sb.toString();
    }


    /**
     * Builds a script of dot-commands (.variable, .println, .executeCallableQuery), followed by
     * the call text with ? markers. The script declares a variable for each argument and echoes
     * the call before and after running it. SQL Server, InterBase and Sybase routines returning a
     * table get the buildCallBlock script instead.
     */
    public static String buildTraceScript(ServerProfile ci, RoutineDef routine, String lineBreak, String quoteStart, String quoteEnd, boolean fullPath, HashMap values) {
        if ((ci.isSqlServer() || ci.interbase))
            return buildCallBlock(ci, routine, quoteStart, quoteEnd, fullPath, values);
        else if (ci.isSybase() && (routine.returnArgument != null && routine.returnArgument.dataType.equalsIgnoreCase("table"))) {
            return buildCallBlock(ci, routine, quoteStart, quoteEnd, fullPath, values);
        }
        // A PostgreSQL procedure (kind "p") has no result, and its call is written without the
        // escape braces, which the driver runs as a SELECT.
        boolean procedure = ci.isPostgres() && "p".equals(routine.kind);
        if (procedure) {
            // The return argument is cleared on routine.copy() rather than on the passed object.
            // With it gone, no .variable, no out spec and no ? = is written for a PostgreSQL
            // procedure.
            routine = routine.copy();
            routine.returnArgument = null;
        }

        StringBuffer paramSpecs = new StringBuffer();
        StringBuffer buf = new StringBuffer();

        // paramSpecs is wrapped in single quotes, opened here and closed after the loop, so the
        // whole spec list is one quoted argument.
        paramSpecs.append("'");

        if (!ci.isSybase() || routine.returnArgument == null || !routine.returnArgument.dataType.equalsIgnoreCase("table")) {
            if (!ci.isInformix() && routine.returnArgument != null) {
                // Each variable is written as .variable name, type and an optional sample value. A
                // type containing a space is quoted, so LONG RAW is written as 'LONG RAW'.
                buf.append(".variable " + routine.returnArgument.name + ", ");
                if (routine.returnArgument.dataType.indexOf(' ') == -1)
                    buf.append(routine.returnArgument.dataType);
                else
                    buf.append("'" + routine.returnArgument.dataType + "'");
                ColumnType col = ColumnInfo.columnTypeFor(ci, routine.returnArgument.dataType, null);
                if (col != null) {
                    // Here the sample literal is chosen by precisionType, not by javaType as in
                    // buildCallBlock. A null literal writes no value part.
                    String lit = ColumnType.getSampleLiteral(col.precisionType);
                    if (lit != null)
                        buf.append(", " + lit);
                }
                buf.append('\n');
                // The return spec always comes first, as name<type,out>.
                paramSpecs.append(routine.returnArgument.name + "<" + routine.returnArgument.dataType + ",out>");
            }
            // A .variable line is written for every argument, hidden or not, but hidden arguments
            // get no spec entry.
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                buf.append(".variable " + arg.name + ", ");
                if (arg.dataType.indexOf(' ') == -1)
                    buf.append(arg.dataType);
                else
                    buf.append("'" + arg.dataType + "'");
                ColumnType col = ColumnInfo.columnTypeFor(ci, arg.dataType, null);
                if (col != null) {
                    String lit = ColumnType.getSampleLiteral(col.precisionType);
                    // The values map overrides the sample literal with the quoted user text. A
                    // missing entry or (null) leaves the variable with no initial value.
                    if (values != null) {
                        lit = (String) values.get(arg.name);
                        if (lit != null) {
                            if (lit.equals("(null)"))
                                lit = null;
                            else
                                lit = "'" + lit + "'";
                        }
                    }

                    if (lit != null)
                        buf.append(", " + lit);
                }
                buf.append('\n');
                if (!arg.isHidden) {
                    // paramSpecs starts as a single quote, so a length of 1 means nothing has been
                    // added yet. The comma goes only between entries, for example
                    // 'r<INT,out>,a<INT,in>'.
                    if (paramSpecs.length() > 1)
                        paramSpecs.append(",");
                    // The direction comes from isIn and isOut. Both give inout, only one gives in
                    // or out, and neither writes no spec entry.
                    if (arg.isIn && arg.isOut) {
                        paramSpecs.append(arg.name + "<" + arg.dataType + ",inout>");
                    } else if (arg.isIn) {
                        paramSpecs.append(arg.name + "<" + arg.dataType + ",in>");
                    } else if (arg.isOut) {
                        paramSpecs.append(arg.name + "<" + arg.dataType + ",out>");
                    }

                }
            }
        }
        paramSpecs.append("'");

        buf.append(".println ' Execute:'");
        buf.append('\n');
        // This writes the echo line before execution. For a routine f with arguments a and b, it
        // reads .println '      f( [a:=', a, '], [b:=', b, '] )', which interleaves quoted text
        // with the variable values. With no arguments it reads '      f()'.
        buf.append(".println '      ");
        if (!ci.isInformix() && routine.returnArgument != null)
            buf.append("[RESULT] = ");
        buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
        buf.append("(");
        for (int i = 0; i < routine.arguments.size(); i++) {
            RoutineParameter arg = routine.arguments.get(i);
            if (i > 0)
                buf.append(", '],");
            buf.append(" [" + arg.name + ":=', " + arg.name);
        }
        if (routine.arguments.size() == 0)
            buf.append(")'");
        else
            buf.append(", '] )'");
        buf.append('\n');
        buf.append(".println ''");
        buf.append('\n');
        // The spec list in paramSpecs holds the return value first, then each non-hidden argument
        // in order. It must line up one to one with the ? markers in the call text written below.
        // Informix gets neither a return entry here nor a "? =" slot in its call, so the two still
        // match.
        buf.append(".executeCallableQuery " + paramSpecs.toString() + ", ");
        buf.append('\n');

        // The Oracle call is an anonymous block of the form BEGIN ? :=
        // [name.][package.]specificName(?, ?); END;. Qualifiers are chosen as in buildCallBlock.
        if (ci.isOracle()) {
            buf.append("BEGIN");
            buf.append('\n');
            buf.append('\t');
            if (routine.returnArgument != null)
                buf.append("? := ");

            if (fullPath) {
                buf.append(quoteStart);
                buf.append(routine.name);
                buf.append(quoteEnd);
                buf.append(".");
            }
            if (routine.packageName != null) {
                buf.append(quoteStart);
                buf.append(routine.packageName);
                buf.append(quoteEnd);
                buf.append(".");
            }
            buf.append(quoteStart);
            buf.append(routine.specificName);
            buf.append(quoteEnd);
            buf.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(");");
            buf.append('\n');
            buf.append("END;");
            buf.append('\n');
        } else if (ci.interbase) {
            // The InterBase form is EXECUTE ? = name ?, ?, with the markers after a space and
            // without parentheses.
            buf.append('\t');
            buf.append("EXECUTE ");
            if (routine.returnArgument != null)
                buf.append("? = ");
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append(" ");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(" ");
            buf.append('\n');
        } else if (ci.isInformix()) {
            // Informix chooses FUNCTION or PROCEDURE by the return value and never writes a ? =
            // slot, which matches its missing return spec.
            buf.append('\t');
            if (routine.returnArgument != null) {
                buf.append("EXECUTE FUNCTION ");
            } else {
                buf.append("EXECUTE PROCEDURE ");
            }
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(")");
            buf.append('\n');
        } else if (ci.isDb2()) {
            // The DB2 call puts the return marker before CALL, giving ? = CALL name(?, ?).
            buf.append('\t');
            if (routine.returnArgument != null)
                buf.append("? = ");
            buf.append("CALL ");
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(")");
            buf.append('\n');
        } else if (ci.mysql || ci.isPostgres()) {
            // MySQL and PostgreSQL use the JDBC escape form { ? = CALL f(?) }, a PostgreSQL procedure CALL p(?).
            buf.append('\t');
            // procedure is true only for a PostgreSQL procedure. For that case the braces are
            // dropped, and the return argument was cleared above, so no ? = is written either.
            buf.append(procedure ? "" : "{");
            if (routine.returnArgument != null)
                buf.append(" ? = ");
            buf.append("CALL ");
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(")");
            buf.append(procedure ? "" : " }");
            buf.append('\n');
        } else {
            // For other products, the call is EXECUTE, plus ? = when there is a return value, then
            // name(?, ?).
            buf.append('\t');
            buf.append("EXECUTE ");
            if (routine.returnArgument != null)
                buf.append("? = ");
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append("(");
            boolean wroteArg = false;
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (!arg.isHidden) {
                    if (wroteArg)
                        buf.append(", ");
                    buf.append("?");
                    wroteArg = true;
                }
            }
            buf.append(")");
            buf.append('\n');
        }

        // The closing echo mirrors the first one, but shows the return value as [', r, '] = in
        // front of the call. It is skipped for Sybase routines returning a table.
        if (!ci.isSybase() || routine.returnArgument == null || !routine.returnArgument.dataType.equalsIgnoreCase("table")) {
            buf.append(".println ' Results:'");
            buf.append('\n');
            buf.append(".println '      ");
            if (!ci.isInformix() && routine.returnArgument != null)
                buf.append("[', " + routine.returnArgument.name + ", '] = ");
            buf.append(routine.toSql(ci, fullPath, quoteStart, quoteEnd));
            buf.append("(");
            for (int i = 0; i < routine.arguments.size(); i++) {
                RoutineParameter arg = routine.arguments.get(i);
                if (i > 0)
                    buf.append(", '],");
                buf.append(" [" + arg.name + ":=', " + arg.name);
            }
            if (routine.arguments.size() == 0)
                buf.append(")'");
            else
                buf.append(", '] )'");
            buf.append('\n');
            buf.append(".println ''");
        }

        return buf.toString();
    }

    private static String toVariableName(String aName) {
        if (aName == null)
            return "@NULL";
        else if (aName.startsWith("@"))
            return aName;
        else
            return "@" + aName;
    }

}
