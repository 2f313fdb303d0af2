/*
 * Folder node listing the sequences of one owner. getScript queries ALL_SEQUENCES for that owner
 * sorted by name, mapRow keeps the names the profile marks visible and builds an OraSequenceNode
 * carrying the owner, and createTableModel loads the table rows through SequenceLoader.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.SchemaRowTableModel;
import app.ui.ScriptNode;
import app.ui.SequenceLoader;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

// folder node listing the sequences of an owner

public final class OraSequencesNode
             extends              SchemaFolderList {

    private String owner;

    public OraSequencesNode (ServerProfile connectinfo, Connection the_connection, String the_owner) 
    {
        super ("Sequences", null,                                   // (sequences, ) dbLiteralOld
               Color.black,                              // forecolor, 
               "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
               "TREE_CONN_OPENFOLDER",                   // open_foldername, 
               connectinfo, the_connection, connectinfo.getConnectionName());
        owner = the_owner;
    }

    @Override
    public final String toString()
    {
        return "Sequences";
    }
    
    @Override
    public final String getScript()
    {                                    // query that lists the child nodes; quotes in the owner name are doubled
        // For an owner A'B the filter reads SEQUENCE_OWNER = 'A''B'; a null owner turns into the
        // text 'null' through String.valueOf.
        return "SELECT SEQUENCE_NAME FROM ALL_SEQUENCES WHERE SEQUENCE_OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY SEQUENCE_NAME";
    }

                                                             // maps current row of the result set to an OraSequenceNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String sequencename = null;
        try {
            // Any failure to read or cast the column leaves the name null, and such rows map to
            // null just like hidden ones.
            sequencename = (String)rs.getObject(1);          // SEQUENCE_NAME
        }
        catch (Exception ex) {
        }
        if (sequencename == null)
            return null;
        // The visibility category is "Sequences"; the folder's owner is passed on so each leaf
        // keeps the schema it came from.
        if (source.isObjectVisible("Sequences", sequencename))
            return new OraSequenceNode(source, sourceConnection, owner, sequencename);
        return null;
    }


    @Override
    public final TableModel createTableModel() {

        return new SchemaRowTableModel (SequenceLoader.listSequences(source, sourceConnection, schemaName, owner));
    }

}
