/*
 * A tree node for one index. Its label can include the owning table, and expanding it yields one
 * Columns folder for that index.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyIndexNode extends CachingLoader {
    private boolean qualified = false;
    public ServerProfile server;
    public Connection connection;
    public String database;
    public String owner;
    public String indexName;
    public String tableName;
    public String tableOwner;

    public SyAnyIndexNode(boolean prmQualified, ServerProfile prmServer,
            Connection prmConnection, String prmCatalog, String prmOwner,
            String prmIndexName, String prmTableOwner, String prmTableName) {
        super(prmIndexName, null, Color.black, "TREE_CONN_INDEXES",
                "TREE_CONN_INDEXES", null);
        // These defaults are replaced by the arguments below; qualified only changes what toString
        // returns.
        connection = null;
        database = "";
        owner = "";
        indexName = "";
        tableName = "";
        tableOwner = "";
        qualified = prmQualified;
        server = prmServer;
        connection = prmConnection;
        database = prmCatalog;
        owner = prmOwner;
        indexName = prmIndexName;
        tableName = prmTableName;
        tableOwner = prmTableOwner;
    }

    @Override
    public final String toString() {
        String label = "";
        if (qualified) {
            // When qualified, the label appends the table: for example, index IX1 on dba.orders
            // shows as IX1 [dba.orders].
            label = indexName + " [" + tableOwner + "." + tableName + "]";
        } else {
            label = indexName;
        }
        return label;
    }

    @Override
    public final void fillItems(ArrayList items) {
        // The Columns folder receives owner, not tableOwner, as the owner value it filters on.
        ScriptNode indexFolder = new SyAnyIndexColumnsNode(server, connection,
                database, owner, tableName, indexName);
        items.add(indexFolder);
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
