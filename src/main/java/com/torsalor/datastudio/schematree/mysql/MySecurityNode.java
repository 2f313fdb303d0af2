/*
 * Represents the Security node, whose only child is the Users node. Its grid lists the children
 * and reloads them each time it is built, on the same connection.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MySecurityNode extends CachingLoader
{	
	private Connection con = null;
	public final ServerProfile profile;

	public MySecurityNode(ServerProfile info, Connection conn)
	{
		super("Security", null, Color.black, "TREE_CONN_SECURITY", "TREE_CONN_SECURITY", null);
		this.profile = info;
		con = conn;
	}
	public String toString()
	{
		return "Security";
	}
	public void fillItems(ArrayList list)
	{
		// A new Users node on the shared connection is made on each fill.
		list.add(new MyUsersNode(profile, con));
	}

	public TableModel createTableModel()
	{
		refresh(); //must refresh before every display
		return new GeneralNodeModel(children);
	}

}
