/*
 * Folder listing the dimensions of one owner. getScript queries ALL_DIMENSIONS, and mapRow makes a
 * leaf for each returned name that passes the profile's hierarchy filter. createTableModel builds
 * the detailed view from DimensionLister, using the same profile, connection, schema name and
 * owner.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.DimensionLister;
import app.ui.DimensionTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

/** Dimensions folder
  *
  */
public final class OraDimensionsNode extends SchemaFolderList
{
    private String owner         = null;

    public OraDimensionsNode(ServerProfile connectionInfo, Connection connection, String owner)
  {
        super("Dimensions", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());

    this.owner   = owner;
  }

  @Override
  public String toString()
  {
    return "Dimensions";
  }

  /** Default Query for dimensions
   *
   */
  @Override
  public String getScript()
  {
    // Unlike the database-links folder, there is no role check here. Single quotes in the owner
    // are doubled, and a null owner becomes the text null.
    return "SELECT DIMENSION_NAME FROM ALL_DIMENSIONS WHERE OWNER = '" + String.valueOf(owner).replace("'", "''") + "'";
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public ScriptNode       mapRow(ResultSet rs)
  {
    String dimensionName = null;
    try {
      dimensionName = (String) rs.getObject(1);
    } catch (Exception e) { dimensionName = null; }
    // A null value and a read failure both end in null, as does a name the filter rejects.
    if (dimensionName == null) return null;

    if (!source.isIncluded("Dimensions", dimensionName)) return null;  // Support hierarchy filter

    return new OraDimensionNode(source, sourceConnection, owner, dimensionName);
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {

    return new DimensionTableModel(DimensionLister.listDimensions(this.source, this.sourceConnection, this.schemaName, this.owner));
  }

}
