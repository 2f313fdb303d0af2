/*
 * Leaf tree node for one procedure parameter, labelled by the parameter name it is given; it holds
 * no connection and has no table view, since createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SybaseParameterNode extends ScriptNode
{
    // Instance variables

    public String parameterName;

    @Override
    public final String toString()
    {
        return parameterName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseParameterNode(ServerProfile connectionInfo, String name)
    {
        super(name, null, Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
        parameterName = null;
        parameterName = name;
    }
}
