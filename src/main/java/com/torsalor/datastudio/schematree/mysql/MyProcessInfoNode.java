/*
 * Lists the server's sessions under Current Activity. The base query node runs SHOW PROCESSLIST on
 * the given connection, and each row becomes a MyProcessNode labelled with its id, user, host and
 * command. Rows that cannot be read are skipped.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.MyTablesTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MyProcessInfoNode extends AbstractQueryNode
{
	public final ServerProfile profile;
	private Connection con = null;

	public MyProcessInfoNode(ServerProfile info, Connection conn)
	{
		super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, conn);
		profile = info;
		con = conn;
	}

	/**
	 * Returns the node text.
	 * @return The node text.
	 */
	public String toString()
	{
		return "Process Info";
	}

	public String getScript()
	{
		return "SHOW PROCESSLIST";
	}

	public ScriptNode mapRow(ResultSet rs)
	{
		String processId = null;
		String owner = "";
		String tabname = "";
		String command = "";

		try
		{
			// The columns are read by name, so their order in the result does not matter.
			processId = rs.getString("Id");
			owner = rs.getString("User");
			tabname = rs.getString("Host");
			command = rs.getString("Command");
		}
		catch (Exception ex)
		{
			// Only the id decides whether the row counts, so a failure anywhere in these reads
			// drops it.
			processId = null;
		}
		if (processId == null)
			return null;
		// A row with id 12, user app, host host1 and command Sleep gets the label 12 - app (host1)
		// - Sleep.
		return new MyProcessNode(profile, con, processId, processId + " - " + owner + " (" + tabname + ") - " + command);
	}

	public TableModel createTableModel()
	{
		return new MyTablesTableModel(null);
	}

}
