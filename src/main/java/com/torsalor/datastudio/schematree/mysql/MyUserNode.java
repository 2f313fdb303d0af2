/*
 * Leaf node for one MySQL account, identified by user and host. The label is "user@host" (for
 * example "app@localhost"), and the node has no table model.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MyUserNode extends ScriptNode
{
	public final ServerProfile session;

	public Connection connection;

	public String user;

	public String host;

	public MyUserNode(ServerProfile session, Connection connection, String user, String host)
	{
		// The superclass receives the same "user@host" label that toString returns.
		super(user + "@" + host, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
		this.session = session;
		this.host = host;
		this.user = user;
		this.connection = connection;
	}

	public static String getEmptyKey()
	{
		return "";
	}

	@Override
	public final String toString()
	{
		return user + "@" + host;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
