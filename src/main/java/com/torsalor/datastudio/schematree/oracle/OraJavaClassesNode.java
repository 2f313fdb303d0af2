/*
 * Folder node listing the Java classes of one Oracle owner. getScript builds a query on
 * ALL_OBJECTS for that owner and the JAVA CLASS type, sorted by name. mapRow turns each result row
 * into a child node, or into null to skip it. createTableModel fills the folder's table view
 * through JavaSourceLister. The owner from the constructor drives both the query and the table
 * listing, while the schema name handed to the superclass comes from the profile.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.JavaSourceLister;
import app.ui.ScriptNode;
import app.ui.JavaSourceTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraJavaClassesNode extends SchemaFolderList {
    /**
     * Compared literally with ALL_OBJECTS.OWNER, so its case must match what the data dictionary
     * stores.
     */
    private String owner;

    public OraJavaClassesNode(ServerProfile src, Connection con, String owner) {
        super("Java Classes", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER",
                src, con, src.getSchemaName());
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "Java Classes";
    }

    @Override
    public final String getScript() {
        // quotes in the owner are doubled so the literal stays closed
        return "SELECT OBJECT_NAME, OWNER, OBJECT_TYPE, STATUS " +
               "FROM ALL_OBJECTS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") +
               "' AND UPPER(OBJECT_TYPE) = 'JAVA CLASS' " +
               "ORDER BY OBJECT_NAME";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name = null;
        try {
            name = rs.getString(1);
        } catch (Exception e) {
        }
        // A read failure is swallowed and leaves name null, so a bad row only drops that one child
        // instead of stopping the listing.
        if (name == null) return null;

        // The profile's visibility filter is asked under the folder label, so hidden names give
        // null just like unreadable rows.
        if (source.isObjectVisible("Java Classes", name))
            return new OraJavaSourceNode(source, sourceConnection, owner, name);
        else
            return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList items = null;
        items = JavaSourceLister.listJavaSources(
                source, sourceConnection, schemaName, owner);
        return new JavaSourceTableModel(items);
    }
}
