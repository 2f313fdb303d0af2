/*
 * Runs a callable SQL statement as a script command. generate reads three objects from the script
 * context, parses the parameter spec with parseParameters, binds each parameter from the script
 * variable of the same name, executes the call, queues every result set on args.messages, and then
 * writes OUT and INOUT values back into those variables. A parameter's position in the parsed list
 * is its JDBC index minus one, so the spec must list parameters in the same order as the
 * placeholders in the call text. lookupSqlType turns each declared type name into the type code
 * used by setNull and registerOutParameter. The statement is closed in a finally block whatever
 * fails.
 */
package app.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;

/**
 * Has no fields, so all state for a call lives in the locals of generate.
 */
public final class ExecuteCallableQuery implements app.ui.Command {
    public final String getName() {
        return "EXECUTECALLABLEQUERY";
    }

    /**
     * arguments[0] is the parameter spec and arguments[1] the call text, for example {call p(?,
     * ?)}; results go to args.messages and args.warning, and OUT values go to script variables.
     */
    public final void generate(app.ui.ScriptContext context, app.ui.CommandArgs args, Object[] arguments) throws Exception {
        // All three lookups are cast without a check, so an object of another type under one of
        // these keys throws ClassCastException before any null test runs.
        app.ui.ScriptEngine b64codec = (app.ui.ScriptEngine) context.getString("system.context", null);
        app.ui.ServerProfile connectionInfo = (app.ui.ServerProfile) context.getString("system.connection_properties", null);
        Connection connection = (Connection) context.getString("system.connection", null);
        // A missing context object or any argument count other than two makes the command return
        // silently, with no exception and nothing added to args.
        if (b64codec == null) return;
        if (connectionInfo == null) return;
        if (connection == null) return;
        if (arguments == null || arguments.length != 2) return;

        String parameterString = (String) arguments[0];
        String callString = (String) arguments[1];
        // The spec is parsed before prepareCall, so an empty spec simply yields an empty list and
        // the call runs with no bound parameters.
        ArrayList parameterDefs = parseParameters(parameterString);

        CallableStatement callableStatement = null;
        try {
            // Each entry at list position index binds placeholder index + 1, because JDBC
            // parameter indexes start at 1.
            callableStatement = connection.prepareCall(callString);

            int index = 0;
            while (index < parameterDefs.size()) {
                app.ui.CallableParam parameter = (app.ui.CallableParam) parameterDefs.get(index);
                // The variable is fetched for every direction, but its value is read only for IN
                // and INOUT entries.
                app.ui.ColumnValue variableValue = context.getVariable(parameter.name);
                int sqlType = lookupSqlType(connectionInfo, parameter.sqlType);
                // An unknown type name aborts before execute, and the message names both the type
                // and the parameter.
                if (sqlType == -1) {
                    throw new Exception("Undefined data type: (" + parameter.sqlType + ") for parameter: (" + parameter.name + ")");
                } else if (parameter.direction == 0) {
                    // For NCHAR, NVARCHAR2 and NCLOB on an Oracle connection, the form of use is
                    // set to FORM_NCHAR before the value is bound. The cast requires the statement
                    // to be an OracleCallableStatement.
                    if (connectionInfo.isOracle() && (parameter.sqlType.equals("NCHAR") || parameter.sqlType.equals("NVARCHAR2") || parameter.sqlType.equals("NCLOB"))) {
                        try {
                            OracleCallableStatement oracleStatement = (OracleCallableStatement) callableStatement;
                            oracleStatement.setFormOfUse(index + 1, OracleCallableStatement.FORM_NCHAR);
                        } catch (Exception e) {
                            throw e;
                        }
                    }

                    // A null value is bound through setNull with the looked-up type code, so the
                    // driver still receives a type for the placeholder.
                    if (variableValue.value == null) {
                        callableStatement.setNull(index + 1, sqlType);
                    } else {
                        try {
                            // A binding failure is rethrown as a plain Exception whose message
                            // carries the parameter name and the driver message.
                            callableStatement.setObject(index + 1, variableValue.value);
                        } catch (Exception e) {
                            throw new Exception("ExecuteCallableQuery: Set Parameter: " + parameter.name + " - " + e.getMessage());
                        }
                    }
                } else if (parameter.direction == 1) {
                    try {
                        // An OUT entry is only registered; no value is bound and its variable
                        // value is ignored here.
                        callableStatement.registerOutParameter(index + 1, sqlType);
                    } catch (Exception e) {
                        throw new Exception("ExecuteCallableQuery: Register Out Parameter: " + parameter.name + " - " + e.getMessage());
                    }
                } else if (parameter.direction == 2) {
                    if (variableValue.value == null) {
                        // A null INOUT value of type REFCURSOR on Oracle gets no input binding at
                        // all and only the OUT registration below. Any other null INOUT value is
                        // bound with setNull.
                        if (connectionInfo.isOracle() && parameter.sqlType.equals("REFCURSOR")) {
                        } else {
                            callableStatement.setNull(index + 1, sqlType);
                        }
                    } else {
                        try {
                            if (connectionInfo.isOracle() && (parameter.sqlType.equals("NCHAR") || parameter.sqlType.equals("NVARCHAR2") || parameter.sqlType.equals("NCLOB"))) {
                                OracleCallableStatement oracleStatement = (OracleCallableStatement) callableStatement;
                                oracleStatement.setFormOfUse(index + 1, OracleCallableStatement.FORM_NCHAR);
                            }

                            callableStatement.setObject(index + 1, variableValue.value);
                        } catch (Exception e) {
                            throw new Exception("ExecuteCallableQuery: Set Parameter: " + parameter.name + " - " + e.getMessage());
                        }
                    }

                    try {
                        // An INOUT entry is both bound and registered, using the same type code
                        // for both.
                        callableStatement.registerOutParameter(index + 1, sqlType);
                    } catch (Exception e) {
                        throw new Exception("ExecuteCallableQuery: Register Out Parameter: " + parameter.name + " - " + e.getMessage());
                    }
                }

                index++;
            }

            try {
                callableStatement.execute();
            } catch (Exception e) {
                String message = e.getMessage();
                String className = e.getClass().getName();
                // For two driver exception classes matched by name, SqlErrorInfo supplies extra
                // text, which is appended on a new line. Any failure while getting it is
                // swallowed, so the original execute message is still reported.
                if (className.equals("com.ibm.db2.jcc.b.SqlException") || className.equals("com.ibm.db2.jcc.c.SqlException")) {
                    try {
                        SqlErrorInfo errorInfo = SqlErrorInfo.fromSqlException(e);
                        if (errorInfo != null) {
                            message = message + "\n ";
                            message = message + errorInfo.message;
                        }
                    } catch (Exception ignored) {
                    }
                }

                throw new Exception("ExecuteCallableQuery: Execute: " + message);
            }

            // Walks the results in order. getResultSet returns null when the current result is an
            // update count. The loop stops as soon as getMoreResults returns false, which JDBC
            // does when no results remain and also when the next result is an update count.
            boolean hasResult = true;
            while (hasResult) {
                ResultSet resultSet = null;
                try {
                    resultSet = callableStatement.getResultSet();
                    if (resultSet != null) {
                        // Each result set is converted by fetchResults with the arguments 1, 1 and
                        // added to args.messages in the order the driver returns them.
                        app.ui.QueryResultHolder objectValue = b64codec.fetchResults(connection, resultSet, 1, 1);
                        args.messages.add(objectValue);
                    }
                } finally {
                    if (resultSet != null) {
                        // The result set is closed in finally, so it is released even when
                        // fetchResults throws.
                        resultSet.close();
                    }
                }

                hasResult = callableStatement.getMoreResults();
            }

            // Warnings are read only after all results have been walked, and the warning chain is
            // stored as returned.
            args.warning = callableStatement.getWarnings();

            index = 0;
            // This second pass runs over the same list, so the positions match the bindings. IN
            // entries are skipped, and each OUT or INOUT value is read by its index after
            // execution.
            while (index < parameterDefs.size()) {
                app.ui.CallableParam parameter = (app.ui.CallableParam) parameterDefs.get(index);

                try {
                    app.ui.ColumnValue variableValue = context.getVariable(parameter.name);
                    if (parameter.direction == 0) {
                    } else if (parameter.direction == 1) {
                    	// A cursor output is converted by the codec into an QueryResultHolder. A string
                    	// goes through SqlQuoting.trimTrailingNulls. Any other object is stored as
                    	// returned.
                    	Object parameterValue = callableStatement.getObject(index + 1);
                    	if (parameterValue == null) {
                    		variableValue.value = null;
                    	} else if (parameterValue instanceof ResultSet) {
                            app.ui.QueryResultHolder objectValue = b64codec.fetchResults(connection, (ResultSet) parameterValue, 1, 1);
                            variableValue.value = objectValue;
                    	} else if (parameterValue instanceof String) {
                            String decodeUrl = app.ui.SqlQuoting.trimTrailingNulls((String) parameterValue);
                            variableValue.value = decodeUrl;
                    	} else {
                    		variableValue.value = parameterValue;
                    	}

                        context.setVariable(parameter.name, variableValue);
                    } else if (parameter.direction == 2) {
                    	// An INOUT value is converted the same way as an OUT value: a cursor goes
                    	// through fetchResults, a string goes through trimTrailingNulls, and
                    	// anything else is stored unchanged.
                    	Object parameterValue = callableStatement.getObject(index + 1);
                    	if (parameterValue == null) {
                    		// A SQL NULL result replaces whatever value the variable held when it
                    		// was bound.
                    		variableValue.value = null;
                    	} else if (parameterValue instanceof ResultSet) {
                            app.ui.QueryResultHolder objectValue = b64codec.fetchResults(connection, (ResultSet) parameterValue, 1, 1);
                            variableValue.value = objectValue;
                    	} else if (parameterValue instanceof String) {
                            String decodeUrl = app.ui.SqlQuoting.trimTrailingNulls((String) parameterValue);
                            variableValue.value = decodeUrl;
                    	} else {
                    		variableValue.value = parameterValue;
                    	}

                        // setVariable stores the updated ColumnValue back under the parameter
                        // name, so later script steps see the output.
                        context.setVariable(parameter.name, variableValue);
                    }
                } catch (Exception e) {
                    // Any failure while reading or converting a value, including one from
                    // fetchResults, is reported with the parameter name.
                    throw new Exception("ExecuteCallableQuery: Retrieve Parameter: " + parameter.name + " " + e.getMessage());
                }

                index++;
            }
        } finally {
            if (callableStatement != null) {
                // Closing happens in finally, so the statement is released after binding, execute
                // or retrieval errors too.
                callableStatement.close();
            }
        }
    }

