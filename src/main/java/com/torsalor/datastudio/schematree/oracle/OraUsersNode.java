/*
 * Tree folder listing every database user from SYS.DBA_USERS in name order. mapRow creates an
 * OraUserNode with an empty owner for each non-null USERNAME, and no visibility filter is applied.
 * The grid is loaded separately through AccountQueries.listAccounts.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.AccountQueries;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.UserListTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraUsersNode extends SchemaFolderList
{
  public OraUsersNode(ServerProfile connectionInfo, Connection connection)
  {
    super("Users", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
  }
  
  /**
   * The folder reads a SYS.DBA_ view, so a failed load prints only its message, not the trace.
   */
  @Override
  public final boolean isVerbose()
  {
    return false;
  }
  
  @Override
  public final String toString()
  {
    return "Users";
  }
  
  @Override
  public final String getScript()
  {
    return "select USERNAME from SYS.DBA_USERS ORDER BY USERNAME";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String userName = null;
    // Only column 1 is read. A failed read or a non-String value leaves userName null, so the row
    // yields no node.
    try { userName = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    if (userName == null) {
      return null;
    }
    
    return new OraUserNode(source, sourceConnection, "", userName);
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new UserListTableModel(AccountQueries.listAccounts(source, sourceConnection));
  }
}
