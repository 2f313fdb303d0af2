/*
 * Tree node for one tablespace, labelled with its name. fillItems expands it into a datafiles
 * folder, which also receives the tablespace type, and a rollback segments folder; both are keyed
 * by tablespaceName. The node itself has no grid.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraTablespaceNode
  extends CachingLoader
{
  public final ServerProfile context;
  public Connection connection = null;
  
  public String tablespaceName = "";
  
  /**
   * Holds the CONTENTS value that the tablespaces folder read for this row. It is null when that
   * column was null.
   */
  private String tablespaceType = "";
  
  public OraTablespaceNode(ServerProfile context, Connection connection, String tablespaceName, String tablespaceType)
  {
    super(tablespaceName, null, Color.black, "TREE_CONN_TABLESPACES", "TREE_CONN_TABLESPACES", null);
    
    this.context = context;
    
    this.tablespaceName = tablespaceName;
    this.tablespaceType = tablespaceType;
    this.connection = connection;
  }
  
  @Override
  public final String toString() {
    return tablespaceName;
  }
  
  @Override
  public final void fillItems(ArrayList items)
  {
    items.add(new OraDatafilesNode(context, connection, tablespaceName, tablespaceType));
    items.add(new OraRollbackSegsNode(context, connection, tablespaceName));
  }
  
  @Override
  public final TableModel createTableModel() {
    return null;
  }
}
