/*
 * Leaf tree node for one schema; it shows the schema name and offers no table model. Of the
 * constructor arguments only the schema name is stored, and the profile, connection and database
 * name are not kept.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSSchemaNode extends ScriptNode {

    private String schemaName = null;

    public MSSchemaNode(ServerProfile serverInfo, Connection connection, String databaseName, String schemaName) {
        super(schemaName, null, Color.black, 
            "TREE_CONN_SCHEMA",
            "TREE_CONN_SCHEMA", null);

        this.schemaName = schemaName;
    }

    @Override
    public final String toString() {
        return schemaName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
