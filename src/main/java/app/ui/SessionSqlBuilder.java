/*
 * Builds session-control SQL text for a server profile and a session record, choosing the syntax
 * from the profile's capability checks and flags. Each method returns an empty string when no
 * matching capability applies. buildKillSql tries its checks in a fixed order and uses the first
 * that matches. The other four methods produce text only when supportsAlterSystemKill holds, and
 * they address the session by sid and serial.
 */
package app.ui;

public final class SessionSqlBuilder {
    public static String buildKillSql(ServerProfile conn, SessionInfo record) {
        StringBuffer sql = new StringBuffer();
        // Order matters when a profile reports several capabilities: a profile with both
        // supportsKill and dropConnection gets "KILL name", because the earlier branch wins.
        if (conn.supportsForceApplication()) {
            sql.append("FORCE APPLICATION (" + record.name + ")");
        } else if (conn.supportsKill()) {
            sql.append("KILL " + record.name);
        } else if (conn.supportsAlterSystemKill()) {
            // Joins sid and serial into one quoted value, so sid 12 and serial 345 give ALTER
            // SYSTEM KILL SESSION '12,345'.
            sql.append("ALTER SYSTEM KILL SESSION '" + record.sid + "," + record.serial + "'");
        } else if (conn.supportsKillSession()) {
            sql.append("KILL " + record.name + "");
        } else if (conn.dropConnection) {
            sql.append("DROP CONNECTION " + record.name);
        } else if (conn.supportsServerSession()) {
            sql.append("DROP SERVERSESSION " + record.name);
        } else if (conn.useKill) {
            sql.append("KILL " + record.name);
        } else if (conn.dropServerSession) {
            sql.append("DROP SERVERSESSION " + record.name);
        }

        return sql.toString();
    }

    public static String buildKillSessionSql(ServerProfile conn, SessionInfo record) {
        StringBuffer sql = new StringBuffer();
        if (conn.supportsAlterSystemKill()) {
            sql.append("ALTER SYSTEM KILL SESSION '" + record.sid + "," + record.serial + "'");
        }

        return sql.toString();
    }

    public static String buildDisconnectSessionSql(ServerProfile conn, SessionInfo record) {
        StringBuffer sql = new StringBuffer();
        if (conn.supportsAlterSystemKill()) {
            // POST_TRANSACTION follows the quoted sid,serial pair in the same statement.
            sql.append("ALTER SYSTEM DISCONNECT SESSION '" + record.sid + "," + record.serial + "' POST_TRANSACTION");
        }

        return sql.toString();
    }

    public static String buildEnableTraceSql(ServerProfile conn, SessionInfo record) {
        StringBuffer sql = new StringBuffer();
        if (conn.supportsAlterSystemKill()) {
            // Wraps the trace call in a BEGIN...END block with one tab-indented line; the disable
            // variant differs only in passing FALSE.
            sql.append("BEGIN\n\tDBMS_SYSTEM.set_sql_trace_in_session(" + record.sid + ", " + record.serial + ", TRUE);\nEND;");
        }

        return sql.toString();
    }

    public static String buildDisableTraceSql(ServerProfile conn, SessionInfo record) {
        StringBuffer sql = new StringBuffer();
        if (conn.supportsAlterSystemKill()) {
            sql.append("BEGIN\n\tDBMS_SYSTEM.set_sql_trace_in_session(" + record.sid + ", " + record.serial + ", FALSE);\nEND;");
        }

        return sql.toString();
    }

}
