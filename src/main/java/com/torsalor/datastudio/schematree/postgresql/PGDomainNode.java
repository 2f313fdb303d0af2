/*
 * Leaf node for one domain type. Only the name is kept, serving as label and toString text. The
 * schema, owner schema, server and connection arguments are not stored, and createTableModel
 * returns null.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGDomainNode extends ScriptNode
{

  private String name;
  
  public PGDomainNode(ServerProfile server, Connection connection, String schemaName, String ownerSchema, String name)
  {
    super(name, null, Color.black, "TREE_CONN_ROLES", "TREE_CONN_ROLES", null);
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
