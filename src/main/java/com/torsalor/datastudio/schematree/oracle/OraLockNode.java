/*
 * Generic lock leaf node: the key is handed to the superclass as its label, while the text is what
 * toString returns, so the stored key and the displayed string can differ.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

/**
 * Lock node whose table view is an SynonymTableModel built from null.
 */
public final class OraLockNode extends ScriptNode {

    /**
     * Display text, kept apart from the key given to the superclass.
     */
    private String text;

    public OraLockNode(ServerProfile src, String key, String text) {
        super(key, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null);
        this.text = text;
    }

    @Override
    public final String toString() {
        return text;
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
