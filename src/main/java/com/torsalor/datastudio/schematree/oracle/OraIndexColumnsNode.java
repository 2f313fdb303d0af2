/*
 * Folder listing the columns of one index on one table. getScript joins the index-column, index
 * and index-expression views, filtered by table owner, table and index. mapRow turns each row into
 * a column node labelled with an ASC or DESC suffix. createTableModel instead looks the index up
 * through IndexReader and shows its column list.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.IndexColumnsTableModel;
import app.ui.IndexReader;
import app.ui.SortOrder;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/** Columns folder lists the columns of an index
  *
  */
public final class OraIndexColumnsNode extends SchemaFolderList
{
    /**
     * tableOwner, tableName and indexName filter the query. owner is passed on to each column node
     * and to IndexReader.
     */
    private String      tableName    = null;
    private String      indexName    = null;
  private String    tableOwner = null;
  private String owner = null;

    public OraIndexColumnsNode(ServerProfile connectionInfo, Connection connection, String owner, String tableOwner, String tableName, String indexName)
  {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, connectionInfo.getSchemaName());

    this.indexName    = indexName;
    this.tableName   = tableName;
    this.tableOwner = tableOwner;
        this.owner = owner;
  }

  @Override
  public String toString()
  {
    return "Columns";
  }

  /** Default Query for columns
   *
   */
  @Override
  public String getScript()
  {
    String query = "";
    query += "select indcol.INDEX_NAME, indcol.INDEX_OWNER, indcol.COLUMN_NAME, indcol.COLUMN_POSITION, indcol.DESCEND, ind.GENERATED, ind.UNIQUENESS, ";
    query += "ind.COMPRESSION, ind.INI_TRANS, ind.MAX_TRANS, ind.PCT_FREE, ind.PCT_THRESHOLD, ind.LOGGING, ind.INDEX_TYPE, expr.COLUMN_EXPRESSION ";
    // The (+) markers make all_ind_expressions an outer join. Plain columns still come back, with
    // a null COLUMN_EXPRESSION, while expression columns are matched by owner, index, table and
    // position.
    query += "from all_ind_columns indcol, all_indexes ind, all_ind_expressions expr ";
    query += "where indcol.INDEX_OWNER = ind.OWNER and indcol.INDEX_NAME = ind.INDEX_NAME ";
    query += "and ((expr.INDEX_OWNER (+) = indcol.INDEX_OWNER) and (expr.INDEX_NAME (+) = indcol.INDEX_NAME) and (expr.TABLE_NAME (+) = indcol.TABLE_NAME) and (expr.TABLE_OWNER (+) = indcol.TABLE_OWNER) and (expr.COLUMN_POSITION (+) = indcol.COLUMN_POSITION )) ";
    query += "and indcol.TABLE_OWNER = '" + String.valueOf(this.tableOwner).replace("'", "''") + "' and indcol.TABLE_NAME = '" + String.valueOf(tableName).replace("'", "''") + "' ";
    query += "and indcol.INDEX_NAME = '" + String.valueOf(this.indexName).replace("'", "''") + "' ";
    // Rows come out per index in COLUMN_POSITION order, which is the order the column nodes take.
    query += "order by indcol.INDEX_NAME, indcol.COLUMN_POSITION ";
    
    return query;
  }

  /** Query results. Each row is mapped to a TreeNode object.
   *
   */
  @Override
  public ScriptNode       mapRow(ResultSet rs)
  {
    String indexName = null;
      String tableOwner = null;
      String indexOwner = null;
      int columnPosition = 0;
      String descend = null;
      String generated = null;
      String uniqueness = null;
      String compression = null;
      int iniTrans = 0;
      int maxTrans = 0;
      int pctFree = 0;
      int pctThreshold = 0;
      String logging = null;
      String indexType = null;
      String columnName = "";
      int sortOrder = SortOrder.ASCENDING;
      try {
      
        indexOwner = rs.getString(1);
        tableOwner = rs.getString(2);
        columnName = rs.getString(3);
        columnPosition = rs.getInt(4);
        descend = rs.getString(5);
        generated = rs.getString(6);
        uniqueness = rs.getString(7);
        compression = rs.getString(8);
        iniTrans = rs.getInt(9);
        maxTrans = rs.getInt(10);
        pctFree = rs.getInt(11);
        pctThreshold = rs.getInt(12);
        logging = rs.getString(13);
        indexType = rs.getString(14);
        // The fifteenth value in the select list is COLUMN_EXPRESSION, and it is kept in
        // indexName. wasNull refers to this last read, so a plain column leaves indexName null.
        indexName = rs.getString(15);
        
        if (rs.wasNull()) indexName = null;
        if (indexName != null){
            // Surrounding double quotes are removed, so an expression "SAL" becomes SAL.
            if (indexName.startsWith("\"")){
                indexName = indexName.substring(1, indexName.length());
            }
            if (indexName.endsWith("\"")){
                indexName = indexName.substring(0, indexName.length() - 1);
            }
        }

        // Any DESCEND value other than ASC marks a descending column, whose display name is taken
        // from the stripped expression. Oracle lists a descending key column under a system name
        // and keeps the real column in that expression. A null DESCEND throws and drops the row.
        if (descend.equals("ASC")){
            sortOrder = SortOrder.ASCENDING;
        }
        else{
            sortOrder = SortOrder.DESCENDING;
            columnName = indexName;
        }
        generated.equals("N");
        
    } catch (Exception e) { columnName = null; }
    // Any failure while reading or mapping sets columnName to null, so the row gives no node.
    if (columnName == null) return null;
     
    // Both branches pass the column name twice, the second time with a suffix, so SAL on a
    // descending key gets the label SAL (DESC).
    if (sortOrder == SortOrder.ASCENDING){
    return new OraColumnNode(source, sourceConnection, owner, this.tableOwner, this.tableName, columnName, columnName + " (ASC)");
    }
    else{
    return new OraColumnNode(source, sourceConnection, owner, this.tableOwner, this.tableName, columnName, columnName + " (DESC)");
    }
  }

  /** Structured view shows information about all objects
   */
  @Override
  public TableModel createTableModel()
  {
      
      IndexColumnsTableModel model = null;
    
    ArrayList indexes = null;
    
    // IndexReader lists the indexes for owner and table owner. The loop keeps the last entry whose
    // fileName equals indexName, and with no match the model is built from null.
    indexes = IndexReader.listIndexes(this.source, this.sourceConnection, owner, this.tableOwner);
    DatafileSpec detailedIndex = null;
    for (int k = 0; k < indexes.size(); k++){
        DatafileSpec indexInfo = (DatafileSpec)indexes.get(k);
        if (indexInfo.fileName.equals(indexName)){
            detailedIndex = indexInfo;
        }
    }
    if (detailedIndex == null) model = new IndexColumnsTableModel(null);
    else
        model = new IndexColumnsTableModel(detailedIndex.columns);
    return model;
  }

}
