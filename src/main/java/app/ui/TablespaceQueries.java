/*
 * Runs four Oracle dictionary and performance-view queries: segments of one tablespace, free space
 * per tablespace, per-file I/O, and per-object I/O cost. Each method runs only on Oracle 9 or
 * later and otherwise returns an empty list. Each copies every result row into a holder object by
 * column position. On an SQLException it prints the stack trace and returns the rows read so far.
 * The result set is closed before its statement, errors while closing are ignored, and each call
 * builds a new list with no state shared between calls.
 */
package app.ui;

import java.util.ArrayList;

public final class TablespaceQueries {

    /**
    * returns the segments of the given tablespace
    *
    * @param ci        the connection info instance
    * @param conn      the JDBC connection
    * @param tablespace     the tablespace name
    * @return the ColumnStats ArrayList
    */
    public static ArrayList queryTablespaceSegments(ServerProfile ci, java.sql.Connection conn, String tablespace) {
        ArrayList rc = new ArrayList();
        if (ci.isOracle9OrLater()) {
            // A prepared statement binds the tablespace name, so it is compared by equality and
            // never spliced into the SQL text.
            java.sql.PreparedStatement stmt = null;
            java.sql.ResultSet rs = null;
            try {
                String sql = null;
                sql = "select owner, segment_name object_name, segment_type object_type, TABLESPACE_NAME, ";
                sql += "initial_extent, max_extents, blocks, next_extent, extents num_extent, bytes obj_size ";
                sql += "from sys.dba_segments ";
                sql += "where tablespace_name=? ";
                // Segments sharing a name appear next to each other, sorted by type.
                sql += "order by segment_name, segment_type ";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, tablespace);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    ColumnStats c = new ColumnStats();

                    // The fields are filled in the column order of StorageObjectTableModel: owner,
                    // object name and type, then size, initial, next, number and max extents.
                    c.name = rs.getString(1);
                    // Fields are filled by position: segment name to type, segment type to
                    // comment, initial extent to maxValue, max extents to nullCount, next extent
                    // to avgValue, extent count to sumValue and bytes to minValue.
                    c.type = rs.getString(2);
                    c.comment = rs.getString(3);
                    rs.getString(4);
                    c.maxValue = rs.getBigDecimal(5);
                    c.nullCount = rs.getBigDecimal(6);
                    rs.getBigDecimal(7);
                    c.avgValue = rs.getBigDecimal(8);
                    c.sumValue = rs.getBigDecimal(9);
                    c.minValue = rs.getBigDecimal(10);


                    rc.add(c);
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


    /**
    * returns the free space Metrics per tablespace for the given connection
    *
    * @param ci        the connection info instance
    * @param conn      the JDBC connection
    * @return the Metrics ArrayList
    */
    public static ArrayList queryTablespaceFreeSpace(ServerProfile ci, java.sql.Connection conn) {
        ArrayList rc = new ArrayList();
        if (ci.isOracle9OrLater()) {
            java.sql.Statement stmt = null;
            java.sql.ResultSet rs = null;
            try {

                String sql = null;

                // Groups by tablespace name and file block count. A tablespace whose files differ
                // in block count therefore yields one row per distinct count, not one row per
                // tablespace.
                sql = "SELECT ts.name as tspace, tf.blocks as blocks, sum(f.length) as free, count(*) as pieces, ";
                sql += "max(f.length) as biggest, min(f.length) as smallest, round(avg(f.length)) as average, ";
                sql += "sum(decode(sign(f.length-5), -1, f.length, 0)) as dead ";
                sql += "FROM sys.fet$ f, sys.file$ tf, sys.ts$ ts ";
                sql += "WHERE ts.ts# = f.ts# AND ts.ts# = tf.ts# ";
                sql += "GROUP BY ts.name, tf.blocks ";

                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    Metrics qs = new Metrics();
                    // The fields are filled in select order, which is the column order of
                    // TablespaceStatsModel: tablespace, blocks, free, pieces, biggest, smallest and
                    // average.
                    qs.name = rs.getString(1);
                    // Example: a row with 1000 blocks, 300 free, 4 pieces, biggest 200, smallest
                    // 10 and average 75 gives minValue 1000, maxValue 300, avgValue 4, sumValue
                    // 200, stdDev 10 and total 75.
                    qs.minValue = rs.getBigDecimal(2);
                    qs.maxValue = rs.getBigDecimal(3);
                    qs.avgValue = rs.getBigDecimal(4);
                    qs.sumValue = rs.getBigDecimal(5);
                    qs.stdDev = rs.getBigDecimal(6);
                    qs.total = rs.getBigDecimal(7);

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


    /**
    * returns the file I/O statistics for the given connection
    *
    * @param ci        the connection info instance
    * @param conn      the JDBC connection
    * @return the NumericOptions ArrayList
    */
    public static ArrayList queryFileIoStats(ServerProfile ci, java.sql.Connection conn) {
        ArrayList rc = new ArrayList();
        if (ci.isOracle9OrLater()) {
            java.sql.Statement stmt = null;
            java.sql.ResultSet rs = null;
            try {

                String sql = null;

                // The union joins data files with v$filestat and temp files with v$tempstat. Both
                // branches divide by the same read and write totals summed over v$filestat, so
                // each percentage is a file's share of those totals; for example, 50 reads out of
                // 400 gives 12.5. Zero totals make the division raise an error, which lands in the
                // catch.
                sql = "";
                sql += "select a.tablespace_name ts_name, b.file_name filename, c.phyrds, c.phyblkrd, phyrds * 100 / trw.phys_reads read_pct, ";
                sql += "c.phywrts, c.phyblkwrt, phywrts * 100 / trw.phys_wrts wrtie_pct, c.avgiotim ";
                sql += "from sys.dba_data_files b,v$filestat c,sys.dba_tablespaces a, (select sum(phyrds) phys_reads, sum(phywrts) phys_wrts from v$filestat) trw ";
                sql += "where b.file_id=c.file# and b.tablespace_name=a.tablespace_name ";
                // UNION, unlike UNION ALL, drops rows that are identical in every column.
                sql += "union ";
                sql += "select a.name ts_name, b.name filename, c.phyrds, c.phyblkrd, phyrds * 100 / trw.phys_reads read_pct, ";
                sql += "c.phywrts, c.phyblkwrt, phywrts * 100 / trw.phys_wrts wrtie_pct, c.avgiotim ";
                sql += "from v$tempfile b,v$tempstat c,v$tablespace a, (select sum(phyrds) phys_reads, sum(phywrts) phys_wrts from v$filestat) trw ";
                sql += "where b.file#=c.file# and b.ts#=a.ts# ";

                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    NumericOptions qs = new NumericOptions();
                    qs.schemaName = rs.getString(1);
                    String sFileName = rs.getString(2);
                    // The file path is used twice: the PathAndSqlUtil.fileNameOf result goes to
                    // ownerName and the parentDirOf result goes to typeName.
                    qs.ownerName = PathAndSqlUtil.fileNameOf(sFileName);
                    qs.typeName = PathAndSqlUtil.parentDirOf(sFileName);
                    // The remaining columns go by position: physical reads to startValue, blocks
                    // read to incrementValue, read percentage to minValue, writes to maxValue,
                    // blocks written to cacheSize, write percentage to lastValue and average I/O
                    // time to scale.
                    qs.startValue = rs.getBigDecimal(3);
                    qs.incrementValue = rs.getBigDecimal(4);
                    qs.minValue = rs.getBigDecimal(5);
                    qs.maxValue = rs.getBigDecimal(6);
                    qs.cacheSize = rs.getBigDecimal(7);
                    qs.lastValue = rs.getBigDecimal(8);
                    qs.scale = rs.getBigDecimal(9);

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

    /**
     * returns the I/O cost per object for the given connection
     *
     * @param ci        the connection info instance
     * @param conn      the JDBC connection
     * @return         the ObjectIoCostRow ArrayList
     */
    public static ArrayList queryObjectIoStats(ServerProfile ci, java.sql.Connection conn) {
        ArrayList rc = new ArrayList();
        if (ci.isOracle9OrLater()) {
            java.sql.Statement stmt = null;
            java.sql.ResultSet rs = null;
            try {

                String sql = null;

                // Sums I/O cost and bytes over the cached plan lines that touch each object,
                // skipping lines whose object owner is SYS or SYSTEM and lines without a cost. The
                // costliest object is listed first.
                sql = "select b.owner, a.object_name, b.object_type, sum(a.io_cost) io_cost, sum(bytes) total_bytes ";
                sql += "from v$sql_plan a, sys.dba_objects b ";
                sql += "where a.object#=b.object_id ";
                sql += "and a.object_owner not in ('SYS','SYSTEM') ";
                sql += "and a.io_cost is not null ";
                sql += "group by b.owner, a.object_name, b.object_type ";
                sql += "order by sum(a.io_cost) desc ";

                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    ObjectIoCostRow cs = new ObjectIoCostRow();

                    // The fields are filled in select order, which is the column order of
                    // ObjectIoTableModel: owner, object name and type, I/O cost and total bytes.
                    cs.owner = rs.getString(1);
                    cs.objectName = rs.getString(2);
                    cs.objectType = rs.getString(3);
                    // ioCost and totalBytes are group sums. totalBytes is null when every bytes
                    // value in the group is null, because SQL sum ignores nulls.
                    cs.ioCost = rs.getBigDecimal(4);
                    cs.totalBytes = rs.getBigDecimal(5);

                    rc.add(cs);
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
