/*
 * Folder node that lists DB2 triggers in one of two scopes. With no table name it lists the
 * triggers whose own schema matches; with a table name it lists the triggers on that table.
 * getScript and createTableModel both branch on whether tableName is null: the first builds a
 * syscat.triggers query, and the second sets the filters passed to TriggerLoader. mapRow turns
 * each row into a DB2TriggerNode and passes the tableLevel flag through; that flag plays no part
 * in choosing the scope.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableInfoModel;
import app.ui.TriggerLoader;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2TriggersNode extends SchemaFolderList
{
	private String     schema = "";
	/**
	 * Null selects schema scope. DB2TableNode passes a table name, which selects table scope.
	 */
	private String     tableName = null;
	
	/**
	 * Only forwarded to each DB2TriggerNode. DB2TableNode passes false even though it also
	 * supplies a table name.
	 */
	private boolean tableLevel = false;
	
	public DB2TriggersNode(boolean tableLevel_, ServerProfile connectionInfo_, Connection connectionConnection, String schemaName_, String tableName_)
	{
        super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());

        schema = schemaName_;
		
		tableName = tableName_;
		
		tableLevel = tableLevel_;
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

    //SchemaFolderList

	@Override
	public final String toString()
    {
        return "Triggers";
    }
	
	@Override
	public final String getScript()
	{
		// For example, schema SALES with table ORDERS filters on TABSCHEMA = 'SALES' AND TABNAME =
		// 'ORDERS'. With tableName null the filter is TRIGSCHEMA = 'SALES'.
		if (tableName == null)
			return "select TRIGNAME, TRIGSCHEMA, TABSCHEMA, TABNAME from syscat.triggers where TRIGSCHEMA = '" + escapeLiteral(schema) + "' ORDER BY TRIGNAME";
		else			 
			return "select TRIGNAME, TRIGSCHEMA, TABSCHEMA, TABNAME from syscat.triggers where TABSCHEMA = '" + escapeLiteral(schema) + "' AND TABNAME = '" + escapeLiteral(tableName) + "' ORDER BY TRIGNAME";
		 
	}

	@Override
	public final ScriptNode mapRow(ResultSet results)
    {
       String tName = null;
       
       // Only tName is reset in the catch, so the null check on tName alone decides whether the
       // row is dropped.
       String schemaName = "";
       String objName    = "";
       String tbName     = null;
       
       try {
    		 // Columns follow getScript: 1 TRIGNAME, 2 TRIGSCHEMA, 3 TABSCHEMA, 4 TABNAME. A null
    		 // or non-string value in any of them throws, and the row is skipped.
    		 tName = ((String)results.getObject(1)).trim();
    		 schemaName = ((String)results.getObject(2)).trim();
    		 tbName = ((String)results.getObject(3)).trim();
    		 objName = ((String)results.getObject(4)).trim();
       }
       catch (Exception e){
    		 tName = null;
       }
       
       if (tName == null) 
    	   return null;
    	  
       // Visibility is checked on the trigger name under "Triggers". The child gets the profile's
       // catalog, TRIGSCHEMA as its schema, and TABNAME as its object name.
       if (source.isObjectVisible("Triggers", tName) == true)
    	   return  new com.torsalor.datastudio.schematree.db2.DB2TriggerNode(tableLevel,source, connection, source.getCatalog(), schemaName, tName, objName);
       else
        return null;
    }
	
	@Override
	public final TableModel createTableModel()
	{
		java.util.ArrayList results = null;

		// Local copies of the inherited profile, connection and catalog. The local catalog shadows
		// the field, which is why this.catalog is needed.
		ServerProfile ci = source;
		Connection c = connection;
		String      catalog = this.catalog;
		String      schemaFilter = null;
		String      tableSchemaFilter = null;
		String      tableNameFilter   = null;

		// The filters split the same way as getScript. Schema scope sets schemaFilter alone; table
		// scope sets tableSchemaFilter and tableNameFilter instead.
		if (tableName == null)
		{
			schemaFilter = schema;
		}
		else
		{
			tableSchemaFilter = schema;
			tableNameFilter   = tableName;
		}

		// Exactly one of the two filter sets is non-null, matching the query that getScript would
		// build for the same node.
		results = TriggerLoader.getTriggers(ci, c, catalog, schemaFilter, tableSchemaFilter, tableNameFilter);
		
		return new TableInfoModel(results);
	}
}
