/*
 * Lists PostgreSQL data types as the "Datatypes" folder of the schema tree. getScript reads
 * pg_type, joined to its element type and, with schema support, to its namespace. mapRow turns
 * each row into a PGTypeNode after dropping array types and names the connection's filter rejects.
 * The folder's table view is filled separately through TypeLookup rather than from this query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TypeLookup;
import app.ui.TypeTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGTypesNode extends SchemaFolderList {

    private String filter;

    public PGTypesNode(ServerProfile connectionInfo, Connection connection, String filter) {
        super("Datatypes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, filter);
        this.filter = filter;
    }

    @Override
    public final String toString() {
        return "Datatypes";
    }

    @Override
    public final String getScript() {
        String query = "";
        // Both queries select the same thirteen columns in the same order, so mapRow reads schema
        // from column 1 and type name from column 2 in either case; the older form supplies an
        // empty string as the schema.
        if (source.supportsSchemas()) {
            String schemaQuery = query;
            schemaQuery = schemaQuery + "select ns.nspname as nspname, t.typname, t.typinput, t.typoutput, t.typrelid, t.typdelim, t.typelem, ";
            schemaQuery = schemaQuery + "t.typbyval, t.typalign, t.typstorage, t.typdefault, t.typlen, bt.typname ";
            schemaQuery = schemaQuery + "from (pg_catalog.pg_type t left join pg_catalog.pg_type bt on t.typelem = bt.oid) left join pg_catalog.pg_namespace ns ";
            schemaQuery = schemaQuery + "on t.typnamespace = ns.oid ";
            // typrelid = 0 leaves out composite row types, which point at a pg_class entry.
            schemaQuery = schemaQuery + "where t.typrelid = 0 ";
            return schemaQuery + "order by t.typname ";
        }
        query = query + "select '' as nspname, t.typname, t.typinput, t.typoutput, t.typrelid, t.typdelim, t.typelem, ";
        query = query + "t.typbyval, t.typalign, t.typstorage, t.typdefault, t.typlen, bt.typname ";
        query = query + "from pg_type t left join pg_type bt on t.typelem = bt.oid ";
        query = query + "where t.typrelid = 0 ";
        return query + "order by t.typname ";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultSet) {
        String schemaName = "";
        String typeName;
        try {
            // Only the first two columns are used; a failed read nulls typeName and the row is
            // skipped.
            schemaName = (String)resultSet.getObject(1);
            typeName = (String) resultSet.getObject(2);
        } catch (Exception e) {
            typeName = null;
        }
        if (typeName == null) {
            return null;
        }
        // PostgreSQL names array types with a leading underscore, so "_int4" is skipped while
        // "int4" gets a node.
        if (typeName.startsWith("_")) {
            return null;
        }
        if (source.passesFilter("Datatypes", typeName)) {
            return new PGTypeNode(source, sourceConnection, filter, schemaName, typeName);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        // Loads the table view's rows through TypeLookup with the folder's filter, independent of
        // getScript.
        ArrayList types = TypeLookup.listTypes(source, sourceConnection, filter, null);
        return new TypeTableModel(types);
    }
}
