/*
 * Leaf node for one stored procedure, labelled with its name and parameter types; e.g. name
 * add_row with types "integer,char" shows as add_row(integer,char). It has no grid of its own.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfProcedureNode extends ScriptNode
{
	public final ServerProfile context;
	public Connection connection = null;
	public String database = "";
	public String name = null;
	public String owner = null;
	/**
	 * Text placed between the parentheses; InfProceduresNode passes "" on servers before version
	 * 9, giving labels like add_row().
	 */
	public String paramTypes = "";

	public InfProcedureNode(ServerProfile conn, Connection connection, String database, String ownerName, String procName, String paramTypes)
	{	
		super(procName + "(" + paramTypes + ")", null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
		this.context = conn;
		this.connection = connection;
		this.database = database;
		this.name = procName;
		this.owner = ownerName;
		this.paramTypes = paramTypes;
		
	}
	
	@Override
	public final String toString()
	{
		// Rebuilt from the public fields on each call, so changing name or paramTypes changes this
		// text but not the label handed to super.
		return name + "(" + paramTypes + ")";
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}	
}
