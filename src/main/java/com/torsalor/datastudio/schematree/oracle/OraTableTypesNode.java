package com.torsalor.datastudio.schematree.oracle;

import app.ui.TableTypeLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;
import app.ui.OraTableTypeTableModel;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/**
 * Folder that lists the collection types of kind TABLE belonging to one owner.
 */
public final class OraTableTypesNode extends SchemaFolderList
{
  private String owner;
  
  public OraTableTypesNode(ServerProfile connectionInfo, Connection connection, String owner)
  {
    super("Table Types", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
    
    this.owner = owner;
  }
  
  @Override
  public final String toString()
  {
    return "Table Types";
  }
  
  @Override
  public final String getScript()
  {
    // single quotes are doubled so the name stays inside the SQL literal
    return "SELECT TYPE_NAME, COLL_TYPE FROM ALL_COLL_TYPES WHERE COLL_TYPE = 'TABLE' AND OWNER = '" + String.valueOf(owner).replace("'", "''") + "'";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String typeName = null;
    try { typeName = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    // A failed read is swallowed and leaves typeName null, so that row is skipped.
    if (typeName == null) {
      return null;
    }
    
    // Names hidden by the connection's "Table Types" visibility filter get no node.
    if (source.isObjectVisible("Table Types", typeName)) {
      return new OraTableTypeNode(source, sourceConnection, owner, typeName);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    // The grid is loaded through TableTypeLoader, separately from the query in getScript, so
    // a change to one does not carry over to the other.
    return new OraTableTypeTableModel(TableTypeLoader.listCollectionTypes(source, sourceConnection, schemaName, owner));
  }
}
