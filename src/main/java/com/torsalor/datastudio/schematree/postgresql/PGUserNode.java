/*
 * Leaf tree node for a database user, created by the Users folders when neither isVersion73 nor
 * isVersion74 holds; it is labelled with the user name and builds no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGUserNode extends ScriptNode {

    public String userName;

    public final ServerProfile config;

    public Connection connection;

    public PGUserNode(ServerProfile config, Connection connection, String userName) {
        super(userName, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
        this.config = config;
        this.userName = userName;
        this.connection = connection;
    }

    /**
     * Returns an empty string; blankSuffix below does the same.
     */
    public static String blankPrefix() {
        return "";
    }

    public static String blankSuffix() {
        return "";
    }

    @Override
    public final String toString() {
        return this.userName;
    }

    @Override
    public final TableModel createTableModel() {
        // No table view is provided for a single user.
        return null;
    }
}
