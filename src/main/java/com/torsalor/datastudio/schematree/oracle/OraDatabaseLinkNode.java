/*
 * Leaf node for one database link. The link name is both its label and its toString text, and
 * createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraDatabaseLinkNode extends ScriptNode
{
  /**
   * This is the only constructor argument the node keeps.
   */
  private String      linkName     = null;

    public OraDatabaseLinkNode(ServerProfile connectionInfo, Connection externalConnection, String owner, String linkName)
  {
    super(linkName, null, Color.black, "TREE_CONN_DBLINK", "TREE_CONN_DBLINK", null);

    this.linkName    = linkName;
  }

  @Override
  public String toString()
  {
    return linkName;
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
