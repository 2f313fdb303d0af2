/*
 * Leaf node for one lock entry in a by-object listing. The lock type becomes the superclass label,
 * the text is what toString displays, and the table view carries no rows of its own.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraLockForObjectNode extends ScriptNode {

    /**
     * The empty default is always overwritten by the constructor, so passing null text makes
     * toString return null.
     */
    private String text = "";

    public OraLockForObjectNode(ServerProfile src, String lockType, String text) {
        super(lockType, null, Color.black,
                "TREE_CONN_LOCKSOBJECTS",
                "TREE_CONN_LOCKSOBJECTS",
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
