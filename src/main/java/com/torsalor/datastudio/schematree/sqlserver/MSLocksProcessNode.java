/*
 * Folder node titled Locks / Process ID that lists each process holding locks. getScript returns
 * one select over the lock and process tables. mapRow turns each row into an MSLockProcessNode
 * that shares this node's connection, and that child then lists the process's locks.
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
 * Locks / Process ID Folder Node
 */
public final class MSLocksProcessNode
    extends AbstractQueryNode
{
    public final ServerProfile connectionInfo;

    private Connection connection = null;

    public MSLocksProcessNode(ServerProfile p_connInfo, Connection p_conn)
    {
        super("Locks / Process ID", null, Color.black, "TREE_CONN_LOCKPROCESSFOLDER", "TREE_CONN_LOCKPROCESSFOLDER", null, p_conn);
        connectionInfo = p_connInfo;
        connection = p_conn;
    }

    @Override
    public final String toString()
    {
        return "Locks / Process ID";
    }

    @Override
    public final String getScript()
    {
        String script = "";
        // The three spt_values joins act as filters: they keep only lock rows whose type, status
        // and mode numbers have a matching entry. distinct collapses a process's many locks into
        // one row per spid.
        script      += "select distinct req_spid As spid, s.loginame, s.hostname, s.status from " +
            "master.dbo.syslockinfo, " +
            "master.dbo.spt_values v, " +
            "master.dbo.spt_values x, " +
            "master.dbo.spt_values u, " +
            "master.dbo.sysprocesses s where " +
            "master.dbo.syslockinfo.rsc_type = v.number " +
            "and v.type = 'LR' " +
            "and master.dbo.syslockinfo.req_status = x.number " +
            "and x.type = 'LS' " +
           "and master.dbo.syslockinfo.req_mode + 1 = u.number " +
           "and u.type = 'L' " +
           "and master.dbo.syslockinfo.req_spid = s.spid order by spid";
        return script;
    }

	@Override
	public final ScriptNode mapRow(ResultSet rs)
    {
        int    procid = -1;
        String loginname = null, hostname = null, status = null;
        try
        {
            procid    = rs.getInt(1);
            loginname = rs.getString(2);
            // A null column makes trim throw, and the catch turns that into procid -1, so that row
            // yields no node.
            loginname = loginname.trim();
            hostname  = rs.getString(3);
            hostname  = hostname.trim();
            status    = rs.getString(4);
            status    = status.trim();
        }
        catch(Exception ex) { ex.printStackTrace(); procid = -1; loginname = hostname = status = null; }

        if (procid == -1)
            return null;

        // Label example: spid 52, login app, host WS01 and status sleeping give 52 - app (WS01) -
        // sleeping.
        return new MSLockProcessNode(connectionInfo, connection, procid, procid + " - " + loginname + " (" + hostname + ") - " + status);
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
