package com.torsalor.datastudio.schematree.sybase;

import app.ui.AccountQueries;
import app.ui.ScriptNode;
import app.ui.UserListTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseLoginsNode extends SchemaFolderList
{
	/** 
	* SybaseLoginsNode constructor
	* @param serverInfo ServerProfile
	* @param connForNode Connection object
	*/
	public SybaseLoginsNode(ServerProfile serverInfo, Connection connForNode)
	{
		super("Logins", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", serverInfo, connForNode, "");
	}

	/** 
	* toString
	* @return Logins
	*/
	@Override
	public final String toString()
	{
		return "Logins";
	}

	/** 
	* getScript
	* @return login script
	*/
	@Override
	public final String getScript()
	{
		// Rows come back sorted by name, and each name becomes one login node.
		return "select name from master.dbo.syslogins order by name";
	}

	/** 
	* mapRow
	* @return login node for the row, or null
	* @param rs result set
	*/
	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		ScriptNode sn = null;
		String loginName;
		try
		{
			loginName = (String)rs.getObject(1);
		}
		catch(Exception e)
		{
			// A failed read is treated like a null name, so the row maps to null.
			loginName = null;
		}
		if(loginName == null)
		return sn;
		sn = new SybaseLoginNode(source, connection, loginName);
		return sn;
	}

	/** 
	* createTableModel
	* @return logins table model
	*/
	@Override
	public final TableModel createTableModel()
	{
		// The table view is filled by AccountQueries.listAccounts, not by the rows of getScript.
		ArrayList v = AccountQueries.listAccounts(source, sourceConnection);
		return new UserListTableModel(v);
	}

}
