/*
 * Builds the "Users" folder of a database, with one SybaseUserNode per user mapped to a login.
 * getStatements switches into the database, joins sysusers to master.dbo.syslogins, and switches
 * back to master. mapRow reads the user name, login name and uid, and keeps rows that have a name
 * and pass the "Users" filter. The grid is loaded through UserLister.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.SybaseUserTableModel;
import app.ui.ScriptNode;
import app.ui.UserLister;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class SybaseUsersNode extends SchemaFolderList {
    private String databaseName;
    /**
     * Refilled and returned by every call to getStatements, so callers share this one array.
     */
    private String[] queries = new String[3];

    public SybaseUsersNode(ServerProfile connectionInfo, Connection connection, String databaseName) {
        super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.databaseName = databaseName;
    }

    @Override
    public final String toString() {
        return "Users";
    }

    @Override
    public final String[] getStatements() {
        this.queries[0] = "USE " + this.source.formatIdentifier(this.databaseName) + "";
        String query = "";
        query = query + "select u.name username, l.name loginname, u.uid ";
        query = query + "from dbo.sysusers u, master.dbo.syslogins l ";
        // u.uid != u.gid leaves out group rows, and u.suid > 0 together with the suid join keeps
        // only users that have a login in master.
        query = query + "where u.suid = l.suid and u.uid != u.gid and u.suid > 0";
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
        String loginName = null;
        int userId = 0;

        try {
            // Columns 1 to 3 are user name, login name and uid, in the order of the select list.
            userName = (String)set.getObject(1);
            loginName = (String)set.getObject(2);
            userId = set.getInt(3);
        } catch (Exception e) {
            // After a failed read both names are cleared, and the null user name then skips the
            // row.
            loginName = null;
            userName = null;
        }

        if(userName == null) {
            return null;
        } else {
            if(loginName == null) {
                // An empty login gives a label such as "app_user []" instead of showing null.
                loginName = "";
            }

            return this.source.passesFilter("Users", userName)?new SybaseUserNode(this.source, this.sourceConnection, this.databaseName, userName, loginName, userId):null;
        }
    }

    @Override
    public final TableModel createTableModel() {
        // The grid uses the catalog field inherited from SchemaFolderList, not the databaseName
        // field that the statements use.
        return new SybaseUserTableModel(UserLister.listUsers(this.source, this.sourceConnection, this.databaseName, this.catalog));
    }
}
