/*
 * Builds the "User Tables" folder of a database tree, with one SybaseTableNode per user table.
 * getStatements returns, in order, a USE of the database, a listing of the id, owner and name of
 * each sysobjects row of type U sorted by name, and a USE master that switches back. mapRow
 * converts one row of that listing into a child node and skips rows that fail to read or fail the
 * name filter. createTableModel builds the folder's grid from CatalogLister and does not use these
 * statements.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CatalogLister;
import app.ui.ScriptNode;
import app.ui.LoadResult;
import app.ui.ObjectCreatedTableModel;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseTablesNode extends SchemaFolderList {
    private String databaseName;
    /**
     * Reused across calls: getStatements overwrites all three slots each time and returns the same
     * array.
     */
    private String[] queries = new String[3];

    public SybaseTablesNode(ServerProfile connectionInfo, Connection connection, String databaseName) {
        super("User Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "User Tables";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        this.queries[1] = "SELECT id, OWNER = USER_NAME(uid), name FROM dbo.sysobjects WHERE type = N'U' ORDER BY name";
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
        String tableName = null;
        int objectId = 0;

        // Column positions 1 to 3 are id, owner and name, in the order selected by getStatements.
        try {
            objectId = set.getInt(1);
            ownerName = (String)set.getObject(2);
            tableName = (String)set.getObject(3);
        } catch (Exception e) {
            // A failed read clears the name, and the null check below then drops the row.
            tableName = null;
            ownerName = null;
        }

        if(tableName == null) {
            return null;
        } else {
            // The folder label "User Tables" is passed as the filter key. A table owned by dbo and
            // named orders becomes a child labelled dbo.orders only if it passes that filter.
            return this.source.passesFilter("User Tables", tableName)?new SybaseTableNode(this.source, this.sourceConnection, this.databaseName, ownerName, tableName, objectId):null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        LoadResult result = CatalogLister.listTablesOfKind(this.source, this.sourceConnection, this.databaseName, null, true, true, 1);
        ArrayList rows = new ArrayList<>(result.getColumns());
        return new ObjectCreatedTableModel(rows);
    }
}
