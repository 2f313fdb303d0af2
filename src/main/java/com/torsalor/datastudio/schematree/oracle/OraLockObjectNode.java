/*
 * Shows, under one locked object, the sessions that hold locks on it. The constructor stores a
 * shared connection and the object id, and each refresh runs one query on v$locked_object joined
 * to v$session for that id. Each row becomes an OraLockForSessionNode, and the list is sorted and
 * handed to refreshChildren. The connection is used but never opened here.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ChildrenNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.TableModel;

/**
 * Node for one locked object. Its children are the sessions holding locks on it, read again on
 * every refresh.
 */
public final class OraLockObjectNode extends ChildrenNode {
    public final ServerProfile context;
    /**
     * May be null; refresh then returns at once.
     */
    public Connection connection = null;
    private BigDecimal objectId;
    private String label;

    /**
     * The label is passed to the superclass as the node's name and is also what toString returns,
     * so the tree and the node agree on the text.
     */
    public OraLockObjectNode(ServerProfile context, Connection con, BigDecimal objectId, String label) {
        super(label, null, Color.black, "TREE_CONN_LOCKSOBJECTS", "TREE_CONN_LOCKSOBJECTS", null);
        this.context = context;
        this.connection = con;
        this.objectId = objectId;
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * One child per session and lock mode, labelled like "42 - APP (host1) - Row Exclusive". A
     * failed query leaves the sessions read so far.
     */
    @Override
    public final void refresh() {
        // With no connection nothing is queried and refreshChildren is not called, so whatever
        // children the node showed before stay as they are.
        if (connection == null) return;
        ArrayList nodes = new ArrayList();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            // distinct collapses rows that repeat the same session, user, machine and mode. decode
            // turns the numeric lock mode into a name: 3 gives Row Exclusive, and a code outside 0
            // to 6 gives NONE.
            statement = connection.prepareStatement("select distinct s.sid, s.username, s.machine, "
                    + "decode(lo.locked_mode, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') "
                    + "from v$locked_object lo, v$session s where lo.session_id = s.sid and lo.object_id = ?");
            statement.setBigDecimal(1, objectId);
            rs = statement.executeQuery();
            while (rs.next()) {
                String sid = rs.getString(1);
                // A row with no session id cannot form a key, so it is dropped rather than shown.
                if (sid == null) continue;
                String user = rs.getString(2);
                // A session with no Oracle username is labelled Background.
                if (user == null) user = "Background";
                String mode = rs.getString(4);
                // The key joins sid and mode with no separator, so sid 42 in Row Exclusive gives
                // the key 42Row Exclusive. A session that holds the object in two modes therefore
                // gets two children.
                nodes.add(new OraLockForSessionNode(context, sid + mode,
                        sid + " - " + user + " (" + rs.getString(3) + ") - " + mode));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) rs.close();
                if (statement != null) statement.close();
            } catch (SQLException e) {
            }
        }
        // Runs after the finally block even when the query failed, so the rows read before the
        // failure are still sorted and shown. Sorting uses the children's natural ordering, not
        // the order the query returned.
        Collections.sort(nodes);
        refreshChildren(nodes);
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
