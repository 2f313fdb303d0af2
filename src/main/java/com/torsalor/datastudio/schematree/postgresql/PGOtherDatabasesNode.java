/*
 * Tree folder listing every database name in pg_database. Each non-null name becomes a
 * PGDatabaseNode that shares this folder's profile and connection. The table view is a
 * SynonymTableModel built from null.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGOtherDatabasesNode extends SchemaFolderList
{
    public PGOtherDatabasesNode(ServerProfile server, Connection connection)
    {
        super("Other Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", server, connection, "");
    }

    public String toString()
    {
        return "Other Databases";
    }

    public String getScript()
    {
	// The two queries differ only by the pg_catalog qualifier, and neither has an ORDER BY.
	if (source.supportsSchemas()) {
        	return "SELECT DATNAME FROM pg_catalog.PG_DATABASE";
        }
        else
        {
		return "SELECT DATNAME FROM PG_DATABASE";
        }
    }

    public ScriptNode mapRow(ResultSet res)
    {
        String name = "";

        try
        {
            // A read or cast failure nulls the name, and the row then yields no node.
            name = (String)res.getObject(1);
        }
        catch (Exception ignore)
        {
            name = null;
        }

        if (name == null)
        {
            return null;
        }

	// There is no acceptsObject check here, so every non-null name gets a node.
	return new PGDatabaseNode(source,
            connection,
            name);
    }

	public TableModel createTableModel()
	{
		return new SynonymTableModel(null);
	}
}
