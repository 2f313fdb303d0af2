/*
 * Tree node for one database role whose children are four folders, OraRolesGrantedNode,
 * OraSystemPrivGrantedNode, OraObjectPrivGrantedNode and OraConGroupsGrantedNode, each built with
 * the role name as its grantee. The parent gets null connection info, so the profile and
 * connection those children need are held in this node's own fields. The node supplies no table
 * model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/** Node for a single role; its children list what has been granted to the role. */

public final class OraRoleNode
             extends              CachingLoader {

    public final ServerProfile context;
    public Connection connection = null;
    public String roleName = "";
    public String description = "";

    public OraRoleNode  (ServerProfile connectinfo, Connection the_connection, String role_name)
    {
        super(                                     // collection node constructor
                       role_name, null,                      // (role_name, )dbLiteralOld
                       Color.black,                              // forecolor, 
                       "TREE_CONN_ROLES",                        // closed_foldername, 
                       "TREE_CONN_ROLES",                        // open_foldername
                       null);                                    // connectinfo
        context = connectinfo;
        roleName = role_name;
        connection = the_connection;
    }

    public final String getConnectionName()
    {
        return context.getConnectionName();
    }

    @Override
    public final String toString()
    {
        return roleName;
    }

    @Override
    public final void fillItems(ArrayList coll)
    {
        // For OraRolesGrantedNode the role name becomes the GRANTEE in its SYS.DBA_ROLE_PRIVS
        // query, so that folder shows the roles granted to this role.
        coll.add(new OraRolesGrantedNode (context, connection, roleName));

        coll.add(new OraSystemPrivGrantedNode (context, connection, roleName));
        coll.add(new OraObjectPrivGrantedNode (context, connection, roleName));

        coll.add(new OraConGroupsGrantedNode(context, connection, roleName));
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }


}
