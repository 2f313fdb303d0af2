/*
 * Fixed Security folder whose children are a logins folder and then a server roles folder, both
 * built from this node's profile and connection. createTableModel refreshes before it wraps the
 * inherited children list, so the table is built from the reloaded children.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseSecurityNode extends CachingLoader
{

    public final ServerProfile server;

    /**
     * The connection is handed to both children; this class only passes it on.
     */
    private Connection connection;

    @Override
    public final String toString()
    {
        return "Security";
    }

    @Override
    public final void fillItems(ArrayList arraylist)
    {
        arraylist.add(new SybaseLoginsNode(server, connection));
        arraylist.add(new SybaseServerRolesNode(server, connection));
    }

    @Override
    public final TableModel createTableModel()
    {
        refresh();
        return new GeneralNodeModel(children);
    }

    public SybaseSecurityNode(ServerProfile connectionInfo, Connection conn)
    {
        super("Security", null, Color.black, "TREE_CONN_SECURITY", "TREE_CONN_SECURITY", null);
        connection = null;
        server = connectionInfo;
        connection = conn;
    }
}
