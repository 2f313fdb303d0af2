/*
 * Folder node that lists locked objects. Its script snapshots the server's lock table into a
 * per-session temporary table, resolves each object id to a database.owner.table name, and ends
 * with a distinct select of DBID, ObjID and Object. mapRow turns each such row into a
 * SybaseLockObjectNode, passing on the server profile and connection captured by the constructor.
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

public final class SybaseLocksObjectNode extends AbstractQueryNode
{
	public ServerProfile server;
	/**
	 * Stored so that mapRow can hand the same connection to each child node.
	 */
	private Connection connection;

	public SybaseLocksObjectNode(ServerProfile sci, Connection conn)
	{
		super("Locks / Object", null, Color.black, "TREE_CONN_LOCKOBJECTFOLDER", "TREE_CONN_LOCKOBJECTFOLDER", null, conn);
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
		return "Locks / Object";
	}

	/** 
	* getScript
	* @return script listing the locked objects
	*/
	@Override
	public final String getScript()
	{
		// Read uncommitted keeps the snapshot from taking shared locks, and lock_timeout 5000 caps
		// each wait at five seconds. The table name is ##aqualockinfo followed by @@spid, for
		// example ##aqualockinfo53 for session 53, so concurrent sessions build separate tables.
		// One left by an earlier run on the same spid is dropped first, because select into fails
		// when the table already exists. select distinct collapses the many per-process lock rows
		// on one object into one row per DBID, ObjID and Object.
		return "set transaction isolation level read uncommitted set quoted_identifier on set nocount on set lock_timeout 5000 declare @stmt as nvarchar(4000) declare @id as int declare @locktab as sysname " + 
						"declare @locktb2 as sysname set @id = @@spid set @locktab = N'##aqualockinfo' + rtrim(convert(nvarchar(5), @id)) set @locktb2 = N'tempdb..##aqualockinfo' + rtrim(convert(nvarchar(5), @id)) " + 
						"if (object_id(@locktb2) is not null) exec(N'drop table ' + @locktab) set @stmt = N" + 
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
						"with (NOLOCK) order by l.req_spid' exec (@stmt) set @stmt = N'create index ' + @locktab + '_spid" + 
						" on ' + @locktab + '" + 
						"([Process ID])' exec (@stmt) set @stmt = N'create index ' + @locktab + '_object" + 
						" on ' + @locktab + '" + 
						"([Object])' exec (@stmt) " + 
						"set transaction isolation level read committed declare @lckdb sysname declare @lckobjid integer declare @lckobj sysname declare @lckindid smallint " + 
						"declare @lckind sysname " + 
						"set @stmt = 'declare c1 cursor for " + 
						"select distinct " + 
						"[Database], " + 
						"[ObjID], " + 
						"[IdxID] " + 
						"from " + 
						"' + @locktab + ' " + 
						"where [DBID] > 0 " + 
						"FOR READ ONLY' exec (@stmt) open  c1 fetch c1 " + 
						"into @lckdb, @lckobjid, @lckindid while @@fetch_status >= 0 " + 
						"begin " + 
						"if (@lckobjid > 0) begin " + 
						"select @stmt ='update ' + @locktab + ' " + 
						"set [Table] = name, [ObjOwner] = user_name(uid) " + 
						"from " + 
						"' + quotename(@lckdb, '[') + '.[dbo].[sysobjects] where id = ' + convert(nvarchar(10), @lckobjid) + ' " + 
						"and [Database] = ''' + @lckdb + ''' " + 
						"and [ObjID] = ' + convert(nvarchar(10), @lckobjid) " + 
						"exec (@stmt) " + 
						"select @stmt ='update ' + @locktab + ' set [Index] = name " + 
						"from ' + quotename(@lckdb, '[') + '.[dbo].[sysindexes] " + 
						"where " + 
						"id = ' + convert(nvarchar(10), @lckobjid)  + " + 
						"' and indid = ' + convert(nvarchar(10), @lckindid) + ' " + 
						"and [Database] = ''' + @lckdb + ''' " + 
						"and [IdxID] = ' + convert(nvarchar(10), @lckindid) " + 
						"exec (@stmt) end fetch c1 into @lckdb, @lckobjid, @lckindid end " + 
						"deallocate c1 set @stmt = 'update ' + @locktab + ' set [Object] = [Database] where [ObjID] = 0' exec (@stmt) set @stmt = 'update ' + @locktab + ' " + 
						"set [Object] = rtrim([Database]) + ''.'' + rtrim([ObjOwner]) + ''.'' + rtrim([Table]) " + 
						"where [ObjID] > 0' exec (@stmt) set @stmt = 'select distinct DBID, ObjID, Object from ' + @locktab  exec (@stmt) ";
	}
	/** 
	* mapRow
	* @return lock object node for the row, or null
	* @param rs result set
	*/
	@Override
	public final ScriptNode mapRow(ResultSet rs)
	{
		ScriptNode sn = null;
		int spid = -1;
		int dbid = -1;
		String objectName = null;
		try
		{
			// Per the final select, column 1 is DBID, column 2 ObjID and column 3 Object. getInt
			// returns 0 for a SQL NULL, so only a thrown exception leads to the -1 that skips the
			// row.
			spid = rs.getInt(1);
			dbid = rs.getInt(2);
			// A null Object is not rejected here; it is passed on as the child's name.
			objectName = (String)rs.getObject(3);
		}
		catch(Exception e)
		{
			// The failure is printed to standard error, and the row then yields null instead of a
			// node.
			e.printStackTrace();
			spid = -1;
			objectName = null;
		}
		if(spid == -1)
		return sn;
		// dbid goes into the child's rowid parameter, and objectName becomes both its label and
		// the name its script filters on.
		sn = new SybaseLockObjectNode(server, connection, dbid, objectName);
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
