/*
 * Server-wide folder of storage spaces read from sysmaster's sysdbspaces, with no switch to
 * another database. mapRow makes an InfSpaceNode for each trimmed name without an accepts filter,
 * and the grid comes from TablespaceReader.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TablespaceReader;
import app.ui.InfSpaceTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class InfSpacesNode extends SchemaFolderList
{
	private String[] queries = new String[2];
	
	public InfSpacesNode(ServerProfile conn, Connection connection)
	{	
		// An empty database name, since the query runs in sysmaster.
		super("Spaces", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", conn, connection, "");	
	}
	
	@Override
	public final String toString()
	{
		return "Spaces";
	}
	
	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE sysmaster";
		queries[1] = "select name, owner from informix.sysdbspaces";
		return queries;		
	}	
	
	@Override
	public final String getScript()
	{
		return "";
	}	
	
	@Override
	public final ScriptNode mapRow(ResultSet result)
	{
		String name = null;
		
		try
		{
			name = (String)result.getObject(1);
			// owner in column 2 is not read; a null or non-String name drops the row.
			name = name.trim();
		}
		catch(Exception ex)
		{
			name = null;
		}
		
		if(name == null) return null;
		
		return new InfSpaceNode(source, connection, name);
	}
	
	@Override
	public final TableModel createTableModel()
	{
		ArrayList spaces = TablespaceReader.listTablespaces(source, connection);
		return new InfSpaceTableModel(spaces);		
	}	
}
