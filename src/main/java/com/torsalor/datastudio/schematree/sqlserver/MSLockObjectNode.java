/*
 * Tree node for one locked object that lists the processes holding locks on that object. getScript
 * builds a T-SQL batch with three stages: it copies the server's lock list into a per-session
 * temporary table, resolves object names in that copy, and selects the rows whose Object equals
 * this node's name. mapRow turns each result row into an MSLockForProcessNode labelled with
 * process, login, lock type and mode. The name given to the constructor must equal the
 * database.owner.table text the script builds, which is the text the MSLocksObjectNode parent
 * passes in.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Locks For Object Node
 */
public final class MSLockObjectNode
    extends AbstractQueryNode
{
    /**
     * Passed unchanged to every child node that mapRow creates.
     */
    public final ServerProfile connectionInfo;
    /**
     * Serves both as the tree label and, once quoted, as the value the final select compares with
     * the Object column.
     */
    private String objectName;

    /**
     * The object name is handed to the superclass along with the connection.
     */
    public MSLockObjectNode(ServerProfile p_connInfo, Connection p_conn, int p_objID, String p_objName)
    {
        super(p_objName, null, Color.black, "TREE_CONN_LOCKSOBJECTS", "TREE_CONN_LOCKSOBJECTS", null, p_conn);

        connectionInfo = p_connInfo;
        objectName     = p_objName;
    }

    @Override
    public final String toString()
    {
        return objectName;
    }

    @Override
    public final String getScript()
    {
        // The name sits in a literal inside a literal, so each quote is doubled twice
        String quotedName = String.valueOf(objectName).replace("'", "''''");
        // The batch runs in read uncommitted with a 5000 ms lock timeout, and syslockinfo is also
        // read WITH NOLOCK, so copying it does not wait on the locks it lists. The copy goes into
        // a ## global temporary table whose name ends in @@spid, so each session gets its own
        // table. A copy left by an earlier run in the same session is dropped first; it is looked
        // up by its tempdb name. spt_values subqueries turn the numeric lock type, mode, status
        // and owner into names, and the mode number is shifted by one before matching.
        String script = "set transaction isolation level read uncommitted " +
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
            "set @stmt = N'" +
            "select " +
	                "[Process ID]    = l.req_spid, " +
	                "[DBID]          = l.rsc_dbid, " +
	                "[Database]      = db_name(l.rsc_dbid), " +
	                "[ObjID]         = l.rsc_objid, " +
	                "[Object]        = convert(nvarchar(386), ''''), " +
	                "[Table]         = convert(sysname, ''''), " +
	                "[ObjOwner]      = convert(sysname, ''''), " +
	                "[IdxID]         = l.rsc_indid, " +
	                "[Index]         = convert(sysname, ''''), " +
	                "[Lock Type]     = (select substring (v.name, 1, 4) from master.dbo.spt_values v " +
			        "where l.rsc_type = v.number " +
			        "and v.type = ''LR''), " +
	                "[Mode]          = (select substring (u.name, 1, 8) from master.dbo.spt_values u " +
			        "where l.req_mode + 1 = u.number " +
			        "and u.type = ''L''), " +
	                "[Status]        = (select substring (x.name, 1, 5) from master.dbo.spt_values x " +
                    "where l.req_status = x.number " +
		            "and x.type = ''LS''), " +
	                "[Owner]         = (select substring (o.name, 1, 8) from master.dbo.spt_values o " +
		            "where l.req_ownertype = o.number " +
		            "and o.type = ''LO''), " +
                    "[Resource]      = substring (rsc_text, 1, 16) into " + "' + " + "@locktab + " + "' from " +
                    "master.dbo.syslockinfo l with (NOLOCK) order by l.req_spid' "+
            "exec (@stmt) " +
            "set @stmt = N'create index ' + @locktab + '_spid on ' + @locktab + '([Process ID])' " +
            "exec (@stmt) " +
            "set @stmt = N'create index ' + @locktab + '_object on ' + @locktab + '([Object])' " +
            "exec (@stmt) " +
            "set transaction isolation level read committed " +
            "declare @lckdb sysname " +
            "declare @lckobjid integer " +
            "declare @lckobj sysname " +
            "declare @lckindid smallint " +
            "declare @lckind sysname " +
            "set @stmt = 'declare c1 cursor for " +
                         "select distinct [Database], [ObjID], [IdxID] from " + "' + " + "@locktab + " + "' where " +
	                     "[DBID] > 0 " +
                         "FOR READ ONLY' " +
            "exec (@stmt) " +
            "open  c1 " +
            "fetch c1 into @lckdb, @lckobjid, @lckindid " +
            "while @@fetch_status >= 0 " +
                  "begin " +
                  "if (@lckobjid > 0) " +
                  "begin " +
                  "select @stmt ='update ' + @locktab + ' set [Table] = name, [ObjOwner] = user_name(uid) from ' + quotename(@lckdb, '[') + '.[dbo].[sysobjects] where id = ' + convert(nvarchar(10), @lckobjid) + ' and [Database] = ''' + @lckdb + ''' and [ObjID] = ' + convert(nvarchar(10), @lckobjid) " +
                  "exec (@stmt) " +
                  "select @stmt ='update ' + @locktab + ' set [Index] = name from ' + quotename(@lckdb, '[') + '.[dbo].[sysindexes] where id = ' + convert(nvarchar(10), @lckobjid)  + ' and indid = ' + convert(nvarchar(10), @lckindid) + ' and [Database] = ''' + @lckdb + ''' and [IdxID] = ' + convert(nvarchar(10), @lckindid) " +
                  "exec (@stmt) " +
                  "end " +
                  "fetch c1 into @lckdb, @lckobjid, @lckindid " +
                  "end " +
            "deallocate c1 " +
            "set @stmt = 'update ' + @locktab + ' set [Object] = [Database] where [ObjID] = 0' " +
            "exec (@stmt) " +
            "set @stmt = 'update ' + @locktab + ' set [Object] = rtrim([Database]) + ''.'' + rtrim([ObjOwner]) + ''.'' + rtrim([Table]) where [ObjID] > 0' " +
            "exec (@stmt) " +
            "set @stmt = 'select l.[Process ID], l.DBID, l.ObjID, l.Object, l.[Lock Type], l.Mode, l.Resource, s.loginame, s.hostname, s.status from " + "' + " + "@locktab + " + "' l, master.dbo.sysprocesses s where l.[Process ID] = s.spid and Object = ''" + quotedName + "'' order by [Process ID]' "+
            "exec (@stmt) ";
        // The last exec yields the rows mapRow reads: Process ID, DBID, ObjID, Object, Lock Type,
        // Mode and Resource, then the login name, host name and status from sysprocesses, joined
        // on spid and ordered by process.
        return script;
	}

	/**
	 * Returns null instead of a node when any read fails. A null column also counts as a failed
	 * read, since calling trim on it throws and the catch resets procID to -1.
	 */
	@Override
	public final ScriptNode mapRow(ResultSet rs)
    {
        // -1 marks a row that could not be read, and the check below relies on it.
        int    procID = -1;
        String procName = null;
        String lockType = "", mode = "", resource = "", loginName = null, hostName = null, status = null;
        try
        {
            // Process ID, DBID, ObjID, Object, [Lock Type], Mode, Resource, loginame, hostname, status
            procID   = rs.getInt(1);
            lockType = rs.getString(5);
            lockType = lockType.trim();
            mode     = rs.getString(6);
            mode     = mode.trim();
            resource = rs.getString(7);
            resource = resource.trim();
            loginName = rs.getString(8);
            loginName = loginName.trim();
            hostName = rs.getString(9);
            hostName = hostName.trim();
            status   = rs.getString(10);
            status   = status.trim();
            // The child key joins process and resource, e.g. process 52 with resource 1:8 gives
            // 52.1:8.
            procName = procID + "." + resource;
        }
        catch(Exception ex) { procID = -1; resource = loginName = null; }

        if (procID == -1)
            return null;

        // Label example: process 52, login app, lock type TAB and mode IS give 52 - app (TAB -
        // IS).
        return new MSLockForProcessNode(connectionInfo, procName, procID + " - " + loginName + " (" + lockType + " - " + mode + ")");
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
