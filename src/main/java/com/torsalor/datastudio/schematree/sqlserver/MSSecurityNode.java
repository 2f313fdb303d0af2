/*
 * Fixed Security node whose children are built in fillItems rather than queried: a logins folder
 * and a server roles folder, both sharing this node's profile and connection. Its table model
 * lists those same children through GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSSecurityNode extends CachingLoader {

    private Connection connection = null;
    public final ServerProfile serverInfo;

    public MSSecurityNode(ServerProfile serverInfo, Connection session) {
        
        super("Security", null, Color.black, 
            "TREE_CONN_SECURITY",
            "TREE_CONN_SECURITY", null);
        
        this.serverInfo = serverInfo;
        connection = session;
    }

    @Override
    public final String toString() {
        return "Security";
    }

    @Override
    public final void fillItems(ArrayList v) {
        // fillItems appends to the list it is given, logins first and then server roles, with no
        // database query.
        v.add(new MSLoginsNode(serverInfo, connection));
        v.add(new MSServerRolesNode(serverInfo, connection));
    }

    @Override
    public final TableModel createTableModel() {
        // refresh() is called before children is read, so the model is built from children as they stand
        // after it.
        refresh();
        return new GeneralNodeModel(children);
    }
}
