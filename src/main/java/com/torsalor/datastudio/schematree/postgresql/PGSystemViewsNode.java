/*
 * Folder node for catalog views. getScript selects three columns from PG_VIEWS, limited to the
 * pg_catalog and information_schema schemas, or to names matching pg_% without schema support.
 * mapRow takes columns 1 and 2 as the schema and view name. Once the "System Views" filter passes,
 * it builds a PGView73Node on schema-capable servers and a PGViewNode otherwise. The grid copies
 * CatalogLister's view list into a ConnectionViewsTableModel.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ConnectionViewsTableModel;
import app.ui.ScriptNode;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGSystemViewsNode extends SchemaFolderList {
	private String database;

	public PGSystemViewsNode(ServerProfile server,
			Connection connection, String database) {
		super("System Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
				"TREE_CONN_OPENFOLDER", server, connection,
				database);

		this.database = database;
	}

	@Override
	public final String toString() {
		return "System Views";
	}

	@Override
	public final String getScript() {
		if (this.source.supportsSchemas()) {
			return "SELECT schemaname, viewname, viewowner FROM pg_catalog.PG_VIEWS where schemaname = 'pg_catalog' or schemaname = 'information_schema' order by schemaname, viewname";
		}
		return "SELECT viewowner, viewname, viewowner FROM PG_VIEWS where viewname LIKE 'pg_%' order by viewname";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		String viewName = null;
		String schema = "";

		try {
			schema = (String) resultSet.getObject(1);
			viewName = (String) resultSet.getObject(2);

			resultSet.getObject(3);
		} catch (Exception e) {
			viewName = null;
		}
		if (viewName == null)
			return null;

		// The filter is checked before the version test, so a view rejected by the filter yields
		// null on every server.
		if (!this.source.passesFilter("System Views", viewName))
			return null;

		// supportsSchemas decides both the query shape and the node class, so each view node is
		// built from rows of the matching query.
		if (this.source.supportsSchemas())
			return new PGView73Node(this.source, this.sourceConnection, this.database,
					schema, viewName);

		return new PGViewNode(this.source, this.sourceConnection, this.database,
				schema, viewName);
	}

	@Override
	public final TableModel createTableModel() {
		LoadResult tableInfo = null;

		tableInfo = CatalogLister.listViewsOfKind(this.source,
				this.sourceConnection, this.database, null, true, true, 2);

		// The copy gives the model its own list; a null from getColumns would make the ArrayList
		// constructor throw.
		ArrayList views = new ArrayList(tableInfo.getColumns());

		return new ConnectionViewsTableModel(views);
	}
}
