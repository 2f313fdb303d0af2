/*
 * Leaf node for one Oracle object type. It is labelled by the type name and keeps the context
 * profile and connection in public fields. The schema name is read from the profile each time it
 * is asked for, and there is no table view.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraObjectTypeNode extends ScriptNode {

    public Connection connection = null;
    /**
     * The constructor never sets this field, so it stays null unless assigned from outside.
     */
    public String owner = null;
    public String typeName = null;

    public final ServerProfile context;

    public OraObjectTypeNode(
            ServerProfile context, Connection con, String name) {
        super(name, null, Color.black,
                "TREE_CONN_OBJECTTYPE",
                "TREE_CONN_OBJECTTYPE",
                null);
        this.context = context;
        connection = con;
        typeName = name;
    }


    /**
     * Delegates to the profile on every call, so it follows the profile's current schema rather
     * than the owner field.
     */
    public final String getSchemaName() {
        return context.getSchemaName();
    }


    @Override
    public final String toString() {
        return typeName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
