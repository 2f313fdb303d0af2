/*
 * Leaf tree node for one lock held by a process: the section string goes to the ScriptNode
 * superclass, the separate label kept here is what toString shows, and createTableModel returns a
 * SynonymTableModel built with null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

/**
 * Locks For a Process Node
 */
public final class MSLockForProcessNode
    extends ScriptNode
{
    private String label = "";

    public MSLockForProcessNode(ServerProfile p_connInfo, String p_section, String p_label)
    {
        super(p_section, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null);
        label = p_label;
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
