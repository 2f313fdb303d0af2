/*
 * Leaf tree node for one group, labelled with its group name, with no table view. It keeps the
 * owner, the connection and the two extra constructor strings. PGGroups73Node and PGGroupsNode
 * pass empty strings for both.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGGroupNode extends ScriptNode
{

    public final ServerProfile owner;
    public String groupName;
    public Connection connection;
    public String option;
    public String value;

    public PGGroupNode(
        ServerProfile owner,
        Connection connection,
        String name,
        String value,
        String groName)
    {
        super(groName,
            null,
            Color.black,
            "TREE_CONN_ROLES",
            "TREE_CONN_ROLES",
            null);

        this.owner = owner;
        this.groupName = groName;
        // The arguments are stored crosswise: option gets the value argument and value gets the
        // name argument.
        this.option = value;
        this.value = name;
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
