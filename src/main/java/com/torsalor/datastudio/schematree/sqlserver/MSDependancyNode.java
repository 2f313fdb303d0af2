/*
 * Leaf tree node for one dependency whose type has no dedicated node, showing only its name and
 * offering an empty ConnTablesModel.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ScriptNode;
import app.ui.ServerProfile;
import app.ui.ConnTablesModel;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSDependancyNode extends ScriptNode
{
	private String dependencyName="";

	public MSDependancyNode(ServerProfile connInfo, String dependencyName)
	{
		super(
		dependencyName,
		null,
		Color.black,
		"TREE_CONN_DEPENDENCY",
		"TREE_CONN_DEPENDENCY",
		null
		);
		this.dependencyName = dependencyName;
	}


	@Override
	public final String toString()
	{
		// The label is the name given at construction, which is also passed to the superclass.
		return dependencyName;
	}

	@Override
	public final TableModel createTableModel() {
		return new ConnTablesModel(null);
	}
}
