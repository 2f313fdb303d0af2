/*
 * Leaf tree node for one default object. It keeps the profile, connection, database, owner and
 * default name it was built with, shows the default name as its label, and has no table model.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseDefaultNode extends ScriptNode {
	public final ServerProfile connectionInfo;
	public Connection connection = null;
	public String defaultName = null;
	public String database = null;
	public String owner = null;
	
	public SybaseDefaultNode(ServerProfile conn, Connection con, String database, String owner, String defaultName) {
		super(defaultName, null, Color.black, "TREE_CONN_DEFAULTS", "TREE_CONN_DEFAULTS", null);
		connectionInfo = conn;
		connection = con;
		this.defaultName = defaultName;
		this.database = database;
		this.owner = owner;
	}
	
	@Override
	public final String toString() {
		return defaultName;
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
