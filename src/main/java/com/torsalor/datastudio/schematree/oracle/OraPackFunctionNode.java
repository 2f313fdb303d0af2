/*
 * Expandable node for one packaged function overload. It stores the function, package, owner and
 * overload id, and its single child is a parameters node built from them. The superclass label
 * joins name and overload id with a colon, while toString shows the id in parentheses. There is no
 * table view.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraPackFunctionNode extends CachingLoader {
    public Connection connection = null;
    public String owner = null;
    public String packageName = null;
    public String schemaName = null;
    /**
     * May be null; toString then shows the bare name, but the superclass label still reads like
     * "CALC:null".
     */
    public String overloadId = null;
    public String name = null;

    public final ServerProfile context;

    public OraPackFunctionNode(ServerProfile context, Connection con,
            String schema, String owner, String packageName, String name,
            String overloadId) {
        // For CALC with overload 2 the label is "CALC:2", while toString shows "CALC (2)".
        super(name + ":" + overloadId, null, Color.black,
                "TREE_CONN_UDFS",
                "TREE_CONN_UDFS",
                null);
        this.context = context;
        connection = con;
        this.owner = owner;
        this.packageName = packageName;
        this.name = name;
        this.schemaName = schema;
        this.overloadId = overloadId;
    }

    @Override
    public final String toString() {
        // A null overload id displays just the name, so functions without overloads look plain in
        // the tree.
        if (overloadId == null) return name;
        return name + " (" + overloadId + ")";
    }

    @Override
    public final void fillItems(ArrayList items) {

        // Passes an empty string and the constant 1 together with the package, function name,
        // owner and overload id, so the parameters node is tied to this exact overload.
        items.add(new OraParametersNode(context, connection, "", packageName, name, owner, 1, overloadId));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
