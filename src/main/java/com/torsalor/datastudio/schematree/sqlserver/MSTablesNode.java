/*
 * Folder listing the user tables of one database as MSTableNode children. getStatements returns
 * three statements: switch to the database, select id, owner, name and status from sysobjects rows
 * of type U ordered by name, then switch back to master. mapRow keeps names passed by the User
 * Tables filter. createTableModel fetches the list view from CatalogLister with kind argument 1.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.MSTableListTableModel;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSTablesNode extends SchemaFolderList {

    private String databaseName;
    /**
     * Shared buffer: it is overwritten on every getStatements call, and the same array is returned
     * each time.
     */
    private String[] queries = new String[3];

    public MSTablesNode(ServerProfile source, Connection c, String databaseName) {
        super("User Tables", null, Color.black, 
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER",
            source, c, databaseName);

        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "User Tables";
    }

    @Override
    public final String[] getStatements() {
        String owner;

        //set script to every time switch the database context back to the right one
        queries[0] =
            "USE " + source.quoteIdentifier(databaseName) +
            "";

        // For profiles without schema support, the owner column comes from user_name(uid) instead
        // of schema_name(uid).
        if (source.supportsSchemaName())
            owner = "schema_name";
        else
            owner = "user_name";

        queries[1] =
            "SELECT id, OWNER = "+ owner + "(uid), name, status" +
            " FROM dbo.sysobjects" +
            " WHERE type = N'U' ORDER BY name";

        //set the context back to master again after this statement
        queries[2] =
            "USE master";

        return queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        int id = 0;
        String owner = null;
        String tableName = null;

        try {
            // Columns are read by position as id, owner and name; status in column 4 is ignored. A
            // failure nulls owner and name, which drops the row.
            id = rs.getInt(1);
            owner = rs.getString(2);
            tableName = rs.getString(3);
        }
        catch(Exception e) {
            tableName = null;
            owner = null;
        }

        if (tableName == null)
            return null;

        // The sysobjects id becomes the table node's type value; only a value of -1 there would
        // omit the dependencies folder.
        if (source.matchesFilter("User Tables", tableName))
            return new MSTableNode(source, sourceConnection, databaseName, owner, tableName, id);

        return null;
    }

    @Override
    public final TableModel createTableModel() {
        // The getColumns result is copied into a fresh ArrayList for MSTableListTableModel.
        LoadResult info = CatalogLister.listTablesOfKind(source, sourceConnection, databaseName, null, true, true, 1);
        ArrayList v = new ArrayList(info.getColumns());

        return new MSTableListTableModel(v);
    }
}
