/*
 * Leaf tree node for one database segment, labelled by the segment name passed in;
 * createTableModel returns null, so it has no table view of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseSegmentNode extends ScriptNode
{

    // Instance variables

    private String segmentName;

    @Override
    public final String toString()
    {
        return segmentName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseSegmentNode(ServerProfile connectionInfo, Connection connection, String databaseName, String name)
    {
        super(name, null, Color.black, "TREE_CONN_DEFAULTS", "TREE_CONN_DEFAULTS", null);
        segmentName = null;
        segmentName = name;
    }


}
