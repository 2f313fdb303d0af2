/*
 * Tree node for one DB2 index whose only child is a DB2IndexColumnsNode for that index; the tree
 * shows the index name followed by a schema and table in brackets.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2IndexNode extends CachingLoader
{

    public Connection connection = null;

    public final ServerProfile database;
    public String schemaName = "";
    public String label = "";
    public String tableName = "";
    public String indexSchema = "";

    /**
     * DB2IndexesNode passes the index schema as schema, the table schema as iname and the table
     * name as sname, so indexSchema ends up holding the table's schema. Example: index IX1 in
     * index schema S2 on table S1.T1 shows as 'IX1 [S1.T1]'.
     */
    public DB2IndexNode(boolean user, ServerProfile db, Connection conn, String schema, String name, String iname,
                        String sname)
    {
        super(name, null, Color.black, "TREE_CONN_INDEXES_SYSDEFINED", "TREE_CONN_INDEXES_SYSDEFINED", null);
        database = db;
        connection = conn;
        label = name;
        schemaName = schema;
        indexSchema = iname;
        tableName = sname;
        // System-defined indexes keep the icon set in the constructor; user-defined ones switch
        // both icons.
        if (user)
        {
            setIcon("TREE_CONN_INDEXES");
            setSelectedIcon("TREE_CONN_INDEXES");
        }
    }

    public final String getSourceName()
    {
        return database.getDatabaseName();
    }

    @Override
    public final String toString()
    {
        return (label + " [" + indexSchema + "." + tableName + "]");
    }

    @Override
    public final void fillItems(ArrayList elements)
    {
        // This argument order gives the child indexSchema as its table schema and schemaName as
        // its index schema, matching how DB2IndexesNode filled them; the parent schema passed is
        // empty.
        elements.add(new DB2IndexColumnsNode(database, connection, "", indexSchema, tableName, schemaName, label));
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

}
