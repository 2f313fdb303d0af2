/*
 * Lists the server's backend sessions as a tree folder. getScript returns the pg_stat_activity
 * query, qualified with pg_catalog when the server profile supports schemas. mapRow turns each
 * result row into a PGProcessNode labelled with the process id and user name. The profile's major
 * and minor version decide which id column mapRow reads. The grid view is a
 * PGProcessInfoTableModel built with a null argument.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.PGProcessInfoTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGProcessInfoNode extends AbstractQueryNode {
	public final ServerProfile server;

	private Connection connection = null;

	public PGProcessInfoNode(ServerProfile server,
			Connection connection) {
		super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO",
				"TREE_CONN_PROCESSINFO", null, connection);

		this.server = server;

		this.connection = connection;
	}

	@Override
	public final String toString() {
		return "Process Info";
	}

	@Override
	public final String getScript() {
		if (this.server.supportsSchemas()) {
			return "select * from pg_catalog.pg_stat_activity";
		}
		return "select * from pg_stat_activity";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet) {
		Integer processId;
		String userName;
		try {
			// Any read or cast failure leaves the pid null, so no node is built for that row.
			// procpid is pid from PostgreSQL 9.2 on.
			boolean pid = server.majorVersion > 9 || (server.majorVersion == 9 && server.minorVersion >= 2);
			// For example, major 9 and minor 1 read procpid, while 9.2 or 10.0 read pid.
			processId = (Integer) resultSet.getObject(pid ? "pid" : "procpid");

			userName = (String) resultSet.getObject("usename");
		} catch (Exception e) {
			processId = null;

			// userName is reset only so that both locals are assigned after the catch; the null
			// pid already stops the row.
			userName = "";
		}

		if (processId == null)
			return null;

		// The child's id and its label both start with the pid text: pid 4711 and user admin give
		// id "4711" and label "4711 - admin".
		return new PGProcessNode(this.server, this.connection,
				processId.toString(), processId.toString() + " - " + userName);
	}

	@Override
	public final TableModel createTableModel() {
		return new PGProcessInfoTableModel(null);
	}
}
