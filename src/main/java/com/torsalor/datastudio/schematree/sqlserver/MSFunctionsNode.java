/*
 * Folder listing the user-defined functions of one database. getStatements supplies a three-step
 * batch that switches database, queries sysobjects and switches back to master, while getScript
 * stays empty. mapRow turns each row into a function node, and createTableModel loads routine
 * details through RoutineCatalog for the table view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.UdfTableModel;
import app.ui.RoutineCatalog;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSFunctionsNode extends SchemaFolderList
{
	private String databaseName;
	/**
	 * One array reused across calls and overwritten each time.
	 */
	private String [] queries = new String[3];

	public MSFunctionsNode(
		ServerProfile connInfo,
		Connection conn,
		String dbName
	) {
		super(
			"User Defined Functions",
			null,
			Color.black,
			"TREE_CONN_CLOSEDFOLDER",
			"TREE_CONN_OPENFOLDER",
			connInfo,
			conn,
			dbName
		);
		this.databaseName = dbName;
	}

	@Override
	public final String toString()
	{
		return "User Defined Functions";
	}

	@Override
	public final String[] getStatements()
	{
		String ownerFn = source.usesSchemaName() ? "schema_name" : "user_name";
		queries[0] = "USE " + source.quoteIdentifier(databaseName) + "";
		// TF, IF and FN select table-valued, inline table-valued and scalar functions
		// respectively.
		queries[1] = "SELECT id, OWNER = " + ownerFn +
			"(uid), name, type FROM dbo.sysobjects WHERE type = N'TF' or type = N'IF' or type = N'FN' ORDER BY name";
		queries[2] = "USE master";

		return queries;
	}

	@Override
	public final String getScript()
	{
		return "";
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		String objectOwner = "";
		String functionName = null;
		int objectId = 0;

		try
		{
			objectId = rs.getInt(1);
			objectOwner = rs.getString(2);
			functionName = rs.getString(3);
		}
		catch (Exception e)
		{
			functionName = null;
		}

		if (functionName == null)
			return null;

		// Rows hidden by the profile's filter for this folder return null, just like unreadable
		// rows.
		if (source.isObjectVisible("User Defined Functions", functionName))
		{
			// The object id is passed as the last argument; any value other than -1 there keeps
			// the Dependencies child.
			return new MSFunctionNode(
				source, sourceConnection, databaseName, objectOwner, functionName, objectId);
		}

		return null;
	}

	@Override
	public final TableModel createTableModel()
	{
		ArrayList dbObj = RoutineCatalog.listRoutines(source, sourceConnection, databaseName, null);
		return new UdfTableModel(dbObj);
	}
}
