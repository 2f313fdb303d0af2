/*
 * Leaf tree node for one database device name: it keeps the profile, connection and name it was
 * built with, shows the name as its label, and has no table model.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseDatabaseDeviceNode extends ScriptNode {
	public final ServerProfile connectionInfo;
	public Connection connection = null;
	public String name = "";
	
	public SybaseDatabaseDeviceNode(ServerProfile conn, Connection con, String name) {
		super(name, null, Color.black, "TREE_CONN_STORAGE", "TREE_CONN_STORAGE", null);
		connectionInfo = conn;
		connection = con;
		this.name = name;
	}
	
	@Override
	public final String toString() {
		return name;
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
