/*
 * Tree node grouping the storage folders of a connection. fillItems adds six folder nodes in a
 * fixed order, from OraControlfileNode to OraArchiveLogsNode, and createTableModel refreshes and
 * wraps those children in a GeneralNodeModel so the table lists the same folders.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraStorageNode
        extends              CachingLoader 
        {

    public final ServerProfile context;
    private Connection connection = null;

    public OraStorageNode(ServerProfile connectinfo, Connection the_connection)
    {
        super("Storage", null,           // (colName, )dbLiteralOld
              Color.black,       // forecolor, 
              "TREE_CONN_STORAGE",             // closed_foldername, 
              "TREE_CONN_STORAGE",                       // open_foldername
              null); //  connectinfo
        // The parent gets null connection info, so every child folder takes its profile and
        // connection from these fields.
        this.context = connectinfo;
        this.connection = the_connection;
    }

    @Override
    public final String toString() 
    {
        return "Storage";
    }

    @Override
    public final void fillItems(ArrayList coll) {
        coll.add(new OraControlfileNode(context, connection));     
        coll.add(new OraTablespacesNode(context, connection));        
        // Both this datafiles folder and the rollback segments folder below are created without a
        // tablespace; for OraRollbackSegsNode that null drops the TABLESPACE_NAME filter.
        coll.add(new OraDatafilesNode(context, connection, null, ""));
        coll.add(new OraRollbackSegsNode(context, connection, null));  // all tablespaces
        coll.add(new OraRedoLogsNode(context, connection));
        coll.add(new OraArchiveLogsNode(context, connection));
    }

    @Override
    public final TableModel createTableModel() {
        // refresh runs first so the table model is built after the children are loaded into children.
        refresh();
        return new GeneralNodeModel(children);
    }


}
