/*
 * Lists the triggers of an Informix database as a tree folder, or only those of one table when a
 * table name is given. getStatements picks the catalog query by whether tableName is null, mapRow
 * turns each row into an InfTriggerNode, and createTableModel loads the same scope through
 * TriggerLoader. The showTableName flag goes to each child to choose its label.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TriggerLoader;
import app.ui.TriggersTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfTriggersNode extends SchemaFolderList
{
	private String queries[] = new String[3];
	
	private String database = null;

	private String owner = null;
	private String tableName = null;

	    /**
	     * Forwarded unchanged to every InfTriggerNode built by mapRow.
	     */
	    private boolean showTableName;
	
	public InfTriggersNode( boolean showTableName, ServerProfile config, Connection connection, String database, String owner, String tableName)
	{
		super("Triggers",  null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, connection, database); 

		this.database = database;
		this.tableName = tableName;
		this.owner = owner;
		this.showTableName = showTableName;
	}


	@Override
	public final String toString()
	{
		return ("Triggers");
	}
	

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeLiteral(String value)
	{
		// Example: O'Brien becomes O''Brien, which the quoted literal reads back as O'Brien; null
		// stays null.
		return value == null ? null : value.replace("'", "''");
	}


	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE " + database;
		
		// With no table name the query covers the whole database, joining systriggers to systables
		// by tabid to get each trigger's table.
		if (tableName == null)
		{
			queries[1] = "select st.trigname, st.owner, st.trigid, stab.owner, stab.tabname " +
			             " from informix.systriggers st, informix.systables stab" +
			             " WHERE st.tabid = stab.tabid" + 
			             " ORDER BY st.trigname";
        }	
		else
		{
			// Table scope adds filters on table name and owner, and both are escaped because they
			// sit inside quoted literals.
			queries[1] = "select st.trigname, st.owner, st.trigid, stab.owner, stab.tabname, st.tabid" +
			             " from informix.systriggers st, informix.systables stab" +
			             " WHERE st.tabid = stab.tabid" + 
			             " AND stab.tabname = '" + escapeLiteral(tableName) + "'" + 
			             " AND stab.owner = '"+ escapeLiteral(owner) + "'" + 
			             " ORDER BY st.trigname"; 
		}	
    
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
		String triggerName = null;
		String owner = "";
		String tableName = "";

		try {
			triggerName = (String)row.getObject(1);
			owner = (String)row.getObject(2);
			// Column 2 is the trigger owner from systriggers, and column 5 is the table name from
			// systables.
			o = row.getObject(4);
			tableName = (String)row.getObject(5);
			if (tableName != null)
				tableName = tableName.trim();
			if (owner != null) owner = owner.trim();
			if (triggerName != null) triggerName = triggerName.trim();
		} catch (Exception e) {
			// A read or cast failure nulls triggerName so the row yields null.
			triggerName = null;
		}

		if (triggerName == null)
			return null;
		
		if (source.accepts( "Triggers", triggerName.trim()))
		{
			return new InfTriggerNode( showTableName, source, connection, database, owner.trim(), triggerName.trim(), tableName.trim());
		}
		else
		{
			return null;
		}		
	}
	
	
	@Override
	public final TableModel createTableModel()
	{
		ArrayList items;
		
		// Mirrors getStatements: a null tableName loads all triggers, otherwise only those of
		// owner and tableName.
		if (tableName == null)
		{
			items = TriggerLoader.getTriggers(source, connection, database, null, null, null);
		}
		else
		{
			items = TriggerLoader.getTriggers(source, connection, database, null, owner, tableName);
		}
		
		return new TriggersTableModel(items);
	}
}
