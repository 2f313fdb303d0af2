/*
 * Folder node for the packages of one schema. The table view is loaded through
 * DbPackageLoader.listPackages. The tree children come from getScript and mapRow, which query
 * syscat.packages and wrap each accepted name in a DB2PackageNode.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.PackageListTableModel;
import app.ui.DbPackageLoader;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class DB2PackagesNode extends SchemaFolderList
{
    private String schema = "";

    public DB2PackagesNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName)
    {
        super("Packages", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, jdbcConnection, connectionInfo.getDatabaseName());
        schema = schemaName;
    }

    @Override
    public final String toString()
    {
        return "Packages";
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view comes from DbPackageLoader.listPackages, independent of getScript.
        ArrayList list = DbPackageLoader.listPackages(source, sourceConnection, schemaName, schema);
        return new PackageListTableModel(list);
    }

    @Override
    public final String getScript()
    {
        String query = "";
        query += "select pkgschema, pkgname from syscat.packages ";
        // The schema is escaped with sqlString and compared to pkgschema. Results are sorted by
        // package name.
        query = query + "where pkgschema = '" + sqlString(schema) + "' ";
        query += "ORDER BY PKGNAME";
        return query;
    }

    private static String sqlString(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String packageName = null;

        try
        {
            packageName = (String)rs.getObject(2);
        } catch(Exception e) {
            packageName = null;
        }
        if(packageName == null)
            return null;
        if(source.acceptsObject("Packages", packageName))
        {
            // Each package node receives the folder's schema, not the pkgschema column.
            return new DB2PackageNode(source, sourceConnection, schema, packageName);
        } else
        {
            return null;
        }
    }
}
