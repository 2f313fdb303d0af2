/*
 * Represents one Informix view as an expandable tree node whose only child is a columns folder,
 * built from the same profile, connection, database, owner and view name. The node builds no grid
 * model of its own.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfViewNode extends CachingLoader
{
	public final ServerProfile config;
	public Connection connection = null;
	
	public String database = null;
	public String owner = null;
	public String viewName = null;
	
	public InfViewNode(ServerProfile config, Connection connection, String database, String owner, String viewName, Integer view_id)
	{
		super(viewName, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null); 

		this.config = config;
		this.connection = connection;
		this.database = database;
		this.owner = owner;
		this.viewName = viewName;
	}

	
	@Override
	public final String toString()
	{
		return (viewName);
	}

	
	@Override
	public final void fillItems(ArrayList subItems)
	{
		// Reuses the table columns folder, passing the view name where a table name goes.
		subItems.add(new InfColumnsNode(config, connection, database, owner, viewName));
	}


	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
	
}
