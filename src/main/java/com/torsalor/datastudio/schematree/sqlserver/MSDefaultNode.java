/*
 * Leaf tree node for one default object that keeps the profile, the connection and the default's
 * database, schema and name; it has no grid.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSDefaultNode
	extends ScriptNode
{
	public final ServerProfile settings;
	public Connection connection = null;
	public String defaultName = null;
	public String databaseName = null;
	public String schemaName = null;
	
	public MSDefaultNode(ServerProfile settings, Connection connection, String databaseName, String schemaName, String defaultName)
	{
		super(defaultName, null, Color.black, "TREE_CONN_DEFAULTS", "TREE_CONN_DEFAULTS", null);
		this.settings = settings;
		this.connection = connection;
		this.defaultName = defaultName;
		this.databaseName = databaseName;		this.schemaName = schemaName;	}
	
	@Override
	public final String toString()
	{
		String label = defaultName;
		// Prefixes the schema only where the server has schema objects, e.g. dbo.DF_Zero;
		// otherwise it shows the bare name.
		if ((!settings.isLegacyServer()) && (!settings.lacksSchemaObjects()))
		{
			label = schemaName + "." + label;
		}
		return label;	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;	}
}
