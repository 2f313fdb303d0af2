/*
 * Leaf node for one role name listed under a roles-granted folder; OraRolesGrantedNode creates it
 * from the GRANTED_ROLE column, and it shows that name as its label.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ConnTablesTableModel;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

// leaf node for a role granted to a grantee

public final class OraRolesGrantNode extends  ScriptNode {
    private String roleName = "";

    /**
     * The leaf is built from a name alone; no connection is passed to it, and the parent receives
     * null connection info.
     */
    public OraRolesGrantNode(ServerProfile connectinfo, String role_name)
    {
        super(                                     // leaf node constructor method 
                       role_name, null,                      // pnodeName, dbLiteral 
                       Color.black,                              // forecolor, 
                       "TREE_CONN_ROLESGRANTED",                 // closed_foldername, 
                       "TREE_CONN_ROLESGRANTED",                 // open_foldername, 
                       null);                                    // connectinfo 
        roleName = role_name;
    }

    @Override
    public final String toString()
    {
        return roleName;
    }

    @Override
    public final TableModel createTableModel() {
        // The table model is created over null rather than over a loaded list.
        return new ConnTablesTableModel(null);
    }
}
