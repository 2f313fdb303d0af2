/*
 * Tree folder listing the views of one owner. getScript reads ALL_VIEWS for that owner in name
 * order, and mapRow makes an OraViewNode for each name that isObjectVisible accepts under the
 * Views category. The grid is loaded separately through CatalogLister.listAllViews, so the tree
 * and the grid come from different queries.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.LoadResult;
import app.ui.ViewTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraViewsNode extends SchemaFolderList
{
  private String owner;
  
  public OraViewsNode(ServerProfile connectionInfo, Connection connection, String owner)
  {
    super("Views", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
    
    this.owner = owner;
  }
  
  @Override
  public final String toString()
  {
    return "Views";
  }
  
  @Override
  public final String getScript()
  {
    // single quotes are doubled so the name stays inside the SQL literal
    return "SELECT VIEW_NAME FROM ALL_VIEWS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ORDER BY VIEW_NAME";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String viewName = null;
    try { viewName = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    if (viewName == null) {
      return null;
    }
    
    if (source.isObjectVisible("Views", viewName)) {
      // The schema argument is the profile's schema name, while owner is this folder's owner, so
      // the two can differ when browsing another user's views.
      return new OraViewNode(source, sourceConnection, source.getSchemaName(), owner, viewName);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    LoadResult tableInfo = null;
    
    tableInfo = CatalogLister.listAllViews(source, sourceConnection, schemaName, owner, true, false);
    
    // The returned collection is copied into a new ArrayList before it reaches ViewTableModel.
    ArrayList views = new ArrayList(tableInfo.getColumns());
    
    return new ViewTableModel(views);
  }
}
