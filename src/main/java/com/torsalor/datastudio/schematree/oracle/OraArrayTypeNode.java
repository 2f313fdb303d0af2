/*
 * Leaf node for one Oracle VARRAY type, holding the profile, connection, owner schema and type
 * name. It is labelled with the type name and has no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraArrayTypeNode extends ScriptNode
{
	public final ServerProfile session;

	public Connection connection;

	public String typeName;

	public String schema;

	public OraArrayTypeNode(ServerProfile session, Connection connection, String schema, String typeName)
	{
		super(typeName, null, Color.black, "TREE_CONN_ARRAYTYPE", "TREE_CONN_ARRAYTYPE", null);
		// The null assignments are replaced right away by the constructor arguments.
		this.connection = null;
		this.typeName = null;
		this.schema = null;
		this.session = session;
		this.connection = connection;
		this.typeName = typeName;
		this.schema = schema;
	}

	/**
	 * The value is read from the profile when called, so it gives the session's current schema,
	 * not the schema field set in the constructor.
	 */
	public final String getSchema()
	{
		return session.getCurrentSchema();
	}

	@Override
	public final String toString()
	{
		return typeName;
	}

	@Override
	public final TableModel createTableModel()
	{
		return null;
	}
}
