/*
 * Lists the users who belong to one database role as a folder in the schema tree. getStatements
 * builds three statements that switch to the database, select member names, and switch back to
 * master. mapRow turns each returned name into an MSUserMemberNode. createTableModel loads the
 * members separately through RoleQueries for the grid view.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RoleTableModel;
import app.ui.RoleQueries;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSUserMembersNode
extends SchemaFolderList {
    private String[] queries = new String[3];
    private String database;
    private String roleName;

    public MSUserMembersNode(ServerProfile source, Connection connection, String database, String roleName) {
        super("User Members", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
        this.roleName = roleName;
    }

    @Override
    public final String toString() {
        return "User Members";
    }

    @Override
    public final String[] getStatements() {
        String sql = "";
        this.queries[0] = "USE " + this.source.quoteIdentifier(this.database) + "";
        // The public role is matched case-insensitively and skips the membership tables: it lists
        // every sysusers row whose status is neither 0 nor 32.
        if (this.roleName.equalsIgnoreCase("public")) {
            sql = sql + "select name from dbo.sysusers where (status <> 0) and (status <> 32)";
        } else {
            sql = sql + "select users.name ";
            sql = sql + "from (dbo.sysmembers members left join dbo.sysusers users on members.memberuid = users.uid) ";
            sql = sql + "left join dbo.sysusers roles on members.groupuid = roles.uid ";
            // Single quotes in the role name are doubled, so a'b becomes a''b and stays inside the
            // string literal that the next line closes.
            sql = sql + "where roles.name = '" + this.roleName.replace("'", "''");
            sql = sql + "' ";
        }
        this.queries[1] = sql;
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultSet) {
        String string = null;
        try {
            string = resultSet.getString(1);
        }
        catch (Exception exception) {
            // A failed read leaves the name null, so the row produces no node.
            string = null;
        }
        if (string == null) {
            return null;
        }
        return new MSUserMemberNode(this.source, string);
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList roleMembers = RoleQueries.listRoleMembers(this.source, this.connection, this.database, this.roleName);
        return new RoleTableModel(roleMembers);
    }
}
