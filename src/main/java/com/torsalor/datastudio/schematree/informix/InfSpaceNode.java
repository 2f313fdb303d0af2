/*
 * Tree node for one storage space whose single child is an InfDatafilesNode limited to that
 * space's name; InfStorageNode builds the same kind of child with a null name. It has no grid.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfSpaceNode extends CachingLoader
{
	public final ServerProfile context;
	public Connection connection = null;
	public String name = "";

	public InfSpaceNode(ServerProfile conn, Connection connection, String name)
	{	
		super(name, null, Color.black, "TREE_CONN_TABLESPACES", "TREE_CONN_TABLESPACES", null);
		this.context = conn;
		this.name = name;
		this.connection = connection;
	}
	
	@Override
	public final String toString()
	{
		return name;
	}
	
	@Override
	public final void fillItems(ArrayList list)
	{
		// A new child is created each time fillItems runs.
		list.add(new InfDatafilesNode(context, connection, name));
	}	
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}	
}
