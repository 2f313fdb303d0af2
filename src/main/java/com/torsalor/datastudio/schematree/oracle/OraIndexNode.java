/*
 * Tree node for one index. It carries its owner, table owner and table name for its single child,
 * a columns folder. The isReal flag switches both icons from the system-defined index icon to the
 * plain index icon, and showOwner adds the owning table to the label.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/** Shows an individual index
  */
public final class OraIndexNode extends CachingLoader
{
  public final   ServerProfile     context;
    public Connection connection = null;
    public String indexName = null;
    public String owner = null;
    public String tableName = null;
    public String tableOwner = null;
    private boolean showOwner = false;

    public OraIndexNode(boolean showOwner, boolean isReal, ServerProfile connectionInfo, Connection externalConnection, String owner, String indexName, String tableOwner, String tableName)
  {
    super(indexName, null, Color.black, "TREE_CONN_INDEXES_SYSDEFINED", "TREE_CONN_INDEXES_SYSDEFINED", null);

        this.showOwner = showOwner;
    this.context    = connectionInfo;
        this.connection = externalConnection;
        this.indexName = indexName;
        this.owner = owner;
        this.tableName = tableName;
        this.tableOwner = tableOwner;
        // Both icons change together, so the node looks the same whether or not it is selected.
        if (isReal){
            setIcon("TREE_CONN_INDEXES");
            setSelectedIcon("TREE_CONN_INDEXES");
        }
  }

  /** Retrieve schema name
   *
   */
  public String  getSchemaName()
  {
      // The schema comes from the profile, not from the index owner.
      return context.getSchemaName();
  }

  @Override
  public String toString()
  {
      // With showOwner set, index IX1 on table S.T shows as IX1 [S.T]; a null part prints as null.
      if (showOwner) return indexName + " [" + tableOwner + "." + tableName + "]";
    return indexName;
  }

  @Override
  public void fillItems(ArrayList items)
  {
      // The columns folder gets an empty owner, with the table's owner passed as the table owner.
      ScriptNode encl = new OraIndexColumnsNode(context, connection, "", this.tableOwner, this.tableName, this.indexName);
    items.add(encl);
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
