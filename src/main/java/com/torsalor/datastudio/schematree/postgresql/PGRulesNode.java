/*
 * Folder node that lists the rules of one database. getScript queries PG_RULES for the schema name
 * and the rule name, in that column order. mapRow reads those two columns by position and builds a
 * PGRuleNode for each rule whose name passes the profile's "Rules" filter. The grid view is filled
 * separately through SqlObjectLoader.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.SqlObjectLoader;
import app.ui.RulesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGRulesNode extends SchemaFolderList {
	private String database;

	public PGRulesNode(ServerProfile server,
			Connection connection, String database) {
		super("Rules", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "Rules";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			return "SELECT schemaname, rulename FROM pg_catalog.PG_RULES order by schemaname, rulename";
		}
		// The empty literal keeps the schema in column 1, so mapRow reads both query shapes the
		// same way.
		return "SELECT '' as schemaname, rulename FROM PG_RULES order by rulename";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String schema = "";

		String ruleName = null;
		try {
			// Column 1 is the schema and column 2 the rule name in both queries. A failure on
			// either read clears ruleName, so the row is dropped.
			schema = (String) resultSet.getObject(1);
			ruleName = (String) resultSet.getObject(2);
		} catch (Exception e) {
			ruleName = null;
		}
		if (ruleName == null)
			return null;

		// A row rejected by the filter yields null, the same as an unreadable row.
		if (this.source.passesFilter("Rules", ruleName))
			return new PGRuleNode(this.source, this.sourceConnection, this.database,
					schema, ruleName);

		return null;
	}

	@Override
	public final TableModel createTableModel() {
		Object rules = null;

		// The table view loads rules through SqlObjectLoader, not from the rows of getScript.
		rules = SqlObjectLoader.loadObjects(this.source, this.sourceConnection,
				this.database, this.catalog);

		// The loader's result is cast to ArrayList, so it must be a list or null for the cast to
		// succeed.
		return new RulesTableModel((ArrayList) rules);
	}
}
