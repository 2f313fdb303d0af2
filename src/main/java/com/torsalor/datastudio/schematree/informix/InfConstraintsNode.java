/*
 * Informix folder listing one table's constraints. getStatements places a catalog query between a
 * DATABASE switch to the node's database and a switch back to sysmaster. mapRow makes an
 * InfConstraintNode from each row's constraint name and type. createTableModel reads detailed
 * column metadata, passes it through ConstraintLoader and shows the resulting indexes list.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.ConstraintLoader;
import app.ui.InfConstraintTableModel;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfConstraintsNode extends SchemaFolderList {
	/**
	 * Shared across calls: each getStatements call rewrites slots 0 to 2 and returns this array.
	 */
	private String[] queries = new String[3];
	private String tableName = "";
	private String owner = null;
	private String database = null;
	
	@Override
	public final String toString() {
		return "Constraints";
	}
	
	@Override
	public final String[] getStatements() {
		int idx = 0;
		this.queries[idx++] = "DATABASE " + this.database;
		this.queries[idx++] = "";
		this.queries[idx++] = "DATABASE sysmaster";
		String sql = "";
		// First branch: index-backed constraints, one row per column whose number matches any of
		// index parts part1 to part8, so a multi-column key gives several rows.
		sql = sql + "select sc.colname, so.constrname, st.tabname, st.owner, so.constrtype, '' as checktext ";
		sql = sql + "from informix.systables st, informix.sysconstraints so, informix.sysindexes si, informix.syscolumns sc ";
		// Table and owner are uppercased, with quotes doubled, and compared by LIKE with
		// uppercased catalog values, so the match ignores case; e.g. o'brien becomes 'O''BRIEN'.
		sql = sql + "where (UPPER(st.tabname) like '" + this.tableName.toUpperCase().replace("'", "''") + "') ";
		sql = sql + "and st.tabid = so.tabid and so.idxname = si.idxname ";
		sql = sql + "and sc.tabid = st.tabid and UPPER(st.owner) like '" + this.owner.toUpperCase().replace("'", "''") + "' ";
		sql = sql + "and (sc.colno = si.part1 or sc.colno = si.part2 or sc.colno = si.part3 ";
		sql = sql + "or sc.colno = si.part4 or sc.colno = si.part5 or sc.colno = si.part6 ";
		sql = sql + "or sc.colno = si.part7 or sc.colno = si.part8)";
		sql = sql + "UNION ";
		// Second branch: check constraints (constrtype 'C') with their syschecks text of type 'T';
		// the empty column name keeps both branches' columns aligned for UNION.
		sql = sql + "select '' as columnname, so.constrname, st.tabname, st.owner, so.constrtype, sc.checktext ";
		sql = sql + "from informix.systables st, informix.sysconstraints so, informix.syschecks sc ";
		sql = sql + "where so.constrid = sc.constrid ";
		sql = sql + "and sc.type = 'T' ";
		sql = sql + "and (UPPER(st.tabname) like '" + this.tableName.toUpperCase().replace("'", "''") + "') ";
		sql = sql + "and UPPER(st.owner) like '" + this.owner.toUpperCase().replace("'", "''") + "' ";
		sql = sql + "and st.tabid = so.tabid and so.constrtype = 'C' ";
		this.queries[1] = sql;
		return this.queries;
	}
	
	@Override
	public final String getScript() {
		return "";
	}
	
	public InfConstraintsNode(ServerProfile config, Connection cnct, String db, String owner, String tableName) {
		super("Constraints", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", config, cnct, db);
		this.tableName = tableName;
		this.owner = owner;
		this.database = db;
	}
	
	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String constraintName = null;
		String constraintType = "";
		try {
			// Only column 2, the constraint name, and column 5, its type, are read; a failure here
			// returns null for the row.
			constraintName = (String)rs.getObject(2);
			constraintType = (String)rs.getObject(5);
		}
		catch (Exception e) {
			constraintName = null;
		}
		if (constraintName == null)
			return null;
		return new InfConstraintNode(this.source, this.sourceConnection, this.database, this.owner, constraintName.trim(), this.tableName, constraintType);
	}
	
	@Override
	public final TableModel createTableModel() {
		TableMetadata mapped = ColumnMetadataReader.readColumnsDetailed(this.source, this.sourceConnection, this.database, this.owner, this.tableName, false, true, true);
		mapped = ConstraintLoader.loadConstraints(this.source, this.sourceConnection, mapped);
		ArrayList indexes = mapped.indexes;
		return new InfConstraintTableModel(indexes);
	}
}
