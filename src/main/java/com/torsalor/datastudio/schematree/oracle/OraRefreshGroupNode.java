/*
 * Leaf tree node for one refresh group, created by OraRefreshGroupsNode for each visible row of
 * ALL_REFRESH; its label is the group name and it supplies no table model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/** Node for a single refresh group. */

public final class OraRefreshGroupNode extends ScriptNode {
    private String groupName = null;

    /**
     * Only refresh_group is kept; it serves both as the name given to the parent and as the label
     * that toString returns.
     */
    public OraRefreshGroupNode(ServerProfile connectinfo, Connection the_connection, String refresh_group)
    {
        super(                                                   // leaf node constructor method
                       refresh_group, null,                           // groupName, dbLiteral
                       Color.black,                              // forecolor, 
                       "TREE_CONN_REFRESHGROUP",                 // closed_foldername, 
                       "TREE_CONN_REFRESHGROUP",                 // open_foldername, 
                       null);                                    // connectinfo, 
        groupName = refresh_group;
    }

    @Override
    public final String toString()
    {
        return groupName;
    }
    
    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
