/*
 * Leaf node for one Oracle cluster, holding the profile, connection, owner schema and cluster
 * name. It is labelled with the cluster name and has no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraClusterNode extends ScriptNode
{
	public final ServerProfile session;

	public Connection connection;

	public String clusterName;

	public String schema;

	public OraClusterNode(ServerProfile session, Connection connection, String schema, String clusterName)
	{
		super(clusterName, null, Color.black, "TREE_CONN_CLUSTER", "TREE_CONN_CLUSTER", null);
		// These nulls are overwritten by the constructor arguments that follow.
		this.connection = null;
		this.clusterName = null;
		this.schema = null;
		this.session = session;
		this.connection = connection;
		this.clusterName = clusterName;
		this.schema = schema;
	}

	/**
	 * This returns the profile's current schema at call time, independent of the schema field.
	 */
	public final String getSchema()
	{
		return session.getCurrentSchema();
	}

	@Override
	public final String toString()
	{
		return clusterName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
