/*
 * Stored Procedures folder for one database. getStatements switches into the database, selects the
 * id, owner and name of every procedure object ordered by name, then returns to master. mapRow
 * turns each row into a procedure node when the profile's filter accepts the name.
 * createTableModel builds the table view separately from ObjectLister.listProcedures rather than
 * from this query.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.SybaseProcedureTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseProceduresNode extends SchemaFolderList
{
    // Instance variables

    private String database;
    private String sqlStatements[];

    @Override
    public final String toString()
    {
        return "Stored Procedures";
    }

    @Override
    public final String[] getStatements()
    {
        sqlStatements[0] = (new StringBuilder()).append("USE ").append(source.quoteIdentifier(database)).append("").toString();
        // The column order id, owner, name matches the indexes mapRow reads back; USER_NAME(uid)
        // turns the owner's user id into a name.
        sqlStatements[1] = "SELECT id, OWNER = USER_NAME(uid), name FROM dbo.sysobjects WHERE type = N'P' ORDER BY name";
        sqlStatements[2] = (new StringBuilder()).append("USE ").append("master").toString();
        return sqlStatements;
    }

    @Override
    public final String getScript()
    {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultset)
    {
        String ownerName = null;
        String name = null;
        int id = 0;
        try
        {
            id = resultset.getInt(1);
            ownerName = (String)resultset.getObject(2);
            name = (String)resultset.getObject(3);
        }
        catch (Exception exception) { }
        if (name == null)
        {
            return null;
        }
        // acceptsObject lets the profile hide procedures by name; a rejected row returns null,
        // just as a missing one does.
        if (source.acceptsObject("Stored Procedures", name))
        {
            return new SybaseProcedureNode(source, sourceConnection, database, ownerName, name, id);
        }
        else
        {
            return null;
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList arraylist = ObjectLister.listProcedures(source, sourceConnection, database, null);
        return new SybaseProcedureTableModel(arraylist);
    }

    public SybaseProceduresNode(ServerProfile connectionInfo, Connection connection, String databaseName)
    {
        super("Stored Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        sqlStatements = new String[3];
        database = databaseName;
    }
}
