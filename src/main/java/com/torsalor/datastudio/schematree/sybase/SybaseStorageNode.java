/*
 * Fixed Storage folder with three children in this order: database devices, dump devices and
 * caches, each built from this node's profile and connection. fillItems supplies them, and
 * createTableModel refreshes before it wraps the inherited children list in a general node model
 * for the table view.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseStorageNode extends CachingLoader
{
    public final ServerProfile server;

    /**
     * Shared by all three children; this class passes it on and does not otherwise use it.
     */
    private Connection connection;

    @Override
    public final String toString()
    {
        return "Storage";
    }

    @Override
    public final void fillItems(ArrayList arraylist)
    {
        arraylist.add(new SybaseDatabaseDevicesNode(server, connection));
        arraylist.add(new SybaseDumpDevicesNode(server, connection));
        arraylist.add(new SybaseCachesNode(server, connection));
    }

    @Override
    public final TableModel createTableModel()
    {
        refresh();
        return new GeneralNodeModel(children);
    }

    public SybaseStorageNode(ServerProfile connectionInfo, Connection conn)
    {
        super("Storage", null, Color.black, "TREE_CONN_STORAGE", "TREE_CONN_STORAGE", null);
        connection = null;
        server = connectionInfo;
        connection = conn;
    }
}
