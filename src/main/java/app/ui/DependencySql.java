/*
 * Turns the physical attribute strings of a TableRef into Oracle storage clause text, either for
 * every set attribute or, in the change variant, only for those whose new value differs from the
 * old. Both builders fill three buffers: plain clauses on one space-separated line, attributes
 * inside a STORAGE( ... ) group, and option flags one per line. The non-empty parts are then
 * joined with newlines. objectType 1 additionally enables PCTUSED, CACHE/NOCACHE and
 * MONITORING/NOMONITORING, and non-Oracle servers yield an empty string.
 */
package app.ui;

public final class DependencySql {
    /**
     * Values are appended as given, without quoting or validation, except the tablespace name,
     * which is wrapped in openQuote and closeQuote.
     */
    public static String buildStorageClause(ServerProfile connInfo, TableRef table, String openQuote, String closeQuote, int objectType) {
        StringBuffer result = new StringBuffer();

        if (connInfo.isOracle()) {
            StringBuffer clauses = new StringBuffer();
            StringBuffer storage = new StringBuffer();
            StringBuffer flags = new StringBuffer();

            // Each attribute is emitted only when its string is non-null and non-empty, and each
            // clause ends in a space so the next one can follow directly.
            if ((table.tablespace != null) && (table.tablespace.length() > 0)) {
                clauses.append("TABLESPACE ");
                clauses.append(openQuote);
                clauses.append(table.tablespace);
                clauses.append(closeQuote);
                clauses.append(" ");
            }
            if ((table.pctFree != null) && (table.pctFree.length() > 0)) {
                clauses.append("PCTFREE ");
                clauses.append(table.pctFree);
                clauses.append(" ");
            }
            // PCTUSED is written only for objectType 1; for any other type the field is ignored
            // even when set.
            if ((objectType == 1) && (table.pctUsed != null) && (table.pctUsed.length() > 0)) {
                clauses.append("PCTUSED ");
                clauses.append(table.pctUsed);
                clauses.append(" ");
            }
            if ((table.initTrans != null) && (table.initTrans.length() > 0)) {
                clauses.append("INITRANS ");
                clauses.append(table.initTrans);
                clauses.append(" ");
            }
            if ((table.maxTrans != null) && (table.maxTrans.length() > 0)) {
                clauses.append("MAXTRANS ");
                clauses.append(table.maxTrans);
                clauses.append(" ");
            }
            // Extent and freelist settings go to the storage buffer, which is wrapped in STORAGE(
            // and ) only at assembly time, so an empty buffer produces no empty group.
            if ((table.initialExtent != null) && (table.initialExtent.length() > 0)) {
                storage.append("INITIAL ");
                storage.append(table.initialExtent);
                storage.append(" ");
            }
            if ((table.nextExtent != null) && (table.nextExtent.length() > 0)) {
                storage.append("NEXT ");
                storage.append(table.nextExtent);
                storage.append(" ");
            }
            if ((table.minExtents != null) && (table.minExtents.length() > 0)) {
                storage.append("MINEXTENTS ");
                storage.append(table.minExtents);
                storage.append(" ");
            }
            if ((table.maxExtents != null) && (table.maxExtents.length() > 0)) {
                storage.append("MAXEXTENTS ");
                storage.append(table.maxExtents);
                storage.append(" ");
            }
            if ((table.pctIncrease != null) && (table.pctIncrease.length() > 0)) {
                storage.append("PCTINCREASE ");
                storage.append(table.pctIncrease);
                storage.append(" ");
            }
            if ((table.freeLists != null) && (table.freeLists.length() > 0)) {
                storage.append("FREELISTS ");
                storage.append(table.freeLists);
                storage.append(" ");
            }
            if ((table.freeGroups != null) && (table.freeGroups.length() > 0)) {
                storage.append("FREELIST GROUPS ");
                storage.append(table.freeGroups);
                storage.append(" ");
            }
            // A value of exactly "DEFAULT" is treated as unset; the comparison is case-sensitive,
            // so "default" would still be written.
            if ((table.bufferPool != null) && (table.bufferPool.length() > 0) && (!table.bufferPool.equals("DEFAULT"))) {
                storage.append("BUFFER_POOL ");
                storage.append(table.bufferPool);
                storage.append(" ");
            }
            if ((table.parallel != null) && (table.parallel.length() > 0) && (!table.parallel.equals("DEFAULT"))) {
                // Flags are separated by newlines rather than spaces: this check adds a newline
                // before every flag except the first.
                if (flags.length() > 0) {
                    flags.append("\n");
                }
                flags.append("PARALLEL( DEGREE ");
                flags.append(table.parallel);
                flags.append(" )");
            }
            if ((table.logging != null) && (table.logging.length() > 0) && (!table.logging.equals("DEFAULT"))) {
                // Only "YES" yields LOGGING; any other non-default value, such as "NO", yields
                // NOLOGGING, and CACHE and MONITORING below follow the same rule.
                if (table.logging.equals("YES")) {
                    if (flags.length() > 0) {
                        flags.append("\n");
                    }
                    flags.append("LOGGING ");
                } else {
                    if (flags.length() > 0) {
                        flags.append("\n");
                    }
                    flags.append("NOLOGGING ");
                }
            }
            if (objectType == 1) {
                if ((table.cache != null) && (table.cache.length() > 0) && (!table.cache.equals("DEFAULT"))) {
                    if (table.cache.equals("YES")) {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("CACHE ");
                    } else {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("NOCACHE ");
                    }
                }
                if ((table.monitoring != null) && (table.monitoring.length() > 0) && (!table.monitoring.equals("DEFAULT"))) {
                    if (table.monitoring.equals("YES")) {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("MONITORING ");
                    } else {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("NOMONITORING ");
                    }
                }
            }
            // Worked example: tablespace USERS, pctFree 10, initialExtent 64K and logging YES give
            // three lines: TABLESPACE "USERS" PCTFREE 10, then STORAGE( INITIAL 64K ), then
            // LOGGING, where the first and last lines keep a trailing space.
            if (clauses.length() > 0) {
                result.append(clauses);
            }
            if (storage.length() > 0) {
                // A newline is added only when an earlier part was written, so the result never
                // starts with a blank line.
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append("STORAGE( ");
                result.append(storage);
                result.append(")");
            }
            if (flags.length() > 0) {
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append(flags);
            }

            clauses.setLength(0);
            storage.setLength(0);
            flags.setLength(0);
        }

        return result.toString();
    }

