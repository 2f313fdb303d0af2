/*
 * Leaf node for one Informix constraint, labelled by its name; it keeps the profile, connection,
 * catalog, owner and names it is given and supplies no table model.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class InfConstraintNode extends ScriptNode {
	public Connection connection = null;
	public String catalogName = "";
	public String owner = "";
	public String constraintName = "";
	public String definition = null;
	public String constraintOwner = null;
	public ServerProfile config;
	
	@Override
	public final String toString() {
		return this.constraintName;
	}
	
	public InfConstraintNode(ServerProfile config, Connection cnct, String catalog, String owner, String constraintName, String tableName, String constraintType) {
		super(constraintName, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
		this.config = config;
		this.connection = cnct;
		this.catalogName = catalog;
		this.owner = owner;
		this.constraintName = constraintName;
		// definition holds the table name argument, and constraintOwner repeats owner.
		this.definition = tableName;
		this.constraintOwner = owner;
	}
	
	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
