/*
 * Abstract query node for a schema folder that holds the server profile, the connection, the
 * schema name and optionally a catalog and a selected schema. The connection goes to
 * AbstractQueryNode and is also kept in sourceConnection.
 */
package com.torsalor.datastudio.schematree;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;

public abstract class SchemaFolderList extends AbstractQueryNode {
    public ServerProfile source;
    public Connection sourceConnection;
    public String schemaName;
    public String selectedSchema = null;
    public String catalog = null;

    public SchemaFolderList(String name, Font font, Color color, String closeImg, String openImg, ServerProfile source, Connection connection2, String schemaName, String catalog, String selectedSchema) {
        super(name, font, color, closeImg, openImg, null, connection2);
        this.source = source;
        this.sourceConnection = connection2;
        this.schemaName = schemaName;
        this.catalog = catalog;
        this.selectedSchema = selectedSchema;
    }

    /**
     * This constructor leaves catalog and selectedSchema null, so getSelectedSchema returns null
     * for nodes built with it.
     */
    public SchemaFolderList(String name, Font font, Color color, String closeImg, String openImg, ServerProfile source, Connection connection2, String schemaName) {
        super(name, font, color, closeImg, openImg, null, connection2);
        this.source = source;
        this.sourceConnection = connection2;
        this.schemaName = schemaName;
    }

    public String getSelectedSchema() {
        return selectedSchema;
    }
}
