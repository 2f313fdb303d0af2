/*
 * Tree folder listing triggers in one of two scopes, chosen by tableName. When tableName is null,
 * it lists every trigger owned by owner; when it is set, it lists the triggers on that owner's
 * table. getScript and createTableModel branch on the same test. mapRow builds an OraTriggerNode
 * for each visible row and passes showTable through, and the grid comes from TriggerLoader rather
 * than from the script.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TriggerLoader;
import app.ui.TriggersTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraTriggersNode extends SchemaFolderList
{
  private String owner;
  
  private String tableName = null;
  private boolean showTable;
  
  public OraTriggersNode(boolean showTable, ServerProfile connectionInfo, Connection connection, String owner, String tableName)
  {
    super("Triggers", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
    
    this.owner = owner;
    this.tableName = tableName;
    this.showTable = showTable;
  }
  
  @Override
  public final String toString() {
    return "Triggers";
  }
  
  @Override
  public final String getScript() {
    StringBuffer buffer = new StringBuffer();
    
    // single quotes are doubled so the names stay inside the SQL literals
    if (tableName == null) {
      // Here owner filters the trigger's own OWNER column. In the else branch it filters
      // TABLE_OWNER instead, so a trigger that another user owns on this table is still listed.
      buffer.append("SELECT OWNER, TRIGGER_NAME, TABLE_OWNER, TABLE_NAME FROM ALL_TRIGGERS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY TRIGGER_NAME");
    } else {
      buffer.append("SELECT OWNER, TRIGGER_NAME, TABLE_OWNER, TABLE_NAME FROM ALL_TRIGGERS WHERE TABLE_OWNER = '" + String.valueOf(owner).replace("'", "''") + "' AND TABLE_NAME = '" + String.valueOf(tableName).replace("'", "''") + "' ORDER BY TRIGGER_NAME");
    }
    
    return buffer.toString();
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String triggerOwner = null;String triggerTable = "";
    String triggerName = null;
    try {
      // Columns are read by position in the select order: column 1 is the owner, column 2 the name
      // and column 4 the table. The catch resets the name, so a partial read drops the row.
      triggerOwner = (String)resultSet.getObject(1);triggerName = (String)resultSet.getObject(2);resultSet.getObject(3);triggerTable = (String)resultSet.getObject(4);
    } catch (Exception e) {
      triggerName = null;
    }
    if (triggerName == null) {
      return null;
    }
    
    if (source.isObjectVisible("Triggers", triggerName)) {
      // The schema argument is the profile's schema name, while owner is the trigger's OWNER
      // column. In the table scope the trigger's owner can differ from this folder's owner.
      return new OraTriggerNode(showTable, source, sourceConnection, source.getSchemaName(), triggerOwner, triggerName, triggerTable);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    ArrayList triggers = null;
    
    if (tableName == null) {
      triggers = TriggerLoader.getTriggers(source, sourceConnection, schemaName, owner, null, null);
    } else {
      // In this branch the owner moves from the fourth argument to the fifth, beside the table
      // name, following the same split as getScript.
      triggers = TriggerLoader.getTriggers(source, sourceConnection, schemaName, null, owner, tableName);
    }
    
    return new TriggersTableModel(triggers);
  }
}
