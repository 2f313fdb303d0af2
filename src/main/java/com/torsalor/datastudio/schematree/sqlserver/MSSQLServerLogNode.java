/*
 * Represents one SQL Server error-log archive in the tree. getScript asks the server for that
 * archive's entries, and mapRow turns each returned row into a MSLogMessageNode carrying one
 * formatted line of text. The archive number and display name come from the caller, such as
 * MSSQLServerLogsNode. The connection is handed to the superclass, while serverInfo decides how
 * the result columns are read and is passed on to every message node.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ObjectTypeTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSQLServerLogNode extends AbstractQueryNode {

    private String nodeName = null;
    /**
     * Archive number appended to sp_readerrorlog; it keeps its default of 0 until the constructor
     * assigns the caller's value.
     */
    private int archiveIndex = 0;
    public final ServerProfile serverInfo;

    public MSSQLServerLogNode(ServerProfile serverInfo, Connection connection, int archiveIndex, String nodeName) {
        super(nodeName, null, Color.black, 
            "TREE_CONN_SQLSERVERLOGARCHIVE",
            "TREE_CONN_SQLSERVERLOGARCHIVE", null, 
            connection);

        this.serverInfo = serverInfo;
        this.nodeName = nodeName;
        this.archiveIndex = archiveIndex;
    }

    @Override
    public final String toString() {
        return nodeName;
    }

    @Override
    public final String getScript() {
        // For archiveIndex 3 the script is exec sp_readerrorlog 3; the number is appended as an
        // int, so no quoting is involved.
        return "exec sp_readerrorlog " + String.valueOf(archiveIndex);
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        StringBuffer buf = new StringBuffer();
        // Over ODBC, or from a server before SQL Server 2005 (whose log has no LogDate,
        // ProcessInfo and Text columns), column names are not used and only the first column is read.
        boolean isJdbcOdba = serverInfo.isOdbc() || serverInfo.isJdbcOdbc();
        String str;

        if (isJdbcOdba) {
            try {
                str = rs.getString(1);
            } catch(Exception e) {
                str = null;
            }

            if (str != null)
                buf.append(str);
        }
        else {
            // Each named column is appended only when it is non-null, together with its " - "
            // separator. A row with LogDate null, ProcessInfo spid5 and Text Started therefore
            // gives spid5 - Started.
            try {
                if ((str = rs.getString("LogDate")) != null) {
                    buf.append(str);
                    buf.append(" - ");
                }

                if ((str = rs.getString("ProcessInfo")) != null) {
                    buf.append(str);
                    buf.append(" - ");
                }

                if ((str = rs.getString("Text")) != null)
                    buf.append(str);
            }
            catch(Exception e) {

            }
        }

        // A node is returned for every row, even when every read failed and the text is empty; an
        // exception in the named-column path keeps whatever was appended before it.
        return new MSLogMessageNode(serverInfo, buf.toString());
    }

    @Override
    public final TableModel createTableModel() {
        return new ObjectTypeTableModel(null);
    }

}
