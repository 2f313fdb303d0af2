/*
 * Builds fixed SQL text against Oracle lock views, runs it on a JDBC connection the caller
 * supplies, and copies each row into a new LockInfo appended to a list. Both methods have the same
 * shape: check the profile's isOracle flag, concatenate the query, execute it on a fresh
 * Statement, read columns by position, then close the ResultSet and Statement in a finally block.
 * The connection itself is left open for the caller. Neither method keeps state between calls, so
 * they can be called in any order. A non-Oracle profile or a SQLException yields an empty or
 * partial list rather than a thrown exception.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Runs the Oracle v$lock queries: a detailed join with session, locked object
 * and command information, and a plain summary of v$lock alone.
 */
public final class LockInspector {

    /**
     * Returns one LockInfo per joined row, with text read from columns 1 to 16 except the eighth;
     * category is always "Lock". v$lock and v$locked_object are joined on session id only, so each
     * lock of a session is paired with each object that session has locked: a session with 2
     * v$lock rows and 3 v$locked_object rows gives 6 entries. A session with no v$locked_object
     * row produces no entries at all, because that join is inner.
     */
    public static ArrayList queryLockDetails(ServerProfile connInfo2,Connection conn) {
        // Declared outside the try so the finally block can close whatever was opened; it stays
        // null when createStatement itself fails.
        Statement stmt =null;;
        ResultSet rs =null;
        // Returned on every path; it stays empty when the profile is not Oracle, when no row
        // matches, or when the query fails before the first row.
        ArrayList rtnData = new ArrayList();
        // Built by concatenation; each fragment ends in a space or a comma and space, so adjacent
        // fragments don't fuse into one token.
        String qry = "";
        // For non-Oracle profiles the query is never built and the connection is never touched.
        if (connInfo2.isOracle()) {
            // The order of select items fixes the positional getString indexes below: sid is 1,
            // audsid 2, lock type 3 and so on up to the command at 16. Inserting or moving an item
            // means renumbering every read after it.
            qry += "select a.session_id sid, s.audsid, ";
            // The lock type column is the raw two-letter code, a separator and a decoded text,
            // e.g. type TX becomes "TX - Transaction enqueue lock"; decode returns the value
            // paired with the first key that matches.
            qry += "c.type||' - '|| decode(c.type, 'BL','Buffer hash table instance lock', 'CF',' Control file schema global enqueue lock', ";
            qry += "'CI','Cross-instance function invocation instance lock', 'CS','Control file schema global enqueue lock', 'CU','Cursor bind lock', ";
            qry += "'DF','Data file instance lock', 'DL','Direct loader parallel index create', 'DM','Mount/startup db primary/secondary instance lock', ";
            qry += "'DR','Distributed recovery process lock', 'DX','Distributed transaction entry lock', 'FI','SGA open-file information lock', 'FS','File set lock', ";
            qry += "'HW','Space management operations on a specific segment lock', 'IN','Instance number lock', 'IR','Instance recovery serialization global enqueue lock', ";
            qry += "'IS','Instance state lock', 'IV','Library cache invalidation instance lock', 'JQ','Job queue lock', 'KK','Thread kick lock', ";
            qry += "'MB','Master buffer hash table instance lock', 'MM','Mount definition gloabal enqueue lock', 'MR','Media recovery lock', ";
            qry += "'PF','Password file lock', 'PI','Parallel operation lock', 'PR','Process startup lock', 'PS','Parallel operation lock', ";
            qry += "'RE','USE_ROW_ENQUEUE enforcement lock', 'RT','Redo thread global enqueue lock', 'RW','Row wait enqueue lock', 'SC','System commit number instance lock', ";
            qry += "'SH','System commit number high water mark enqueue lock', 'SM','SMON lock', 'SN','Sequence number instance lock', 'SQ','Sequence number enqueue lock', ";
            qry += "'SS','Sort segment lock', 'ST','Space transaction enqueue lock', 'SV','Sequence number value lock', 'TA','Generic enqueue lock', ";
            qry += "'TD','DDL enqueue lock', 'TE','Extend-segment enqueue lock', 'TM','DML enqueue lock', 'TO','Temporary Table Object Enqueue', ";
            qry += "'TT','Temporary table enqueue lock', 'TX','Transaction enqueue lock', 'UL','User supplied lock', 'UN','User name lock', 'US','Undo segment DDL lock', ";
            qry += "'WL','Being-written redo log instance lock', 'WS','Write-atomic-log-switch global enqueue lock', ";
            // TS is the only code whose text depends on id2: 0 selects the temporary segment text,
            // and any other id2 selects the new block allocation text.
            qry += "'TS',decode(c.id2,0,'Temporary segment enqueue lock (ID2=0)', 'New block allocation enqueue lock (ID2=1)'), ";
            qry += "'LA','Library cache lock instance lock (A=namespace)', 'LB','Library cache lock instance lock (B=namespace)', ";
            qry += "'LC','Library cache lock instance lock (C=namespace)', 'LD','Library cache lock instance lock (D=namespace)', ";
            qry += "'LE','Library cache lock instance lock (E=namespace)', 'LF','Library cache lock instance lock (F=namespace)', ";
            qry += "'LG','Library cache lock instance lock (G=namespace)', 'LH','Library cache lock instance lock (H=namespace)', ";
            qry += "'LI','Library cache lock instance lock (I=namespace)', 'LJ','Library cache lock instance lock (J=namespace)', ";
            qry += "'LK','Library cache lock instance lock (K=namespace)', 'LL','Library cache lock instance lock (L=namespace)', ";
            qry += "'LM','Library cache lock instance lock (M=namespace)', 'LN','Library cache lock instance lock (N=namespace)', ";
            qry += "'LO','Library cache lock instance lock (O=namespace)', 'LP','Library cache lock instance lock (P=namespace)', ";
            qry += "'LS','Log start/log switch enqueue lock', 'PA','Library cache pin instance lock (A=namespace)', ";
            qry += "'PB','Library cache pin instance lock (B=namespace)', 'PC','Library cache pin instance lock (C=namespace)', ";
            qry += "'PD','Library cache pin instance lock (D=namespace)', 'PE','Library cache pin instance lock (E=namespace)', ";
            qry += "'PF','Library cache pin instance lock (F=namespace)', 'PG','Library cache pin instance lock (G=namespace)', ";
            qry += "'PH','Library cache pin instance lock (H=namespace)', 'PI','Library cache pin instance lock (I=namespace)', ";
            qry += "'PJ','Library cache pin instance lock (J=namespace)', 'PK','Library cache pin instance lock (K=namespace)', ";
            qry += "'PL','Library cache pin instance lock (L=namespace)', 'PM','Library cache pin instance lock (M=namespace)', ";
            qry += "'PN','Library cache pin instance lock (N=namespace)', 'PO','Library cache pin instance lock (O=namespace)', ";
            qry += "'PP','Library cache pin instance lock (P=namespace)', 'PQ','Library cache pin instance lock (Q=namespace)', ";
            qry += "'PR','Library cache pin instance lock (R=namespace)', 'PS','Library cache pin instance lock (S=namespace)', ";
            qry += "'PT','Library cache pin instance lock (T=namespace)', 'PU','Library cache pin instance lock (U=namespace)', ";
            qry += "'PV','Library cache pin instance lock (V=namespace)', 'PW','Library cache pin instance lock (W=namespace)', ";
            qry += "'PX','Library cache pin instance lock (X=namespace)', 'PY','Library cache pin instance lock (Y=namespace)', ";
            qry += "'PZ','Library cache pin instance lock (Z=namespace)', 'QA','Row cache instance lock (A=cache)', ";
            qry += "'QB','Row cache instance lock (B=cache)', 'QC','Row cache instance lock (C=cache)', ";
            qry += "'QD','Row cache instance lock (D=cache)', 'QE','Row cache instance lock (E=cache)', ";
            qry += "'QF','Row cache instance lock (F=cache)', 'QG','Row cache instance lock (G=cache)', ";
            qry += "'QH','Row cache instance lock (H=cache)', 'QI','Row cache instance lock (I=cache)', ";
            qry += "'QJ','Row cache instance lock (J=cache)', 'QK','Row cache instance lock (K=cache)', ";
            qry += "'QL','Row cache instance lock (L=cache)', 'QM','Row cache instance lock (M=cache)', ";
            qry += "'QN','Row cache instance lock (N=cache)', 'QO','Row cache instance lock (O=cache)', ";
            qry += "'QP','Row cache instance lock (P=cache)', 'QQ','Row cache instance lock (Q=cache)', ";
            qry += "'QR','Row cache instance lock (R=cache)', 'QS','Row cache instance lock (S=cache)', ";
            qry += "'QT','Row cache instance lock (T=cache)', 'QU','Row cache instance lock (U=cache)', ";
            qry += "'QV','Row cache instance lock (V=cache)', 'QW','Row cache instance lock (W=cache)', ";
            qry += "'QX','Row cache instance lock (X=cache)', 'QY','Row cache instance lock (Y=cache)', ";
            // A code matching none of the keys falls through to '????', so an unlisted type ZZ
            // shows as "ZZ - ????".
            qry += "'QZ','Row cache instance lock (Z=cache)', 'XR', 'Acquired for alter system quiesce restricted', '????') Lock_type, ";
            // Mode numbers 0 to 6 map to names; any other value, including null, falls to the
            // default 'NONE'.
            qry += "decode(lmode, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') mode_held, ";
            // The same mapping applied to the requested mode, so a request of 6 shows 'Exclusive'
            // even while lmode is 0 and mode_held reads 'None'.
            qry += "decode(request, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') mode_requested,  ";
            // The ids are turned into text with to_char before getString reads them; last_convert
            // is selected but the loop below never reads it.
            qry += "to_char(id1) lock_id1, to_char(id2) lock_id2, ctime last_convert, ";
            // Block values 0, 1 and 2 get names and any other value is shown as its number; nvl
            // turns a null oracle_username into 'Internal', so the username read later is never
            // null.
            qry += "decode(block, 0, 'Not Blocking', 1, 'Blocking', 2, 'Global', to_char(block)) blocking_others, b.object_type, b.OWNER, b.OBJECT_NAME, nvl(a.oracle_username,'Internal') username, S.MACHINE, ";
            qry += "a.os_user_name os_user, ";
            // Translates the session's current command number from v$session into a statement
            // name.
            qry += "decode(s.command, ";
            qry += "0,'Background', 1,'CREATE TABLE', 2,'INSERT', 3,'SELECT', 4,'CREATE CLUSTER', 5,'ALTER CLUSTER', 6,'UPDATE', ";
            qry += "7,'DELETE', 8,'DROP', 9,'CREATE INDEX', 10,'DROP INDEX', 11,'ALTER INDEX', 12,'DROP TABLE', 13,'CREATE SEQUENCE', ";
            qry += "14,'ALTER SEQUENCE', 15,'ALTER TABLE', 16,'DROP SEQUENCE', 17,'GRANT', 18,'REVOKE', 19,'CREATE SYNONYM', ";
            qry += "20,'DROP SYNONYM', 21,'CREATE VIEW', 22,'DROP VIEW', 23,'VALIDATE INDEX', 24,'CREATE PROCEDURE', 25,'ALTER PROCEDURE', ";
            qry += "26,'LOCK TABLE', 27,'NO OPERATION', 28,'RENAME', 29,'COMMENT', 30,'AUDIT', 31,'NOAUDIT', 32,'CREATE EXTERNAL DATABASE', ";
            qry += "33,'DROP EXTERNAL DATABASE', 34,'CREATE DATABASE', 35,'ALTER DATABASE', 36,'CREATE ROLLBACK SEGMENT', 37,'ALTER ROLLBACK SEGMENT', ";
            qry += "38,'DROP ROLLBACK SEGMENT', 39,'CREATE TABLESPACE', 40,'ALTER TABLESPACE', 41,'DROP TABLESPACE', 42,'ALTER SESSION', ";
            qry += "43,'ALTER USER', 44,'COMMIT', 45,'ROLLBACK', 46,'SAVEPOINT', 47,'PL/SQL EXECUTE', 48,'SET TRANSACTION', 49,'ALTER SYSTEM SWITCH LOG', ";
            qry += "50,'EXPLAIN', 51,'CREATE USER', 52,'CREATE ROLE', 53,'DROP USER', 54,'DROP ROLE', 55,'SET ROLE', 56,'CREATE SCHEMA', ";
            qry += "57,'CREATE CONTROL FILE', 58,'ALTER TRACING', 59,'CREATE TRIGGER', 60,'ALTER TRIGGER', 61,'DROP TRIGGER', 62,'ANALYZE TABLE', ";
            qry += "63,'ANALYZE INDEX', 64,'ANALYZE CLUSTER', 65,'CREATE PROFILE', 66,'DROP PROFILE', 67,'ALTER PROFILE', 68,'DROP PROCEDURE', ";
            qry += "69,'DROP PROCEDURE', 70,'ALTER RESOURCE COST', 71,'CREATE SNAPSHOT LOG', 72,'ALTER SNAPSHOT LOG', 73,'DROP SNAPSHOT LOG', ";
            qry += "74,'CREATE SNAPSHOT', 75,'ALTER SNAPSHOT', 76,'DROP SNAPSHOT', 79,'ALTER ROLE', 85,'TRUNCATE TABLE', 86,'TRUNCATE CLUSTER', ";
            qry += "87,'-', 88,'ALTER VIEW', 89,'-', 90,'-', 91,'CREATE FUNCTION', 92,'ALTER FUNCTION', 93,'DROP FUNCTION', 94,'CREATE PACKAGE', ";
            // Numbers without a key, such as 77, come out as "77 - ???", so this column always
            // holds some text.
            qry += "95,'ALTER PACKAGE', 96,'DROP PACKAGE', 97,'CREATE PACKAGE BODY', 98,'ALTER PACKAGE BODY', 99,'DROP PACKAGE BODY', command||' - ???') COMMAND ";
            // Comma join: the conditions below decide which rows are paired, and only all_objects
            // is optional.
            qry += "from v$lock c, V$SESSION S, v$locked_object a, sys.all_objects b ";
            qry += "where c.SID = S.SID ";
            qry += "and c.sid=a.session_id ";
            // The (+) marks all_objects as the optional side, so a locked object with no matching
            // all_objects row still yields a row, with null object type, owner and name.
            qry += "and a.object_id=b.object_id (+) ";
            // Keeps only rows whose ctime, the seconds since the current mode was granted, is
            // above zero, in the detailed and summary queries alike.
            qry += "and c.ctime>0 ";
            // Entries reach the list in descending session id; rows of one session have no defined
            // order among themselves.
            qry += "order by s.sid desc ";
            // A SQLException at any step below stops reading; rows already added stay in the
            // returned list.
            try {
                stmt = conn.createStatement();
                rs = stmt.executeQuery(qry);
                while (rs.next()) {
                    // A new object per row, so list entries never share fields.
                    LockInfo info = new LockInfo();
                    info.category = "Lock";
                    // JDBC indexes are 1-based and must match the select list order built above.
                    info.sid = rs.getString(1);
                    info.audsid = rs.getString(2);
                    info.lockType = rs.getString(3);
                    info.modeHeld = rs.getString(4);
                    info.modeRequested = rs.getString(5);
                    info.lockId1 = rs.getString(6);
                    info.lockId2 = rs.getString(7);
                    // column 8 (last_convert) is not read
                    info.blockingOthers = rs.getString(9);
                    // Column 9 is blocking_others; index 8, last_convert, is skipped on purpose of
                    // the select order.
                    info.objectType = rs.getString(10);
                    // Owner, object type and object name can be null when the outer join found no
                    // all_objects row.
                    info.owner = rs.getString(11);
                    info.objectName = rs.getString(12);
                    info.username = rs.getString(13);
                    info.machine = rs.getString(14);
                    info.osUser = rs.getString(15);
                    // Column 16 is the decoded command and always holds text, at worst a number
                    // followed by " - ???".
                    info.command = rs.getString(16);
                    rtnData.add(info);
                }
            } catch (SQLException e) {
                // The trace is printed and execution continues to return, so callers can't tell a
                // failed query from an empty result by the return value.
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike; the ResultSet is closed before the Statement
                // that produced it.
                try {
                    // The null checks cover a failure in createStatement or executeQuery, where
                    // the later object was never assigned.
                    if (rs != null)
                        rs.close();
                    // Any SQLException from either close is caught by the empty handler below and
                    // not reported.
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException exe) {
                }
            }
        }
        // The connection is still open here; closing it belongs to the caller.
        return rtnData;
    }

