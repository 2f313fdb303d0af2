/*
 * Lists the views of one Informix database as a tree folder and builds an InfViewNode for each one
 * that source accepts. getStatements gives the statements for the listing, mapRow maps result
 * rows, and createTableModel fills the grid view through CatalogLister.listAllViews.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ViewsTableModel;
import app.ui.CatalogLister;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfViewsNode extends SchemaFolderList
{
	private String queries[] = new String[3];
	
	private String database = null;
	
	public InfViewsNode(ServerProfile config, Connection connection, String database)
	{
		super("Views",  null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, connection, database); 

		this.database = database;
	}


	@Override
	public final String toString()
	{
		return ("Views");
	}
	

	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		// TABTYPE 'V' keeps views, and TABID > 99 skips catalog objects numbered below 100.
		queries[1] = "SELECT TABNAME, OWNER, TABID FROM informix.SYSTABLES WHERE TABTYPE = 'V' AND TABID > 99 ORDER BY TABNAME";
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
		String viewName = null;
		String owner = null;
		Integer tabid = null;
		
		try {
			viewName = (String)row.getObject(1);
			owner = (String)row.getObject(2);
			// tabid must come back as an Integer; any other type throws ClassCastException, which
			// the catch turns into a null result for the row.
			tabid = (Integer)row.getObject(3);
			// Trimmed so the accepts filter and the label see bare names.
			if (viewName != null) viewName = viewName.trim();
			if (owner != null) owner = owner.trim();
		} catch (Exception e) {
			viewName = null;
		}

		if (viewName == null)
			return null;
		
		if (source.accepts("Views", viewName))
		{
			return new InfViewNode(source, connection, database, owner, viewName, tabid);
		}
		else
		{
			return null;
		}		
	}

	
	@Override
	public final TableModel createTableModel()
	{
		return new ViewsTableModel(new ArrayList(CatalogLister.listAllViews(source, connection, database, null, true, true).getColumns()));
	}

}
