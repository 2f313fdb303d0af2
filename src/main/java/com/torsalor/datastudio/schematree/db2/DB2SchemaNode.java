/*
 * Node for one schema. On expansion it adds one folder per object kind, each guarded by the
 * profile's isFolderVisible check on the folder name. Every folder shares this node's profile,
 * connection and schema name.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2SchemaNode extends CachingLoader
{
	public final ServerProfile connectionInfo;
	public String schemaName;
	public Connection jdbcConnection;

	/**
	 * Returns the profile's database name, not the schema name.
	 */
	public final String getConnectionName() {
		return this.connectionInfo.getDatabaseName();
	}

	public static String defaultName() {
		return "";
	}

	public DB2SchemaNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName) {
		super(schemaName, null, Color.black, "TREE_CONN_SCHEMA", "TREE_CONN_SCHEMA", null);
		this.connectionInfo = connectionInfo;
		this.schemaName = schemaName;
		this.jdbcConnection = jdbcConnection;
	}

	@Override
	public final String toString() {
		return schemaName;
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}

	@Override
	public final void fillItems(ArrayList children) {
		if (connectionInfo.isFolderVisible("Tables")) {
			children.add(new DB2TablesNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Views")) {
			children.add(new DB2ViewsNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Aliases")) {
			children.add(new DB2AliasesNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Nicknames")) {
			children.add(new DB2NicknamesNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Sequences")) {
			children.add(new DB2SequencesNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Indexes")) {
			// Indexes and triggers get null as their table argument here, while DB2MatViewNode
			// passes a view name to its indexes folder.
			children.add(new DB2IndexesNode(connectionInfo, jdbcConnection, schemaName, null));
		}
		if (connectionInfo.isFolderVisible("Triggers")) {
			children.add(new DB2TriggersNode(true, connectionInfo, jdbcConnection, schemaName, null));
		}
		if (connectionInfo.isFolderVisible("Packages")) {
			children.add(new DB2PackagesNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Stored Procedures")) {
			children.add(new DB2ProceduresNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("User Defined Functions")) {
			children.add(new DB2FunctionsNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("Materialized Views")) {
			children.add(new DB2MatViewsNode(connectionInfo, jdbcConnection, schemaName));
		}
		if (connectionInfo.isFolderVisible("User Defined Distinct Datatypes")) {
			children.add(new DB2UDDTsNode(connectionInfo, jdbcConnection, schemaName));
		}
	}
}
