/*
 * Lists the base tables Informix keeps for its own catalog in one database and turns each into a
 * table node. getStatements gives three statements, selecting the database, querying its catalog,
 * then selecting sysmaster; mapRow builds an InfTableNode for each result row that source accepts;
 * createTableModel fills the grid view through CatalogLister.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.CatalogLister;
import app.ui.InfTablesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfSystemTablesNode extends SchemaFolderList
{
	/**
	 * One array reused by every call to getStatements, which overwrites and returns it.
	 */
	private String queries[] = new String[3];

	private String database = null;

	public InfSystemTablesNode(ServerProfile config, Connection connection, String database)
	{
		super("System Tables",  null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, connection, database); 

		this.database = database;
	}


	@Override
	public final String toString()
	{
		return ("System Tables");
	}
	

	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		// Catalog tables have TABID below 100, while the user-table folder uses TABID > 99.
		queries[1] = "SELECT TABNAME, OWNER, TABID FROM informix.SYSTABLES WHERE TABTYPE = 'T' AND TABID < 100 ORDER BY TABNAME";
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
		Object o = null;
		String tableName = null;
		String owner = null;
		
		try {
			tableName = (String)row.getObject(1);
			owner = (String)row.getObject(2);
			o = row.getObject(3);
			if (tableName != null) tableName = tableName.trim();
			if (owner != null) owner = owner.trim();
		} catch (Exception e) {
			tableName = null;
		}

		if (tableName == null)
			return null;
		
		if (source.accepts("System Tables", tableName))
		{
			return new InfTableNode(source, connection, database, owner, tableName);
		}
		else
		{
			return null;
		}		
	}



	@Override
	public final TableModel createTableModel()
	{
		// Passes kind 2 here, where the user-table folder passes 1.
		return new InfTablesTableModel(new ArrayList(CatalogLister.listTablesOfKind(source, connection, database, null, true, true, 2).getColumns()));
	}
}
