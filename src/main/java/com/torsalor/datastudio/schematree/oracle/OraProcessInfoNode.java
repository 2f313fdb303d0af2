/*
 * Builds the Process Info folder from v$session. getScript gives the SQL and mapRow turns each row
 * into an OraProcessNode, keyed by the sid as a string and labelled with user, machine and status.
 * The constructor's connection is kept so that every child node gets it.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ConnectionTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Lists sessions from v$session, one OraProcessNode per row, keyed by sid.
 */
public final class OraProcessInfoNode extends AbstractQueryNode {
    public final ServerProfile context;
    /**
     * A copy of the constructor's connection, passed to each OraProcessNode that mapRow creates.
     */
    private Connection connection2 = null;

    public OraProcessInfoNode(ServerProfile context, Connection con) {
        super("Process Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, con);
        this.context = context;
        connection2 = con;
    }

    @Override
    public final boolean isVerbose() {
        return false;
    }

    @Override
    public final String toString() {
        return "Process Info";
    }

    @Override
    public final String getScript() {
        // No filter is applied, so background sessions are listed too; they are the rows with a
        // null username that mapRow labels Background.
        return "select s.sid, s.username, s.machine, s.status from v$session s";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        BigDecimal sid = null;
        String name = null;
        String machine = null;
        String status = null;
        try {
            // As in the locks folder, the sid must arrive as a BigDecimal. A read failure or a
            // failed cast clears it, and the row then maps to null.
            sid = (BigDecimal) rs.getObject(1);
            name = rs.getString(2);
            machine = rs.getString(3);
            status = rs.getString(4);
        } catch (Exception x) {
            sid = null;
        }

        if (sid == null) return null;

        // A session with no Oracle username is labelled Background. For example, sid 42, user APP,
        // machine host1 and status ACTIVE give "42 - APP (host1) - ACTIVE".
        if (name == null) name = "Background";
        // The key is the bare sid string, such as 42, so two rows with the same sid would give the
        // same key.
        return new OraProcessNode(context, connection2, sid.toString(),
                sid.toString() + " - " + name + " (" + machine + ") - " + status);
    }

    @Override
    public final TableModel createTableModel() {
        return new ConnectionTableModel(null);
    }
}
