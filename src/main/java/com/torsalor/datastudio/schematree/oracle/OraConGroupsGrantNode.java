/*
 * Leaf node for one consumer group granted to a grantee, labelled with the group name. Its table
 * model is an OraConGroupsTableModel created without data.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.OraConGroupsTableModel;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class OraConGroupsGrantNode extends ScriptNode
{
	private String groupName;

	public OraConGroupsGrantNode(ServerProfile session, String groupName)
	{
		super(groupName, null, Color.black, "TREE_CONN_CONSGROUPGRANTED", "TREE_CONN_CONSGROUPGRANTED", null);
		// The empty value is replaced at once by the constructor argument.
		this.groupName = "";
		this.groupName = groupName;
	}

	@Override
	public final String toString()
	{
		return groupName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return new OraConGroupsTableModel(null);
	}
}
