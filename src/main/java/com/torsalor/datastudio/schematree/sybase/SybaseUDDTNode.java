/*
 * Leaf node for one user-defined data type, labelled by its name followed by a bracketed
 * description of its base type.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseUDDTNode extends ScriptNode {
    public final ServerProfile server;
    public Connection connection = null;
    public String typeName = null;
    public String databaseName = null;
    public String ownerName = null;
    /**
     * Set once by the constructor. SybaseUDDTsNode builds it as the base type name followed by a
     * size and scale suffix from ColumnInfo.
     */
    private String description = null;

    public SybaseUDDTNode(ServerProfile server, Connection connection, String databaseName, String ownerName, String typeName, String description) {
        super(typeName, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
        this.server = server;
        this.connection = connection;
        this.typeName = typeName;
        this.databaseName = databaseName;
        this.ownerName = ownerName;
        this.description = description;
    }

    @Override
    public final String toString() {
        // For type name postal_code, the label is "postal_code [" + description + "]".
        return this.typeName + " [" + this.description + "]";
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
