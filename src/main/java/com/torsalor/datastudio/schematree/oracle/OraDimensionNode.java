/*
 * Leaf node for one dimension, labelled and printed with the dimension name. The constructor
 * accepts the profile, connection and owner but keeps only the name, and createTableModel returns
 * null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraDimensionNode extends ScriptNode
{
  private String      dimensionName     = null;

  public OraDimensionNode(ServerProfile connectionInfo, Connection connection, String owner, String dimensionName)
  {
    super(dimensionName, null, Color.black, "TREE_CONN_DIMENSION", "TREE_CONN_DIMENSION", null);

    this.dimensionName    = dimensionName;
  }

  @Override
  public String toString()
  {
    return dimensionName;
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
