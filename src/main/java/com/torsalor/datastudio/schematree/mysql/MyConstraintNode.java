/*
 * Holds one constraint of a MySQL table as a leaf in the schema tree. It keeps the name, database,
 * qualifier and table in public fields for other code to read, and it offers no grid because
 * createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MyConstraintNode extends ScriptNode
{
	public String constraintName = "";
	public String qualifier = "";
	public String database = "";
	public String tableName;
	public String ownerName;
	public ServerProfile profile;
	public Connection connection;
	public MyConstraintNode(ServerProfile info, Connection conn, String schemaorcat, String qualifier, String constraintName, String tableName, String type)
	{
		super(constraintName, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null); 
		profile = info;
		connection = conn;
		this.qualifier = qualifier;
		this.database = schemaorcat;
		this.constraintName = constraintName;
		this.tableName =  tableName;
		// ownerName takes the same value as qualifier.
		this.ownerName = qualifier;
	}

	public String toString()
	{
		return constraintName;
	}
	public TableModel createTableModel()
	{
		return null;
	}

}
