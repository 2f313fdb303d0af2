/*
 * Represents one MySQL database in the tree, and its children are folders chosen by the profile's
 * settings. fillItems creates them on this node's connection, and createTableModel returns null,
 * so the node has no grid of its own.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyDatabaseNode extends CachingLoader
{
	public Connection con = null;
	public String database = "";
	public final ServerProfile profile;

	public MyDatabaseNode(ServerProfile info, Connection conn, String catalog)
	{
		super(catalog, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null); 
		this.profile = info;
		database = catalog;
		con = conn;
	}

	public static String getEmptyPrefix()
	{
		return "";
	}

	public String toString()
	{
		return database;
	}
	/**
	 * The Tables folder depends only on its own folder switch. Views, Triggers, Procedures and
	 * Functions also need extended objects to be enabled, and they follow Tables in that order.
	 */
	public void fillItems(ArrayList list)
	{
		//direct launch
		if (profile.showsFolder("Tables"))
			list.add(new MyTablesNode(profile, con, database));
		//collections, launch type then sub tables
		if (!profile.showsExtendedObjects())
			return;
		if (profile.showsFolder("Views"))
			list.add(new MyViewsNode(profile, con, database));
		if (profile.showsFolder("Triggers"))
			list.add(new MyTriggersNode(true, profile, con, database, null));
		if (profile.showsFolder("Procedures"))
			list.add(new MyProceduresNode(profile, con, database));
		if (profile.showsFolder("Functions"))
			list.add(new MyFunctionsNode(profile, con, database));
	}

	public TableModel createTableModel()
	{
		return null;
	}
}
