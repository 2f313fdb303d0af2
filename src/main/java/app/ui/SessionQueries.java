package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads the statement text and the open cursors of one Oracle session, given its SID.
 */
public final class SessionQueries {

    /**
     * The open cursors of a session as StringTriple rows: first the last load time, second the
     * user that opened the cursor, third the statement text. Empty for other databases.
     */
    public static ArrayList openCursors(ServerProfile connInfo, Connection conn, String sid) {
        ArrayList rv = new ArrayList();
        if (!connInfo.isOracle() || sid == null)
            return rv;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(
                "select s.LAST_LOAD_TIME, c.USER_NAME, s.SQL_TEXT from v$open_cursor c, v$sql s " +
                "where c.ADDRESS = s.ADDRESS and c.HASH_VALUE = s.HASH_VALUE and c.SID = ? " +
                "order by s.LAST_LOAD_TIME");
            stmt.setString(1, sid);
            rset = stmt.executeQuery();
            while (rset.next()) {
                StringTriple cursor = new StringTriple();
                cursor.first = rset.getString(1);
                cursor.second = rset.getString(2);
                cursor.third = rset.getString(3);
                rv.add(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (rset != null) rset.close();
                if (stmt != null) stmt.close();
            } catch (SQLException e) {}
        }
        return rv;
    }

    /**
     * The full text of the statement the session is running, joined from its pieces, or null
     * when it runs none (or for other databases).
     */
    public static String sessionSqlText(ServerProfile connInfo, Connection conn, String sid) {
        if (!connInfo.isOracle() || sid == null)
            return null;
        StringBuffer text = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(
                "select t.SQL_TEXT from sys.v_$sqltext t, v$session s " +
                "where t.ADDRESS = s.SQL_ADDRESS and t.HASH_VALUE = s.SQL_HASH_VALUE and s.SID = ? " +
                "order by t.PIECE");
            stmt.setString(1, sid);
            rset = stmt.executeQuery();
            while (rset.next()) {
                String piece = rset.getString(1);
                if (text == null)
                    text = new StringBuffer();
                if (piece != null)
                    text.append(piece);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (rset != null) rset.close();
                if (stmt != null) stmt.close();
            } catch (SQLException e) {}
        }
        return text == null ? null : text.toString();
    }
}
