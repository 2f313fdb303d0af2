/*
 * Folder node listing the schemas of one database. getScript switches to that database and selects
 * names from sys.schemas in name order. mapRow turns each name that passes the profile's Schemas
 * filter into a MSSchemaNode, and rejected or unreadable rows yield null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSchemasNode extends SchemaFolderList {

    private String databaseName;

    public MSSchemasNode(ServerProfile source, Connection c, String databaseName) {
        super("Schemas", null, Color.black, 
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER", 
            source, c, databaseName);

        this.databaseName = databaseName;    
    }

    @Override
    public final String toString() {
        return "Schemas";
    }

    @Override
    public final String getScript() {
        StringBuilder schemasScript = new StringBuilder();
        schemasScript.append("use ");
        // The database name goes through the profile's quoteIdentifier before it is placed after
        // use, so names with spaces or reserved words still form a valid statement.
        schemasScript.append(source.quoteIdentifier(databaseName));
        schemasScript.append("; ");
        schemasScript.append("select name from sys.schemas s order by s.name");
        return schemasScript.toString();
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String schemaName = null;

        try {
            schemaName = rs.getString(1);
        } catch(Exception e) {
            schemaName = null;
        }

        // Both a SQL NULL and a read failure leave schemaName null, so the row is dropped before
        // the filter is consulted.
        if (schemaName == null) 
            return null;
        
        // apply name filter to schema
        if (source.matchesFilter("Schemas", schemaName))
            return new MSSchemaNode(source, sourceConnection, databaseName, schemaName);

        return null;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

}
