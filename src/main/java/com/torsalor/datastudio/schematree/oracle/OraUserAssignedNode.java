/*
 * Tree folder listing the users assigned to one profile. getScript queries SYS.DBA_USERS for rows
 * whose PROFILE equals the stored profile name. mapRow makes an OraUserNode, with an empty owner,
 * for each non-null USERNAME, and that node expands into its grant folders.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AbstractQueryNode;
import app.ui.ServerProfile;
import app.ui.SynonymTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraUserAssignedNode extends AbstractQueryNode
{
  public final ServerProfile context;
  private String profile;
  
  public OraUserAssignedNode(ServerProfile context, Connection connection, String profile)
  {
    super("Users Assigned", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, connection);
    
    this.context = context;
    this.profile = profile;
  }
  
  @Override
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Users Assigned");
    return buffer.toString();
  }
  
  @Override
  public final String getScript()
  {
    StringBuffer buffer = new StringBuffer();
    // single quotes are doubled so the name stays inside the SQL literal
    buffer.append("select USERNAME from SYS.DBA_USERS WHERE PROFILE = '" + String.valueOf(profile).replace("'", "''") + "'");
    return buffer.toString();
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String userName = null;
    try
    {
      // A failed read or a non-String value leaves userName null, and the row yields no node.
      userName = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    if (userName == null) {
      return null;
    }
    
    return new OraUserNode(context, connection, "", userName);
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new SynonymTableModel(null);
  }
}
