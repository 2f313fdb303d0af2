/*
 * Leaf node for one materialized view log, shown by its name. It keeps no connection and returns
 * no table model, so selecting it shows no table.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraMatViewLogNode extends ScriptNode {

    private String name = null;

    public OraMatViewLogNode(ServerProfile src, Connection con, String name) {
        super(name, null, Color.black,
                "TREE_CONN_MATERIALIZEDVIEWLOG",
                "TREE_CONN_MATERIALIZEDVIEWLOG",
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
