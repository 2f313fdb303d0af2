/*
 * Triggers folder, used both for a whole database and for a single table. getStatements builds
 * three statements: switch to the database; select the trigger owner, trigger name, table schema
 * and table name by joining sysobjects to syscomments and to the trigger's parent object; switch
 * back to master. When a table name is set, the query is narrowed to that table and schema. mapRow
 * turns each filtered row into a MSTriggerNode, while createTableModel loads its list separately
 * through TriggerLoader.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TriggerLoader;
import app.ui.TriggerTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSTriggersNode extends SchemaFolderList {

    private String databaseName;
    private String schema;
    private String tableName;
    /**
     * Passed to every child trigger node; true makes each label include the table name.
     */
    private boolean showTable;
    private String[] queries = new String[3];

    /** Creates a new instance of MSTriggersNode */
    public MSTriggersNode(boolean nodeType, ServerProfile source, Connection c, String databaseName, String schemaName, String tableName) {
        super("Triggers", null, Color.black, 
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER", 
            source, c, databaseName);

        this.databaseName = databaseName;
        this.schema = schemaName;
        this.tableName = tableName;
        this.showTable = nodeType;
    }

    @Override
    public final String toString() {
        return "Triggers";
    }

    @Override
    public final String[] getStatements() {
        queries[0] = "USE " + source.quoteIdentifier(databaseName);

        String owner = null;
        if (source.supportsSchemaName())
            owner = "schema_name";
        else
            owner = "user_name";

        // The inner join with syscomments lists only triggers that have comment rows, and distinct
        // collapses the several rows a long definition produces into one per trigger.
        String sqlStmt =
            "select distinct owner = "+ owner +"(so.uid), so.name, " +
            owner + "(so.uid) tabschema, st.name tabname " +
            "from sysobjects so, syscomments sc, sysobjects st " +
            "where so.id = sc.id and so.parent_obj = st.id " +
            "and so.type = N'TR' ";

        // A null tableName lists every trigger in the database. Otherwise the table name and owner
        // are compared as string literals after escaping.
        if (tableName != null)
            sqlStmt = sqlStmt + " and st.name = '"
                + escapeLiteral(tableName) + "' and " + owner + "(so.uid) = '" + escapeLiteral(schema) + "' ";

        sqlStmt = sqlStmt + "order by so.name ";

        queries[1] = sqlStmt;
        queries[2] = "USE master";

        return queries;
    }

    // doubles single quotes so a name can be embedded in a string literal
    private static String escapeLiteral(String value) {
        // O'Brien becomes O''Brien; a null value is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String schemaName = "";
        String triggerName = null;
        String tableName = "";

        try {
            schemaName = rs.getString(1);
            triggerName = rs.getString(2);
            // Column 3, the table schema, is read and discarded. Column 1, the trigger's owner,
            // serves as schemaName.
            rs.getString(3);
            tableName = rs.getString(4);
        }
        catch(Exception e) {
            // Whichever column fails, only the trigger name is reset, and that alone drops the
            // row.
            triggerName = null;
        }

        if (triggerName == null)
            return null;

        // Only the trigger name is filtered; the table name plays no part in the filter.
        if (source.matchesFilter("Triggers", triggerName))
            return new MSTriggerNode(showTable, source, sourceConnection, databaseName, schemaName, triggerName, tableName);
        else
            return null;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList v = null;

        // Without a table, schema goes in the fourth argument. With one, it moves to the
        // fifth, next to the table name.
        if (tableName==null) {
            v = TriggerLoader.getTriggers(source, sourceConnection, databaseName,schema,null,null);
        }
        else {
            v = TriggerLoader.getTriggers(source, sourceConnection, databaseName,null,schema, tableName);
        }
        return new TriggerTableModel(v);
    }

}
