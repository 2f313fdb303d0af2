/*
 * A database user node in the schema tree. When fillItems is asked for its items, its only child
 * is an MSRoleMembershipNode for that user. The label shows the user name followed by the mapped
 * login in brackets, or (None) when no login is mapped.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSUserNode
extends CachingLoader {
    public final ServerProfile serverInfo;
    public Connection connection = null;
    public String name = null;
    private String loginName = null;
    public String database = null;

    public MSUserNode(ServerProfile source, Connection connection, String database, String name, String loginName, int uid) {
        super(name, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
        this.serverInfo = source;
        this.connection = connection;
        this.name = name;
        this.loginName = loginName;
        this.database = database;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    public static String getPrefix() {
        return "";
    }

    @Override
    public final String toString() {
        // MSUsersNode passes a null login when the user's sid is 0x00 or no server login matched;
        // such a user named guest shows as guest [(None)].
        if (this.loginName == null) {
            return this.name + " [(None)]";
        }
        return this.name + " [" + this.loginName + "]";
    }

    @Override
    public final void fillItems(ArrayList arrayList) {
        arrayList.add(new MSRoleMembershipNode(this.serverInfo, this.connection, this.database, this.name));
    }
}
