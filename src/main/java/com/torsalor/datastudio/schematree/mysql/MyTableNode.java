/*
 * Represents one MySQL table, and its children are the folders for the table's parts. The Columns
 * and Indexes folders are always added, and the Constraints and Triggers folders depend on the
 * profile. The node has no grid of its own.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyTableNode extends CachingLoader
{
	public String databaseName;
	public String tableName;
	public final ServerProfile profile;

	public Connection connection;
	public MyTableNode(ServerProfile info, Connection conn, String schemaorcat, String tableName)
	{
		super(tableName, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null); 
		this.profile = info;
		this.databaseName = schemaorcat;
		this.tableName = tableName;
		connection = conn;
	}

	public static String getEmptyPrefix()
	{
		return "";
	}

	public String toString()
	{
		return tableName;
	}
	/**
	 * The children are added in the order Columns, Indexes, then Constraints and Triggers, and the
	 * last two only when extended objects are enabled.
	 */
	public void fillItems(ArrayList list)
	{
		// The schema is passed as an empty string, and the children find their data by database
		// and table name.
		list.add(new MyColumnsNode(profile, connection, databaseName, "", tableName));
		list.add(new MyIndexesNode(profile, connection, databaseName, tableName));
		if (profile.showsExtendedObjects())
		{
			list.add(new MyConstraintsNode(profile, connection, databaseName, "", tableName));
			list.add(new MyTriggersNode(true, profile, connection, databaseName, tableName));
		}
	}

	public TableModel createTableModel()
	{
		return null;
	}

}
