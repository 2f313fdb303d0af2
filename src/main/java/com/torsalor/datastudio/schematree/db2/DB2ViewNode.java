/*
 * Tree node for one DB2 view, labelled with the view name. Its children are a DB2ColumnsNode and a
 * DB2IndexesNode built from the view's schema and name. createTableModel returns null. The catalog
 * is whatever the caller passes; DB2ViewsNode passes the profile's catalog.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2ViewNode extends CachingLoader
{
	public  final ServerProfile connectionInfo;
	
	public  Connection connection = null;
	
	public  String     catalog    = "";
	public  String     schema	    = "";
	public  String     viewName   = "";

	public DB2ViewNode(ServerProfile connectionInfo_, Connection connectionConnection, String catalog_, String schema_, String view)
	{
		super(view, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);

		connectionInfo = connectionInfo_;
		
		viewName       = view;
		catalog        = catalog_;
		schema	       = schema_;
		connection     = connectionConnection;
	}

	@Override
	public final String toString()
	{
		return viewName;
	}

	@Override
	public final void fillItems(java.util.ArrayList nodes)
	{
		// The view name goes into the same argument position that DB2TableNode fills with a table
		// name.
		nodes.add(new DB2ColumnsNode(connectionInfo, connection, schema, viewName));
		nodes.add(new DB2IndexesNode(connectionInfo, connection, schema, viewName));
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
