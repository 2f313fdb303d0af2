/*
 * Node for one locked object, named by table, schema and tablespace, whose children are the agents
 * holding locks on it. getScript joins the SNAPSHOT_LOCK and SNAPSHOT_APPL_INFO table functions
 * for the profile's database on AGENT_ID and narrows them to this object. mapRow turns each row
 * into an MSLockForProcessNode labelled with agent, user and database. DB2LocksObjectNode creates
 * these nodes and passes nulls for locks that have no object.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.sqlserver.MSLockForProcessNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2LockObjectNode extends AbstractQueryNode
{

    private String tablespaceName = null;
    private String schemaName = null;
    private String tableName = null;
    public final ServerProfile database;

    public DB2LockObjectNode(ServerProfile db, Connection conn, String tname, String sname, String tspace)
    {
        // The superclass name is built as table.schema.tablespace, while toString shows
        // tablespace.schema.table.
        super((tname + "." + sname + "." + tspace), null, Color.black, "TREE_CONN_LOCKSOBJECTS",
                "TREE_CONN_LOCKSOBJECTS", null, conn);
        database = db;
        tableName = tname;
        schemaName = sname;
        tablespaceName = tspace;
    }

    // Doubles single quotes so a name can sit inside an SQL string literal
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String toString()
    {
        // All three null marks locks not tied to a table, and these show as SYSTEM; if only some
        // are null, string concatenation puts the text "null" in the label.
        if ((tableName == null) && (schemaName == null) && (tablespaceName == null))
        {
            return "SYSTEM";
        } else
        {
            return (tablespaceName + "." + schemaName + "." + tableName);
        }
    }

    @Override
    public final String getScript()
    {
        String query = "";
        // DISTINCT leaves one row per agent and object even when the snapshot reports several
        // locks for the pair.
        query = query + "SELECT DISTINCT S.AGENT_ID, AI.AUTH_ID, AI.DB_NAME, S.TABLE_NAME, S.TABLE_SCHEMA, S.TABLESPACE_NAME ";
        query = query + "FROM TABLE(SNAPSHOT_LOCK('" + database.getDatabaseName() + "', 0)) AS S, ";
        query = query + "TABLE(SNAPSHOT_APPL_INFO('" + database.getDatabaseName() + "', 0)) AS AI ";
        query = query + "WHERE S.AGENT_ID = AI.AGENT_ID ";
        // A null part becomes IS NULL rather than a quoted value, so the SYSTEM node matches lock
        // rows whose object names are null.
        if (tableName == null)
        {
            query += " AND TABLE_NAME IS NULL ";
        } else
        {
            query = query + " AND TABLE_NAME = '" + quoteLiteral(tableName) + "' ";
        }
        if (schemaName == null)
        {
            query += " AND TABLE_SCHEMA IS NULL ";
        } else
        {
            query = query + " AND TABLE_SCHEMA = '" + quoteLiteral(schemaName) + "' ";
        }
        if (tablespaceName == null)
        {
            query += " AND TABLESPACE_NAME IS NULL";
        } else
        {
            query = query + " AND TABLESPACE_NAME = '" + quoteLiteral(tablespaceName) + "'";
        }
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String lockLabel = null;
        String userName = null;
        String dbName = null;
        int agentId = 0;

        try
        {
            agentId = rs.getInt(1);
            userName = rs.getString(2);
            dbName = rs.getString(3);
            lockLabel = String.valueOf(agentId);
            if(dbName != null) {
            	dbName = dbName.trim();
            }
        } catch (Exception e1)
        {
            // -1 marks a failed read, and such a row gives no child.
            agentId = -1;
        }

        if (agentId == -1)
        {
            return null;
        } else
        {
            // Example: agent 42, auth id U1 and database 'SAMPLE  ' give the text '42 -
            // (U1/SAMPLE)'; only the database name is trimmed.
            return new MSLockForProcessNode(database, lockLabel, agentId + " - (" + userName + "/" + dbName
                    + ")");
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        return new SynonymTableModel(null);
    }

}
