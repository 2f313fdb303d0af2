/*
 * Tree folder listing group names from pg_group in name order. mapRow turns each non-null name
 * into a PGGroup73Node when the profile reports version 7.3 or 7.4, and into a PGGroupNode
 * otherwise, passing empty strings for both extra arguments. The table view comes from
 * PrincipalLoader, not from the tree query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.PrincipalLoader;
import app.ui.PGGroupTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGGroups73Node extends SchemaFolderList
{
    public PGGroups73Node(
        ServerProfile owner,
        Connection connection)
    {
        super("Groups",
            null,
            Color.black,
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER",
            owner,
            connection,
            "");

    }

    public String toString()
    {
        return "Groups";
    }

    public String getScript()
    {
        if (source.supportsSchemas()) {
            return "SELECT groname FROM pg_catalog.PG_GROUP order by groname";
        }
        else
        {
            return "SELECT groname FROM PG_GROUP order by groname";
        }
    }

    public ScriptNode mapRow(ResultSet res)
    {
        String name = "";

        try
        {
            // A read or cast failure nulls the name, and a null name is skipped.
            name = (String)res.getObject(1);
        }
        catch (Exception ignore)
        {
            name = null;
        }

        if (name == null)
        {
            return null;
        } else {

            // Versions 7.3 and 7.4 get the node type that ignores the extra arguments; any other
            // version gets PGGroupNode.
            if (source.isVersion73() || source.isVersion74()) {
		    	return new PGGroup73Node(source,
		            connection,
		            "",
		            "",
		            name);
            }	else  {
		    	return new PGGroupNode(source,
		            connection,
		            "",
		            "",
		            name);
            }
        }


    }

	public TableModel createTableModel()
	{
    	// The table lists what PrincipalLoader returns for this connection, independent of the
    	// group query.
    	return new PGGroupTableModel(PrincipalLoader.listPrincipals(source, connection));
	}
}
