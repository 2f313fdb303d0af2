/*
 * Leaf tree node for a lock on an object. Its tree label is the lock description rather than the
 * name given to the superclass, and its table model is an empty SynonymTableModel.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSLockForObjectNode extends ScriptNode
{
	private String lockDescription="";

	public MSLockForObjectNode(ServerProfile connInfo, String name, String lockDescription)
	{
		super(
		name,
		null,
		Color.black,
		"TREE_CONN_LOCKSOBJECTS",
		"TREE_CONN_LOCKSOBJECTS",
		null
		);
		this.lockDescription = lockDescription;
	}


	@Override
	public final String toString()
	{
		return lockDescription;
	}

	@Override
	public final TableModel createTableModel() {
		return new SynonymTableModel(null);
	}
}
