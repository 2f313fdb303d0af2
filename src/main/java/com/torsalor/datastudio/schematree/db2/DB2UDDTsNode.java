/*
 * Folder node that lists the syscat.datatypes rows whose typeschema matches one schema, sorted by
 * type name, and maps each to a DB2UDDTNode. The script selects typeschema, typename and
 * sourcename, and mapRow reads the last two by position. The table model comes from
 * TypeLookup.listTypes for the same catalog and schema.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TypeLookup;
import app.ui.UddtTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2UDDTsNode extends SchemaFolderList
{
	private String schema = "";

	public DB2UDDTsNode(ServerProfile connectionInfo_, Connection connectionConnection, String schemaName_)
	{
        super("User Defined Distinct Datatypes", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());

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
        return "User Defined Distinct Datatypes";
    }
    
	@Override
	public final String getScript()
	{
		 String query = "";

		 query += "select typeschema, typename, sourcename from syscat.datatypes ";
		 // escapeLiteral doubles any quote, so the schema cannot close the literal early.
		 query += "where typeschema = '" + escapeLiteral(schema) + "' ";
		 query += "ORDER BY TYPENAME";

		 return query;
	}

	@Override
	public final ScriptNode mapRow(ResultSet results)
    {
       String typeName   = null;
       String sourceName = "";
       
       try {
    	   // Column 2 is typename and column 3 is sourcename. The child's schema comes from this
    	   // folder's field, not from column 1.
    	   typeName     = (String)results.getObject(2);
    	   sourceName   = (String)results.getObject(3);
       }
       catch (Exception e){
    	   // Only typeName is reset, so a failed read drops the whole row even if sourceName was
    	   // already read.
    	   typeName     = null;
       }
       
       if (typeName == null) 
    	   return null;
    	  
       // Visibility is checked on the type name under the folder's own label string.
       if (source.isObjectVisible("User Defined Distinct Datatypes", typeName) == true)
    	   return new DB2UDDTNode(source, connection, schema, typeName, sourceName);
       else
        return null;
    }
	
	@Override
	public final TableModel createTableModel()
	{

		return new UddtTableModel(TypeLookup.listTypes(source, connection, catalog, schema));
	}
}
