/*
 * Leaf node for one user-defined type in the generic tree; it keeps only the type name, as its
 * label, and supplies no table model.
 */
package com.torsalor.datastudio.schematree.generic;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class GenUDTNode extends ScriptNode {
	private String name = null;
	
	@Override
	public final String toString() {
		return this.name;
	}
	
	public GenUDTNode(ServerProfile config, Connection conn, String name) {
		super(name, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
		this.name = name;
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
