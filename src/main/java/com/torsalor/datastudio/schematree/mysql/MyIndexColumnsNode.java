/*
 * Lists the columns of one named index on a MySQL table. The script runs SHOW INDEX on the whole
 * table, which returns one row per column of every index, and mapRow keeps only the rows of this
 * index. The grid takes the index list from IndexReader and shows the columns of the entry with a
 * matching name.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.IndexColumnTableModel;
import app.ui.IndexReader;
import app.ui.SortOrder;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyIndexColumnsNode extends SchemaFolderList
{
	private String tableName;
	private String database;
	private String schema;
	private String indexName;

	public MyIndexColumnsNode(ServerProfile info, Connection con, String database, String schema, String tableName, String indexName)
	{
		super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, con, database);
		this.indexName = indexName;
		this.tableName = tableName;
		this.schema = schema;
		this.database = database;
	}

	// Doubles backticks so the name stays inside its quoted identifier
	private static String quoteName(String name)
	{
		return name == null ? null : name.replace("`", "``");
	}

	public String toString()
	{
		return "Columns";
	}

	public String getScript()
	{
		String script = "";
		// The database and table are each wrapped in backticks, for example `shop`.`orders`.
		script = script + "SHOW INDEX FROM " + '`' + quoteName(database) + '`' + "." + '`' + quoteName(tableName) + '`';
		return script;
	}

	public ScriptNode mapRow(ResultSet rs)
	{
		String ixname = "";
		String coll = null;
		int seqno = 0;
		String index_type = null;
		int sortOrder = SortOrder.ASCENDING;
		try
		{
			source.prepare();
			ixname = rs.getString("Key_name");
			coll = rs.getString("Column_name");
			seqno = rs.getInt("Seq_in_index");
			// The Collation value is what decides the ASC or DESC label below, so a null value
			// counts as DESC.
			index_type = rs.getString("Collation");

			// Collation "A" is labelled ASC and any other value DESC.
			if("A".equals(index_type)) sortOrder = SortOrder.ASCENDING;
			else sortOrder = SortOrder.DESCENDING;
		}
		catch (Exception ex)
		{
			coll = null;
		}
		if (coll == null)
			return null;

		// Index names match regardless of case, so for an index idx_ab on (a, b) with Collation A,
		// the rows give the labels a (ASC) and b (ASC).
		if(ixname.equalsIgnoreCase(indexName))
		{
			if(sortOrder == SortOrder.ASCENDING)
				return new MyColumnNode(source, sourceConnection, database, schema, tableName, coll, coll + " (ASC)");
			else
				return new MyColumnNode(source, sourceConnection, database, schema, tableName, coll, coll + " (DESC)");
		}

		// Rows that belong to other indexes on the same table produce no node.
		return null;
	}

	public TableModel createTableModel()
	{
		ArrayList indexes = null;
		TableMetadata tm = null;
		tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, schema, tableName, false, true, true);

		tm = IndexReader.loadIndexes(source, sourceConnection, tm);
		// After IndexReader runs, the table's indexes are read from the constraints field.
		indexes = tm.constraints;
		DatafileSpec di = null;

		// The loop does not stop at a match, so the last entry whose name equals indexName wins.
		// This comparison is case-sensitive, unlike the one in mapRow.
		for (int i = 0; i < indexes.size(); i++)
		{
			DatafileSpec n = (DatafileSpec)indexes.get(i);
			if(n.fileName.equals(indexName))
				di = n;
		}
		// When no index matches, the model is given null instead of a column list.
		if(di==null)
			return new IndexColumnTableModel(null);
		else
			return new IndexColumnTableModel(di.columns);
	}

}
