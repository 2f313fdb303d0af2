package com.torsalor.datastudio.schematree.oracle;

import app.ui.ObjectListModel2;
import app.ui.ScriptNode;

import javax.swing.table.TableModel;

/**
 * Lock node whose table view is an ObjectListModel2 built from null.
 */
public final class OraLockNode extends ScriptNode {

    private String text;

    @Override
    public final String toString() {
        return text;
    }

    @Override
    public final TableModel createTableModel() {
        return new ObjectListModel2(null);
    }
}
