/*
 * Leaf tree node for one group, labelled with the group name, with no table view. The name and
 * value constructor arguments are not stored; only the owner, the connection and the group name
 * are kept.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGGroup73Node extends ScriptNode
{

    public final ServerProfile owner;
    public String groupName;
    public Connection connection;

    public PGGroup73Node(
        ServerProfile owner,
        Connection connection,
        String name,
        String value,
        String groName)
    {
        // The group name is both the node's label and the toString result.
        super(groName,
            null,
            Color.black,
            "TREE_CONN_ROLES",
            "TREE_CONN_ROLES",
            null);

        this.owner = owner;
        this.groupName = groName;
        this.connection = connection;

    }

    public String toString()
    {
        return groupName;
    }

    public TableModel createTableModel()
    {
        return null;
    }

}
