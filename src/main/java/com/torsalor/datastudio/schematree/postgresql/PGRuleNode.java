/*
 * Leaf tree node for one rewrite rule, storing the database, schema and rule name that its
 * folder's query found. toString shows schema.name when the profile supports schemas and only the
 * bare name when it does not. It offers no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGRuleNode extends ScriptNode {
	public final ServerProfile server;

	public Connection connection;

	public String database;

	public String schema;

	public String name;

	public PGRuleNode(ServerProfile server,
			Connection connection, String database,
			String schema, String name) {
		// The super constructor receives the name first and then the schema: rule r1 in public
		// gives "r1.public" here, while toString shows "public.r1".
		super(name + "." + schema, null, Color.black,
				"TREE_CONN_RULES", "TREE_CONN_RULES", null);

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
	public final TableModel createTableModel() {
		return null;
	}
}
