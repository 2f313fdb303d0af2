/*
 * Folder node that lists the redo log groups of an Oracle connection. getScript supplies the query
 * over SYS.V_$LOG, and mapRow turns each row's GROUP# into an OraRedoLogNode labelled with that
 * group number. The node's own label and its table model do not depend on the rows.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.RedoLogTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraRedoLogsNode extends SchemaFolderList {
    /**
     * The connection name handed to the parent is read from connectinfo, so connectinfo must not
     * be null here.
     */
    public OraRedoLogsNode(ServerProfile connectinfo, Connection the_connection) {
        super(                                     // collection node constructor
                       "Redo Log Group", null,                           // (colName, )dbLiteral
                       Color.black,                              // forecolor, 
                       "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
                       "TREE_CONN_OPENFOLDER",                   // open_foldername, 
                       connectinfo,                              // connectinfo, 
                       the_connection,                           // the_connection, 
                       connectinfo.getConnectionName() );                   // connection_name
    }

    @Override
    public final boolean isVerbose()
    {
        return false;
    }

    @Override
    public final String toString()
    {
        return "Redo Log Group";
    }

    @Override
    public final String getScript()
    {
        return "SELECT GROUP# FROM SYS.V_$LOG";
    }

    // maps current row of the result set to an OraRedoLogNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        BigDecimal logNum = null;
        try {
            // The cast expects a BigDecimal, the usual JDBC type for an Oracle NUMBER; a failed
            // read or a value of any other type throws, is caught, and leaves logNum null.
            logNum = (BigDecimal)rs.getObject(1);                // Group#
        }
        catch (Exception ex) {
        }
        if (logNum == null)
            return null;
        // BigDecimal.toString gives the plain group number as the child's name, e.g. a group 3
        // becomes "3".
        return new OraRedoLogNode(source, sourceConnection, logNum.toString());
    }


    @Override
    public final TableModel createTableModel() {
        return new RedoLogTableModel(null);
    }

}
