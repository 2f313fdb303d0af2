/*
 * Tree node for one process ID that lists the locks that process holds. getScript rebuilds the
 * same per-session lock snapshot as the other lock nodes, fills in database.owner.table names, and
 * selects the rows for processId ordered by object. mapRow turns each row into an
 * MSLockForObjectNode labelled with object, lock type and mode. The parent MSLocksProcessNode
 * supplies the process ID and the label.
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
 * Locks For Process Node
 */
public final class MSLockProcessNode
    extends AbstractQueryNode
{
    /**
     * Passed unchanged to every child that mapRow creates.
     */
    public final ServerProfile connectionInfo;

    /**
     * Inserted into the script as a bare number, so no quoting is involved.
     */
    private int    processId;
    /**
     * Display text from the parent, e.g. 52 - app (WS01) - sleeping; it is also passed to the
     * superclass.
     */
    private String label;

    public MSLockProcessNode(ServerProfile p_connInfo, Connection p_conn, int p_processId, String p_label)
    {
        super(p_label, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null, p_conn);
        connectionInfo = p_connInfo;
        processId  = p_processId;
        label      = p_label;
    }

    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final String getScript()
    {
        // After the snapshot, the batch switches to read committed and runs a cursor over the
        // distinct database, object ID and index ID rows with DBID above 0. For each row whose
        // ObjID is above 0, it fills [Table] and [ObjOwner] from that database's sysobjects and
        // [Index] from its sysindexes. The cursor is declared through exec because the table name
        // exists only in @locktab at run time. Rows with ObjID 0 then get the database name as
        // Object, and the rest get database.owner.table, e.g. Sales, dbo and Orders give
        // Sales.dbo.Orders.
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
            "set @stmt = 'select DBID, ObjID, Object, [Lock Type], Mode from " + "' + " + "@locktab + " + "' where [Process ID] = " + processId + " order by Object' "+
            "exec (@stmt) ";
        // The result columns are DBID, ObjID, Object, Lock Type and Mode, in that order, as mapRow
        // reads them.
        return script;
    }

	/**
	 * Reads only columns 3 to 5. A failed read or a null Object returns null, so that row gets no
	 * node.
	 */
	@Override
	public final ScriptNode mapRow(ResultSet rs)
    {
        String objectName = null;
        String lockType = "", mode = "";
        try
        {
            // DBID, ObjID, Object, [Lock Type], Mode
            objectName = rs.getString(3);
            // Lock type and mode are not trimmed, and a null one shows as the text null in the key
            // and label.
            lockType   = rs.getString(4);
            mode       = rs.getString(5);
        }
        catch(Exception ex) { objectName = null; }

        if (objectName == null)
            return null;

        // The key joins the three values with no separator, e.g. Sales.dbo.Orders, TAB and IS give
        // Sales.dbo.OrdersTABIS, while the label is Sales.dbo.Orders (TAB - IS).
        return new MSLockForObjectNode(connectionInfo, objectName + lockType + mode, objectName + " (" + lockType + " - " + mode + ")");
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
