/*
 * Folder node listing the roles in SYS.DBA_ROLES. getScript reads the role names in alphabetical
 * order, mapRow wraps each non-null name in an OraRoleNode that expands into its grant folders,
 * and createTableModel lists principals through PrincipalLoader instead of the query rows.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ObjectTableModel;
import app.ui.PrincipalLoader;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

// folder node listing the database roles

public final class OraRolesNode extends SchemaFolderList {

    public OraRolesNode(ServerProfile connectinfo, Connection the_connection) {
        super("Roles", null,                                      // (roles, )dbLiteralOld
                       Color.black,                              // forecolor, 
                       "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
                       "TREE_CONN_OPENFOLDER",                   // open_foldername, 
                       connectinfo, the_connection, connectinfo.getConnectionName());
    }

    @Override
    public final boolean isVerbose()
    {
        return false;
    }

    @Override
    public final String toString()
    {
        return "Roles";
    }
    
    @Override
    public final String getScript()
    {                                    // query that lists the child nodes
        // ORDER BY ROLE fixes the child order in the query itself, since mapRow applies neither
        // sorting nor a visibility filter.
        return "select ROLE from SYS.DBA_ROLES ORDER BY ROLE";
    }


    // maps current row of the result set to an OraRoleNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String roleName = null;
        try {
            roleName = (String)rs.getObject(1);                     // ROLE
        }
        catch (Exception ex) {
        }
        if (roleName == null)
            return null;
        // Unlike the per-owner folders, no isObjectVisible check is made, so each role with a
        // readable name gets a node.
        return new OraRoleNode(source, sourceConnection, roleName);
    }

    @Override
    public final TableModel createTableModel() {

        // The table rows come from PrincipalLoader, not from the rows of getScript.
        return new ObjectTableModel (PrincipalLoader.listPrincipals(source, sourceConnection));
    }
}
