/*
 * Process Info node that lists the server's processes with their host, address, login and status.
 * getScript picks one of two queries by server version. mapRow cleans the text fields of each row
 * into a display label and builds a process node that carries the process id. The table view is an
 * empty object list.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ObjectListModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseProcessInfoNode extends AbstractQueryNode
{

    public final ServerProfile server;

    private Connection connection;

    @Override
    public final String toString()
    {
        return "Process Info";
    }

    @Override
    public final String getScript()
    {
        int major = server.majorVersion;
        int minor = server.minorVersion;
        // Versions 11.0 through 11.4 get a query that selects the constant 'Unknown' in place of
        // p.ipaddr; every other version, such as 11.5 or 12.0, reads the real address column.
        if (major == 11 && (minor == 0 || minor == 1 || minor == 2 || minor == 3 || minor == 4))
        {
            // The *= operator is an outer join on suid, so a process with no matching login row
            // still appears, with a null login name.
            return "select p.spid, p.hostname, 'Unknown' as ipaddr, l.name, p.status from master.dbo.sysprocesses p, master.dbo.syslogins l where p.suid *= l.suid order by p.spid";
        }
        else
        {
            return "select p.spid, p.hostname, p.ipaddr, l.name, p.status from master.dbo.sysprocesses p, master.dbo.syslogins l where p.suid *= l.suid order by p.spid";
        }
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultset)
    {
        String hostName = null;
        Object status = null;
        String address = null;
        String loginName = null;
        int processId = 0;
        try
        {
            processId = resultset.getInt(1);
            hostName = (String)resultset.getObject(2);
            if (hostName == null)
            {
                hostName = "";
            }
            hostName = hostName.trim();
            address = (String)resultset.getObject(3);
            // A null or empty address becomes Local before trimming; an all-blank address passes
            // this check and is only trimmed to empty afterwards.
            if (address == null)
            {
                address = "Local";
            }
            if (address.equals(""))
            {
                address = "Local";
            }
            address = address.trim();
            loginName = (String)resultset.getObject(4);
            if (loginName == null)
            {
                loginName = "";
            }
            // A null login first becomes empty and then <internal>, so processes with no login row
            // get that label.
            if (loginName.equals(""))
            {
                loginName = "<internal>";
            }
            loginName = loginName.trim();
            status = (String)resultset.getObject(5);
            status = ((String) (status)).trim();
        }
        catch (Exception exception)
        {
            processId = 0;
            hostName = null;
            loginName = null;
            status = null;
        }
        if (hostName == null)
        {
            return null;
        }
        // With no host name the address stands in: for example spid 12 with an empty host, an
        // empty address, login sa and status running gives "12 - sa (Local) - running".
        if (hostName.equals(""))
        {
            hostName = address;
        }
        return new SybaseProcessNode(server, connection, String.valueOf(processId), (new StringBuilder()).append(String.valueOf(processId)).append(" - ").append(loginName).
            append(" (").append(hostName).append(") - ").append(((String) (status))).toString());

    }

    @Override
    public final TableModel createTableModel()
    {
        return new ObjectListModel(null);
    }

    public SybaseProcessInfoNode(ServerProfile connectionInfo, Connection conn)
    {
        super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, conn);
        connection = null;
        server = connectionInfo;
        connection = conn;
    }
}
