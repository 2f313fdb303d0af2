/*
 * Leaf tree node for one trigger on a table. It stores the database, the table's schema, the
 * table, the trigger's own schema and the trigger name. The qualified flag and the profile's
 * schema support decide what toString shows. It offers no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGTriggerNode extends ScriptNode {
	public final ServerProfile server;

	public String database;

	public String parentSchema;

	public String table;

	public String triggerName;

	public Connection connection;

	public String schema;

	/**
	 * When false, toString shows only the table name, e.g. "orders". When true it shows "orders
	 * [public.trg]" with schema support, or "orders [trg]" without it.
	 */
	private boolean qualified = false;

	public PGTriggerNode(boolean qualified,
			ServerProfile server, Connection connection,
			String database, String parentSchema, String table,
			String schema, String triggerName) {
		// The super constructor always receives table.triggerName, whatever the value of
		// qualified.
		super(table + "." + triggerName, null, Color.black,
				"TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);

		this.server = server;
		this.database = database;
		this.parentSchema = parentSchema;
		this.table = table;
		this.triggerName = triggerName;
		this.schema = schema;
		this.qualified = qualified;
		this.connection = connection;
	}

	@Override
	public final String toString() {
		if (this.qualified) {
			if (this.server.supportsSchemas()) {
				return this.table + " [" + this.schema + "." + this.triggerName
						+ "]";
			}

			return this.table + " [" + this.triggerName + "]";
		}

		return this.table;
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
