/*
 * Folder node titled Locks / Object that lists each distinct object found in the server's lock
 * snapshot. getScript builds the same per-session snapshot and name resolution as the other lock
 * nodes, then selects the distinct DBID, ObjID and Object rows. mapRow turns each row into an
 * MSLockObjectNode that keeps the same connection, so the child can run its own script filtered on
 * that Object text.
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
 * Locks / Object Folder Node
 */
public final class MSLocksObjectNode
    extends AbstractQueryNode
{
    /**
     * Handed to every child node.
     */
    public final ServerProfile connectionInfo;

    /**
     * Kept so that each child is built with the same connection this folder was given.
     */
    private Connection connection = null;

    public MSLocksObjectNode(ServerProfile p_connInfo, Connection p_conn)
    {
        // The fixed title is passed to the superclass and is also returned by toString.
        super("Locks / Object", null, Color.black, "TREE_CONN_LOCKOBJECTFOLDER", "TREE_CONN_LOCKOBJECTFOLDER", null, p_conn);
        connectionInfo = p_connInfo;
        connection = p_conn;
    }

    @Override
    public final String toString()
    {
        return "Locks / Object";
    }

    @Override
    public final String getScript()
    {
        String script = "";
        // The snapshot copies master.dbo.syslockinfo into a ## table named from @@spid. The create
        // index statements, the cursor declaration and the updates are built as strings and run
        // with exec, because the table name exists only in @locktab at run time. Rows with ObjID 0
        // end up with just the database name as Object; the others get database.owner.table, the
        // same text that MSLockObjectNode later compares against.
        script      += "set transaction isolation level read uncommitted " +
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
            "set @stmt = 'select distinct DBID, ObjID, Object from " + "' + " + "@locktab  " +
            "exec (@stmt) ";
        // The final select has no order by, so the order of the children follows whatever order
        // the server returns.
        return script;
    }

	/**
	 * Returns null for a row it cannot read, after printing the exception's stack trace.
	 */
	@Override
	public final ScriptNode mapRow(ResultSet rs)
    {
        // A dbid of -1 marks a failed read and is the only value the check below tests. A null
        // Object on its own does not stop the node from being created.
        int    dbid = -1;
        int objId = -1;
        String objectName = null;
        try
        {
            //dbid, ObjID, Object
            dbid = rs.getInt(1);
            objId = rs.getInt(2);
            objectName = rs.getString(3);
        }
        catch(Exception ex) { ex.printStackTrace(); dbid = -1; objectName = null; }

        if (dbid == -1)
            return null;

        // The object ID is passed along, while the child's label and filter come from objectName.
        return new MSLockObjectNode(connectionInfo, connection, objId, objectName);
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view is a SynonymTableModel built with null.
        return new SynonymTableModel(null);
    }
}
