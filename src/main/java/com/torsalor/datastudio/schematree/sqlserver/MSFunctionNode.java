/*
 * Tree node for one user-defined function, labelled owner.name, for example dbo.fnTotal. Expanding
 * it adds a parameters folder for the same function. It also adds a Dependencies folder unless the
 * last constructor argument was -1.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSFunctionNode extends CachingLoader
{
	public final ServerProfile serverConfig;
	public Connection connection = null;
	public String functionName = null;
	public String databaseName = null;
	public String ownerName = "";
	/**
	 * -1 disables the Dependencies child; MSDependanciesNode passes -1 and MSDepiesObjNode passes
	 * 0.
	 */
	private int showDependencies = 0;

	public MSFunctionNode(
		ServerProfile connInfo,
		Connection connection,
		String dbName,
		String owner,
		String name,
		int showDependencies
	) {
		super(
			owner + "." + name,
			null,
			Color.black,
			"TREE_CONN_UDFS",
			"TREE_CONN_UDFS",
			null
		);

		this.serverConfig = connInfo;
		this.connection = connection;
		this.functionName = name;
		this.databaseName = dbName;
		this.ownerName = owner;
		this.showDependencies = showDependencies;
	}

	@Override
	public final String toString()
	{
		return ownerName + "." + functionName;
	}

	@Override
	public final void fillItems(ArrayList holder)
	{
		// The final 1 differs from the 0 that MSExtStoredProcedureNode passes for procedures.
		holder.add(new MSParametersNode(
			serverConfig,
			connection,
			databaseName,
			functionName,
			ownerName,
			1
		));

		if (showDependencies != -1)
			holder.add(new MSDependanciesNode(
				serverConfig,
				connection,
				databaseName,
				ownerName,
				functionName
			));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
