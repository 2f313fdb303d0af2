/*
 * Folder node listing the schemas of the connected database. Its table view comes from
 * CatalogLister.listSchemas. Its tree children come from an unfiltered query on syscat.SCHEMATA,
 * and mapRow keeps only the names that pass the profile's acceptsSchema check. Each kept name
 * becomes a DB2SchemaNode.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.CatalogLister;
import app.ui.DB2SchemaTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2SchemasNode extends SchemaFolderList
{

    public DB2SchemasNode(ServerProfile connectionInfo, Connection jdbcConnection)
    {
        super("Schema", null, Color.black, "TREE_CONN_SCHEMAS", "TREE_CONN_SCHEMAS", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
    }

    @Override
    public final String toString()
    {
        return "Schema";
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view comes from CatalogLister.listSchemas, not from getScript.
        ArrayList list = CatalogLister.listSchemas(source, sourceConnection, schemaName, false);
        return new DB2SchemaTableModel(list);
    }

    @Override
    public final String getScript()
    {
        // The SQL has no filter. Schemas are filtered afterwards by acceptsSchema in mapRow.
        String query = "";
        query += "select SCHEMANAME ";
        query += "from syscat.SCHEMATA ";
        query += "ORDER BY SCHEMANAME";
        return query;
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String schemaName = null;

        try
        {
            schemaName = (String)rs.getObject(1);
            if(schemaName != null)
                schemaName = schemaName.trim();
        } catch(Exception e) {
            schemaName = null;
        }
        if(schemaName == null)
            return null;
        if(source.acceptsSchema(schemaName))
        {
            // The schema node gets the base class's source and sourceConnection, which these
            // folders pass on down the tree.
            return new DB2SchemaNode(source, sourceConnection, schemaName);
        } else
        {
            return null;
        }
    }
}
