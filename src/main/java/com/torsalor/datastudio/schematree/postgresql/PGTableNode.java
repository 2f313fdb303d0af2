/*
 * Tree node for one table that caches four child folders, for columns, indexes, constraints and
 * triggers. Each folder gets the same server, connection, database, schema and table name. The
 * super constructor always gets schema.name, while toString shows schema.name only when the
 * profile supports schemas. The table node itself offers no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGTableNode extends CachingLoader {
	public final ServerProfile server;

	public Connection connection;

	public String database;

	public String schema;

	public String name;

	public PGTableNode(ServerProfile server,
			Connection connection, String database,
			String schema, String name) {
		// When the profile has no schema support, the folder queries supply an empty schema, so
		// table orders gives ".orders" here while toString shows "orders".
		super(schema + "." + name, null, Color.black,
				"TREE_CONN_TABLES", "TREE_CONN_TABLES", null);

		this.server = server;
		this.database = database;
		this.schema = schema;
		this.name = name;
		this.connection = connection;
	}

	@Override
	public final String toString() {
		if (this.server.supportsSchemas())
			return this.schema + "." + this.name;

		return this.name;
	}

	@Override
	public final void fillItems(ArrayList items) {
		// The order of the adds sets the order of the children: columns, then indexes, constraints
		// and triggers.
		items.add(new PGColumnsNode(this.server, this.connection,
				this.database, this.schema, this.name));

		items.add(new PGIndexesNode(false, this.server,
				this.connection, this.database, this.schema, this.name));

		items.add(new PGConstraintsNode(this.server, this.connection,
				this.database, this.schema, this.name));

		items.add(new PGTriggersNode(false, this.server,
				this.connection, this.database, this.schema, this.name));
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
