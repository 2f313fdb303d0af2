/*
 * A leaf tree node naming one role or user listed by MSRoleMembershipNode. Its label is
 * memberName, and its table view is a RoleTableModel built from null.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RoleTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSRoleMemberNode extends ScriptNode {


    // fields
    private String memberName = "";

    public MSRoleMemberNode(ServerProfile server, String memberName) {
        super(memberName, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
        this.memberName = memberName;
    }

    @Override
    public final String toString() {
        return memberName;
    }

    @Override
    public final TableModel createTableModel() {
        return new RoleTableModel(null);
    }
}
