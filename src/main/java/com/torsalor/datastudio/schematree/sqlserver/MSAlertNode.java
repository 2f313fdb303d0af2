/*
 * Leaf tree node for one server alert. It keeps the alert name, the server profile and the
 * connection, shows the name as its label and builds no table model.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSAlertNode extends ScriptNode {

    public final ServerProfile serverInfo;

    public Connection connection;
    public String alertName = "";

    @Override
    public String toString() {
        return alertName;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSAlertNode(ServerProfile serverInfo, Connection connection, String alertName) {
        // The alert name becomes the base node's label, and the same icon key fills both icon
        // slots.
        super(alertName, null, Color.black, "TREE_CONN_ALERTS", "TREE_CONN_ALERTS", null);
        this.serverInfo = serverInfo;
        this.connection = connection;
        this.alertName = alertName;
    }

}
