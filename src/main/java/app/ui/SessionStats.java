/*
 * Reads name and value pairs of session statistics by joining the system session-statistic and
 * statistic-name views, for one session id or for all sessions. The query runs only when the
 * profile reports isOracle; otherwise the list is empty, and on an SQL error it holds whatever
 * rows were read before the error.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class SessionStats {

    public static ArrayList getSessionStats(final ServerProfile connInfo, final Connection conn, final String vsessSid) {
        return readSessionStats(connInfo, conn, vsessSid);
    }

    private static ArrayList readSessionStats(final ServerProfile connInfo,
                                              final Connection conn,
                                              final String vsessSid)
    {
        final ArrayList rv = new ArrayList();

        if (connInfo.isOracle())
        {
            // read some statistics
            PreparedStatement stmt = null;
            ResultSet rset = null;
            try
            {
                String sql =
                "select NAME, VALUE from sys.v_$sesstat vses, sys.v_$statname vstat " +
                "where vses.STATISTIC# = vstat.STATISTIC# ";

                // With a sid the filter is bound as a parameter; without one all sessions are
                // returned, and ORDER BY keeps each session's rows together.
                if (vsessSid != null)
                    sql += " and SID = ?";

                sql += " ORDER BY SID, NAME ";

                stmt = conn.prepareStatement(sql);
                if (vsessSid != null)
                    stmt.setString(1, vsessSid);

                rset = stmt.executeQuery();
                while (rset.next())
                {
                    // VALUE is read as BigDecimal so large counters keep their full precision.
                    final NamedDecimal item = new NamedDecimal();
                    item.name = rset.getString("NAME");
                    item.value = rset.getBigDecimal("VALUE");
                    rv.add(item);
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Errors while closing are ignored so they cannot replace the result.
                try {
                    if (rset != null) rset.close();
                    if (stmt != null) stmt.close();
                } catch (SQLException e) {}
            }
        }

        return rv;
    }
}
