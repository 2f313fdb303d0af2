package com.torsalor.datastudio.schematree.oracle;

import app.ui.TreeNode2;

import javax.swing.table.TableModel;

/**
 * Leaf labelled by className, with no table view.
 */
public final class OraJavaClassNode extends TreeNode2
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
