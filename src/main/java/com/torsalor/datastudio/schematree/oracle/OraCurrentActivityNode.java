/*
 * Folder node grouping four activity views of an Oracle connection: process info and three lock
 * views. fillItems builds these children with the profile and external connection stored here.
 * createTableModel refreshes first so the child list is loaded, then wraps that list in a general
 * model.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.GeneralNodeModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraCurrentActivityNode extends CachingLoader
{
  public final   ServerProfile     context;
    private Connection externalConnection = null;

    public OraCurrentActivityNode(ServerProfile connectionInfo, Connection extConn)
  {
    super("Current Activity", null, Color.black, "TREE_CONN_CURRENTACTIVITY", "TREE_CONN_CURRENTACTIVITY", null);

    this.context    = connectionInfo;
        this.externalConnection = extConn;
  }

  @Override
  public String toString()
  {
    return "Current Activity";
  }

  @Override
   public void fillItems(ArrayList vector)
  {
        // Children are added in a fixed order, which is the order they take in the list; the one
        // variable is reused for each child.
        ScriptNode itemTriggers = new OraProcessInfoNode(context, externalConnection);
    vector.add(itemTriggers);

        itemTriggers = new OraLocksNode(context, externalConnection);
    vector.add(itemTriggers);

        itemTriggers = new OraLocksSessionNode(context, externalConnection);
    vector.add(itemTriggers);

        itemTriggers = new OraLocksObjectNode(context, externalConnection);
    vector.add(itemTriggers);
  }

  @Override
  public TableModel createTableModel()
  {
    // Refresh runs before children is read, so the model is built after the child list has been
    // loaded.
    refresh();

    return new GeneralNodeModel(children);
  }
}
