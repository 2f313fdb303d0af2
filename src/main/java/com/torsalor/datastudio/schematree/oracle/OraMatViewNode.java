/*
 * Leaf node for one materialized view, labelled and displayed by its name. It holds no connection
 * and has no table view.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraMatViewNode extends ScriptNode {

    private String name = null;

    public OraMatViewNode(ServerProfile src, Connection con, String name) {
        super(name, null, Color.black,
                "TREE_CONN_MATERIALIZEDVIEW",
                "TREE_CONN_MATERIALIZEDVIEW",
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
