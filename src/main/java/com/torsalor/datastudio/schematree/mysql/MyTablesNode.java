/*
 * Builds the "Tables" folder for one MySQL schema. getScript yields a query whose first column is
 * a table name, mapRow turns each row into a MyTableNode unless the profile hides that name, and
 * createTableModel fetches column headings for the folder's table view. The schema is kept in its
 * own field and also passed to the superclass.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CatalogLister;
import app.ui.MyTablesTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyTablesNode extends SchemaFolderList
{
	private String schema;

	public MyTablesNode(ServerProfile session, Connection connection, String schema)
	{
		super("Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, schema);
		this.schema = schema;
	}

	@Override
	public final String toString()
	{
		return "Tables";
	}

	@Override
	public final String getScript()
	{
		// Both query forms return the table name in column 1, which is the only column mapRow
		// reads.
		if(source.supportsInformationSchema())
		{
			// The table_type filter keeps views out of this folder; the SHOW TABLES form below has
			// no such filter.
			return "select table_name " + "from information_schema.tables " + "where table_schema = '" + schema + "' "
					+ "and table_type != 'VIEW'";
		}
		// Backticks quote the schema so that MySQL reads it as an identifier.
		return "SHOW TABLES FROM " + '`' + schema + '`';
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String objName;

		try
		{
			// A read failure is treated like a NULL name, so the row is skipped.
			objName = resultSet.getString(1);
		}
		catch(Exception exception)
		{
			objName = null;
		}

		if(objName == null)
		return null;

		// Visibility is looked up by the "Tables" category and the table name; a hidden table
		// gives null instead of a node.
		if(source.isVisible("Tables", objName))
		return new MyTableNode(source, sourceConnection, schema, objName);
		else
		return null;
	}

	@Override
	public final TableModel createTableModel()
	{
		// Only the column list of the result is used; it is copied into a new list that becomes
		// the model's headings.
		LoadResult tableInfo = CatalogLister.listAllTables(source, sourceConnection, schema, catalog, true, true);
		ArrayList columnNames = new ArrayList(tableInfo.getColumns());

		return new MyTablesTableModel(columnNames);
	}
}
