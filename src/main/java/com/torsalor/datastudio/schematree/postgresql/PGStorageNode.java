/*
 * Storage node whose only child is a tablespaces folder, built from the same server profile and
 * connection. The class is not final and its toString can be overridden, but fillItems and
 * createTableModel are final.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public class PGStorageNode extends CachingLoader {
	public final ServerProfile server;

	private Connection connection = null;

	public PGStorageNode(ServerProfile server,
			Connection connection) {
		super("Storage", null, Color.black, "TREE_CONN_STORAGE",
				"TREE_CONN_STORAGE", null);

		this.server = server;

		this.connection = connection;
	}

	@Override
	public String toString() {
		return "Storage";
	}

	@Override
	public final void fillItems(ArrayList items) {
		items
				.add(new PGTablespacesNode(this.server, this.connection));
	}

	@Override
	public final TableModel createTableModel() {
		// refresh runs before children is read, as in the Security node, so GeneralNodeModel gets
		// the list as it stands after the refresh.
		refresh();
		return new GeneralNodeModel(this.children);
	}
}
