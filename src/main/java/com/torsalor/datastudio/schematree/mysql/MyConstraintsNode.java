/*
 * Builds the Constraints folder under one MySQL table. Its script queries
 * information_schema.TABLE_CONSTRAINTS for that database and table, and mapRow makes a
 * MyConstraintNode from each row. The grid is built from column metadata, which ConstraintLoader
 * then fills with the table's keys.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.MyConstraintTableModel;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyConstraintsNode extends SchemaFolderList
{
	private String table = "";
	private String schema;
	private String database;
	public MyConstraintsNode(ServerProfile info, Connection conn, String database, String schema, String table)
	{
		super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, conn, database); 
		this.table = table;
		this.schema = schema;
		this.database = database;
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String quoteLiteral(String value)
	{
		// Backslashes are doubled before single quotes, so a value like ab'c\ is written as
		// ab''c\\ inside the quotes.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	public String toString()
	{
		return "Constraints";	
	}
	public String getScript()
	{
		String script = "select TABLE_SCHEMA, " +
				"TABLE_NAME, " +
				"CONSTRAINT_NAME, " +
				"CONSTRAINT_TYPE " +
				"from information_schema.TABLE_CONSTRAINTS " +
				"where TABLE_SCHEMA = '"+ quoteLiteral(database) +"' " +
				"and TABLE_NAME = '"+ quoteLiteral(table) +"'";
		return script;
	}

	public ScriptNode mapRow(ResultSet rs)
	{
		String altercreate = "";
		String constraintname = null;
		String type = "";
		try
		{
			// The values are read by position, in the order the script selects them. Only the name
			// and type go on to the node, and the schema and table come from this folder's own
			// fields.
			String tableSchema = rs.getString(1);
			String tableName = rs.getString(2);
			String name = rs.getString(3);
			String ctype = rs.getString(4);
			constraintname = name;
			type = ctype;
		}
		catch (Exception ex)
		{
			// Any read failure clears the name, so the row produces no node.
			constraintname = null;
		}
		if (constraintname == null)
			return null;
		// Argument order matters here: the database, then the schema as the qualifier, then the
		// constraint name, the table and the type.
		return new MyConstraintNode(source, sourceConnection, database, schema, constraintname, table, type);
	}

	public TableModel createTableModel()
	{
		// Columns are read first, and the result is passed to the constraint loader, which fills
		// tm.indexes with the keys.
		TableMetadata tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, schema, table, false, true, true);
		tm = ConstraintLoader.loadConstraints(source, sourceConnection, tm);
		ArrayList list = tm.indexes;
		return new MyConstraintTableModel(list);
	}

}
