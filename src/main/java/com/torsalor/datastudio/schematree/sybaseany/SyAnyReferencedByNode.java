package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ScriptNode;

import javax.swing.table.TableModel;

/**
 * Leaf labelled by objectName. It has no table view.
 */
public final class SyAnyReferencedByNode extends ScriptNode {
    private String objectName;

    @Override
    public final String toString() {
        return objectName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
