/*
 * Lists the parameters of one stored procedure, both as a tree folder and as a table.
 * getStatements yields three statements that run in order: switch to the procedure's database,
 * call sp_sproc_columns with the procedure, owner and database as quoted literals, then switch
 * back to master. mapRow turns each result row into a parameter node. createTableModel looks the
 * procedure up on its own, loads its parameters and puts any return argument first.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.SybaseParameterTableModel;
import app.ui.ObjectLister;
import app.ui.RoutineDef;
import app.ui.OverloadResolver;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseParametersNode extends SchemaFolderList
{
    // Instance variables

    private String database;
    private String procedureName;
    private String owner;
    /**
     * Array of three statements that is reused and rewritten on every getStatements call.
     */
    private String sqlStatements[];

    @Override
    public final String toString()
    {
        return "Parameters";
    }

    public SybaseParametersNode(ServerProfile connectionInfo, Connection connection, String databaseName, String procName, String ownerName)
    {
        super("Parameters", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        sqlStatements = new String[3];
        database = databaseName;
        procedureName = procName;
        owner = ownerName;
    }

    // Doubles single quotes so a name can sit inside a string literal.
    private static String escapeLiteral(String value)
    {
        // For example O'Brien becomes O''Brien, so the quote inside the name does not end the
        // N'...' literal early; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String[] getStatements()
    {
        // The database name goes through the profile's identifier quoting, because USE takes an
        // identifier rather than a string literal.
        sqlStatements[0] = (new StringBuilder()).append("USE ").append(source.quoteIdentifier(database)).append("").toString();
        sqlStatements[1] = (new StringBuilder()).append("exec sp_sproc_columns N'").append(escapeLiteral(procedureName)).append("', N'").append(escapeLiteral(owner))
            .append("', N'").append(escapeLiteral(database)).append("', NULL").toString();
        // Ends the batch back in master, so the connection does not stay in the procedure's
        // database.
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
        String parameterName = null;
        int columnType = 0;
        try
        {
            // Column 4 holds the parameter name and column 5 its type code; a failed read leaves
            // the name null, so the row is dropped below.
            parameterName = resultset.getString(4);
            columnType = resultset.getInt(5);
            resultset.getInt(9);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            parameterName = null;
        }
        if (parameterName == null)
        {
            return null;
        }
        // Rows with type code 5 or 3 produce no node, so only the other parameter kinds appear in
        // the tree.
        if (columnType == 5 || columnType == 3)
        {
            return null;
        }
        else
        {
            return new SybaseParameterNode(source, parameterName);
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        RoutineDef routinedef = ObjectLister.getProcedure(source, sourceConnection, database, owner, procedureName, null);
        if (routinedef == null)
        {
            return null;
        }
        routinedef = OverloadResolver.loadParams(source, sourceConnection, routinedef);
        if (routinedef.returnArgument != null)
        {
            // Inserting at index 0 puts the return value ahead of the ordinary parameters in the
            // table.
            routinedef.arguments.add(0, routinedef.returnArgument);
        }
        if (routinedef == null)
        {
            return new SybaseParameterTableModel(null);
        }
        else
        {
            return new SybaseParameterTableModel(routinedef.arguments);
        }
    }
}
