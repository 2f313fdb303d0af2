/*
 * Leaf node for one table constraint, labelled with the constraint name. The constructor copies
 * connection details into public fields: parentName receives schemaName, schemaName and
 * searchSchema both receive searchSchema, and tableName records the owning table.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class PGConstraintNode extends ScriptNode
{

  public ServerProfile server;
  public Connection connection;
  public String parentName = "";
  public String schemaName = "";
  public String name = "";
  public String tableName;
  public String searchSchema;
  
  public PGConstraintNode(ServerProfile server, Connection connection, String schemaName, String searchSchema, String name, String tableName, String type)
  {
    super(name, null, Color.black, "TREE_CONN_CONSTRAINT", "TREE_CONN_CONSTRAINT", null);
    this.server = server;
    this.parentName = schemaName;
    this.connection = connection;
    this.schemaName = searchSchema;
    this.name = name;
    this.tableName = tableName;
    this.searchSchema = searchSchema;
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
