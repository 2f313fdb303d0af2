/*
 * A tree node for one database role, labelled with roleName, with no table view. Its only child,
 * supplied by fillItems, is an MSUserMembersNode for the same database and role. The constructor
 * keeps the server, connection, database and role name that fillItems passes on.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSRoleNode extends CachingLoader {


    // fields
    public final ServerProfile server;
    public Connection connection;
    public String roleName;
    public String database;

    public MSRoleNode(ServerProfile s, Connection conn, String db, String name, int rid) {
        super(name, null, Color.black, "TREE_CONN_ROLES", "TREE_CONN_ROLES", null);
        connection = null;
        roleName = null;
        database = null;
        server = s;
        connection = conn;
        roleName = name;
        database = db;
    }

    public static String emptyQuery() {
        return "";
    }

    @Override
    public final String toString() {
        return roleName;
    }
    
    @Override
    public final void fillItems(ArrayList itemList) {
        itemList.add(new MSUserMembersNode(server, connection, database, roleName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
