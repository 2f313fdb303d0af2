package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the session and process limits of an Oracle instance from v$parameter.
 */
public final class ParameterQueries {

    /**
     * The sessions parameter; 0 for other servers or when it cannot be read.
     */
    public static int getSessionsLimit(ServerProfile connInfo, Connection connection) {
        return readIntParameter(connInfo, connection, "sessions");
    }

    /**
     * The processes parameter; 0 for other servers or when it cannot be read.
     */
    public static int getProcessesLimit(ServerProfile connInfo, Connection connection) {
        return readIntParameter(connInfo, connection, "processes");
    }

    private static int readIntParameter(ServerProfile connInfo, Connection connection, String name) {
        int value = 0;
        if (connInfo == null || connection == null || !connInfo.isOracle()) {
            return value;
        }
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = connection.prepareStatement("select value from v$parameter where name = ?");
            statement.setString(1, name);
            rs = statement.executeQuery();
            if (rs.next()) {
                value = Integer.parseInt(rs.getString(1).trim());
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            // A missing or non-numeric value leaves 0.
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
            }
        }
        return value;
    }
}
