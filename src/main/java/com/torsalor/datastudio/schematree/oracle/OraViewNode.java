/*
 * Tree node for one view of an owner, labelled with the view name. fillItems expands it into five
 * child folders, the same set as a table has but without constraints, and each is scoped by the
 * owner and view name. The node has no grid.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraViewNode extends CachingLoader
{
  public final ServerProfile context;
  public Connection connection = null;
  
  public String viewName = null;
  public String owner = null;
  public String schema = null;
  
  public OraViewNode(ServerProfile context, Connection connection, String schema, String owner, String viewName) {
    super(viewName, null, Color.black, "TREE_CONN_VIEWS", "TREE_CONN_VIEWS", null);
    
    this.context = context;
  
    this.connection = connection;
    this.viewName = viewName;
    this.owner = owner;
    this.schema = schema;
  }
  
  @Override
  public final String toString()
  {
    return viewName;
  }
  
  @Override
  public final void fillItems(ArrayList items)
  {
    items.add(new OraColumnsNode(context, connection, owner, viewName));
    items.add(new OraIndexesNode(false, context, connection, owner, viewName));
    items.add(new OraMatViewLogsNode(context, connection, owner, viewName));
    items.add(new OraPartitionsNode(context, connection, owner, viewName));
    // The false flag is showTable, so trigger labels under the view leave out the bracketed object
    // name.
    items.add(new OraTriggersNode(false, context, connection, owner, viewName));
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
