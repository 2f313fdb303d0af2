/*
 * Leaf tree node for one application connection. It holds the agent id separately from the label
 * that DB2ProcessInfoNode formats, and it has no table view.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2ProcessNode extends ScriptNode
{
    public final ServerProfile connectionInfo;
    public Connection jdbcConnection;
    /**
     * Holds the agent id alone as text, for example "42". The label also carries the user, address
     * and database.
     */
    public String processId;
    private String processLabel;

    public DB2ProcessNode(ServerProfile connectionInfo, Connection jdbcConnection, String processId, String processLabel)
    {
        // The label passed to the base node is the same text toString returns.
        super(processLabel, null, Color.black, "TREE_CONN_PROCESS", "TREE_CONN_PROCESS", null);
        this.connectionInfo = connectionInfo;
        this.jdbcConnection = jdbcConnection;
        this.processId = processId;
        this.processLabel = processLabel;
    }

    @Override
    public final String toString()
    {
        return processLabel;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
