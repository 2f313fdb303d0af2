/*
 * Folder node that lists the server's backup devices. getScript reads the master.dbo.sysdevices
 * rows whose status has bit 0x10 set, ordered by name. mapRow makes an MSBackupNode for each
 * device name. The table model is a SynonymTableModel built with null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSBackupsNode extends SchemaFolderList {

    @Override
    public String toString() {
        return "Backup";
    }

    @Override
    public String getScript() {
        // mapRow reads only the first selected column, the device name; the other columns go
        // unused here.
        return "select name, phyname, cntrltype, status, convert(int, substring(convert(binary(4), 0), 1, 1)), floor(8192.0 / 1048576) from master.dbo.sysdevices o where 1 = 1 and (status & 0x10) <> 0 order by o.name";
    }

    @Override
    public ScriptNode mapRow(ResultSet rs) {
        String name = null;
        try {
            name = rs.getString(1);
        } catch (Exception ignore) {
            name = null;
        }
        if (name == null) {
            return null;
        }
        // The child device node is given sourceConnection, not the connection passed to this
        // folder.
        return new MSBackupNode(source, sourceConnection, name);
    }

    @Override
    public TableModel createTableModel() {
        SynonymTableModel m = new SynonymTableModel(null);

        return m;
    }

    public MSBackupsNode(ServerProfile serverInfo, Connection connection) {
        // An empty database string is passed, because the script names master.dbo itself.
        super("Backup", null, Color.black, "TREE_CONN_BACKUPS", "TREE_CONN_BACKUPS", serverInfo, connection, "");
    }

}
