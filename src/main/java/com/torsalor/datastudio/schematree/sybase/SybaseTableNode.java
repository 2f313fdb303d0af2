/*
 * Tree node for one table or system table. When the node is expanded, fillItems adds sub-folders
 * for columns, indexes, constraints, dependencies and triggers, and passes each one the same
 * server, connection, database, owner and table name. createTableModel returns null, so the node
 * has no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseTableNode extends CachingLoader {
    public final ServerProfile server;
    public Connection connection = null;
    public String tableName = null;
    public String ownerName = null;
    public String databaseName = null;
    /**
     * The sysobjects id given by the parent folder. Here it is only compared with -1, to decide
     * whether a dependencies folder is added.
     */
    private int objectId = 0;

    public SybaseTableNode(ServerProfile server, Connection connection, String databaseName, String ownerName, String tableName, int objectId) {
        // The label is owner.table: owner dbo and table orders give dbo.orders, which matches
        // toString.
        super(ownerName + "." + tableName, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null);
        this.server = server;
        this.connection = connection;
        this.tableName = tableName;
        this.ownerName = ownerName;
        this.databaseName = databaseName;
        this.objectId = objectId;
    }

    @Override
    public final String toString() {
        return this.ownerName + "." + this.tableName;
    }

    @Override
    public final void fillItems(ArrayList items) {
        // Children are added in display order.
        items.add(new SybaseColumnsNode(this.server, this.connection, this.databaseName, this.ownerName, this.tableName));
        items.add(new SybaseIndexesNode(false, this.server, this.connection, this.databaseName, this.ownerName, this.tableName));
        items.add(new SybaseConstraintsNode(this.server, this.connection, this.databaseName, this.ownerName, this.tableName));
        // The dependencies folder is left out only when objectId is -1. The other folders are
        // always added.
        if(this.objectId != -1) {
            items.add(new SybaseDependanciesNode(this.server, this.connection, this.databaseName, this.ownerName, this.tableName));
        }

        // Passing false for showTableName labels each trigger by its name alone, because every
        // trigger listed here belongs to this one table.
        items.add(new SybaseTriggersNode(false, this.server, this.connection, this.databaseName, this.ownerName, this.tableName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
