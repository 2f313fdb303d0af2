/*
 * Folder node that lists the materialized views of one schema. getScript builds a query over
 * syscat.tables. mapRow turns each result row into a DB2MatViewNode and drops any row the
 * profile's acceptsObject filter rejects. The schema comes from the constructor and is the only
 * state this class adds to SchemaFolderList.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2MatViewsNode extends SchemaFolderList
{
    private String schema = "";

    public DB2MatViewsNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName)
    {
        super("Materialized Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
        schema = schemaName;
    }

    @Override
    public final String toString()
    {
        return "Materialized Views";
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query += "select TABNAME, TABSCHEMA, TYPE ";
        query += "from syscat.tables ";
        // Only rows of catalog type 'S' in this folder's schema match, and the schema is escaped
        // by sqlString before it is placed between the quotes.
        query = query + "where type = 'S' and TABSCHEMA = '" + sqlString(schema) + "' ";
        query += "ORDER BY TABNAME";
        return query;
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal. For example,
     * O'NEIL becomes O''NEIL. A null value is returned as null.
     */
    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads columns 1 and 2 by position, so it depends on the select-list order in getScript. A
     * null column makes trim throw, the catch clears both names, and the row yields no node.
     */
    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String tableName = null;
        String schemaName = null;

        try
        {
            tableName = rs.getString(1).trim();
            schemaName = rs.getString(2).trim();
        } catch(Exception e) {
            tableName = null;
            schemaName = null;
        }
        if(tableName == null)
        {
            return null;
        }
        // The folder name given to acceptsObject is the same string that DB2SchemaNode checks with
        // isFolderVisible.
        if(source.acceptsObject("Materialized Views", tableName))
        {
            return new DB2MatViewNode(source, sourceConnection, schemaName, tableName);
        } else
        {
            return null;
        }
    }
}
