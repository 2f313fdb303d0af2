/*
 * Leaf node that only shows a dependency label; the dependency folder builds it as "schema.name".
 * The profile argument is not kept, and no table model is built.
 */
package com.torsalor.datastudio.schematree.db2;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;

import javax.swing.table.TableModel;

public final class DB2DependancyNode extends ScriptNode
{
  private String dependencyName = "";

  public DB2DependancyNode(ServerProfile connectionInfo, String dependencyName)
  {
    super(dependencyName, null, Color.black, "TREE_CONN_DEPENDENCY", "TREE_CONN_DEPENDENCY", null);
    this.dependencyName = dependencyName;
  }

    public final String toString()
    {
	return (dependencyName);
    }


    public final TableModel createTableModel()
    {
	return null;
    }
}
