/*
 * Folder node listing the refresh groups of one owner. getScript builds the ALL_REFRESH query
 * filtered by that owner, mapRow keeps only names the connection profile marks visible and wraps
 * each in an OraRefreshGroupNode, and createTableModel loads the same owner's refreshes through
 * RefreshQueries.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.RefreshQueries;
import app.ui.OraRefreshGroupTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/** Folder node listing the refresh groups of an owner. */

public final class OraRefreshGroupsNode extends SchemaFolderList {
    private String owner;

    public OraRefreshGroupsNode(ServerProfile connectinfo, Connection the_connection, String the_owner) {
        super(                                     // collection node constructor
                       "Refresh Groups", null,                        // (colName, )dbLiteral, 
                       Color.black,                              // forecolor, 
                       "TREE_CONN_CLOSEDFOLDER",                 // closed_foldername, 
                       "TREE_CONN_OPENFOLDER",                   // open_foldername, 
                       connectinfo,                              // connectinfo, 
                       the_connection,                           // the_connection, 
                       connectinfo.getConnectionName() );                   // connection_name
        // owner is the only input to the query filter; OraSchemaNode passes its schema name here.
        owner = the_owner;
    }

    @Override
    public final String toString()
    {
        return "Refresh Groups";
    }

    @Override
    public final String getScript()
    {                                    // query that lists the child nodes; quotes in the owner name are doubled
        // For example an owner A'B yields ROWNER = 'A''B'; a null owner becomes the text null
        // through String.valueOf, so the filter then compares ROWNER with 'null'.
        return "SELECT RNAME FROM ALL_REFRESH WHERE ROWNER = '" + String.valueOf(owner).replace("'", "''") + "'";
    }

                                                             // maps current row of the result set to a ScriptNode
    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String sName = null;
        try {
            sName = (String)rs.getObject(1);                 // RNAME
        }
        catch (Exception ex) {
        }
        if (sName == null)
            return null;
        // The visibility category is the folder text "Refresh Groups"; hidden groups and rows
        // whose name could not be read both map to null.
        if (source.isObjectVisible("Refresh Groups", sName))
            return new OraRefreshGroupNode (source, sourceConnection, sName);
        return null;
    }

    @Override
    public final TableModel createTableModel() {

        // owner is passed alongside the inherited schemaName and connection, so the table is
        // loaded for the same owner as the tree query.
        return new OraRefreshGroupTableModel(RefreshQueries.listRefreshes(source, sourceConnection, schemaName, owner));
    }
}
