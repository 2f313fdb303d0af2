/*
 * Tree node for one user-defined distinct type that holds its schema, type name and source type
 * name. Its label is the type name followed by the source name in brackets, for example MONEY
 * [DECIMAL]. getCatalogName reads the profile's catalog on each call, and createTableModel returns
 * null.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2UDDTNode extends ScriptNode
{
	public String typeName   = "";

	/**
	 * Private, and read only by toString, where it fills the bracketed part of the label.
	 */
	private String sourceName = "";

	public  final ServerProfile connectionInfo;
	
	public  Connection connection = null;
	
	public String schema     = "";

	public DB2UDDTNode(ServerProfile connectionInfo_, Connection connectionConnection, String schema_, String type, String source)
	{
		super(type, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);

		connectionInfo = connectionInfo_;
		
		schema     = schema_;
		typeName   = type;

		sourceName = source;
		
		connection = connectionConnection;
	}

	public final String getCatalogName()
	{
		return connectionInfo.getCatalog();
	}
	
	@Override
	public final String toString()
	{
		return typeName + " ["+sourceName+"]";
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
