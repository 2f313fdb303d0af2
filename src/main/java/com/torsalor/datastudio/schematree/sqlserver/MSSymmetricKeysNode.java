/*
 * Folder listing the symmetric keys of one database. getScript switches to that database with a
 * quoted use and selects names from sys.symmetric_keys. mapRow turns each name accepted by the
 * Symmetric Keys filter into a MSSymmetricKeyNode, and rows with a null or unreadable name are
 * dropped.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSymmetricKeysNode extends SchemaFolderList {

    private String databaseName;

    public MSSymmetricKeysNode(ServerProfile source, Connection c, String databaseName) {
        super("Symmetric Keys", null, Color.black, 
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER", 
            source, c, databaseName);

        this.databaseName = databaseName;    
    }

    @Override
    public final String toString() {
        return "Symmetric Keys";
    }

    @Override
    public final String getScript() {
        StringBuilder keysScript = new StringBuilder();
        keysScript.append("use ");
        keysScript.append(source.quoteIdentifier(databaseName));
        keysScript.append("; ");
        // There is no order by, so rows arrive in whatever order the server returns them.
        keysScript.append("select name from sys.symmetric_keys");
        return keysScript.toString();
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String keyName = null;

        try {
            keyName = rs.getString(1);
        } catch(Exception e) {
            keyName = null;
        }

        // A null or unreadable name ends the row here. Otherwise the key name is passed twice to
        // the node, whose constructor keeps only its last argument.
        if (keyName == null) 
            return null;
        
        // apply name filter to key
        if (source.matchesFilter("Symmetric Keys", keyName))
            return new MSSymmetricKeyNode(source, sourceConnection, databaseName, keyName, keyName);

        return null;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
