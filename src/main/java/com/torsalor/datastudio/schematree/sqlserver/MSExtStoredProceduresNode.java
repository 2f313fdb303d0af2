/*
 * Folder listing the extended stored procedures of one database. getScript returns a single batch
 * that switches to the database and selects matching sysobjects rows ordered by name. mapRow
 * builds a procedure node from each row's id, owner and name, and drops rows that fail to read or
 * that the profile hides.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.DatabaseObjectTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSExtStoredProceduresNode extends SchemaFolderList
{
	private String databaseName;

	public MSExtStoredProceduresNode(
		ServerProfile connInfo,
		Connection conn,
		String dbName
	) {
		super(
			"Extended Stored Procedures",
			null,
			Color.black,
			"TREE_CONN_CLOSEDFOLDER",
			"TREE_CONN_OPENFOLDER",
			connInfo,
			conn,
			dbName
		);
		this.databaseName = dbName;
	}

	@Override
	public final String toString()
	{
		return "Extended Stored Procedures";
	}

	@Override
	public final String getScript()
	{
		String ownerFunction = source.usesSchemaName() ? "schema_name" : "user_name";

		// The use prefix and the query travel as one string, so the sysobjects reads run in this
		// database.
		String sql = "use " + source.quoteIdentifier(this.databaseName) + "; ";
		sql += "select o.id, OWNER = " + ownerFunction + "(uid), o.name, o.crdate, xtype=convert(nchar(2), o.xtype), ";
		sql += "OBJECTPROPERTY(o.id, N'ExecIsStartup'), OBJECTPROPERTY(o.id, N'ExecIsQuotedIdentOn'), ";
		sql += "OBJECTPROPERTY(o.id, N'ExecIsAnsiNullsOn'), OBJECTPROPERTY(o.id, N'IsMSShipped') ";
		sql += "from dbo.sysobjects o ";
		// The three property tests accept ordinary, extended and replication procedures, but the
		// xtype filter below keeps only extended ones ('X').
		sql += "where (OBJECTPROPERTY(o.id, N'IsProcedure') = 1 ";
		sql += "or OBJECTPROPERTY(o.id, N'IsExtendedProc') = 1 ";
		sql += "or OBJECTPROPERTY(o.id, N'IsReplProc') = 1) ";
		// Names starting with # are temporary objects and are left out.
		sql += "and o.name not like N'#%%' ";
		sql += "and o.xtype = 'X' ";
		sql += "order by o.name ";

		return sql;
	}

	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		String objectOwner = "";
		String procedureName = null;
		// Only the first three columns are read; creation date, type and the property flags are
		// ignored here.
		int objectId = 0;

		try
		{
			objectId = rs.getInt(1);
			objectOwner = rs.getString(2);
			procedureName = rs.getString(3);
		}
		catch (Exception e)
		{
			procedureName = null;
		}

		if (procedureName == null)
			return null;

		// Rows that the profile's filter for this category hides return null, just like unreadable
		// rows.
		if (source.isObjectVisible("Extended Stored Procedures", procedureName))
		{
			return new MSExtStoredProcedureNode(
				source, sourceConnection, databaseName, objectOwner, procedureName, objectId);
		}

		return null;
	}

	@Override
	public final TableModel createTableModel()
	{
		return new DatabaseObjectTableModel(null);
	}
}
