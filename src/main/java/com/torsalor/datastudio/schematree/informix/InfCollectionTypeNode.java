/*
 * Informix folder listing one database's collection types. getStatements supplies a DATABASE
 * switch, a sysxtdtypes query for mode 'C' rows, and a switch back to sysmaster. mapRow turns each
 * result row into an InfDatatypeNode, while createTableModel fetches its list through TypeLookup.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.InfDatatypeTableModel;
import app.ui.ScriptNode;
import app.ui.TypeLookup;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class InfCollectionTypeNode extends AbstractQueryNode {
	/**
	 * Reused by every getStatements call, which overwrites all three slots and returns this same
	 * array.
	 */
	private String[] queries = new String[3];
	private String database = null;
	private Connection connection = null;
	public final ServerProfile config;
	
	@Override
	public final String toString() {
		return "Collection Types";
	}
	
	@Override
	public final String[] getStatements() {
		int idx = 0;
		queries[idx++] = "DATABASE " + this.database;
		queries[idx++] = "select name, owner, type, maxlen, length, byvalue, cannothash, align, mode from informix.sysxtdtypes where mode = 'C'";
		queries[idx++] = "DATABASE sysmaster";
		return queries;
	}
	
	@Override
	public final String getScript() {
		return "";
	}
	
	public InfCollectionTypeNode(ServerProfile config, Connection conn, String db) {
		super("Collection Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, conn);
		this.config = config;
		this.connection = conn;
		this.database = db;
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String tName = null;
		String owner = "";
		try {
			// Name and owner are trimmed; a null in either throws, is caught, and makes the method
			// return null for that row.
			tName = rs.getString(1).trim();
			owner = rs.getString(2).trim();
		}
		catch (Exception e) {
			tName = null;
		}
		if (tName == null)
			return null;
		return new InfDatatypeNode(this.config, this.connection, this.database, owner, tName, "");
	}
	
	@Override
	public final TableModel createTableModel() {
		int mode = 1;
		return new InfDatatypeTableModel(TypeLookup.listTypesByMode(this.config, this.connection, this.database, null, mode));
	}
}
