package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * node for a data file (chunk) of an Informix server
 *
 */
public final class InfDatafileNode extends ScriptNode {

  /**
   * a connection for this Informix database. a copy of this is passed down
   * from the parent folder.
   */
  public Connection connection;

  /** data file name */
  public String fileName = "";
  public final ServerProfile serverContext;

  /**
   * The file name serves as both the node title and the stored file name.
   */
  public InfDatafileNode(ServerProfile serverContext, Connection connection, String fileName) {
    super(fileName, null, Color.black, "TREE_CONN_FILE", "TREE_CONN_FILE", null);
    this.serverContext = serverContext;
    this.connection = connection;
    this.fileName = fileName;
  }

  /** @return node title as the data file name */
  @Override
  public final String toString() {
    return fileName;
  }

  /**
   * called when a datafile node is clicked
   * @return null, as no datafile specific Code SQL statements are displayed
   */
  @Override
  public final TableModel createTableModel() {
    // No table is shown for a single data file.
    return null;
  }

}
