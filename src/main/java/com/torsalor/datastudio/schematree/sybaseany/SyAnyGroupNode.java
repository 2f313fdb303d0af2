/*
 * A tree node for one database group, built from the server, connection, catalog, qualifier and
 * group name it is given. Expanding it yields a single child node that lists the group's user
 * members, and it supplies no table model of its own.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyGroupNode extends CachingLoader {
    public Connection connection;
    public String groupName;
    public String database;
    public String qualifier;

    public final ServerProfile server;

    public SyAnyGroupNode(ServerProfile prmServer,
            Connection prmConnection, String prmCatalog, String prmQualifier,
            String prmGroupName) {
        super(prmGroupName, null, Color.black, "TREE_CONN_ROLES",
                "TREE_CONN_ROLES", null);
        server = prmServer;
        groupName = null;
        connection = null;
        database = null;
        qualifier = null;
        // The null assignments just above are overwritten here, so each field ends up holding its
        // constructor argument, including null if one is passed.
        connection = prmConnection;
        groupName = prmGroupName;
        database = prmCatalog;
        qualifier = prmQualifier;
    }

    @Override
    public final String toString() {
        return groupName;
    }

    @Override
    public final void fillItems(ArrayList items) {
        // The child gets the server, connection, catalog and group name, but not the qualifier.
        ScriptNode node = new SyAnyUserMembersNode(server, connection,
                database, groupName);
        items.add(node);
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
