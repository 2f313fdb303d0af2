package com.torsalor.datastudio.schematree.generic;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Tree leaf for one column of a table read through the JDBC metadata. The label is given by the
 * parent folder, e.g. "ID (INTEGER)" or "NAME (VARCHAR(40))".
 */
public final class GenColumnNode extends ScriptNode
{
    public final ServerProfile source;
    public Connection connection = null;
    public String schemaName = "";
    public String tableName = "";
    public String objectName = "";
    public String columnName = "";
    private String label = "";

    public GenColumnNode(ServerProfile source, Connection connection, String schemaName, String tableName,
                         String objectName, String columnName, String label)
    {
        super(columnName, null, Color.black, "TREE_CONN_COLUMN", "TREE_CONN_COLUMN", null);
        this.source = source;
        this.connection = connection;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.objectName = objectName;
        this.columnName = columnName;
        this.label = label;
    }

    @Override
    public final String toString()
    {
        return label;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
