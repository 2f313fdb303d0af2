/*
 * Tree node for one DB2 user that keeps the profile, connection, catalog and user name and uses
 * the user name as its label. getCatalogName returns the profile's catalog, which comes from a
 * different source than the catalog field passed to the constructor. createTableModel returns
 * null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2UserNode extends ScriptNode
{
	public  final ServerProfile connectionInfo;
	
	public  Connection connection = null;
	
	public  String     catalog    = "";
	public  String     userName   = "";

	public DB2UserNode(ServerProfile connectionInfo_, Connection connectionConnection, String catalog_, String userName_)
	{
		super(userName_, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);

		connectionInfo = connectionInfo_;
		
		catalog  = catalog_;
		userName = userName_;
		
		connection = connectionConnection;
	}

	public final String getCatalogName()
	{
		return connectionInfo.getCatalog();
	}
	
	@Override
	public final String toString()
	{
		return userName;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
