/*
 * Tree node for one group in a database, labelled by the group name. It expands into a single
 * members child that is built from the same profile, connection, database and group name, and it
 * shows no table of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseRoleNode extends CachingLoader
{

    public final ServerProfile server;

    public Connection connection;
    public String roleName;
    public String database;
    public String owner;

    @Override
    public final String toString()
    {
        return roleName;
    }

    @Override
    public final void fillItems(ArrayList arraylist)
    {
        arraylist.add(new SybaseUserMembersNode(server, connection, database, roleName));
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseRoleNode(ServerProfile connectionInfo, Connection conn, String databaseName, String ownerName, String name)
    {
        // The name parameter serves both as the inherited label and as roleName, which toString
        // returns.
        super(name, null, Color.black, "TREE_CONN_ROLES", "TREE_CONN_ROLES", null);
        connection = null;
        roleName = null;
        database = null;
        owner = null;
        server = connectionInfo;
        connection = conn;
        roleName = name;
        database = databaseName;
        owner = ownerName;
    }

}
