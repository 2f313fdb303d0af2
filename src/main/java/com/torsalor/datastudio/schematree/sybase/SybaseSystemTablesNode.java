/*
 * Builds the "System Tables" folder of a database tree, with one child node per system table.
 * getStatements returns three statements to run in order: switch into the database, list the id,
 * owner and name of each sysobjects row of type S sorted by name, then switch back to master.
 * mapRow turns one row of that listing into a SybaseTableNode, and rows that fail to read or fail
 * the name filter give no node. The folder's grid comes from CatalogLister rather than from these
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

public final class SybaseSystemTablesNode extends SchemaFolderList {
    /**
     * A three-slot array that every call to getStatements refills and returns, so each caller gets
     * this same array instance.
     */
    private String[] queries;
    private String databaseName;

    public SybaseSystemTablesNode(ServerProfile connectionInfo, Connection connection, String databaseName) {
        super("System Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.queries = new String[3];
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "System Tables";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        this.queries[1] = "SELECT id, OWNER = USER_NAME(uid), name FROM dbo.sysobjects WHERE type = N'S' ORDER BY name";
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

        // Columns are read by position (1 id, 2 owner, 3 name), so this must match the SELECT list
        // in getStatements.
        try {
            objectId = set.getInt(1);
            ownerName = (String)set.getObject(2);
            tableName = (String)set.getObject(3);
        } catch (Exception e) {
            ownerName = null;
            tableName = null;
        }

        if(tableName == null) {
            return null;
        } else {
            // For example, owner dbo and name sysusers give a node labelled dbo.sysusers when the
            // name passes this folder's filter. Otherwise the result is null.
            return this.source.passesFilter("System Tables", tableName)?new SybaseTableNode(this.source, this.sourceConnection, this.databaseName, ownerName, tableName, objectId):null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        // The grid is loaded separately through CatalogLister and wrapped in a new list for
        // ObjectCreatedTableModel.
        LoadResult result = CatalogLister.listTablesOfKind(this.source, this.sourceConnection, this.databaseName, null, true, true, 2);
        ArrayList rows = new ArrayList<>(result.getColumns());
        return new ObjectCreatedTableModel(rows);
    }
}
