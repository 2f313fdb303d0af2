/*
 * Folder node that lists tablespaces. getScript always queries pg_catalog.pg_tablespace for
 * spcname, sorted by name, and has no branch for schema support. mapRow makes a PGTablespaceNode
 * from each non-null name without applying a filter. The grid is filled by TablespaceReader.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TablespaceReader;
import app.ui.TablespacesTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGTablespacesNode extends SchemaFolderList {
	public PGTablespacesNode(ServerProfile server,
			Connection connection) {
		// The database comes from the profile, since PGStorageNode builds this folder from only a
		// server and a connection.
		super("Tablespaces", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				server.getDatabase());
	}

	@Override
	public final String toString() {
		return "Tablespaces";
	}

	@Override
	public final String getScript() {
		String script = "";
		// The trailing space keeps "pg_tablespace" and "order by" apart once the fragments are
		// joined.
		script = script + "select spcname from pg_catalog.pg_tablespace ";
		script = script + "order by spcname";

		return script;
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String name = null;
		try {
			name = resultSet.getString(1);
		} catch (Exception e) {
			name = null;
		}
		if (name == null)
			return null;

		// Unlike the other folders, there is no passesFilter check, so every readable tablespace
		// gets a node.
		return new PGTablespaceNode(this.source, this.sourceConnection, name);
	}

	@Override
	public final TableModel createTableModel() {
		Object tablespaces = null;

		tablespaces = TablespaceReader.listTablespaces(this.source,
				this.sourceConnection);

		return new TablespacesTableModel((ArrayList) tablespaces);
	}
}
