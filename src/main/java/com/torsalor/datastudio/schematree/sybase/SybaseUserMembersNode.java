/*
 * Builds the "User Members" folder for one group in a database, with a SybaseUserMemberNode per
 * user whose group is groupName. getStatements switches into the database, joins sysusers to
 * itself and to master.dbo.syslogins, and switches back to master. mapRow reads only the user
 * name. The grid is loaded through RoleQueries for the same group.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.LoginsTableModel;
import app.ui.ScriptNode;
import app.ui.RoleQueries;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseUserMembersNode extends SchemaFolderList {
    private String[] queries;
    private String databaseName;
    /**
     * The name of the group to list. It is matched as a literal against sysusers in getStatements
     * and is also passed to RoleQueries.listRoleMembers for the grid.
     */
    private String groupName;

    public SybaseUserMembersNode(ServerProfile connectionInfo, Connection connection, String databaseName, String groupName) {
        super("User Members", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.queries = new String[3];
        this.databaseName = databaseName;
        this.groupName = groupName;
    }

    @Override
    public final String toString() {
        return "User Members";
    }

    // Doubles single quotes so a name can be placed inside an SQL string literal.
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        String query = "";
        query = query + "select u.name username, l.name loginname, u.uid ";
        query = query + "from dbo.sysusers u, dbo.sysusers gr, master.dbo.syslogins l ";
        // u.gid = gr.uid links each user to its group's row. u.uid != u.gid drops the group rows
        // themselves. u.suid > 0 and the suid join keep only users mapped to a login in
        // master.dbo.syslogins.
        query = query + "where u.suid = l.suid and u.gid = gr.uid and u.uid != u.gid and u.suid > 0 ";
        // Escaping turns a name such as O'Neil into 'O''Neil', so the quote does not end the
        // literal.
        query = query + "and gr.name = '" + escapeLiteral(this.groupName) + "' ";
        this.queries[1] = query;
        this.queries[2] = "USE master";
        return this.queries;
    }

    @Override
    public final String getScript() {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet set) {
        String userName = null;

        try {
            userName = (String)set.getObject(1);
        } catch (Exception e) {
            userName = null;
        }

        // Unlike the other folders, this one applies no name filter: every row with a non-null
        // user name becomes a node.
        return userName == null?null:new SybaseUserMemberNode(this.source, userName);
    }

    @Override
    public final TableModel createTableModel() {
        return new LoginsTableModel(RoleQueries.listRoleMembers(this.source, this.sourceConnection, this.databaseName, this.groupName));
    }
}
