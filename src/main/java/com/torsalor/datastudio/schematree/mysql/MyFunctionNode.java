/*
 * Represents one stored function as a leaf in the schema tree, with its database and name kept in
 * public fields for other code. createTableModel is final and returns null, so the node never has
 * a grid.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public class MyFunctionNode extends ScriptNode
{
	public String databaseName;
	public String functionName;

	public Connection connection;
	public ServerProfile profile;

	public MyFunctionNode(ServerProfile info, Connection conn, String databaseName, String functionName)
	{
		super(functionName, null, Color.black, "TREE_CONN_UDFS", "TREE_CONN_UDFS", null);
		profile = info;
		this.databaseName = databaseName;
		this.functionName = functionName;
		connection = conn;
	}

	public static String getEmptyPrefix()
	{
		return "";
	}
	public String toString()
	{
		return functionName;
	}
	public final TableModel createTableModel()
	{
		return null;
	}

}
