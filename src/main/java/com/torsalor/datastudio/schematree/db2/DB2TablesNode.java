/*
 * Folder node that lists the base tables (type 'T') of one schema from syscat.tables, sorted by
 * name. mapRow reads each row's table name and schema and returns a DB2TableNode when the profile
 * shows that name, and null otherwise. The table model does not use the script rows. It copies
 * CatalogLister.listAllTables' result into a new list for TablesTableModel.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.LoadResult;
import app.ui.TablesTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2TablesNode extends SchemaFolderList
{
	/**
	 * Filters the script and the table model. Child nodes take their schema from the row instead.
	 */
	private String schema = "";

	public DB2TablesNode(ServerProfile connectionInfo_, Connection connectionConnection, String schemaName_)
	{
        super("Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());
        
		schema = schemaName_;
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
        return "Tables";
    }
    
	@Override
	public final String getScript()
	{
		 String query = "";

		 query += "select TABNAME, TABSCHEMA, TYPE from syscat.tables where type = 'T' ";
		 // escapeLiteral doubles any quote in the schema, so a schema such as O'HARA is written as
		 // 'O''HARA'.
		 query += "and TABSCHEMA = '" + escapeLiteral(schema) + "' ";
		 query += "ORDER BY TABNAME";

		 return query;
	}

	@Override
	public final ScriptNode mapRow(ResultSet results)
    {
       String tableName = null;
       String schemaName = null;
       
       try {
           // Column 1 is TABNAME and column 2 is TABSCHEMA, per the select order in getScript. The
           // schema comes from the row, not from the folder field.
           tableName = results.getString(1).trim();
           schemaName = results.getString(2).trim();
       }
       catch (Exception e){
           tableName = null;
           schemaName = null;
       }
   
       // This is reached when the try failed, for example when a null TABNAME made trim throw, and
       // the row then yields null.
       if (tableName == null)
    	   return null;
      
       // Visibility is checked on the table name alone, under the category "Tables".
       if (source.isObjectVisible("Tables", tableName) == true)
    	   return new com.torsalor.datastudio.schematree.db2.DB2TableNode(source, connection, schemaName, tableName);
       else
       	return null;
    }
	
	@Override
	public final TableModel createTableModel()
	{
		java.util.ArrayList results = null;

		LoadResult tmpInfo = CatalogLister.listAllTables(source, connection, catalog, schema, true, false);
		// Copying into a new ArrayList means TablesTableModel holds a separate list, not the one
		// inside LoadResult.
		results = new java.util.ArrayList(tmpInfo.getColumns());
		
		return new TablesTableModel(results);
	}
}
