/*
 * Represents one index of a MySQL table. Its only child is the folder that lists the index's
 * columns, and it has no grid of its own. The database, table and index names it stores are handed
 * on to that child.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyIndexNode extends CachingLoader
{
	public String database;
	public String indexName;
	public final ServerProfile profile;

	public Connection connection;
	public String tableName;
	public MyIndexNode(ServerProfile info, Connection conn, String databaseName, String indexName, String tableName)
	{
		super(indexName, null, Color.black, "TREE_CONN_INDEXES", "TREE_CONN_INDEXES", null); 
		this.profile = info;
		this.database = databaseName;
		connection = conn;
		this.indexName = indexName;
		this.tableName = tableName;
	}

	public static String getEmptyPrefix()
	{
		return "";
	}

	public static String getEmptySuffix()
	{
		return "";
	}

	public String toString()
	{
		return indexName;
	}
	public void fillItems(ArrayList list)
	{
		// The schema is passed as an empty string, and the child finds its rows by this index name
		// within the table's SHOW INDEX output.
		list.add(new MyIndexColumnsNode(profile, connection, database, "", tableName, indexName));
	}

	public TableModel createTableModel()
	{
		return null;
	}
}
