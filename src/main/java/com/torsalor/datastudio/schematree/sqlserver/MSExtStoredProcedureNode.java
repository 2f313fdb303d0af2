/*
 * Tree node for one extended stored procedure, labelled by its bare name. Expanding it yields two
 * children built from the stored connection, database, owner and name: a parameters folder and a
 * Dependencies folder.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSExtStoredProcedureNode extends CachingLoader
{
	public final ServerProfile serverConfig;
	private Connection connection = null;
	private String procedureName = null;
	private String databaseName = null;
	private String ownerName = null;

	public MSExtStoredProcedureNode(
		ServerProfile connInfo,
		Connection conn,
		String dbName,
		String owner,
		String name,
		int objectId
	) {
		super(
			name,
			null,
			Color.black,
			"TREE_CONN_STOREDPROCEDURES",
			"TREE_CONN_STOREDPROCEDURES",
			null
		);

		this.serverConfig = connInfo;
		this.connection = conn;
		this.procedureName = name;
		this.databaseName = dbName;
		this.ownerName = owner;
	}

	@Override
	public final String toString()
	{
		return procedureName;
	}

	@Override
	public final void fillItems(ArrayList holder)
	{
		// Passes 0 as the last argument, where MSFunctionNode passes 1.
		holder.add(new MSParametersNode(
			serverConfig,
			connection,
			databaseName,
			procedureName,
			ownerName,
			0
		));

		// Unlike MSFunctionNode, this node adds the Dependencies child with no condition.
		holder.add(new MSDependanciesNode(
			serverConfig,
			connection,
			databaseName,
			ownerName,
			procedureName
		));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
