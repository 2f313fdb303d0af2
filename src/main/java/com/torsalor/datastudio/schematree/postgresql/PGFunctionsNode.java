/*
 * Tree folder listing user-defined functions that return a value. getScript builds a catalog
 * query, and each row is passed to mapRow, which turns accepted rows into PGFunctionNode children.
 * The table view does not use that query; it is loaded from RoutineCatalog. The profile's
 * supportsSchemas flag chooses between a pg_catalog-qualified query and an unqualified one.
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

public final class PGFunctionsNode extends SchemaFolderList
{
    /**
     * Handed to every child function node; the superclass receives it as well.
     */
    private String databaseName;

    public PGFunctionsNode(
        ServerProfile owner,
        Connection connection,
        String databaseName)
    {
        super("Functions",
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
        return "Functions";
    }

    public String getScript()
    {

        String script = "";

        // With schemas, only non-void functions are kept: those outside pg_catalog and
        // information_schema whose language is not internal or c, ordered by schema and then name.
        if (source.supportsSchemas())
        {
            script += "SELECT pn.nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, t.typname ";
            script += "FROM pg_catalog.pg_proc p, pg_catalog.pg_language pl," +
                "pg_catalog.pg_type t, pg_catalog.pg_namespace pn ";
            script += "WHERE p.prolang = pl.oid and p.prorettype=t.oid and p.pronamespace = pn.oid and pn.nspname != 'pg_catalog' and pn.nspname != 'information_schema' ";
            script += "and (pl.lanname != 'internal' and pl.lanname != 'c') ";
            script += "and t.typname != 'void' ";
            script += "ORDER BY pn.nspname, p.proname ";
        }
        else
        {
            // There is no namespace join here, so an empty nspname keeps column 1 in place and
            // mapRow reads the same positions in both branches.
            script += "SELECT '' AS nspname,p.proname,p.prorettype,p.proargtypes, t.typtype,t.typrelid, t.typname ";
            script += "FROM pg_proc p,pg_type t ";
            // Because the underscore is escaped, only names that begin with pg_ are dropped, not
            // any name made of pg plus one character.
            script += "WHERE p.prorettype=t.oid and p.proname NOT LIKE 'pg!_%' ESCAPE '!' ";
            script += "and t.typname != 'void' ";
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
			// Columns used are 1 schema, 2 name, 4 argument types and 7 return type name; columns
			// 3, 5 and 6 are not read here.
			schema = (String)res.getObject(1);
			name = (String)res.getObject(2);
			proargtypes = res.getString(4);
			rettype = res.getString(7);
        }
        catch (Exception ignore)
        {
            // Any read or cast failure nulls the name, so the row is dropped instead of ending the
            // listing.
            name = null;
        }

        if (name == null)
        {
            return null;
        }

        // If the profile's acceptsObject check rejects a name for the Functions category, that row
        // produces no child.
        if (source.acceptsObject("Functions", name))
        {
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
	 * The table view is loaded through RoutineCatalog, not from the tree query.
	 * PGProceduresNode makes the same call.
	 */
	public TableModel createTableModel()
	{
		return new FunctionsTableModel(RoutineCatalog.listRoutinesByKind(source, connection, databaseName, null,3));
	}

}
