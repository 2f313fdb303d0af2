/*
 * Leaf tree node for one certificate, shown with the certificate icon. The profile, connection and
 * database arguments are accepted but not stored.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSCertificateNode extends ScriptNode {

    /**
     * toString returns this value, so the node's text comes from the name argument rather than the
     * label.
     */
    private String certificateName;

    @Override
    public String toString() {
        return certificateName;
    }

    @Override
    public TableModel createTableModel() {
        return null;
    }

    public MSCertificateNode(ServerProfile serverInfo,
            Connection connection, String database, String label, String name) {
        super(label, null, Color.black, "TREE_CONN_CERTIFICATE",
                "TREE_CONN_CERTIFICATE", null);

        certificateName = null;

        certificateName = name;
    }
}
