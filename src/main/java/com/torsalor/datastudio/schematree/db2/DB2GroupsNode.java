/*
 * Folder node listing DB2 groups. getScript supplies a catalog query and mapRow turns each
 * returned grantee into a DB2GroupNode, while createTableModel builds its table from
 * PrincipalLoader rather than from that query.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.GroupTableModel;
import app.ui.PrincipalLoader;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class DB2GroupsNode extends SchemaFolderList
{

    public DB2GroupsNode(ServerProfile db, Connection c)
    {
        super("Groups", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", db, c,
                db.getDatabaseName());
    }

    @Override
    public final String toString()
    {
        return "Groups";
    }

    @Override
    public final String getScript()
    {
        // Only rows whose GRANTEETYPE is 'G' are returned, one GRANTEE per row.
        return "select GRANTEE from syscat.dbauth where granteetype = 'G'";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String name = null;
        // A failed read or cast, or an SQL NULL, leaves name null, and that row yields no node.
        try
        {
            name = (String) rs.getObject(1);
        } catch (Exception e)
        {
            name = null;
        }

        if (name == null)
        {
            return null;
        } else
        {
            // Groups are not tied to a schema here, so the child gets an empty schema name.
            return new DB2GroupNode(source, sourceConnection, "", name);
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        // The table view loads principals on its own and does not reuse the rows mapped into tree
        // children.
        return new GroupTableModel(PrincipalLoader.listPrincipals(source, sourceConnection));
    }
}
