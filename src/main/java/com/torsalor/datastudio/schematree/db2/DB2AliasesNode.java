/*
 * Folder node that lists the aliases of one schema. getScript builds a catalog query, and mapRow
 * turns each returned row into a DB2AliasNode. createTableModel loads the same schema's aliases
 * separately through SynonymCatalog for the table view. The profile and connection used on both
 * paths come from the SchemaFolderList parent as source and sourceConnection.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.SynonymTableModel;
import app.ui.SynonymCatalog;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2AliasesNode extends SchemaFolderList
{
    public String schema; // Schema whose aliases are listed

    public DB2AliasesNode(ServerProfile connectionInfo, Connection conn, String schema)
    {
	super("Aliases", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, conn, connectionInfo.getName());
	this.schema = schema;
    }

    public final String toString()
    {
	return ("Aliases");
    }

    public final String getScript()
    {		
	// Rows of type 'A' in syscat.tables are the aliases. mapRow reads columns 1, 4 and 5 by
	// position, so the select list must keep this order.
	return "select TABNAME, TABSCHEMA, TYPE, BASE_TABNAME, BASE_TABSCHEMA from syscat.tables where type = 'A' and TABSCHEMA = '" + escapeLiteral(schema) + "' ORDER BY TABNAME";
    }

    private static String escapeLiteral(String s)
    {
	// Each single quote is doubled so that a name such as O'HARA stays inside its literal as
	// 'O''HARA'.
	return s == null ? null : s.replace("'", "''");
    }

    public final ScriptNode mapRow(ResultSet rs)
    {
	String aliasName = null;
	String baseTableName = "";
	String baseSchema = "";

	try
	{
	    aliasName = rs.getString(1);
	    baseTableName = rs.getString(4);
	    baseSchema = rs.getString(5);
	    // Catalog names can come back padded with blanks. Trimming keeps labels and later lookups
	    // free of trailing spaces.
	    if (aliasName != null) { aliasName = aliasName.trim(); }
	    if (baseTableName != null) { baseTableName = baseTableName.trim(); }
	    if (baseSchema != null) { baseSchema = baseSchema.trim(); }
	} catch (Exception e) { aliasName = null; }

	// A row whose read failed, or whose alias name is null, yields no node.
	if (aliasName == null) return (null);
	// An alias gets a node only if the profile's filter for "Aliases" accepts its name.
	if (source.passesFilter("Aliases", aliasName))
	{
			return new DB2AliasNode(source, sourceConnection, schema, aliasName, baseTableName, baseSchema);
	}
	return (null);
    }

    public final TableModel createTableModel()
    {
	LoadResult lr = null;
	ArrayList l = null;
	lr = SynonymCatalog.loadSynonyms(null, source, sourceConnection, schemaName, schema, true);
	// The table rows are the entries from lr.getIndexes(), copied into a new list before they are
	// wrapped.
	l = new ArrayList(lr.getIndexes());
	return new SynonymTableModel(l);
    }
}
