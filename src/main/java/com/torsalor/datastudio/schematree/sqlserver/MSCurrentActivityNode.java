/*
 * Fixed Current Activity tree node whose children are process info, locks by process and locks by
 * object, all built on the profile and connection given to the constructor; its grid lists those
 * children.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSCurrentActivityNode
		extends CachingLoader
{
	public final ServerProfile settings;
	private Connection connection = null;

	public MSCurrentActivityNode(ServerProfile settings, Connection connection)
	{
		super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);
		this.settings = settings;
		this.connection = connection;	}

	@Override
	public final String toString()
	{
		return "Current Activity";	}

	@Override
	public final void fillItems(ArrayList list)
	{
		list.add(new MSProcessInfoNode(settings, connection));
		list.add(new MSLocksProcessNode(settings, connection));
		list.add(new MSLocksObjectNode(settings, connection));	}

	@Override
	public final TableModel createTableModel()
	{
		// Calls refresh before reading children, so the model is built from the list as refresh
		// leaves it.
		refresh();
		TableModel m = new GeneralNodeModel(children);
		return m;	}
}
