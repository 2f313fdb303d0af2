/*
 * Tree node that shows a tablespace name as its label; createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2TablespaceNode extends ScriptNode
{
	private String     tablespaceName = "";

	public DB2TablespaceNode(ServerProfile connectionInfo_, Connection connectionConnection, String tablespace)
	{
		super(tablespace, null, Color.black, "TREE_CONN_TABLESPACES", "TREE_CONN_TABLESPACES", null);

		// toString returns this field, so the label is exactly the string passed in.
		tablespaceName = tablespace;
	}

	@Override
	public final String toString()
	{
		return tablespaceName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
