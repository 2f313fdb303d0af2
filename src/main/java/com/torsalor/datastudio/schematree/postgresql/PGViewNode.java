/*
 * Tree node for one view, created by PGViewsNode when the server lacks schema support. In that
 * case its schemaName field receives the view owner, because that query's first column is
 * viewowner. Its only child is a PGColumnsNode for the view's columns.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGViewNode extends CachingLoader {

    public String filter;

    public String schemaName;

    public String viewName;

    public final ServerProfile config;

    public Connection connection;

    public PGViewNode(ServerProfile config, Connection connection, String filter, String schemaName, String viewName) {
        super(viewName + "." + schemaName, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
        this.config = config;
        this.filter = filter;
        this.schemaName = schemaName;
        this.viewName = viewName;
        this.connection = connection;
    }

    @Override
    public final String toString() {
        // Without schema support only the view name is shown, so the owner held in schemaName
        // stays out of the label.
        if (this.config.supportsSchemas()) {
            return this.schemaName + "." + this.viewName;
        }
        return this.viewName;
    }

    @Override
    public final void fillItems(ArrayList items) {
        // schemaName is passed to the columns node unchanged, whatever value PGViewsNode stored
        // there.
        items.add(new PGColumnsNode(this.config, this.connection, this.filter, this.schemaName, this.viewName));
    }

    @Override
    public final TableModel createTableModel() {
        // Returns null, so a single view node offers no table view.
        return null;
    }
}
