/*
 * Leaf node for one MySQL trigger, holding the profile, connection, schema, trigger name and
 * owning table. Its label can carry the table name in brackets, and it has no table model.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public class MyTriggerNode extends ScriptNode
{
	public ServerProfile session;

	public Connection connection;

	public String schema;

	public String triggerName;

	public String tableName;

	/**
	 * Set by the parent folder; it decides whether toString adds the table name.
	 */
	private boolean showTableName;

	public MyTriggerNode(boolean showTableName, ServerProfile session, Connection connection, String schema, String triggerName, String tableName)
	{
		// The superclass gets the bare trigger name, while toString below may add the table.
		super(triggerName, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
		this.session = session;
		this.schema = schema;
		this.tableName = tableName;
		this.showTableName = showTableName;
		this.triggerName = triggerName;
		this.connection = connection;
	}

	public static String getEmptyKey()
	{
		return "";
	}

	@Override
	public String toString()
	{
		// With the flag set, trigger "trg_upd" on table "orders" is shown as "trg_upd [orders]".
		if(showTableName)
			return triggerName + " [" + tableName + "]";
		else
			return triggerName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
