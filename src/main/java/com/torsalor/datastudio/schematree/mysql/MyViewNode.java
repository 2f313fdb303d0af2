/*
 * Node for one MySQL view that lists its children on request. fillItems adds a columns folder and
 * then an indexes folder, both built from this node's profile, connection, schema and view name.
 * The view itself has no table model.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public class MyViewNode extends CachingLoader
{
	public ServerProfile session;

	public Connection connection;

	public String schema;

	public String viewName;

	public MyViewNode(ServerProfile session, Connection connection, String schema, String viewName)
	{
		super(viewName, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
		this.session = session;
		this.schema = schema;
		this.viewName = viewName;
		this.connection = connection;
	}

	public static String getEmptyKey()
	{
		return "";
	}

	@Override
	public String toString()
	{
		return viewName;
	}

	/**
	 * The children are appended in a fixed order, columns first and indexes second, and each is a
	 * new folder on every call.
	 */
	@Override
	public final void fillItems(ArrayList dest)
	{
		// Show columns
		MyColumnsNode columnsNode = new MyColumnsNode(session, connection, schema, "", viewName);
		dest.add(columnsNode);

		// Show index list
		MyIndexesNode mysqlNode = new MyIndexesNode(session, connection, schema, viewName);
		dest.add(mysqlNode); // Indexes
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
