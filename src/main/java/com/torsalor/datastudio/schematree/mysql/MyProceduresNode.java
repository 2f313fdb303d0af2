package com.torsalor.datastudio.schematree.mysql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

public class MyProceduresNode extends SchemaFolderList
{
	public MyProceduresNode(ServerProfile info, Connection conn, String schemaorcat)
	{
		super("Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, conn, schemaorcat);
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String quoteLiteral(String value)
	{
		// The backslash is doubled before quotes are doubled, so MySQL's default backslash
		// escaping cannot end the literal early. For example, it's becomes it''s.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	public String toString()
	{
		return "Procedures";
	}

	public final String getScript()
	{
		// Reads the PROCEDURE routines of this folder's schema from mysql.proc. Column 2 holds the
		// name.
		return "select db, name from mysql.proc where db = '" + quoteLiteral(this.schemaName) + "' and type = 'PROCEDURE'";
	}

	/**
	 * Returns the node for this row, or null if the row does not pass the filter.
	 */
	public final ScriptNode mapRow(ResultSet rs)
	{
		String procedure = null;
		try
		{
			procedure = rs.getString(2);
		}
		catch (Exception ex)
		{
			procedure = null;
		}
		if (procedure == null)
			return null;
		// Procedures rejected by the profile filter are dropped.
		if (source.acceptsObject("Procedures", procedure))
			return new MyProcedureNode(source, sourceConnection, schemaName, procedure);
		else
			return null;
	}

}
