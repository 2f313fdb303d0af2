/*
 * Leaf node for one trigger, holding its database, schema, table and connection in public fields.
 * The label depends on the first constructor argument. True gives name [table], for example
 * trg_audit [Orders]; false gives only the trigger name.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSTriggerNode extends ScriptNode {

    public ServerProfile serverInfo;
    public Connection connection;

    public String databaseName;
    public String schemaName;

    public String triggerName = "";
    public String tableName = "";

    /**
     * Set from nodeType. MSTriggersNode passes its own showTable, and MSTableNode creates that
     * folder with false.
     */
    private boolean includeTable;
    
    public MSTriggerNode(boolean nodeType, ServerProfile serverInfo, Connection c, String databaseName, String schemaName, String triggerName, String tableName) {
        super(triggerName, null, Color.black, 
            "TREE_CONN_TRIGGERS",
            "TREE_CONN_TRIGGERS", null);
        
        this.serverInfo = serverInfo;
        this.connection = c;
        this.databaseName = databaseName;
        this.schemaName = schemaName;

        this.triggerName = triggerName;
        this.includeTable = nodeType;

        this.tableName = tableName;
    }

    @Override
    public final String toString() {
        if (includeTable)
            return triggerName + " [" + tableName + "]";
        else
            return triggerName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
