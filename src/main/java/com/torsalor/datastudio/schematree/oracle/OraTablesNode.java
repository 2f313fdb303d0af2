/*
 * Tree folder for the tables of one owner, fixed at construction. getScript lists TABLE objects
 * from ALL_OBJECTS for that owner, and mapRow turns each visible name into an OraTableNode. The
 * grid comes instead from a separate load through CatalogLister.listAllTables, so a change to one
 * query does not change the other.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.CatalogLister;
import app.ui.ServerProfile;
import app.ui.SchemaTableModel;
import app.ui.ScriptNode;
import app.ui.LoadResult;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class OraTablesNode extends SchemaFolderList
{
  private String owner;
  
  public OraTablesNode(ServerProfile connectionInfo, Connection connection, String owner)
  {
    super("Tables", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());
    
    this.owner = owner;
  }
  
  @Override
  public final String toString()
  {
    return "Tables";
  }
  
  @Override
  public final String getScript()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("SELECT O.OBJECT_NAME, O.OWNER, 'T' MYTYPE ");
    buffer.append("FROM ALL_OBJECTS O ");
    buffer.append("where O.OBJECT_TYPE = 'TABLE' ");
    
    // single quotes are doubled so the name stays inside the SQL literal
    buffer.append("and O.OWNER = '" + String.valueOf(owner).replace("'", "''") + "' ");
    
    // Oracle gives dropped tables in its recycle bin names that start with BIN$, so this condition
    // keeps them out of the list.
    buffer.append("AND OBJECT_NAME NOT LIKE 'BIN$%' ");
    
    buffer.append("ORDER BY O.OBJECT_NAME ");
    return buffer.toString();
  }
  
  @Override
  public final ScriptNode mapRow(ResultSet resultSet)
  {
    String tableName = null;
    // Only the name column is read. The owner comes from the field, which equals O.OWNER because
    // the query filters on it.
    try { tableName = (String)resultSet.getObject(1);
    } catch (Exception e) {}
    if (tableName == null) {
      return null;
    }
    
    // Names that isObjectVisible rejects for the Tables category yield no node, so the tree can
    // hold fewer entries than the query returns.
    if (source.isObjectVisible("Tables", tableName)) {
      return new OraTableNode(source, sourceConnection, owner, tableName);
    }
    return null;
  }
  
  @Override
  public final TableModel createTableModel()
  {
    LoadResult tableInfo = null;
    
    tableInfo = CatalogLister.listAllTables(source, sourceConnection, schemaName, owner, true, false);
    
    ArrayList tables = new ArrayList(tableInfo.getColumns());
    
    return new SchemaTableModel(tables);
  }
}
