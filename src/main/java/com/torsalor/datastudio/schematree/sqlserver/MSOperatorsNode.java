/*
 * Lists SQL Server Agent operators as a tree folder. getScript runs the msdb operator procedure,
 * and mapRow builds an MSOperatorNode from the second column of each row. createTableModel loads
 * the table view through AgentOperatorQueries.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AgentOperatorQueries;
import app.ui.ServerProfile;
import app.ui.MSOperatorTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSOperatorsNode extends SchemaFolderList {


    public MSOperatorsNode(ServerProfile s, Connection conn) {
        super("Operators", null, Color.black, "TREE_CONN_OPERATORSFOLDER", "TREE_CONN_OPERATORSFOLDER", s, conn, "");
    }

    @Override
    public final String toString() {
        return "Operators";
    }

    @Override
    public final String getScript() {
        // The msdb prefix runs the procedure in msdb, whatever database the connection is
        // currently using.
        return "exec msdb..sp_help_operator";
    }

    @Override
    public final boolean isExpandable() {
        // Reports the folder as expandable on every call, without checking whether any operator
        // rows exist.
        return true;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String operatorName = null;
        try {
            // The operator name comes from column 2. A read failure or a NULL value leaves it
            // null, and no node is built for the row.
            operatorName = rs.getString(2);
        } catch (Exception _ex) {
            operatorName = null;
        }
        if (operatorName == null) return null;
        else return (new MSOperatorNode(source, connection, operatorName));
    }

    @Override
    public final TableModel createTableModel() {
        // The table view is loaded separately through AgentOperatorQueries on sourceConnection, not
        // from the tree rows.
        return (new MSOperatorTableModel(AgentOperatorQueries.listOperators(source, sourceConnection)));
    }
}
