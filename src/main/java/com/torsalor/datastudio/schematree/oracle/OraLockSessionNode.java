/*
 * Shows, under one session, the objects it holds locks on. Each refresh runs one query on
 * v$locked_object joined to all_objects for the stored session id. Each row becomes an
 * OraLockForObjectNode, and the list is sorted and handed to refreshChildren. The connection comes
 * from the caller and may be null, in which case refresh does nothing.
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
 * Node for one session holding locks. Its children are the objects it locks, read again on every
 * refresh.
 */
public final class OraLockSessionNode extends ChildrenNode {
    public final ServerProfile context;
    public Connection connection = null;
    private BigDecimal sessionId;
    private String label;

    public OraLockSessionNode(ServerProfile context, Connection con, BigDecimal sessionId, String label) {
        super(label, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null);
        this.context = context;
        this.connection = con;
        this.sessionId = sessionId;
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * One child per locked object, labelled like "SCOTT.EMP - TABLE (Row Exclusive)". A failed
     * query leaves the objects read so far.
     */
    @Override
    public final void refresh() {
        // Without a connection the current children are left untouched, because refreshChildren is
        // never reached.
        if (connection == null) return;
        ArrayList nodes = new ArrayList();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            // Owner, name and type come from all_objects, which only lists objects the connected
            // user can see. A locked object outside that set has no matching row and so gets no
            // child.
            statement = connection.prepareStatement("select ao.owner, ao.object_name, ao.object_type, "
                    + "decode(lo.locked_mode, 0, 'None', 1, 'No Lock', 2, 'Row Share', 3, 'Row Exclusive', 4, 'Share', 5, 'Share Row Exclusive', 6, 'Exclusive', 'NONE') "
                    + "from v$locked_object lo, all_objects ao where ao.object_id = lo.object_id and lo.session_id = ?");
            statement.setBigDecimal(1, sessionId);
            rs = statement.executeQuery();
            while (rs.next()) {
                String name = rs.getString(2);
                // A row without an object name is skipped, so no child is built from a null name.
                if (name == null) continue;
                String object = rs.getString(1) + "." + name;
                String mode = rs.getString(4);
                // The key is owner.name followed directly by the mode, as in SCOTT.EMPRow
                // Exclusive. Two modes on one object give two keys and two children.
                nodes.add(new OraLockForObjectNode(context, object + mode,
                        object + " - " + rs.getString(3) + " (" + mode + ")"));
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
        // Reached after a failed query too, so a partial list is still sorted and shown.
        Collections.sort(nodes);
        refreshChildren(nodes);
    }

    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
