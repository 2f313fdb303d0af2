/*
 * The Security node for a catalog. It expands into a Users folder followed by a Groups folder,
 * both on the same connection, and its table view lists those children.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnySecurityNode extends CachingLoader {
	public final ServerProfile server;
	private Connection connection;
	private String database;

	public SyAnySecurityNode(ServerProfile prmServer, Connection prmConnection, String prmDatabase) {
		super("Security", null, Color.black, "TREE_CONN_SECURITY", "TREE_CONN_SECURITY", null);
		connection = null;
		database = null;
		server = prmServer;
		database = prmDatabase;
		connection = prmConnection;
	}

	@Override
	public final String toString() {
		return "Security";
	}

	@Override
	public final void fillItems(ArrayList items) {
		// Both folders receive the same server, connection and catalog, and they are added in the
		// order they are created here.
		SyAnyUsersNode sqlsLogins = new SyAnyUsersNode(server, connection, database);
		items.add(sqlsLogins);
		SyAnyGroupsNode sqlsRoles = new SyAnyGroupsNode(server, connection, database);
		items.add(sqlsRoles);
	}

	@Override
	public final TableModel createTableModel() {
		// As in the Management node, refresh runs before children is read, so the model reflects
		// the refreshed child list.
		refresh();
		return new GeneralNodeModel(children);
	}
}
