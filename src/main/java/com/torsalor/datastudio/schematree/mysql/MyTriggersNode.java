/*
 * Builds the "Triggers" folder for a MySQL schema, optionally limited to a single table. getScript
 * reads information_schema.triggers, and mapRow makes a MyTriggerNode from the trigger name and
 * its table. The showTableName flag is passed to each child to control its label.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

public class MyTriggersNode extends SchemaFolderList
{
	private boolean showTableName;

	/**
	 * Null means every trigger in the schema is listed; otherwise only triggers on this table are
	 * listed.
	 */
	private String tableName;

	public MyTriggersNode(boolean showTableName, ServerProfile session, Connection connection, String schema, String tableName)
	{
		super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, schema);
		this.showTableName = showTableName;
		this.tableName = tableName;
	}

	@Override
	public String toString()
	{
		return "Triggers";
	}

	@Override
	public final String getScript()
	{
		String scriptString = "select trigger_schema, trigger_name, event_manipulation, event_object_schema, event_object_table, ";
		scriptString = scriptString + "action_statement, action_orientation, action_timing ";
		scriptString = scriptString + "from information_schema.triggers ";
		// schemaName comes from the superclass, which received the schema passed to the
		// constructor.
		scriptString = scriptString + "where trigger_schema = '" + schemaName + "' ";

		if(tableName != null)
		{
			// Example: table "orders" appends "and event_object_table = 'orders'" after the schema
			// filter.
			scriptString += "and event_object_table = '" + tableName + "'";
		}

		return scriptString;
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String string = "";
		String objName = null;

		try
		{
			// Column 2 is trigger_name and column 5 is event_object_table; the other selected
			// columns are not read here.
			string = resultSet.getString(2);
			objName = resultSet.getString(5);
		}
		catch(Exception exception)
		{
			objName = null;
		}

		// A row without a table name, or one that failed to read, produces no node.
		if(objName == null)
		{
			return null;
		}
		
		// Visibility is checked against the trigger name, not the table name.
		if(source.isVisible("Triggers", string))
		{
			return new MyTriggerNode(showTableName, source, sourceConnection, schemaName, string, objName);
		}
		else
		{
			return null;
		}
	}

}
