/*
 * Represents one user-defined data type as a leaf in the schema tree. It keeps the server profile,
 * connection and location it was found under. It shows itself as an optionally schema-qualified
 * name with its full type in brackets, and it offers no table model of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSUDDTNode extends ScriptNode {
    public final ServerProfile serverInfo;
    public Connection connection = null;
    public String name = null;
    public String database = null;
    public String schema = null;
    /**
     * Holds the full type text built by MSUDDTsNode: the base type name followed by the suffix
     * built from length and scale.
     */
    private String dataType = null;

    public MSUDDTNode(ServerProfile serverInfo, Connection connection, String database, String schema, String name, String dataType) {
        super(name, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
        this.serverInfo = serverInfo;
        this.connection = connection;
        this.name = name;
        this.database = database;
        this.schema = schema;
        this.dataType = dataType;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final String toString() {
        if (this.schema == null || this.schema.length() <= 0) {
            return this.name + " [" + this.dataType + "]";
        }
        return this.schema + "." + this.name + " [" + this.dataType + "]";
    }
}
