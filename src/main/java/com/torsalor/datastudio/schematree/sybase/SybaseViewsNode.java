/*
 * Builds the "Views" folder of a database, with one SybaseViewNode per view. getStatements
 * switches into the database, lists the id, owner and name of each sysobjects row of type V sorted
 * by name, and switches back to master. mapRow reads one such row and returns a child node, or
 * null when the row fails to read or its name fails the "Views" filter. The grid is loaded
 * separately through CatalogLister.listAllViews.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CatalogLister;
import app.ui.ScriptNode;
import app.ui.TreeConnViewsModel;
import app.ui.LoadResult;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseViewsNode extends SchemaFolderList {
    private String databaseName;
    /**
     * One array shared by all calls. getStatements rewrites each slot before returning it.
     */
    private String[] queries = new String[3];

    public SybaseViewsNode(ServerProfile connectionInfo, Connection connection, String databaseName) {
        super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "Views";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        this.queries[1] = "SELECT id, OWNER = USER_NAME(uid), name FROM dbo.sysobjects WHERE type = N'V' ORDER BY name";
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet set) {
        String ownerName = null;
        String viewName = null;
        int objectId = 0;

        try {
            // Columns 1 to 3 are id, owner and view name, matching the SELECT in getStatements.
            objectId = set.getInt(1);
            ownerName = (String)set.getObject(2);
            viewName = (String)set.getObject(3);
        } catch (Exception e) {
            // A read or cast failure clears the view name so that the row is dropped below.
            viewName = null;
            ownerName = null;
        }

        if(viewName == null) {
            return null;
        } else {
            // For example, owner dbo and view v_sales become a child labelled dbo.v_sales when
            // v_sales passes the "Views" filter.
            return this.source.passesFilter("Views", viewName)?new SybaseViewNode(this.source, this.sourceConnection, this.databaseName, ownerName, viewName, objectId):null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        LoadResult result = CatalogLister.listAllViews(this.source, this.sourceConnection, this.databaseName, null, true, true);
        // The listed rows are copied into a new list before TreeConnViewsModel wraps them.
        ArrayList rows = new ArrayList<>(result.getColumns());
        return new TreeConnViewsModel(rows);
    }
}
