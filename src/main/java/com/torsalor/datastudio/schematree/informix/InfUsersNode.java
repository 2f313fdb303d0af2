/*
 * Lists the users of one Informix database as a tree folder and builds an InfUserNode for each
 * name that source accepts. getStatements gives the statements for the listing, mapRow maps result
 * rows, and createTableModel fills the grid view from UserLister.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.UserLister;
import app.ui.InfUserTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfUsersNode extends SchemaFolderList
{
	private String queries[] = new String[3];

	private String database = null;
	
	public InfUsersNode(ServerProfile config, Connection connection, String database)
	{
		super("Users",  null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, connection, database); 

		this.database = database;
	}


	@Override
	public final String toString()
	{
		return ("Users");
	}
	

	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		// Rows whose usertype is 'G' are left out of the listing.
		queries[1] = "select username from informix.sysusers where usertype != 'G' order by username";
    queries[2] = "DATABASE sysmaster";
		return queries;
	}
	
	
	@Override
	public final String getScript()
	{
		return "";
	}
	

	@Override
	public final ScriptNode mapRow(ResultSet row)
	{
		String userName = "";
		// Stays empty, since the query returns no schema column.
		String schemaName= "";
		
		try {
			userName = (String)row.getObject(1);
			// A null name makes trim throw, which the catch turns into a null result for the row;
			// other names lose their surrounding blanks.
			userName = userName.trim();
		} catch (Exception e) {
			userName = null;
		}

		if (userName == null)
			return null;
		
		if (source.accepts("Users", userName))
		{
			return new InfUserNode(source, connection, database, schemaName, userName);
		}
		else
		{
			return null;
		}		
	}
	
	
	@Override
	public final TableModel createTableModel()
	{
		ArrayList users = UserLister.listUsers(source, connection, database, null);

		return new InfUserTableModel(users);
	}
	
}
