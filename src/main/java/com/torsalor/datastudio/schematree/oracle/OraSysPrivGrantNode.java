/*
 * Leaf node for one granted system privilege, labelled with the privilege name; it takes no
 * connection, runs no query, and its table model is a SynonymTableModel over null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

// leaf node for a system privilege granted to a grantee
public final class OraSysPrivGrantNode extends  ScriptNode {
    private String privilegeName = "";

    /**
     * The profile argument is neither stored nor passed on; the parent receives null connection
     * info and the privilege name as its tree name.
     */
    public OraSysPrivGrantNode(ServerProfile connectinfo, String privilege_name)
    {
        super (                                      // leaf node constructor method 
               privilege_name, null,                             // name, dbLiteral 
               Color.black,                              // forecolor, 
               "TREE_CONN_SYSPRIVGRANTED",               // closed_foldername, 
               "TREE_CONN_SYSPRIVGRANTED",               // open_foldername, 
               null);                                           // connectinfo 
        this.privilegeName = privilege_name;
    }

    @Override
    public final String toString()
    {
        return privilegeName;
    }
    
    @Override
    public final TableModel createTableModel() {
        return new SynonymTableModel(null);
    }
}
