/*
 * Tree node for one backup device that lists the backup sets on it. getScript builds a RESTORE
 * HEADERONLY statement for the device. mapRow reads BackupName, BackupStartDate and Position from
 * each header row and turns them into an MSBackupContentNode whose text joins those values. The
 * node builds no table model of its own.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.TableModel;

public final class MSBackupNode extends AbstractQueryNode {

    public final ServerProfile serverInfo;

    public Connection connection = null;
    public String deviceName = "";

    @Override
    public String toString() {
        return deviceName;
    }

    @Override
    public String getScript() {
        // closing brackets are doubled so the device name stays inside the delimited identifier
        String escapedName = deviceName == null ? null : deviceName.replace("]", "]]");
        return new StringBuilder().append("RESTORE HEADERONLY FROM [").append(escapedName).append("] WITH NOUNLOAD").toString();
    }

    @Override
    public ScriptNode mapRow(ResultSet rs) {
        java.util.Date dt = new java.util.Date();
        SimpleDateFormat dateFormat = null;
        String backupName;
        Object oDate = null;
        int backupFile = 0;

        try {
            // A SQL NULL backup name becomes an empty string, so only an exception makes this row
            // return null.
            backupName = (String) rs.getObject("BackupName");
            if (backupName == null) {
                backupName = "";
            }
            dt = rs.getTimestamp("BackupStartDate");
            oDate = rs.getObject("BackupStartDate");
            // Position is the set's index on the device and becomes the prefix of the display
            // text.
            backupFile = rs.getInt("Position");
        } catch (Exception e) {
            backupName = null;
        }
        if (backupName == null) {
            return null;
        }

        // The pattern uses a 12-hour clock with an AM/PM marker, so an afternoon start shows as 02
        // rather than 14.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
        String startText = dateFormat.format(dt);

        // For example, position 2 and name Full give 2 - Full followed by the formatted start time
        // in square brackets.
        return new MSBackupContentNode(serverInfo, String.valueOf(backupFile) + " - " + backupName + " [" + startText + "]");
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSBackupNode(ServerProfile serverInfo, Connection connection, String deviceName) {
        // The connection goes to the base query node and is also kept in this node's own public
        // field.
        super(deviceName, null, Color.black, "TREE_CONN_BACKUPDEVICE", "TREE_CONN_BACKUPDEVICE", null, connection);

        this.connection = connection;
        this.deviceName = deviceName;

        this.serverInfo = serverInfo;
    }
}
