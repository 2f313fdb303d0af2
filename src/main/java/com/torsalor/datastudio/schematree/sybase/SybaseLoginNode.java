package com.torsalor.datastudio.schematree.sybase;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Leaf node with no query; it holds the login name as its label plus the connection it was created
 * with.
 */
public final class SybaseLoginNode extends ScriptNode
{
	/** 
	* SybaseLoginNode constructor
	* @param sci connection info
	* @param conn connection
	* @param loginname The login name
	*/
	public SybaseLoginNode(ServerProfile sci, Connection conn, String loginname)
	{
		super(loginname, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
		server = sci;
		connection = conn;
		loginName = loginname;
	}

	/** 
	* toString
	* @return login name
	*/
	@Override
	public final String toString()
	{
		return loginName;
	}

	/** 
	* createTableModel
	* @return null, a login has no table
	*/
	@Override
	public final TableModel createTableModel()
	{
		// Null means there is no table view for a single login.
		return null;
	}

	/** Login name*/
	public String loginName = "";
	public final ServerProfile server;
	public Connection connection;
}
