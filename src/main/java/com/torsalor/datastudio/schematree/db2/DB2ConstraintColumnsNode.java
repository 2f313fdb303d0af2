/*
 * Lists the columns of one index on one table as child column nodes, in key order. getScript joins
 * index column usage with the index rows matching the given table schema, table name and index
 * name. mapRow turns each row into a DB2ColumnNode whose label carries the column's sort
 * direction. The schema, table and connection given to the constructor are passed on unchanged to
 * every child.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.DB2ConstraintColumnTableModel;
import app.ui.SortOrder;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2ConstraintColumnsNode extends AbstractQueryNode
{
    private String schema;
    private String tableSchema;
    private String tableName;
    private String indexName;
    private Connection nodeConnection;
    public ServerProfile profile;

    public DB2ConstraintColumnsNode(ServerProfile db, Connection conn, String schema, String tschema, String tname, String iname)
    {
	super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, conn);
	profile = db;
	nodeConnection = conn;
	this.schema = schema;
	tableSchema = tschema;
	tableName = tname;
	indexName = iname;
    }

    public final String toString()
    {
	return ("Columns");
    }

    public final String getScript()
    {
	String query = "";
	query = query + "select coluse.INDSCHEMA, coluse.INDNAME, coluse.COLNAME, coluse.COLSEQ, coluse.COLORDER, indexes.TABNAME, indexes.TABSCHEMA, indexes.USER_DEFINED ";
	query = query + "from syscat.indexcoluse coluse, syscat.indexes indexes ";
	query = query + "where coluse.INDSCHEMA = indexes.INDSCHEMA and coluse.INDNAME = indexes.INDNAME ";
	query = query + "and indexes.tabschema = '" + escapeLiteral(tableSchema) + "' ";
	query = query + "and indexes.tabName = '" + escapeLiteral(tableName) + "' ";
	query = query + "and coluse.INDNAME = '" + escapeLiteral(indexName) + "' ";
	// Ordering by colseq makes the children appear in the index's key column order.
	query = query + "order by indname, colseq ";

	return (query);
    }

    private static String escapeLiteral(String s)
    {
	return s == null ? null : s.replace("'", "''");
    }

    public final ScriptNode mapRow(ResultSet rs)
    {
	String colName = null;
	int ord = 0;
	int sortOrder = SortOrder.ASCENDING;
	int seq = 0;
	int ud = 0;

	try
	{
	    rs.getString(1); // IndexSchema
	    rs.getString(2); // IndexName
	    colName = rs.getString(3);
	    seq = rs.getInt(4);
	    String order = rs.getString(5);
	    ud = rs.getInt(8);
	    // Only a COLORDER of "A" counts as ascending, and any other value maps to descending. A
	    // null COLORDER throws here; the catch then clears colName, so that row is skipped.
	    if (order.equals("A"))
	    {
		sortOrder = SortOrder.ASCENDING;
	    } else {
		sortOrder = SortOrder.DESCENDING;
	    }
	} catch (Exception e) { colName = null; }

	// Rows whose read failed, or whose column name is null, produce no node.
	if (colName == null) return (null);
	if (sortOrder == SortOrder.ASCENDING)
	{
			// The label appends the direction, e.g. column SALARY with COLORDER "D" becomes
			// "SALARY (DESC)".
			return new DB2ColumnNode(profile, nodeConnection, schema, tableSchema, tableName, colName, colName + " (ASC)");
	} else {
	    return new DB2ColumnNode(profile, nodeConnection, schema, tableSchema, tableName, colName, colName + " (DESC)");
	}
    }

    public final TableModel createTableModel()
    {
	return new DB2ConstraintColumnTableModel(null);
    }
}
