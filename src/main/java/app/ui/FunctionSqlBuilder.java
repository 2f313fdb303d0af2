/*
 * Turns a FunctionInfo read from a server's catalog into editable DDL text for the server
 * described by a ServerProfile. The create, create-or-replace and alter builders work in two
 * stages. First they produce full statement text: PostgreSQL text is generated from catalog
 * fields, DB2 text comes from catalog attributes when no source is stored, and other servers use
 * the stored text. Then they pass that text to SqlTextParser.buildStatementParts and, when it
 * returns four parts, rebuild the statement header around routSig.toSql, so the name is written
 * the way the caller's schema and signature arguments ask. The drop, suffix and compile builders
 * assemble short statements directly, and the two script methods delegate to RoutineSqlBuilder.
 * Every method is static and keeps no state between calls.
 */
package app.ui;

import java.util.HashMap;

/**
 * Builds CREATE, ALTER, DROP and related statements for functions.
 */
public final class FunctionSqlBuilder
{
    /**
     * Returns a CREATE statement for the routine, or an empty string when there is no text to
     * build from. The choice between FUNCTION and PROCEDURE rests only on whether resultText is
     * null.
     */
    public static String buildCreateFunctionSql(ServerProfile connInfo, FunctionInfo routSig,
                    String plainSchema, String signatureWithParamNames, boolean showSpecificName)
    {
        StringBuffer result = new StringBuffer();
        // Starts as the stored body. PostgreSQL replaces it with a generated statement, DB2
        // generates one only when it is null or empty, and every other server keeps it unchanged.
        String createAs = routSig.body;
        // A PostgreSQL procedure (11 on) has no result: its text is CREATE PROCEDURE.
        String keyword = routSig.resultText == null ? "PROCEDURE" : "FUNCTION";
        if (connInfo.isPostgres)
        {
            // CREATE FUNCTION name(args) [RETURNS type] AS 'body' LANGUAGE 'lang' followed by the options
            String paramDefinitions = null;
            // Before version 9 the argument text comes from the FunctionInfo helpers; the profile
            // decides whether a full parameter list or a bare signature is used.
            if (connInfo.usesParameterList())
                paramDefinitions = routSig.toParameterList(connInfo);
            else
                paramDefinitions = routSig.toSignature(connInfo);
            // From 9 on the loader gives the server's own argument list (modes, defaults) and
            // result (SETOF, TABLE); a procedure (11 on) has no result and no RETURNS.
            if (connInfo.majorVersion >= 9)
                paramDefinitions = " (" + routSig.argumentsText + ")";

            StringBuilder createFunctionWithName =  new StringBuilder();
            String functionWithName = null;
            String functionWithSignature = null;
            String functionWithReturnType = null;
            RoutineParameter rp = routSig.returnArgument;
            String returnType = null;
            // Without a return parameter or result, no RETURNS clause is written.
            if (rp == null || routSig.resultText == null)
            {
                // Without a RETURNS clause the keyword decides the statement kind, so a procedure
                // becomes CREATE PROCEDURE name (args).
                createFunctionWithName.append("CREATE " + keyword + " ");
                createFunctionWithName.append(routSig.specificName);
                functionWithSignature = createFunctionWithName.toString() + paramDefinitions;
            }
            else
            {
                // FUNCTION is written directly here; resultText is non-null in this branch, so
                // keyword would be FUNCTION anyway.
                createFunctionWithName.append("CREATE FUNCTION ");
                createFunctionWithName.append(routSig.specificName);
                createFunctionWithName.append(paramDefinitions);
                createFunctionWithName.append(" RETURNS ");
                // Version 9 and later use the server's full result text (for example SETOF or
                // TABLE); older servers use the return parameter's plain data type.
                returnType = connInfo.majorVersion >= 9 ? routSig.resultText : rp.dataType;
                functionWithSignature = createFunctionWithName.toString() + returnType;
            }
            functionWithName = functionWithSignature + " AS\n";
            // The body is wrapped in single quotes unchanged. With specificName "add",
            // argumentsText "a integer", resultText "integer", body "select $1" and language
            // "sql", the text so far is CREATE FUNCTION add (a integer) RETURNS integer AS, a
            // newline, then 'select $1'.
            functionWithReturnType = functionWithName + "'" + createAs + "'";
            String functionCall = functionWithReturnType + "\nLANGUAGE '" + routSig.language + "'";
            // A kind of "i" appends IMMUTABLE and "s" appends STABLE; any other kind, including
            // null, adds no volatility word.
            if (routSig.kind != null && routSig.kind.equals("i"))
                functionCall = functionCall + " IMMUTABLE";
            else
                if (routSig.kind != null && routSig.kind.equals("s"))
                    functionCall = functionCall + " STABLE";
            // The isVariadic flag appends STRICT and, on the next check, the isOptional flag
            // appends SECURITY DEFINER; the two are independent, so both can appear.
            if(routSig.isVariadic)
            	functionCall = functionCall + " STRICT";
            if(routSig.isOptional)
                functionCall = functionCall + " SECURITY DEFINER";
            // The encoding is applied to the whole assembled statement, not just the quoted body.
            if (DdlFormatter.quoteAware )
            {
                functionCall = QuoteEscaper.encodeBody(functionCall);
            }
            
            createAs = functionCall;
        } else        
        if (connInfo.isDb2())
        {
            // Without stored source text, generate the external function definition from the catalog attributes
            if(createAs==null || createAs.length()==0)
            {
                // The header is CREATE FUNCTION, then the toSql name, then the parameter list with
                // no separator.
                createAs = "CREATE FUNCTION ";
                createAs = createAs + routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames);
                createAs = createAs + routSig.toParameterList(connInfo);
                createAs = createAs + "\n";
                if(routSig.returnArgument != null) {
                    createAs = createAs + "\tRETURNS ";
                    createAs = createAs + routSig.returnArgument.dataType;
                    // Adds the size part of the return type, built from its precision, scale and
                    // length, for example a length or precision in parentheses.
                    createAs = createAs + ColumnInfo.buildTypeSuffix(connInfo,
                                          routSig.returnArgument.dataType,
                                          routSig.returnArgument.precision,
                                          routSig.returnArgument.scale,
                                          routSig.returnArgument.length,
                                          null,
                                          null);
                    createAs = createAs + "\n";
                }
                // The SPECIFIC clause always qualifies the specific name with the routine's own
                // schemaName, whatever plainSchema says.
                createAs = createAs + "\tSPECIFIC " + routSig.schemaName + "." + routSig.specificName + "\n";
                createAs = createAs + "\tEXTERNAL NAME '" + routSig.implementation + "'\n";
                createAs = createAs + "\tLANGUAGE " + routSig.language + "\n";
                // Only the three catalog codes shown map to a PARAMETER STYLE clause; DB2GENRL is
                // written out as DB2GENERAL, and any other code writes nothing.
                if(routSig.parmStyle.equals("DB2GENRL"))
                    createAs = createAs + "\tPARAMETER STYLE DB2GENERAL\n";
                else
                    if(routSig.parmStyle.equals("DB2SQL"))
                        createAs = createAs + "\tPARAMETER STYLE DB2SQL\n";
                    else
                    if(routSig.parmStyle.equals("JAVA"))
                        createAs = createAs + "\tPARAMETER STYLE JAVA\n";
                // Each attribute below maps one catalog code to its clause and writes nothing for
                // an unknown code. Because equals is called on the field, each of these fields
                // must be non-null on this path.
                if(routSig.deterministic.equals("Y"))
                    createAs = createAs + "\tDETERMINISTIC\n";
                else
                    if(routSig.deterministic.equals("N"))
                        createAs = createAs + "\tNOT DETERMINISTIC\n";
                if(routSig.fenced.equals("Y"))
                    createAs = createAs + "\tFENCED\n";
                else if(routSig.fenced.equals("N"))
                    createAs = createAs + "\tNOT FENCED\n";
                if(routSig.nullCall.equals("Y"))
                    createAs = createAs + "\tCALLED ON NULL INPUT\n";
                else if(routSig.nullCall.equals("N"))
                    createAs = createAs + "\tRETURNS NULL ON NULL INPUT\n";
                if(routSig.containsSql.equals("C"))
                    createAs = createAs + "\tCONTAINS SQL\n";
                else if(routSig.containsSql.equals("N"))
                    createAs = createAs + "\tNO SQL\n";
                else if(routSig.containsSql.equals("R"))
                    createAs = createAs + "\tREADS SQL DATA\n";
                if(routSig.sideEffects.equals("E"))
                    createAs = createAs + "\tEXTERNAL ACTION\n";
                else if(routSig.sideEffects.equals("N"))
                    createAs = createAs + "\tNO EXTERNAL ACTION\n";
                if(routSig.scratchpad.equals("Y"))
                    createAs = createAs + "\tSCRATCHPAD\n";
                else if(routSig.scratchpad.equals("N"))
                    createAs = createAs + "\tNO SCRATCHPAD\n";
                if(routSig.finalCall.equals("Y"))
                    createAs = createAs + "\tFINAL CALL\n";
                else if(routSig.finalCall.equals("N"))
                    createAs = createAs + "\tNO FINAL CALL\n";
                if(routSig.parallelizable.equals("Y"))
                    createAs = createAs + "\tALLOW PARALLEL\n";
                else if(routSig.parallelizable.equals("N"))
                    createAs = createAs + "\tDISALLOW PARALLEL\n";
                // DBINFO is the last clause and, unlike the others, gets no trailing newline.
                if(routSig.dbInfo.equals("Y"))
                    createAs = createAs + "\tDBINFO";
                else if(routSig.dbInfo.equals("N"))
                    createAs = createAs + "\tNO DBINFO";
            }
        }
        // A null body on a server other than PostgreSQL leaves the buffer empty, so the parser
        // below sees empty text.
        if (createAs != null)
            result.append(createAs);
        String[] findCreateStatement = null;
        // Mode 0 with the keyword as the marker; the create-or-replace and alter builders pass 2
        // and 1 instead.
        findCreateStatement = SqlTextParser.buildStatementParts(0, new String[] {
            keyword
        }, result.toString());
        // Only a four-part split rebuilds the text: part 3 goes before the new header and part 2
        // after it. Any other length returns the text as built.
        if (findCreateStatement.length == 4)
        {
            result.setLength(0);
            result.append(findCreateStatement[3]);
            result.append("CREATE " + keyword + " ");
            result.append(routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames));
            result.append(findCreateStatement[2]);
        }
        return result.toString();
    }

        /**
         * Follows the same steps as buildCreateFunctionSql, but writes CREATE OR REPLACE and, on
         * servers other than PostgreSQL, starts from originalSql instead of the body.
         */
        public static String buildCreateOrReplaceFunctionSql(ServerProfile connInfo, FunctionInfo routSig, String plainSchema, String signatureWithParamNames, final boolean showSpecificName)
        {
            StringBuffer result = new StringBuffer();
            String createAs = routSig.body;
            // A null resultText gives PROCEDURE, which feeds the header, the parser marker and the
            // rebuilt prefix.
            String keyword = routSig.resultText == null ? "PROCEDURE" : "FUNCTION";
            if (connInfo.isPostgres)
            {
                // CREATE OR REPLACE FUNCTION name(args) [RETURNS type] AS 'body' LANGUAGE 'lang' followed by the options
                String paramDefinitions = null;
                if (connInfo.usesParameterList())
                    paramDefinitions = routSig.toParameterList(connInfo);
                else
                    paramDefinitions = routSig.toSignature(connInfo);
                if (connInfo.majorVersion >= 9)
                    paramDefinitions = " (" + routSig.argumentsText + ")";

                StringBuilder createFunctionWithName =  new StringBuilder();
                String functionWithName = null;
                String functionWithSignature = null;
                String functionWithReturnType = null;
                RoutineParameter rp = routSig.returnArgument;
                String returnType = null;
                // With no return parameter or no resultText, the statement ends at the argument
                // list and has no RETURNS clause.
                if (rp == null || routSig.resultText == null)
                {
                    createFunctionWithName.append("CREATE OR REPLACE " + keyword + " ");
                    createFunctionWithName.append(routSig.specificName);
                    functionWithSignature = createFunctionWithName.toString() + paramDefinitions;
                }
                else
                {
                    createFunctionWithName.append("CREATE OR REPLACE FUNCTION ");
                    createFunctionWithName.append(routSig.specificName);
                    createFunctionWithName.append(paramDefinitions);
                    createFunctionWithName.append(" RETURNS ");
                    // Same choice as in the plain create builder: resultText from version 9 on,
                    // the return parameter's data type before that.
                    returnType = connInfo.majorVersion >= 9 ? routSig.resultText : rp.dataType;
                    functionWithSignature = createFunctionWithName.toString() + returnType;
                }
                functionWithName = functionWithSignature + " AS\n";
                functionWithReturnType = functionWithName + "'" + createAs + "'";
                String functionCall = functionWithReturnType + "\nLANGUAGE '" + routSig.language + "'";
                if (routSig.kind != null && routSig.kind.equals("i"))
                    functionCall = functionCall + " IMMUTABLE";
                else
                    if (routSig.kind != null && routSig.kind.equals("s"))
                        functionCall = functionCall + " STABLE";
                if(routSig.isVariadic)
                	functionCall = functionCall + " STRICT";
                if(routSig.isOptional)
                    functionCall = functionCall + " SECURITY DEFINER";
                // Encodes the whole statement when quote-aware formatting is on, as the plain
                // create builder does.
                if (DdlFormatter.quoteAware )
                {
                    functionCall = QuoteEscaper.encodeBody(functionCall);
                }

                createAs = functionCall;
            } else
            {
                // Other servers, DB2 included, use the stored original text here; no text is
                // generated for DB2 in this method.
                createAs = routSig.originalSql;
            }
            if (createAs != null)
                result.append(createAs);
            String[] findCreateStatement = null;
            // Parser mode 2 is used here, where the plain create builder passes 0.
            findCreateStatement = SqlTextParser.buildStatementParts(2, new String[] {
                keyword
            }, result.toString());
            // When split into four parts, the header is rebuilt as CREATE OR REPLACE with the
            // qualified name between part 3 and part 2.
            if (findCreateStatement.length == 4)
            {
                result.setLength(0);
                result.append(findCreateStatement[3]);
                result.append("CREATE OR REPLACE " + keyword + " ");
                result.append(routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames));
                result.append(findCreateStatement[2]);
            }
            return result.toString();
        }

        /**
         * Produces ALTER text in one of three ways: a COMPILE template, an options template joined
         * by comment, or the stored alterSql. The result is then reshaped through the same
         * split-and-rebuild step used by the create builders.
         */
        public static String buildAlterFunctionSql(ServerProfile connInfo, FunctionInfo routSig, String comment, String plainSchema, String signatureWithParamNames, boolean showSpecificName)
        {
            StringBuffer result = new StringBuffer();
            if (connInfo.supportsCompile())
            {
                // The bracketed DEBUG and REUSE SETTINGS parts are written literally into the
                // text.
                String functionWithSignature = "ALTER FUNCTION " + routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames);
                result.append(functionWithSignature + " COMPILE [ DEBUG ] [ REUSE SETTINGS ]");
            }else if(connInfo.supportsAlterOptions())
            {
                String create = "";
                create = create + "ALTER FUNCTION ";
                // Empty schema and signature arguments are passed here; the signature is then
                // appended separately with toSignature.
                create = create +  routSig.toSql(connInfo, showSpecificName, "", "");
                create = create + routSig.toSignature(connInfo);
                // The comment argument is placed between each pair of template lines, so whatever
                // it holds separates the options.
                create = create + comment;
                create = create +"WITH ( ADD | MODIFY | DROP )";
                create = create + comment;
                create = create +	"( [NOT] <VARIANT> |";
                create = create + comment;
                create = create +	"  NEGATOR=<NEG_FUNC> |";
                create = create + comment;
                create = create +	"  CLASS=<CLASS_NAME> |";
                create = create + comment;
                create = create +	"  ITERATOR |";
                create = create + comment;
                create = create +	"  PARALLELIZABLE |";
                create = create + comment;
                create = create +"  MODIFY EXTERNAL NAME = \"<OBJECT_FILE_NAME>\" )";
                result.append(create);
            }
            else
                result.append(routSig.alterSql);
            String[] findCreateStatement = null;
            // The marker is always FUNCTION, even for a routine that has no resultText.
            findCreateStatement = SqlTextParser.buildStatementParts(1, new String[] {
                "FUNCTION"
            }, result.toString());
            // On a four-part split the header becomes ALTER FUNCTION with the name qualified by
            // the caller's arguments.
            if (findCreateStatement.length == 4)
            {
                result.setLength(0);
                result.append(findCreateStatement[3]);
                result.append("ALTER FUNCTION ");
                result.append(routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames));
                result.append(findCreateStatement[2]);
            }
            return result.toString();
        }

        /**
         * Builds DROP FUNCTION, or DROP PROCEDURE when resultText is null, followed by the
         * qualified name.
         */
        public static String buildDropFunctionSql(ServerProfile connInfo, FunctionInfo routSig, String plainSchema, String signatureWithParamNames, boolean showSpecificName)
        {
            StringBuffer result = new StringBuffer();
            result.append(routSig.resultText == null ? "DROP PROCEDURE " : "DROP FUNCTION ");
            result.append(routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames));
            // PostgreSQL, servers with alter options and DB2 get the argument signature after the
            // name; other servers get the name alone.
            if (connInfo.isPostgres || connInfo.supportsAlterOptions() || connInfo.isDb2())
                result.append(routSig.toSignature(connInfo));
            return result.toString();
        }

        /**
         * Returns the argument signature for the same three server kinds as the drop builder, and
         * an empty string for every other server.
         */
        public static String buildFunctionSuffix(ServerProfile connInfo, FunctionInfo  routSig)
        {
            StringBuffer result = new StringBuffer();
            if (connInfo.isPostgres || connInfo.supportsAlterOptions() || connInfo.isDb2())
                result.append(routSig.toSignature(connInfo));
            return result.toString();
        }

    /**
     * Returns ALTER FUNCTION name COMPILE when the profile supports compiling, otherwise an empty
     * string.
     */
    public static String buildCompileFunctionSql(ServerProfile connInfo, FunctionInfo routSig,
                    String plainSchema, String signatureWithParamNames, boolean showSpecificName)
    {
        StringBuffer result = new StringBuffer();
        if (connInfo.supportsCompile())
        {
            result.append("ALTER FUNCTION ");
            result.append(routSig.toSql(connInfo, showSpecificName, plainSchema, signatureWithParamNames));
            result.append(" COMPILE");
        }
        return result.toString();
    }

    
    /**
     * The encodedSchema argument is not passed on; only the routine, its encoded name, the
     * comment, the flag and the map reach buildCallBlock.
     */
    public static String buildRoutineScript(ServerProfile connInfo, FunctionInfo rs, String encodedSchema,
            String encodedRoutine, String comment, boolean showSpecificName,HashMap functionHash) {
        
        return RoutineSqlBuilder.buildCallBlock(connInfo, rs, encodedRoutine, comment, showSpecificName, functionHash);
    }

    /**
     * Unlike buildRoutineScript, this passes the encoded schema through to buildTraceScript.
     */
    public static String buildRoutineScriptAlt(ServerProfile connInfo, FunctionInfo rs, String encodedSchema,
            String encodedRoutine, String comment, boolean showSpecificName,HashMap functionHash) {
        return RoutineSqlBuilder.buildTraceScript(connInfo, rs, encodedSchema, encodedRoutine, comment, showSpecificName,
                functionHash);
    }

}
