/*
 * Leaf node for one Java class, labelled and printed with the class name only. The constructor
 * also receives the profile, connection and owner but keeps just the name, and createTableModel
 * returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraJavaClassNode extends ScriptNode
{
  private String      className;

  public OraJavaClassNode(ServerProfile src, Connection con, String owner, String className)
  {
    super(className, null, Color.black, "TREE_CONN_JAVASOURCE", "TREE_CONN_JAVASOURCE", null);
    this.className = className;
  }

  @Override
  public String toString()
  {
    return className;
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
