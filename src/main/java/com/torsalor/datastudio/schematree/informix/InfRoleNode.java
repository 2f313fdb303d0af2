/*
 * Leaf node for one database role, labelled with the role name and carrying the database and owner
 * it belongs to; it has no grid.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfRoleNode extends ScriptNode
{
	public final ServerProfile context;
	public Connection connection = null;
	public String name = null;
	public String database = null;
	/**
	 * InfRolesNode always passes "" here.
	 */
	public String owner = null;
		
	public InfRoleNode(ServerProfile conn, Connection connection, String database, String ownerName, String roleName)
	{	
		super(roleName, null, Color.black, "TREE_CONN_ROLES", "TREE_CONN_ROLES", null);
		this.context = conn;
		this.connection = connection;
		this.name = roleName;
		this.database = database;
		this.owner = ownerName;
	}
	
	@Override
	public final String toString()
	{
		return name;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}	
}
