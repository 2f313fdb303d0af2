package com.torsalor.datastudio.schematree.informix;

import app.ui.CachingLoader;
import app.ui.ServerProfile;
import app.ui.InfDatatypeTableModel;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * <p>produces node with title 'Datatypes' under which all the nodes for the
 * datatypes in a database are shown in a folder. for an Informix database there
 * are three folders for collection, distinct and opaque types
 *
 * <p>requires a connection and server context
 * objects to be passed as parameters
 *
 */
public final class InfDatatypesNode extends CachingLoader {
  private Connection connection = null;
  public final ServerProfile serverContext;
  /**
   * This is the database whose types all three child folders list.
   */
  private String databaseName = null;

  /**
   * requires three input parameters as shown
   * @param serverContext server context object
   * @param connection database connection object
   * @param databaseName name of the catalog to which the datatypes belong
   */
  public InfDatatypesNode(ServerProfile serverContext, Connection connection, String databaseName) {
    super("Datatypes", null, Color.black, "TREE_CONN_CLOSEDFOLDER",
                                          "TREE_CONN_OPENFOLDER",
                                          null);
    this.serverContext = serverContext;
    this.connection = connection;
    this.databaseName = databaseName;
  }

  /** returns node title as the text 'Datatypes' */
  @Override
  public final String toString() {
    return "Datatypes";
  }

  /**
   * creates folder nodes for collection, distinct and opaque types for the
   * datatypes in an Informix database and adds them to the received collection
   *
   * @param children the collection for containing the folders
   */
  @Override
  public final void fillItems(ArrayList children) {
    // There are always three folders in this fixed order, with no isEnabled or version check.
    // InfDatabaseNode adds this node only for server version 9 or higher.
    children.add(new InfCollectionTypeNode(serverContext, connection, databaseName));
    children.add(new InfDistinctTypeNode(serverContext, connection, databaseName));
    children.add(new InfOpaqueTypeNode(serverContext, connection, databaseName));
  }

  /**
   * called when the datatype node is clicked
   * @return empty table model
   */
  @Override
  public final TableModel createTableModel() {
    // A null list gives an empty table.
    return new InfDatatypeTableModel(null);
  }
}
