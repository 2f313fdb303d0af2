/*
 * Tree node for server activity that caches its children through CachingLoader. fillItems adds a
 * single PGProcessInfoNode built from the stored server and connection. createTableModel reloads
 * the children before wrapping them in a GeneralNodeModel.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGCurrentActivityNode
  extends CachingLoader
{
  public final ServerProfile server;
  private Connection connection = null;
  
  public PGCurrentActivityNode(ServerProfile server, Connection connection)
  {
    super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);
    this.server = server;
    this.connection = connection;
  }
  
  @Override
  public final String toString()
  {
    return "Current Activity";
  }
  
  @Override
  public final void fillItems(ArrayList list)
  {
    // The list always gets exactly this one child, and no query runs here.
    list.add(new PGProcessInfoNode(this.server, this.connection));
  }
  
  /**
   * refresh runs before children is read, so the table reflects a fresh load rather than an earlier
   * cached list.
   */
  @Override
  public final TableModel createTableModel()
  {
    refresh();
    return new GeneralNodeModel(this.children);
  }
}
