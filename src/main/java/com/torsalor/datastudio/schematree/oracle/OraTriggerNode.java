/*
 * Leaf tree node for one trigger, holding its schema, owner, name and the table it is defined on.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

public final class OraTriggerNode extends ScriptNode
{
  public ServerProfile context;
  public Connection connection;
  public String schema;
  public String owner;
  public String triggerName = null;
  
  public String tableName = null;
  private boolean showTable;
  
  public OraTriggerNode(boolean showTable, ServerProfile context, Connection connection, String schema, String owner, String triggerName, String tableName)
  {
    super(triggerName, null, Color.black, "TREE_CONN_TRIGGERS", "TREE_CONN_TRIGGERS", null);
    
    this.context = context;
    this.connection = connection;
    this.schema = schema;
    this.owner = owner;
    this.triggerName = triggerName;
    this.showTable = showTable;
    this.tableName = tableName;
  }
  
  @Override
  public final String toString()
  {
    // With showTable set, the label includes the table: trigger TRG_A on table EMP reads TRG_A
    // [EMP]. A null tableName prints as null inside the brackets. The table and view nodes pass
    // false, so only the name shows there.
    if (showTable) {
      return triggerName + " [" + tableName + "]";
    }
    return triggerName;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
