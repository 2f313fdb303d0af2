/*
 * Folder node listing domain types. getScript selects names from pg_type where typtype is 'd', the
 * PostgreSQL code for domains, and qualifies the table with pg_catalog from 7.3 on. mapRow keeps
 * names visible under the Domains key and builds PGDomainNode children with empty schema names.
 */
package com.torsalor.datastudio.schematree.postgresql;

import app.ui.ServerProfile;
import app.ui.TablesListModel;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class PGDomainsNode extends SchemaFolderList
{
  public PGDomainsNode(ServerProfile server, Connection connection)
  {
    super("Domains", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", server, connection, "");
  }

  
  @Override
  public final String toString()
  {
    return "Domains";
  }
  
  @Override
  public final String getScript()
  {
    if (this.source.isVersion73OrLater()) {
      return "SELECT typname FROM pg_catalog.pg_type WHERE typtype = 'd'";
    }
    return "SELECT typname FROM pg_type WHERE typtype = 'd'";
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet rs)
  {
    String name = null;
    try
    {
      // The cast expects the column to come back as a String; a failed read or cast leaves name
      // null, and mapRow returns null for that row.
      name = (String)rs.getObject(1);
    }
    catch (Exception localException) {}
    if (name == null) {
      return null;
    }
    if (this.source.isObjectVisible("Domains", name)) {
      return new PGDomainNode(this.source, this.sourceConnection, "", "", name);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    return new TablesListModel(null);
  }
}
