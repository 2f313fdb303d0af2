/*
 * Server Roles folder. getScript runs sp_helpsrvrole, and mapRow builds one MSServerRoleNode per
 * row from the first two columns, name and description. The table view is loaded separately:
 * createTableModel fetches principals through PrincipalLoader and wraps them in
 * ServerRolesTableModel.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.PrincipalLoader;
import app.ui.ServerRolesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSServerRolesNode extends SchemaFolderList {

    public MSServerRolesNode(ServerProfile source, Connection c) {
        super("Server Roles", null, Color.black,
                "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", 
                source, c, "");
    }

    @Override
    public final String toString() {
        return "Server Roles";
    }

    @Override
    public final String getScript() {
        return "exec sp_helpsrvrole";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String roleName = null;
        String roleDescription = "";

        // If the description read fails after the name succeeded, the catch still nulls the name,
        // so the whole row is dropped.
        try {
            roleName = rs.getString(1);
            roleDescription = rs.getString(2);
        }
        catch(Exception e) {
            roleName = null;
        }

        // No name filter is applied here, so every readable role becomes a child.
        if (roleName != null) {
            // Children get queryConnection, while the table model uses sourceConnection.
            return new MSServerRoleNode(source, sourceConnection, roleName, roleDescription);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        // The principal list is loaded again on each createTableModel call, over sourceConnection.
        ArrayList list = PrincipalLoader.listPrincipals(source, sourceConnection);
        return new ServerRolesTableModel(list);
    }
}
