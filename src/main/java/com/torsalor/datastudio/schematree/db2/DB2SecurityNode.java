/*
 * Node that groups the users and groups folders for a connection. Its table view is a
 * GeneralNodeModel over its own children.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2SecurityNode extends CachingLoader
{
    public final ServerProfile connectionInfo;
    private Connection jdbcConnection = null;

    public DB2SecurityNode(ServerProfile connectionInfo, Connection jdbcConnection)
    {
        super("Security", null, Color.black, "TREE_CONN_SECURITY", "TREE_CONN_SECURITY", null);
        this.connectionInfo = connectionInfo;
        this.jdbcConnection = jdbcConnection;
    }

    @Override
    public final String toString()
    {
        return "Security";
    }

    @Override
    public final TableModel createTableModel()
    {
        // refresh runs before the inherited children list is wrapped. The entries come from
        // fillItems below.
        refresh();
        return new GeneralNodeModel(children);
    }

    @Override
    public final void fillItems(ArrayList children)
    {
        // Users are added before groups, which sets the order of rows in the table view.
        children.add(new DB2UsersNode(connectionInfo, jdbcConnection));
        children.add(new DB2GroupsNode(connectionInfo, jdbcConnection));
    }
}
