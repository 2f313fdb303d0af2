/*
 * Folder node for the stored procedures of one schema. The table view comes from
 * ObjectLister.listProcedures. The tree children come from querying syscat.procedures and mapping
 * each accepted row to a DB2ProcedureNode. The profile's acceptsObject filter, under the folder
 * name "Stored Procedures", decides which rows become nodes.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ObjectLister;
import app.ui.DB2ProcedureTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2ProceduresNode extends SchemaFolderList
{
    private String schema = "";

    public DB2ProceduresNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName)
    {
        super("Stored Procedures", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
        schema = schemaName;
    }

    @Override
    public final String toString()
    {
        return "Stored Procedures";
    }

    @Override
    public final TableModel createTableModel()
    {

        // The table view is built from ObjectLister, not from the getScript rows.
        ArrayList procList = ObjectLister.listProcedures(source, sourceConnection, schemaName, schema);
        return new DB2ProcedureTableModel(procList);
    }

    @Override
    public final String getScript()
    {
        String query = "";
        // mapRow reads these four columns by position, so the column order must stay as it is.
        query += "select procschema, procname, SPECIFICNAME, PARM_COUNT ";
        query += "from syscat.procedures ";
        query = query + "where procschema = '" + sqlString(schema) + "' ";
        query += "ORDER BY PROCNAME";
        return query;
    }

    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String loadString = null;
        String fullProcName = null;
        String specificName = "";
        String parmCount = "";

        try
        {
            loadString = rs.getString(1).trim();
            fullProcName = rs.getString(2).trim();
            specificName = rs.getString(3);
            parmCount = rs.getString(4);
        } catch(Exception e) {
            fullProcName = null;
            loadString = null;
        }
        if(fullProcName == null)
        {
            return null;
        }
        if(source.acceptsObject("Stored Procedures", fullProcName))
        {
            // The arguments map as follows: database name to schemaOwner, procschema to
            // schemaName, procname to objectName, SPECIFICNAME to specificName, and PARM_COUNT to
            // typeName.
            return new DB2ProcedureNode(source, sourceConnection, source.getDatabaseName(), loadString, fullProcName, specificName, parmCount);
        } else
        {
            return null;
        }
    }
}
