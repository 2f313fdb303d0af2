/*
 * Tree node for one login that keeps the server profile, connection and login name in public
 * fields and shows the name through toString. It returns null from createTableModel, so it offers
 * no table model of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Login Node
 */
public final class MSLoginNode
    extends ScriptNode
{
    public final ServerProfile connectionInfo;

    public Connection connection;
    public String     loginName    = "";

    public MSLoginNode(ServerProfile p_connInfo, Connection conn, String p_loginName)
    {
        super(p_loginName, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
        connectionInfo = p_connInfo;
        connection = conn;
        loginName  = p_loginName;
    }

    @Override
    public final String toString()
    {
        return loginName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
