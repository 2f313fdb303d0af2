/*
 * Leaf node that carries two strings: section, given to ScriptNode as its name, and text, which
 * toString shows in the tree. It runs no query and adds no children.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

/**
 * Leaf whose table view is an SynonymTableModel built from null.
 */
public final class DB2LockForObjectNode extends ScriptNode
{

    private String label = null;

    public DB2LockForObjectNode(ServerProfile connInfo, String section, String text)
    {
        // Both icon keys are the same, so selection does not change the icon.
        super(section, null, Color.black, "TREE_CONN_LOCKSOBJECTS", "TREE_CONN_LOCKSOBJECTS", null);
        label = text;
    }

    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
