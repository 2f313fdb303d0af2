/*
 * Expandable node for the database the profile is connected to. When CachingLoader asks for
 * children, fillItems adds one folder node per object category in a fixed order and skips any
 * category the profile hides. Every folder receives the same server, connection and database name,
 * the name passed as its schema-name argument.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.CachingLoader;
import app.ui.ServerProfile;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGDatabaseNode
  extends CachingLoader
{
  public final ServerProfile server;
  public Connection connection = null;
  public String name = "";
  
  /**
   * Static and independent of any instance; it always returns an empty string.
   */
  public static String getBaseName()
  {
    return "";
  }
  
  public PGDatabaseNode(ServerProfile server, Connection connection, String name)
  {
    super(name, null, Color.black, "TREE_CONN_DATABASE", "TREE_CONN_DATABASE", null);
    this.server = server;
    this.name = name;
    this.connection = connection;
  }
  
  @Override
  public final String toString()
  {
    return this.name;
  }
  
  @Override
  public final void fillItems(ArrayList list)
  {
    // Each check passes the folder's label to isFolderVisible as the key. Entries are added to the
    // list in the order of these checks.
    if (this.server.isFolderVisible("Tables")) {
      list.add(new PGTablesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("System Tables")) {
      list.add(new PGSystemTablesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Views")) {
      list.add(new PGViewsNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("System Views")) {
      list.add(new PGSystemViewsNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Sequences")) {
      list.add(new PGSequencesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Indexes")) {
      // Indexes and Triggers are built with true, an empty string and null around the database
      // name, unlike the other folders.
      list.add(new PGIndexesNode(true, this.server, this.connection, this.name, "", null));
    }
    if (this.server.isFolderVisible("Triggers")) {
      list.add(new PGTriggersNode(true, this.server, this.connection, this.name, "", null));
    }
    if (this.server.isFolderVisible("Procedures")) {
      list.add(new PGProceduresNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Functions")) {
      list.add(new PGFunctionsNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("System Functions")) {
      list.add(new PGSystemFunctionsNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Languages")) {
      list.add(new PGLanguagesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Aggregates")) {
      list.add(new PGAggregatesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Operators")) {
      list.add(new PGOperatorsNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Rules")) {
      list.add(new PGRulesNode(this.server, this.connection, this.name));
    }
    if (this.server.isFolderVisible("Datatypes")) {
      list.add(new PGTypesNode(this.server, this.connection, this.name));
    }
  }
  
  @Override
  public final TableModel createTableModel()
  {
    // The database node itself shows no grid.
    return null;
  }
}