    /**
     * Reads v$lock alone, so there is no session, object or command data: only lock type, held and
     * requested modes and the two ids are filled, and other LockInfo fields are not assigned here.
     * Without joins, each v$lock row with positive ctime yields exactly one entry, so counts can
     * differ from queryLockDetails taken at the same moment.
     */
    public static ArrayList queryLockSummary(ServerProfile connInfo2,Connection conn) {
        Statement stmt =null;;
        ResultSet rs =null;
        ArrayList rtnData = new ArrayList();
        // Same concatenation scheme as the detailed query, with the same trailing spaces between
        // fragments.
        String qry = "";
        // Non-Oracle profiles return the empty list without using the connection.
        if (connInfo2.isOracle()) {
            // Lock type is the first select item here, so every index is two lower than in
            // queryLockDetails; the decode keys and texts match that query.
            qry += "select c.type||' - '|| decode(c.type, 'BL','Buffer hash table instance lock', 'CF',' Control file schema global enqueue lock', ";
            qry += "'CI','Cross-instance function invocation instance lock', 'CS','Control file schema global enqueue lock', 'CU','Cursor bind lock', ";
            qry += "'DF','Data file instance lock', 'DL','Direct loader parallel index create', 'DM','Mount/startup db primary/secondary instance lock', ";
            qry += "'DR','Distributed recovery process lock', 'DX','Distributed transaction entry lock', 'FI','SGA open-file information lock', 'FS','File set lock', ";
            qry += "'HW','Space management operations on a specific segment lock', 'IN','Instance number lock', 'IR','Instance recovery serialization global enqueue lock', ";
            qry += "'IS','Instance state lock', 'IV','Library cache invalidation instance lock', 'JQ','Job queue lock', 'KK','Thread kick lock', ";
            qry += "'MB','Master buffer hash table instance lock', 'MM','Mount definition gloabal enqueue lock', 'MR','Media recovery lock', ";
            qry += "'PF','Password file lock', 'PI','Parallel operation lock', 'PR','Process startup lock', 'PS','Parallel operation lock', ";
            qry += "'RE','USE_ROW_ENQUEUE enforcement lock', 'RT','Redo thread global enqueue lock', 'RW','Row wait enqueue lock', 'SC','System commit number instance lock', ";
            qry += "'SH','System commit number high water mark enqueue lock', 'SM','SMON lock', 'SN','Sequence number instance lock', 'SQ','Sequence number enqueue lock', ";
            qry += "'SS','Sort segment lock', 'ST','Space transaction enqueue lock', 'SV','Sequence number value lock', 'TA','Generic enqueue lock', ";
            qry += "'TD','DDL enqueue lock', 'TE','Extend-segment enqueue lock', 'TM','DML enqueue lock', 'TO','Temporary Table Object Enqueue', ";
            qry += "'TT','Temporary table enqueue lock', 'TX','Transaction enqueue lock', 'UL','User supplied lock', 'UN','User name lock', 'US','Undo segment DDL lock', ";
            qry += "'WL','Being-written redo log instance lock', 'WS','Write-atomic-log-switch global enqueue lock', ";
            qry += "'TS',decode(c.id2,0,'Temporary segment enqueue lock (ID2=0)', 'New block allocation enqueue lock (ID2=1)'), ";
            qry += "'LA','Library cache lock instance lock (A=namespace)', 'LB','Library cache lock instance lock (B=namespace)', ";
            qry += "'LC','Library cache lock instance lock (C=namespace)', 'LD','Library cache lock instance lock (D=namespace)', ";
            qry += "'LE','Library cache lock instance lock (E=namespace)', 'LF','Library cache lock instance lock (F=namespace)', ";
            qry += "'LG','Library cache lock instance lock (G=namespace)', 'LH','Library cache lock instance lock (H=namespace)', ";
            qry += "'LI','Library cache lock instance lock (I=namespace)', 'LJ','Library cache lock instance lock (J=namespace)', ";
            qry += "'LK','Library cache lock instance lock (K=namespace)', 'LL','Library cache lock instance lock (L=namespace)', ";
            qry += "'LM','Library cache lock instance lock (M=namespace)', 'LN','Library cache lock instance lock (N=namespace)', ";
            qry += "'LO','Library cache lock instance lock (O=namespace)', 'LP','Library cache lock instance lock (P=namespace)', ";
            qry += "'LS','Log start/log switch enqueue lock', 'PA','Library cache pin instance lock (A=namespace)', ";
            qry += "'PB','Library cache pin instance lock (B=namespace)', 'PC','Library cache pin instance lock (C=namespace)', ";
            qry += "'PD','Library cache pin instance lock (D=namespace)', 'PE','Library cache pin instance lock (E=namespace)', ";
            qry += "'PF','Library cache pin instance lock (F=namespace)', 'PG','Library cache pin instance lock (G=namespace)', ";
            qry += "'PH','Library cache pin instance lock (H=namespace)', 'PI','Library cache pin instance lock (I=namespace)', ";
            qry += "'PJ','Library cache pin instance lock (J=namespace)', 'PK','Library cache pin instance lock (K=namespace)', ";
            qry += "'PL','Library cache pin instance lock (L=namespace)', 'PM','Library cache pin instance lock (M=namespace)', ";
            qry += "'PN','Library cache pin instance lock (N=namespace)', 'PO','Library cache pin instance lock (O=namespace)', ";
            qry += "'PP','Library cache pin instance lock (P=namespace)', 'PQ','Library cache pin instance lock (Q=namespace)', ";
            qry += "'PR','Library cache pin instance lock (R=namespace)', 'PS','Library cache pin instance lock (S=namespace)', ";
            qry += "'PT','Library cache pin instance lock (T=namespace)', 'PU','Library cache pin instance lock (U=namespace)', ";
            qry += "'PV','Library cache pin instance lock (V=namespace)', 'PW','Library cache pin instance lock (W=namespace)', ";
            qry += "'PX','Library cache pin instance lock (X=namespace)', 'PY','Library cache pin instance lock (Y=namespace)', ";
            qry += "'PZ','Library cache pin instance lock (Z=namespace)', 'QA','Row cache instance lock (A=cache)', ";
            qry += "'QB','Row cache instance lock (B=cache)', 'QC','Row cache instance lock (C=cache)', ";
            qry += "'QD','Row cache instance lock (D=cache)', 'QE','Row cache instance lock (E=cache)', ";
            qry += "'QF','Row cache instance lock (F=cache)', 'QG','Row cache instance lock (G=cache)', ";
            qry += "'QH','Row cache instance lock (H=cache)', 'QI','Row cache instance lock (I=cache)', ";
            qry += "'QJ','Row cache instance lock (J=cache)', 'QK','Row cache instance lock (K=cache)', ";
            qry += "'QL','Row cache instance lock (L=cache)', 'QM','Row cache instance lock (M=cache)', ";
            qry += "'QN','Row cache instance lock (N=cache)', 'QO','Row cache instance lock (O=cache)', ";
            qry += "'QP','Row cache instance lock (P=cache)', 'QQ','Row cache instance lock (Q=cache)', ";
            qry += "'QR','Row cache instance lock (R=cache)', 'QS','Row cache instance lock (S=cache)', ";
            qry += "'QT','Row cache instance lock (T=cache)', 'QU','Row cache instance lock (U=cache)', ";
            qry += "'QV','Row cache instance lock (V=cache)', 'QW','Row cache instance lock (W=cache)', ";
            qry += "'QX','Row cache instance lock (X=cache)', 'QY','Row cache instance lock (Y=cache)', ";
            // Unmatched codes again end in "- ????", so lock type is never null for a non-null
            // code.
            qry += "'QZ','Row cache instance lock (Z=cache)', 'XR', 'Acquired for alter system quiesce restricted' ,'????') Lock_type, ";
            qry += "decode(lmode, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') mode_held, ";
            qry += "decode(request, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') mode_requested, ";
            // last_convert is the sixth column and is never read by the loop below.
            qry += "to_char(id1) lock_id1, to_char(id2) lock_id2, ctime last_convert ";
            qry += "from v$lock c ";
            // No ORDER BY, so the list follows whatever order the database returns the rows in.
            qry += "where c.ctime>0 ";
            try {
                stmt = conn.createStatement();
                rs = stmt.executeQuery(qry);
                while (rs.next()) {
                    // One new LockInfo per v$lock row, tagged "Lock" like the detailed entries.
                    LockInfo info = new LockInfo();
                    info.category = "Lock";
                    // Index 1 here is the lock type, not a session id as in the detailed query.
                    info.lockType = rs.getString(1);
                    info.modeHeld = rs.getString(2);
                    info.modeRequested = rs.getString(3);
                    info.lockId1 = rs.getString(4);
                    info.lockId2 = rs.getString(5);
                    rtnData.add(info);
                }
            } catch (SQLException e) {
                // As in queryLockDetails, failure shows only as the printed trace and a shorter or
                // empty list.
                e.printStackTrace();
            } finally {
                // Same cleanup order, ResultSet before Statement; close errors are ignored and the
                // caller's connection stays open.
                try {
                    if (rs != null)
                        rs.close();
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException exe) {                    
                }
            }
        }
        // Empty for non-Oracle profiles or when no v$lock row has positive ctime.
        return rtnData;
    }
}
