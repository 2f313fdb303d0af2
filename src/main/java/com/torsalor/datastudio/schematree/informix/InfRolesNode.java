/*
 * Tree folder of roles in one database. getStatements switches to the database, selects sysusers
 * rows with usertype 'G' ordered by name and then returns to sysmaster. mapRow makes an
 * InfRoleNode for each trimmed name the profile accepts. The grid comes from PrincipalQueries
 * rather than from these rows.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.PrincipalQueries;
import app.ui.InfRoleTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfRolesNode extends SchemaFolderList
{
	private String[] queries = new String[3];
	private String database;
	
	public InfRolesNode(ServerProfile conn, Connection connection, String database)
	{	
		super("Roles", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, connection, database);
		this.database = database;
	}
	
	@Override
	public final String toString()
	{
		return "Roles";
	}
	
	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		queries[1] = "select username from informix.sysusers where usertype = 'G' order by username";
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
		
		try
		{
			// The value is cast to String; a null or non-String name throws, and the row is
			// skipped.
			name = (String)result.getObject(1);
			name = name.trim();
		}
		catch(Exception ex)
		{
			name = null;
		}
		
		if(name == null) return null;
		
		// Roles get an empty owner because the query selects only the name.
		if (source.accepts("Roles", name))
			return new InfRoleNode(source, connection, database, "", name);
		else
			return null;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		// Passes the inherited catalog along with the database.
		ArrayList principals = PrincipalQueries.getPrincipals(source, connection, database, catalog);
		return new InfRoleTableModel(principals);		
	}	
}
