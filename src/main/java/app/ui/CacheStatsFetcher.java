/*
 * Reads two Oracle dynamic performance views, v_$db_object_cache and v_$librarycache, into lists
 * of record objects. Both static methods follow the same path. Each returns an empty list unless
 * the profile reports Oracle, runs one fixed query on a fresh Statement, and copies each row by
 * column label into a new record. It then closes the result set and the statement in finally. An
 * SQLException is printed and swallowed, so callers get whatever rows were read before the
 * failure, possibly none. The caller's connection is never closed here.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class CacheStatsFetcher {
    /**
     * Returns raw ObjectCacheEntry elements, one per cached package, package body, trigger,
     * sequence, procedure or function; other object types are filtered out in SQL.
     */
    public static ArrayList loadObjectCache(ServerProfile connInfo, Connection conn) {
        ArrayList result = new ArrayList();
        // Non-Oracle profiles return the empty list before the connection is touched.
        if (!(connInfo.isOracle())) {
            return result;
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            // KEPT and EXECUTIONS are aliased to PINNED and RUNS, and the getters below read them
            // by these aliases, so renaming an alias means changing the matching getter. PINNED is
            // the kept flag, unrelated to the separate PINS count.
            String newQuery = "select OWNER, NAME, TYPE, SHARABLE_MEM, LOADS, KEPT as PINNED, EXECUTIONS as RUNS, LOCKS, PINS ";
            newQuery += "from sys.v_$db_object_cache where type = 'PACKAGE' or type = 'PACKAGE BODY' or type = 'TRIGGER' ";
            newQuery += "or type = 'SEQUENCE' or type = 'PROCEDURE' or type = 'FUNCTION'";
            rs = stmt.executeQuery(newQuery);
            while (rs.next()) {
                ObjectCacheEntry objectCacheRecord = new ObjectCacheEntry();
                objectCacheRecord.schemaName = rs.getString("OWNER");
                objectCacheRecord.objectName = rs.getString("NAME");
                objectCacheRecord.objectType = rs.getString("TYPE");
                // Numeric columns go through getBigDecimal, which yields null for SQL NULL, so
                // these fields may be null.
                objectCacheRecord.sharableMemory = rs.getBigDecimal("SHARABLE_MEM");
                objectCacheRecord.loads = rs.getBigDecimal("LOADS");

                String keptFlag = rs.getString("PINNED");
                // Only null or exactly "NO" give false; any other text, for example "YES" or a
                // lowercase "no", gives true.
                objectCacheRecord.kept = (keptFlag == null) || (keptFlag.equals("NO")) ? false : true;

                objectCacheRecord.executions = rs.getBigDecimal("RUNS");
                objectCacheRecord.locks = rs.getBigDecimal("LOCKS");
                objectCacheRecord.pins = rs.getBigDecimal("PINS");

                result.add(objectCacheRecord);
            }

        } catch (SQLException ex) {
            // The loop stops at the first failing row; records added before it stay in the
            // returned list.
            ex.printStackTrace();

        } finally {
            // The result set is closed before its statement, and each close swallows its own
            // failure so the second close still runs.
            try {if (rs != null) {rs.close();}} catch (SQLException ex) {}
            try {if (stmt != null) {stmt.close();}} catch (SQLException ex) {}
        }

        return result;
    }

    /**
     * Returns raw LibraryCacheRecord elements, one per namespace row of v_$librarycache, with no
     * filtering.
     */
    public static ArrayList loadLibraryCache(ServerProfile connInfo, Connection conn) {
        ArrayList result = new ArrayList();
        if (!(connInfo.isOracle())) {
            return result;
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            String newQuery = "";
            // Columns are read back by these exact names, so this list and the getters below must
            // change together.
            newQuery += "select NAMESPACE, GETS, GETHITS, GETHITRATIO, PINS, PINHITS, PINHITRATIO, RELOADS, INVALIDATIONS, ";
            newQuery += "DLM_LOCK_REQUESTS, DLM_PIN_REQUESTS, DLM_PIN_RELEASES, DLM_INVALIDATION_REQUESTS, DLM_INVALIDATIONS ";
            newQuery += "from SYS.v_$librarycache ";
            rs = stmt.executeQuery(newQuery);
            while (rs.next()) {
                LibraryCacheRecord libraryCacheRecord = new LibraryCacheRecord();
                libraryCacheRecord.namespace = rs.getString("NAMESPACE");
                libraryCacheRecord.gets = rs.getBigDecimal("GETS");
                libraryCacheRecord.getHits = rs.getBigDecimal("GETHITS");
                // Ratios are kept as the BigDecimal the view returns, not recomputed from gets and
                // hits.
                libraryCacheRecord.getHitRatio = rs.getBigDecimal("GETHITRATIO");
                libraryCacheRecord.pins = rs.getBigDecimal("PINS");
                libraryCacheRecord.pinHits = rs.getBigDecimal("PINHITS");
                libraryCacheRecord.pinHitRatio = rs.getBigDecimal("PINHITRATIO");
                libraryCacheRecord.reloads = rs.getBigDecimal("RELOADS");
                libraryCacheRecord.invalidations = rs.getBigDecimal("INVALIDATIONS");
                libraryCacheRecord.dlmLockRequests = rs.getBigDecimal("DLM_LOCK_REQUESTS");
                libraryCacheRecord.dlmPinRequests = rs.getBigDecimal("DLM_PIN_REQUESTS");
                libraryCacheRecord.dlmPinReleases = rs.getBigDecimal("DLM_PIN_RELEASES");
                libraryCacheRecord.dlmInvalidationRequests = rs.getBigDecimal("DLM_INVALIDATION_REQUESTS");
                libraryCacheRecord.dlmInvalidations = rs.getBigDecimal("DLM_INVALIDATIONS");

                result.add(libraryCacheRecord);
            }

        } catch (SQLException ex) {
            ex.printStackTrace();

        } finally {
            try {if (rs != null) {rs.close();}} catch (SQLException ex) {}
            try {if (stmt != null) {stmt.close();}} catch (SQLException ex) {}
        }

        return result;
    }
}
