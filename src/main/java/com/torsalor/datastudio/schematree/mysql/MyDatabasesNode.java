/*
 * Represents the top Databases folder. Each row of SHOW DATABASES becomes a MyDatabaseNode if the
 * profile accepts that name. The grid is built from DatabaseLister's own listing rather than from
 * these rows.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.DatabaseLister;
import app.ui.DatabaseListTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MyDatabasesNode extends SchemaFolderList
{
	public MyDatabasesNode(ServerProfile info, Connection conn)
	{
		super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", info, conn, ""); 
	}
	public String toString()
	{
		return "Databases";	
	}
	public String getScript()
	{
		return "SHOW DATABASES";
	}

	public ScriptNode mapRow(ResultSet rs)
	{
		String catalog = null;
		try
		{
			// A value that is not a String fails the cast, and the catch below treats it like a
			// failed read, so the row is skipped.
			catalog = (String)rs.getObject(1);
		}
		catch (Exception ex)
		{
			catalog = null;
		}
		if (catalog == null)
			return null;
		// Names the profile rejects return null, so they get no node.
		if (source.acceptsDatabase(catalog))
			return new MyDatabaseNode(source, sourceConnection, catalog);
		else
			return null;
	}

	public TableModel createTableModel()
	{
		return new DatabaseListTableModel(DatabaseLister.listDatabases(source, sourceConnection));
	}

}
