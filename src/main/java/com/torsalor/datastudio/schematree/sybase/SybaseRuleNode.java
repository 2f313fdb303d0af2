/*
 * Leaf tree node for one rule object, labelled by its name, that holds the profile, connection,
 * database and owner it was listed under; createTableModel returns null, so it has no table view.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseRuleNode extends ScriptNode
{

    // Instance variables

    public final ServerProfile server;
    public Connection connection;
    public String ruleName;
    public String database;
    public String owner;

    @Override
    public final String toString()
    {
        return ruleName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseRuleNode(ServerProfile connectionInfo, Connection conn, String databaseName, String ownerName, String name)
    {
        // The name parameter is both the inherited label and ruleName, so both show the same text.
        super(name, null, Color.black, "TREE_CONN_RULES", "TREE_CONN_RULES", null);
        connection = null;
        ruleName = null;
        database = null;
        owner = null;
        server = connectionInfo;
        connection = conn;
        ruleName = name;
        database = databaseName;
        owner = ownerName;
    }



}
