/*
 * Shows the key columns of one index as a tree folder, each labelled with its sort direction.
 * getStatements builds a query that returns the index's row: five leading columns, then sixteen
 * index_col name columns, then sixteen sort-order columns. mapRow walks those name and order pairs
 * and adds a SybaseColumnNode to results for each key position that has a name. createTableModel
 * does not use this query; it finds the index through IndexReader and shows that index's column
 * list.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ColumnListTableModel;
import app.ui.ServerProfile;
import app.ui.DatafileSpec;
import app.ui.IndexReader;
import app.ui.ScriptNode;
import app.ui.SortOrder;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseIndexColumnsNode extends SchemaFolderList {
    private String indexName;
    private String tableName;
    private String ownerName;
    private String databaseName;
    /**
     * Slot 0 switches to the index's database, slot 1 holds the column query and slot 2 returns to
     * master. The array is reused on each call.
     */
    private String[] commands = new String[3];

    public SybaseIndexColumnsNode(ServerProfile connectionInfo, Connection connection, String databaseName,
                                  String ownerName, String tableName, String indexName) {
        super("Columns", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        this.indexName = indexName;
        this.tableName = tableName;
        this.ownerName = ownerName;
        this.databaseName = databaseName;
    }

  @Override
  public final String toString() {
    return "Columns";
  }

  @Override
  public final String[] getStatements() {
    this.commands[0] = new StringBuilder().append("USE ").append(this.source.quoteIdentifier(this.databaseName)).append("").toString();
    String sql = "";
    // The result layout is: 1 owner, 2 index name, 3 table name, 4 status, 5 status2, then
    // index_col for key positions 1 to 16 in columns 6 to 21.
    sql=new StringBuilder().append(sql).append("").append("select USER_NAME(tab.uid), ind.name, tab.name, status, status2, ").toString();
    sql=new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ").toString() ;
   sql= new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ").toString();
   sql=new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ").toString();
   sql=new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ").toString();
   sql=new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ").toString();
   sql=new StringBuilder().append(sql).append("index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16), ").toString();
    // The server profile's major and minor version decide which of the two sort-order forms is
    // appended below. For example, 11.5 takes the constant ASC branch, while 12.0 uses
    // index_colorder.
    int i = this.source.majorVersion;
    int j = this.source.minorVersion;
    // These server versions lack index_colorder, so every column is reported as ascending.
    if ((i == 11) && ((j == 0) || (j == 1) || (j == 2) || (j == 3) || (j == 4) || (j == 5) || (j == 6)))
    {
        // Sixteen constant columns keep the same column count, so the positions read in mapRow
        // are valid on both branches.
        sql+="'ASC' as asc1, 'ASC' as asc2, 'ASC' as asc3, 'ASC' as asc4, 'ASC' as asc5, 'ASC' as asc6, 'ASC' as asc7, 'ASC' as asc8, 'ASC' as asc9, 'ASC' as asc10, 'ASC' as asc11, 'ASC' as asc12,  'ASC' as asc13, 'ASC' as asc14, 'ASC' as asc15, 'ASC' as asc16 ";
    }
    else
    {
      // On this branch, columns 22 to 37 hold index_colorder for the same sixteen positions, and
      // mapRow reads them as the sort order.
      sql+="index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ";
     sql+= "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ";
    sql+=  "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ";
   sql+= "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ";
  sql+=  "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ";
      sql+="index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16) ";
    }
   sql+="from sysindexes ind, sysobjects tab ";
   sql+="where ind.id = tab.id ";
   sql+="and ind.indid > 0.0 and ind.indid < 255.0 ";
   // Each name goes through escapeLiteral, so a table named O'Brien appears in the query as
   // 'O''Brien'.
   sql+="and tab.name = '"+ escapeLiteral(this.tableName)+"' ";
   sql+="and ind.name = '"+ escapeLiteral(this.indexName)+"' ";
    sql+="and USER_NAME(tab.uid) = '"+ escapeLiteral(this.ownerName)+"' ";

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
      String indexOwner = null;
      String rowIndexName = null;
      String columnName = null;
      // asc starts at -1 and is replaced with a SortOrder constant for each named column.
      int  asc = -1;
      String status = null;
      try
      {
        indexOwner = resultSet.getString(1);
        rowIndexName = resultSet.getString(2);
        // Columns 6.. hold the index column names, the sort orders follow 16 columns later.
        for (int i = 0; i < 16; i++) {
            // With i = 0 the name is read from column 6 and its order from column 22. The loop
            // covers key positions 1 to 16.
            columnName = resultSet.getString(6 + i);
            String  tab    = columnName;
            status = resultSet.getString(6 + i + 16);
            if (columnName != null)
            {
              // Any value other than exactly "ASC" counts as descending, so "DESC" or any other
              // text produces a (DESC) label.
              asc = status.equals("ASC") ? SortOrder.ASCENDING : SortOrder.DESCENDING;
              // Both branches build the same node and differ only in the display text. For
              // example, a column named id with order ASC is labelled "id (ASC)".
              SybaseColumnNode ccolumn = asc == SortOrder.ASCENDING ? new SybaseColumnNode(this.source, this.connection, this.databaseName, this.ownerName, this.tableName, tab, new StringBuilder().append(tab).append(" (ASC)").toString()) : new SybaseColumnNode(this.source, this.connection, this.databaseName, this.ownerName, this.tableName, tab, new StringBuilder().append(tab).append(" (DESC)").toString());

              // Nodes are added to results directly, so one result row can yield several
              // column nodes.
              results.add(ccolumn);
            }
        }

      }
      catch (Exception localException) {
      }
    // Returns null on every path, because the column nodes reach the tree only through results.
    // The empty catch above ends the loop on a read error, so a failing row keeps the columns
    // added before the failure.
    return null;
  }
  @Override
  public final TableModel createTableModel()
  {
      // tablefil holds the chosen match, and tablefilex is the entry currently being tested.
      DatafileSpec tablefil = null;
      int j; DatafileSpec tablefilex = null;
      // All indexes of the owner are scanned for this table's index of that name. If nothing
      // matches, the model is built with null columns.
      ArrayList indexes = IndexReader.listIndexes(this.source, this.connection, this.databaseName, this.ownerName);

      // An entry matches when its fileName equals the index name and its path equals the table
      // name, for example fileName ix1 with path orders. The loop does not stop at a match, so the
      // last matching entry wins.
      for (j = 0; j < indexes.size(); j++) {
          if ((tablefilex = (DatafileSpec)indexes.get(j)).fileName.equals(this.indexName) && this.tableName.equals(tablefilex.path))
              tablefil = tablefilex;
      }if (tablefil == null)
          return new ColumnListTableModel(null);
      return new ColumnListTableModel(tablefil.columns);
  }

}
