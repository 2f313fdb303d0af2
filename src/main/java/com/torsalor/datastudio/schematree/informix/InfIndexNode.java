package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * produces node with title like 'xe_0060' which represents an index
 * under which the folder with the index columns is shown.
 *
 * requires a connection, server context objects, name of the table and
 * database name.
 *
 */
public final class InfIndexNode extends CachingLoader {
    /**
     * a connection for this Informix database. a copy of this is passed down
     * to the child folder.
     */
    public Connection connection = null;
    public final ServerProfile serverContext;

    /** database name */
    public String databaseName = null;

    /**
     * tableOwner, the owner of the table, is passed down to the column query and qualifies the
     * title. schemaName is the index's own owner.
     */
    public String indexName = null, tableName = null, tableOwner = null;
    public String schemaName = null;
    private boolean showQualified = false;

    /** index node; when showQualified is set the title includes the owning table */
    public InfIndexNode(boolean showQualified, ServerProfile serverContext, Connection connection, String databaseName, String tableOwner, String indexName, String schemaName, String tableName) {
        // The title passed to super is always the bare index name. toString adds the table when
        // showQualified is set.
        super(indexName, null, Color.black, "TREE_CONN_INDEXES", "TREE_CONN_INDEXES", null);
        this.showQualified = showQualified;
        this.serverContext = serverContext;
        this.connection = connection;
        this.databaseName = databaseName;
        this.tableOwner = tableOwner;
        this.indexName = indexName;
        this.tableName = tableName;
        this.schemaName = schemaName;
    }

    @Override
    public final String toString() {
        // For example, a qualified title reads "ix1 [s1.t1]", while an unqualified one is just
        // "ix1".
        if (!showQualified) return indexName;
        else return indexName + " [" + tableOwner + "." + tableName + "]";
    }

    @Override
    public final void fillItems(ArrayList children) {
        // The only child is the column folder. It receives tableOwner as the owner, which it
        // matches upper-cased against systables.owner.
        children.add(new InfIndexColumnsNode(serverContext, connection, databaseName, tableOwner, tableName, indexName));
    }

    /**
     * @return null, as no index specific table is displayed
     */
    @Override
    public final TableModel createTableModel() {
      return null;
    }
}
