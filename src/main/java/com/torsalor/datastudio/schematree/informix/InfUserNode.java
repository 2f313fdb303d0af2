/*
 * Holds one Informix user as a leaf tree node, labelled by user name and carrying the profile,
 * connection, database and schema name it was built with; it builds no grid model.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfUserNode extends ScriptNode
{
	public final ServerProfile config;
	public Connection connection;

	public String database;
	/**
	 * InfUsersNode always passes an empty string here.
	 */
	public String schemaName;
	public String userName;

	public InfUserNode(ServerProfile config, Connection connection, String database, String schemaName, String userName)
	{
		super(userName, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);

		this.config = config;
		this.database = database;
		this.schemaName = schemaName;
		this.userName = userName;
		this.connection = connection;
	}

	@Override
	public final String toString()
	{
		return (userName);
	}


	@Override
	public final TableModel createTableModel()
	{
		return null;
	}

}
