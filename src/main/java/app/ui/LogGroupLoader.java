/*
 * Reads Oracle redo log groups from SYS.V_$LOG and attaches each group's member files from
 * SYS.V_$LOGFILE. Both public methods go through queryLogGroups, which returns an empty list for
 * simple, legacy or non-Oracle profiles. The first query builds the group list and a map keyed by
 * GROUP# text; the second reads every log file row and adds it to the group with the same key.
 * Each query's result set and statement are closed before the next step, and SQL errors are
 * printed rather than thrown.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public final class LogGroupLoader {

    /**
        Fetches all log file groups of the Oracle database.
    */
    public static ArrayList loadLogGroups(ServerProfile connInfo, Connection conn) {
        // A null group number means no WHERE clause, so every group is returned.
        return queryLogGroups(connInfo, conn, null);
    }

    /**
        Fetches info for the Oracle log file group.
        @param groupNumber Log group number as string
    */
    public static RedoLogGroupInfo loadLogGroup(ServerProfile connInfo, Connection conn, String groupNumber) {
        RedoLogGroupInfo info = null;

        ArrayList logGroupList = queryLogGroups(connInfo, conn, groupNumber);
        // Returns null when the profile is not Oracle, the query fails or no group has that
        // number; otherwise the first row.
        if ((logGroupList != null) && (logGroupList.size() != 0)) {
            info = (RedoLogGroupInfo) logGroupList.get(0);
        }

        return info;
    }
    
    private static ArrayList queryLogGroups(ServerProfile connInfo, Connection conn, String groupNumber) {

        ArrayList logGroupList = new ArrayList();
        // Maps the GROUP# string to its RedoLogGroupInfo so the second query can place files; keys
        // are compared as the strings the driver returns.
        HashMap logGroupTable = new HashMap();

        if (connInfo.isSimpleDb() || connInfo.isLegacyDb()) {
            return logGroupList;
        }

        if (!connInfo.isOracleDb()) {
            return logGroupList;
        }
                
        Statement stmt = null;
        ResultSet result = null;
        String q;

        // fetch log groups
        try {
            q = "";
            q += "SELECT GROUP#, THREAD#, SEQUENCE#, BYTES, MEMBERS, ARCHIVED, STATUS, FIRST_CHANGE#, FIRST_TIME FROM SYS.V_$LOG ";
            // The group number is bound as a parameter rather than spliced into the SQL text.
            if (groupNumber != null) {
                q += "WHERE GROUP#  = ?";
            }
            PreparedStatement pstmt = conn.prepareStatement(q);
            stmt = pstmt;
            if (groupNumber != null) {
                pstmt.setString(1, groupNumber);
            }
            result = pstmt.executeQuery();

            while (result.next()) {
                RedoLogGroupInfo logGroup = new RedoLogGroupInfo();

                logGroup.groupNumber = result.getString("GROUP#");;
                String thread = result.getString("THREAD#");;
                logGroup.sequenceNumber = result.getString("SEQUENCE#");;
                logGroup.sizeBytes = result.getBigDecimal("BYTES");;
                logGroup.memberCount = result.getString("MEMBERS");;
                logGroup.archived = result.getString("ARCHIVED");;
                logGroup.status = result.getString("STATUS");;
                logGroup.firstChangeNumber = result.getString("FIRST_CHANGE#");;
                String firstTime = result.getString("FIRST_TIME");;

                // add to results
                logGroupList.add(logGroup);
                logGroupTable.put(logGroup.groupNumber, logGroup);
            }

        }
        catch (SQLException sqlx) {
            sqlx.printStackTrace();
        }
        finally {
            try {
                if (result != null) {
                    result.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException sqlEx) {
            }
        }

        // now fetch log group files
        try {
            // Runs even if the first query failed, reusing stmt and result after they were closed
            // above. This query has no group filter, so when one group was requested the files of
            // other groups are read and then dropped at the map lookup.
            stmt = conn.createStatement();
            q = "";

            if (connInfo.isVersion9Plus()) {
                // Before Oracle 9i V$LOGFILE has no TYPE: an empty literal stands in, so the same column
                // read works on both branches.
                q += "SELECT GROUP#, STATUS, '' TYPE, MEMBER FROM SYS.V_$LOGFILE ";
            }
            else {
                q += "SELECT GROUP#, STATUS, TYPE, MEMBER FROM SYS.V_$LOGFILE ";
            }
            result = stmt.executeQuery(q);

            while (result.next()) {
                QualifiedName logGroupFile = new QualifiedName();;

                logGroupFile.label = result.getString("GROUP#");
                String status = result.getString("STATUS");;
                String type = result.getString("TYPE");;
                String member = result.getString("MEMBER");

                // MEMBER holds the full file path; it is split so table carries the file name and
                // schema its directory.
                logGroupFile.table = PathAndSqlUtil.fileNameOf(member);
                logGroupFile.schema = PathAndSqlUtil.parentDirOf(member);

                // insert logfile into log group
                RedoLogGroupInfo logGroup = (RedoLogGroupInfo) logGroupTable.get(logGroupFile.label);
                if (logGroup != null) {
                    logGroup.children.add(logGroupFile);
                }
            }

        }
        catch (SQLException sqlx) {
            sqlx.printStackTrace();
        }
        finally {
            try {
                if (result != null) {
                    result.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException sqlEx) {
            }
        }

        // May be partial or empty after an SQL error, since exceptions are only printed.
        return logGroupList;
    }
}
