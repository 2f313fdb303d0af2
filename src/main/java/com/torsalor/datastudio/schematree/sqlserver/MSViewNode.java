/*
 * A view node in the schema tree. fillItems creates its children in order: folders for its
 * columns, indexes, dependencies and triggers. The view's database, schema and name are handed to
 * each child so the child can run its own lookups.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSViewNode
extends CachingLoader {
    public final ServerProfile serverInfo;
    public Connection connection = null;
    public String database = null;
    public String schema = null;
    public String name = null;
    private int objectId = 0;

    public MSViewNode(ServerProfile source, Connection connection, String database, String schema, String name, int objectId) {
        // The tree label and toString both give schema.name.
        super(schema + "." + name, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
        this.serverInfo = source;
        this.connection = connection;
        this.database = database;
        this.schema = schema;
        this.name = name;
        this.objectId = objectId;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }

    @Override
    public final String toString() {
        return this.schema + "." + this.name;
    }

    @Override
    public final void fillItems(ArrayList arrayList) {
        arrayList.add(new MSColumnsNode(this.serverInfo, this.connection, this.database, this.schema, this.name));
        arrayList.add(new MSIndexesNode(false, this.serverInfo, this.connection, this.database, this.schema, this.name));
        // An object id of -1 leaves out the dependencies folder, so that view gets three children
        // instead of four.
        if (this.objectId != -1) {
            arrayList.add(new MSDependanciesNode(this.serverInfo, this.connection, this.database, this.schema, this.name));
        }
        arrayList.add(new MSTriggersNode(false, this.serverInfo, this.connection, this.database, this.schema, this.name));
    }
}
