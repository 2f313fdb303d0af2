/*
 * Leaf tree node for a database user, created by the Users folders when isVersion73 or isVersion74
 * holds; it shows the user name and builds no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGUser73Node extends ScriptNode {

    public String userName;

    public final ServerProfile config;

    public Connection connection;

    public PGUser73Node(ServerProfile config, Connection connection, String userName) {
        super(userName, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
        this.config = config;
        this.userName = userName;
        this.connection = connection;
    }

    @Override
    public final String toString() {
        return this.userName;
    }

    @Override
    public final TableModel createTableModel() {
        // Returns null, so a single user offers no table view.
        return null;
    }
}
