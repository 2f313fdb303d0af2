/*
 * Folder node listing one owner's materialized views. getScript reads MVIEW_NAME from ALL_MVIEWS
 * for the owner, sorted by name. mapRow maps each name to a leaf child after the profile's
 * visibility check. createTableModel fetches the same owner's views through ObjectLister for the
 * table.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.MaterializedViewTableModel;
import app.ui.ScriptNode;
import app.ui.ObjectLister;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraMatViewsNode extends SchemaFolderList {
    /**
     * Used verbatim in the query and in the table listing, so both views of the folder refer to
     * the same owner.
     */
    private String owner;

    public OraMatViewsNode(ServerProfile src, Connection con, String owner) {
        super("Materialized Views", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER",
                src, con, src.getSchemaName());
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "Materialized Views";
    }

    @Override
    public final String getScript() {
        // quotes in the owner are doubled so the literal stays closed
        return "SELECT MVIEW_NAME FROM ALL_MVIEWS" +
               " WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY MVIEW_NAME";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name = null;
        try {
            // A failed cast or read leaves the name null, and the row is then dropped instead of
            // raising an error.
            name = (String) rs.getObject(1);
        } catch (Exception x) {
            name = null;
        }
        if (name == null) return null;

        // Folder label is the key for the visibility filter, so it must stay in step with
        // toString.
        if (source.isObjectVisible("Materialized Views", name))
            return new OraMatViewNode(source, sourceConnection, name);
        else
            return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList items = null;
        items = ObjectLister.listMaterializedViews(
                source, sourceConnection, schemaName, owner);
        return new MaterializedViewTableModel(items);
    }

}
