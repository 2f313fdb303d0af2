/*
 * Builds the fixed Management branch of the tree, with four children: Agent, backups, current
 * activity and server logs nodes, each given the same ServerProfile and Connection. fillItems
 * supplies those children to the CachingLoader base. createTableModel calls refresh() before
 * reading children, so the GeneralNodeModel wraps whatever refresh leaves there.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSManagementNode extends CachingLoader {


    // fields
    public final ServerProfile server;
    private Connection connection = null;

    public MSManagementNode(ServerProfile s, Connection conn) {
        super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE", null);
        server = s;
        connection = conn;
    }

    @Override
    public final String toString() {
        return "Management";
    }
    
    @Override
    public final void fillItems(ArrayList itemList) {
        itemList.add(new MSSQLServerAgentNode(server, connection));
        itemList.add(new MSBackupsNode(server, connection));
        itemList.add(new MSCurrentActivityNode(server, connection));
        itemList.add(new MSSQLServerLogsNode(server, connection));
    }
    
    @Override
    public final TableModel createTableModel() {
        refresh();
        return new GeneralNodeModel(children);
    }
    
}
