/*
 * Tree node for one index; its only child is a PGIndexColumnsNode, and it has no table view.
 * PGIndexesNode fills the fields by position, so the names and contents differ: schemaName gets
 * the database, indexName the schema, tableName the index name, databaseName the schema and
 * indexSchema the table.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGIndexNode extends CachingLoader
{

    public final ServerProfile owner;
    
    public String schemaName;
    public Connection connection;
    public String indexSchema;
    public String tableName;
    public String indexName;
    private boolean showSchema;
	public String databaseName;

    public PGIndexNode(
        boolean showSchema,
        ServerProfile owner,
        Connection connection,
        String schemaName,
        String indexName,
        String tableName,
        String databaseName,
        String indexSchema)
    {
        super(tableName + "." + indexName,
            null,
            Color.black,
            "TREE_CONN_INDEXES",
            "TREE_CONN_INDEXES",
            null);

        this.showSchema = showSchema;
        this.owner = owner;
        this.connection = connection;
        this.schemaName = schemaName;
        this.indexName = indexName;
        this.tableName = tableName;
        this.indexSchema = indexSchema;
		this.databaseName = databaseName;

    }

    @Override
    public String toString()
    {
        String value = tableName;

        // For a node built by PGIndexesNode with showSchema set, the label reads like idx
        // [public.orders], because databaseName and indexSchema hold the schema and the table
        // there.
        if (this.showSchema)
        {
			if (owner.supportsSchemas()) {
            	value += " [" + this.databaseName + "." + indexSchema + "]";
			}
			else
			{
            	value += " [" + indexSchema + "]";
			}
        }

        return value;
        
    }

    @Override
    public void fillItems(ArrayList list)
    {
        // Add the columns ...
        list.add(new PGIndexColumnsNode(
            owner,
			connection,
            schemaName,
            indexName,     // schema
            indexSchema,   // table
            tableName));   // index
    }

    @Override
    public TableModel createTableModel()
    {

		return null;

    }

}
