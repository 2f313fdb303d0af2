/*
 * Node for one agent that holds locks, whose children are the objects that agent has locked.
 * getScript reads SNAPSHOT_LOCK for the profile's database, narrowed to this agentId. mapRow turns
 * each distinct table, schema and tablespace triple into an MSLockForObjectNode.
 * DB2LocksProcessNode builds these nodes with the agent id and a display label.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.sqlserver.MSLockForObjectNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2LockProcessNode extends AbstractQueryNode
{

    private int agentId = 0;
    private String label = null;
    public final ServerProfile database;

    public DB2LockProcessNode(ServerProfile db, Connection conn, int id, String lab)
    {
        super(lab, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null, conn);
        database = db;
        agentId = id;
        label = lab;
    }

    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query = query + "SELECT DISTINCT AGENT_ID, TABLE_NAME, TABLE_SCHEMA, TABLESPACE_NAME FROM ";
        query = query + "TABLE(SNAPSHOT_LOCK('" + database.getDatabaseName() + "', 0)) AS S ";
        // agentId is an int, so it goes into the SQL without quotes.
        query = query + "WHERE AGENT_ID = " + agentId;
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String name = null;
        String sname = "";
        String schema = "";
        String tableName = "";
        String tableSchema = "";
        String tablespaceName = "";
        try
        {
            tableName = rs.getString(2);
            tableSchema = rs.getString(3);
            tablespaceName = rs.getString(4);

            // trim throws on a null table, schema or tablespace name, which sends the row to the
            // catch; that row then becomes a SYSTEM child instead of being dropped.
            name = tableName.trim();
            schema = tableSchema.trim();
            sname = tablespaceName.trim();
        } catch (Exception e)
        {
            name = null;
        }

        if (name == null)
        {
            return new MSLockForObjectNode(database, "SYSTEM", "SYSTEM");
        } else
        {
            // Example: table T1, schema S1 and tablespace TS give the name 'T1S1TS' and the text
            // 'TS.S1.T1'.
            return new MSLockForObjectNode(database, (name + schema + sname), (sname + "." + schema + "." + name));
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }

}
