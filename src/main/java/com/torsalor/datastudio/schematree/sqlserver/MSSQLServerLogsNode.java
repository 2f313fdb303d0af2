/*
 * Lists the error-log archives of a SQL Server instance under a fixed SQL Server Logs folder.
 * getScript runs sp_enumerrorlogs, and mapRow turns each result row into a MSSQLServerLogNode that
 * shares this folder's profile and connection and later reads that archive's entries.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ObjectTypeTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSQLServerLogsNode extends SchemaFolderList {

    /** Creates a new instance of MSSQLServerLogsNode */
    public MSSQLServerLogsNode(ServerProfile source, Connection c) {
        super("SQL Server Logs", null, Color.black, 
            "TREE_CONN_SQLSERVERLOGS",
            "TREE_CONN_SQLSERVERLOGS", 
            source, c, "");
    }

    @Override
    public final String toString() {
        return "SQL Server Logs";
    }

    @Override
    public final String getScript() {
        return "exec sp_enumerrorlogs";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        int archiveIndex = 0;
        String archiveDate = null;
        int archiveSize = 0;

        try {
            // Columns are read by position: archive number, date text, size. A failure on either
            // of the first two resets all three, so the row is dropped below.
            archiveIndex = rs.getInt(1);
            archiveDate = rs.getString(2);

            try {
                // A failing size read only falls back to 0; the row is still kept.
                archiveSize = rs.getInt(3);
            } catch(Exception e) {
                archiveSize = 0;
            }
        }
        catch(Exception e) {
            archiveIndex = 0;
            archiveDate = null;
            archiveSize = 0;
        }

        // Rows without a date yield null and add no child. A row with archive 2, date text D and
        // size 4096 gets the name Archive #2 - D (4096 Byte).
        if (archiveDate != null)
            return new MSSQLServerLogNode(source, sourceConnection, archiveIndex, 
                "Archive #" + String.valueOf(archiveIndex) + " - " + archiveDate + " (" + String.valueOf(archiveSize) + " Byte)");
        else
            return null;
    }

    @Override
    public final TableModel createTableModel() {
        return new ObjectTypeTableModel(null);
    }

}
