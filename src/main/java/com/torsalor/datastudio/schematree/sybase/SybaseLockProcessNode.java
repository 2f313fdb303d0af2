/*
 * Models one process under the locks-by-process folder. It keeps the process id and its label, and
 * builds a batch script that snapshots the lock table and lists the objects this process has
 * locked. Each returned row becomes a child node for one locked object. The batch repeats the
 * snapshot-and-resolve sequence of SybaseLockObjectNode. Only its final select differs: it filters
 * on [Process ID] and returns DBID, ObjID, Object, lock type and mode, ordered by object.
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

public final class SybaseLockProcessNode extends AbstractQueryNode
{
	/** 
	* SybaseLockProcessNode constructor
	* @param sci connection info
	* @param rowid process id
	* @param rowtext process description
	* @param conn connection
	*/
	public SybaseLockProcessNode(ServerProfile sci, Connection conn, int rowid, String rowtext)
	{
		super(rowtext, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null, conn);
		server = sci;
		// processID is an int, so getScript splices it into the script as plain digits without any
		// quoting.
		processID = rowid;
		// rowtext is the label SybaseLocksProcessNode builds, such as 53 - app (ws1) - sleeping.
		processName = rowtext;
	}

	/** 
	* getText
	* @return process description
	*/
	@Override
	public final String toString()
	{
		return processName;
	}

	/** 
	* getScript
	* @return script listing the locks held by this process
	*/
	@Override
	public final String getScript()
	{
		// The last statement filters the snapshot, so process 53 produces where [Process ID] = 53
		// order by Object. Every earlier step rebuilds the per-spid table ##aqualockinfo plus
		// @@spid from syslockinfo and fills database.owner.table names into Object, which the rows
		// then carry in their third column.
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
						"set @stmt = 'select DBID, ObjID, Object, [Lock Type], Mode from ' + " + 
						"@locktab + " + 
						"' where" + " [Process ID] = " + processID + " order by Object' " + 
						"exec (@stmt) ";
	}

	/** 
	* mapRow
	* @return object node for the row, or null
	* @param rs result set
	*/
	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		ScriptNode sn = null;
		String dbObject;
		String lockType = "";
		String mode = "";
		try
		{
			// Columns 3 to 5 of the final select are Object, lock type and mode; DBID and ObjID in
			// columns 1 and 2 are not read.
			dbObject = (String)rs.getObject(3);
			lockType = (String)rs.getObject(4);
			mode = (String)rs.getObject(5);
		}
		catch(Exception e)
		{
			// A failed read or cast leaves dbObject null, and so does a null Object column, so
			// either way the row is skipped.
			dbObject = null;
		}
		if(dbObject == null)
		return sn;
		// Example: Object db.dbo.t with lock type T and mode M gives the label db.dbo.t (T - M).
		String objectName = dbObject + " (" + lockType + " - " + mode + ")";
		// The child key joins object, lock type and mode with no separator, so the example above
		// gives db.dbo.tTM.
		sn = new SybaseLockForObjectNode(server, dbObject + lockType + mode, objectName);
		return sn;
	}

	/** 
	* createTableModel
	* @return TableModel
	*/
	@Override
	public final TableModel createTableModel()
	{
		// Created from null, like the table models of the other lock nodes here.
		return new SynonymTableModel(null);
	}

	/**
	 * Set once from rowid in the constructor and read only when getScript builds its filter.
	 */
	private int processID;
	private String processName;
	/**
	 * Passed to every child that mapRow creates.
	 */
	public final ServerProfile server;
}
