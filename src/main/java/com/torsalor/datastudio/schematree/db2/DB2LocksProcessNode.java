/*
 * Folder that lists each agent holding locks in the profile's database. getScript joins
 * SNAPSHOT_LOCK with SNAPSHOT_APPL_INFO on AGENT_ID and keeps distinct agent, auth id and database
 * triples. mapRow turns each one into a DB2LockProcessNode, which in turn lists the objects that
 * agent has locked.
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

public final class DB2LocksProcessNode extends AbstractQueryNode
{

    public final ServerProfile database;
    private Connection nodeConnection = null;

    public DB2LocksProcessNode(ServerProfile db, Connection conn)
    {
        super("Locks / Process ID", null, Color.black, "TREE_CONN_LOCKPROCESSFOLDER",
                "TREE_CONN_LOCKPROCESSFOLDER", null, conn);
        database = db;
        nodeConnection = conn;
    }

    @Override
    public final String toString()
    {
        return "Locks / Process ID";
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query = query + "SELECT DISTINCT S.AGENT_ID, AI.AUTH_ID, AI.DB_NAME ";
        query = query + "FROM TABLE(SNAPSHOT_LOCK('" + database.getDatabaseName() + "', 0)) AS S, ";
        query = query + "TABLE(SNAPSHOT_APPL_INFO('" + database.getDatabaseName() + "', 0)) AS AI ";
        query = query + "WHERE S.AGENT_ID = AI.AGENT_ID";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String userName = null;
        String dbName = null;
        int agentId = 0;

        try
        {
            agentId = rs.getInt(1);
            userName = rs.getString(2);
            // The database name is trimmed only when it is not null; the auth id is kept as read.
            if ((dbName = rs.getString(3)) != null)
            {
                dbName = dbName.trim();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // -1 marks a failed read, and mapRow returns null for such a row.
            agentId = -1;
        }

        if (agentId == -1)
        {
            return null;
        } else
        {
            // Example: agent 7, auth id U1 and database 'SAMPLE ' give the label '7 -
            // (U1/SAMPLE)'.
            return new DB2LockProcessNode(database, nodeConnection, agentId,
                    (agentId + " - (" + userName + "/" + dbName + ")"));
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }
}
