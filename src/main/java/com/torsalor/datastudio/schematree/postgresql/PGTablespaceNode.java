/*
 * Leaf tree node for one tablespace, holding the server profile, the connection and the tablespace
 * name. The name is both the text given to the super constructor and what toString shows, and the
 * node offers no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGTablespaceNode extends ScriptNode {
	public final ServerProfile server;

	public Connection connection = null;

	public String name = "";

	public PGTablespaceNode(ServerProfile server,
			Connection connection, String name) {
		super(name, null, Color.black, "TREE_CONN_TABLESPACES",
				"TREE_CONN_TABLESPACES", null);

		this.server = server;

		this.name = name;
		this.connection = connection;
	}

	@Override
	public final String toString() {
		return this.name;
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
