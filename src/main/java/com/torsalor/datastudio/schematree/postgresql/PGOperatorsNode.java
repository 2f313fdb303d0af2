/*
 * Tree folder listing operator names from pg_operator. Each row whose name passes the profile's
 * acceptsObject check for Operators becomes a PGOperatorNode leaf. The table view is a
 * TableListTableModel built from null, not from the query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TableListTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGOperatorsNode extends SchemaFolderList
{
    private String databaseName;

    public PGOperatorsNode(
        ServerProfile owner,
        Connection connection,
        String databaseName)
    {
        super("Operators",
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
        return "Operators";
    }

    public String getScript()
    {
       	 // pg_operator has one row per operator signature, so an overloaded name such as +
       	 // repeats, and each row gets its own child; there is no ordering.
       	 if (source.supportsSchemas()) {
        	return "SELECT oprname FROM pg_catalog.PG_OPERATOR";
        }
        else
        {
        	return "SELECT oprname FROM PG_OPERATOR";
        }
		
    }

    public ScriptNode mapRow(ResultSet res)
    {
        String name = "";

        try
        {
            // Any failure reading column 1 nulls the name so the row is skipped.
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

        // Rejected names produce no child rather than an error.
        if (source.acceptsObject("Operators", name))
        {
            return new PGOperatorNode(source,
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
    	// The table does not reuse the rows fetched for the tree.
    	return new TableListTableModel(null);
	}

}
