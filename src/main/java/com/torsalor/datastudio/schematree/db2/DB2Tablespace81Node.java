/*
 * Tree node for one tablespace, labelled with its name. Its single child is a DB2ContainersNode
 * for that tablespace, built with the same profile and connection. createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2Tablespace81Node extends CachingLoader
{
    public  final ServerProfile connectionInfo;

	public  Connection connection = null;
	
	/**
	 * Used both as the label and as the argument that scopes the containers child.
	 */
	public  String     tablespaceName = "";

	public DB2Tablespace81Node(ServerProfile connectionInfo_, Connection connectionConnection, String tablespace)
	{
		super(tablespace, null, Color.black, "TREE_CONN_TABLESPACES", "TREE_CONN_TABLESPACES", null);

		connectionInfo = connectionInfo_;
		
		tablespaceName = tablespace;
		connection     = connectionConnection;
	}

	@Override
	public final String toString()
	{
		return tablespaceName;
	}

	@Override
	public final void fillItems(java.util.ArrayList nodes)
	{
		// The child is created fresh on each call, from the stored profile, connection and name.
		nodes.add(new com.torsalor.datastudio.schematree.db2.DB2ContainersNode(connectionInfo, connection, tablespaceName));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
