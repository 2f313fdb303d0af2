/*
 * Lists the roles that one database user belongs to. getStatements builds a three-step batch:
 * switch to the database, run the membership query, switch back to master. mapRow turns each
 * returned name into an MSRoleMemberNode. getScript returns an empty string, so the query lives
 * only in getStatements. The table view comes separately from UserFetcher for the same database
 * and user.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RoleTableModel;
import app.ui.ScriptNode;
import app.ui.UserFetcher;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSRoleMembershipNode extends SchemaFolderList {


    // fields
    private String database;
    private String userName;
    /**
     * Shared by every getStatements call, which overwrites the three slots in place.
     */
    private String queries[];

    public MSRoleMembershipNode(ServerProfile s, Connection conn, String db, String u) {
        super("Role Membership", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", s, conn, db);
        queries = new String[3];
        database = db;
        userName = u;
    }

    @Override
    public final String toString() {
        return "Role Membership";
    }

    // doubles single quotes so the value can sit inside a '...' literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public final String[] getStatements()
    {
        String query = "";
        queries[0] = "USE " + source.quoteIdentifier(database) + "";
        // The first select joins sysmembers to sysusers twice, once for the role and once for the
        // member, and keeps the role names whose member is userName. The union adds the name of
        // the user with uid 0 and removes duplicate names.
        query = query + "select roles.name from (dbo.sysmembers members left join dbo.sysusers roles on members.groupuid = roles.uid) ";
        query = query + "left join dbo.sysusers users on members.memberuid = users.uid ";
        // Escaping keeps a quote inside the literal; for example, o'neil becomes 'o''neil'.
        query = query + "where users.name = '" + escapeLiteral(userName) + "' ";
        query = query + "union ";
        query = query + "select users.name from dbo.sysmembers right join dbo.sysusers users on 0 = dbo.sysmembers.memberuid ";
        query = query + "where users.uid = 0 ";
        queries[1] = query;
        queries[2] = "USE master";
        return queries;
    }
    
    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String name = null;
        try {
            // Read by the column label name, which the union takes from roles.name in its first
            // select. A read error nulls it, and no node is built.
            name = rs.getString("name");
        } catch (Exception pe) {
            name = null;
        }
        if (name == null) return null;
        else return (new MSRoleMemberNode(source, name));
    }

    @Override
    public final TableModel createTableModel() {
        return (new RoleTableModel(UserFetcher.fetchUsers(source, sourceConnection, database, userName)));
    }
    
}
