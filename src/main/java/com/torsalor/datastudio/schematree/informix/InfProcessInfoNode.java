/*
 * Session list read from sysmaster's syssessions table. getStatements has only two entries,
 * switching to sysmaster and selecting SID, USERNAME and HOSTNAME, with no trailing switch because
 * sysmaster is already current. mapRow turns each row into an InfProcessNode keyed by the session
 * id.
 */
package com.torsalor.datastudio.schematree.informix;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class InfProcessInfoNode extends AbstractQueryNode
{
	public final ServerProfile context;
	private String[] queries = new String[2];	
	
	public InfProcessInfoNode(ServerProfile conn, Connection connection)
	{	
		super("Session Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, connection);
		this.context = conn;
	}
	
	@Override
	public final String toString()
	{
		return "Session Info";
	}
	
	@Override
	public final String[] getStatements()
	{
		queries[0] = "DATABASE sysmaster";		
		queries[1] = "select SID, USERNAME, HOSTNAME from informix.syssessions";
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
		Integer id = null;		
		String user = null;
		String host = null;
				
		try
		{
			// SID must come back as an Integer; any other type, or a null user or host reaching
			// trim, throws, prints its trace and leaves id null, so the row is skipped.
			id = (Integer)result.getObject(1);		
			user = (String)result.getObject(2);
			host = (String)result.getObject(3);
			
			user = user.trim();
			host = host.trim();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			id = null;	
			user = null;
		}
		
		if(id == null) return null;
			
		if (user == null)
		{
			user = "Background";
		}
		if (host == null)
		{
			host = "Unknown";
		}
		
		// Session 42 for user dbuser on host hostA gets id "42" and label "42 - dbuser (hostA)".
		return new InfProcessNode(context, connection, id.toString(), id.toString() + " - " + user + " (" + host + ")");
	}
	
	@Override
	public final TableModel createTableModel()
	{
		return new SynonymTableModel(null);
	}
}
