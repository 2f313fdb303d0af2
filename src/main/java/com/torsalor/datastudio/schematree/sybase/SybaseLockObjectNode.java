/*
 * Models one locked object in a tree of lock information. It builds a batch script that snapshots
 * the server's lock table into a per-session temporary table and then selects only the locks on
 * this object. Each row that batch returns becomes a child node for one locking process. The
 * constructor's rowtext serves as both the superclass label and objectName, which toString returns
 * and getScript embeds in the final filter.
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

public final class SybaseLockObjectNode extends AbstractQueryNode
{
	/** 
	* SybaseLockObjectNode constructor
	* @param sci connection info
	* @param conn connection
	* @param rowid object id of the row (not used)
	* @param rowtext locked object name
	*/
	public SybaseLockObjectNode(ServerProfile sci, Connection conn, int rowid, String rowtext)
	{
		// The label and objectName both come from rowtext; rowid is accepted but never stored.
		super(rowtext, null, Color.black, "TREE_CONN_LOCKSOBJECTS", "TREE_CONN_LOCKSOBJECTS", null, conn);
		server = sci;
		objectName = rowtext;
	}

	/** 
	* getText
	* @return object name
	*/
	@Override
	public final String toString()
	{
		return objectName;
	}

	/** 
	* getScript
	* @return script listing the locks on this object
	*/
	@Override
	public final String getScript()
	{
		// the name sits in a literal inside a dynamic statement, so each quote is doubled twice
		String quotedName = objectName == null ? null : objectName.replace("'", "''''");
		// Under read uncommitted and a 5000 ms lock timeout, the batch copies
		// master.dbo.syslockinfo into a global temporary table named ##aqualockinfo plus this
		// session's @@spid. A copy left on that spid is dropped first so that select into can
		// recreate it. Type, mode, status and owner codes are decoded through spt_values. A cursor
		// over distinct database, object and index ids then fills in names from each database's
		// sysobjects and sysindexes. Object becomes the database name for ObjID 0, or
		// database.owner.table when ObjID is positive, and that is the form the final filter
		// compares against.
		return "set transaction isolation level read uncommitted " + 
						"set quoted_identifier on " + 
						"set nocount on " + 
						"set lock_timeout 5000 " + 
						"declare @stmt as nvarchar(4000) " + 
						"declare @id as int " + 
						"declare @locktab as sysname " + 
						"declare @locktb2 as sysname " + 
						"set @id = @@spid " + 
						"set @locktab = N'##aqualockinfo' + rtrim(convert(nvarchar(5), @id)) " + 
						"set @locktb2 = N'tempdb..##aqualockinfo' + rtrim(convert(nvarchar(5), @id)) " + 
						"if (object_id(@locktb2) is not null) exec(N'drop table ' + @locktab) " + 
						"set @stmt = N" + 
						"'select [Process ID]    = l.req_spid, " + 
						"[DBID]          = l.rsc_dbid, " + 
						"[Database]      = db_name(l.rsc_dbid), " + 
						"[ObjID]         = l.rsc_objid, " + 
						"[Object]        = convert(nvarchar(386), ''''), " + 
						"[Table]         = convert(sysname, ''''), " + 
						"[ObjOwner]      = convert(sysname, ''''), " + 
						"[IdxID]         = l.rsc_indid, " + 
						"[Index]         = convert(sysname, ''''), " + 
						"[Lock Type]     = (select substring (v.name, 1, 4) from master.dbo.spt_values v where l.rsc_type = v.number and v.type = ''LR''), " + 
						"[Mode]          = (select substring (u.name, 1, 8) from master.dbo.spt_values u where l.req_mode + 1 = u.number and u.type = ''L''), " + 
						"[Status]        = (select substring (x.name, 1, 5) from master.dbo.spt_values x where l.req_status = x.number and x.type = ''LS''), " + 
						"[Owner]         = (select substring (o.name, 1, 8) from master.dbo.spt_values o where l.req_ownertype = o.number and o.type = ''LO''), " + 
						"[Resource]      = substring (rsc_text, 1, 16) " + 
						"into ' + @locktab + ' " + 
						"from master.dbo.syslockinfo l " + 
						"with (NOLOCK) " + 
						"order by l.req_spid' " + 
						"exec (@stmt) " + 
						"set @stmt = N'create index ' + @locktab + '_spid" + 
						" on ' + @locktab + '" + 
						"([Process ID])' " + 
						"exec (@stmt) " + 
						"set @stmt = N'create index ' + @locktab + '_object" + 
						" on ' + @locktab + '" + 
						"([Object])' " + 
						"exec (@stmt) " + 
						"set transaction isolation level read committed " + 
						"declare @lckdb sysname " + 
						"declare @lckobjid integer " + 
						"declare @lckobj sysname " + 
						"declare @lckindid smallint " + 
						"declare @lckind sysname " + 
						"set @stmt = 'declare c1 cursor for " + 
						"select distinct " + 
						"[Database], " + 
						"[ObjID], " + 
						"[IdxID] " + 
						"from " + 
						"' + @locktab + ' " + 
						"where " + 
						"[DBID] > 0 " + 
						"FOR READ ONLY' " + 
						"exec (@stmt) " + 
						"open  c1 " + 
						"fetch c1 " + 
						"into @lckdb, @lckobjid, @lckindid " + 
						"while @@fetch_status >= 0 " + 
						"begin " + 
						"if (@lckobjid > 0) " + 
						"begin " + 
						"select @stmt ='update ' + " + 
						"@locktab + " + 
						"' " + 
						"set [Table] = name, [ObjOwner] = user_name(uid) " + 
						"from " + 
						"' + quotename(@lckdb, '[') + '.[dbo].[sysobjects] " + 
						"where " + 
						"id = ' + convert(nvarchar(10), @lckobjid) + ' " + 
						"and [Database] = ''' + @lckdb + ''' " + 
						"and [ObjID] = ' + convert(nvarchar(10), @lckobjid) " + 
						"exec (@stmt) " + 
						"select @stmt ='update ' + " + 
						"@locktab + " + 
						"' " + 
						"set [Index] = name " + 
						"from ' + quotename(@lckdb, '[') + '.[dbo].[sysindexes] " + 
						"where " + 
						"id = ' + convert(nvarchar(10), @lckobjid)  + " + 
						"' and indid = ' + convert(nvarchar(10), @lckindid) + ' " + 
						"and [Database] = ''' + @lckdb + ''' " + 
						"and [IdxID] = ' + convert(nvarchar(10), @lckindid) " + 
						"exec (@stmt) " + 
						"end " + 
						"fetch c1 into @lckdb, @lckobjid, @lckindid " + 
						"end " + 
						"deallocate c1 " + 
						"set @stmt = 'update ' + @locktab + ' " + 
						"set [Object] = [Database] " + 
						"where [ObjID] = 0' " + 
						"exec (@stmt) " + 
						"set @stmt = 'update ' + @locktab + ' " + 
						"set [Object] = rtrim([Database]) + ''.'' + rtrim([ObjOwner]) + ''.'' + rtrim([Table]) " + 
						"where [ObjID] > 0' " + 
						"exec (@stmt) " + 
						"set @stmt = 'select l.[Process ID], l.DBID, l.ObjID, l.Object, l.[Lock Type], l.Mode, l.Resource, s.loginame, s.hostname, s.status from ' + " + 
						"@locktab + " + 
						"' l, master.dbo.sysprocesses s where l.[Process ID] = s.spid and Object = '" + "'" + quotedName + "'" + "' order by [Process ID]' " + 
						"exec (@stmt) ";
	}

	/** 
	* mapRow
	* @return process node for the row, or null
	* @param rs result set
	*/
	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		ScriptNode sn = null;
		// -1 marks a row that could not be read; the check after the try block returns null for
		// it.
		int id = -1;
		String name = null;
		String processID = null;
		String lockType = "";
		String mode = "";
		try
		{
			// Column positions follow the final select: 1 is the process id, 5 to 7 are lock type,
			// mode and resource, and 8 to 10 are login, host and status.
			id = rs.getInt(1);
			lockType = (String)rs.getObject(5);
			// trim throws NullPointerException on a null value, and the catch then sets id to -1,
			// so a null in any of columns 5 to 10 yields no node.
			lockType = lockType.trim();
			mode = (String)rs.getObject(6);
			mode = mode.trim();
			String resource = (String)rs.getObject(7);
			resource = resource.trim();
			name = (String)rs.getObject(8);
			name = name.trim();
			String hostName = (String)rs.getObject(9);
			hostName = hostName.trim();
			String status = (String)rs.getObject(10);
			status = status.trim();
			// The child key joins the process id and the trimmed resource with a dot, so process
			// 53 with resource abc gives 53.abc.
			processID = id + "." + resource;
		}
		catch(Exception e)
		{
			// Any read or cast failure lands here, and the reset id makes the method return null
			// for the row.
			id = -1;
			name = null;
		}
		if(id == -1)
		return sn;
		// Label example: process 53, login app, lock type T and mode M give 53 - app (T - M).
		String processName = id + " - " + name + " (" + lockType + " - " + mode + ")";
		// Each child is built from this node's server profile, the process-and-resource key and
		// the label.
		sn = new SybaseLockForProcessNode(server, processID, processName);
		return sn;
	}

	/** 
	* createTableModel
	* @return TableModel
	*/
	@Override
	public final TableModel createTableModel()
	{
		// The table model is created from null rather than from any query result.
		return new SynonymTableModel(null);
	}

	private String objectName;
	/**
	 * Handed to every child node that mapRow creates.
	 */
	public final ServerProfile server;
}
