/*
 * Groups folder for one database. getStatements switches into the database, selects group rows
 * from sysusers and returns to master. mapRow turns the name in each row into a group node when
 * the profile's filter accepts it. createTableModel loads principals separately for the table
 * view.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.PrincipalQueries;
import app.ui.RolesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseRolesNode extends SchemaFolderList
{

    // Instance variables
    private String database;
    private String sqlStatements[];

    public SybaseRolesNode(ServerProfile ci, Connection connection, String catalog)
    {
        super("Groups", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", ci, connection, catalog);
        sqlStatements = new String[3];
        database = catalog;
    }

    @Override
    public final String toString()
    {
        return "Groups";
    }

    @Override
    public final String[] getStatements()
    {
        sqlStatements[0] = (new StringBuilder()).append("USE ").append(source.quoteIdentifier(database)).append("").toString();
        // Rows where uid equals gid are the ones taken; the trailing space lets the optional
        // clause below be appended directly.
        sqlStatements[1] = "select gid, name from dbo.sysusers where uid = gid ";
        if (!source.showAllGroups())
        {
            // Unless the profile asks for all groups, rows whose gid is the negated suid are also
            // left out; for example a row with gid -2 and suid 2 is dropped.
            sqlStatements[1] = (new StringBuilder()).append(sqlStatements[1]).append("and NOT(gid = -suid) ").toString();
        }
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
        String name = null;
        try
        {
            // Only column 2, the name, decides the node; a failed read sets it to null and the row
            // is skipped.
            name = (String)resultset.getObject(2);
            resultset.getInt(1);
        }
        catch (Exception exception)
        {
            name = null;
        }
        if (name == null)
        {
            return null;
        }
        if (source.acceptsObject("Groups", name))
        {
            // Groups are created with an empty owner string.
            return new SybaseRoleNode(source, sourceConnection, database, "", name);
        }
        else
        {
            return null;
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList arraylist = PrincipalQueries.getPrincipals(source, sourceConnection, database, catalog);
        return new RolesTableModel(arraylist);
    }
}
