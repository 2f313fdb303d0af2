/*
 * A tree node for one index whose only child is the SybaseIndexColumnsNode for that index. Its
 * label is the bare index name, or, when qualified is true, the name followed by schema and table
 * in brackets, for example ix1 [dbo.orders]. It has no table model of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseIndexNode extends CachingLoader {
    public ServerProfile server;
    public Connection connection = null;
    public String database = "'";
    public String ownerName = "";
    public String indexName = "";
    public String tableName = "";
    public String schemaName = "";
    private boolean qualified = false;

    public SybaseIndexNode(boolean qualified, ServerProfile connectionInfo, Connection connection, String database, String ownerName, String indexName, String schemaName, String tableName) {
        super(indexName, null, Color.black, "TREE_CONN_INDEXES", "TREE_CONN_INDEXES", null);
        this.qualified = qualified;
        this.server = connectionInfo;
        this.connection = connection;
        this.database = database;
        this.ownerName = ownerName;
        this.indexName = indexName;
        this.tableName = tableName;
        this.schemaName = schemaName;
    }

    @Override
    public final String toString() {
        if (this.qualified) {
            return new StringBuilder().append(this.indexName).append(" [").append(this.schemaName).append(".").append(this.tableName).append("]").toString();
        }
        return this.indexName;
    }

    @Override
    public final void fillItems(ArrayList vector) {
        // ownerName, not schemaName, is passed as the owner of the columns folder.
        // SybaseIndexesNode sets both fields from the same row value.
        vector.add(new SybaseIndexColumnsNode(this.server, this.connection, this.database, this.ownerName, this.tableName, this.indexName));
    }
    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
