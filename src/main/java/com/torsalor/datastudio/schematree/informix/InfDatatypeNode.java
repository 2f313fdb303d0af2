package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * node for a user defined datatype of an Informix database
 *
 */
public final class InfDatatypeNode extends ScriptNode {

  /**
   * a connection for this Informix database. a copy of this is passed down
   * from the parent folder.
   */
  public Connection connection = null;

  public String typeName = null;
  public String databaseName = null;

  public String owner = null;

  /**
   * toString calls length() on this, so pass an empty string rather than null when there is no
   * detail.
   */
  private String detail = null;
  public final ServerProfile serverContext;

  public InfDatatypeNode(ServerProfile serverContext, Connection connection, String databaseName, String owner, String typeName, String detail) {
    super(typeName, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
    this.serverContext = serverContext;
    this.connection = connection;
    this.typeName = typeName;
    this.databaseName = databaseName;
    this.owner = owner;
    this.detail = detail;
  }

  /** @return description of the node to show as node title */
  @Override
  public final String toString() {
    // For example, a type t1 with detail decimal(16,2) shows as "t1 [decimal(16,2)]". An empty
    // detail shows the name alone.
    if (detail.length() > 0) return typeName + " [" + detail + "]";
    else return typeName;
  }

  /**
   * called when a datatype node is clicked
   * @return null, as no datatype specific Code SQL statements are displayed
   */
  @Override
  public final TableModel createTableModel() {
    return null;
  }

}
