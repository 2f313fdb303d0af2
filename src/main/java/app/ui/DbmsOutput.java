package app.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Switches the server output buffer (DBMS_OUTPUT) of an Oracle session on or off and reads what
 * statements wrote to it. Other servers have no such buffer and are left alone.
 */
public final class DbmsOutput
{
    // The largest buffer every Oracle release accepts.
    private static final int BUFFER_SIZE = 1000000;

    public static void setEnabled(ServerProfile profile, Connection connection, boolean enabled)
    {
        if (profile == null || connection == null || !profile.isOracle())
            return;
        CallableStatement cs = null;
        try
        {
            if (enabled)
            {
                cs = connection.prepareCall("{call DBMS_OUTPUT.ENABLE(?)}");
                cs.setInt(1, BUFFER_SIZE);
            }
            else
            {
                cs = connection.prepareCall("{call DBMS_OUTPUT.DISABLE}");
            }
            cs.execute();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (cs != null)
                    cs.close();
            }
            catch (SQLException e) { }
        }
    }

    /**
     * The lines written since the last read, one a line, or null when there are none or they
     * cannot be read.
     */
    public static StringBuffer readOutput(ServerProfile profile, Connection connection)
    {
        if (profile == null || connection == null)
            return null;
        try
        {
            String text = profile.getOutput(connection);
            if (text == null || text.length() == 0)
                return null;
            return new StringBuffer(text);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
