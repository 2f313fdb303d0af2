package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Tree folder listing database sessions that hold object locks. getScript joins v$locked_object,
 * all_objects and v$session. mapRow builds each child's label from the session id, the Oracle user
 * name and the client machine, and passes on the shared context and connection. The table view is
 * the same empty SynonymTableModel used by the other lock folders.
 */
public final class OraLocksSessionNode extends AbstractQueryNode {
    /**
     * Kept here as well as in the superclass so mapRow can give it to each child.
     */
    private Connection nodeConnection;
    public final ServerProfile context;

    public OraLocksSessionNode(ServerProfile context, Connection con) {
        super("Locks / Session ID", null, Color.black,
                "TREE_CONN_LOCKPROCESSFOLDER", "TREE_CONN_LOCKPROCESSFOLDER",
                null, con);
        this.context = context;
        nodeConnection = con;
    }

    @Override
    public final boolean isVerbose() {
        return false;
    }

    @Override
    public final String toString() {
        return "Locks / Session ID";
    }

    @Override
    public final String getScript() {
        // Distinct runs over all seven columns, including object name and lock mode, so one
        // session locking two objects gives two rows and two children with the same label.
        return "select distinct s.sid, s.serial#, lo.oracle_username, s.machine, lo.os_user_name, ao.object_name, lo.locked_mode from v$locked_object lo, all_objects ao, v$session s where ao.object_id = lo.object_id and lo.session_id = s.sid";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {

        String name = null;
        String machine = null;
        String osuser = null;
        BigDecimal id = null;
        BigDecimal serialnumber = null;
        try {
            // Reads column 1 (sid), column 3 (Oracle user) and column 4 (machine); the other
            // selected columns are not used for the label.
            id = (BigDecimal) rs.getObject(1);
            name = (String) rs.getObject(3);
            machine = (String) rs.getObject(4);
        } catch (Exception x) {
            // A failure on any read clears the values, so the null id check below drops the whole
            // row.
            id = null;
            name = null;
            machine = null;
        }

        if (id == null) return null;

        // A session with no Oracle user name is shown as Background; sid 42 on host db1 becomes
        // "42 - Background (db1)".
        if (name == null) name = "Background";
        // String concatenation prints a null machine as "null", so "42 - SCOTT (null)" is
        // possible.
        String text = id.toString() + " - " + name + " (" + machine + ")";

        return new OraLockSessionNode(context, nodeConnection, id, text);
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }

}
