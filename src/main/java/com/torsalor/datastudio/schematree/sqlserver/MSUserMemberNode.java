/*
 * A leaf in the schema tree naming one user who belongs to a database role. It is shown by its
 * member name alone, and its table model is a RoleTableModel built with a null list.
 */
package com.torsalor.datastudio.schematree.sqlserver;

import app.ui.ServerProfile;
import app.ui.RoleTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class MSUserMemberNode
extends ScriptNode {
    private String memberName = "";

    public MSUserMemberNode(ServerProfile source, String memberName) {
        super(memberName, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
        this.memberName = memberName;
    }

    @Override
    public final String toString() {
        return this.memberName;
    }

    @Override
    public final TableModel createTableModel() {
        return new RoleTableModel(null);
    }
}
