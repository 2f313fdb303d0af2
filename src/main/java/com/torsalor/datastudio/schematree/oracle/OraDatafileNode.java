/*
 * Leaf node for a single data or temp file, labelled with the file name. It keeps the profile,
 * connection and owning tablespace name in public fields, and createTableModel returns null.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/** Datafile node
  *
  */
public final class OraDatafileNode extends ScriptNode
{
    /**
     * The empty default is always overwritten by the constructor, so a null argument leaves the
     * field null.
     */
    public    String            fileName = "";
    public    String            tablespaceName = "";
  public final   ServerProfile     context;
  public Connection connection = null;
    public OraDatafileNode(ServerProfile connectionInfo, Connection connection, String fileName, String tablespaceName)
  {
    super(fileName, null, Color.black, "TREE_CONN_FILE", "TREE_CONN_FILE", null);

    this.context   = connectionInfo;
    this.connection = connection;

        this.fileName         = fileName;
        this.tablespaceName       = tablespaceName;
  }

  @Override
  public String toString()
  {
        return fileName;
  }

  @Override
  public TableModel createTableModel()
  {
    return null;
  }
}
