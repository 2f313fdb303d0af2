/*
 * Folder node for built-in functions. getScript builds a seven-column query over pg_proc and
 * pg_type. With schema support it keeps pg_catalog and information_schema functions whose language
 * is neither internal nor c; without it, it keeps functions whose names match pg_%. mapRow reads
 * the schema, name, argument types and return type name and builds a PGFunctionNode when the name
 * passes the "System Functions" filter. The grid comes from RoutineCatalog.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.FunctionsTableModel;
import app.ui.RoutineCatalog;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGSystemFunctionsNode extends SchemaFolderList {
	private String database;

	public PGSystemFunctionsNode(ServerProfile server,
			Connection connection, String database) {
		super("System Functions", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "System Functions";
	}

	@Override
	public final String getScript() {
		String script = "";
		if (this.source.supportsSchemas()) {
			// Each fragment ends with a space, which keeps adjacent clauses apart. The columns are
			// 1 nspname, 2 proname, 3 prorettype, 4 proargtypes, 5 typtype, 6 typrelid and 7
			// typname.
			script = script
					+ "SELECT pn.nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname ";

			script = script
					+ "FROM pg_catalog.pg_proc p, pg_catalog.pg_language pl,pg_catalog.pg_type t, pg_catalog.pg_namespace pn ";

			// Only this branch joins pg_language, so the language test applies only when schemas
			// are supported.
			script = script
					+ "WHERE p.prolang = pl.oid and p.prorettype=t.oid and p.pronamespace = pn.oid and (pn.nspname = 'pg_catalog' OR pn.nspname = 'information_schema') ";

			script = script
					+ "and (pl.lanname != 'internal' and pl.lanname != 'c') ";

			script = script + "ORDER BY pn.nspname, p.proname ";
		} else {
			script = script
					+ "SELECT '' AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, typname ";

			script = script + "FROM pg_proc p,pg_type t ";

			// In LIKE, '_' matches any single character, so any name that starts with "pg"
			// followed by one more character matches.
			script = script + "WHERE p.prorettype=t.oid and p.proname LIKE 'pg_%' ";

			script = script + "ORDER BY p.proname ";
		}

		return script;
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String schema = "";
		String returnTypeName = "";
		String argumentTypes = "";
		String functionName = null;
		try {
			schema = (String) resultSet.getObject(1);
			functionName = (String) resultSet.getObject(2);

			// getString(4) gives proargtypes as text, and column 7 gives the return type's name
			// rather than the oid in column 3.
			argumentTypes = resultSet.getString(4);

			returnTypeName = resultSet.getString(7);
		} catch (Exception e) {
			// A failure after the name has been read still clears functionName, so a half-read row
			// is dropped rather than built with empty types.
			functionName = null;
		}
		if (functionName == null)
			return null;

		if (this.source.passesFilter("System Functions", functionName))
			return new PGFunctionNode(this.source, this.sourceConnection,
					this.database, schema, functionName, argumentTypes, returnTypeName);

		return null;
	}

	@Override
	public final TableModel createTableModel() {
		Object functions = null;

		functions = RoutineCatalog.listRoutinesByKind(this.source,
				this.sourceConnection, this.database, null, 4);

		// The cast to ArrayList requires RoutineCatalog to return a list or null.
		return new FunctionsTableModel((ArrayList) functions);
	}
}
