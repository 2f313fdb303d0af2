/*
 * Databases folder whose tree children and table view come from different sources. The tree shows
 * only the one database named at construction, while the grid lists whatever
 * DatabaseLister.listDatabases returns for the profile and connection.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.DatabaseLister;
import app.ui.DatabaseListTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyDatabasesNode extends CachingLoader
{
    private Connection connection = null;
    private String databaseName = null;
    public final ServerProfile profile;
    
    public SyAnyDatabasesNode(final ServerProfile ci, final Connection con, final String dbName) {
        super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", null);
        profile = ci;
        databaseName = dbName;
        connection = con;
    }
    
    @Override
    public String toString() {
        return "Databases";
    }
    
    @Override
    public void fillItems(final ArrayList al) {
        // If the profile hides this database, the folder gets no children at all.
        if (profile.isDatabaseVisible(databaseName)) {
            al.add(new SyAnyDatabaseNode(profile, connection, databaseName));
        }
    }
    
    @Override
    public TableModel createTableModel() {
        final ArrayList totalRows = DatabaseLister.listDatabases(profile, connection);
        return new DatabaseListTableModel(totalRows);
    }
}
