/*
 * Tree folder that lists the system privileges granted to one grantee. getScript builds a query on
 * SYS.DBA_SYS_PRIVS filtered by that grantee, and mapRow turns each row into an
 * OraSysPrivGrantNode that carries the privilege text and the shared ServerProfile. The grantee is
 * fixed at construction and is the only input to the query.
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

public final class OraSystemPrivGrantedNode extends AbstractQueryNode
{
  public final ServerProfile context;
  private String grantee;
  
  public OraSystemPrivGrantedNode(ServerProfile context, Connection connection, String grantee)
  {
    super("System Privileges Granted", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", null, connection);
    
    this.context = context;
    this.grantee = grantee;
  }
  
  @Override
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("System Privileges Granted");
    return buffer.toString();
  }
  
  @Override
  public final String getScript()
  {
    StringBuffer buffer = new StringBuffer();
    // single quotes are doubled so the name stays inside the SQL literal
    buffer.append("select PRIVILEGE, ADMIN_OPTION from SYS.DBA_SYS_PRIVS where GRANTEE = '" + String.valueOf(grantee).replace("'", "''") + "'");
    return buffer.toString();
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String privilege = null;
    try
    {
      // Only the first column, PRIVILEGE, is read. A failed read or a non-String value leaves
      // privilege null, and the row yields no node.
      privilege = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    if (privilege == null) {
      return null;
    }
    
    return new OraSysPrivGrantNode(context, privilege);
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new SynonymTableModel(null);
  }
}
