/*
 * Reads per-latch get statistics from an Oracle 9 or later server into a list of NumericStats, one
 * per latch and sorted by latch name. Any other server gets an empty list. A failed query returns
 * an empty or partial list rather than an exception.
 */
package app.ui;

import java.util.ArrayList;

public final class LatchStatsQuery {

    /**
    * returns the latch statistics for the given connection
    *
    * @param ci        the connection info instance
    * @param conn      the JDBC connection
    * @return the NumericStats ArrayList
    */
    public static ArrayList queryLatchStats(ServerProfile ci, java.sql.Connection conn) {
        ArrayList rc = new ArrayList();
        if (ci.isOracle9OrLater()) {
            java.sql.Statement stmt = null;
            java.sql.ResultSet rs = null;
            try {

                String sql = null;

                sql = "select l.name, ";
                sql += "  l.gets - l.misses simple_gets, ";
                // decode guards each ratio against zero gets by returning 0. Example: gets 200,
                // misses 10 and spin_gets 6 give simple gets 190 at ratio 95, a spin ratio of 3,
                // and sleep gets 4 at ratio 2.
                sql += "decode(l.gets, 0, 0, 100 * (l.gets - l.misses) / l.gets) simple_gets_ratio, ";
                sql += "l.spin_gets spin_gets, ";
                sql += "decode(l.gets, 0, 0, 100 * l.spin_gets / l.gets) spin_gets_ratio, ";
                sql += "l.misses - l.spin_gets sleep_gets, ";
                sql += "decode(l.gets, 0, 0, 100 * (l.misses - l.spin_gets) / l.gets) sleep_gets_ratio ";
                sql += "from sys.v_$latch  l ";
                sql += "order by l.name ";

                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    NumericStats qs = new NumericStats();
                    qs.label = rs.getString(1);
                    // Select columns go to fields by position: simple gets to estimatedRows, their
                    // ratio to totalCost, spin gets to cost, their ratio to width, sleep gets to
                    // startupCost and their ratio to time.
                    qs.estimatedRows = rs.getBigDecimal(2);
                    qs.totalCost = rs.getBigDecimal(3);
                    qs.cost = rs.getBigDecimal(4);
                    qs.width = rs.getBigDecimal(5);
                    qs.startupCost = rs.getBigDecimal(6);
                    qs.time = rs.getBigDecimal(7);

                    rc.add(qs);
                }

            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (java.sql.SQLException ee) {
                }
            }
        }
        return rc;
    }

}
