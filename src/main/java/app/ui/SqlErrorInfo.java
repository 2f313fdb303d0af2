/*
 * Extracts error details from driver-specific SQL exceptions by exact class name, using reflection
 * so the driver classes need not be present when compiling. DB2 exceptions yield a message and a
 * line number. Sybase exceptions yield error code, severity, state, server, procedure and line.
 * Any other class, a null argument or a failed reflective call gives null.
 */
package app.ui;

import java.lang.reflect.Method;

public final class SqlErrorInfo
{
	public String message = "";
	public int lineNumber = -1;
	public int errorCode;
	public int severity;
    public int sqlState;
	public String serverName;
    public String procedureName;


	private SqlErrorInfo(String errMsg, String sqlMsg, int line)
	{
		this.message = sqlMsg;
		this.lineNumber = line;
	}


	private SqlErrorInfo(int errCode, int severity, int sqlState, String serverName,
		String procName, int lineNum)
	{
		errorCode = errCode;
		this.severity = severity;
		this.sqlState = sqlState;
		this.serverName = serverName;
		procedureName = procName;
		lineNumber = lineNum;
	}


	public static SqlErrorInfo fromSqlException(Object sqlException)
	{
		if (sqlException == null)
			return null;
		String sqlClass = sqlException.getClass().getName();

		// DB2
		if (sqlClass.equals("com.ibm.db2.jcc.b.SqlException") ||
			sqlClass.equals("com.ibm.db2.jcc.c.SqlException"))
		{
			String sqlMsg, sqlState = "";
			int line = -1;
			Class c = sqlException.getClass();
			Class sqlcaClass;
			Object sqlca = null;
			try
			{
				Method getSqlcaMethod = c.getMethod("getSqlca", null);
				sqlca = getSqlcaMethod.invoke(sqlException);
				sqlcaClass = sqlca.getClass();
				Method getMessage = sqlcaClass.getMethod("getMessage", null);
				Method getSqlErrd = sqlcaClass.getMethod("getSqlErrd", null);
				sqlMsg = (String)getMessage.invoke(sqlca);

				int[] errd = (int[]) getSqlErrd.invoke(sqlca);
				if ((errd != null) && (errd.length >= 3))
				{
					if (errd[2] > 0)
						line = errd[2];
				}

				// The message lands in the message field; the empty state string passed first is
				// not stored.
				return new SqlErrorInfo(sqlState, sqlMsg, line);
			}
			catch (Exception ex)
			{
				return null;
			}
		}

		// SYBASE
		if (sqlClass.equals("com.sybase.jdbc.SybSQLException") ||
			sqlClass.equals("com.sybase.jdbc2.jdbc.SybSQLException") ||
			sqlClass.equals("com.sybase.jdbc3.jdbc.SybSQLException"))
		{
			String serv = "", proc = "";
			int errorCode, severity, state, line;
			Class c = sqlException.getClass();
			try
			{
				Method getServerName = c.getMethod("getServerName", null);
				Method getProcName = c.getMethod("getProcedureName", null);
				Method getErrorCode = c.getMethod("getErrorCode", null);
				Method getSeverity = c.getMethod("getSeverity", null);
				Method getState = c.getMethod("getState", null);
				Method getLineNumber = c.getMethod("getLineNumber", null);

				serv = (String)getServerName.invoke(sqlException);
				proc = (String)getProcName.invoke(sqlException);
				Object errCode = getErrorCode.invoke(sqlException);
				Object sev = getSeverity.invoke(sqlException);
				Object st = getState.invoke(sqlException);
				Object lineNum = getLineNumber.invoke(sqlException);
				// Each Sybase value is parsed from its toString. A non-numeric value throws
				// NumberFormatException, which is caught below, printed, and turned into null.
				errorCode = Integer.parseInt(errCode.toString());
				severity = Integer.parseInt(sev.toString());
				state = Integer.parseInt(st.toString());
				line = Integer.parseInt(lineNum.toString());

				return new SqlErrorInfo(errorCode, severity, state, serv, proc, line);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return null;
			}
		}

		return null;
	}
}
