/*
 * Tree node for one DB2 user-defined function that holds its schema, specific name, display name,
 * label and signature. As a CachingLoader, its fillItems adds a single DB2ParametersNode, passing
 * the schema, display name, label and signature, so the parameter lookup runs on those values. The
 * tree shows displayName, and the node has no table view of its own.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2FunctionNode extends CachingLoader
{

    public final ServerProfile database;
    public Connection connection = null;

    public String displayName = "";
    public String label = "";
    public String schemaName = "";
    public String specificName = "";
    /**
     * Private and read only when the parameters child is built; equality does not look at it.
     */
    private String signature = "";

    public DB2FunctionNode(ServerProfile db, Connection conn, String sname, String schema_name, String display_name,
                           String label, String sig)
    {
        // label becomes the superclass name, and both icon keys are the same, so the icon does not
        // change on selection.
        super(label, null, Color.black, "TREE_CONN_UDFS", "TREE_CONN_UDFS", null);
        database = db;
        specificName = sname;
        displayName = display_name;
        this.label = label;
        signature = sig;
        schemaName = schema_name;
        connection = conn;
    }

    @Override
    public final String toString()
    {
        return displayName;
    }

    @Override
    public final void fillItems(ArrayList elements)
    {
        // Each fill adds exactly one child, whatever the function's signature holds.
        elements.add(new DB2ParametersNode(database, connection, schemaName, displayName, label, signature, 1));
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    /**
     * Two nodes are equal when displayName, schemaName and label all match; specificName,
     * signature and the connection are ignored, so two functions that differ only in signature or
     * specific name compare equal.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof DB2FunctionNode)
        {
            DB2FunctionNode node = null;
            node = (DB2FunctionNode) obj;
            if (displayName.equals(node.displayName) && schemaName.equals(node.schemaName)
                    && label.equals(node.label))
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

}
