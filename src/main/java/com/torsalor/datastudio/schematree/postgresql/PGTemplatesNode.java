/*
 * Folder node that lists every database in pg_database as a PGDatabaseNode, qualifying the table
 * with pg_catalog only when the profile supports schemas. It passes an empty string as its
 * database to the folder super constructor. No filter or ORDER BY is applied, so the children
 * follow the server's row order. The grid uses a SynonymTableModel built with null.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGTemplatesNode extends SchemaFolderList {
	public PGTemplatesNode(ServerProfile server, Connection connection)
	{
		super("Templates", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", server, connection, "");
	}

	@Override
	public final String toString() {
		return "Templates";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			return "SELECT DATNAME FROM pg_catalog.PG_DATABASE";
		}
		return "SELECT DATNAME FROM PG_DATABASE";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String databaseName = null;
		try {
			databaseName = (String) resultSet.getObject(1);
		} catch (Exception e) {
			databaseName = null;
		}
		// Only a failed read or a SQL null name skips a row.
		if (databaseName == null)
			return null;

		return new PGDatabaseNode(this.source, this.sourceConnection, databaseName);
	}

	@Override
	public final TableModel createTableModel() {
		return new SynonymTableModel(null);
	}
}
