/*
 * Leaf tree node for one server-wide role, labelled by the role name and holding the profile and
 * connection it was listed with; createTableModel returns null, so it has no table view.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseServerRoleNode extends ScriptNode
{
    public final ServerProfile server;

    public Connection connection;
    /**
     * This is also the text toString returns.
     */
    public String roleName;

    @Override
    public final String toString()
    {
        return roleName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseServerRoleNode(ServerProfile connectionInfo, Connection conn, String name)
    {
        super(name, null, Color.black, "TREE_CONN_SERVERROLES", "TREE_CONN_SERVERROLES", null);
        connection = null;
        roleName = "";
        server = connectionInfo;
        connection = conn;
        roleName = name;
    }

    
}
