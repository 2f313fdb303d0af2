/*
 * Tree node for one database user, labelled with the user name. fillItems expands it into four
 * grant folders, each keyed by the user name; OraSystemPrivGrantedNode, for example, uses that
 * name as the GRANTEE in its query. getSchema returns the profile's schema name, not userName, and
 * the node has no grid.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraUserNode extends CachingLoader
{
  public final ServerProfile context;
  public Connection connection = null;
  
  public String userName = "";
  /**
   * OraUsersNode and OraUserAssignedNode both pass an empty string here.
   */
  public String owner = "";
  
  public final String getSchema() {
    return context.getSchemaName();
  }
  
  public OraUserNode(ServerProfile context, Connection connection, String owner, String userName)
  {
    super(userName, null, Color.black, "TREE_CONN_USERS", "TREE_CONN_USERS", null);
    
    this.context = context;
    
    this.userName = userName;
    this.owner = owner;
    this.connection = connection;
  }
  
  @Override
  public final String toString()
  {
    return userName;
  }
  
  @Override
  public final void fillItems(ArrayList items)
  {
    items.add(new OraRolesGrantedNode(context, connection, userName));
    items.add(new OraSystemPrivGrantedNode(context, connection, userName));
    items.add(new OraObjectPrivGrantedNode(context, connection, userName));
    items.add(new OraConGroupsGrantedNode(context, connection, userName));
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return null;
  }
}
