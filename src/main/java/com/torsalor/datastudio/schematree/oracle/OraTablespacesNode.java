/*
 * Tree folder listing every tablespace from SYS.DBA_TABLESPACES in name order. mapRow turns each
 * row into an OraTablespaceNode from the name and CONTENTS columns, while the grid is loaded
 * separately through TablespaceReader.listTablespaces. Unlike the owner-scoped folders, it takes
 * no owner and applies no visibility filter.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.TablespaceReader;
import app.ui.TablespaceListTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraTablespacesNode extends SchemaFolderList
{
  public OraTablespacesNode(ServerProfile connectionInfo, Connection connection)
  {
    super("Tablespaces", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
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
    return "Tablespaces";
  }
  
  @Override
  public final String getScript()
  {
    return "select tablespace_name, contents from SYS.DBA_TABLESPACES order by tablespace_name";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String tablespaceName = null;String contents = null;
    try {
      // Both columns are read in one block. The catch resets the name to null, so a row whose
      // second read fails is dropped rather than becoming a node without its type. A null CONTENTS
      // value on its own still produces a node.
      tablespaceName = (String)resultSet.getObject(1);contents = (String)resultSet.getObject(2);
    } catch (Exception e) {
      tablespaceName = null;
    }
    if (tablespaceName == null) {
      return null;
    }
    return new OraTablespaceNode(source, sourceConnection, tablespaceName, contents);
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new TablespaceListTableModel(TablespaceReader.listTablespaces(source, sourceConnection));
  }
}
