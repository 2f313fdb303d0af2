/*
 * Lists the views of one database as a folder in the schema tree. getStatements switches to the
 * database, selects every sysobjects row of type V ordered by name, then switches back to master.
 * mapRow turns each row into an MSViewNode. createTableModel fills the grid from the columns of
 * CatalogLister's result.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.LoadResult;
import app.ui.CatalogLister;
import app.ui.MSViewTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSViewsNode
extends SchemaFolderList {
    private String[] queries = new String[3];
    private String database;

    public MSViewsNode(ServerProfile source, Connection connection, String database) {
        super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.quoteIdentifier(this.database) + "";
        // Profiles that support schemas report the view's schema through schema_name; other
        // profiles use the owning user's name from user_name instead.
        String ownerFunction = this.source.supportsSchemas() ? "schema_name" : "user_name";
        this.queries[1] = "SELECT id, OWNER = " + ownerFunction + "(uid), name, status, OBJECTPROPERTY(id, N'isschemabound') FROM " + this.source.quoteIdentifier(this.database) + ".dbo.sysobjects WHERE type = N'V' ORDER BY name";
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        int objectId = 0;
        String schema = null;
        String name = null;
        try {
            // Columns 1 to 3 are the id, owner and name, in the SELECT order above; the status and
            // schema-bound columns are not read here.
            objectId = rs.getInt(1);
            schema = rs.getString(2);
            name = rs.getString(3);
        }
        catch (Exception exception) {
            // Any failed read clears the name, so the row yields no node.
            schema = null;
            name = null;
        }
        if (name == null) {
            return null;
        }
        if (this.source.isIncluded("Views", name)) {
            return new MSViewNode(this.source, this.connection, this.database, schema, name, objectId);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        LoadResult loadResult = CatalogLister.listAllViews(this.source, this.connection, this.database, null, true, true);
        ArrayList arrayList = new ArrayList<>(loadResult.getColumns());
        return new MSViewTableModel(arrayList);
    }

    @Override
    public final String toString() {
        return "Views";
    }
}
