/*
 * Folder node that lists the views of one schema from syscat.views, sorted by name. mapRow makes a
 * DB2ViewNode for each visible view name, using this folder's schema. createTableModel builds a
 * ViewsTableModel from a copy of CatalogLister.listAllViews' result.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.LoadResult;
import app.ui.ViewsTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2ViewsNode extends SchemaFolderList
{
	private String schema = "";

	public DB2ViewsNode(ServerProfile connectionInfo_, Connection connectionConnection, String schemaName_)
	{
        super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());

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
        return "Views";
    }
    
	@Override
	public final String getScript()
	{
		String query = "";

		query += "select viewname, viewschema from syscat.views ";
		// escapeLiteral doubles any quote, so a schema such as O'HARA becomes 'O''HARA' in the
		// query.
		query += "where viewschema = '" + escapeLiteral(schema) + "' ";
		query += "order by viewname";

		return query;
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet results)
    {
       String tableName  = null;

       try {
           // Only column 1 (viewname) is read. If it is null, trim throws, the empty catch
           // swallows the exception, and tableName stays null.
           tableName = results.getString(1).trim();
       }
       catch (Exception e){}
   
       if (tableName == null)
    	   return null;
      
       // The child gets the profile's catalog and this folder's schema, not the viewschema column
       // of the row.
       if (source.isObjectVisible("Views", tableName) == true)
    	   return new DB2ViewNode(source, connection, source.getCatalog(), schema, tableName);
       else
        return null;
    }
	
	@Override
	public final TableModel createTableModel()
	{
		java.util.ArrayList results = null;

		LoadResult tmpInfo = CatalogLister.listAllViews(source, connection, catalog, schema, true, false);
		// Copying into a new ArrayList gives ViewsTableModel its own list, separate from
		// LoadResult's.
		results = new java.util.ArrayList(tmpInfo.getColumns());
		
		return new ViewsTableModel(results);
	}
}
