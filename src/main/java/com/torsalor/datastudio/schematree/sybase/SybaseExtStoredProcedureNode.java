/*
 * A tree node for one extended stored procedure; fillItems gives it a parameters folder followed
 * by a dependencies folder. The constructor does not store procType; it keeps only the name,
 * database, owner and connection, which it needs to build those children.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseExtStoredProcedureNode extends CachingLoader {
  public final ServerProfile server;
    private Connection connection = null;

    private String procedureName = null;
  private String database = null;
  private String owner = null;
  public SybaseExtStoredProcedureNode(ServerProfile connectionInfo, Connection connection, String database, String owner, String procName, int procType) {
    super(procName, null, Color.black, "TREE_CONN_STOREDPROCEDURES", "TREE_CONN_STOREDPROCEDURES", null);
    this.server = connectionInfo;
    this.connection = connection;
    this.procedureName = procName;
    this.database = database;
    this.owner = owner;
  }
  @Override
  public final String toString() {
    return this.procedureName;
  }
  @Override
  public final void fillItems(ArrayList vector) {
    // The argument order differs between the two children: the parameters node takes the procedure
    // name before the owner, while the dependencies node takes the owner before the name.
    vector.add(new SybaseParametersNode(this.server, this.connection, this.database, this.procedureName, this.owner));
    vector.add(new SybaseDependanciesNode(this.server, this.connection, this.database, this.owner, this.procedureName));
  }
  @Override
  public final TableModel createTableModel() {
    return null;
  }
}
