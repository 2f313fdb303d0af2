/*
 * Tree folder listing procedural languages from pg_language. Each row whose name passes the
 * profile's acceptsObject check becomes a PGLanguageNode leaf. The table view is a
 * PGLanguageTableModel built from null rather than from the query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.PGLanguageTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGLanguagesNode extends SchemaFolderList
{
    private String databaseName;

    public PGLanguagesNode(
        ServerProfile owner,
        Connection connection,
        String databaseName)
    {
        super("Languages",
            null,
            Color.black,
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER",
            owner,
            connection,
            databaseName);

        this.databaseName = databaseName;

    }

    public String toString()
    {
        return "Languages";
    }

    public String getScript()
    {
	    // The two queries differ only by the pg_catalog qualifier. Neither has an ORDER BY, so
	    // children come in whatever order the server returns.
	    if (source.supportsSchemas()) {
	    	return "SELECT lanname FROM pg_catalog.PG_LANGUAGE";
        }
        else
        {
	    	return "SELECT lanname FROM PG_LANGUAGE";
        }

    }

    public ScriptNode mapRow(ResultSet res)
    {
        String name = "";

        try
        {
            // A read or cast failure nulls the name, and the row is then dropped.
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

        // The Languages category of acceptsObject decides which names get nodes.
        if (source.acceptsObject("Languages", name))
        {
            return new PGLanguageNode(source,
                connection,
                databaseName,
                name);
        }
        else
        {
            return null;
        }
    }

    public TableModel createTableModel()
    {
    	// The table does not reuse the rows the tree query returned.
    	return new PGLanguageTableModel(null);
    }

}
