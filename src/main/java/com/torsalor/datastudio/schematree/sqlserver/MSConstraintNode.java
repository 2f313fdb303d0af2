/*
 * Leaf node for one table constraint, labelled with the constraint name and shown with the
 * constraint icon. It holds the server profile, connection, schema, table name and constraint text
 * in public fields, and it builds no table model.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSConstraintNode extends ScriptNode {

    /**
     * Public and not final, unlike the profile field on the alert and backup nodes, so other code
     * can replace it after construction.
     */
    public ServerProfile serverInfo;

    public Connection connection = null;
    public String schemaName = "";
    public String tableName = "";
    public String tableRef;
    public String constraintName = "";
    public String constraintText;

    @Override
    public String toString() {
        return constraintName;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSConstraintNode(ServerProfile serverInfo, Connection connection, String schemaName, String tableName, String constraintName, String constraintText) {
        super(constraintName, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);

        this.connection = connection;

        this.schemaName = schemaName;
        this.tableName = tableName;
        this.constraintName = constraintName;
        this.constraintText = constraintText;

        this.serverInfo = serverInfo;

        // tableRef starts out equal to tableName but is a separate public field, so either one can
        // be reassigned without changing the other.
        this.tableRef = tableName;
    }

}
