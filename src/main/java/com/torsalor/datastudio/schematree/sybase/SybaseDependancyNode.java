/*
 * A leaf tree node that only displays a dependency name; it keeps no connection, and its table
 * model is created with a null argument.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.SybaseDependencyTableModel;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class SybaseDependancyNode extends ScriptNode {
    private String dependencyName = "";
    public SybaseDependancyNode(ServerProfile connectionInfo, String string) {
        super(string, null, Color.black, "TREE_CONN_DEPENDENCY", "TREE_CONN_DEPENDENCY", null);
        this.dependencyName = string;
    }
  @Override
  public final String toString() {
    return this.dependencyName;
  }
  @Override
  public final TableModel createTableModel() {
    return new SybaseDependencyTableModel(null);
  }
}
