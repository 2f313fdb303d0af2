/*
 * Leaf node for one key name: the name is passed to the base node and also returned as the label,
 * and no table model is offered.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SyAnyForeignKeyNode extends ScriptNode
{
    private String keyName;

    public SyAnyForeignKeyNode(ServerProfile profile, String keyName) {
        super(keyName, null, Color.black, "TREE_CONN_PRIMARYKEY", "TREE_CONN_PRIMARYKEY", null);
        this.keyName = keyName;
    }
    
    @Override
    public String toString() {
        return keyName;
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
