/*
 * Tree folder listing group names from pg_group, ordered by name. Each non-null name becomes a
 * PGGroup73Node on profiles reporting version 7.3 or 7.4 and a PGGroupNode on any other. The table
 * view is loaded through PrincipalLoader, separately from the query.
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

public final class PGGroupsNode extends SchemaFolderList
{
    public PGGroupsNode(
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
        // Only the pg_catalog qualifier differs between the two queries; both sort by groname.
        if (source.supportsSchemas()) {
        	String script = 
                "SELECT groname FROM pg_catalog.PG_GROUP order by groname";
        	return script;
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
            // Any failure while reading column 1 nulls the name, and the row then yields no child.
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

            // Both node types receive empty strings for the two extra arguments.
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
		            name);}
        }


    }

	public TableModel createTableModel()
	{
    	// The table is built from PrincipalLoader's list for the whole connection.
    	return new PGGroupTableModel(PrincipalLoader.listPrincipals(source, connection));
	}

}
