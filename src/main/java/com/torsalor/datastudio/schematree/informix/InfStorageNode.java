/*
 * Fixed tree folder labelled Storage with two children: the spaces folder and a data-files node
 * given a null space name, both sharing this profile and connection. Its grid lists those
 * children.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfStorageNode extends CachingLoader
{
	public final ServerProfile context;	
	private Connection connection = null;
	
	public InfStorageNode(ServerProfile conn, Connection connection)
	{	
		super("Storage", null, Color.black, "TREE_CONN_STORAGE", "TREE_CONN_STORAGE", null);
		this.context = conn;
		this.connection = connection;
	}
	
	@Override
	public final String toString()
	{
		return "Storage";
	}
	
	@Override
	public final void fillItems(ArrayList list)
	{
		list.add(new InfSpacesNode(context, connection));
		// Null name, where InfSpaceNode passes its own space name.
		list.add(new InfDatafilesNode(context, connection, null));
	}	
	
	@Override
	public final TableModel createTableModel()
	{
		// Called before children is read, matching InfManagementNode.
		refresh();
		return new GeneralNodeModel(children);
	}	
}
