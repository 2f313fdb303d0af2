/*
 * Server Roles folder that runs a single query against master for every role name in name order,
 * with no database switch, and turns each row into a role node. Unlike the per-database folders,
 * it applies no name filter. The table view is loaded separately through
 * PrincipalLoader.listPrincipals.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.PrincipalLoader;
import app.ui.ServerRolesTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseServerRolesNode extends SchemaFolderList
{

    @Override
    public final String toString()
    {
        return "Server Roles";
    }

    @Override
    public final String getScript()
    {
        return "select name from master.dbo.syssrvroles order by name";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultset)
    {
        String name = null;
        try
        {
            name = (String)resultset.getObject(1);
        }
        catch (Exception exception) { }
        // A null name, whether it comes from the column or from a failed read, produces no node.
        if (name == null)
        {
            return null;
        }
        else
        {
            return new SybaseServerRoleNode(source, connection, name);
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList arraylist = PrincipalLoader.listPrincipals(source, sourceConnection);
        return new ServerRolesTableModel(arraylist);
    }

    public SybaseServerRolesNode(ServerProfile connectionInfo, Connection connection)
    {
        // No database applies here, so an empty catalog string is passed up.
        super("Server Roles", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, "");
    }

}
