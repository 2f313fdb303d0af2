/*
 * A leaf tree node for one database rule, built by MSRulesNode.mapRow with its database, owner and
 * name. toString chooses between the bare name and owner.name depending on the server profile.
 * There is no table view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSRuleNode extends ScriptNode {


    // fields
    public final ServerProfile server;
    public Connection connection;
    public String ruleName;
    public String database;
    /**
     * The owner returned by the owner function in the rules query. It is used only in the
     * owner.name label.
     */
    public String owner;

    public MSRuleNode(ServerProfile s, Connection conn, String db, String o, String n) {
        super(n, null, Color.black, "TREE_CONN_RULES", "TREE_CONN_RULES", null);
        connection = null;
        ruleName = null;
        database = null;
        owner = null;
        server = s;
        connection = conn;
        ruleName = n;
        database = db;
        owner = o;
    }

    @Override
    public final String toString() {
        // Shows the bare name when server.hidesTypeOwner() or server.hidesTypeSchema() is true,
        // otherwise owner.name, e.g. "dbo.r_positive".
        if (server.hidesTypeOwner() || server.hidesTypeSchema()) return ruleName;
        else return (owner + "." + ruleName);
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
