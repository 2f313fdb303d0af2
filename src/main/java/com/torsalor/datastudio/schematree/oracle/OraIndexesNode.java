/*
 * Folder listing indexes either for one owner or for one table. getScript and createTableModel
 * both branch on whether a table name was given. mapRow builds one index node per row, with its
 * icon chosen by the GENERATED flag. The qualifyNames flag given at construction is passed to each
 * node so it can show its table in the label.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ColumnMetadataReader;
import app.ui.ServerProfile;
import app.ui.IndexReader;
import app.ui.IndexTableModel;
import app.ui.TableMetadata;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/** Indexes folder
  *
  */
public final class OraIndexesNode extends SchemaFolderList
{
    private String owner;
    private String tableName     = null;
  private boolean qualifyNames = false;

    public OraIndexesNode(boolean qualifyNames, ServerProfile connectionInfo, Connection connection, String owner, String tableName)
  {
        super("Indexes", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName(), owner, tableName);

    this.qualifyNames    = qualifyNames;
    this.owner   = owner;
    this.tableName   = tableName;
  }

  @Override
  public String toString()
  {
    return "Indexes";
  }

  /** Default Query for indexes
   *
   */
  @Override
  public String getScript()
  {
      // Without a table, every index owned by owner comes back in name order. With a table, owner
      // is matched as the table owner and rows are ordered by GENERATED first, so user-named
      // indexes (N) come before system-generated ones (Y).
      if (this.tableName == null)
          return "SELECT OWNER, INDEX_NAME, TABLE_OWNER, TABLE_NAME, GENERATED FROM ALL_INDEXES WHERE OWNER = '" + String.valueOf(this.owner).replace("'", "''") + "' ORDER BY INDEX_NAME";
      else
    return "SELECT OWNER, INDEX_NAME, TABLE_OWNER, TABLE_NAME, GENERATED FROM ALL_INDEXES WHERE TABLE_OWNER = '" + String.valueOf(this.owner).replace("'", "''") + "' AND TABLE_NAME = '" + tableName.replace("'", "''") + "' ORDER BY GENERATED, INDEX_NAME";
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public ScriptNode       mapRow(ResultSet rs)
  {
    String indexName = null;
      String tableOwner = "";
      String tableName = "";
      String generated = "";
    try {
        // The first column is read and discarded, and each node receives this folder's owner
        // instead.
        rs.getObject(1);
        indexName = (String) rs.getObject(2);
        tableOwner = (String)rs.getObject(3);
        tableName = (String)rs.getObject(4);
        generated = (String)rs.getObject(5);
    } catch (Exception e) { indexName = null; }
    // A null name or any read failure returns null, as does a name the hierarchy filter rejects.
    if (indexName == null) return null;

    if (!source.isIncluded("Indexes", indexName)) return null;  // Support hierarchy filter
      // Only a GENERATED value of N gives the real-index icon; any other value keeps the
      // system-defined icon.
      if (generated.equals("N")){
        return new OraIndexNode(this.qualifyNames, true, source, sourceConnection, owner, indexName, tableOwner, tableName);
      }
      else{
        return new OraIndexNode(this.qualifyNames, false, source, sourceConnection, owner, indexName, tableOwner, tableName);
      }
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {
    
    ArrayList indexes = null;
    if (this.tableName == null){
        indexes = IndexReader.listIndexes(this.source, this.sourceConnection, this.schemaName, this.owner);
    }
    else{
        
        TableMetadata     tableData = null;
        // For a table, column metadata is read first because loadIndexes takes that table
        // description, and the indexes come back in its constraints list.
        tableData = ColumnMetadataReader.readColumnsDetailed(this.source, this.sourceConnection, schemaName, owner, this.tableName, false, true, true);

        // Indexes
        TableMetadata indexData = IndexReader.loadIndexes(source, sourceConnection, tableData);
        indexes = indexData.constraints;
    }
    return new IndexTableModel(indexes);
  }

}
