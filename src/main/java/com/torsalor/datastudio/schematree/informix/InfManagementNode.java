/*
 * Fixed tree folder labelled Management with a single child, an InfCurrentActivityNode built from
 * the same profile and connection; its grid lists that child.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfManagementNode extends CachingLoader
{
	/**
	 * Kept here because the child node needs it; the superclass constructor is not given the
	 * profile.
	 */
	public final ServerProfile context;
	private Connection connection = null;
	
	public InfManagementNode(ServerProfile conn, Connection connection)
	{	
		super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE", null);
		this.context = conn;
		this.connection = connection;
	}
		
	@Override
	public final String toString()
	{
		return "Management";
	}
	
	@Override
	public final void fillItems(ArrayList list)
	{
		// A new child is created each time fillItems runs, sharing this node's connection.
		list.add(new InfCurrentActivityNode(context, connection));
	}	
	
	@Override
	public final TableModel createTableModel()
	{		
		// refresh() runs before children is read, so the grid is built from freshly loaded children.
		refresh();
		return new GeneralNodeModel(children);
	}	
}
