/*
 * Builds the Logins folder of a SQL Server schema tree. getScript supplies a query over the
 * server's login catalog, and mapRow turns each result row into an MSLoginNode child keyed by
 * login name. createTableModel fills the folder's table view from AccountQueries rather than from
 * those rows. The ServerProfile and Connection passed in go to the SchemaFolderList base, and the
 * methods read them back through its source, connection and sourceConnection fields.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.AccountQueries;
import app.ui.ServerProfile;
import app.ui.UserListTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class MSLoginsNode extends SchemaFolderList {


    public MSLoginsNode(ServerProfile s, Connection conn) {
        super("Logins", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", s, conn, "");
    }

    @Override
    public final String toString() {
        return "Logins";
    }

    @Override
    public final String getScript() {
        // The first branch pairs each login with the language row whose alias or name matches its
        // language. The union adds logins with no language, paired with the server's default
        // language, and leaves out names that begin with ##. Column 1 is the login name that
        // mapRow reads, and the whole union is sorted by isntgroup, then loginname.
        return "select o.loginname, o.language, o.dbname, N'sa' = convert(int, suser_sid(o.name)), o.sid, o.denylogin, o.isntname, o.isntgroup, l.alias, o.hasaccess, o.sysadmin from master.dbo.syslogins o, master.dbo.syslanguages l where (o.language like l.alias or o.language like l.name) union select o.loginname, l.name, o.dbname, N'sa' = convert(int, suser_sid(o.name)), o.sid, o.denylogin, o.isntname, o.isntgroup, l.alias, o.hasaccess, o.sysadmin from master.dbo.syslogins o, master.dbo.syslanguages l where o.language is NULL and l.langid = @@default_langid and o.loginname not like '##%' order by o.isntgroup, o.loginname";
    }

    @Override
    public final ScriptNode mapRow(ResultSet rs) {
        String loginName = null;
        try {
            // Any failure reading column 1 leaves loginName null, so the row builds no child node
            // instead of throwing.
            loginName = rs.getString(1);
        } catch (Exception _ex) {
            loginName = null;
        }
        if (loginName == null) return null;
        else return (new MSLoginNode(source, connection, loginName));
    }

    @Override
    public final TableModel createTableModel() {
        return (new UserListTableModel(AccountQueries.listAccounts(source, sourceConnection)));
    }
    
}
