/*
 * Represents one table in the generic JDBC tree and runs no query itself. fillItems adds three
 * fixed folders for columns, indexes and primary keys, each built from the same profile,
 * connection, catalog, schema and table name. createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.generic;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class GenTableNode extends CachingLoader {
	public Connection connection = null;
	public String catalogName = "";
	public String schemaName = "";
	public String tableName = "";
	public final ServerProfile config;
	
	public GenTableNode(ServerProfile config, Connection conn, String catalog, String schema, String table) {
		super(table, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null);
		this.config = config;
		this.connection = conn;
		this.catalogName = catalog;
		this.schemaName = schema;
		this.tableName = table;
	}
	
	@Override
	public final String toString() {
		return this.tableName;
	}
	
	@Override
	public final void fillItems(ArrayList list) {
		// Catalog and schema go through as stored, so any <DEFAULT> marker from the parent reaches
		// the children untouched.
		list.add(new GenColumnsNode(this.config, this.connection, this.catalogName, this.schemaName, this.tableName));
		list.add(new GenIndexesNode(this.config, this.connection, this.catalogName, this.schemaName, this.tableName));
		list.add(new GenPrimaryKeysNode(this.config, this.connection, this.catalogName, this.schemaName, this.tableName));
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
