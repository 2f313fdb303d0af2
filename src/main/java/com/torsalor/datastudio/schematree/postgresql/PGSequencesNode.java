/*
 * Folder node that lists the sequences of a database. getScript queries PG_CLASS for rows of
 * relkind 'S' and joins PG_NAMESPACE for the schema when schemas are supported, using an empty
 * schema otherwise. mapRow turns each row whose name passes the "Sequences" filter into a
 * PGSequenceNode. The grid is loaded separately through SequenceLoader for the folder's database
 * and catalog.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.SequenceLoader;
import app.ui.SequencesTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGSequencesNode extends SchemaFolderList {
	private String database;

	public PGSequencesNode(ServerProfile server,
			Connection connection, String database) {
		super("Sequences", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "Sequences";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			// The name comes first and the schema second, and there is no ORDER BY, so the
			// children follow the order in which the server returns rows.
			return "SELECT relname, ns.nspname FROM pg_catalog.PG_CLASS pc, pg_catalog.PG_NAMESPACE ns where pc.relnamespace = ns.oid and relkind = 'S'";
		}
		return "SELECT relname, '' as schemaname FROM PG_CLASS where relkind = 'S'";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String sequenceName = null;
		String schema = "";

		try {
			// Column 1 is the sequence name and column 2 the schema, the reverse of the rules and
			// tables folders. Swapping these reads would build nodes with the name and schema
			// exchanged.
			sequenceName = (String) resultSet.getObject(1);
			schema = (String) resultSet.getObject(2);
		} catch (Exception e) {
			sequenceName = null;
		}
		// A null name, from a failed read or a SQL null, drops the row; a null schema on its own
		// does not.
		if (sequenceName == null)
			return null;

		if (this.source.passesFilter("Sequences", sequenceName))
			return new PGSequenceNode(this.source, this.sourceConnection, this.database,
					schema, sequenceName);

		return null;
	}

	@Override
	public final TableModel createTableModel() {
		Object sequences = null;

		sequences = SequenceLoader.listSequences(this.source,
				this.sourceConnection, this.database, this.catalog);

		// The cast to ArrayList requires SequenceLoader to return a list or null.
		return new SequencesTableModel((ArrayList) sequences);
	}
}
