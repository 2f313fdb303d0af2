/*
 * Tree folder listing indexes, either for one table or, when tableName is null, for every index in
 * pg_indexes. getScript picks the query, mapRow turns each accepted row into a PGIndexNode, and
 * createTableModel builds the table view through IndexReader, reading full column metadata first
 * when a table is set. showSchema is passed to each child to decide whether its label shows schema
 * details.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexReader;
import app.ui.PGIndexTableModel;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGIndexesNode extends SchemaFolderList
{
    private String schemaName;
    private String databaseName;
    private String tableName;
    private boolean showSchema;

    public PGIndexesNode(
        boolean showSchema,
        ServerProfile owner,
        Connection connection,
        String databaseName,
        String schemaName,
        String tableName)
    {
        // Unlike the other folders here, this one passes schema and table to the superclass as
        // well as the database.
        super("Indexes",
            null,
            Color.black,
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER",
            owner,
            connection,
            databaseName,
            schemaName,
            tableName);

        this.showSchema = showSchema;
        this.databaseName = databaseName;
        this.schemaName = schemaName;
        this.tableName = tableName;

    }

    // Doubles single quotes so a name can sit inside an SQL string literal
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String toString()
    {
        return "Indexes";
    }

    @Override
    public String getScript()
    {
    	String script = null;
		if (source.supportsSchemas()) {
			// A null tableName means a database-wide list with no WHERE clause.
			if (tableName == null)
			{
				script = "select schemaname, indexname, tablename from pg_catalog.pg_indexes";
			}
			else
			{
				script = "select schemaname, indexname, tablename from pg_catalog.pg_indexes " +
						"WHERE TABLENAME = '" + quoteLiteral(tableName) + "' " +
						"and schemaname = '" + quoteLiteral(schemaName) + "'";
			}
		}
		else
		{
			// Without schemas, only the table name filters, and the schema column is the empty
			// string.
			if (tableName == null)
			{
				script = "select '' as schemaname, indexname, tablename from pg_indexes";
			}
			else
			{
				script = "select '' as schemaname, indexname, tablename from pg_indexes " +
						"WHERE TABLENAME = '" + quoteLiteral(tableName) + "'";
        	}
        }
		
        	return script;
           
        }
    
    @Override
    public ScriptNode mapRow(ResultSet res)
    {
        String key = null;
        // These locals shadow the fields, so each child gets the schema and table from the row,
        // not from the folder.
        String schemaName = "";
		String tableName = "";
        String name = "";
        ScriptNode scriptNode = null;

        try
        {
			schemaName = (String)res.getObject(1);
            name = (String)res.getObject(2);
			tableName = (String)res.getObject(3);
        }
        catch (Exception ignore)
        {
            name = null;
        }

        if (name == null)
        {
            return null;
        }

        if (source.acceptsObject("Indexes", name))
        {
            // By position: databaseName, the row schema, the index name, the row schema again and
            // the row table fill PGIndexNode's schemaName, indexName, tableName, databaseName and
            // indexSchema. PGIndexNode.fillItems relies on this order.
            scriptNode = new PGIndexNode(this.showSchema,
                source,
                connection,
                databaseName,
                schemaName,
                name,
                schemaName,
				tableName);

            return scriptNode;
        }
        else
        {
            return null;
        }
    }

    public TableModel createTableModel()
    {
		ArrayList indexes;

        // With no table, IndexReader lists every index of the database, with a null schema.
        if (tableName == null)
        {
			indexes = IndexReader.listIndexes(source, connection,
            	databaseName, null);
        }
        else
        {
    		String saveName = null;
			TableMetadata table = ColumnMetadataReader.readColumnsDetailed(
				source,
				connection,
				this.databaseName,
				this.schemaName,
				this.tableName,
				false,
				true,
				true);
			// loadIndexes takes the metadata read just above, so the column read has to come
			// first; the table shows the constraints list of the result.
			TableMetadata metaData = IndexReader.loadIndexes(
				source,
				connection,
				table);
			indexes = metaData.constraints;
        }

        return new PGIndexTableModel(indexes);
    }

}
