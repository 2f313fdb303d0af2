/*
 * A tree node for one stored procedure, labelled owner.name, such as dbo.usp_load. fillItems gives
 * it a Parameters folder built with kind 0. Unless the object id is -1, it also adds a
 * dependencies folder for the same database, owner and name. The node has no table view of its
 * own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSProcedureNode extends CachingLoader {
    // fields

    public Connection connection;
    public String procedureName;
    public String databaseName;
    public String owner;
    /**
     * The sysobjects id supplied by MSProceduresNode. The value -1 suppresses the dependencies
     * child.
     */
    private int objectId;
    public final ServerProfile server;

    public MSProcedureNode(ServerProfile s, Connection conn, String db, String o, String n, int oid) {
        super(o + "." + n, null, Color.black,
                "TREE_CONN_STOREDPROCEDURES",
                "TREE_CONN_STOREDPROCEDURES", null);
        connection = null;
        procedureName = null;
        databaseName = null;
        owner = null;
        objectId = 0;
        server = s;
        connection = conn;
        procedureName = n;
        databaseName = db;
        owner = o;
        objectId = oid;
    }

    @Override
    public final String toString() {
        return (owner + "." + procedureName);
    }

    @Override
    public final void fillItems(ArrayList itemList) {
        itemList.add(new MSParametersNode(server, connection, databaseName, procedureName, owner, 0));
        if (objectId != -1)
            itemList.add(new MSDependanciesNode(server, connection, databaseName, owner, procedureName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
