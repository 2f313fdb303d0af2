package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title 'Current Activity' under which the node
 * for the process information of an Informix server is shown.
 *
 * <p>requires a connection and server context
 * objects to be passed as parameters
 *
 */
public final class InfCurrentActivityNode extends CachingLoader {
	/**
	 * Kept only so it can be handed to the process information child node.
	 */
	private Connection connection = null;
	public final ServerProfile serverContext;

	/**
	 * requires two input parameters as shown
	 * @param serverContext server context object
	 * @param connection database connection object
	 */
	public InfCurrentActivityNode(ServerProfile serverContext, Connection connection) {
		// The same key string is passed twice, unlike folder nodes, which pass a closed and an
		// open folder key.
		super("Current Activity", null, Color.black,
		                                "TREE_CONN_CURRENTACTIVITY",
		                                "TREE_CONN_CURRENTACTIVITY",
		                                null);
		this.serverContext = serverContext;
		this.connection = connection;
	}

	/** returns node title as the text 'Current Activity' */
	@Override
	public final String toString() {
		return "Current Activity";
	}

	/**
	 * creates the process information node and adds it to the collection
	 * passed in as parameter
	 *
	 * @param children the collection for containing the child nodes
	 */
	@Override
	public final void fillItems(ArrayList children) {
		// This node has exactly one child, which shares this node's server context and connection.
		children.add(new InfProcessInfoNode(serverContext, connection));
	}

	/**
	 * called when a current activity node is clicked
	 * creates child nodes and then populates table to show these in schema
	 * browser
	 */
	@Override
	public final TableModel createTableModel() {
		// The table model wraps the inherited children list, so refresh() runs first to rebuild
		// that list through fillItems before it is read.
		refresh();								// create child nodes
		ArrayList list = children;
		return new GeneralNodeModel(list);
	}
}
