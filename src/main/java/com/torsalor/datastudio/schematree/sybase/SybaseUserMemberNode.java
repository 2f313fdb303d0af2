/*
 * Leaf node that shows one member of a user group, labelled by the member's user name.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SybaseUserMemberNode extends ScriptNode {
    /**
     * The label text, which is also given to the superclass as the node name.
     */
    private String userName;

    public SybaseUserMemberNode(ServerProfile connectionInfo, String userName) {
        super(userName, null, Color.black, "TREE_CONN_LOGINS", "TREE_CONN_LOGINS", null);
        this.userName = "";
        this.userName = userName;
    }

    @Override
    public final String toString() {
        return this.userName;
    }

    @Override
    public final TableModel createTableModel() {
        return null;
    }
}
