/*
 * Folder that lists each distinct object holding locks in the profile's database, read from
 * SNAPSHOT_LOCK. Each row becomes a DB2LockObjectNode, which then queries the agents for that
 * object, and mapRow never returns null, so no row is dropped.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2LocksObjectNode extends AbstractQueryNode
{

    private Connection nodeConnection = null;
    public final ServerProfile database;

    public DB2LocksObjectNode(ServerProfile db, Connection conn)
    {
        super("Locks / Object", null, Color.black, "TREE_CONN_LOCKOBJECTFOLDER", "TREE_CONN_LOCKOBJECTFOLDER", null,
                conn);
        database = db;
        nodeConnection = conn;
    }

    @Override
    public final String toString()
    {
        return "Locks / Object";
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query = query
                + "SELECT DISTINCT TABLE_NAME, TABLE_SCHEMA, TABLESPACE_NAME FROM TABLE(SNAPSHOT_LOCK('"
                + database.getDatabaseName() + "', 0)) AS S";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String tableName = null;
        String tableSchema = null;
        String tableTablespace = null;
        try
        {
            // Names are passed on untrimmed, and a null reaches DB2LockObjectNode, which matches
            // it with IS NULL.
            tableName = rs.getString(1);
            tableSchema = rs.getString(2);
            tableTablespace = rs.getString(3);
        } catch (Exception e)
        {
            // A failed read prints the stack trace and carries on with all three names null, so
            // the row still yields a node, shown as SYSTEM.
            e.printStackTrace();
            tableName = null;
            tableSchema = null;
            tableTablespace = null;
        }

        return new DB2LockObjectNode(database, nodeConnection, tableName, tableSchema, tableTablespace);
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
