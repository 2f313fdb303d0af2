/*
 * Reads Oracle cluster definitions from SYS.ALL_CLUSTERS, outer-joined to their hash expressions,
 * into ClusterDef objects, and for a single looked-up cluster also loads its columns from
 * ALL_TAB_COLUMNS. Both queries do nothing when the profile is offline, suspended or not Oracle.
 * An SQLException is printed and the caller gets whatever was read before it. Owner and cluster
 * names are inserted into the SQL as quoted literals, with quotes doubled by escapeLiteral.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Oracle-specific metadata loading for clusters and columns.
 */
public final class OracleMetadataLoader {

    /** Query cluster metadata for all clusters, optionally filtered by owner. */
    public static ArrayList listClusters(ServerProfile ci, Connection con, String catalog, String owner) {
        // A null clusterName means the query has no name filter.
        return queryClusters(ci, con, catalog, owner, null);
    }

    /**
     * Returns null when nothing matches; otherwise the first row returned, and since the query has
     * no ORDER BY, several matches across owners come back in database order. Only that first
     * cluster gets its columns loaded.
     */
    public static ClusterDef findCluster(ServerProfile ci, Connection con, String catalog, String owner, String clusterName) {
        ArrayList list = queryClusters(ci, con, catalog, owner, clusterName);
        if (list == null || list.size() == 0) return null;
        ClusterDef cluster = (ClusterDef) list.get(0);
        loadColumns(ci, con, cluster);
        return cluster;

    }

