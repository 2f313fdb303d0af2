/*
 * Folder node that lists the certificates of one database. getScript switches to the quoted
 * database and selects names from sys.certificates. mapRow turns each name the profile permits
 * into an MSCertificateNode child. No table model is built.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSCertificatesNode extends SchemaFolderList {

    /**
     * Kept so the script and each child can name the database; the same value also goes to the
     * base constructor.
     */
    private String database;

    @Override
    public String toString() {
        return "Certificates";
    }

    @Override
    public String getScript() {
        // The use statement and the select are sent as one script separated by a semicolon, so the
        // select runs in the chosen database.
        String sql = new StringBuilder().append("use ")
                .append(source.quoteName(database)).append("; ")
                .append("select name from sys.certificates").toString();

        return sql;
    }

    @Override
    public ScriptNode mapRow(ResultSet rs) {
        String name;
        try {
            name = rs.getString(1);
        } catch (Exception ignore) {
            name = null;
        }
        if (name == null) {
            return null;
        }
        // A name that fails the profile's isAllowed check for the Certificates category is dropped
        // by returning null, the same way as an unreadable or null name.
        if (source.isAllowed("Certificates", name)) {
            // The name is passed twice, once as the label and once as the stored name.
            return new MSCertificateNode(source, sourceConnection, database,
                    name, name);
        }
        return null;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSCertificatesNode(ServerProfile serverInfo,
            Connection connection, String database) {
        super("Certificates", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", serverInfo, connection, database);

        this.database = database;
    }
}
