/*
 * Lists, as a folder, the objects linked to one database object through the sysdepends catalog, in
 * both directions. getStatements builds a three-step batch: switch into the object's database, run
 * a union query over sysdepends and sysobjects, then switch back to master. mapRow turns each
 * result row into a child node chosen by the object's type code, or into a plain name leaf for
 * other types. createTableModel reloads those children and wraps them for the table view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;
import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSDependanciesNode extends SchemaFolderList
{
	private String databaseName;
	private String objectName;
	private String objectOwner;
	/**
	 * Reused on every getStatements call, so each call overwrites and returns the same three-slot
	 * array.
	 */
	private String[] queries = new String[3];

	public MSDependanciesNode(
		ServerProfile connInfo,
		Connection conn,
		String dbName,
		String objectOwner,
		String objectName
	) {
		super(
			"Dependencies",
			null,
			Color.black,
			"TREE_CONN_CLOSEDFOLDER",
			"TREE_CONN_OPENFOLDER",
			connInfo,
			conn,
			dbName
		);

		this.objectName = objectName;
		this.objectOwner = objectOwner;
		this.databaseName = dbName;
	}

	@Override
	public final String toString()
	{
		return "Dependencies";
	}

	@Override
	public final String[] getStatements()
	{
		// Runs first because object_name and the sysobjects lookups below resolve in the current
		// database.
		this.queries[0] = "USE " + source.quoteIdentifier(this.databaseName) + "";

		// Older servers name owners by user and schema-aware ones by schema; the same function
		// feeds both the selected owner columns and the owner filter.
		String ownerFn = source.usesSchemaName() ? "schema_name" : "user_name";

		// In the first half the target is d.depid, so o is each object that references it. The
		// second half swaps d.id and d.depid to list what the target itself references, and union
		// removes rows found by both halves.
		String sql = "select distinct owner = " + ownerFn + "(o.uid), o.name, o.type, d.id, co.name objName, " + ownerFn + "(co.uid) objOwner ";
		sql += "from dbo.sysdepends d, dbo.sysobjects o, dbo.sysobjects co ";
		sql += "where d.id = o.id and d.depid = co.id and object_name(d.depid) = '" + escapeLiteral(objectName) + "' and " + ownerFn + "(co.uid) = '" + escapeLiteral(this.objectOwner) + "' ";
		sql += "union ";
		sql += "select distinct owner = " + ownerFn + "(o.uid), o.name, o.type, o.id, co.name objName, " + ownerFn + "(co.uid) objOwner ";
		sql += "from dbo.sysobjects o, dbo.sysdepends d, dbo.sysobjects co ";
		sql += "where o.id = d.depid and d.id = co.id and object_name(d.id) = '" + escapeLiteral(objectName) + "' and " + ownerFn + "(co.uid) = '" + escapeLiteral(this.objectOwner) + "' ";

 		queries[1] = sql;
		queries[2] = "USE master";

		return queries;
	}

	// Doubles single quotes so the value can sit inside a SQL string literal
	private static String escapeLiteral(String value)
	{
		// For example O'Brien becomes O''Brien; a null value stays null, and concatenation then
		// writes the word null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
 	public final String getScript()
 	{
 		return "";
 	}

	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		String owner = "";
		String objectName = null;
		String xType = "";

		try
		{
			owner = rs.getString(1);
			objectName = rs.getString(2);
			// Type codes come space-padded, so "P " trims to "P"; a null type throws here and the
			// row is dropped.
			xType = rs.getString(3).trim();
		}
		catch (Exception e)
		{
			objectName = null;
		}

		if (objectName == null)
			return null;

		// Procedure, function, view and table children get -1 as their last argument; in
		// MSFunctionNode that value suppresses a nested Dependencies folder.
		if (xType.equals("P"))
			return new MSProcedureNode(source, connection, databaseName, owner, objectName, -1);

		if (xType.equals("FN"))
			return new MSFunctionNode(source, connection, databaseName, owner, objectName, -1);

		if (xType.equals("TR"))
			return new MSTriggerNode(false, source, connection, databaseName, owner, objectName, "");

		if (xType.equals("V"))
			return new MSViewNode(source, connection, databaseName, owner, objectName, -1);

		if (xType.equals("C"))
			return new MSConstraintNode(source, connection, databaseName, owner, objectName, "");

		if (xType.equals("U") || xType.equals("S"))
			return new MSTableNode(source, connection, databaseName, owner, objectName, -1);

		// Any other type code yields a leaf that shows only the object name.
		return new MSDependancyNode(source, objectName);
	}

	@Override
	public final TableModel createTableModel()
	{
		// refresh runs before children is read, so the table is built after that reload step.
		refresh();
		ArrayList children = this.children;
		return new GeneralNodeModel(children);
	}
}