    private static ArrayList queryClusters(ServerProfile ci, Connection con,
            String catalog, String owner, String clusterName) {
        ArrayList result = new ArrayList();
        // The result is an empty list, never null, for these profiles.
        if (ci.isOffline() || ci.isSuspended() || !ci.isOracle()) {
            return result;
        }
        Statement st = null;
        ResultSet rs = null;
        try  {
            st = con.createStatement();

            // Build search query
            String sql = "";
            // Legacy servers get an empty literal in place of DEPENDENCIES, so every later column
            // keeps the same position, with DEPENDENCIES as column 8.
            if (ci.isLegacyServer()) {
                sql += "SELECT AC.OWNER, AC.CLUSTER_NAME, AC.KEY_SIZE, AC.CLUSTER_TYPE, AC.HASHKEYS, AC.CACHE, AC.SINGLE_TABLE, '' as DEPENDENCIES, AC.FUNCTION, AC.DEGREE, ACH.HASH_EXPRESSION, ";
            } else {
                sql += "SELECT AC.OWNER, AC.CLUSTER_NAME, AC.KEY_SIZE, AC.CLUSTER_TYPE, AC.HASHKEYS, AC.CACHE, AC.SINGLE_TABLE, AC.DEPENDENCIES, AC.FUNCTION, AC.DEGREE, ACH.HASH_EXPRESSION, ";
            }
            sql += "TABLESPACE_NAME, PCT_FREE, INI_TRANS, MAX_TRANS, PCT_USED, INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, ";
            sql += "MAX_EXTENTS, PCT_INCREASE, FREELISTS, FREELIST_GROUPS, BUFFER_POOL ";
            sql += "FROM SYS.ALL_CLUSTERS AC, SYS.ALL_CLUSTER_HASH_EXPRESSIONS ACH ";
            // The (+) markers make this an Oracle outer join, so clusters without a hash
            // expression are still returned with a null HASH_EXPRESSION.
            sql += "WHERE AC.OWNER = ACH.OWNER (+) AND AC.CLUSTER_NAME = ACH.CLUSTER_NAME (+) ";

            // search name given
            if (clusterName != null && owner != null) {
                // With both names given, the pair picks one cluster; with only one, every cluster
                // matching that owner or that name is returned.
                sql += "AND AC.OWNER = '" +  escapeLiteral(owner) + "' AND AC.CLUSTER_NAME = '" + escapeLiteral(clusterName) + "' ";
            } else if (owner != null) {
                sql += "AND AC.OWNER = '" +  escapeLiteral(owner) + "' ";
            } else if (clusterName != null) {
                sql += "AND AC.CLUSTER_NAME = '" + escapeLiteral(clusterName) + "' ";
            }

            // switch to the catalog given
            ci.switchCatalog(con, catalog);

            // execute the query
            rs = st.executeQuery(sql);
            // retrieve the clusters
            while (rs.next()) {
                // Indexes follow the select list: 1 OWNER, 2 CLUSTER_NAME, and so on, up to 23
                // FREELIST_GROUPS; column 24 BUFFER_POOL is not read.
                String clOwner        = rs.getString(1);
                String clClusterName  = rs.getString(2);

                ClusterDef cluster = new ClusterDef(catalog, clOwner, clClusterName);
                cluster.size        = rs.getBigDecimal(3);
                cluster.type    = rs.getString(4);
                cluster.hashKeys       = rs.getString(5);
                cluster.cache          = trimOrNull(rs.getString(6));
                cluster.singleTable    = trimOrNull(rs.getString(7));
                cluster.rowDependencies   = rs.getString(8);
                // Column 9, FUNCTION, is read and not stored; column 10, DEGREE, fills parallel,
                // and column 11, HASH_EXPRESSION, fills hashIs.
                rs.getString(9);
                cluster.parallel         = trimOrNull(rs.getString(10));
                cluster.hashIs = rs.getString(11);
                cluster.tablespace = trimOrNull(rs.getString(12));
                cluster.pctFree        = trimOrNull(rs.getString(13));
                cluster.initTrans       = trimOrNull(rs.getString(14));
                cluster.maxTrans       = trimOrNull(rs.getString(15));
                cluster.pctUsed        = trimOrNull(rs.getString(16));
                cluster.initial  = trimOrNull(rs.getString(17));
                cluster.next     = trimOrNull(rs.getString(18));
                cluster.minExtents     = trimOrNull(rs.getString(19));
                cluster.maxExtents     = trimOrNull(rs.getString(20));
                cluster.pctIncrease    = trimOrNull(rs.getString(21));
                cluster.freeLists      = trimOrNull(rs.getString(22));
                cluster.freeListGroups = trimOrNull(rs.getString(23));

                // The value was trimmed above, so a padded "Y" still matches; "Y" becomes "YES"
                // and any other value, such as "N", becomes "NO".
                if (cluster.cache != null) {
                    cluster.cache = cluster.cache.equals("Y") ? "YES" : "NO";
                }
                result.add(cluster);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Close errors are swallowed; the result set closes before its statement.
            try {
                if  (rs != null) rs.close();
                if  (st != null) st.close();
            } catch (SQLException e) {

            }
        }
        return result;

    }

    /**
     * Looks up ALL_TAB_COLUMNS rows whose TABLE_NAME equals the cluster's name and whose OWNER
     * equals its owner, and adds them to the given object in COLUMN_ID order.
     */
    private static void loadColumns(ServerProfile ci, Connection con, ClusterDef table) {
        if (ci.isOffline()) return;
        if (ci.isSuspended()) return;
        if (!ci.isOracle()) return;

        Statement st  = null;
        ResultSet rs  = null;
        try  {
            st  = con.createStatement();

            // Build search query
            String sql = "";
            sql += "SELECT T.COLUMN_NAME, T.DATA_TYPE, T.DATA_LENGTH, T.DATA_PRECISION, T.DATA_SCALE, T.NULLABLE, T.DATA_DEFAULT, T.TABLE_NAME, T.OWNER ";
            sql += "FROM SYS.ALL_TAB_COLUMNS T ";
            sql += "WHERE T.TABLE_NAME = '" + escapeLiteral(table.name) + "' ";
            sql += "AND T.OWNER = '" + escapeLiteral(table.owner) + "' ";
            sql += "ORDER BY COLUMN_ID ";

            // execute the query
            rs = st.executeQuery(sql);
            while (rs.next()) {
                String colColumnName = rs.getString(1);
                String dataType      = rs.getString(2);
                String dataLength    = rs.getString(3);
                String dataPrecision = rs.getString(4);
                String dataScale     = rs.getString(5);
                String nullable      = rs.getString(6);
                String rawDefault    = rs.getString(7);
                // TABLE_NAME and OWNER are read and not used.
                rs.getString(8);
                rs.getString(9);

                String dataDefault = rawDefault;
                if (rawDefault != null) dataDefault = rawDefault.trim();

                // SOLO PER I TIPI NUMBER
                if (dataType.equalsIgnoreCase("NUMBER")) {
                    // INIZIALIZZO PRECISION E SCALE A "" PER
                    // RIMUOVERE IL VALORE NULL
                    if (dataPrecision == null) dataPrecision = "";
                    if (dataScale == null) dataScale = "";

                    // A NUMBER with no precision takes its data length, and a missing scale
                    // becomes "0"; e.g. DATA_LENGTH 22 with null precision and scale gives
                    // precision "22" and scale "0".
                    if (dataPrecision.length() == 0) dataPrecision = dataLength;
                    if (dataScale.length() == 0) dataScale = "0";

                }

                // The column's type metadata comes from the profile and the raw data type name.
                ColumnType columnMetadata = ColumnInfo.columnTypeFor(ci, dataType, null);
                ColumnInfo col = new ColumnInfo(columnMetadata,
                                              colColumnName,
                                              dataType,
                                              dataLength,
                                              dataPrecision,
                                              dataScale,
                                              nullable,
                                              dataDefault,
                                              "",
                                              "",
                                              "",
                                              null,
                                              null,
                                              "",
                                              null
                                             );
                table.addColumn(col);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if  (rs != null) rs.close();
                if  (st != null) st.close();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Null passes through unchanged; otherwise surrounding whitespace is removed, e.g. " 10 "
     * becomes "10".
     */
    private static String trimOrNull(String s) {
        if (s == null) return s;
        return s.trim();
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeLiteral(String s) {
        // Example: A'B becomes A''B, which reads back as A'B inside a quoted SQL literal.
        if (s == null) return s;
        return s.replace("'", "''");
    }
}
