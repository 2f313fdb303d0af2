/*
 * Leaf node for a visible database other than the connected one, as PGDatabasesNode creates it. It
 * keeps only the name for its label and has no table model.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class PGDatabaseDisabledNode extends ScriptNode
{
  
  private String name;
  
  public PGDatabaseDisabledNode(ServerProfile server, String name)
  {
    super(name, null, Color.black, "TREE_CONN_DATABASEDISABLED", "TREE_CONN_DATABASEDISABLED", null);
    this.name = name;
  }
  
  @Override
  public final String toString()
  {
    return this.name;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
