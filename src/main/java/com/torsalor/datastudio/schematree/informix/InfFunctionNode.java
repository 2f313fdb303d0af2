package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * node for a user defined function of an Informix database
 *
 */
public  final class InfFunctionNode extends ScriptNode {

  /**
   * a connection for the database. a copy of this is passed down
   * from the parent folder.
   */
  public Connection connection = null;

  /** name of the database to which function belongs to */
  public String databaseName = "";

  /** name of the function */
  public String functionName = null;

  /** function owner/creator */
  public String owner = null;

  /** parameter types of the function */
  public String paramTypes = "";
  public final ServerProfile serverContext;

  public InfFunctionNode(ServerProfile serverContext, Connection connection, String databaseName, String owner, String functionName, String paramTypes) {
    // The title is the name followed by the parameter types in parentheses, e.g. remove_user with
    // varchar gives "remove_user(varchar)". Empty types give "remove_user()". toString builds the
    // same text.
    super(functionName + "(" + paramTypes + ")", null, Color.black, "TREE_CONN_UDFS", "TREE_CONN_UDFS", null);
    this.serverContext = serverContext;
    this.connection = connection;
    this.databaseName = databaseName;
    this.functionName = functionName;
    this.owner = owner;
    this.paramTypes = paramTypes;
  }

  /** @return node title as the function name with its parameter types */
  @Override
  public final String toString() {
    return functionName + "(" + paramTypes + ")";
  }

  /**
   * called when a function node is clicked
   * @return null, as no function specific Code SQL statements are displayed
   */
  @Override
  public final TableModel createTableModel() {
    // No table is shown for a single function.
    return null;
  }

}
