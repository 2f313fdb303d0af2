/*
 * Tree folder of stored procedures in one database. getStatements switches to the database, lists
 * sysprocedures ordered by name and then returns to sysmaster. mapRow turns each row the profile
 * accepts into an InfProcedureNode whose label includes the parameter types. The grid comes from
 * ObjectLister rather than from these rows.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.ScriptNode;
import app.ui.StoredProceduresTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfProceduresNode extends SchemaFolderList
{
	private String[] queries = new String[3];
	private String database;	
	
	public InfProceduresNode(ServerProfile conn, Connection connection, String database)
	{	
		super("Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, connection, database);
		this.database = database;
	}
	
	@Override
	public final String toString()
	{
		return "Procedures";
	}
	
	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;

		// Version 9 and later get parameter types from ifx_param_types and keep only isproc = 't'
		// rows; older servers list every row with an empty param_types, so their labels end in ().
		if (source.serverVersion>=9)
			queries[1] = "select procname, owner, procid, ifx_param_types(procid) param_types from informix.sysprocedures where isproc = 't' order by procname";
		else
			queries[1] = "select procname, owner, procid, '' param_types from informix.sysprocedures order by procname";
		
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
		String paramTypes = "";
		
		try
		{
			name = result.getString(1);
			name = name.trim();
			owner = result.getString(2);
			owner = owner.trim();
			// Column 3, procid, is not read; a null param_types makes trim throw, and the catch
			// drops the row.
			paramTypes = result.getString(4);
			paramTypes = paramTypes.trim();
		}
		catch(Exception ex)
		{
			name = null;
		}
		
		if(name == null) return null;
		
		// Rejected names yield null exactly like unreadable rows.
		if (source.accepts("Procedures", name))
			return new InfProcedureNode(source, connection, database, owner, name, paramTypes);
		else
			return null;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		ArrayList procedures = ObjectLister.listProcedures(source, connection, database, null);
		return new StoredProceduresTableModel(procedures);
	}	
}
