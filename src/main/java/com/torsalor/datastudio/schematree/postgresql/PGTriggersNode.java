/*
 * Lists triggers, for one table or the whole database, as a folder in the PostgreSQL schema tree.
 * getScript builds one of several catalog queries, chosen by server version and schema support.
 * From version 9 on, getParameters must agree with it: the query carries two placeholders exactly
 * when getParameters returns the table and schema. mapRow turns each result row into a
 * PGTriggerNode unless the name is null or fails the connection's trigger filter. createTableModel
 * fills the folder's table view through TriggerLoader, not from this query.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TriggerLoader;
import app.ui.TriggersTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGTriggersNode extends SchemaFolderList {

    private String filter;
    private String schemaName;
    /**
     * When null or empty, getScript lists triggers from every table; otherwise it lists only those
     * on this table within schemaName.
     */
    private String tableName;
    /**
     * Only handed on to each PGTriggerNode that mapRow creates.
     */
    private boolean schemaAware;

    public PGTriggersNode(boolean schemaAware, ServerProfile connectionInfo, Connection connection, String filter, String schemaName, String tableName) {
        super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, filter);
        this.filter = filter;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.schemaAware = schemaAware;
    }

    @Override
    public final String toString() {
        return "Triggers";
    }

    // Doubles single quotes so a name can sit inside a SQL string literal.
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String getScript() {
        if (source.majorVersion >= 9) {
            // tgisconstraint is gone from PostgreSQL 9 on: NOT tgisinternal leaves out the
            // triggers the server makes for constraints. The table and schema are parameters.
            String query = "select tgname, relname, pn.nspname "
                    + "from (pg_catalog.pg_trigger t left join pg_catalog.pg_class c on t.tgrelid = c.oid) "
                    + "left join pg_catalog.pg_namespace pn on c.relnamespace = pn.oid where NOT tgisinternal ";
            // Placeholders are added only when getParameters binds values, so the two stay in
            // step. With tableName "orders" and schemaName "public" on version 9, the query gains
            // "and relname = ? and pn.nspname = ?" bound to those names, while an empty tableName
            // gives the unfiltered list.
            if (getParameters() != null) {
                query = query + "and relname = ? and pn.nspname = ? ";
            }
            return query + "order by tgname, relname";
        }
        if (source.supportsSchemas()) {
            String query = "";
            // Before version 9 the names are written into the SQL as literals escaped by
            // quoteLiteral, so a table named order's becomes 'order''s'; no parameters are bound
            // in these branches.
            if (tableName != null && tableName.length() >= 1) {
                query = query + "select tgname, relname, pn.nspname ";
                query = query + "from (pg_catalog.pg_trigger t left join pg_catalog.pg_class c on t.tgrelid = c.oid) ";
                query = query + "left join pg_catalog.pg_namespace pn on c.relnamespace = pn.oid ";
                query = query + "where relname = '" + quoteLiteral(this.tableName) + "' ";
                query = query + "and pn.nspname = '" + quoteLiteral(this.schemaName) + "' ";
                // tgisconstraint = false keeps constraint triggers out of the list in every
                // branch before version 9.
                query = query + "AND tgisconstraint = false ";
                query = query + "order by tgname, relname ";
                return query;
            }
            query = query + "select tgname, relname, pn.nspname ";
            query = query + "from (pg_catalog.pg_trigger t left join pg_catalog.pg_class c on t.tgrelid = c.oid) ";
            query = query + "left join pg_catalog.pg_namespace pn on c.relnamespace = pn.oid ";
            query = query + "where tgisconstraint = false ";
            query = query + "order by tgname, relname ";
            return query;
        }
        // Without schema support the third column is the constant empty string, so every trigger
        // node gets an empty schema name.
        if (tableName != null && tableName.length() >= 1) {
            return "select tgname, relname, '' as schemaname from pg_trigger t left join pg_class c on t.tgrelid = c.oid where relname = '" + quoteLiteral(this.tableName) + "' AND tgisconstraint = false order by tgname, relname";
        }
        return "select tgname, relname, '' as schemaname from pg_trigger t left join pg_class c on t.tgrelid = c.oid where tgisconstraint = false order by tgname, relname";
    }

    @Override
    public final String[] getParameters() {
        // Returns values only for version 9 and later with a table set, matching the placeholders
        // in getScript; table comes before schema, following the order of the ? marks.
        if (source.majorVersion >= 9 && tableName != null && tableName.length() >= 1) {
            return new String[] {tableName, schemaName};
        }
        return null;
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultSet) {
        String relName = "";
        String nspName = "";
        String triggerName;
        // Columns are read by position (trigger name, table name, schema name), which is the order
        // every query in getScript selects them.
        try {
            triggerName = (String)resultSet.getObject(1);
            relName = (String) resultSet.getObject(2);
            nspName = (String) resultSet.getObject(3);
        } catch (Exception e) {
            // A failed read marks the row as unusable; relName and nspName may keep values read
            // before the failure, but the null name discards the row anyway.
            triggerName = null;
        }
        if (triggerName == null) {
            return null;
        }
        // A name rejected by the connection's filter for the Triggers category produces no node.
        if (source.passesFilter("Triggers", triggerName)) {
            return new PGTriggerNode(schemaAware, source, sourceConnection, filter, source.getDatabaseName(), triggerName, nspName, relName);
        }
        return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList triggers;
        // A null table asks TriggerLoader for a schema's triggers; otherwise the schema goes in
        // the next argument slot together with the table name. An empty tableName takes that
        // second branch, though getScript treats it like null.
        if (this.tableName == null) {
            triggers = TriggerLoader.getTriggers(source, sourceConnection, filter, schemaName, null, null);
        } else {
            triggers = TriggerLoader.getTriggers(source, sourceConnection, filter, null, schemaName, tableName);
        }
        return new TriggersTableModel(triggers);
    }
}
