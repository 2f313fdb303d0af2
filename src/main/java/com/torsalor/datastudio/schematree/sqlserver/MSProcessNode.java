/*
 * A leaf tree node for one server process, built by MSProcessInfoNode.mapRow. processInfo is the
 * display label, such as "53 - app (Local) - sleeping", while processId keeps the bare spid
 * string. The table view is a ConnectionTableModel built from null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ConnectionTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSProcessNode extends ScriptNode {


    // fields
    public final ServerProfile server;
    public Connection connection;
    public String processId = "";
    private String processInfo = "";

    public MSProcessNode(ServerProfile server, Connection conn, String processId, String processInfo) {
        super(processInfo, null, Color.black, "TREE_CONN_PROCESS", "TREE_CONN_PROCESS", null);
        this.server = server;
        connection = conn;
        this.processId = processId;
        this.processInfo = processInfo;
    }

    @Override
    public final String toString() {
        return processInfo;
    }

    @Override
    public final TableModel createTableModel() {
        return new ConnectionTableModel(null);
    }
}
