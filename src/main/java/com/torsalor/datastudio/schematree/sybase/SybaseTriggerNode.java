/*
 * Leaf node for one trigger. It is labelled by the trigger name, and also by its table when
 * showTableName is set.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class SybaseTriggerNode extends ScriptNode {
    public ServerProfile server;
    public Connection connection;
    public String databaseName;
    public String ownerName;
    public String triggerName;
    public String tableName;
    /**
     * Set by the creating folder. SybaseTableNode's triggers folder passes false, because all of
     * its triggers share one table.
     */
    private boolean showTableName;

    public SybaseTriggerNode(boolean showTableName, ServerProfile server, Connection connection, String databaseName, String ownerName, String triggerName, String tableName) {
        super(triggerName, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
        this.triggerName = "";
        this.tableName = "";
        this.server = server;
        this.connection = connection;
        this.databaseName = databaseName;
        this.ownerName = ownerName;
        this.triggerName = triggerName;
        this.showTableName = showTableName;
        this.tableName = tableName;
    }

    @Override
    public final String toString() {
        // For trigger trg_upd on table orders, the label is "trg_upd [orders]" when showTableName
        // is true and "trg_upd" otherwise.
        return this.showTableName?this.triggerName + " [" + this.tableName + "]":this.triggerName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
