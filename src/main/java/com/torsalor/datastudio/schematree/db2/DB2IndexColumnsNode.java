/*
 * Folder node listing the key columns of one DB2 index. getScript joins syscat.indexcoluse with
 * syscat.indexes on index schema and name, narrowed to one table and one index. mapRow then turns
 * each row into a DB2ColumnNode labelled with the column name and its sort direction. The table
 * view takes another path: it lists the table's indexes through IndexReader and keeps the one
 * whose fileName equals indexName.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.IndexReader;
import app.ui.DB2IndexColumnTableModel;
import app.ui.SortOrder;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2IndexColumnsNode extends AbstractQueryNode
{

    /**
     * Passed unchanged to each DB2ColumnNode and to IndexReader; DB2IndexNode sets it to an empty
     * string.
     */
    private String parentSchema = null;
    private String indexSchema = null;
    private String indexName = null;
    private String tableName = null;
    private String tableSchema = null;
    public final ServerProfile database;
    private Connection nodeConnection = null;

    public DB2IndexColumnsNode(ServerProfile db, Connection conn, String schema, String ischema, String name,
                               String isname, String iname)
    {
        // conn goes to the superclass and is also kept in nodeConnection for the child nodes and
        // for IndexReader.
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, conn);
        database = db;
        nodeConnection = conn;
        indexName = iname;
        indexSchema = isname;
        tableName = name;
        tableSchema = ischema;
        parentSchema = schema;
    }

    // Doubles single quotes so a name can sit inside an SQL string literal
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String toString()
    {
        return "Columns";
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query = query
                + "select coluse.INDSCHEMA, coluse.INDNAME, coluse.COLNAME, coluse.COLSEQ, coluse.COLORDER, indexes.TABNAME, indexes.TABSCHEMA, indexes.USER_DEFINED ";
        query = query + "from syscat.indexcoluse coluse, syscat.indexes indexes ";
        query = query + "where coluse.INDSCHEMA = indexes.INDSCHEMA and coluse.INDNAME = indexes.INDNAME ";
        query = query + "and indexes.tabschema = '" + quoteLiteral(tableSchema) + "' ";
        query = query + "and indexes.tabName = '" + quoteLiteral(tableName) + "' ";
        query = query + "and coluse.INDSCHEMA = '" + quoteLiteral(indexSchema) + "' ";
        query = query + "and coluse.INDNAME = '" + quoteLiteral(indexName) + "' ";
        // Ordering by colseq puts the children in key order, the order in which the index uses its
        // columns.
        query = query + "order by indname, colseq ";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet m)
    {
        String indschema = null;
        String indname = null;
        String colname = null;
        int colseq = 0;
        String colorder = null;
        int user = 0;
        // Ascending is only the starting value, because the catch path drops the row; a COLORDER
        // read without error always decides the direction.
        int sortOrder = SortOrder.ASCENDING;
        try
        {
            indschema = m.getString(1);
            indname = m.getString(2);
            colname = m.getString(3);
            colseq = m.getInt(4);
            colorder = m.getString(5);
            user = m.getInt(8);
            // Any COLORDER other than "A" is shown as DESC. A null COLORDER throws here and the
            // row is dropped.
            if (colorder.equals("A"))
            {
                sortOrder = SortOrder.ASCENDING;
            } else
            {
                sortOrder = SortOrder.DESCENDING;
            }
        } catch (Exception e)
        {
            // Clearing colname marks the row as unusable, so mapRow returns null for it.
            colname = null;
        }

        if (colname == null)
        {
            return null;
        } else
        {
            // Example: COLNAME EMPNO with COLORDER 'A' gives the label 'EMPNO (ASC)', and with 'D'
            // gives 'EMPNO (DESC)'; the node name stays EMPNO in both cases.
            if (sortOrder == SortOrder.ASCENDING)
            {
                return new DB2ColumnNode(database, nodeConnection, parentSchema, tableSchema, tableName, colname, colname
                        + " (ASC)");
            } else
            {
                return new DB2ColumnNode(database, nodeConnection, parentSchema, tableSchema, tableName, colname, colname
                        + " (DESC)");
            }
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        DB2IndexColumnTableModel tm = null;
        ArrayList indexes = null;
        // Lists the indexes for the parent and table schema. The loop does not stop at the first
        // hit, so when several entries share indexName the last one wins.
        indexes = IndexReader.listIndexes(database, nodeConnection, parentSchema, tableSchema);
        DatafileSpec index = null;
        for (int i = 0; i < indexes.size(); i++)
        {
            DatafileSpec ii = null;
            ii = (DatafileSpec) indexes.get(i);
            if (ii.fileName.equals(indexName))
            {
                index = ii;
            }
        }

        // When no entry matches, the model is built from null, not from an empty list.
        if (index == null)
        {
            tm = new DB2IndexColumnTableModel(null);
        } else
        {
            tm = new DB2IndexColumnTableModel(index.columns);
        }
        return tm;
    }
}
