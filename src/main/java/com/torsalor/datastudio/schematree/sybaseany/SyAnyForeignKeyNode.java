package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ScriptNode;

import javax.swing.table.TableModel;

/**
 * Leaf labelled by keyName, with no detail table.
 */
public final class SyAnyForeignKeyNode extends ScriptNode
{
    private String keyName;
    
    @Override
    public String toString() {
        return keyName;
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
