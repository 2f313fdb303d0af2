/*
 * Represents one Informix table as an expandable tree node that carries the profile, connection,
 * database, owner and table name it was found under. fillItems hands those same values to four
 * child folders, and the node builds no grid model of its own.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfTableNode extends CachingLoader
{
	public final ServerProfile config;

	public Connection connection = null;

	public String database = null;
	public String owner = null;
	public String tableName = null;

	public InfTableNode(ServerProfile config, Connection connection, String database, String owner, String tableName)
	{
		super(tableName,  null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null); 

		this.config = config;
		this.connection = connection;
		this.database = database;
		this.owner = owner;
		this.tableName = tableName;
	}


	@Override
	public final String toString()
	{
		return (tableName);
	}

	@Override
	public final void fillItems(ArrayList subItems)
	{
		// Children are added in display order: columns, indexes, constraints, then triggers. The
		// trigger folder gets false, so its labels leave out the table name that this parent
		// already shows.
		subItems.add(new InfColumnsNode(config, connection, database, owner, tableName));
		subItems.add(new InfIndexesNode(false, config, connection, database, owner, tableName));
		
		// Constraints
		subItems.add(new InfConstraintsNode(config, connection, database, owner, tableName));
		
		// Triggers
		subItems.add(new InfTriggersNode( false, config, connection, database, owner, tableName));
		
	}
	
	@Override
	public final TableModel createTableModel()
	{
		// No grid model is built for a single table.
		return null;
	}

}
