package com.torsalor.datastudio.schematree.oracle;

import app.ui.ScriptNode;

import javax.swing.table.TableModel;

/**
 * Leaf labelled by className, with no table view.
 */
public final class OraJavaClassNode extends ScriptNode
{
  private String      className;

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
