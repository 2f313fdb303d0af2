/*
 * Leaf node for one database user, labelled by the user name with the mapped login name in
 * brackets.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseUserNode extends ScriptNode {
    public final ServerProfile server;
    public Connection connection = null;
    public String userName = null;
    public String databaseName = null;
    public String schemaName = null;
    /**
     * Shown in brackets. SybaseUsersNode replaces a null login with "", so the label never
     * contains the text null from that source.
     */
    private String loginName = null;

    public SybaseUserNode(ServerProfile server, Connection connection, String databaseName, String userName, String loginName, int userId) {
        super(userName, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
        this.server = server;
        this.connection = connection;
        this.userName = userName;
        this.loginName = loginName;
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        // For example, user app_user mapped to login app_login shows as "app_user [app_login]".
        return this.userName + " [" + this.loginName + "]";
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
