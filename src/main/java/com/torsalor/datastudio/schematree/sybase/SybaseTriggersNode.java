/*
 * Builds the "Triggers" folder, which lists the update, insert and delete triggers either of one
 * table or of every user table in the database. getStatements switches into the database, runs one
 * UNION query over the three trigger slots of sysobjects, and switches back to master. mapRow
 * turns each row into a SybaseTriggerNode that carries the owner and table from that row.
 * createTableModel loads the grid through TriggerLoader using the same table scope.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.TriggerTableModel;
import app.ui.TriggerLoader;
import app.ui.ScriptNode;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseTriggersNode extends SchemaFolderList {
    private String[] queries;
    private String databaseName;
    /**
     * When null, every user table is searched. When set, it is used together with ownerName to
     * limit the search to one table.
     */
    private String tableName;
    private String ownerName;
    /**
     * Passed on to each child so that its label also shows the table name.
     */
    private boolean showTableName;

    public SybaseTriggersNode(boolean showTableName, ServerProfile connectionInfo, Connection connection, String databaseName, String ownerName, String tableName) {
        super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.queries = new String[3];
        this.tableName = null;
        this.databaseName = databaseName;
        this.ownerName = ownerName;
        this.tableName = tableName;
        this.showTableName = showTableName;
    }

    @Override
    public final String toString() {
        return "Triggers";
    }

    // Doubles single quotes so a name can be placed inside an SQL string literal.
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        String query = "";
        // Each of the three SELECTs reads one trigger slot (updtrig, then instrig, then deltrig)
        // and keeps only tables whose slot names a trigger.
        query = query + "(select id, tabschema = user_name(uid), 'table name' = name, 'triggername' = isnull(object_name(updtrig), NULL) ";
        query = query + "from dbo.sysobjects ";
        if(this.tableName == null) {
            query = query + "where   (type = 'U') and (object_name(updtrig) IS NOT NULL)) ";
        } else {
            // Both names are escaped and compared as literals. For example, owner dbo and table
            // orders add object_name(id) = 'orders' and user_name(uid) = 'dbo'.
            query = query + "where   (type = 'U' and object_name(id) = '" + escapeLiteral(this.tableName) + "' and user_name(uid) = '" + escapeLiteral(this.ownerName);
            query = query + "') and (object_name(updtrig) IS NOT NULL)) ";
        }

        // UNION removes duplicate rows, so a trigger that fills two slots of the same table, such
        // as insert and update, appears only once.
        query = query + "union ";
        query = query + "(select id, tabschema = user_name(uid), 'table name' = name, 'triggername' = isnull(object_name(instrig), NULL) ";
        query = query + "from dbo.sysobjects ";
        if(this.tableName == null) {
            query = query + "where   (type = 'U') and (object_name(instrig) IS NOT NULL)) ";
        } else {
            query = query + "where   (type = 'U' and object_name(id) = '" + escapeLiteral(this.tableName) + "' and user_name(uid) = '" + escapeLiteral(this.ownerName);
            query = query + "') and (object_name(instrig) IS NOT NULL)) ";
        }

        query = query + "union ";
        query = query + "(select id, tabschema = user_name(uid), 'table name' = name, 'triggername' = isnull(object_name(deltrig), NULL ) ";
        query = query + "from dbo.sysobjects ";
        if(this.tableName == null) {
            query = query + "where   (type = 'U') and (object_name(deltrig) IS NOT NULL)) ";
        } else {
            query = query + "where   (type = 'U' and object_name(id) = '" + escapeLiteral(this.tableName) + "' and user_name(uid) = '" + escapeLiteral(this.ownerName);
            query = query + "') and (object_name(deltrig) IS NOT NULL)) ";
        }

        // The sort uses the trigger-name alias, so in the all-tables listing, triggers from
        // different tables are mixed together in alphabetical order.
        query = query + " order by triggername";
        this.queries[1] = query;
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet set) {
        String owner = "";
        String table = "";
        String triggerName = null;

        try {
            // Column 1 (id) is not read. Columns 2 to 4 are owner, table name and trigger name, in
            // the order of each SELECT list.
            owner = (String)set.getObject(2);
            table = (String)set.getObject(3);
            triggerName = (String)set.getObject(4);
        } catch (Exception e) {
            // Only the trigger name matters for skipping a row, because the null check below tests
            // nothing else.
            triggerName = null;
        }

        if(triggerName == null) {
            return null;
        } else {
            // The owner and table passed here come from the row, not from this folder's fields, so
            // in the all-tables listing each trigger keeps its own table.
            return this.source.passesFilter("Triggers", triggerName)?new SybaseTriggerNode(this.showTableName, this.source, this.sourceConnection, this.databaseName, owner, triggerName, table):null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList triggers = null;
        // This mirrors getStatements: a null tableName asks TriggerLoader for every table, while a
        // set one narrows the result to that owner and table.
        if(this.tableName == null) {
            triggers = TriggerLoader.getTriggers(this.source, this.sourceConnection, this.databaseName, null, null, null);
        } else {
            triggers = TriggerLoader.getTriggers(this.source, this.sourceConnection, this.databaseName, null, this.ownerName, this.tableName);
        }

        return new TriggerTableModel(triggers);
    }
}
