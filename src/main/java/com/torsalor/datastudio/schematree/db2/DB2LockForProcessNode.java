package com.torsalor.datastudio.schematree.db2;

import app.ui.ObjectListModel2;
import app.ui.ScriptNode;

import javax.swing.table.TableModel;

/**
 * Leaf whose table view is an ObjectListModel2 built from null.
 */
public final class DB2LockForProcessNode extends ScriptNode
{

    private String label = null;


    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final TableModel createTableModel()
    {
        return new ObjectListModel2(null);
    }
}
