/*
 * Tree folder of database objects that currently hold locks. getScript joins v$locked_object with
 * all_objects and v$session, and mapRow turns each row into a child node carrying the object id
 * and a "name - type" label. Both the context profile and the connection are passed on to every
 * child, so children can run their own queries.
 */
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

public final class OraLocksObjectNode extends AbstractQueryNode {
    /**
     * Kept here as well as in the superclass so mapRow can hand it to each child node.
     */
    private Connection nodeConnection;
    public final ServerProfile context;

    public OraLocksObjectNode(ServerProfile context, Connection con) {
        super("Locks / Object", null, Color.black,
                "TREE_CONN_LOCKOBJECTFOLDER", "TREE_CONN_LOCKOBJECTFOLDER",
                null, con);
        this.context = context;
        nodeConnection = con;
    }

    @Override
    public final boolean isVerbose() {
        // Returning false marks this folder as non-verbose.
        return false;
    }

    @Override
    public final String toString() {
        return "Locks / Object";
    }

    @Override
    public final String getScript() {
        // The join with v$session keeps only locks whose session still exists, and distinct folds
        // several locks on one object into one row; an ORDERS table shows as "ORDERS - TABLE".
        return "select distinct lo.object_id, ao.object_name || ' - ' || ao.object_type myname from v$locked_object lo, all_objects ao, v$session s where ao.object_id = lo.object_id and lo.session_id = s.sid";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {

        String name = null;
        BigDecimal object_id = null;

        try {
            // Oracle NUMBER columns come back from JDBC as BigDecimal, which is what makes this
            // cast hold.
            object_id = (BigDecimal) rs.getObject(1);
            name = (String) rs.getObject(2);
        } catch (Exception x) {
            // Any failed read or cast clears both values, so the row is dropped by the null check
            // below rather than half-built.
            object_id = null;
            name = null;

        }

        if (object_id == null) return null;

        return new OraLockObjectNode(context, nodeConnection, object_id, name);
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
