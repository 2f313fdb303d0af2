/*
 * Lists indexes as a tree folder, either for one table or, when tableName is null, for the whole
 * database. getStatements returns the database switch, a query over sysindexes joined to
 * sysobjects, and a switch back to master. mapRow turns each row into a SybaseIndexNode.
 * createTableModel builds its table from IndexReader rather than from that query.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexReader;
import app.ui.SybaseIndexTableModel;
import app.ui.ScriptNode;
import app.ui.TableMetadata;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseIndexesNode extends SchemaFolderList {
    private String database;
    private String owner;
    private String tableName;
    /**
     * Passed on to each SybaseIndexNode to choose the bracketed schema.table label over the bare
     * index name.
     */
    private boolean qualified = false;
    private String[] commands = new String[3];

    public SybaseIndexesNode(boolean qualified, ServerProfile info, Connection connection, String database, String owner, String tableName) {
        super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", info, connection, database, owner, tableName);
        this.qualified = qualified;
        this.tableName = tableName;
        this.database = database;
        this.owner = owner;
    }

  @Override
  public final String toString() {
    return "Indexes";
  }

  @Override
  public final String[] getStatements() {
    this.commands[0] = new StringBuilder().append("USE ").append(this.source.quoteIdentifier(this.database)).append("").toString();
    String sql = "";

    sql=new StringBuilder().append(sql).append("").append("select i.name, USER_NAME(t.uid) schemaName, t.name ").toString();
    sql=new StringBuilder().append(sql).append("from dbo.sysindexes i, dbo.sysobjects t ").toString();
    sql=new StringBuilder().append(sql).append("where i.id = t.id ").toString();
    sql=new StringBuilder().append(sql).append("and i.indid > 0.0 and i.indid < 255.0 ").toString();
    // Without a table name, no table or owner filter is added, so every index in the database is
    // listed, ordered by index name. The owner filter is added only together with the table
    // filter.
    if (this.tableName != null)
    {
        sql= new StringBuilder().append(sql).append("and t.name = '").append(escapeLiteral(this.tableName)).append("' ").toString();
        sql=  new StringBuilder().append(sql).append("and USER_NAME(t.uid) = '").append(escapeLiteral(this.owner)).append("'").toString();
    }
    sql+="order by i.name ";
      this.commands[1] = sql;

    this.commands[2] = "USE master";
    return this.commands;
  }
  // Doubles single quotes so the value can sit inside a SQL string literal.
  private static String escapeLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }
  @Override
  public final String getScript() {
    return "";
  }
  @Override
  public final ScriptNode mapRow(ResultSet resultSet) {
    String fileSpec = null;
    String schemaName = "";
    String tab = "";
    try {
        fileSpec = (String)resultSet.getObject(1);
         schemaName = (String)resultSet.getObject(2);
       tab = (String)resultSet.getObject(3);
    }
    catch (Exception e) {
        // A read error is printed and the row is dropped, because fileSpec becomes null.
        e.printStackTrace();
        fileSpec = null;
      }
    if (fileSpec == null)
      return null;
    if (this.source.isVisible("Indexes", fileSpec)) {
      // The row's owner is passed both as owner and as schema name, so the index node's columns
      // folder and its bracketed label use the same value.
      return new SybaseIndexNode(this.qualified, this.source, this.sourceConnection, this.database, schemaName, fileSpec, schemaName, tab);
    }
    return null;
  }
  @Override
  public final TableModel createTableModel() {
    ArrayList indexFiles = null;
    // For the whole database the index list comes straight from IndexReader. For one table, the
    // detailed columns are read first, loadIndexes attaches the indexes to that metadata, and its
    // indexes list is shown.
    if (this.tableName == null) {
      indexFiles = IndexReader.listIndexes(this.source, this.sourceConnection, this.database, null);
    } else {
    TableMetadata metadata =     ColumnMetadataReader.readColumnsDetailed(this.source, this.sourceConnection, this.database, this.owner, this.tableName, false, true, true);
      TableMetadata loaded = IndexReader.loadIndexes(this.source, this.sourceConnection,    metadata);
      indexFiles = loaded.indexes;
    }

    return new SybaseIndexTableModel(indexFiles);
  }
}
