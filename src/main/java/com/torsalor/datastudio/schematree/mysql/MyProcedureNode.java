/*
 * Represents one stored procedure as a leaf in the schema tree, with its database and name kept in
 * public fields. createTableModel is final and returns null, so the node has no grid.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public class MyProcedureNode extends ScriptNode
{
	public String databaseName;
	public String procedureName;

	public Connection connection;
	public ServerProfile profile;

	public MyProcedureNode(ServerProfile info, Connection conn, String schemaorcat, String procedureName)
	{
		super(procedureName, null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null); 
		profile = info;
		databaseName = schemaorcat;
		this.procedureName = procedureName;
		connection = conn;
	}

	public static String getEmptyPrefix()
	{
		return "";
	}

	public String toString()
	{
		return procedureName;
	}
	public final TableModel createTableModel()
	{
		return null;
	}

}
