/*
 * Leaf node for one event that holds just the event name, which it uses as its label, and offers
 * no table model.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SyAnyEventNode extends ScriptNode
{
    private String eventName = null;
    
    public SyAnyEventNode(final ServerProfile ci, final Connection con, final String db, final String ow, final String name) {
        super(name, null, Color.black, "TREE_CONN_EVENT", "TREE_CONN_EVENT", null);
        eventName = name;
    }
    
    @Override
    public String toString() {
        return eventName;
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
