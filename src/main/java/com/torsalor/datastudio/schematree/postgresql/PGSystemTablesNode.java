/*
 * Folder node for catalog tables. getScript selects the schema and table name from PG_TABLES,
 * limited to pg_catalog and information_schema, or to names matching pg_% without schema support,
 * and sorts the rows. mapRow builds a PGTableNode for each row whose name passes the "System
 * Tables" filter, so system tables expand into the same sub-folders as user tables. The grid
 * copies CatalogLister's table list into a PGTablesTableModel.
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

public final class PGSystemTablesNode extends SchemaFolderList {
	private String database;

	public PGSystemTablesNode(ServerProfile server,
			Connection connection, String database) {
		super("System Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "System Tables";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			// This schema test is the negation of the one in PGTablesNode, so each table with a
			// non-null schema name appears in exactly one of the two folders.
			return "SELECT schemaName, tablename FROM pg_catalog.PG_TABLES WHERE SCHEMANAME LIKE 'pg_catalog' OR SCHEMANAME LIKE 'information_schema' order by schemaname, tablename";
		}
		// The alias tableSchema differs from schemaName in the other branch, but mapRow reads by
		// position, so only the column order matters.
		return "SELECT '' as tableSchema, tablename FROM PG_TABLES WHERE TABLENAME LIKE 'pg_%' order by tablename";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String schema = "";

		String tableName = null;
		try {
			schema = (String) resultSet.getObject(1);
			// Column 1 is the schema and column 2 the table name. A failed read clears tableName
			// and drops the row.
			tableName = (String) resultSet.getObject(2);
		} catch (Exception e) {
			tableName = null;
		}
		if (tableName == null)
			return null;

		if (this.source.passesFilter("System Tables", tableName))
			return new PGTableNode(this.source, this.sourceConnection, this.database,
					schema, tableName);

		return null;
	}

	@Override
	public final TableModel createTableModel() {
		Object tableInfo = null;

		tableInfo = CatalogLister.listTablesOfKind(this.source,
				this.sourceConnection, this.database, null, true, true, 2);

		// new ArrayList copies whatever collection getColumns returns, so the table model gets its
		// own list; a null result would make the constructor throw.
		Object tables = new ArrayList(((LoadResult) tableInfo)
				.getColumns());

		return new PGTablesTableModel((ArrayList) tables);
	}
}
