/*
 * Tree node grouping the security folders of a connection: fillItems supplies the users, roles and
 * profiles folders, and createTableModel calls refresh first and wraps the resulting children in a
 * GeneralNodeModel, so the table lists the same folders the tree shows.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraSecurityNode
        extends CachingLoader {

    public final  ServerProfile context;
    private Connection connection = null;

    public OraSecurityNode(ServerProfile connectinfo, Connection the_connection)
    {
        super("Security", null,           // (colName, )dbLiteralOld
              Color.black,       // forecolor, 
              "TREE_CONN_SECURITY",             // closed_foldername, 
              "TREE_CONN_SECURITY",                       // open_foldername
              null); //  connectinfo
        // The parent receives null connection info, so the child folders get their profile from
        // this field.
        this.context = connectinfo;
        this.connection = the_connection;
    }

    @Override
    public final String toString() 
    {
        return "Security";
    }

    
    @Override
    public final void fillItems(ArrayList coll) {
        // The add order sets the child order: Users, Roles, then Profiles, each built with the
        // same profile and connection.
        coll.add(new OraUsersNode(context, connection));
        coll.add(new OraRolesNode(context, connection));
        coll.add(new OraProfilesNode(context, connection));
    }

    @Override
    public final TableModel createTableModel() {
        // refresh runs first so the table model is built after the children are loaded into children.
        refresh();
        return new GeneralNodeModel(children);
    }


}
