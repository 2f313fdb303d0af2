/*
 * Leaf node for one Oracle constraint on a table, holding the profile, connection, owner schema,
 * constraint name and table name. It is labelled with the constraint name and has no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraConstraintNode extends ScriptNode
{
	public ServerProfile session;

	public Connection connection;

	public String schema;

	public String constraintName;

	public String tableName;

	/**
	 * Set to the same schema value passed to the constructor, which the parent folder supplies as
	 * the table owner.
	 */
	public String ownerTable;

	/**
	 * The cons_type argument is accepted but not stored.
	 */
	public OraConstraintNode(ServerProfile session, Connection connection, String schema, String constraintName, String tableName, String cons_type)
	{
		super(constraintName, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
		this.schema = "";
		this.constraintName = "";
		this.session = session;
		this.connection = connection;
		this.schema = schema;
		this.constraintName = constraintName;
		this.tableName = tableName;
		ownerTable = schema;
	}

	/**
	 * The value comes from the profile when called, so it can differ from the schema field.
	 */
	public final String getSchema()
	{
		return session.getCurrentSchema();
	}

	@Override
	public final String toString()
	{
		return constraintName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
