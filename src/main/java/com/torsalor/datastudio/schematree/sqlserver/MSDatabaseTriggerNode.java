/*
 * Leaf tree node for one database-level trigger, labelled with the name given at construction,
 * with no grid of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSDatabaseTriggerNode
		extends ScriptNode
{
	private String triggerName = "";

	public MSDatabaseTriggerNode(ServerProfile settings, Connection connection, String databaseName, String name)
	{
		super(name, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
		triggerName = name;	}

	@Override
	public final String toString()
	{
		return triggerName;	}

	@Override
	public final TableModel createTableModel()
	{
		return null;	}
}
