/*
 * Fixed folder node that groups three activity views. fillItems adds a process-info node, a
 * locks-by-process node and a locks-by-object node, all sharing this node's profile and
 * connection. createTableModel refreshes the node and wraps the resulting children list for the
 * table view.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2CurrentActivityNode extends CachingLoader
{
    public final ServerProfile profile;
    private Connection connection = null;

    public DB2CurrentActivityNode(ServerProfile connectionInfo, Connection conn)
    {
	super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);

	profile = connectionInfo;
	connection = conn;
    }

    public final String toString()
    {
	return ("Current Activity");
    }


    /**
     * No query runs here. Each fill adds the same three nodes in this order.
     */
    public final void fillItems(ArrayList l)
    {
	l.add(new DB2ProcessInfoNode(profile, connection));
	l.add(new DB2LocksProcessNode(profile, connection));
	l.add(new DB2LocksObjectNode(profile, connection));
    }


    public final TableModel createTableModel()
    {
	ArrayList l = null;
	// refresh() runs before children is read, so the model is built from the list as it stands after
	// refresh.
	refresh();
	l = this.children;
	return new GeneralNodeModel(l);
    }
}
