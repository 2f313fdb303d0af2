/*
 * Tree node for one table, built by both the user-table and system-table folders and labelled
 * schema.table. Its children are created in fillItems rather than queried: columns, indexes,
 * constraints, an optional dependencies folder and triggers. Every child shares this node's
 * profile, connection, database, schema and table name.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSTableNode extends CachingLoader {

    public Connection connection = null;
    public final ServerProfile serverInfo;

    public String databaseName = null;
    public String schemaName = null;
    public String tableName = null;

    private int tableType = 0;

    /**
     * viewSchema and viewName are stored as schemaName and tableName, and viewTypee becomes
     * tableType. The table folders fill that last value with the sysobjects id.
     */
    public MSTableNode(ServerProfile serverInfo, Connection c, String databaseName, String viewSchema, String viewName, int viewTypee) {
        super(viewSchema + "." + viewName, null, Color.black,
            "TREE_CONN_TABLES",
            "TREE_CONN_TABLES", null);

        this.serverInfo = serverInfo;
        this.connection = c;
        this.databaseName = databaseName;
        this.schemaName = viewSchema;
        this.tableName = viewName;
        this.tableType = viewTypee;
    }

    @Override
    public final String toString() {
        return schemaName + "." + tableName;
    }

    @Override
    public final void fillItems(ArrayList v) {
        v.add(new MSColumnsNode(serverInfo, connection, databaseName, schemaName, tableName));
        // The index and trigger folders get false as their first argument; for triggers this keeps
        // the table name out of each label, because the parent node is already the table.
        v.add(new MSIndexesNode(false, serverInfo, connection, databaseName, schemaName, tableName));
        v.add(new MSConstraintsNode(serverInfo, connection, databaseName, schemaName, tableName));

        // The dependencies folder is added only when tableType is not -1; the other four children
        // are always added.
        if (tableType != -1) v.add(new MSDependanciesNode(serverInfo, connection, databaseName, schemaName, tableName));
        v.add(new MSTriggersNode(false, serverInfo, connection, databaseName, schemaName, tableName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
