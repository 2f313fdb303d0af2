/*
 * Lists the stored procedures of one database. getStatements returns a three-step batch: switch to
 * the database, select the procedure rows from sysobjects, switch back to master. mapRow turns
 * each row into an MSProcedureNode and skips names that source.isObjectVisible rejects. getScript
 * returns an empty string, so the query lives only in getStatements. The table view is loaded
 * separately through ObjectLister.listProcedures.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.MSProcedureTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSProceduresNode extends SchemaFolderList {
    private String database;
    /**
     * Reused by every getStatements call, which overwrites the three slots in place and returns
     * the same array each time.
     */
    private String setupStatements[];

    public MSProceduresNode(ServerProfile s, Connection conn, String db) {
        super("Stored Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", s, conn, db);
        setupStatements = new String[3];
        database = db;
    }

    @Override
    public final String toString() {
        return "Stored Procedures";
    }
    
    @Override
    public final String[] getStatements()
    {
        setupStatements[0] = "USE " + source.quoteIdentifier(database) + "";
        // The owner column uses schema_name when source.hasSchemaNameFunction() is true,
        // otherwise user_name.
        String ownerFunction = source.hasSchemaNameFunction() ? "schema_name" : "user_name";
        setupStatements[1] = "SELECT id, OWNER = " + ownerFunction + "(uid), name, status " + "FROM dbo.sysobjects WHERE type = N'P' " + "ORDER BY name";
        // Returns the connection to master once the listing query has run.
        setupStatements[2] = "USE master";
        return setupStatements;        
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String owner = null;
        String name = null;
        int id = 0;
        try {
            // Column order follows the SELECT in getStatements: id, owner, name. A read error
            // nulls name, so no node is built for that row.
            id = rs.getInt(1);
            owner = rs.getString(2);
            name = rs.getString(3);
        } catch (Exception pe) {
            name = null;
            owner = null;
        }
        if (name == null)
            return null;
        else if (source.isObjectVisible("Stored Procedures", name) == false)
            return null;
        else
            return (new MSProcedureNode(source, connection, database, owner, name, id));
    }


    @Override
    public final TableModel createTableModel() {
        return (new MSProcedureTableModel(ObjectLister.listProcedures(source, sourceConnection, database, null)));
    }
    
}
