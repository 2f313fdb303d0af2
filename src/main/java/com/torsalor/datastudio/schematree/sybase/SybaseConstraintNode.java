/*
 * Leaf tree node for one table constraint. It keeps the profile, connection, database, owner,
 * constraint name and table name it was built with, shows the constraint name as its label, and
 * has no table model.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseConstraintNode extends ScriptNode {
	public final ServerProfile connectionInfo;
	public Connection connection = null;
	public String database = "";
	public String owner = "";
	public String constraint = "";
	public String table;
	public String tableSchema;
	
	public SybaseConstraintNode(ServerProfile conn, Connection con, String database, String owner, String constraint, String table) {
		super(constraint, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
		connectionInfo = conn;
		connection = con;
		this.database = database;
		this.owner = owner;
		this.constraint = constraint;
		this.table = table;
		// tableSchema starts out equal to owner, but the two are separate public fields and can
		// later hold different values.
		tableSchema = owner;
	}
	
	@Override
	public final String toString() {
		return constraint;
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
