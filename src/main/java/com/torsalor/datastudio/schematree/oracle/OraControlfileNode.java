/*
 * Leaf tree node labelled "Controlfile" for one server profile. It stores the profile and an
 * optional external connection in public fields, adds no children, and returns null from
 * createTableModel, so its label comes only from toString.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/** Controlfile node of the current connection
  *
  */
public final class OraControlfileNode extends ScriptNode
{
  public final   ServerProfile     context;
    public Connection extConn = null;

    public OraControlfileNode(ServerProfile connectionInfo, Connection externalConnection)
  {
    super("Controlfile", null, Color.black, "TREE_CONN_CONTROLFILE", "TREE_CONN_CONTROLFILE", null);

    this.context    = connectionInfo;
        extConn = externalConnection;
  }

  public static String defaultPrefix()
  {
    return "";
  }

  @Override
  public String toString()
  {
    return "Controlfile";
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }

}
