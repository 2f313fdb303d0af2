/*
 * Leaf tree node for one named constraint of a table. It keeps the profile, connection, schema and
 * table name, uses the constraint name as its label, and builds no table model.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2ConstraintNode extends ScriptNode
{
    public String schema = "";
    public String constraintName;
    public String tableSchema;
    public String tableName;
    public Connection connection = null;
    public ServerProfile profile;

    public DB2ConstraintNode(ServerProfile connectionInfo, Connection conn, String schema, String constraintName, String tableName, String objectType)
    {
	super(constraintName, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
	profile = connectionInfo;
	connection = conn;
	this.schema = schema;
	this.constraintName = constraintName;
	this.tableName = tableName;
	// The table schema is taken to be the same as the schema argument.
	tableSchema = schema;
    }

    public final String getProfileName()
    {
	return (profile.getName());
    }

    public final String toString()
    {
	return (constraintName);
    }

    public final TableModel createTableModel()
    {
	return null;
    }
}
