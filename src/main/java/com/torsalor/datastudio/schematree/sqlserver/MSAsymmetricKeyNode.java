/*
 * Leaf tree node for one asymmetric key, shown with the asymmetric key icon. The profile,
 * connection and database arguments are accepted but not stored.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSAsymmetricKeyNode extends ScriptNode {

    /**
     * toString returns this value, so the displayed text comes from the name argument rather than
     * the label.
     */
    private String keyName;

    @Override
    public String toString() {
        return keyName;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSAsymmetricKeyNode(ServerProfile serverInfo,
            Connection connection, String database, String label, String name) {
        super(label, null, Color.black, "TREE_CONN_ASYMMETRICKEY",
                "TREE_CONN_ASYMMETRICKEY", null);

        keyName = null;

        keyName = name;
    }
}
