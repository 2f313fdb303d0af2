/*
 * Lists current database connections by executing the sa_conn_info procedure. Each result row
 * becomes a process node labelled with its connection number, user id and name. The table view is
 * an object list model built with null.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ObjectListModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyProcessInfoNode extends AbstractQueryNode {
	private Connection connection;
	public final ServerProfile server;

	public SyAnyProcessInfoNode(ServerProfile prmServer, Connection prmConnection) {
		super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO",
		      null, prmConnection);
		connection = null;
		server = prmServer;
		connection = prmConnection;
	}

	@Override
	public final String toString() {
		return "Process Info";
	}

	@Override
	public final String getScript() {
		return "execute sa_conn_info";
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs) {
		String loginName = null;
		String dbName = null;
		int spid = 0;
		String ipAddr = null;
		try {
			// Columns are read by name from the procedure's result, so the labels depend on those
			// result column names.
			spid = rs.getInt("Number");
			loginName = (String) rs.getObject("Name");
			if (loginName == null) {
				loginName = "";
			}
			loginName = loginName.trim();
			ipAddr = (String) rs.getObject("NodeAddr");
			if (ipAddr == null) {
				ipAddr = "Local";
			}
			// Both a null and an empty address become Local.
			if (ipAddr.equals("")) {
				ipAddr = "Local";
			}
			ipAddr = ipAddr.trim();
			dbName = (String) rs.getObject("Userid");
			if (dbName == null) {
				dbName = "";
			}
			if (dbName.equals("")) {
				dbName = "<unknown>";
			}
			dbName = dbName.trim();
		} catch (Exception ex) {
			// Any read failure clears loginName, and that is what drops the row below.
			ex.printStackTrace();
			spid = 0;
			loginName = null;
			dbName = null;
		}
		if (loginName == null) {
			return null;
		}
		// A blank name falls back to the address: for example, number 5, user id DBA, no name and
		// no address give the label 5 - DBA (Local).
		if (loginName.equals("")) {
			loginName = ipAddr;
		}
		ScriptNode process = new SyAnyProcessNode(server, connection, String.valueOf(spid),
		                                          String.valueOf(spid) + " - " + dbName + " ("
		                                                           + loginName + ")");
		return process;
	}

	@Override
	public final TableModel createTableModel() {
		return new ObjectListModel(null);
	}
}
