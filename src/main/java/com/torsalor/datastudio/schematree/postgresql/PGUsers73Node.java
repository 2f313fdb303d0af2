/*
 * Builds the "Users" folder. getScript lists every user name from pg_user, and mapRow makes one
 * leaf per name: PGUser73Node when isVersion73 or isVersion74 holds, PGUserNode otherwise. The
 * folder's table view comes from AccountQueries, not from this query.
 */
package com.torsalor.datastudio.schematree.postgresql;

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

public final class PGUsers73Node extends SchemaFolderList {

    public PGUsers73Node(ServerProfile connectionInfo, Connection connection) {
        // An empty filter is passed, and mapRow checks none, so every user with a non-null name is
        // listed.
        super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, "");
    }

    @Override
    public final String toString() {
        return "Users";
    }

    @Override
    public final String getScript() {
        if (source.supportsSchemas()) {
            // Unquoted identifiers fold to lower case, so PG_USER names the pg_user view; the
            // pg_catalog prefix is used only where schemas exist.
            return "SELECT usename FROM pg_catalog.PG_USER order by usename";
        }
        return "SELECT usename FROM PG_USER order by usename";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultSet) {
        String userName;
        try {
            userName = (String)resultSet.getObject(1);
        } catch (Exception e) {
            // A failed read counts as a null name and the row is skipped.
            userName = null;
        }
        if (userName == null) {
            return null;
        }
        if ((source.isVersion73()) || (source.isVersion74())) {
            return new PGUser73Node(source, sourceConnection, userName);
        }
        return new PGUserNode(source, sourceConnection, userName);
    }

    @Override
    public final TableModel createTableModel() {
        ArrayList accounts = AccountQueries.listAccounts(source, sourceConnection);
        return new UserListTableModel(accounts);
    }
}
