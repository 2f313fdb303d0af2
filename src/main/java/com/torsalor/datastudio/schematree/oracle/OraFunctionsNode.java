/*
 * Folder listing the functions of one owner, read from ALL_OBJECTS in name order. Each name that
 * passes the hierarchy filter becomes a function node. createTableModel fills the detailed view
 * from RoutineCatalog, using the same profile, connection, schema name and owner.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.RoutineListTableModel;
import app.ui.RoutineCatalog;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/** Functions folder
  *
  */
public final class OraFunctionsNode extends SchemaFolderList
{
    private String owner         = null;

    public OraFunctionsNode(ServerProfile connectionInfo, Connection connection, String owner)
  {
        super("Functions", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());

    this.owner = owner;
  }

  @Override
  public String toString()
  {
    return "Functions";
  }

  /** Default Query for functions
   *
   */
  @Override
  public String getScript()
  {
    // Only objects of type FUNCTION are returned, sorted by name, with single quotes in the owner
    // doubled.
    return "SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_TYPE = 'FUNCTION' AND owner = '" + String.valueOf(this.owner).replace("'", "''") + "' ORDER BY OBJECT_NAME ";
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public ScriptNode       mapRow(ResultSet rs)
  {

    String funcName = null;
    try {
        funcName = (String) rs.getObject(1);
    } catch (Exception e) { funcName = null; }
    if (funcName == null) return null;

    if (!source.isIncluded("Functions", funcName)) return null;  // Support hierarchy filter

    // The profile's schema name goes into the node's owner argument and this folder's owner into
    // its package argument, with a null code. funcName is used as both the label and the function
    // name.
    return new OraFunctionNode(source, sourceConnection, source.getSchemaName(), owner, null, funcName);
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {

        return new RoutineListTableModel(RoutineCatalog.listRoutines(source, sourceConnection, schemaName, owner));
  }

}
