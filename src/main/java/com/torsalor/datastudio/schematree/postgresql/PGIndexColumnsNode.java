/*
 * Tree folder listing the key columns of one index. getScript joins pg_attribute, pg_index and
 * pg_class to fetch the index's attributes in attnum order, quoting the stored table, schema and
 * index names into the SQL, and mapRow wraps each attribute name in a column node labelled as
 * ascending. The table view does not use that query: it looks the index up by name in
 * IndexReader's list for the schema and shows that entry's columns. Both paths depend on the four
 * names given at construction.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.SortKeyTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGIndexColumnsNode extends SchemaFolderList
{

    private String indexName;
    private String tableName;
    private String schemaName;
    /**
     * Holds the dbName argument; it is passed as the database to child nodes and to IndexReader.
     */
    private String parentName;
    
    public PGIndexColumnsNode(
        ServerProfile owner,
        Connection connection,
        String dbName,
        String schemaName,
        String tableName,
        String indexName)
    {
        super("Columns",
            null,
            Color.black,
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER",
            owner,
            connection,
            dbName);

        this.indexName = indexName;
        this.tableName = tableName;
        this.schemaName = schemaName;
        this.parentName = dbName;

    }

    // Doubles single quotes so a name can sit inside an SQL string literal
    private static String quoteLiteral(String value)
    {
        // For example a'b becomes a''b. A null stays null, and string concatenation then writes it
        // as the word null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String toString()
    {
        return "Columns";
    }

    @Override
    public String getScript()
    {

        String script = "";

		if (source.supportsSchemas()) {
	        script += "select us.nspname, inde.relname, tab.relname, at.attname, at.attnum ";
	        script += "from pg_catalog.pg_attribute at, pg_catalog.pg_index ind, pg_catalog.pg_class tab, pg_catalog.pg_class inde, pg_catalog.pg_namespace us ";
	        // Matching attrelid to the index's own oid selects the index's attributes rather than
	        // the table's columns, so attnum is the position within the index key.
	        script += "where at.attrelid = ind.indexrelid ";
	        script += "and ind.indrelid = tab.oid ";
	        script += "and ind.indexrelid = inde.oid ";
	        script += "and inde.relnamespace = us.oid ";
	        script += "and tab.relname = '" + quoteLiteral(tableName) + "' ";
	        script += "and us.nspname = '" + quoteLiteral(schemaName) + "' ";
	        script += "and inde.relname = '" + quoteLiteral(indexName) + "' ";
		}
		else
		{
	        // The empty schemaname keeps five columns, so mapRow reads the same positions in both
	        // branches.
	        script += "select '' as schemaname, inde.relname, tab.relname, at.attname, at.attnum ";
	        script += "from pg_attribute at, pg_index ind, pg_class tab, pg_class inde ";
	        script += "where at.attrelid = ind.indexrelid ";
	        script += "and ind.indrelid = tab.oid ";
	        script += "and ind.indexrelid = inde.oid ";
	        script += "and tab.relname = '" + quoteLiteral(tableName) + "' ";
	        script += "and inde.relname = '" + quoteLiteral(indexName) + "' ";
		}
        // Shared by both branches: ordering by attnum within the index gives the columns in key
        // order.
        script += "order by inde.relname, at.attnum ";
        return script;

    }

    @Override
    public ScriptNode mapRow(ResultSet res)
    {
    	String DbName = null;
    	String ScName = null;
    	String ICName = null;
        String name = null;
        int ordinal = 0;
        
        try
        {
        	// Column 4 is the attribute name and column 5 its position; any failure nulls the name
        	// and the row is skipped.
        	DbName = res.getString(1);
        	ScName = res.getString(2);
            name = res.getString(4);
            ordinal = res.getInt(5);
        }
        catch (Exception ignore)
        {
            name = null;
        }

        if (name == null)
        {
            return null;
        } else {

		// Both node types get this folder's stored database, schema and table, not values from the
		// row. Every column's label is its name followed by (ASC).
		if (source.supportsSchemas()) {
            return new PGColumn73Node(source,
                sourceConnection,
                parentName,
                schemaName,
                tableName,
                name,
                name + " (ASC)");
		}
		else
		{
            return new PGColumnNode(source,
                sourceConnection,
                parentName,
                schemaName,
                tableName,
                name,
                name + " (ASC)");
		}
        }
        
    }

    @Override
    public TableModel createTableModel()
    {
		ArrayList indexes = IndexReader.listIndexes(source, sourceConnection,
        	this.parentName, this.schemaName);
        
        DatafileSpec thisIndex = null;
        
        // The loop does not stop at the first match, so when two entries share the name, the last
        // one is kept.
        for (int i=0; i< indexes.size(); i++)
        {
            DatafileSpec index = (DatafileSpec)indexes.get(i);
            if (index.fileName.equals(indexName))
            {
            	thisIndex = index;
            }
        }
        
        // When no entry matches, the model is built from null.
        if (thisIndex == null)
        {
            return new SortKeyTableModel(null);
        }
        else
		{
            return new SortKeyTableModel(thisIndex.columns);
		}
    }



}
