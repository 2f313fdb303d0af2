/*
 * Leaf tree node for a single PostgreSQL data type, created by PGTypesNode.mapRow and holding the
 * type's schema, name, filter and connection.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGTypeNode extends ScriptNode {

    public String filter;

    public String schemaName;

    public String typeName;

    public final ServerProfile config;

    public Connection connection;

    public PGTypeNode(ServerProfile config, Connection connection, String filter, String schemaName, String typeName) {
        super(typeName + "." + schemaName, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
        this.config = config;
        this.filter = filter;
        this.schemaName = schemaName;
        this.typeName = typeName;
        this.connection = connection;
    }

    @Override
    public final String toString() {
        // Shows schema.type, e.g. "public.money_t", when the server supports schemas, else only
        // the type name; the label given to the superclass puts the type name first.
        if (this.config.supportsSchemas()) {
            return this.schemaName + "." + this.typeName;
        }
        return this.typeName;
    }

    @Override
    public final TableModel createTableModel() {
        // Returns null, so no table view is built for a single type.
        return null;
    }
}
