/*
 * A leaf tree node for one SQL Server Agent operator, built by MSOperatorsNode.mapRow from each
 * row of the operator list. It shows operatorName as its label, keeps the server profile and
 * connection it was given, and has no table view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSOperatorNode extends ScriptNode {


    // fields
    public final ServerProfile server;
    public Connection connection;
    public String operatorName = "";

    public MSOperatorNode(ServerProfile server, Connection conn, String operatorName) {
        super(operatorName, null, Color.black, "TREE_CONN_OPERATORS", "TREE_CONN_OPERATORS", null);
        this.server = server;
        connection = conn;
        this.operatorName = operatorName;
    }

    @Override
    public final String toString() {
        return operatorName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
