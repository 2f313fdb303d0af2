/*
 * Tree node for one materialized view. It keeps the profile, JDBC connection, schema and view name
 * it was built with, and passes them to two child folders when the tree asks for its items. It has
 * no table view of its own.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2MatViewNode extends CachingLoader
{
    public final ServerProfile connectionInfo;
    private Connection jdbcConnection = null;
    private String schemaName = "";
    private String viewName = "";

    public DB2MatViewNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName, String viewName)
    {
        // The view name is also the label handed to the base node, the same text toString returns.
        super(viewName, null, Color.black, "TREE_CONN_MATERIALIZEDVIEW", "TREE_CONN_MATERIALIZEDVIEW", null);
        this.connectionInfo = connectionInfo;
        this.connectionInfo.getDatabaseName();
        this.viewName = viewName;
        this.schemaName = schemaName;
        this.jdbcConnection = jdbcConnection;
    }

    @Override
    public final String toString()
    {
        return viewName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    @Override
    public final void fillItems(ArrayList children)
    {
        // Both folders get the schema and the view name, so their listings cover only this view.
        // Columns are added before indexes, and that order is the order of the children.
        children.add(new DB2ColumnsNode(connectionInfo, jdbcConnection, schemaName, viewName));
        children.add(new DB2IndexesNode(connectionInfo, jdbcConnection, schemaName, viewName));
    }
}
