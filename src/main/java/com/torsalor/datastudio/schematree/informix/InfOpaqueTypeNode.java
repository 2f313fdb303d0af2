/*
 * Tree folder of opaque types in one database. getStatements switches to the database, selects
 * mode 'B' rows from sysxtdtypes and switches back to sysmaster. mapRow turns each row into an
 * InfDatatypeOpaNode carrying its name, owner and length. The grid is built through a separate
 * TypeLookup call, not from these rows.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.AbstractQueryNode;
import app.ui.InfDatatypeTableModel;
import app.ui.ScriptNode;
import app.ui.TypeLookup;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfOpaqueTypeNode extends AbstractQueryNode
{
	private String[] queries = new String[3];
	/**
	 * Supplies the profile to each child node and to the TypeLookup call, since the superclass
	 * constructor is given null in its place.
	 */
	public final ServerProfile context;
	private String database;	
	private Connection connection = null;
	
	public InfOpaqueTypeNode(ServerProfile conn, Connection connection, String database)
	{	
		super("Opaque Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, connection);
		this.context = conn;
		this.connection = connection;
		this.database = database;
	}
	
	@Override
	public final String toString()
	{
		return "Opaque Types";
	}
	
	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		
		queries[1] = "select name, owner, type, maxlen, length, byvalue, cannothash, align, mode from informix.sysxtdtypes where mode = 'B'";		
		queries[2] = "DATABASE sysmaster";
		return queries;	
	}	
	
	@Override
	public final String getScript()
	{
		return "";
	}	
	
	@Override
	public final ScriptNode mapRow(ResultSet result)
	{
		String name = null;
		String owner = "";
		String length = "";

		try
		{
			// A null name or owner makes trim throw, and the catch then drops the row; unlike the
			// other folders, no accepts filter is applied to names.
			name = result.getString(1).trim();
			owner = result.getString(2).trim();
			result.getInt(3);
			// Column 5 is not trimmed, so a SQL NULL length passes through as null.
			length = result.getString(5);
		}
		catch(Exception ex)
		{
			name = null;						
		}
		
		if(name == null) return null;
		
		// length holds the length column of the row.
		return new InfDatatypeOpaNode(context, connection, database, owner, name, length);
	}
	
	@Override
	public final TableModel createTableModel()
	{
		// Grid rows come from TypeLookup independently of the rows mapRow received.
		ArrayList types = TypeLookup.listTypesByMode(context, connection, database, null, 3);
		return new InfDatatypeTableModel(types);
	}	

}
