/*
 * Leaf node for one named Java object: the name is both the superclass label and the displayed
 * text, and a null table model means selecting it shows no table. Only the name is stored; the
 * profile, connection and owner arguments are not kept.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraJavaSourceNode extends ScriptNode {

    private String name = null;

    public OraJavaSourceNode(ServerProfile src, Connection con,
            String owner, String name) {
        super(name, null, Color.black,
                "TREE_CONN_JAVASOURCE",
                "TREE_CONN_JAVASOURCE",
                null);
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
