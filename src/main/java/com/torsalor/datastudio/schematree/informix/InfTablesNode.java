/*
 * Lists the user tables of one Informix database as a tree folder and turns each into a table
 * node. getStatements gives the statements for the listing, mapRow builds an InfTableNode for each
 * accepted result row, and createTableModel fills the grid view through CatalogLister with kind 1.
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

public final class InfTablesNode extends SchemaFolderList
{
	/**
	 * Shared across calls to getStatements, and each call overwrites the same three slots.
	 */
	private String queries[] = new String[3];

	private String database = null;

	public InfTablesNode(ServerProfile config, Connection connection, String database)
	{
		super("Tables",  null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, connection, database); 

		this.database = database;
	}

		
	@Override
	public final String toString()
	{
		return ("Tables");
	}
	

	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		// TABTYPE 'T' limits rows to tables, and TABID > 99 skips the catalog tables numbered
		// below 100.
		queries[1] = "SELECT TABNAME, OWNER, TABID FROM informix.SYSTABLES WHERE TABTYPE = 'T' AND TABID > 99 ORDER BY TABNAME";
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
			// Names are trimmed so the accepts filter and the label see no surrounding blanks.
			if (tableName != null) tableName = tableName.trim();
			if (owner != null) owner = owner.trim();
		} catch (Exception e) {
			// A read or cast failure, such as a non-string name, nulls tableName so the row yields
			// null.
			tableName = null;
		}

		if (tableName == null)
			return null;
		
		if (source.accepts("Tables", tableName))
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
		return new InfTablesTableModel(new ArrayList(CatalogLister.listTablesOfKind(source, connection, database, null, true, true, 1).getColumns()));
	}
}
