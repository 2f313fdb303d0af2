/*
 * A leaf in the schema tree for one XML schema collection, shown as schema.name. It does not keep
 * the connection or database passed in, and it has no table model.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class MSXMLSchemaCollectionNode
extends ScriptNode {
    private String name = null;
    private String schema = null;

    public MSXMLSchemaCollectionNode(ServerProfile source, Connection connection, String database, String schema, String name) {
        // The base label is the schema alone, while toString adds the collection name.
        super(schema, null, Color.black, "TREE_CONN_XML_SCHEMA", "TREE_CONN_XML_SCHEMA", null);
        this.schema = schema;
        this.name = name;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final String toString() {
        return this.schema + "." + this.name;
    }
}
