/*
 * The Management node. Its only child is a current-activity node on the same connection, and its
 * table view lists its child nodes.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyManagementNode extends CachingLoader {
	public final ServerProfile server;
	private Connection connection;

	public SyAnyManagementNode(ServerProfile prmServer, Connection prmConnection) {
		super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE",
		      null);
		connection = null;
		server = prmServer;
		connection = prmConnection;
	}

	@Override
    public final String toString() {
		return "Management";
	}

	@Override
    public final void fillItems(ArrayList items) {
		ScriptNode current = new SyAnyCurrentActivityNode(server, connection);
		items.add(current);
	}

	@Override
    public final TableModel createTableModel() {
		// refresh runs before children is read, so the model reflects the state after that refresh
		// rather than before it.
		refresh();
		return new GeneralNodeModel(children);
	}
}
