/*
 * Leaf tree node for one TABLE collection type; the table types folder creates one for each
 * visible row. It keeps the owner and type name and labels itself with the type name. getSchema
 * reports the profile's schema name rather than the owner, and the node has no grid.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraTableTypeNode extends ScriptNode
{
  public final ServerProfile context;
  public Connection connection = null;
  
  public String owner = null;
  
  public String typeName = null;
  
  public OraTableTypeNode(ServerProfile context, Connection connection, String owner, String typeName) {
    super(typeName, null, Color.black, "TREE_CONN_TABLETYPE", "TREE_CONN_TABLETYPE", null);
    
    this.context = context;
  
    this.connection = connection;
    this.typeName = typeName;
    this.owner = owner;
  }
  
  public final String getSchema() {
    return context.getSchemaName();
  }
  
  @Override
  public final String toString()
  {
    return typeName;
  }
  
  @Override
  public final TableModel createTableModel() { return null; }
}
