/*
 * Tree folder listing user-defined routines whose return type is void. getScript builds the
 * catalog query, and mapRow turns each accepted row into a PGFunctionNode, the same node type the
 * Functions folder uses. The table view is loaded from RoutineCatalog rather than from the query.
 * The profile's supportsSchemas flag chooses the qualified or unqualified query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.RoutineCatalog;
import app.ui.FunctionsTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGProceduresNode extends SchemaFolderList
{
    /**
     * Handed to each child node; the superclass also receives it.
     */
    private String databaseName;

    public PGProceduresNode(
        ServerProfile owner,
        Connection connection,
        String databaseName)
    {
        super("Procedures",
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
        return "Procedures";
    }

    public String getScript()
    {

        String script = "";

        // This matches the Functions folder's query except that the return type must be void, so a
        // routine passing the other filters lands in only one of the two folders.
        if (source.supportsSchemas())
        {
            script += "SELECT pn.nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, t.typname ";
            script += "FROM pg_catalog.pg_proc p, pg_catalog.pg_language pl," +
                "pg_catalog.pg_type t, pg_catalog.pg_namespace pn ";
            script += "WHERE p.prolang = pl.oid and p.prorettype=t.oid and p.pronamespace = pn.oid and pn.nspname != 'pg_catalog' and pn.nspname != 'information_schema' ";
            script += "and (pl.lanname != 'internal' and pl.lanname != 'c') ";
            script += "and t.typname = 'void' ";
            script += "ORDER BY pn.nspname, p.proname ";
        }
        else
        {
            // The empty nspname keeps column 1 present, so mapRow's positions hold without
            // schemas.
            script += "SELECT '' AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, t.typname ";
            script += "FROM pg_proc p,pg_type t ";
            // In LIKE, _ matches any single character, so it is escaped to drop only names
            // starting with pg_.
            script += "WHERE p.prorettype=t.oid and p.proname NOT LIKE 'pg!_%' ESCAPE '!' ";
            script += "and t.typname = 'void' ";
            script += "ORDER BY p.proname ";
        }

        return script;

    }

    public ScriptNode mapRow(ResultSet res)
    {
        String schema = "";
        String name = "";
        String proargtypes = "";
        String rettype = "";

        try
        {
		    // Columns read are 1 schema, 2 name, 4 argument types and 7 return type name.
		    schema = (String)res.getObject(1);
		    name = (String)res.getObject(2);
		    proargtypes = res.getString(4);
		    rettype = res.getString(7);
        }
        catch (Exception ignore)
        {
            // Any read or cast failure nulls the name, so the row is dropped.
            name = null;
        }

        if (name == null)
        {
            return null;
        }

        // acceptsObject is asked under the Procedures category, which is separate from the
        // Functions category.
        if (source.acceptsObject("Procedures", name))
        {
            // Procedures reuse PGFunctionNode and receive the same schema, name, argument types
            // and return type name as functions do.
            return new PGFunctionNode(source,
                connection,
                databaseName,
                schema,
                name,
                proargtypes,
                rettype);
        }
        else
        {
            return null;
        }
    }

	/**
	 * Same RoutineCatalog call as PGFunctionsNode, so both folders show the same table.
	 */
	public TableModel createTableModel()
	{
		return new FunctionsTableModel(RoutineCatalog.listRoutinesByKind(source, connection, databaseName, null,3));
	}

}
