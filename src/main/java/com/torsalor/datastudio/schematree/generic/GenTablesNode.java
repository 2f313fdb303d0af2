/*
 * Lists one schema's tables of a single type group in the generic JDBC tree. The constructor turns
 * the group name into a type filter. fillItems passes that filter, with the catalog and schema, to
 * DatabaseMetaData.getTables and adds a GenTableNode per row. createTableModel asks CatalogLister
 * for the same group to build a PGTablesTableModel.
 */
package com.torsalor.datastudio.schematree.generic;

import app.ui.CachingLoader;
import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.PGTablesTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class GenTablesNode extends CachingLoader {
	private Connection connection = null;
	private String displayName = "";
	private String catalogName = "";
	private String schemaName = "";
	private String groupName = "";
	/**
	 * Single-slot type filter for getTables; the constructor either fills the slot with the group
	 * name or replaces the array with null.
	 */
	private String[] tableTypes = new String[1];
	public final ServerProfile config;
	
	public GenTablesNode(ServerProfile config, Connection conn, String catalog, String schema, String group) {
		super(group, null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.config = config;
		this.connection = conn;
		this.groupName = group;
		// A group such as VIEW becomes the only type requested, while Tables (in any case) or a
		// null group leaves the filter null, so JDBC returns every table type.
		if (this.groupName != null && !this.groupName.equalsIgnoreCase("Tables"))
			this.tableTypes[0] = this.groupName;
		else
			this.tableTypes = null;
		this.catalogName = catalog;
		this.schemaName = schema;
		this.displayName = GenCatalogsNode.toTitleCase(group, true);
	}
	
	@Override
	public final String toString() {
		return this.displayName;
	}
	
	@Override
	public final void fillItems(ArrayList list) {
		DatabaseMetaData meta;
		ResultSet rs = null;
		try {
			meta = this.connection.getMetaData();
			String catalog = this.catalogName;
			// The <DEFAULT> marker stands for no catalog or schema, so it is mapped to null, which
			// JDBC treats as not narrowing the search.
			if (catalog != null && catalog.equals((Object)"<DEFAULT>"))
				catalog = null;
			String schema = this.schemaName;
			if (schema != null && schema.equals((Object)"<DEFAULT>"))
				schema = null;
			rs = meta.getTables(catalog, schema, "%", this.tableTypes);
		}
		catch (SQLException qe) {
			qe.printStackTrace();
			rs = null;
		}
		if (rs != null) {
			try {
				while (rs.next()) {
					// Column 3 of the getTables result is TABLE_NAME; the children keep the
					// unmapped catalog and schema names.
					String table = rs.getString(3);
					list.add(new GenTableNode(this.config, this.connection, this.catalogName, this.schemaName, table));
				}
			}
			catch (SQLException qe) {
				qe.printStackTrace();
			}
			finally {
				try {
					rs.close();
				}
				catch (SQLException qe) {
				}
			}
		}
	}
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		String catalog = this.catalogName;
		if (catalog == null)
			catalog = "<DEFAULT>";
		String schema = this.schemaName;
		if (schema == null)
			schema = "<DEFAULT>";
		Collection columns = null;
		LoadResult ti = CatalogLister.listTablesByType(this.config, this.connection, catalog, schema, this.groupName);
		columns = ti.getColumns();
		// The model gets its own copy of the list, so later changes to the LoadResult list do not
		// reach it.
		ArrayList columnListCopy = new ArrayList(columns);
		return new PGTablesTableModel(columnListCopy);
	}
}
