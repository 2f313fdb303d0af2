/*
 * The tree children and the table view both come from AccountQueries.listAccounts, using the
 * profile and connection given at construction. Each of the two makes its own call.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.AccountQueries;
import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.UserAccountInfo;
import app.ui.UserListTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Users folder: one MyUserNode per account, read through AccountQueries.listAccounts.
 */
public final class MyUsersNode extends CachingLoader
{
	public Connection con = null;
	public final ServerProfile profile;

	public MyUsersNode(ServerProfile info, Connection conn)
	{
		super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
		this.profile = info;
		con = conn;
	}

	public String toString()
	{
		return "Users";
	}

	public void fillItems(ArrayList list)
	{
		ArrayList accounts = AccountQueries.listAccounts(profile, con);
		for (int i = 0; i < accounts.size(); i++)
		{
			// Each element is cast to UserAccountInfo, and both name and host go to the node. A
			// name listed with two hosts therefore gives two children.
			UserAccountInfo login = (UserAccountInfo)accounts.get(i);
			list.add(new MyUserNode(profile, con, login.name, login.host));
		}
	}

	public TableModel createTableModel()
	{
		// Lists the accounts again rather than reusing the children.
		return new UserListTableModel(AccountQueries.listAccounts(profile, con));
	}
}
