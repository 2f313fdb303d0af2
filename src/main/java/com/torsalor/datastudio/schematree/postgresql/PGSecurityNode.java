/*
 * Groups the user and group folders under a Security node. fillItems picks one of two pairs of
 * user and group folders according to the server version, and adds the users folder before the
 * groups folder in both cases. createTableModel refreshes the node before it wraps the child list
 * in a GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGSecurityNode extends CachingLoader {
	public final ServerProfile server;

	private Connection connection = null;

	public PGSecurityNode(ServerProfile server,
			Connection connection) {
		super("Security", null, Color.black, "TREE_CONN_SECURITY",
				"TREE_CONN_SECURITY", null);

		this.server = server;

		this.connection = connection;
	}

	@Override
	public final String toString() {
		return "Security";
	}

	@Override
	public final void fillItems(ArrayList items) {
		// these server versions get the 7.3-style user and group nodes
		if ((this.server.isVersion73()) || (this.server.isNewerVersion())) {
			items.add(new PGUsers73Node(this.server, this.connection));
			items
					.add(new PGGroups73Node(this.server, this.connection));
		} else {
			items.add(new PGUsersNode(this.server, this.connection));
			items.add(new PGGroupsNode(this.server, this.connection));
		}
	}

	@Override
	public final TableModel createTableModel() {
		// refresh runs before children is read; with the order reversed, GeneralNodeModel would
		// get the list as it stood before the refresh.
		refresh();
		return new GeneralNodeModel(this.children);
	}
}
