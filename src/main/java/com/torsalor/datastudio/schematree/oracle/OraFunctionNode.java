/*
 * Tree node for one stored function, labelled with the function name. It keeps the profile,
 * connection, owner, package and the code stored as typeName. Its only child is a parameters
 * folder, and createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraFunctionNode extends CachingLoader
{
  public final   ServerProfile     context;
    public Connection connection = null;
    public String packageName = null;
    public String functionName = null;
    public String typeName = null;
    public String owner = null;

    /**
     * The argument order differs from the field order: function becomes the label and
     * functionName, and funcCode is stored as typeName.
     */
    public OraFunctionNode(ServerProfile connectionInfo, Connection externalConnection, String owner, String packageName, String funcCode, String function)
  {
    super(function, null, Color.black, "TREE_CONN_UDFS", "TREE_CONN_UDFS", null);

    this.context    = connectionInfo;
        this.connection = externalConnection;
        this.packageName = packageName;
        this.typeName = funcCode;
        this.functionName = function;
        this.owner = owner;
  }

  @Override
  public String toString()
  {
    return functionName;
  }

  @Override
  public void fillItems(ArrayList items)
  {
    // Parameters
        ScriptNode encl = new OraParametersNode(context, connection, "", null, this.functionName, this.packageName, 1, null);
    // The parameters folder receives the function name and packageName, so it relies on both
    // fields being set by the constructor.
    items.add(encl);
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
