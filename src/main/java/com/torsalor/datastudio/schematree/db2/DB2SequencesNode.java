/*
 * Folder node that lists the DB2 sequences of one schema. getScript builds a query on
 * syscat.sequences, limited to that schema and to SEQTYPE 'S' and sorted by name. mapRow turns one
 * result row into a DB2SequenceNode, or returns null when the row cannot be read or the profile
 * hides the name. createTableModel gets its details separately through SequenceLoader and does not
 * use the script's rows.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.DB2SequenceTableModel;
import app.ui.ScriptNode;
import app.ui.SequenceLoader;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2SequencesNode extends SchemaFolderList
{
	/**
	 * Schema whose sequences are listed; the profile, connection and catalog come from the
	 * inherited fields source, connection and catalog.
	 */
	private String schema = "";

	public DB2SequencesNode(ServerProfile connectionInfo_, Connection connectionConnection, String schemaName_)
	{
        super("Sequences", null, Color.black, "TREE_CONN_CLOSEDFOLDER","TREE_CONN_OPENFOLDER", connectionInfo_, connectionConnection, connectionInfo_.getCatalog());
        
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
        return "Sequences";
    }
    
	@Override
	public final String getScript()
	{
		 String query = "";

		 query += "select SEQSCHEMA, SEQNAME, " +
		 		"DEFINER, OWNER, SEQID, SEQTYPE, INCREMENT, START, MAXVALUE, MINVALUE, CYCLE, CACHE, ORDER, ";
		 query += "DATATYPEID, SOURCETYPEID, CREATE_TIME, ALTER_TIME, PRECISION, ORIGIN, REMARKS ";
		 query += "from syscat.sequences ";
		 // The schema is placed inside a quoted literal, so escapeLiteral first turns a name such
		 // as O'HARA into O''HARA.
		 query += "WHERE SEQSCHEMA = '" + escapeLiteral(schema) + "' AND SEQTYPE = 'S' " +
		 		"ORDER BY SEQNAME";

		 return query;
	}

	@Override
	public final ScriptNode mapRow(ResultSet results)
	{
		 String sequenceName = null;
		 String schemaName = null;
		
		 // Both reads share one try, so any exception leaves both names null. That includes a null
		 // column, where trim throws.
		 try {
			 // Column 2 is SEQNAME and column 1 is SEQSCHEMA, matching the select order in
			 // getScript. If one changes, the other must change with it.
			 sequenceName = results.getString(2).trim();
			 schemaName = results.getString(1).trim();
		 }
		 catch (Exception e){
			 sequenceName = null;
			 schemaName = null;
		 }
		
		 // A null name means the row could not be read, and no node is built for it.
		 if (sequenceName == null)
			return null;
		
		 // Visibility is checked on the bare name under "Sequences". The child's catalog comes
		 // from readCatalog on the connection, not from this folder's catalog field.
		 if (source.isObjectVisible("Sequences", sequenceName) == true)
			return new DB2SequenceNode(source, connection, source.readCatalog(connection), schemaName, sequenceName);
		 else
		 	return null;
	}

	@Override
	public final TableModel createTableModel()
	{
		
		// The list is loaded for the inherited catalog and this folder's schema, apart from the
		// rows that mapRow sees.
		return new DB2SequenceTableModel(SequenceLoader.listSequences(source, connection, catalog, schema));
	}
}
