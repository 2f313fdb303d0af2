/*
 * Tree node that groups current server activity. fillItems adds exactly one child, a
 * SybaseProcessInfoNode that shares this node's profile and connection. createTableModel calls
 * refresh and then wraps the children list in a GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseCurrentActivityNode extends CachingLoader {
	public final ServerProfile connectionInfo;
	private Connection con = null;
	
	public SybaseCurrentActivityNode(ServerProfile conn, Connection con) {
		super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);
		connectionInfo = conn;
		this.con = con;
	}
	
	@Override
	public final String toString() {
		return "Current Activity";
	}
	
	@Override
	public final void fillItems(ArrayList children) {
		children.add(new SybaseProcessInfoNode(connectionInfo, con));
	}
	
	@Override
	public final TableModel createTableModel() {
		// refresh is called before children is passed to the model, so the model receives the list
		// after the reload.
		refresh();
		
		GeneralNodeModel otm = new GeneralNodeModel(children);
		
		return otm;
	}
}
