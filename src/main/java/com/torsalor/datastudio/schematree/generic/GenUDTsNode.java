/*
 * Folder of user-defined types for one catalog and schema in the generic JDBC tree. fillItems asks
 * DatabaseMetaData.getUDTs for every type and adds one GenUDTNode per row. createTableModel
 * fetches the types through TypeLookup into a UserDefinedTypeTableModel. The default catalog or
 * schema is null for JDBC and <DEFAULT> for TypeLookup.
 */
package com.torsalor.datastudio.schematree.generic;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.TypeLookup;
import app.ui.UserDefinedTypeTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class GenUDTsNode extends CachingLoader {
	private Connection connection = null;
	private String catalogName = "";
	private String schemaName = "";
	public final ServerProfile config;
	
	@Override
	public final String toString() {
		return "User Defined Types";
	}
	
	public GenUDTsNode(ServerProfile config, Connection conn, String catalog, String schema) {
		super("User Defined Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.config = config;
		this.connection = conn;
		this.catalogName = catalog;
		this.schemaName = schema;
	}
	
	@Override
	public final void fillItems(ArrayList list) {
		DatabaseMetaData meta;
		ResultSet rs = null;
		try {
			meta = this.connection.getMetaData();
			String catalog = this.catalogName;
			if (catalog != null && catalog.equals((Object)"<DEFAULT>"))
				catalog = null;
			String schema = this.schemaName;
			if (schema != null && schema.equals((Object)"<DEFAULT>"))
				schema = null;
			// The pattern % with a null type array requests every UDT kind in the given catalog
			// and schema.
			rs = meta.getUDTs(catalog, schema, "%", null);
		}
		catch (Exception e) {
			rs = null;
		}
		if (rs != null) {
			try {
				while (rs.next()) {
					rs.getString(2);
					String name = rs.getString(3);
					list.add(new GenUDTNode(this.config, this.connection, name));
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
		// Null becomes the <DEFAULT> marker here, the reverse of the mapping in fillItems.
		if (catalog == null)
			catalog = "<DEFAULT>";
		String schema = this.schemaName;
		if (schema == null)
			schema = "<DEFAULT>";
		return new UserDefinedTypeTableModel(TypeLookup.listTypes(this.config, this.connection, catalog, schema));
	}
}
