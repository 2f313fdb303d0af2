/*
 * Tree node grouping server management views. fillItems adds a single PGCurrentActivityNode built
 * with this node's owner and connection. createTableModel lists the children in a
 * GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGManagementNode extends CachingLoader
{

    public final ServerProfile owner;
	private Connection connection = null;
    public PGManagementNode(
        ServerProfile owner,
		Connection connection)
    {
        super("Management",
            null,
            Color.black,
            "TREE_CONN_MAINTENANCE",
            "TREE_CONN_MAINTENANCE",
            null);

        this.owner = owner;
		this.connection = connection;

    }

    public String toString()
    {
        return "Management";
    }

    public void fillItems(ArrayList list)
    {
     
		// The stored connection is handed to the child, so the activity view shares it.
		list.add(new PGCurrentActivityNode(owner, connection));
    }

    public TableModel createTableModel()
    {
        // The order matters: children is read only after refresh() has run.
        refresh();

        return new GeneralNodeModel(this.children);
    }

}
