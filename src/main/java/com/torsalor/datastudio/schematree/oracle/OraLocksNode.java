/*
 * Builds the Locks folder from a query rather than from its own refresh. getScript supplies the
 * SQL over v$lock and v$session, restricted to USER sessions, and mapRow turns one result row into
 * an OraLockNode, or into null when the row has no usable sid. The lock mode is named by decode in
 * the query, not in Java.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Folder with one OraLockNode per row of v$lock held by a user session.
 */
public final class OraLocksNode extends AbstractQueryNode {
    public final ServerProfile context;

    public OraLocksNode(ServerProfile context, Connection con) {
        super("Locks", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, con);
        this.context = context;
    }

    @Override
    public final boolean isVerbose() {
        return false;
    }

    @Override
    public final String toString() {
        return "Locks";
    }

    @Override
    public final String getScript() {
        // id1 and id2 are turned into text by to_char in the query, so mapRow reads them as
        // strings. The join on v$session exists only to drop the locks of sessions whose type is
        // not USER.
        return "select l.sid, l.type, "
            + "decode(l.lmode, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE'), "
            + "to_char(l.id1), to_char(l.id2) from v$lock l, v$session s where l.sid = s.sid and s.type = 'USER'";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        BigDecimal sid = null;
        String type = null;
        String mode = null;
        String id1 = null;
        String id2 = null;
        try {
            // The sid column must come back from the driver as a BigDecimal. Any other type
            // throws, and the catch below turns that into a null sid.
            sid = (BigDecimal) rs.getObject(1);
            type = rs.getString(2);
            mode = rs.getString(3);
            id1 = rs.getString(4);
            id2 = rs.getString(5);
        } catch (Exception x) {
            // Any failure reading the row, a failed cast included, sets sid to null, which makes
            // the method return null for the row.
            sid = null;
        }

        // Without a sid no key or label can be made, so the row is answered with null instead of a
        // node.
        if (sid == null) return null;

        // The key tells the locks of one session apart by type and ids; the label reads like
        // "42 - TX (Exclusive)".
        return new OraLockNode(context, sid + "." + type + "." + id1 + "." + id2,
                sid.toString() + " - " + type + " (" + mode + ")");
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
