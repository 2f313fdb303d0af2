/*
 * Builds the schema level of a generic JDBC connection tree. fillItems reads schema names from
 * DatabaseMetaData.getSchemas and adds one GenSchemaNode for each visible, distinct name.
 * createTableModel instead asks CatalogLister for the same catalog's schemas to fill a
 * SchemaListTableModel. Every child shares this node's ServerProfile, Connection and catalog name.
 */
package com.torsalor.datastudio.schematree.generic;

import app.ui.CachingLoader;
import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.SchemaListTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public final class GenSchemasNode extends CachingLoader {
	private Connection connection = null;
	private String schemaName = "";
	private String catalogName = "";
	public final ServerProfile config;
	
	@Override
	public final String toString() {
		return schemaName;
	}
	
	public GenSchemasNode(ServerProfile config, Connection conn, String catalog, String schema) {
		super(schema, null, Color.black, "TREE_CONN_SCHEMAS", "TREE_CONN_SCHEMAS", null);
		this.config = config;
		this.connection = conn;
		this.catalogName = catalog;
		this.schemaName = schema;
	}
	
	@Override
	public final void fillItems(ArrayList list) {
		DatabaseMetaData meta;
		ResultSet rs = null;
		// Tracks the names already added, so a schema reported twice yields only one child.
		HashMap schemas = new HashMap();
		try {
			meta = this.connection.getMetaData();
			rs = meta.getSchemas();
		}
		catch (SQLException qe) {
			rs = null;
		}
		
		if (rs != null) {
			try {
				while (rs.next()) {
					String schema = rs.getString(1);
					// Blank or null names become the <DEFAULT> marker, so a driver without schemas
					// still produces a named child.
					if (schema == null || schema.length() == 0)
						schema = "<DEFAULT>";
					if (!this.config.isSchemaVisible(schema))
						continue;
					if (schemas.get(schema) != null)
						continue;
					schemas.put(schema, schema);
					list.add(new GenSchemaNode(this.config, this.connection, this.catalogName, schema));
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
		// Also reached when getSchemas failed or the profile hid every name, so the list always
		// ends with at least a <DEFAULT> child.
		if (list.size() == 0)
			list.add(new GenSchemaNode(this.config, this.connection, this.catalogName, "<DEFAULT>"));
	}
	
	@Override
	public final javax.swing.table.TableModel createTableModel() {
		ArrayList schemas = CatalogLister.listSchemas(this.config, this.connection, this.catalogName, false);
		return new SchemaListTableModel(schemas);
	}
}
