/*
 * Leaf node for one synonym, labelled schema.name; for example, dbo and Customers give
 * dbo.Customers. Only the two names are kept, and by string concatenation a null schema would show
 * as null.Customers.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSSynonymNode extends ScriptNode {

    private String synonymName = null;
    private String schemaName = null;

    public MSSynonymNode(ServerProfile serverInfo, Connection connection, String databaseName, String schemaName, String synonymName) {
        super(synonymName, null, Color.black, 
            "TREE_CONN_SYNONYM",
            "TREE_CONN_SYNONYM", null);

        this.synonymName = synonymName;
        this.schemaName = schemaName;
    }

    @Override
    public final String toString() {
        return schemaName + "." + synonymName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
