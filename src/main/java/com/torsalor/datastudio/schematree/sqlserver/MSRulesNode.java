/*
 * Lists the rules of one database. getScript builds a query that selects the name, owner, creation
 * date and id of every sysobjects entry flagged as a rule. mapRow makes an MSRuleNode from the
 * first two columns for each visible name. The table view comes separately from SqlObjectLoader.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RuleTableModel;
import app.ui.SqlObjectLoader;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSRulesNode extends SchemaFolderList {


    // fields
    private String database;

    public MSRulesNode(ServerProfile s, Connection conn, String db) {
        super("Rules", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", s, conn, db);
        database = db;
    }

    @Override
    public final String toString() {
        return "Rules";
    }

    @Override
    public final String getScript() {
        // The owner column uses schema_name when source.hasSchemaNameFunction() is true,
        // otherwise user_name.
        String ownerFunction = source.hasSchemaNameFunction() ? "schema_name" : "user_name";
        // The USE prefix and the database-qualified sysobjects reference both point the query at
        // the chosen database.
        String query = "use " + source.quoteIdentifier(database) + "; ";
        query = query + "select o.name, " + ownerFunction + "(o.uid), o.crdate, o.id ";
        query = query + "from " + source.quoteIdentifier(database) + ".dbo.sysobjects o ";
        // Names starting with # are left out.
        query = query + "where OBJECTPROPERTY(o.id, N'IsRule') = 1 and o.name not like N'#%%'";
        query = query + "order by o.name";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String owner = null;
        String name = null;
        try {
            name = rs.getString(1);
            // A read error nulls name, so no node is built. Names that source.isObjectVisible
            // rejects for Rules are skipped too.
            owner = rs.getString(2);
        } catch (Exception pe) {
            owner = null;
            name = null;
        }
        if (name == null) return null;
        else if (source.isObjectVisible("Rules", name) == false) return null;
        else return (new MSRuleNode(source, sourceConnection, database, owner, name));
    }

    @Override
    public final TableModel createTableModel() {
        return (new RuleTableModel(SqlObjectLoader.loadObjects(source, sourceConnection, database, null)));
    }
    
}