    /**
     * Returns -1 when columnTypeFor finds no type, with or without a length. Otherwise it returns
     * the value kept in the ColumnType's scale field, which is used as the JDBC type code.
     */
    private static int lookupSqlType(ServerProfile connectionInfo, String typeName) {
        int result = 0;
        app.ui.ColumnType columnType = app.ui.ColumnInfo.columnTypeFor(connectionInfo, typeName, null);
        // A type with its length, such as varchar(10), is looked up without it.
        if (columnType == null && typeName.indexOf('(') > 0) {
            // Example: NUMBER(10,2) finds no type, '(' is at index 6, so NUMBER is looked up
            // instead. A name that starts with '(' is not retried because the test needs an index
            // above 0.
            columnType = app.ui.ColumnInfo.columnTypeFor(connectionInfo, typeName.substring(0, typeName.indexOf('(')), null);
        }
        if (columnType == null) {
            result = -1;
        } else {
            result = columnType.scale;
        }

        return result;
    }

    // Parses "name<type,direction>" entries; direction is in, out or inout (default in).
    private ArrayList parseParameters(String parameterString) {
        ArrayList arrayList = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();

        // One pair of surrounding single quotes is stripped, so the spec may arrive quoted from
        // the script.
        if (parameterString.startsWith("'")) {
            parameterString = parameterString.substring(1);
        }

        if (parameterString.endsWith("'")) {
            parameterString = parameterString.substring(0, parameterString.length() - 1);
        }

        String parameterName = "";
        String sqlType = "";
        app.ui.CallableParam currentParam = null;

        boolean insideAngleBrackets = false;
        int index = 0;
        // Trace of p1<NUMBER,in>,p2<DECIMAL(10,2),out>: '<' sets the name p1, the comma stores
        // NUMBER, and '>' reads the direction in. The comma outside the brackets resets the state.
        // For p2 the commas build DECIMAL(10 and then DECIMAL(10,2), and '>' reads out. Inside the
        // brackets, the text after the last comma is always read as the direction.
        while (index < parameterString.length()) {
            char ch = parameterString.charAt(index);
            index++;
            if (ch == '<') {
                insideAngleBrackets = true;
                parameterName = stringBuffer.toString();
                stringBuffer.setLength(0);
            } else if (ch == ',') {
                if (insideAngleBrackets) {
                    // a comma inside the type, as in decimal(10,2), stays part of it
                    sqlType = sqlType.length() > 0 ? sqlType + "," + stringBuffer : stringBuffer.toString();
                    stringBuffer.setLength(0);
                } else {
                    stringBuffer.setLength(0);
                    parameterName = "";
                    sqlType = "";
                }
            } else if (ch == '>') {
                insideAngleBrackets = false;
                String directionString = stringBuffer.toString();
                // With no comma inside the brackets, as in p<VARCHAR2>, the whole text is the type
                // and the direction is empty.
                if (sqlType.length() == 0) {
                    sqlType = directionString;
                    directionString = "";
                }
                stringBuffer.setLength(0);
                // The tag is passed as null, and neither CallableParam constructor keeps the owner
                // or the tag.
                app.ui.CallableParam param = new app.ui.CallableParam(this, null);
                param.name = parameterName.trim();
                param.sqlType = sqlType.trim();
                directionString = directionString.trim();
                if (directionString.equalsIgnoreCase("in")) {
                    param.direction = 0;
                } else if (directionString.equalsIgnoreCase("out")) {
                    param.direction = 1;
                } else if (directionString.equalsIgnoreCase("inout")) {
                    param.direction = 2;
                } else {
                    // An empty or unrecognised direction is treated as in.
                    param.direction = 0;
                }

                arrayList.add(param);
                parameterName = "";
                sqlType = "";
            } else {
                stringBuffer.append(ch);
            }
        }

        // Characters after the last '>' belong to no closed entry and are dropped.
        stringBuffer.setLength(0);
        return arrayList;
    }
}
