/*
 * Leaf node for one symmetric key. Only the key name is kept and shown; the profile, connection,
 * database and schema arguments are not stored, and no table model is offered.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSSymmetricKeyNode extends ScriptNode {

    private String keyName = null;

    public MSSymmetricKeyNode(ServerProfile serverInfo, Connection connection, String databaseName, String schemaName, String keyName) {
        super(keyName, null, Color.black, 
            "TREE_CONN_SYMMETRICKEY",
            "TREE_CONN_SYMMETRICKEY", null);

        this.keyName = keyName;    
    }

    @Override
    public final String toString() {
        return keyName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
