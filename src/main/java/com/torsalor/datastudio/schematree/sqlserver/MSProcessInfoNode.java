package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AbstractQueryNode;
import app.ui.ConnectionInfo2;
import app.ui.ConnectionTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Lists sessions from sysprocesses, one MSProcessNode per row, keyed by spid.
 */
public final class MSProcessInfoNode extends AbstractQueryNode {


    // fields
    public final ConnectionInfo2 server;
    private Connection connection = null;

    public MSProcessInfoNode(ConnectionInfo2 s, Connection conn) {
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
        String s = null;
        String s2 = null;
        String s3 = null;
        int spid = 0;
        try {
            spid = rs.getInt(1);
            s = rs.getString(2);
            // A null hostname, login or status throws on trim, and the catch turns that into a
            // dropped row.
            s = s.trim();
            s2 = rs.getString(3);
            s2 = s2.trim();
            s3 = rs.getString(4);
            s3 = s3.trim();
        } catch (Exception err) {
            s = null;
            s2 = null;
            s3 = null;
            spid = 0;
        }
        if (s == null) return null;
        else {
            // A host that is blank after trimming is shown as "Local".
            if (s.equals("")) s = "Local";
            // The label is "spid - login (host) - status", e.g. "52 - sa (Local) - sleeping".
            return (new MSProcessNode(server, connection, (String.valueOf(spid)), (String.valueOf(spid) + " - " + s2 + " (" + s + ") - " + s3)));
        }
    }

    @Override
    public final TableModel createTableModel() {
        return new ConnectionTableModel(null);
    }
    
}
