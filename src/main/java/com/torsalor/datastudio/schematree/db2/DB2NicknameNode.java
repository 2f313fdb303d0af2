package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Tree leaf for one nickname. The label shows the nickname with the remote object it points at,
 * e.g. nickname N1 on server SRV, remote S.T displays as "N1 [SRV.S.T]".
 */
public final class DB2NicknameNode extends ScriptNode
{
    public final ServerProfile profile;
    public Connection connection = null;
    public String schema = ""; // The nickname belongs to this schema
    public String nicknameName = "";
    private String remoteTable = "";
    private String remoteSchema = "";
    private String server = "";

    public DB2NicknameNode(ServerProfile profile, Connection connection, String schema, String nicknameName, String remoteTable,
                           String remoteSchema, String server)
    {
        super(nicknameName, null, Color.black, "TREE_CONN_SYNONYM", "TREE_CONN_SYNONYM", null);
        this.profile = profile;
        this.connection = connection;
        this.schema = schema;
        this.nicknameName = nicknameName;
        this.remoteTable = remoteTable;
        this.remoteSchema = remoteSchema;
        this.server = server;
    }

    @Override
    public final String toString()
    {
        return nicknameName + " [" + server + "." + remoteSchema + "." + remoteTable + "]";
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
