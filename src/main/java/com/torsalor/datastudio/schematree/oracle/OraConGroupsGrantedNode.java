/*
 * Builds the "Consumer Groups Granted" folder for one Oracle grantee. getScript queries the
 * consumer-group privilege view for that grantee, and mapRow turns each granted group into an
 * OraConGroupsGrantNode with no visibility check. The folder's own table model is created without
 * data.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.OraConGroupsTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraConGroupsGrantedNode extends SchemaFolderList
{
	/**
	 * The user or role whose granted consumer groups are listed.
	 */
	private String grantee;

	public OraConGroupsGrantedNode(ServerProfile session, Connection connection, String grantee)
	{
		super("Consumer Groups Granted", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
		this.grantee = grantee;
	}

	@Override
	public final String toString()
	{
		return "Consumer Groups Granted";
	}

	@Override
	public final String getScript()
	{
		return "select GRANTED_GROUP from SYS.DBA_RSRC_CONSUMER_GROUP_PRIVS where GRANTEE = '" + grantee + "'";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String grantedGroup;
		
		try
		{
			// Column 1 is GRANTED_GROUP; a failed read or cast leaves it null and the row is
			// skipped.
			grantedGroup = (String) resultSet.getObject(1);
		}
		catch(Exception exception)
		{
			grantedGroup = null;
		}
		
		if(grantedGroup == null)
			return null;
		
		
		// The child gets only the profile and the group name, not the connection.
		return new OraConGroupsGrantNode(source, grantedGroup);
	}

	@Override
	public final TableModel createTableModel()
	{
		return new OraConGroupsTableModel(null);
	}
}
