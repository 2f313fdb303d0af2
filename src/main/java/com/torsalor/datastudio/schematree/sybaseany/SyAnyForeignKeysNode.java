/*
 * Foreign Keys folder for one table that fills its children from JDBC metadata rather than a
 * catalog query. getImportedKeys is called with the stored catalog, schema and table, and each
 * returned row becomes a GenKeyNode carrying the key name. Errors while fetching leave the folder
 * with no children, and the table view is built from null.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.DatabaseObjectDateTableModel;

import com.torsalor.datastudio.schematree.generic.GenKeyNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SyAnyForeignKeysNode extends CachingLoader
{
    public ServerProfile profile;
    private Connection connection;
    private String catalog;
    private String schema;
    private String tableName;

    public SyAnyForeignKeysNode(ServerProfile profile, Connection connection, String catalog, String schema, String tableName) {
        super("Foreign Keys", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null);
        this.profile = profile;
        this.connection = connection;
        this.catalog = catalog;
        this.schema = schema;
        this.tableName = tableName;
    }
    
    @Override
    public String toString() {
        return "Foreign Keys";
    }
    
    @Override
    public void fillItems(final ArrayList al) {
        ResultSet keys;
        try {
            try {
                final DatabaseMetaData dbmd = connection.getMetaData();
                // getImportedKeys describes the primary-key columns that this table's foreign keys
                // reference, one row per column.
                keys = dbmd.getImportedKeys(catalog, schema, tableName);
            }
            catch (SQLException ex) {
                // retry only when the connection has been closed
                if (!connection.isClosed()) {
                    throw ex;
                }
                final DatabaseMetaData dbmd = connection.getMetaData();
                keys = dbmd.getImportedKeys(catalog, schema, tableName);
            }
        }
        catch (SQLException e) {
            // Any failure, including one in the retry, leaves keys null and the folder with no
            // children.
            keys = null;
        }
        if (keys != null) {
            try {
                while (keys.next()) {
                    // Column 12 of getImportedKeys is FK_NAME, so a key over several columns adds
                    // one node per column, all with the same name.
                    final String keyName = keys.getString(12);
                    al.add(new GenKeyNode(profile, keyName));
                }
            }
            catch (SQLException e) {
                // An error during iteration keeps the nodes already added; the finally block still
                // closes the result set.
                return;
            }
            finally {
                try {
                    keys.close();
                }
                catch (SQLException ignored) {}
            }
        }
    }
    
    @Override
    public TableModel createTableModel() {
        return new DatabaseObjectDateTableModel(null);
    }
}
