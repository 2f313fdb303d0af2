/*
 * Management folder node whose single child, added in fillItems, is a DB2CurrentActivityNode that
 * shares this node's profile and connection.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2ManagementNode extends CachingLoader
{

    private Connection connection = null;
    public final ServerProfile database;

    public DB2ManagementNode(ServerProfile db, Connection conn)
    {
        super("Management", null, Color.black, "TREE_CONN_MAINTENANCE", "TREE_CONN_MAINTENANCE", null);
        database = db;
        connection = conn;
    }

    @Override
    public final String toString()
    {
        return "Management";
    }

    @Override
    public final void fillItems(ArrayList elements)
    {
        elements.add(new DB2CurrentActivityNode(database, connection));
    }

    @Override
    public final TableModel createTableModel()
    {
        // refresh() runs before children is read, so the table model is built from the children as
        // they stand after that call.
        refresh();
        return new GeneralNodeModel(children);
    }
}
