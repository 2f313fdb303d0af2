/*
 * Folder node that lists the processes holding locks. A single join of master.dbo.syslockinfo with
 * master.dbo.sysprocesses yields distinct spid, login, host and status rows. mapRow builds a
 * SybaseLockProcessNode for each row, sharing this node's server profile and connection.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.AbstractQueryNode;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseLocksProcessNode extends AbstractQueryNode
{
	public ServerProfile server;
	private Connection connection;

	public SybaseLocksProcessNode(ServerProfile sci, Connection conn)
	{
		super("Locks / Process ID", null, Color.black, "TREE_CONN_LOCKPROCESSFOLDER", "TREE_CONN_LOCKPROCESSFOLDER", null, conn);
		server = sci;
		connection = conn;
	}

	/** 
	* getText
	* @return folder name
	*/
	@Override
	public final String toString()
	{
		return "Locks / Process ID";
	}

	/** 
	* getScript
	* @return query listing the processes that hold locks
	*/
	@Override
	public final String getScript()
	{
		// The three spt_values joins only filter, they decode nothing: a lock row counts only if
		// its type, status and mode plus one each match an entry of type LR, LS and L.
		return "select distinct req_spid As spid, s.loginame, s.hostname, s.status from master.dbo.syslockinfo, master.dbo.spt_values v, " + 
						"master.dbo.spt_values x, " + 
						"master.dbo.spt_values u, " + 
						"master.dbo.sysprocesses s " + 
						"where " + 
						"master.dbo.syslockinfo.rsc_type = v.number and v.type = 'LR' " + 
						"and master.dbo.syslockinfo.req_status = x.number and x.type = 'LS' " + 
						"and master.dbo.syslockinfo.req_mode + 1 = u.number and u.type = 'L' " + 
						"and master.dbo.syslockinfo.req_spid = s.spid order by spid";
	}

	/** 
	* mapRow
	* @return lock process node for the row, or null
	* @param rs result set
	*/
	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		ScriptNode sn = null;
		int spid = -1;
		String status;
		String processName;
		String loginName = null;
		String hostName = null;
		try
		{
			spid = rs.getInt(1);
			loginName = (String)rs.getObject(2);
			// A null login, host or status makes trim throw, so that process row yields no node.
			loginName = loginName.trim();
			hostName = (String)rs.getObject(3);
			hostName = hostName.trim();
			status = (String)rs.getObject(4);
			status = status.trim();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			spid = -1;
			loginName = null;
			hostName = null;
			status = null;
		}
		if(spid == -1)
		return sn;
		// Example: spid 53, login app, host ws1 and status sleeping give 53 - app (ws1) -
		// sleeping, which the child returns from toString.
		processName = spid + " - " + loginName + " (" + hostName + ") - " + status;
		// The spid becomes the child's processID, which its script uses to filter the lock
		// snapshot.
		sn = new SybaseLockProcessNode(server, connection, spid, processName);
		return sn;
	}

	/** 
	* createTableModel
	* @return TableModel
	*/
	@Override
	public final TableModel createTableModel()
	{
		return new SynonymTableModel(null);
	}

}
