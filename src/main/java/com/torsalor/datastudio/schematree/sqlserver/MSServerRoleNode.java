/*
 * Leaf node for one fixed server role. It keeps the role name, description and connection, but
 * toString returns the description, so the tree label is the description text rather than the role
 * name.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSServerRoleNode extends ScriptNode {
    
    /**
     * Public and mutable. It is filled from the first column of sp_helpsrvrole by
     * MSServerRolesNode.
     */
    public String roleName = "";
    private String description = "";
    public Connection connection;
    public final ServerProfile serverInfo;
    
    public MSServerRoleNode(ServerProfile serverInfo, Connection session, String name, String desc) {
        super(name, null, Color.black, 
            "TREE_CONN_SERVERROLES",
            "TREE_CONN_SERVERROLES", null);

        this.serverInfo = serverInfo;
        connection = session;
        roleName = name;
        description = desc;
    }

    @Override
    public final String toString() {
        return description;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
