package com.torsalor.datastudio.schematree;

import app.ui.ScriptNode;

import java.awt.Color;

/**
 * Leaf node showing one connection property in the Schema Tree.
 *
 */
public final class SelPropertyNode extends ScriptNode {
    private String text = "";

    /**
     * Constructor.
     */
    public SelPropertyNode(String tip, String text) {
        // The tip goes to the superclass while toString shows text; callers in this package pass
        // the same string for both.
        super(tip, null, Color.black, "TREE_CONN_SERVER_PROPERTY", "TREE_CONN_SERVER_PROPERTY", null);

        this.text = text;
    }

    /**
     * Method to return descriptive name of this node.
     */
    @Override
    public final String toString() {
        return text;
    }

}
