/*
 * Folder node that rebuilds its schema children on refresh. It adds PUBLIC when visible, then
 * reads schema names from the connection's JDBC metadata, keeps those the profile marks visible,
 * sorts them through OraSchemaNode.compareTo and hands the list to refreshChildren. The table
 * model comes from CatalogLister rather than from these children.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CatalogLister;
import app.ui.ChildrenNode;
import app.ui.ServerProfile;
import app.ui.OraSchemaTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.TableModel;

/**
 Folder node listing the schemas of a connection.
 */

public final class OraSchemasNode
             extends              ChildrenNode   {
    public ServerProfile context;
    private Connection connection = null;
    
    public OraSchemasNode (ServerProfile connectinfo, Connection the_connection)
    {
        super("Schema", null,                      // name, dbLiteral
              Color.black,                               // forecolor, 
              "TREE_CONN_SCHEMAS",                  // closed_foldername, 
              "TREE_CONN_SCHEMAS",                // open_foldername
              null);                          // connectinfo
        this.context = connectinfo;
        connection = the_connection;
    }

    @Override
    public final String toString() 
    {
        return "Schema";
    }

    @Override
    public final void refresh() {
        // With no connection, refresh leaves the children as they were.
        if (connection != null) {
            ArrayList coll = new ArrayList();
            // PUBLIC is added by name ahead of the metadata rows, but the later sort moves it to
            // its alphabetical place.
            if (context.isSchemaVisible("PUBLIC"))
                coll.add(new OraSchemaNode (context, connection, "PUBLIC"));

            DatabaseMetaData dbmd;
            try
            {
                dbmd = connection.getMetaData();
                ResultSet rs = null;
                try {
                    rs = dbmd.getSchemas();
                }
                catch (SQLException sqlex) {                          // fetch again only if the connection has been closed
                    // An error on an open connection is thrown on to the outer catch; only a
                    // closed connection gets a second getSchemas call, whose own failure also
                    // lands there.
                    if (!connection.isClosed()) {
                        if (rs != null)
                            rs.close();
                        throw sqlex;
                    }
                    rs = dbmd.getSchemas();        // refetch
                }

                try {
                    while (rs.next()) {
                        // Column 1 of DatabaseMetaData.getSchemas is TABLE_SCHEM, the schema name.
                        String fname = rs.getString(1);
                        if (context.isSchemaVisible(fname))
                            coll.add(new OraSchemaNode (context, connection, fname));
                    }
                }
                finally {
                    rs.close();
                }
            }
            catch (Exception ex) {
                // A failure is only printed; sorting and refreshChildren still run, so the nodes
                // added before the failure, such as PUBLIC, become the children.
                ex.printStackTrace();
            }
            Collections.sort(coll);
            refreshChildren(coll);
        }
    }

    @Override
    public final TableModel createTableModel() {
        return new OraSchemaTableModel(CatalogLister.listSchemas(context, connection, "", false));
    }
}
