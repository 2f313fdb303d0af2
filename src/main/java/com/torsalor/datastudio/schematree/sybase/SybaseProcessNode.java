/*
 * Leaf tree node for one server process. It keeps the process id apart from the display label it
 * shows, along with the profile and connection it came from; its table view is an empty object
 * list.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ObjectListModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseProcessNode extends ScriptNode
{

    // Instance variables

    public final ServerProfile server;
    public Connection connection;
    /**
     * Process id as text, kept separately from displayName so the id is available without parsing
     * it out of the label.
     */
    public String processId;
    private String displayName;

    @Override
    public final String toString()
    {
        return displayName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return new ObjectListModel(null);
    }

    public SybaseProcessNode(ServerProfile connectionInfo, Connection connection, String id, String name)
    {
        super(name, null, Color.black, "TREE_CONN_PROCESS", "TREE_CONN_PROCESS", null);
        processId = "";
        displayName = "";
        server = connectionInfo;
        processId = id;
        displayName = name;
        this.connection = connection;
    }
}
