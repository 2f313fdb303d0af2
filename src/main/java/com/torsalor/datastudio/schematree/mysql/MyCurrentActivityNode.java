/*
 * Represents the Current Activity node, whose only child is the Process Info node. Its grid lists
 * the children and reloads them each time it is built.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MyCurrentActivityNode extends CachingLoader
{	
	private Connection con = null;
	public final ServerProfile profile;

	public MyCurrentActivityNode(ServerProfile info, Connection conn)
	{
		super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);
		this.profile = info;
		con = conn;
	}
	public String toString()
	{
		return "Current Activity";
	}
	public void fillItems(ArrayList list)
	{
		// A new Process Info node on the shared connection is made on each fill.
		list.add(new MyProcessInfoNode(profile, con));
	}

	public TableModel createTableModel()
	{
		refresh(); //must refresh before every display
		return new GeneralNodeModel(children);
	}
}
