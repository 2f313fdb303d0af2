/*
 * Lists the columns of one named index on one owner's base table. The script joins the
 * index-column, index, column, table and user catalogs, matching table, owner and index names
 * case-insensitively. Each row becomes a column node labelled with its sort direction. The table
 * view comes instead from the index reader's list for the owner, filtered on index and table name.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.DatafileSpec;
import app.ui.IndexColumnTableModel;
import app.ui.IndexReader;
import app.ui.SortOrder;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * The fields hold the identity of the index whose columns are listed; the catalog is also passed
 * to the superclass.
 */
public final class SyAnyIndexColumnsNode extends SchemaFolderList {
    private String indexName;
    private String tableName;
    private String owner;
    private String database;

    public SyAnyIndexColumnsNode(ServerProfile prmServer,
            Connection prmConnection, String prmCatalog, String prmOwner,
            String prmTableName, String prmIndexName) {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", prmServer, prmConnection, prmCatalog);
        indexName = prmIndexName;
        tableName = prmTableName;
        owner = prmOwner;
        database = prmCatalog;
    }

    @Override
    public final String toString() {
        return "Columns";
    }

    @Override
    public final String getScript() {
        String query = "";
        query = query
                + "select us.name, index_name, table_name, column_name, ixcol.sequence, \"order\", \"unique\" ";
        query = query + "from sysixcol ixcol, sysindex ind, syscolumn col, systable tab, sysusers us ";
        query = query + "where (ixcol.index_id = ind.index_id and ixcol.table_id = ind.table_id) ";
        query = query + "and (ixcol.column_id = col.column_id and ixcol.table_id = col.table_id) ";
        query = query + "and col.table_id = tab.table_id ";
        query = query + "and ind.creator = us.uid ";
        query = query + "and tab.table_type = 'BASE' ";
        // Names are upper-cased on both sides so the comparison ignores case, and single quotes
        // are doubled, so a name such as a'b becomes A''B inside the literal.
        query = query + "and UPPER(table_name) = '" + tableName.toUpperCase().replace("'", "''") + "' ";
        query = query + "and UPPER(us.name) = '" + owner.toUpperCase().replace("'", "''") + "' ";
        query = query + "and UPPER(index_name) = '" + indexName.toUpperCase().replace("'", "''") + "' ";
        query = query + "order by index_name, table_name, \"order\" ";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String index_owner = null;
        String index_name = null;
        String column_name = null;
        int index_id = 0;
        String order = null;
        String unique = null;
        // sortOrder is a two-state flag: ASCENDING, or DESCENDING for any other direction.
        int sortOrder = SortOrder.ASCENDING;
        try {
            index_owner = rs.getString(1);
            index_name = rs.getString(2);
            column_name = rs.getString(4);
            index_id = rs.getInt(5);
            order = rs.getString(6);
            unique = rs.getString(7);
            // A null direction makes equals throw, and the catch then clears the column name, so
            // the row yields no node. A yields ASCENDING, and any other value, for example D,
            // yields DESCENDING.
            if (order.equals("A")) {
                sortOrder = SortOrder.ASCENDING;
            } else {
                sortOrder = SortOrder.DESCENDING;
            }
            if (unique.equals("U")) {
            }
        } catch (Exception ex) {
            column_name = null;
        }
        if (column_name == null) {
            return null;
        }
        if (sortOrder == SortOrder.ASCENDING) {
            // Both branches build the same column node and differ only in the label suffix: for
            // example, column ID in a descending index shows as ID (DESC).
            ScriptNode column = new SyAnyColumnNode(source, connection,
                    database, owner, tableName, column_name, column_name
                            + " (ASC)");
            return column;
        } else {
            ScriptNode column = new SyAnyColumnNode(source, connection,
                    database, owner, tableName, column_name, column_name
                            + " (DESC)");
            return column;
        }
    }

    @Override
    public final TableModel createTableModel() {
        IndexColumnTableModel tm = null;
        // Scans the owner's indexes for an exact, case-sensitive fileName match on this table.
        // With no match the model gets null items.
        ArrayList indexes = IndexReader.listIndexes(source, connection,
                database, owner);
        DatafileSpec index = null;
        for (int i = 0; i < indexes.size(); i++) {
            DatafileSpec nextIndex = (DatafileSpec) indexes.get(i);
            String indName = nextIndex.fileName;
            // The loop does not break, so if several entries match, the last one is used. The
            // table name is compared against each entry's path field.
            if (indName.equals(indexName) && tableName.equals(nextIndex.path)) {
                index = nextIndex;
            }
        }
        if (index == null) {
            tm = new IndexColumnTableModel(null);
        } else {
            tm = new IndexColumnTableModel(index.columns);
        }
        return tm;
    }
}
