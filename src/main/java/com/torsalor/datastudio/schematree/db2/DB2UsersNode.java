package com.torsalor.datastudio.schematree.db2;

import app.ui.AccountQueries;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.UserListTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Folder listing the database's users, one child per grantee row.
 */
public final class DB2UsersNode extends SchemaFolderList
{

    public DB2UsersNode(ServerProfile db, Connection c)
    {
        super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", db, c,
                db.getDatabaseName());
    }

    @Override
    public final String toString()
    {
        return "Users";
    }

    @Override
    public final String getScript()
    {
        // Only grantees whose granteetype is 'U' are listed.
        return "select GRANTEE from syscat.dbauth where granteetype = 'U'";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String name = null;
        try
        {
            name = (String) rs.getObject(1);
        } catch (Exception e)
        {
            name = null;
        }

        // A failed read or a null grantee drops the row. Children are built with an empty catalog.
        if (name == null)
        {
            return null;
        }
        return new DB2UserNode(source, sourceConnection, "", name.trim());
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view lists the accounts through AccountQueries, not through getScript.
        ArrayList users = AccountQueries.listAccounts(source, sourceConnection);
        return new UserListTableModel(users);
    }
}
