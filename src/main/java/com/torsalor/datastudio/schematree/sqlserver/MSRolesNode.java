/*
 * Lists the roles of one database. getScript runs sp_helprole after a USE of that database, and
 * mapRow builds an MSRoleNode for each visible role name. createTableModel loads the table view
 * separately through PrincipalQueries.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.PrincipalQueries;
import app.ui.ServerRoleTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSRolesNode extends SchemaFolderList {


    // fields
    private String database;

    public MSRolesNode(ServerProfile s, Connection conn, String db) {
        super("Roles", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", s, conn, db);
        database = db;
    }

    @Override
    public final String toString() {
        return "Roles";
    }

    @Override
    public final String getScript()
    {
        // The USE and the procedure call go out as one string, so sp_helprole runs in the database
        // named here.
        return "USE " + source.quoteIdentifier(database) + " exec sp_helprole";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs)
    {
        String name = null;
        int id = 0;
        try
        {
            // Column 1 is the role name. A read error nulls it, and the row yields no node. Names
            // that source.isObjectVisible rejects for Roles are dropped as well.
            name = rs.getString(1);
            id = rs.getInt(2);
        }
        catch (Exception pe)
        {
            name = null;
        }
        if (name == null)
            return null;
        if (source.isObjectVisible("Roles", name) == false)
            return null;
        else
            return (new MSRoleNode(source, sourceConnection, database, name, id));
    }
    

    @Override
    public final TableModel createTableModel() {
        return (new ServerRoleTableModel(PrincipalQueries.getPrincipals(source, sourceConnection, database, catalog)));
    }

}
