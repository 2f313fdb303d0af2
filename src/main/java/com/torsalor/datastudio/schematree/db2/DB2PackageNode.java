/*
 * Leaf tree node for one package. It stores the package name as its label and returns it from
 * toString, and it has no table view.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class DB2PackageNode extends ScriptNode
{
    private String packageName = "";

    public DB2PackageNode(ServerProfile connectionInfo, Connection jdbcConnection, String schemaName, String packageName)
    {
        // The package name is also the label handed to the base node.
        super(packageName, null, Color.black, "TREE_CONN_PACKAGE", "TREE_CONN_PACKAGE", null);
        this.packageName = packageName;
    }

    @Override
    public final String toString()
    {
        return packageName;
    }

    @Override
    public final TableModel createTableModel()
    {
        return null;
    }
}
