/*
 * Node for one database that, when filled, adds the schema folders the profile allows, in a fixed
 * order: tables, system tables, views, system views, indexes, triggers, stored procedures, domains
 * and events. The owner list is fetched once in the constructor. Its first entry becomes the owner
 * passed to every owner-scoped folder, while the system table and system view folders take no
 * owner.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyDatabaseNode extends CachingLoader
{
    public final ServerProfile profile;
    public String databaseName = "";
    private String[] owners = null;
    private String defaultOwner = "";
    private Connection connection = null;
    
    public SyAnyDatabaseNode(final ServerProfile ci, final Connection con, final String db) {
        super(db, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
        profile = ci;
        databaseName = db;
        connection = con;
        // getOwners is called once, at construction; when it returns null, defaultOwner stays the
        // empty string and every owner-scoped folder below receives that.
        owners = ci.getOwners(connection);
        if (owners != null) {
            defaultOwner = owners[0];
        }
    }
    
    @Override
    public String toString() {
        return databaseName;
    }
    
    @Override
    public void fillItems(final ArrayList al) {
        // Each folder is gated by isFolderVisible on its display name, so hiding one removes only
        // that child and keeps the others in order.
        if (profile.isFolderVisible("Tables")) {
            al.add(new SyAnyTablesNode(profile, connection, databaseName, defaultOwner));
        }
        if (profile.isFolderVisible("System Tables")) {
            al.add(new SyAnySystemTablesNode(profile, connection, databaseName));
        }
        if (profile.isFolderVisible("Views")) {
            al.add(new SyAnyViewsNode(profile, connection, databaseName, defaultOwner));
        }
        if (profile.isFolderVisible("System Views")) {
            al.add(new SyAnySystemViewsNode(profile, connection, databaseName));
        }
        if (profile.isFolderVisible("Indexes")) {
            al.add(new SyAnyIndexesNode(true, profile, connection, databaseName, defaultOwner, null));
        }
        if (profile.isFolderVisible("Triggers")) {
            al.add(new SyAnyTriggersNode(true, profile, connection, databaseName, defaultOwner, null));
        }
        if (profile.isFolderVisible("Stored Procedures")) {
            al.add(new SyAnyProceduresNode(profile, connection, databaseName, defaultOwner));
        }
        if (profile.isFolderVisible("Domains")) {
            al.add(new SyAnyDomainsNode(profile, connection, databaseName, defaultOwner));
        }
        if (profile.isFolderVisible("Events")) {
            al.add(new SyAnyEventsNode(profile, connection, databaseName, defaultOwner));
        }
    }
    
    @Override
    public TableModel createTableModel() {
        return null;
    }
}
