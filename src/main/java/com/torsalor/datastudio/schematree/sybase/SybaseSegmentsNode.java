/*
 * Segments folder for one database. getStatements switches into the database, selects segment
 * number, name and status from syssegments, and switches back to master. mapRow builds a segment
 * node from the name in each row when the profile's filter accepts it. The table view is loaded
 * separately through SegmentQuery.listSegments.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ConnectionDefaultsTableModel;
import app.ui.ServerProfile;
import app.ui.SegmentQuery;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseSegmentsNode extends SchemaFolderList
{
    // Instance variables

    private String database;
    /**
     * Three statements that are refilled on each getStatements call and returned in the same
     * array.
     */
    private String sqlStatements[];

    @Override
    public final String toString()
    {
        return "Segments";
    }

    @Override
    public final String[] getStatements()
    {
        sqlStatements[0] = (new StringBuilder()).append("USE ").append(source.quoteIdentifier(database)).append("").toString();
        sqlStatements[1] = "select segment, name, status from dbo.syssegments";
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
            // Only column 2, the segment name, decides the node; a failed read leaves it null and
            // the row is dropped.
            name = (String)resultset.getObject(2);
        }
        catch (Exception exception) { }
        if (name == null)
        {
            return null;
        }
        // The filter is keyed on the folder title Segments, the same text toString returns.
        if (source.acceptsObject("Segments", name))
        {
            return new SybaseSegmentNode(source, sourceConnection, database, name);
        }
        else
        {
            return null;
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList arraylist = SegmentQuery.listSegments(source, sourceConnection, database);
        return new ConnectionDefaultsTableModel(arraylist);
    }

    public SybaseSegmentsNode(ServerProfile connectionInfo, Connection connection, String databaseName)
    {
        super("Segments", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        sqlStatements = new String[3];
        database = databaseName;
    }

}
