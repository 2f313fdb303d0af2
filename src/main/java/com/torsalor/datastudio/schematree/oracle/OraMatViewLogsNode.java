/*
 * Folder node listing materialized view logs owned by one user. getScript queries
 * ALL_SNAPSHOT_LOGS by LOG_OWNER and sorts by log table. mapRow makes a leaf child named after
 * each log table. createTableModel loads the table rows through ObjectLister with the same owner.
 * The schema argument is not forwarded; the superclass gets the profile's schema name.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.MaterializedViewLogTableModel;
import app.ui.ScriptNode;
import app.ui.ObjectLister;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Folder node that shows an owner's materialized view logs both as tree children and as a table.
 */
public final class OraMatViewLogsNode extends SchemaFolderList {
    /**
     * Matched against LOG_OWNER, not OWNER, because that is the owner column this view provides.
     */
    private String owner = null;

    public OraMatViewLogsNode(
            ServerProfile src, Connection con, String owner, String schema) {
        super("Materialized View Logs", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER",
                src, con, src.getSchemaName());
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "Materialized View Logs";
    }

    @Override
    public final String getScript() {
        // quotes in the owner are doubled so the literal stays closed
        return "SELECT LOG_TABLE, MASTER FROM ALL_SNAPSHOT_LOGS" +
               " WHERE LOG_OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY LOG_TABLE";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {

        String name = null;

        try {
            // A non-string value or a read error ends up as null here, and the check below then
            // skips the row.
            name = (String) rs.getObject(1);
        } catch (Exception x) {
            name = null;
        }

        if (name == null) return null;

        // Hidden names return null, so the tree omits them while the table listing below is built
        // without this filter.
        if (source.isObjectVisible("Materialized View Logs", name))
            return new OraMatViewLogNode(source, sourceConnection, name);
        else
            return null;

    }

    @Override
    public final TableModel createTableModel() {

        ArrayList items = null;

        items = ObjectLister.listSnapshotLogs(
                source, sourceConnection, schemaName, owner);

        return new MaterializedViewLogTableModel(items);

    }

}
