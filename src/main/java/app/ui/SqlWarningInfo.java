/*
 * Extracts an extra message from a driver warning by reflection. Only objects whose class name
 * matches one of two named warning classes are handled, by calling getSqlca() and then
 * getMessage() on its result. Null, any other object, or any reflection failure yields null. The
 * state argument is accepted, but only message is kept.
 */
package app.ui;

import java.lang.reflect.Method;

public final class SqlWarningInfo
{

    private SqlWarningInfo(String state, String message)
    {
        this.message     = "";
        this.message = message;
    }

    public static SqlWarningInfo fromSqlWarning(Object warning)
    {
        if(warning == null)
            return null;
        String className = warning.getClass().getName();
        if(className.equals("com.ibm.db2.jcc.b.SqlWarning") || className.equals("com.ibm.db2.jcc.c.SqlWarning"))
        {
            Class warningClass = warning.getClass();
            Method sqlErrorInfoMethod = null;
            Method getMessageMethod = null;
            Method getSqlStateMethod = null;
            Method getSqlErrpMethod = null;
            String state = "";
            String message = "";
            try
            {
                sqlErrorInfoMethod = warningClass.getMethod("getSqlca", null);
                Object sqlErrorInfo = sqlErrorInfoMethod.invoke(warning);
                getMessageMethod = sqlErrorInfo.getClass().getMethod("getMessage", null);
                message = (String)getMessageMethod.invoke(sqlErrorInfo);

            }
            catch(Exception ex)
            {
                return null;
            }
            return new SqlWarningInfo(state, message);
        } else
        {
            return null;
        }
    }

    public String message;
}
