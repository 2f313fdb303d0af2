/*
 * Folder node that lists a database's aggregates by running a catalog query and turning each row
 * into a PGAggregateNode. getScript picks the query by server version. mapRow reads the first
 * column as text and keeps a row only when the profile marks it visible under the Aggregates key.
 * Each child receives the schema name captured at construction.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.TablesListModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGAggregatesNode extends SchemaFolderList
{
  private String parentName;
  
  public PGAggregatesNode(ServerProfile server, Connection connection, String schemaName)
  {
    super(
      "Aggregates", 
      null, 
      Color.black, 
      "TREE_CONN_CLOSEDFOLDER", 
      "TREE_CONN_OPENFOLDER", 
      server, 
      connection, 
      schemaName);
    this.parentName = schemaName;
  }
  
  @Override
  public final String toString()
  {
    return "Aggregates";
  }
  
  @Override
  public final String getScript()
  {
    // From 7.3 on, the aggfnoid column is read through pg_catalog; older servers read aggname from
    // the unqualified table.
    if (this.source.isVersion73OrLater()) {
      return "SELECT aggfnoid FROM pg_catalog.PG_AGGREGATE";
    }
    return "SELECT aggname FROM PG_AGGREGATE";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet rs)
  {
    String name = null;
    try
    {
      name = rs.getString(1);
    }
    catch (Exception localException) {}
    // A failed read and an SQL NULL both end here, and mapRow returns null for that row.
    if (name == null) {
      return null;
    }
    if (this.source.isObjectVisible("Aggregates", name)) {
      return new PGAggregateNode(this.source, this.sourceConnection, this.parentName, name);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new TablesListModel(null);
  }
}
