/*
 * Lists the users of one database as a folder in the schema tree. getScript returns a single batch
 * that switches to the database and reads users joined to server logins. mapRow turns each row
 * into an MSUserNode and skips names the profile excludes. createTableModel loads the grid data
 * through UserLister.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.UserLister;
import app.ui.ScriptNode;
import app.ui.MSUserTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class MSUsersNode
extends SchemaFolderList {
    private String database;

    public MSUsersNode(ServerProfile source, Connection connection, String database) {
        super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", source, connection, database);
        this.database = database;
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList arrayList = UserLister.listUsers(this.source, this.connection, this.database, this.catalog);
        return new MSUserTableModel(arrayList);
    }

    @Override
    public final String getScript() {
        // SQL roles and application roles are left out unless their sid is 0x00, and aliased users
        // are always left out. loginname is NULL when the sid is 0x00 or when no login matches.
        return "USE " + this.source.quoteIdentifier(this.database) + " select DISTINCT o.name," + "loginname = (case when (o.sid = 0x00) then NULL else l.loginname end), " + "user_name(o.gid), " + "o.uid, " + "o.hasdbaccess " + "from dbo.sysusers o left join " + "(select sid, loginname, 1 as matched from master.dbo.syslogins) l on l.sid = o.sid " + "where ((o.issqlrole != 1 and o.isapprole != 1) or " + "(o.sid = 0x00)) and o.isaliased != 1 " + "order by o.name";
    }

    @Override
    public final String toString() {
        return "Users";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        int uid = 0;
        String loginName = null;
        String name = null;
        try {
            name = rs.getString(1);
            loginName = rs.getString(2);
            // The uid is read by column label, which matches the o.uid column in the script.
            uid = rs.getInt("uid");
        }
        catch (Exception exception) {
            loginName = null;
            name = null;
        }
        if (name == null) {
            return null;
        }
        if (this.source.isIncluded("Users", name)) {
            return new MSUserNode(this.source, this.connection, this.database, name, loginName, uid);
        }
        return null;
    }
}
