/*
 * A leaf node for one connection. It holds the connection's id as text and the label it was built
 * with.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ObjectListModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyProcessNode extends ScriptNode {
	public final ServerProfile server;
	public Connection connection;
	public String processId;
	private String displayName;

	public SyAnyProcessNode(ServerProfile prmServer, Connection prmConnection, String prmId,
	                        String prmDisplayName) {
		// The display name is both the superclass label and what toString returns; processId is
		// kept separately as the number in text form.
		super(prmDisplayName, null, Color.black, "TREE_CONN_PROCESS", "TREE_CONN_PROCESS", null);
		processId = "";
		displayName = "";
		server = prmServer;
		connection = prmConnection;
		processId = prmId;
		displayName = prmDisplayName;
	}

	@Override
	public final String toString() {
		return displayName;
	}

	@Override
	public final TableModel createTableModel() {
		return new ObjectListModel(null);
	}
}
