/*
 * Tree node for one table of an owner, labelled with the table name. fillItems expands it into six
 * child folders, and each one receives the same profile, connection, owner and table name, so
 * every child scopes its own query to this table. The node has no grid of its own, because
 * createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraTableNode extends CachingLoader
{
  public final ServerProfile context;
  public Connection connection = null;
  
  public String tableName = null;
  
  public String owner = null;
  
  public OraTableNode(ServerProfile context, Connection connection, String owner, String tableName)
  {
    super(tableName, null, Color.black, "TREE_CONN_TABLES", "TREE_CONN_TABLES", null);
    
    this.context = context;
  
    this.connection = connection;
    this.tableName = tableName;
    this.owner = owner;
  }
  
  public final String getSchema() {
    return context.getSchemaName();
  }
  
  @Override
  public final String toString()
  {
    return tableName;
  }
  
  @Override
  public final void fillItems(ArrayList items)
  {
    items.add(new OraColumnsNode(context, connection, owner, tableName));
    items.add(new OraIndexesNode(false, context, connection, owner, tableName));
    items.add(new OraConstraintsNode(context, connection, owner, tableName));
    items.add(new OraMatViewLogsNode(context, connection, owner, tableName));
    items.add(new OraPartitionsNode(context, connection, owner, tableName));
    // The false flag reaches the triggers folder as showTable, so trigger labels under a table
    // leave out the bracketed table name.
    items.add(new OraTriggersNode(false, context, connection, owner, tableName));
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
