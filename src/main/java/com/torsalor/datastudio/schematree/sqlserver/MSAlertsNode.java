/*
 * Folder node that lists the server's alerts. getScript runs the msdb alert help procedure, and
 * mapRow turns each result row into an MSAlertNode child. createTableModel builds the folder's
 * table from a separate alert query that uses the source profile and sourceConnection.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AlertQueries;
import app.ui.AlertsTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSAlertsNode extends SchemaFolderList {

    @Override
    public String toString() {
        return "Alerts";
    }

    @Override
    public String getScript() {
        return "exec msdb..sp_help_alert";
    }

    @Override
    public ScriptNode mapRow(ResultSet rs) {
        String name;
        try {
            // sp_help_alert returns the alert name in the second column
            name = rs.getString(2);
        } catch (Exception ignore) {
            name = null;
        }
        if (name == null) {
            return null;
        }
        // Children get the folder's connection field, while the table model is built with
        // sourceConnection.
        return new MSAlertNode(source, connection, name);
    }

    @Override
    public TableModel createTableModel() {
        return new AlertsTableModel(AlertQueries.listAlerts(source, sourceConnection));
    }

    public MSAlertsNode(ServerProfile serverInfo, Connection connection) {
        // An empty database string is passed, because the script names msdb itself.
        super("Alerts", null, Color.black, "TREE_CONN_ALERTSFOLDER", "TREE_CONN_ALERTSFOLDER", serverInfo, connection, "");
    }

}
