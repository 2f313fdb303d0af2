/*
 * The Groups folder under a catalog. Its script selects the names of user-list entries flagged as
 * groups, and each returned row becomes a group node. Its table view lists principals fetched
 * through a separate loader rather than through the script.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.PrincipalLoader;
import app.ui.GroupTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyGroupsNode extends SchemaFolderList {
    private String database;

    public SyAnyGroupsNode(ServerProfile prmServer, Connection prmConnection, String prmCatalog) {
        super("Groups", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                "TREE_CONN_OPENFOLDER", prmServer, prmConnection, prmCatalog);
        database = prmCatalog;
    }

    @Override
    public final String toString() {
        return "Groups";
    }

    @Override
    public final String getScript() {
        String query = "";
        query = query + "select name from sysuserlist where user_group = 'Y'";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String groupName = null;
        try {
            // Any failure reading column 1, including a non-string value that makes the cast fail,
            // is treated like a missing name, so the row yields null instead of a node.
            groupName = (String) rs.getObject(1);
        } catch (Exception ex) {
            groupName = null;
        }
        if (groupName == null) {
            return null;
        }
        // Group nodes created here always get an empty qualifier.
        ScriptNode groupNode = new SyAnyGroupNode(source, sourceConnection,
                database, "", groupName);
        return groupNode;
    }

    @Override
    public final TableModel createTableModel() {
        return new GroupTableModel(PrincipalLoader.listPrincipals(source, sourceConnection));
    }
}
