/*
 * Represents one server session as a leaf in the tree, keeping its id and connection for other
 * code. The label built by the Process Info node is used both as the tree name and as toString,
 * and the node offers no grid.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MyProcessNode extends ScriptNode
{
	public String processId = "";
	public final ServerProfile profile;
	private String label = "";
	public Connection connection;

	public MyProcessNode(ServerProfile info, Connection conn, String sessionid, String label)
	{
		super(label, null, Color.black, "TREE_CONN_PROCESS", "TREE_CONN_PROCESS", null);
		profile = info;
		connection = conn;
		processId = sessionid;
		this.label = label;
	}

	public String toString()
	{
		return label;
	}

	public TableModel createTableModel()
	{
		return null;
	}

}
