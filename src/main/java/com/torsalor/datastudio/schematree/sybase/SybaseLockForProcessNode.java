/*
 * A leaf tree node for one lock held by a process. The lock id is the name passed to ScriptNode,
 * while toString shows the separate lockText. Its table model is created with a null argument.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SybaseLockForProcessNode extends ScriptNode {
    private String lockText = "";

    public SybaseLockForProcessNode(ServerProfile connectionInfo, String lockId, String lockText) {
        super(lockId, null, Color.black, "TREE_CONN_LOCKSPROCESS", "TREE_CONN_LOCKSPROCESS", null);
        this.lockText = lockText;
    }
    @Override
    public final String toString() {
    return this.lockText;
  }

  @Override
  public final TableModel createTableModel() {
    return new SynonymTableModel(null);
  }
}
