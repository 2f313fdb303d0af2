/*
 * A leaf node that shows only an object name and has no table model.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SyAnyReferencedByNode extends ScriptNode {
    private String objectName;

    public SyAnyReferencedByNode(ServerProfile source, String objectName) {
        super(objectName, null, Color.black, "TREE_CONN_DEPENDENCY", "TREE_CONN_DEPENDENCY", null);
        // The same name is passed to the superclass and kept for toString.
        this.objectName = objectName;
    }

    @Override
    public final String toString() {
        return objectName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
