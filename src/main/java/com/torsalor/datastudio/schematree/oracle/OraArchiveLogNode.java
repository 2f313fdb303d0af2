/*
 * Leaf node for one Oracle archived log file, labelled with its log name; it has no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraArchiveLogNode extends ScriptNode
{
	public final ServerProfile session;

	public Connection connection;

	public String logName;

	public OraArchiveLogNode(ServerProfile session, Connection connection, String logName)
	{
		super(logName, null, Color.black, "TREE_CONN_FILE", "TREE_CONN_FILE", null);
		// The first two assignments are overwritten straight away by the constructor arguments
		// below.
		this.connection = null;
		this.logName = "";
		this.session = session;
		this.logName = logName;
		this.connection = connection;
	}

	@Override
	public final String toString()
	{
		return logName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
