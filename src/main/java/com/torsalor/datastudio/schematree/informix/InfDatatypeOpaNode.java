package com.torsalor.datastudio.schematree.informix;

import app.ui.ServerProfile;
import app.ui.InfDatatypeTableModel;
import app.ui.ScriptNode;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.table.TableModel;

/**
 * node for an opaque datatype of an Informix database
 *
 */
public final class InfDatatypeOpaNode extends ScriptNode {

  private String typeName = null;
  private String detail = null;

  /**
   * The type name is the title. The detail must not be null, because toString calls length() on
   * it.
   */
  public InfDatatypeOpaNode(ServerProfile serverContext, Connection connection, String databaseName, String owner, String typeName, String detail) {
    super(typeName, null, Color.black, "TREE_CONN_UDDTS", "TREE_CONN_UDDTS", null);
    this.typeName = typeName;
    this.detail = detail;
  }

  /** @return node title as the type name with its detail */
  @Override
  public final String toString() {
    // For example, a type t2 with detail x shows as "t2 [x]". An empty detail shows the name
    // alone.
    if (detail.length() > 0) return typeName + " [" + detail + "]";
    else return typeName;
  }

  /**
   * called when a datatype node is clicked
   * @return empty table model
   */
  @Override
  public final TableModel createTableModel() {
    // A null list gives an empty table.
    return new InfDatatypeTableModel(null);
  }

}
