package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * Leaf node for one trigger. When showTable is true the label adds the table, so trigger "TRG" on
 * "T" shows "TRG [T]"; otherwise only the trigger name is shown.
 */
public final class DB2TriggerNode extends ScriptNode
{
    public final ServerProfile connectionInfo;
    public Connection connection = null;
    public String catalog = "";
    public String schema = "";
    public String triggerName = "";
    public String tableName = "";
    private boolean showTable;

    public DB2TriggerNode(boolean showTable, ServerProfile connectionInfo, Connection connection, String catalog, String schema,
                          String triggerName, String tableName)
    {
        super(triggerName, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
        this.showTable = showTable;
        this.connectionInfo = connectionInfo;
        this.connection = connection;
        this.catalog = catalog;
        this.schema = schema;
        this.triggerName = triggerName;
        this.tableName = tableName;
    }

    @Override
    public final String toString()
    {
        if (showTable)
        {
            return triggerName + " [" + tableName + "]";
        }
        return triggerName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
