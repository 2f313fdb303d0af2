package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.FunctionsTableModel;
import app.ui.RoutineCatalog;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Folder listing the user-defined functions of one schema.
 */
public final class DB2FunctionsNode extends CachingLoader
{
    public final ServerProfile connectionInfo;
    public Connection connection = null;
    public String schemaName = "";

    public DB2FunctionsNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName)
    {
        super("User Defined Functions", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.connectionInfo = connectionInfo;
        this.connection = jdbcConnection;
        this.schemaName = schemaName;
    }

    @Override
    public final String toString()
    {
        return "User Defined Functions";
    }

    /**
     * Only functions whose ORIGIN is E, Q or U are listed, as in RoutineCatalog. Functions the
     * connection settings hide are left out. A failed query leaves the functions read so far.
     */
    @Override
    public final void fillItems(ArrayList nodes)
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            statement = connection.prepareStatement("select FUNCSCHEMA, FUNCNAME, SPECIFICNAME, PARM_COUNT from syscat.functions "
                    + "where (ORIGIN = 'E' or ORIGIN = 'Q' or ORIGIN = 'U') and FUNCSCHEMA = ? order by FUNCNAME");
            statement.setString(1, schemaName);
            rs = statement.executeQuery();
            while (rs.next())
            {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                if (schema == null || name == null)
                {
                    continue;
                }
                name = name.trim();
                if (connectionInfo.acceptsObject("User Defined Functions", name))
                {
                    // Arguments in order: the connection's database name, funcschema, funcname,
                    // the specific name, and the parameter count as the signature.
                    nodes.add(new DB2FunctionNode(connectionInfo, connection, connectionInfo.getDatabaseName(), schema.trim(), name,
                            rs.getString(3), rs.getString(4)));
                }
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (statement != null)
                {
                    statement.close();
                }
            } catch (SQLException e)
            {
            }
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view lists the functions through RoutineCatalog.
        ArrayList functions = RoutineCatalog.listRoutines(connectionInfo, connection, connectionInfo.getDatabaseName(), schemaName);
        return new FunctionsTableModel(functions);
    }
}
