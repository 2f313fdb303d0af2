/*
 * Builds the tree children for one table or view by querying syscat.columns with the stored schema
 * and table name. Each usable row becomes a DB2ColumnNode labelled with the trimmed name, the type
 * and a size suffix from ColumnInfo. The table view does not reuse these children:
 * createTableModel reads the column details again through ColumnMetadataReader with the same
 * profile and connection.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ColumnInfo;
import app.ui.ColumnMetadataReader;
import app.ui.ColumnTableModel;
import app.ui.ServerProfile;
import app.ui.TableMetadata;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Folder listing the columns of one table or view in column order, each labelled with its type,
 * e.g. "NAME (VARCHAR(40))".
 */
public final class DB2ColumnsNode extends CachingLoader
{
    public final ServerProfile connectionInfo;
    public Connection connection = null;
    public String schema = "";
    public String tableName = "";

    public DB2ColumnsNode(ServerProfile connectionInfo, Connection connection, String schema, String tableName)
    {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.connectionInfo = connectionInfo;
        this.connection = connection;
        this.schema = schema;
        this.tableName = tableName;
    }

    @Override
    public final String toString()
    {
        return "Columns";
    }

    /**
     * A failed query leaves the folder with the columns read so far.
     */
    @Override
    public final void fillItems(ArrayList nodes)
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // Schema and table are bound as parameters rather than joined into the SQL, and ORDER
            // BY COLNO makes the child order follow each column's position in the table.
            statement = connection.prepareStatement("select COLNAME, TYPENAME, LENGTH, SCALE from syscat.columns "
                    + "where TABSCHEMA = ? and TABNAME = ? order by COLNO");
            statement.setString(1, schema);
            statement.setString(2, tableName);
            rs = statement.executeQuery();
            while (rs.next())
            {
                String name = rs.getString(1);
                String type = rs.getString(2);
                // A row without a name or type is skipped instead of producing a label with null
                // in it.
                if (name == null || type == null)
                {
                    continue;
                }
                name = name.trim();
                type = type.trim();
                // LENGTH holds the precision of decimal columns, so it fills both size arguments.
                String length = rs.getString(3);
                String suffix = ColumnInfo.buildTypeSuffix(connectionInfo, type, length, length, rs.getString(4), null, null);
                // Arguments in order: the profile's catalog, schema, table, the trimmed column
                // name, and the label. If the suffix is "(40)", column NAME of type VARCHAR gets
                // the label "NAME (VARCHAR(40))".
                nodes.add(new DB2ColumnNode(connectionInfo, connection, connectionInfo.getCatalog(), schema, tableName, name,
                        name + " (" + type + suffix + ")"));
            }
        } catch (SQLException e)
        {
            // The exception is printed and not rethrown, so callers get no sign of the failure
            // beyond a shorter list.
            e.printStackTrace();
        } finally
        {
            try
            {
                // Either may be null if prepareStatement or executeQuery threw, and errors while
                // closing are ignored.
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
        // Reads the column details again on every call, independent of the nodes built by
        // fillItems.
        TableMetadata tm = ColumnMetadataReader.readColumnsDetailed(connectionInfo, connection, connectionInfo.getCatalog(), schema,
                tableName, false, true, true);
        return new ColumnTableModel(tm.columns);
    }
}
