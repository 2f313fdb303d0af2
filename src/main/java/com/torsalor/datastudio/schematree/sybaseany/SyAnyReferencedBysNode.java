/*
 * The Referenced By folder for one object id. Its script unions two lists from the catalog's
 * dbo.sysdepends and dbo.sysobjects: the objects recorded as depending on that id, and the objects
 * that id depends on. Each row's object name becomes a dependency node, and the table view model
 * is built with null.
 */
package com.torsalor.datastudio.schematree.sybaseany;

import app.ui.ServerProfile;
import app.ui.SyAnyReferencedByTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sqlserver.MSDependancyNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SyAnyReferencedBysNode extends SchemaFolderList {
    private int objectId;
    private String database;

    public SyAnyReferencedBysNode(ServerProfile source, Connection connection, String database, int objectId) {
        super("Referenced By", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
        this.objectId = objectId;
    }

    @Override
    public final String toString() {
        return "Referenced By";
    }

    @Override
    public final String getScript() {
        String query = "";
        query += "select distinct owner = user_name(o.uid), o.name, o.type, d.id ";
        // Each table is qualified with the catalog and dbo: for example, catalog sales reads
        // sales.dbo.sysdepends.
        query += "from " + database + ".dbo.sysdepends d, " + database
                + ".dbo.sysobjects o ";
        query += "where d.depid = " + objectId + " and d.id = o.id ";
        // union removes duplicate rows across the two halves as well as within each half.
        query += "union ";
        query += "select distinct owner = user_name(o.uid), o.name, o.type, o.id ";
        query += "from " + database + ".dbo.sysobjects o, " + database
                + ".dbo.sysdepends d ";
        query += "where d.id = " + objectId + " and o.id = d.depid";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String obj = null;
        try {
            obj = (String) rs.getObject(2);
            // A failure reading either the name or the type column clears the name, which drops
            // the row.
            rs.getObject(3);
        } catch (Exception ex) {
            obj = null;
        }
        if (obj == null) {
            return null;
        }
        return new MSDependancyNode(source, obj);
    }

    @Override
    public final TableModel createTableModel() {
        return new SyAnyReferencedByTableModel(null);
    }
}
