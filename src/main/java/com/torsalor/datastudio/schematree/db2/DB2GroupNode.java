/*
 * Leaf tree node for one DB2 group name, made by DB2GroupsNode for each row of its group query; it
 * shows the group name and has no table view.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2GroupNode extends ScriptNode
{

    public Connection connection = null;

    public final ServerProfile database;
    public String schemaName = "";
    public String label = "";

    public DB2GroupNode(ServerProfile db, Connection conn, String schemaname, String name)
    {
        // name is both the superclass name and the label that toString returns.
        super(name, null, Color.black, "TREE_CONN_ROLES", "TREE_CONN_ROLES", null);
        database = db;
        schemaName = schemaname;
        label = name;
        connection = conn;
    }

    /**
     * Returns the profile's database name, not the group name.
     */
    public final String getSourceName()
    {
        return database.getDatabaseName();
    }

    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

}
