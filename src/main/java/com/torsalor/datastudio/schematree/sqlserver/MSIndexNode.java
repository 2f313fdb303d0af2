/*
 * Tree node for one index, whose only child is a Columns folder for that index. Its label is the
 * bare index name, or, when qualifyNames is set, the name followed by the owning table, such as
 * IX_Date [dbo.Orders].
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSIndexNode extends CachingLoader
{
	public final ServerProfile serverConfig;
	public Connection connection = null;

	public String databaseName = "";
	public String ownerName = "";
	public String indexName = "";
	public String tableName = "";
	public String tableOwner = "";
	/**
	 * Set once from the constructor's first argument and read only by toString.
	 */
	private boolean qualifyNames = false;

	public MSIndexNode(
		boolean qualifyTableNames,
		ServerProfile connInfo,
		Connection connection,
		String dbName,
		String owner,
		String name,
		String tableOwner,
		String tableName
	) {
		super(
			name,
			null,
			Color.black,
			"TREE_CONN_INDEXES",
			"TREE_CONN_INDEXES",
			null
		);
		this.qualifyNames = qualifyTableNames;
		this.serverConfig = connInfo;
		this.connection = connection;
		this.databaseName = dbName;
		this.ownerName = owner;
		this.indexName = name;
		this.tableName = tableName;
		this.tableOwner = tableOwner;
	}

	@Override
	public final String toString()
	{
		return (qualifyNames) ?
			indexName + " [" + tableOwner + "." + tableName + "]" :
			indexName;
	}

	@Override
	public final void fillItems(ArrayList holder)
	{
		// ownerName, not tableOwner, is passed as the owner; MSIndexesNode supplies the same value
		// for both.
		holder.add(new MSIndexColumnsNode(
			serverConfig,
			connection,
			databaseName,
			ownerName,
			tableName,
			indexName
		));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
