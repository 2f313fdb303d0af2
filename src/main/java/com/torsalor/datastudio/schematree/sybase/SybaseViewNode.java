/*
 * Tree node for one view. When the node is expanded, fillItems adds sub-folders for the view's
 * columns, its indexes and, unless objectId is -1, its dependencies, and passes each one the same
 * server, connection, database, owner and view name. createTableModel returns null, so the node
 * has no grid of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseViewNode extends CachingLoader {
    public final ServerProfile server;
    public Connection connection = null;
    public String viewName = null;
    public String databaseName = null;
    public String ownerName = null;
    /**
     * The sysobjects id from SybaseViewsNode. Its only use is the -1 check in fillItems.
     */
    private int objectId = 0;

    public SybaseViewNode(ServerProfile server, Connection connection, String databaseName, String ownerName, String viewName, int objectId) {
        // The label is owner.view: owner dbo and view v_sales give dbo.v_sales, matching toString.
        super(ownerName + "." + viewName, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
        this.server = server;
        this.connection = connection;
        this.viewName = viewName;
        this.databaseName = databaseName;
        this.ownerName = ownerName;
        this.objectId = objectId;
    }

    @Override
    public final String toString() {
        return this.ownerName + "." + this.viewName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final void fillItems(ArrayList items) {
        items.add(new SybaseColumnsNode(this.server, this.connection, this.databaseName, this.ownerName, this.viewName));
        items.add(new SybaseIndexesNode(false, this.server, this.connection, this.databaseName, this.ownerName, this.viewName));
        // A dependencies folder is added for any id other than -1. Unlike SybaseTableNode, this
        // node adds no constraints or triggers folders.
        if(this.objectId != -1) {
            items.add(new SybaseDependanciesNode(this.server, this.connection, this.databaseName, this.ownerName, this.viewName));
        }

    }
}
