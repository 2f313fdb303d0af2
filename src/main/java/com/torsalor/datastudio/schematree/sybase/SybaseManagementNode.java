/*
 * Builds the fixed Management folder of the schema tree, whose one child is a current-activity
 * node that shares this node's server profile and connection. fillItems supplies that child, and
 * createTableModel refreshes before it wraps the inherited children list for the table view.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseManagementNode extends CachingLoader
{
    public final ServerProfile server;

    private Connection connection = null;

    @Override
    public final String toString()
    {
        return "Management";
    }

    @Override
    public final void fillItems(ArrayList arraylist)
    {
        arraylist.add(new SybaseCurrentActivityNode(server, connection));
    }

    @Override
    public final TableModel createTableModel()
    {
        // The inherited children list is read only after refresh, so the order of these two lines
        // matters.
        refresh();
        return new GeneralNodeModel(children);
    }

    public SybaseManagementNode(ServerProfile connectionInfo, Connection conn)
    {
        super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE", null);
        server = connectionInfo;
        connection = conn;
    }
}
