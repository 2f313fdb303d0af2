/*
 * Builds the Columns folder that sits under one MySQL table in the schema tree, with one child
 * node per column. The folder's script runs SHOW COLUMNS, and mapRow turns each result row into a
 * MyColumnNode. createTableModel builds the folder's grid separately, from the detailed column
 * metadata read through ColumnMetadataReader, so the grid does not depend on those rows.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ColumnInfo;
import app.ui.ColumnDefinitionTableModel;
import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyColumnsNode extends SchemaFolderList
{
	private String table;
	private String database;
	private String schema;
	public MyColumnsNode(ServerProfile info, Connection con, String database, String schema, String table)
	{
		super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, con, database);
		this.database = database;
		this.schema = schema;
		this.table = table;
	}

	// Doubles backticks so the name stays inside its quoted identifier
	private static String quoteName(String name)
	{
		return name == null ? null : name.replace("`", "``");
	}

	public String toString()
	{
		return "Columns";
	}

	public String getScript()
	{
		// Both names are wrapped in backticks after quoteName doubles any backtick inside them, so
		// a table named a`b is sent as `a``b`.
		return "SHOW COLUMNS FROM " + '`' + quoteName(table) + '`' + " FROM " + '`' + quoteName(database) + '`';
	}

	public ScriptNode mapRow(ResultSet rs)
	{
		String columnName = null;
		String required = null;
		String basename = "";
		String lenstr = "";
		String precstr = "";
		String scalestr = "";
		try
		{
			// The Type text is passed to four ColumnMetadataReader helpers, and the pieces they
			// return make up the type part of the label built below.
			columnName = rs.getString("Field");
			required = rs.getString("Type");
			basename = ColumnMetadataReader.baseTypeName(required);
			lenstr = ColumnMetadataReader.textTypeLength(required);
			precstr = ColumnMetadataReader.numericPrecision(required);
			scalestr = ColumnMetadataReader.numericScale(required);
		}
		catch (Exception ex)
		{
			// A failed read clears the name, so this row yields no node instead of an exception.
			columnName = null;
		}

		if (columnName == null)
			return null;

		String suffix = ColumnInfo.buildTypeSuffix(source, basename, lenstr, precstr, scalestr, null, null);

		// The column name is passed both as the node's column and as the start of its text, for
		// example id followed by the type text in parentheses.
		return new MyColumnNode(source, sourceConnection, database, schema, table, columnName, columnName + " (" + basename + suffix + ")");
	}

	public TableModel createTableModel()
	{
		ArrayList columns = null;
		TableMetadata tm = null;

		// The grid comes from this separate metadata read on the inherited source and connection,
		// not from the rows that mapRow handles.
		tm = ColumnMetadataReader.readColumnsDetailed(source, sourceConnection, database, schema, table, false, true, true);
		columns = tm.columns;

		return new ColumnDefinitionTableModel(columns);
	}

}
