package com.torsalor.datastudio.schematree.mysql;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.MyIndexTableModel;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Folder of a table's indexes. The base class also receives the table name, with null in the slot
 * before it.
 */
public final class MyIndexesNode extends SchemaFolderList
{
	private String tableName;
	private String database;
	public MyIndexesNode(ServerProfile info, Connection conn, String catalog, String tableName)
	{
		super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, conn, catalog, null, tableName); 
		this.tableName = tableName;
		this.database = catalog;
	}

	// Doubles backticks so the name stays inside its quoted identifier
	private static String quoteName(String name)
	{
		return name == null ? null : name.replace("`", "``");
	}

	public String toString()
	{
		return "Indexes";	
	}
	public String getScript()
	{
		// Database and table are backtick-quoted separately and joined with a dot.
		return "SHOW INDEX FROM " + '`' + quoteName(database) + '`' + "." + '`' + quoteName(tableName) + '`';
	}

	/**
	 * SHOW INDEX yields one row per indexed column, so an index over several columns appears in
	 * several rows with the same Key_name; only the row of its first column makes a node.
	 */
	public ScriptNode mapRow(ResultSet rs)
	{
		String cname = null;
		String indexname = null;
		try
		{
			cname = rs.getString("Key_name");
			indexname = rs.getString("Column_name");
			if (rs.getInt("Seq_in_index") > 1)
				cname = null;
		}
		catch (Exception ex)
		{
			cname = null;
		}
		if (cname == null)
			return null;
		// Node names come from Key_name, and names rejected by the profile are dropped.
		if (source.acceptsObject("Indexes", cname))
			return new MyIndexNode(source, sourceConnection, database, cname, tableName);
		else
			return null;
	}

	public TableModel createTableModel()
	{
		ArrayList indexes = null;
		TableMetadata tm = null;
		// The index list is built from the detailed column metadata, read with a null schema.
		tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, null, tableName, false, true, true);
		tm = IndexReader.loadIndexes(source, sourceConnection, tm);
		indexes = tm.constraints;
		return new MyIndexTableModel(indexes);
	}

}
