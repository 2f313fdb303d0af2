/*
 * Represents the Management node, whose only child is Current Activity. Its grid lists the
 * children and reloads them each time it is built.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyManagementNode extends CachingLoader
{	
	private Connection con = null;
	public final ServerProfile profile;

	public MyManagementNode(ServerProfile info, Connection conn)
	{
		super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE", null);
		this.profile = info;
		con = conn;
	}
	public String toString()
	{
		return "Management";
	}
	public void fillItems(ArrayList list)
	{
		// A new Current Activity node on the shared connection is made on each fill.
		list.add(new MyCurrentActivityNode(profile, con));
	}

	public TableModel createTableModel()
	{
		refresh(); //must refresh before every display
		return new GeneralNodeModel(children);
	}

}
