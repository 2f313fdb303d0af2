/*
 * Folder node for user tables. getScript selects the schema and table name from PG_TABLES, leaving
 * out pg_catalog and information_schema, or names matching pg_% without schema support, sorted by
 * schema and then name. mapRow builds a PGTableNode for each readable row whose name passes the
 * "Tables" filter. The grid is a PGTablesTableModel over a copy of CatalogLister's table list.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.LoadResult;
import app.ui.PGTablesTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGTablesNode extends SchemaFolderList {
	private String database;

	public PGTablesNode(ServerProfile server,
			Connection connection, String database) {
		super("Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "Tables";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			return "SELECT schemaName, tablename FROM pg_catalog.PG_TABLES WHERE SCHEMANAME NOT LIKE 'pg_catalog' AND SCHEMANAME NOT LIKE 'information_schema' order by schemaname, tablename";
		}
		// '' as tableSchema keeps the two-column shape, so mapRow gets an empty schema and the
		// table node's toString shows only the name.
		return "SELECT '' as tableSchema, tablename FROM PG_TABLES WHERE TABLENAME NOT LIKE 'pg_%' order by tablename";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String tableName = null;
		String schema = "";
		try {
			// Reads are by position: column 1 is the schema and column 2 the table name. A null
			// table name drops the row, but a null schema returned by the SQL is kept.
			schema = (String) resultSet.getObject(1);
			tableName = (String) resultSet.getObject(2);
		} catch (Exception e) {
			tableName = null;
		}
		if (tableName == null)
			return null;

		// The filter key "Tables" is separate from the "System Tables" key, so the two folders can
		// be filtered independently.
		if (this.source.passesFilter("Tables", tableName))
			return new PGTableNode(this.source, this.sourceConnection, this.database,
					schema, tableName);

		return null;
	}

	@Override
	public final TableModel createTableModel() {
		Object tableInfo = null;

		tableInfo = CatalogLister.listTablesOfKind(this.source,
				this.sourceConnection, this.database, null, true, true, 1);

		// The ArrayList constructor copies the columns collection; a null from getColumns would
		// make it throw.
		ArrayList tables = new ArrayList(((LoadResult) tableInfo)
				.getColumns());

		return new PGTablesTableModel(tables);
	}
}
