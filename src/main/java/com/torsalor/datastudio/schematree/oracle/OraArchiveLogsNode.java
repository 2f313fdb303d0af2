/*
 * Builds the "Archive Logs" folder for an Oracle connection. getScript reads the archived-log
 * view, and mapRow turns each row's name into an OraArchiveLogNode with no visibility check. The
 * folder's schema is the profile's current schema at construction time.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.OraArchiveLogTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraArchiveLogsNode extends SchemaFolderList
{
	public OraArchiveLogsNode(ServerProfile session, Connection connection)
	{
		super("Archive Logs", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, connection, session.getCurrentSchema());
	}

	@Override
	public final boolean isVerbose()
	{
		// This folder reports itself as not verbose, unlike folders that keep the default.
		return false;
	}

	@Override
	public final String toString()
	{
		return "Archive Logs";
	}

	@Override
	public final String getScript()
	{
		// Column 1 (recid) is selected but mapRow only reads column 2, the file name.
		return "select recid, name from SYS.v_$archived_log";
	}

	@Override
	public final ScriptNode mapRow(ResultSet resultSet)
	{
		String objName;

		try
		{
			// A non-String value fails the cast, and the exception leaves the name null, so the
			// row is skipped.
			objName = (String) resultSet.getObject(2);
		}
		catch(Exception exception)
		{
			objName = null;
		}

		if(objName == null)
			return null;
		else
			return new OraArchiveLogNode(source, sourceConnection, objName);
	}

	@Override
	public final TableModel createTableModel()
	{
		// The table model is created without preloaded data.
		return new OraArchiveLogTableModel(null);
	}
}
