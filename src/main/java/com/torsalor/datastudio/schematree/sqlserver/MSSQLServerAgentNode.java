/*
 * Builds the SQL Server Agent branch of the Management subtree, with three fixed children: alerts,
 * operators and jobs nodes sharing this node's ServerProfile and Connection. fillItems supplies
 * them to the CachingLoader base. createTableModel calls refresh() before reading children and
 * wraps them in a GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSSQLServerAgentNode extends CachingLoader {


    // fields
    public final ServerProfile server;
    private Connection connection = null;

    public MSSQLServerAgentNode(ServerProfile s, Connection conn) {
        super("SQL Server Agent", null, Color.black,
                "TREE_CONN_SQLSERVERAGENT",
                "TREE_CONN_SQLSERVERAGENT", null);
        connection = null;
        server = s;
        connection = conn;
    }

    @Override
    public final String toString() {
        return "SQL Server Agent";
    }

    @Override
    public final void fillItems(ArrayList itemList) {
        itemList.add(new MSAlertsNode(server, connection));
        itemList.add(new MSOperatorsNode(server, connection));
        itemList.add(new MSJobsNode(server, connection));
    }

    @Override
    public final TableModel createTableModel() {
        refresh();
        return new GeneralNodeModel(children);
    }

}
