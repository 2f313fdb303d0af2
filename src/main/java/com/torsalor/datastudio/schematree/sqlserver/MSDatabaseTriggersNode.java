/*
 * Folder listing the triggers of one database whose parent_id in sys.triggers is 0. getStatements
 * switches into the database, selects trigger names in name order and switches back to master.
 * mapRow turns each name the profile accepts into an MSDatabaseTriggerNode.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.sql.Connection;
import java.awt.Color;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSDatabaseTriggersNode
		extends SchemaFolderList
{
	private String databaseName;

	// sql statements
	private String[] commands = new String[3];

	public MSDatabaseTriggersNode(ServerProfile source, Connection connection, String databaseName)
	{
		super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, databaseName);
		this.databaseName = databaseName;
	}

	@Override
	public final String toString()
	{
		return "Triggers";	}

	@Override
	public final String[] getStatements()
	{
		commands[0] = "USE " + source.quoteName(databaseName);
		String query = "";

		// parent_id = 0 keeps triggers not attached to any table or view.
		query += ("select name from sys.triggers where parent_id = 0 ");
		query += ("order by name ");
		commands[1] = query;
		commands[2] = "USE master";
		return commands;	}

	@Override
	public final String getScript()
	{
		return "";	}

	@Override
	public final ScriptNode mapRow(ResultSet set)
	{
		String triggerName = null;
		try
		{
			triggerName = set.getString(1);		}
		catch (Exception e) { }
		if (triggerName == null)
		{
			return null;
		}
		// A name the profile filters out for the Triggers kind is dropped by returning null, the
		// same as an unreadable row.
		if (source.acceptsObject("Triggers", triggerName))
		{
			return new MSDatabaseTriggerNode(source, sourceConnection, databaseName, triggerName);
		}
		return null;	}

	@Override
	public final TableModel createTableModel()
	{
		return null;	}
}