    /**
     * Builds the same three-part text as buildStorageClause, but only for attributes whose new
     * value differs from the old one according to differs. Tablespace, extent sizes and freelist
     * settings are not compared, so the STORAGE( ) group can only ever hold BUFFER_POOL.
     */
    public static String buildStorageChangeClause(ServerProfile connInfo, TableRef oldTable, TableRef newTable, int objectType) {
        StringBuffer result = new StringBuffer();

        // Returns null, not an empty string, when either side is missing; this check comes before
        // the Oracle test, so it applies to every server type.
        if ((oldTable == null) || (newTable == null)) {
            return null;
        }
        // For non-Oracle connections the result is an empty string.
        if (connInfo.isOracle()) {
            StringBuffer clauses = new StringBuffer();
            StringBuffer storage = new StringBuffer();
            StringBuffer flags = new StringBuffer();

            // A change is written only when the new value is non-empty: clearing PCTFREE from 10
            // to null or "" counts as a difference but emits nothing.
            if ((differs(newTable.pctFree, oldTable.pctFree)) && (newTable.pctFree != null) && (newTable.pctFree.length() > 0)) {
                clauses.append("PCTFREE ");
                clauses.append(newTable.pctFree);
                clauses.append(" ");
            }
            if ((objectType == 1) && (differs(newTable.pctUsed, oldTable.pctUsed)) && (newTable.pctUsed != null) && (newTable.pctUsed.length() > 0)) {
                clauses.append("PCTUSED ");
                clauses.append(newTable.pctUsed);
                clauses.append(" ");
            }
            if ((differs(newTable.initTrans, oldTable.initTrans)) && (newTable.initTrans != null) && (newTable.initTrans.length() > 0)) {
                clauses.append("INITRANS ");
                clauses.append(newTable.initTrans);
                clauses.append(" ");
            }
            if ((differs(newTable.maxTrans, oldTable.maxTrans)) && (newTable.maxTrans != null) && (newTable.maxTrans.length() > 0)) {
                clauses.append("MAXTRANS ");
                clauses.append(newTable.maxTrans);
                clauses.append(" ");
            }
            // Switching a setting back to "DEFAULT" likewise emits nothing, because the DEFAULT
            // filter applies to the new value; KEEP to DEFAULT produces no BUFFER_POOL clause.
            if ((differs(newTable.bufferPool, oldTable.bufferPool)) && (newTable.bufferPool != null) && (newTable.bufferPool.length() > 0) && (!newTable.bufferPool.equals("DEFAULT"))) {
                storage.append("BUFFER_POOL ");
                storage.append(newTable.bufferPool);
                storage.append(" ");
            }
            if ((differs(newTable.parallel, oldTable.parallel)) && (newTable.parallel != null) && (newTable.parallel.length() > 0) && (!newTable.parallel.equals("DEFAULT"))) {
                if (flags.length() > 0) {
                    flags.append("\n");
                }
                flags.append("PARALLEL( DEGREE ");
                flags.append(newTable.parallel);
                flags.append(" )");
            }
            if ((differs(newTable.logging, oldTable.logging)) && (newTable.logging != null) && (newTable.logging.length() > 0) && (!newTable.logging.equals("DEFAULT"))) {
                if (newTable.logging.equals("YES")) {
                    if (flags.length() > 0) {
                        flags.append("\n");
                    }
                    flags.append("LOGGING ");
                } else {
                    if (flags.length() > 0) {
                        flags.append("\n");
                    }
                    flags.append("NOLOGGING ");
                }
            }
            // CACHE and MONITORING changes are considered only for objectType 1, matching
            // buildStorageClause.
            if (objectType == 1) {
                if ((differs(newTable.cache, oldTable.cache)) && (newTable.cache != null) && (newTable.cache.length() > 0) && (!newTable.cache.equals("DEFAULT"))) {
                    if (newTable.cache.equals("YES")) {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("CACHE ");
                    } else {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("NOCACHE ");
                    }
                }
                if ((differs(newTable.monitoring, oldTable.monitoring)) && (newTable.monitoring != null) && (newTable.monitoring.length() > 0) && (!newTable.monitoring.equals("DEFAULT"))) {
                    if (newTable.monitoring.equals("YES")) {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("MONITORING ");
                    } else {
                        if (flags.length() > 0) {
                            flags.append("\n");
                        }
                        flags.append("NOMONITORING ");
                    }
                }
            }
            // Assembly matches buildStorageClause: for example, a changed INITRANS of 2 and
            // logging NO give INITRANS 2 on the first line and NOLOGGING on the second.
            if (clauses.length() > 0) {
                result.append(clauses);
            }
            if (storage.length() > 0) {
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append("STORAGE( ");
                result.append(storage);
                result.append(")");
            }
            if (flags.length() > 0) {
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append(flags);
            }

            clauses.setLength(0);
            storage.setLength(0);
            flags.setLength(0);
        }

        return result.toString();
    }

    /**
     * Null-aware, case-sensitive inequality: two nulls are equal, and null against any string
     * (even "") differs. Otherwise String.equals decides, so "YES" and "yes" differ.
     */
    public static boolean differs(String s1, String s2) {
        if ((s1 == null) && (s2 == null)) {
            return false;
        }
        if ((s1 == null) && (s2 != null)) {
            return true;
        }
        if ((s1 != null) && (s2 == null)) {
            return true;
        }
        if (s1.equals(s2)) {
            return false;
        }

        return true;
    }
}
