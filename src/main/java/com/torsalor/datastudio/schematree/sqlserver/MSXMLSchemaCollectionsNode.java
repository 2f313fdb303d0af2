/*
 * Lists a database's XML schema collections as a folder in the schema tree. getScript returns one
 * batch that switches to the database and selects the schema name and name of each collection
 * above the id cutoff. mapRow turns each row into an MSXMLSchemaCollectionNode unless the profile
 * excludes the name. This folder has no table model.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSXMLSchemaCollectionsNode
extends SchemaFolderList {
    private String database;

    public MSXMLSchemaCollectionsNode(ServerProfile source, Connection connection, String database) {
        super("XML Schema Collections", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
    }

    @Override
    public final String getScript() {
        return "use " + this.source.quoteIdentifier(this.database) + "; " + "select schema_name(schema_id) schemaname, name " + "from sys.xml_schema_collections " + "where xml_collection_id > 65535 ";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name = null;
        String schema = "";
        try {
            // The schema is column 1 and the name is column 2, matching the select list; a failed
            // read clears only the name, which is enough to skip the row.
            schema = rs.getString(1);
            name = rs.getString(2);
        }
        catch (Exception exception) {
            name = null;
        }
        if (name == null) {
            return null;
        }
        if (this.source.isIncluded("XML Schema Collections", name)) {
            return new MSXMLSchemaCollectionNode(this.source, this.connection, this.database, schema, name);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final String toString() {
        return "XML Schema Collections";
    }
}
