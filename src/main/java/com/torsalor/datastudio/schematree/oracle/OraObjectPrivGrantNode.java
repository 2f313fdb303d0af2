/*
 * Leaf node for one object privilege grant. The same label is given to the superclass and returned
 * by toString, and the table view has no rows of its own.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraObjectPrivGrantNode extends ScriptNode {

    /**
     * The empty default is replaced by the constructor, so a null label shows as null.
     */
    private String label = "";

    public OraObjectPrivGrantNode(ServerProfile src, String label) {
        super(label, null, Color.black,
                "TREE_CONN_OBJPRIVGRANTED",
                "TREE_CONN_OBJPRIVGRANTED",
                null);
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    @Override
    public final TableModel createTableModel() {
        // The table view is an SynonymTableModel built from null.
        return new SynonymTableModel(null);
    }
}
