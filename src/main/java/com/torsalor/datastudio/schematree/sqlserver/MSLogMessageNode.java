/*
 * Leaf tree node showing one log message: the text goes to the ScriptNode superclass and is kept
 * for toString, and the table view is a SynonymTableModel built with null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSLogMessageNode
    extends ScriptNode
{
    private String message = null;

    public MSLogMessageNode(ServerProfile p_connInfo, String p_message)
    {
        super(p_message, null, Color.black, "TREE_CONN_SQLSERVERLOG", "TREE_CONN_SQLSERVERLOG", null);
        message = p_message;
    }

    @Override
    public final String toString()
    {
        return message;
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
