/*
 * Leaf tree node for one server process. It keeps the server profile, the connection and the
 * process id text given by the listing that built it. The label is passed to the ScriptNode super
 * constructor and is also what toString shows. It offers no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGProcessNode extends ScriptNode {
	public final ServerProfile server;

	public Connection connection;

	/**
	 * The process id is kept as plain text, e.g. "4711", apart from the label that also carries
	 * the user name.
	 */
	public String processId = "";

	private String label = "";

	public PGProcessNode(ServerProfile server,
			Connection connection, String processId, String label) {
		super(label, null, Color.black, "TREE_CONN_PROCESS",
				"TREE_CONN_PROCESS", null);

		this.server = server;
		this.connection = connection;
		this.processId = processId;
		this.label = label;
	}

	@Override
	public final String toString() {
		return this.label;
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
