/*
 * Leaf node for one function. The superclass receives the upper-cased name followed by the
 * argument types as its title. toString shows schemaName.name on 7.3 or later and the bare name on
 * older servers; for example, name sum with arguments (int4) in schema public gives the title
 * SUM(int4) and the text public.sum.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGFunctionNode extends ScriptNode
{
  
  public final ServerProfile server;
  public Connection connection;
  public String parentName;
  public String schemaName;
  public String name;
  public String argumentTypes;
  
  public PGFunctionNode(ServerProfile server, Connection connection, String parentName, String schemaName, String name, String argumentTypes, String name2)
  {
    super(name.toUpperCase() + argumentTypes, null, Color.black, "TREE_CONN_UDFS", "TREE_CONN_UDFS", null);
    this.server = server;
    this.parentName = parentName;
    this.schemaName = schemaName;
    this.name = name;
    this.connection = connection;
    this.argumentTypes = argumentTypes;
  }
  
  @Override
  public final String toString()
  {
    if (this.server.isVersion73OrLater()) {
      return this.schemaName + "." + this.name;
    }
    return this.name;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
