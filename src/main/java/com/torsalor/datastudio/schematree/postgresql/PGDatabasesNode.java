/*
 * Folder node listing the server's databases from pg_database. getScript uses the
 * pg_catalog-qualified query from 7.3 on. mapRow turns each name the profile shows into a child:
 * the database matching the profile's database name becomes an expandable PGDatabaseNode, and any
 * other becomes a PGDatabaseDisabledNode leaf. createTableModel lists the databases separately
 * through DatabaseLister.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.DatabaseLister;
import app.ui.PGDatabaseTableModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class PGDatabasesNode extends SchemaFolderList
{
  
  public PGDatabasesNode(ServerProfile server, Connection connection)
  {
    super("Databases", null, Color.black, "TREE_CONN_DATABASES", "TREE_CONN_DATABASES", server, connection, "");
  }
  
  @Override
  public final String toString()
  {
    return "Databases";
  }
  
  @Override
  public final String getScript()
  {
    if (this.source.isVersion73OrLater()) {
      return "SELECT DATNAME FROM pg_catalog.PG_DATABASE";
    }
    return "SELECT DATNAME FROM PG_DATABASE";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet rs)
  {
    String name = null;
    try
    {
      name = (String)rs.getObject(1);
    }
    catch (Exception localException) {}
    if (name == null) {
      return null;
    }
    if (this.source.isDatabaseVisible(name))
    {
      String database = this.source.getDatabaseName();
      // The match uses String.equals, so it is case-sensitive: with profile database sales, a row
      // named SALES yields a disabled node.
      if (database.equals(name)) {
        return new PGDatabaseNode(this.source, this.sourceConnection, name);
      }
      return new PGDatabaseDisabledNode(this.source, name);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    ArrayList databases = DatabaseLister.listDatabases(this.source, this.sourceConnection);
    return new PGDatabaseTableModel(databases);
  }
}
