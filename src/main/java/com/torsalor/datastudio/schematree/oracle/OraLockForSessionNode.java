/*
 * Leaf node for one lock entry in a by-session listing. The lock type is the superclass label and
 * the separate text is what the tree shows; only the icon key differs from the by-object lock
 * node.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraLockForSessionNode extends ScriptNode {

    /**
     * Replaced by the constructor argument, so the empty default is only seen if the constructor
     * is changed.
     */
    private String text = "";

    public OraLockForSessionNode(ServerProfile src, String lockType, String text) {
        super(lockType, null, Color.black,
                "TREE_CONN_LOCKSPROCESS",
                "TREE_CONN_LOCKSPROCESS",
                null);
        this.text = text;

    }

    @Override
    public final String toString() {
        return text;
    }

    @Override
    public final TableModel createTableModel() {
        // The table view is an SynonymTableModel built from null.
        return new SynonymTableModel(null);
    }
}
