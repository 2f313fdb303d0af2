/*
 * Folder node for the constraints of one table. Tree children come from getScript's
 * SYSCAT.TABCONST query, and mapRow makes a DB2ConstraintNode for each row. The table view works
 * differently: it reads the table's detailed column metadata, hands that to ConstraintLoader, and
 * shows the indexes list of the result.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.ConstraintsTableModel;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2ConstraintsNode extends SchemaFolderList
{
    private String tableName = "";
    private String tableSchema;

    public DB2ConstraintsNode(ServerProfile connectionInfo, Connection conn, String schema, String tableName)
    {
	super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, conn, connectionInfo.getName());
	this.tableName = tableName;
	this.tableSchema = schema;
    }

    public final String toString()
    {
	return ("Constraints");
    }

    public final String getScript()
    {
	String query = "";
	query = query + "SELECT CONSTNAME, TYPE ";
	query = query + "from SYSCAT.TABCONST ";
	// Both the name and the schema are quote-escaped, so names containing an apostrophe stay
	// within their literals.
	query = query + "where TABNAME = '" + escapeLiteral(tableName) + "' AND TABSCHEMA = '" + escapeLiteral(tableSchema) + "'";

	return (query);
    }

    private static String escapeLiteral(String s)
    {
	return s == null ? null : s.replace("'", "''");
    }


    public final ScriptNode mapRow(ResultSet rs)
    {
	String constraintName = null;
	String objectType = "";

	try
	{
	    // Any failure reading or casting column 1 leaves the name null, so the row yields no node.
	    constraintName = (String) rs.getObject(1);
	} catch (Exception e) { constraintName = null; }

	if (constraintName == null) return (null);
	return new DB2ConstraintNode(source, sourceConnection, tableSchema, constraintName, tableName, objectType);
    }


    public final TableModel createTableModel()
    {
		TableMetadata mt = null;
		// The metadata must be read first, because loadConstraints takes it as input and returns
		// the object whose list is shown.
		mt = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, schemaName, tableSchema, tableName, false, true, true);		
	
		mt = ConstraintLoader.loadConstraints(source, sourceConnection, mt);
	
		// The constraint rows are taken from the indexes list of the metadata returned by
		// loadConstraints.
		ArrayList l = mt.indexes;
	
		return new ConstraintsTableModel(l);
    }
}
