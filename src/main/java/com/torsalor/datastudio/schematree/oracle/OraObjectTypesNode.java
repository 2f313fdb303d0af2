/*
 * Folder node listing one owner's object types. getScript selects from ALL_TYPES only those rows
 * whose TYPECODE is OBJECT, for that owner. mapRow turns each type name into a leaf child after
 * the visibility check. createTableModel loads the table rows through DbTypeLoader with the same
 * owner. Because the query has no ORDER BY, child order is whatever the database returns.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ObjectsTableModel;
import app.ui.DbTypeLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraObjectTypesNode extends SchemaFolderList {
    /**
     * Matched exactly against ALL_TYPES.OWNER and also passed to DbTypeLoader for the table view.
     */
    private String owner;

    public OraObjectTypesNode(ServerProfile src, Connection con, String owner) {
        super("Object Types", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER",
                src, con, src.getSchemaName());
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "Object Types";
    }

    @Override
    public final String getScript() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT TYPE_NAME, TYPECODE ");
        // The TYPECODE test is exact, so collection types and other typecodes never appear as
        // children; only the first column, TYPE_NAME, is read later.
        sb.append("FROM ALL_TYPES WHERE TYPECODE = 'OBJECT' AND OWNER = '");
        // quotes in the owner are doubled so the literal stays closed
        sb.append(String.valueOf(owner).replace("'", "''"));
        sb.append("'");
        return sb.toString();
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name = null;
        try {
            // A read or cast failure leaves the name null, and the next check then skips that row.
            name = (String) rs.getObject(1);
        } catch (Exception x) {
            name = null;
        }
        if (name == null) return null;

        // Hidden types return null here, so the tree omits them without an error.
        if (source.isObjectVisible("Object Types", name))
            return new OraObjectTypeNode(source, sourceConnection, name);
        else
            return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList items = null;
        items = DbTypeLoader.listTypes(
                source, sourceConnection, schemaName, owner);
        return new ObjectsTableModel(items);
    }
}
