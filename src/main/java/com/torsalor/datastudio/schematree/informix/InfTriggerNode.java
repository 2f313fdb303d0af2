/*
 * Holds one Informix trigger as a leaf tree node with its connection, database, owner and table.
 * Its label depends on showTableName, which the folder that creates it chooses.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfTriggerNode extends ScriptNode
{
	public ServerProfile config;
	public Connection connection;

	public String database = "";

	public String owner = "";
	
	public String triggerName = null;
	public String tableName = null;
	    private boolean showTableName;
	
	public InfTriggerNode( boolean showTableName, ServerProfile config, Connection connection, String database, String owner, String triggerName, String tableName)
	{
		super(triggerName,  null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null); 

		this.config = config;
		this.connection = connection;
		this.database = database;
		this.owner = owner;
		this.triggerName = triggerName;
		this.showTableName = showTableName;
		this.tableName = tableName;
	}


	@Override
	public final String toString()
	{
            // With the flag set, trigger trg_upd on table orders shows as "trg_upd [orders]";
            // otherwise it shows only "trg_upd".
            if (showTableName)
                return (triggerName + " [" + tableName + "]");

		return (triggerName);
	}


	@Override
	public final TableModel createTableModel()
	{
		// No grid model is built for a single trigger.
		return null;
	}

}
