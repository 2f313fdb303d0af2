package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

/**
 * Leaf node whose label is the preformatted text built by DB2ParametersNode.mapRow, such as
 * "P1 (INTEGER - IN) - 1".
 */
public final class DB2ParameterNode extends ScriptNode
{
    public String text = null;

    public DB2ParameterNode(ServerProfile connectionInfo, String text)
    {
        super(text, null, Color.black, "TREE_CONN_PARAMETER", "TREE_CONN_PARAMETER", null);
        this.text = text;
    }

    @Override
    public final String toString()
    {
        return text;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
