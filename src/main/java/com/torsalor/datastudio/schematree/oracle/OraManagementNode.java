/*
 * Tree folder whose single child is the current-activity node. fillItems adds that child with the
 * shared profile and connection. createTableModel calls refresh before wrapping the children list
 * in a GeneralNodeModel, so the table reflects the node's current children.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraManagementNode extends CachingLoader {
    private Connection connection = null;

    public final ServerProfile context;

    public OraManagementNode(ServerProfile context, Connection con) {

        super("Management", null, Color.black,
                "TREE_CONN_MAINTENANCE",
                "TREE_CONN_MAINTENANCE",
                null);

        this.context = context;
        connection = con;

    }

    @Override
    public final String toString() {
        return "Management";
    }

    @Override
    public final void fillItems(ArrayList items) {
        // Only one entry is added, so this folder's table never has more than the one child row
        // this method adds.
        items.add(new OraCurrentActivityNode(context, connection));
    }

    @Override
    public final TableModel createTableModel() {
        // Must run before children is read, or the model could be built from a list that has not
        // been filled yet.
        refresh();
        return new GeneralNodeModel(children);
    }
}
