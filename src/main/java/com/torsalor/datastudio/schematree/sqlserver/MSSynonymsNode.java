/*
 * Folder listing the synonyms of one database. It supplies no single script; getStatements instead
 * returns three statements that switch to the database, read synonyms and their schema names from
 * sysobjects, and switch back to master. mapRow builds a MSSynonymNode for each name accepted by
 * the Synonyms filter. createTableModel loads its objects separately through SqlObjectLoader.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RuleTableModel;
import app.ui.ScriptNode;
import app.ui.SqlObjectLoader;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSSynonymsNode extends SchemaFolderList {

    private String databaseName;
    /**
     * Reused buffer: each getStatements call overwrites its three slots and returns the same array
     * instance.
     */
    private String[] queries = new String[3];

    public MSSynonymsNode(ServerProfile source, Connection c, String databaseName) {
        super("Synonyms", null, Color.black, 
            "TREE_CONN_CLOSEDFOLDER",
            "TREE_CONN_OPENFOLDER", 
            source, c, databaseName);

        this.databaseName = databaseName;    
    }

    @Override
    public final String toString() {
        return "Synonyms";
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final String[] getStatements() {
        //set script to every time switch the database context back to the right one
        queries[0] =
            "USE " + source.quoteIdentifier(databaseName) +
            "";
        // sysobjects is unqualified, so this reads the catalog of the database selected by the
        // preceding USE. Type SN selects synonyms, and schema_name(uid) fills the second column.
        queries[1] =
            "select name, schema_name(uid) from sysobjects where xtype = 'SN' order by name";
        //set the context back to master again after this statement
        queries[2] =
            "USE master";

        return queries;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String synonymName = null;
        String schemaName = null;

        try {
            synonymName = rs.getString(1);
            schemaName =  rs.getString(2);
        } catch(Exception e) {
            synonymName = null;
            schemaName = null;
        }

        // A failure on either column nulls both, so the row is dropped here.
        if (synonymName == null) 
            return null;
        
        // apply name filter to synonym
        if (source.matchesFilter("Synonyms", synonymName)) 
            return new MSSynonymNode(source, sourceConnection, databaseName, schemaName, synonymName);

        return null;
    }

    @Override
    public final TableModel createTableModel() {

        return new RuleTableModel(SqlObjectLoader.loadObjects(source, sourceConnection, databaseName, null));
    }

}
