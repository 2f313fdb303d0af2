/*
 * Tree node for one DB2 sequence that keeps the profile, connection, catalog, schema and sequence
 * name it was built with and uses the sequence name as its label; createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2SequenceNode extends ScriptNode
{
	/**
	 * Each field starts as an empty string, and the constructor overwrites it with whatever the
	 * caller passes, including null.
	 */
	public String catalog      = "";
	public String schema	   = "";
	public String sequenceName = "";
	
	public ServerProfile connectionInfo;
	
	public Connection connection = null;
	
	public DB2SequenceNode(ServerProfile connectionInfo_, Connection connectionConnection, String catalog_, String schema_, String sequence)
	{
		super(sequence, null, Color.black, "TREE_CONN_SEQUENCES", "TREE_CONN_SEQUENCES", null);

		connectionInfo = connectionInfo_;
		
		catalog      = catalog_;
		schema	   = schema_;
		sequenceName = sequence;
		
		connection = connectionConnection;
	}

	@Override
	public final String toString()
	{
		return sequenceName;
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
