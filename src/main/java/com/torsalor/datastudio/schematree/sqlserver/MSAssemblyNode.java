/*
 * Leaf tree node for one assembly, shown with the schema icon. The profile, connection and
 * database arguments are accepted but not stored.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSAssemblyNode extends ScriptNode {

    /**
     * toString returns this value, so the node's text comes from the name argument rather than the
     * label.
     */
    private String assemblyName;

    @Override
    public String toString() {
        return assemblyName;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSAssemblyNode(ServerProfile serverInfo, Connection connection,
            String database, String label, String name) {
        super(label, null, Color.black, "TREE_CONN_SCHEMA", "TREE_CONN_SCHEMA",
                null);

        assemblyName = null;

        assemblyName = name;
    }
}
