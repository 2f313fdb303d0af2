/*
 * Shows server processes as a flat list. getScript selects the spid, host, login and status of
 * every row in sysprocesses. mapRow turns each row into an MSProcessNode whose label combines
 * those four values. createTableModel returns a ConnectionTableModel built from null rather than
 * from the query.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ConnectionTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSProcessInfoNode extends AbstractQueryNode {


    // fields
    public final ServerProfile server;
    private Connection connection = null;

    public MSProcessInfoNode(ServerProfile s, Connection conn) {
        super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, conn);
        server = s;
        connection = conn;
    }

    @Override
    public final String toString() {
        return "Process Info";
    }

    @Override
    public final String getScript() {
        return "SELECT spid, hostname, loginame, status FROM master.dbo.sysprocesses";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String hostName = null;
        String loginName = null;
        String status = null;
        int spid = 0;
        try {
            spid = rs.getInt(1);
            hostName = rs.getString(2);
            // trim() throws on a NULL host, login or status, which jumps to the catch block and
            // nulls hostName. So any row with one of those columns NULL yields no node.
            hostName = hostName.trim();
            loginName = rs.getString(3);
            loginName = loginName.trim();
            status = rs.getString(4);
            status = status.trim();
        } catch (Exception err) {
            hostName = null;
            loginName = null;
            status = null;
            spid = 0;
        }
        if (hostName == null) return null;
        else {
            // A blank host is shown as Local. For example, spid 53 with login app, an empty host
            // and status sleeping gives the label "53 - app (Local) - sleeping", while the spid
            // alone becomes the node's process id.
            if (hostName.equals("")) hostName = "Local";
            return (new MSProcessNode(server, connection, (String.valueOf(spid)), (String.valueOf(spid) + " - " + loginName + " (" + hostName + ") - " + status)));
        }
    }

    @Override
    public final TableModel createTableModel() {
        return new ConnectionTableModel(null);
    }
    
}
