/*
 * Leaf schema-tree node for a single aggregate. Of the constructor arguments only the name is
 * kept; it serves as both the node's label and its toString text, and createTableModel returns
 * null.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGAggregateNode extends ScriptNode
{
  
  private String name;
  
  public PGAggregateNode(ServerProfile server, Connection connection, String schemaName, String name)
  {
    super(name, null, Color.black, "TREE_CONN_AGGREGATE", "TREE_CONN_AGGREGATE", null);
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
