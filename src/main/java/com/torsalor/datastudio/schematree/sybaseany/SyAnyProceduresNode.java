/*
 * The Stored Procedures folder for one owner. Its script lists each procedure's id, owner and
 * name, sorted by name, and each row that passes the profile filter becomes a procedure node. The
 * table view comes from the object lister, using the same catalog and owner.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.ScriptNode;
import app.ui.GenProcedureTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyProceduresNode extends SchemaFolderList {
	private String database;
	private String owner;

	public SyAnyProceduresNode(ServerProfile prmServer, Connection prmConnection, String prmCatalog,
	                           String prmOwner) {
		super("Stored Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER",
		      prmServer, prmConnection, prmCatalog);
		database = prmCatalog;
		owner = prmOwner;
	}

	@Override
	public final String toString() {
		return "Stored Procedures";
	}

	@Override
	public final String getScript() {
		String query = "";
		query +=
		         "select proc_id, users.name, proc_name from sysprocedure procs, sysusers users";
		// The owner is upper-cased on both sides and its quotes are doubled, so dba and DBA select
		// the same rows.
		query +=
		         " where procs.creator = users.uid and UPPER(users.name) = '"
		         + owner.toUpperCase().replace("'", "''")
		         + "' ";
		query += "order by proc_name ";
		return query;
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		int proc_id = 0;
		String owner_name = null;
		String proc_name = null;
		try {
			proc_id = rs.getInt(1);
			owner_name = (String) rs.getObject(2);
			proc_name = (String) rs.getObject(3);
		} catch (Exception ex) {
			// A read or cast failure clears the name, so the row yields null.
			owner_name = null;
			proc_name = null;
		}
		if (proc_name == null) {
			return null;
		}
		if (!source.isIncluded("Stored Procedures", proc_name)) {
			return null;
		}
		// The node takes its owner name from the row rather than from the folder's filter value.
		// It also receives the procedure id, which its Parameters folder later gets.
		ScriptNode procNode = new SyAnyProcedureNode(source, sourceConnection, database, owner_name,
		                                             proc_name, proc_id);
		return procNode;
	}

	@Override
	public final TableModel createTableModel() {
		return new GenProcedureTableModel(ObjectLister.listProcedures(source, sourceConnection, database, owner));
	}
}
