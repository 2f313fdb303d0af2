/*
 * Node listing the application connections to the profile's database. getScript joins the
 * SNAPSHOT_APPL and SNAPSHOT_APPL_INFO table functions on agent id, and mapRow turns each row into
 * a DB2ProcessNode with a readable label. The JDBC connection goes to AbstractQueryNode, and
 * mapRow reads it back through the inherited connection field.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.DB2ProcessInfoTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2ProcessInfoNode extends AbstractQueryNode
{
    public final ServerProfile connectionInfo;

    public DB2ProcessInfoNode(ServerProfile connectionInfo, Connection jdbcConnection)
    {
        super("Connection Info", null, Color.black, "TREE_CONN_PROCESSINFO", "TREE_CONN_PROCESSINFO", null, jdbcConnection);
        this.connectionInfo = connectionInfo;
    }

    @Override
    public final String getScript()
    {
        // Both table functions receive the same escaped database name. Joining on AGENT_ID pairs
        // each application's address with its auth id and database name. The rows are ordered by
        // agent id.
        return "SELECT S.AGENT_ID, S.INBOUND_COMM_ADDRESS, AI.AUTH_ID, AI.DB_NAME FROM TABLE(SNAPSHOT_APPL('" + sqlString(connectionInfo.getDatabaseName()) + "', 0)) AS S, TABLE(SNAPSHOT_APPL_INFO('" + sqlString(connectionInfo.getDatabaseName()) + "', 0)) AS AI WHERE S.AGENT_ID = AI.AGENT_ID ORDER BY S.AGENT_ID";
    }

    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String toString()
    {
        return "Connection Info";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        int agentID = 0;
        String hostAddress = null;
        String auth = null;
        String dbname = null;

        try
        {
            // getInt returns 0 for an SQL NULL, so a null agent id still yields a node with id 0.
            agentID = rs.getInt(1);
            hostAddress = rs.getString(2);
            auth = rs.getString(3);
            dbname = rs.getString(4);
            if(dbname != null)
            {
                dbname = dbname.trim();
            }
        } catch(Exception e) {
            e.printStackTrace();
            // -1 marks a failed read, so a row whose agent id is really -1 is dropped too.
            agentID = -1;
        }
        if(agentID == -1)
        {
            return null;
        } else
        {
            DB2ProcessNode pn = new DB2ProcessNode(connectionInfo, connection, String.valueOf(agentID), agentID + " - " + auth + "(" + hostAddress + ") - " + dbname);

            return pn;
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view is an DB2ProcessInfoTableModel built from null rather than from the query rows.
        return new DB2ProcessInfoTableModel(null);
    }
}
