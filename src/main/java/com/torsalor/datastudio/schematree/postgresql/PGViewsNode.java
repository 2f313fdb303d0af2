/*
 * Builds the "Views" folder of the schema tree. getScript lists views from pg_views without system
 * entries. mapRow turns each accepted row into a PGView73Node when the server supports schemas, or
 * a PGViewNode otherwise. createTableModel fills the table view through CatalogLister rather than
 * from this query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ConnectionViewsTableModel;
import app.ui.ScriptNode;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGViewsNode extends SchemaFolderList {

    private String filter;

    public PGViewsNode(ServerProfile connectionInfo, Connection connection, String filter) {
        super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, filter);
        this.filter = filter;
    }

    @Override
    public final String toString() {
        return "Views";
    }

    @Override
    public final String getScript() {
        // With schemas, system views are dropped by schema (pg_catalog or information_schema);
        // without them, by the pg_ name prefix. The second query puts viewowner in the first
        // column, so mapRow stores the owner as schemaName there.
        if (source.supportsSchemas()) {
            return "SELECT schemaname, viewname, viewowner FROM pg_catalog.PG_VIEWS where schemaname != 'pg_catalog' and schemaname != 'information_schema' order by schemaname, viewname";
        }
        return "SELECT viewowner, viewname, viewowner FROM PG_VIEWS where viewname NOT LIKE 'pg_%' order by viewname";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultSet) {
        String schemaName = "";
        String viewName;
        try {
            schemaName = (String)resultSet.getObject(1);
            viewName = (String) resultSet.getObject(2);
            // The owner column is read and discarded; a failure on any of the three reads makes
            // viewName null and skips the row.
            resultSet.getObject(3);
        } catch (Exception e) {
            viewName = null;
        }
        if (viewName == null) {
            return null;
        }
        // A view whose name fails the connection's Views filter gets no node.
        if (source.passesFilter("Views", viewName)) {
            if (source.supportsSchemas()) {
                return new PGView73Node(source, sourceConnection, filter, schemaName, viewName);
            }
            return new PGViewNode(source, sourceConnection, filter, schemaName, viewName);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        Object namePattern = null;
        LoadResult tableInfo = CatalogLister.listViewsOfKind(source, sourceConnection, filter, (String) namePattern, true, true, 1);
        // The columns of the returned LoadResult are copied into a new list that backs the table
        // model.
        ArrayList views = new ArrayList(tableInfo.getColumns());
        Object model = new ConnectionViewsTableModel(views);
        return (TableModel) model;
    }
}
