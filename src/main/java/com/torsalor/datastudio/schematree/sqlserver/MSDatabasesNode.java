/*
 * Top folder listing the server's databases. getScript picks the query by server type: legacy
 * servers read master.dbo.sysdatabases, others call sp_MShasdbaccess. mapRow reads the name by
 * position or by the dbname column to match, and each accepted name becomes an MSDatabaseNode. The
 * grid is filled by DatabaseLister instead.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.MSDatabaseTableModel;
import app.ui.DatabaseLister;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSDatabasesNode
		extends SchemaFolderList
{
	public MSDatabasesNode(ServerProfile settings, Connection connection)
	{
		// Empty database name, since this folder sits above every single database.
		super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", settings, connection, "");	}

	@Override
	public final String toString()
	{
		return "Databases";	}

	@Override
	public final String getScript()
	{
		if (source.isLegacyServer())
		{
			return "select name, dbid from master.dbo.sysdatabases order by name";
		}
		else
		{
			return "sp_MShasdbaccess";		}	}

	@Override
	public final ScriptNode mapRow(ResultSet set)
	{
		String name = null;
		try
		{
			// Must branch the same way as getScript, because the two result sets differ in shape.
			if (source.isLegacyServer())
			{
				name = set.getString(1);			} else {
				name = set.getString("dbname");
			}
		}
		catch (Exception e) { }
		if (name == null)
		{
			return null;
		}
		if (source.acceptsDatabase(name))
		{
			return new MSDatabaseNode(source, sourceConnection, name);
		}
		return null;	}

	@Override
	public final TableModel createTableModel()
	{

		return new MSDatabaseTableModel(DatabaseLister.listDatabases(source, sourceConnection));
	}
}
