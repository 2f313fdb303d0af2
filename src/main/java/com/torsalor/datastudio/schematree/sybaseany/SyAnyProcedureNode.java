/*
 * A tree node for one stored procedure. It carries the procedure's catalog, owner, name and id,
 * and expands into one Parameters folder built from those values.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyProcedureNode extends CachingLoader {
	public final ServerProfile server;
	public Connection connection;
	public String procedureName;
	public String database;
	public String owner;
	private int procedureId;

	public SyAnyProcedureNode(ServerProfile prmServer, Connection prmConnection, String prmCatalog,
	                          String prmOwner, String prmName, int prmId) {
		super(prmName, null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES",
		      null);
		// These defaults are overwritten by the arguments below; procedureId is kept only to hand
		// on to the Parameters folder.
		connection = null;
		procedureName = null;
		database = null;
		owner = null;
		procedureId = 0;
		server = prmServer;
		connection = prmConnection;
		procedureName = prmName;
		database = prmCatalog;
		owner = prmOwner;
		procedureId = prmId;
	}

	@Override
	public final String toString() {
		return procedureName;
	}

	@Override
	public final void fillItems(ArrayList items) {
		// The argument order differs from this constructor's: the folder takes the name before the
		// owner.
		ScriptNode paramFolder = new SyAnyParametersNode(server, connection, database, procedureName,
		                                                 owner, procedureId);
		items.add(paramFolder);
	}

	@Override
	public final TableModel createTableModel() {
		return null;
	}
}
