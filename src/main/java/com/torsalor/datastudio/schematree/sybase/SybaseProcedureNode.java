/*
 * Tree node for one stored procedure, labelled owner.name. It expands into a parameters folder
 * and, when its object id is not -1, also a dependencies folder. It passes its profile,
 * connection, database, owner and name to those children and shows no table of its own.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseProcedureNode extends CachingLoader
{
    public final ServerProfile server;

    public Connection connection;
    public String procedureName;
    public String database;
    public String owner;
    /**
     * Object id taken from the catalog row; a value of -1 leaves out the dependencies child in
     * fillItems.
     */
    private int objectId;

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append(owner).append(".").append(procedureName).toString();
    }

    @Override
    public final void fillItems(ArrayList arraylist)
    {
        // The parameters folder is always added first, so it sits above dependencies.
        arraylist.add(new SybaseParametersNode(server, connection, database, procedureName, owner));
        if (objectId != -1)
        {
            arraylist.add(new SybaseDependanciesNode(server, connection, database, owner, procedureName));
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    public SybaseProcedureNode(ServerProfile connectionInfo, Connection conn, String databaseName, String ownerName, String name, int id)
    {
        super((new StringBuilder()).append(ownerName).append(".").append(name).toString(), null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
        connection = null;
        procedureName = null;
        database = null;
        owner = null;
        objectId = 0;
        server = connectionInfo;
        connection = conn;
        procedureName = name;
        database = databaseName;
        owner = ownerName;
        objectId = id;
    }
}
