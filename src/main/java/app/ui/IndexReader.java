/*
 * Reads index definitions from a database's system catalog and turns them into DatafileSpec
 * objects, each holding an ordered list of IndexColumnRef entries. loadIndexes fills the
 * constraint list of one TableMetadata, listIndexes returns the indexes of all tables, optionally
 * narrowed to one schema, and loadTablespace adds Oracle storage settings to an index already
 * read. The first two pick one branch from the ServerProfile flags and run one catalog query. Rows
 * arrive one per index column, and a map collects them so each index is created by its first row
 * and gains a column from every row. Catalog codes are mapped to one shared numbering: type 6 for
 * a plain index and 5 for clustered, a unique code, and MODE_PLAIN for ascending or MODE_QUOTED
 * for descending columns.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Holds only static methods and no fields; the connection and ServerProfile are passed into each
 * call, and only the ResultSet and Statement opened here are closed, never the connection.
 */
public final class IndexReader
{
  // unique: 0 = none, 1 = unique; type: 6 = index, 5 = clustered
  public static DatafileSpec createIndex(final String catalog, final String schema, final String name)
  {
    // Builds a non-unique plain index marked user defined (the true argument) from the given
    // catalog, schema and name, with no columns read from the database.
    return new DatafileSpec(catalog, schema, name, true, 0, 6);
  }

  /**
   * Loads the indexes of this table into its constraint list.
   */
  public static TableMetadata loadIndexes(final ServerProfile conInfo, final Connection con, 
                                          final TableMetadata parent)
  {
    // Shared by the dialect branches below so each branch's finally block can close whatever it
    // opened; both stay null if preparing the statement fails.
    ResultSet rs = null;
    Statement stmt = null;

    // Keyed by index name alone, since each query here is limited to one table; each branch copies
    // these values into parent.constraints only after its whole result set has been read.
    final HashMap<String,DatafileSpec> indexes = new HashMap<String,DatafileSpec>();
    
    // Exactly one branch runs, tested in this order; if no flag matches, parent is returned
    // untouched.
    if (conInfo.isDb2())
    {
      try
      {
        // Joins one row per index column from SYSCAT.INDEXCOLUSE with the index-level attributes
        // from SYSCAT.INDEXES, so those attributes repeat on every row of the same index.
        String sql = "";
        sql += "select coluse.INDSCHEMA, coluse.INDNAME, coluse.COLNAME, coluse.COLSEQ, coluse.COLORDER, ";
        sql += "indexes.TABNAME, indexes.TABSCHEMA, indexes.USER_DEFINED, ";
        sql += "indexes.UNIQUERULE, indexes.MADE_UNIQUE, indexes.INDEXTYPE, indexes.PCTFREE, " +
               "indexes.CLUSTERRATIO, indexes.CLUSTERFACTOR, indexes.MINPCTUSED, indexes.REVERSE_SCANS, " +
               "indexes.CREATE_TIME ";
        sql += "from syscat.indexcoluse coluse, syscat.indexes indexes ";
        sql += "where coluse.INDSCHEMA = indexes.INDSCHEMA and coluse.INDNAME = indexes.INDNAME ";
        // Both parameters are compared exactly, with no case folding, so parent.schema and
        // parent.name must match the stored catalog text.
        sql += "and indexes.tabschema = ? ";
        sql += "and indexes.tabName = ? ";

        // Sorting by index name and then column sequence keeps each index's rows together and in
        // key order, so columns are appended by position.
        sql += "order by coluse.indname, coluse.colseq ";

        // The statement is stored in stmt at once so the finally block closes it even when
        // executeQuery or reading the rows throws.
        final PreparedStatement ps = con.prepareStatement(sql);
        stmt = ps;
        ps.setString(1, parent.schema);
        ps.setString(2, parent.name);
        rs = ps.executeQuery();
        while (rs.next())
        {
          // Schema and index name are trimmed before use, and the trimmed name is the map key, so
          // trailing padding cannot split one index into two entries.
          String schemaName = rs.getString(1).trim();
          String tableIndexName = rs.getString(2).trim();
          String columnName = rs.getString(3);
          int columnSequence = rs.getInt(4);
          String columnOrder = rs.getString(5);
          String tableName = rs.getString(6);
          // Any nonzero USER_DEFINED counts as user defined in the test below.
          int userDefined = rs.getInt(8);
          String uniqueRule = rs.getString(9);
          String madeUnique = rs.getString(10);
          String indexType = rs.getString(11);
          int pctFree = rs.getInt(12);
          int minPctUsed = rs.getInt(15);
          String reverseScan = rs.getString(16);
          Timestamp createTime = rs.getTimestamp(17);

          boolean isUserDefined = false;
          int unique = 0;
          int type = 6;
          boolean reversible = false;

          if (userDefined == 0) isUserDefined = false;
          else isUserDefined = true;

          // COLORDER 'A' maps to MODE_PLAIN; every other value, such as 'D', maps to MODE_QUOTED.
          int direction = columnOrder.equals("A") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
          columnSequence--; //actually it starts at 1 but want to start at 0.
          // Unique code 1 needs both UNIQUERULE 'U' and MADE_UNIQUE 'N'; any other rule, including
          // 'P', or an index made unique later keeps 0.
          if (uniqueRule.equals("U") && madeUnique.equals("N")) unique = 1;
          if (reverseScan.equals("Y")) reversible = true;
          // INDEXTYPE 'CLUS' switches the type code from 6 to 5; all other index types stay 6.
          if (indexType.equals("CLUS")) {type = 5;}

          // The first row of an index creates its DatafileSpec from that row's index-level values;
          // later rows with the same name only add a column.
          DatafileSpec idx = indexes.get(tableIndexName);
          if (idx == null)
          {
            // The long constructor passes pctFree and minPctUsed, the reverse-scan flag, false in
            // the slot where the Informix branch passes its functional flag, -1 where SQL Server
            // passes a fill factor, and false where it passes pad-index.
            idx = new DatafileSpec(parent.catalog, schemaName, tableIndexName, isUserDefined, unique, 
                               type, pctFree, minPctUsed, reversible, false, -1, false);
            // path records the table name and createdTime the CREATE_TIME, both taken from the
            // first row of the index.
            idx.path = tableName;
            idx.createdTime = createTime;
            indexes.put(tableIndexName, idx);
          }

          IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);

          // Example: an index on (A ascending, B descending) returns COLSEQ 1 and 2, giving A at
          // position 0 with MODE_PLAIN and B at 1 with MODE_QUOTED.
          idx.columns.add(col);
        }
        // Reached only after every row was read; an SQLException above skips this copy, so the
        // table gains none of these indexes. The order follows HashMap iteration, not index name.
        final Collection<DatafileSpec> values = indexes.values();
        for(DatafileSpec index : values)
        {
          parent.constraints.add(index);
        }

      }
      catch(SQLException e)
      {
        // The error is printed and not rethrown, and the method still returns parent.
        e.printStackTrace();
      }
      finally
      {
        try
        {
          // The ResultSet is closed before its Statement, and an SQLException from closing is
          // discarded.
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }

      }
    }
    else if (conInfo.isSqlServer())
    {
      // Reads the sysobjects, sysindexkeys, sysindexes and syscolumns views and asks INDEXPROPERTY
      // and INDEXKEY_PROPERTY for per-index and per-key attributes.
      String q =
      "";
      String ownerFunc = null;
      // usesSchemaName picks schema_name or user_name to turn tab.uid into an owner name; the same
      // function goes into the select list and the owner filter so both agree.
      if(conInfo.usesSchemaName()) ownerFunc = "schema_name"; else ownerFunc = "user_name";
      String lckp = "";
      // When lacksIndexKeyProperty is set, isDesc is selected as an empty string, which the
      // direction test below treats as ascending.
      if(conInfo.lacksIndexKeyProperty()) lckp = "'' as isDesc, "; else lckp = "INDEXKEY_PROPERTY ( ik.id , ik.indid , ik.keyno , 'IsDescending' ) isDesc, ";
      // The where clause keeps user and system tables, drops indid 0 and 255, statistics and
      // hypothetical indexes, and any index whose name equals a constraint object of the same
      // table, such as those behind primary-key and unique constraints.
      q = q + "select "+ownerFunc+"(tab.uid) as owner, tab.name table_name, i.name index_name, col.name column_name, col.colorder, " +
          "INDEXPROPERTY ( tab.id , i.name , 'IsUnique' ) isUnique, INDEXPROPERTY ( tab.id , i.name , 'IsClustered' ) isClustered, " +
          lckp +
          "INDEXPROPERTY ( tab.id, i.name , 'IndexFillFactor' ) indexFillFactor, " +
          "INDEXPROPERTY ( tab.id, i.name, 'IsPadIndex' ) isPadIndex " +
          "from ((sysobjects tab left join sysindexkeys ik on tab.id = ik.id) " +
          "left join sysindexes i on ik.indid = i.indid and ik.id = i.id) " +
          "left join syscolumns col on ik.colid = col.colid and ik.id = col.id " +
          "where ( tab.type = N'U' OR tab.type = N'S') " +
          "and i.indid > 0.0 and i.indid < 255.0 and INDEXPROPERTY(i.id, i.name, N'IsStatistics') = 0.0 " +
          "and INDEXPROPERTY(i.id, i.name, N'IsHypothetical') = 0.0 and i.name not in " +
          "(select O.name from dbo.sysobjects O where O.parent_obj = i.id and OBJECTPROPERTY(O.id, N'isConstraint') = 1.0 ) ";
      // Parameters are bound in the reverse order of the DB2 query: table name first, then owner.
      q += "and tab.name = ? ";
      q += "and "+ownerFunc+"(tab.uid) = ? ";

      // Ordering by keyno keeps each index's columns in key order, which the list-size position
      // below depends on.
      q += "order by tab.name, i.name, ik.keyno ";
      try
      {
        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        ps.setString(1, parent.name);
        ps.setString(2, parent.schema);
        rs = ps.executeQuery();
        while(rs.next())
        {
          final String owner = rs.getString(1);
          final String tableName = rs.getString(2);
          final String indexName = rs.getString(3);
          final String columnName = rs.getString(4);
          rs.getInt(5);
          final int isUnique = rs.getInt(6);
          final int isClustered = rs.getInt(7);
          final String isDesc = rs.getString(8);
          // A NULL or zero fill factor becomes -1. Example: IndexFillFactor 0 and NULL both give
          // -1, while 80 stays 80.
          int indexFillFactor = rs.getInt(9); if(rs.wasNull()) indexFillFactor = -1; if(indexFillFactor == 0) indexFillFactor = -1;
          final String padIndexVal = rs.getString(10);
          boolean padIndex = false;
          // wasNull refers to the last column read, isPadIndex, so a NULL leaves padIndex false;
          // only the text "1" sets it.
          if(!rs.wasNull())
          {
            if(padIndexVal.equals("1")) padIndex = true;
          }

          // IsDescending is 1 for a key column indexed in descending order
          final int direction = (isDesc != null && isDesc.equals("1")) ? IndexColumnRef.MODE_QUOTED : IndexColumnRef.MODE_PLAIN;
          // Any nonzero INDEXPROPERTY result counts as unique, or as clustered for the type code.
          int unique = isUnique == 0 ? 0 : 1;
          int indType = isClustered == 0 ? 6 : 5;
          DatafileSpec ind = indexes.get(indexName);
          if(ind == null)
          {
            // Created under the table's own schema; pctFree and minPctUsed are -1, and the fill
            // factor and pad-index flag come from the first row of the index.
            ind = new DatafileSpec(parent.catalog, parent.schema, indexName, true, unique, indType, -1, -1, 
                false, false, indexFillFactor, padIndex);
            indexes.put(indexName, ind);
          }
          // path and tablespace are set on every row, so they end holding the last row's values;
          // tablespace here holds the owner name.
          ind.path = tableName;
          ind.tablespace = owner;
          
          // the column sequence is the position of the column within the index
          final int colSeq = ind.columns.size();
          // Example: key columns A and B arrive in keyno order and get positions 0 and 1.
          final IndexColumnRef ob = new IndexColumnRef(columnName, direction, colSeq);
          // The sequence is the list size before the add. Duplicate detection depends on
          // IndexColumnRef equality.
          if(!ind.columns.contains(ob))
          {
            ind.columns.add(ob);
          }
        }
        // As in the DB2 branch, indexes reach parent.constraints only when the whole result set
        // was read.
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isOracle())
    {
      String q =
      "";
      
      try
      {
        q = "";
        // Joins ALL_IND_COLUMNS, one row per key column, with ALL_INDEXES, and outer-joins
        // ALL_IND_EXPRESSIONS through the (+) markers so plain columns still appear with a NULL
        // COLUMN_EXPRESSION.
        q += "select indcol.INDEX_NAME, indcol.INDEX_OWNER, indcol.COLUMN_NAME, indcol.COLUMN_POSITION, " +
            "indcol.DESCEND, " +
            "ind.GENERATED, ind.UNIQUENESS, ";
        q += "ind.COMPRESSION, ind.INI_TRANS, ind.MAX_TRANS, " +
            "ind.PCT_FREE, ind.PCT_THRESHOLD, " +
            "ind.LOGGING, ind.INDEX_TYPE, " +
            "expr.COLUMN_EXPRESSION, ind.TABLE_OWNER, ind.TABLE_NAME, ind.STATUS ";
        q += "from all_ind_columns indcol, all_indexes ind, all_ind_expressions expr ";
        q += "where indcol.INDEX_OWNER = ind.OWNER and indcol.INDEX_NAME = ind.INDEX_NAME ";
        // The outer-join conditions match owner, index name, table and position, so an expression
        // row attaches only to the key position it describes.
        q += "and (" +
            "(expr.INDEX_OWNER (+) = indcol.INDEX_OWNER) " +
            "and (expr.INDEX_NAME (+) = indcol.INDEX_NAME) " +
            "and (expr.TABLE_NAME (+) = indcol.TABLE_NAME) " +
            "and (expr.TABLE_OWNER (+) = indcol.TABLE_OWNER) " +
            "and (expr.COLUMN_POSITION (+) = indcol.COLUMN_POSITION )" +
            ") ";
        // TABLE_OWNER and TABLE_NAME are compared exactly, so parent.schema and parent.name must
        // be in the dictionary's stored case.
        q += "and indcol.TABLE_OWNER = ? " +
            "and indcol.TABLE_NAME = ? " ;
       q += "order by indcol.INDEX_NAME, indcol.COLUMN_POSITION ";
        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        ps.setString(1, parent.schema);
        ps.setString(2, parent.name);
        rs = ps.executeQuery();
        while (rs.next())
        {
          final String indexName = rs.getString(1);
          rs.getString(2);
          String columnName = rs.getString(3);
          int columnSequence = rs.getInt(4);
          String descend = rs.getString(5);
          String generated = rs.getString(6);
          String uniqueness = rs.getString(7);
          String compression = rs.getString(8);
          int iniTrans = rs.getInt(9);
          int maxTrans = rs.getInt(10);
          int pctFree = rs.getInt(11);
          int pctThreshold = rs.getInt(12);
          String logging = rs.getString(13);
          String indexType = rs.getString(14);
          String colExpr = rs.getString(15);
          String tabOwner = rs.getString(16);
          String tabName = rs.getString(17);
          String status = rs.getString(18);

          columnSequence--; //actually it starts at 1 but want to start at 0.

          if(rs.wasNull()) colExpr = null;
          //handle column expressions (" characters surround expr)
          if(colExpr != null)
          {
            // Each quote is removed only at its own end. Example: "SALARY" in quotes becomes
            // SALARY, while UPPER("NAME") neither starts nor ends with a quote and is kept whole.
            if(colExpr.startsWith("\""))
            {
              colExpr = colExpr.substring(1, colExpr.length());
            }
            if(colExpr.endsWith("\""))
            {
              colExpr = colExpr.substring(0, colExpr.length()-1);
            }
          }

          // compressed starts at -1 and becomes 1 only for ENABLED; no other value is set in this
          // branch.
          int unique = 0;
          int compressed = -1;
          boolean logged = false;

          if(logging == null) logged = false; else if(logging.equals("YES")) logged = true;

          if(compression.equals("ENABLED")) compressed = 1;

          if(uniqueness.equals("UNIQUE")) unique = 1;
          // BITMAP is tested after uniqueness and overwrites it, so a bitmap index gets code 2
          // whatever UNIQUENESS says.
          if(indexType.equals("BITMAP")) unique = 2;
          int direction;
          // Any DESCEND value other than ASC is descending, and the column name is then replaced
          // by the expression text, since Oracle lists a descending key under a generated column
          // name and keeps the real column in ALL_IND_EXPRESSIONS.
          if(descend.equals("ASC"))
          {
            direction = IndexColumnRef.MODE_PLAIN;
          }
          else
          {
            direction = IndexColumnRef.MODE_QUOTED;
            columnName = colExpr;
          }
          boolean isUserDef = false;
          // GENERATED 'N' means a user-named index; 'Y' or any other value leaves isUserDef false.
          if(generated.equals("N")) isUserDef = true;

          DatafileSpec idx = indexes.get(indexName);
          if(idx == null)
          {
            // The longest constructor adds iniTrans, maxTrans, the compression code and the
            // logging flag; the index is filed under parent.schema, and type is fixed at 6 since
            // no clustered flag is read here.
            idx = new DatafileSpec(parent.catalog, parent.schema, indexName, 
                    isUserDef, unique, 6, pctFree, pctThreshold, 
                    false, false, -1, false, iniTrans, maxTrans, 
                    compressed, logged);
            // fileType holds the table owner, path the table name and sizeText the index STATUS,
            // all from the first row of the index.
            idx.fileType = tabOwner;
            idx.path = tabName;
            idx.sizeText = status;
            indexes.put(indexName, idx);
          }

          final IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);

          idx.columns.add(col);
        }
        final Collection<DatafileSpec> values = indexes.values();
        for(DatafileSpec index : values)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isSybase())
    {
      // major and minor choose between the two select lists below and are printed if the query
      // fails.
      int major = conInfo.majorVersion;
      int minor = conInfo.minorVersion;
      String q =
 "";
      try
      {
        q = "";
        // Columns 1 to 7 are owner, index name, table name, status, status2 and two masked bits; 8
        // to 23 hold up to 16 key names and 24 to 39 their orders, which the loop below reads by
        // offset.
        q += "select USER_NAME(tab.uid), ind.name, tab.name, status, status2, ";
        // bunique and bclustered use the T-SQL alias = expression form; status & 2 yields 2 or 0
        // and status & 16 yields 16 or 0, which the loop compares as text.
        q += "bunique = (ind.status & 2), ";
        q += "bclustered = (ind.status & 16), ";
        // index_col returns NULL for a position past the last key column, so a short index leaves
        // its trailing name columns NULL.
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16), ";

        // Sybase 11.0 - 11.6: every column is reported as ascending
        if(major == 11 && (minor == 0 || minor == 1 || minor == 2 || minor == 3 || minor == 4 || minor == 5 || minor == 6))
        {
          q += "'ASC' as asc1, 'ASC' as asc2, 'ASC' as asc3, ";
          q += "'ASC' as asc4, 'ASC' as asc5, 'ASC' as asc6, ";
          q += "'ASC' as asc7, 'ASC' as asc8, 'ASC' as asc9, ";
          q += "'ASC' as asc10, 'ASC' as asc11, 'ASC' as asc12,  ";
          q += "'ASC' as asc13, 'ASC' as asc14, 'ASC' as asc15, ";
          q += "'ASC' as asc16 ";
        }
        else
        {
          // index_colorder gives each key's order, which the loop compares against the text ASC.
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16) ";
        }
        // No ORDER BY is needed, since each row carries a whole index with all its columns.
        q += "from sysindexes ind, sysobjects tab ";
        q += "where ind.id = tab.id ";
        // indid 0 and 255 are excluded, as in the SQL Server query.
        q += "and ind.indid > 0.0 and ind.indid < 255.0 ";
        q += "and tab.name = ? ";
        q += "and USER_NAME(tab.uid) = ? ";

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        // Table name first, then the owner as returned by USER_NAME.
        ps.setString(1, parent.name);
        ps.setString(2, parent.schema);
        rs = ps.executeQuery();
        while(rs.next())
        {
          rs.getString(1);
          final String indexName = rs.getString(2);
          final String tableName = rs.getString(3);
          // status and status2 are read as shorts so single bits can be tested below.
          final short status1 = rs.getShort(4);
          final short status2 = rs.getShort(5);
          final String isUnique = rs.getString(6);
          final String isClustered = rs.getString(7);
          // Example: status 18 gives bunique "2" and bclustered "16", so the index is unique with
          // type 5; status 0 gives "0" twice, a plain non-unique index.
          int unique = isUnique.equals("2") ? 1 : 0;
          int indexType = isClustered.equals("16") ? 5 : 6;

          DatafileSpec index = indexes.get(indexName);
          if(index == null)
          {
            index = new DatafileSpec(parent.catalog, parent.schema, indexName, true, unique, indexType);
            index.path = tableName;
            // Status bit 1 sets ignoreDupKey, 4 sets ignoreDupRow and 512 sets sortedData;
            // sortedData and autoExtend are only set to true here, otherwise left as they were.
            if((status1 & 1) == 1) index.ignoreDupKey = true; else index.ignoreDupKey = false;
            if((status1 & 4) == 4) index.ignoreDupRow = true; else index.ignoreDupRow = false;
            if((status1 & 512) == 512) index.sortedData = true;
            //autoextend is status2
            if((status2 & 2) == 2) index.autoExtend = true;
            indexes.put(indexName, index);
          }

          // Each key slot i becomes position i; NULL names are skipped and later slots are still
          // checked, so all 16 are always visited.
          for(int i = 0; i < 16; i++)
          {
            final String columnName = rs.getString(8+i);
            // The order sits 16 columns after its name. Example: i = 0 reads name column 8 and
            // order 24; i = 15 reads 23 and 39.
            final String columnDirection = rs.getString(8+i+16);
            final int columnSequence = i;

            if(columnName != null)
            {
              // Only the exact text ASC is ascending; the order is compared only when a name is
              // present, so NULL orders past the last key are never tested.
              final int direction = columnDirection.equals("ASC") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
              final IndexColumnRef column = new IndexColumnRef(columnName, direction, columnSequence);
              index.columns.add(column);
            }
          }
        }
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        // Printing major.minor with the trace shows which select list the failing query was built
        // with.
        System.out.println("Sybase "+major+"."+minor);
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.sqlAnywhere)
    {
      String q = "";
      try
      {
        q = "";
        // Reads one row per index column from sysixcol, sysindex, syscolumn, systable and
        // sysusers; "order" and "unique" are quoted because they are column names that clash with
        // SQL keywords.
        q += "select us.name, index_name, table_name, column_name, ixcol.sequence, \"order\", \"unique\" ";
        q += "from sysixcol ixcol, sysindex ind, syscolumn col, systable tab, sysusers us ";
        q += "where (ixcol.index_id = ind.index_id and ixcol.table_id = ind.table_id) ";
        q += "and (ixcol.column_id = col.column_id and ixcol.table_id = col.table_id) ";
        q += "and col.table_id = tab.table_id ";
        q += "and ind.creator = us.uid ";
        q += "and tab.table_type = 'BASE' ";
        // Indexes whose unique flag is 'U' are left out; of the rest, 'N' is read as non-unique
        // and any other value as unique.
        q += "and ind.\"unique\" != 'U' ";
        // Table and creator are compared in upper case on both sides, so this match ignores case,
        // unlike the DB2, Oracle and SQL Server queries.
        q += "and UPPER(table_name) = ? ";
       q += "and UPPER(us.name) = ? ";
        q += "order by index_name, table_name, \"order\" ";

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        ps.setString(1, parent.name.toUpperCase());
        ps.setString(2, parent.schema.toUpperCase());
        rs = ps.executeQuery();
        while(rs.next())
        {
          rs.getString(1);
          final String indexName = rs.getString(2);
          final String tableName = rs.getString(3);
          final String columnName = rs.getString(4);
          // ixcol.sequence is used as returned, with no decrement, unlike the DB2, Oracle, MySQL
          // and PostgreSQL branches.
          final int columnSequence = rs.getInt(5);
          final String isDesc = rs.getString(6);
          final String isUnique = rs.getString(7);
 
          // order 'A' is ascending; any other value is descending.
          final int direction = isDesc.equals("A") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
          int unique = isUnique.equals("N") ? 0 : 1;
          DatafileSpec index = indexes.get(indexName);
          if(index == null)
          {
            index = new DatafileSpec(parent.catalog, parent.schema, indexName, true, unique, 6);
            index.path = tableName;
            indexes.put(indexName, index);
          }
          final IndexColumnRef column = new IndexColumnRef(columnName, direction, columnSequence);
          index.columns.add(column);
        }
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isInformix())
    {
      // sysindexes part1..part16 hold the column numbers of the index, negative for descending columns
      String q = "";
      try
      {
        // usesLegacyCatalog chooses a query over part1 to part8 only; otherwise part1 to part16
        // are read, giving 15 or 23 result columns.
        if(conInfo.usesLegacyCatalog())
        {
          q += "select st.tabname, si.owner, sc.colname, si.idxname, si.clustered, si.idxtype, sc.colno, ";
          q += "si.part1, si.part2, si.part3, si.part4, si.part5, si.part6, si.part7, si.part8 ";
          q += "from informix.systables st, informix.sysindexes si, informix.syscolumns sc ";
          // Each index is joined to every table column whose number equals the absolute value of
          // one of its part slots, so an index yields one row per key column, with that column's
          // number in sc.colno.
          q += "where upper(st.tabname) = ? ";
          q += "and st.tabid = si.tabid and sc.tabid = st.tabid ";
          q += "and upper(st.owner) = ? ";
          q += "and (sc.colno = ABS(si.part1) or sc.colno = ABS(si.part2) ";
          q += "or sc.colno = ABS(si.part3) or sc.colno = ABS(si.part4) ";
          q += "or sc.colno = ABS(si.part5) or sc.colno = ABS(si.part6) ";
          q += "or sc.colno = ABS(si.part7) or sc.colno = ABS(si.part8) ) ";
        }
        else
        {
          q += "select st.tabname, si.owner, sc.colname, si.idxname, si.clustered, si.idxtype, sc.colno, ";
          q += "si.part1, si.part2, si.part3, si.part4, si.part5, si.part6, si.part7, si.part8, ";
          q += "si.part9, si.part10, si.part11, si.part12, si.part13, si.part14, si.part15, si.part16  ";
          q += "from informix.systables st, informix.sysindexes si, informix.syscolumns sc ";
          q += "where upper(st.tabname) = ? ";
          q += "and st.tabid = si.tabid and sc.tabid = st.tabid ";
          q += "and upper(st.owner) = ? ";
          q += "and (sc.colno = ABS(si.part1) or sc.colno = ABS(si.part2) ";
          q += "or sc.colno = ABS(si.part3) or sc.colno = ABS(si.part4) ";
          q += "or sc.colno = ABS(si.part5) or sc.colno = ABS(si.part6) ";
          q += "or sc.colno = ABS(si.part7) or sc.colno = ABS(si.part8) ";
          q += "or sc.colno = ABS(si.part9) or sc.colno = ABS(si.part10) ";
          q += "or sc.colno = ABS(si.part11) or sc.colno = ABS(si.part12) ";
          q += "or sc.colno = ABS(si.part13) or sc.colno = ABS(si.part14) ";
          q += "or sc.colno = ABS(si.part15) or sc.colno = ABS(si.part16) ";
          q += ") ";
        }

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        // Table and owner are upper-cased on both sides of the comparison.
        ps.setString(1, parent.name.toUpperCase());
        ps.setString(2, parent.schema.toUpperCase());
        rs = ps.executeQuery();
        int k = 0;
        final HashMap<String, DatafileSpec> indexMap = new HashMap<String, DatafileSpec>();
        while(rs.next())
        {
          // tabname and owner are trimmed, and owner, column and index name are trimmed of
          // trailing spaces again below; the trimmed index name is the map key.
          final String tableName = rs.getString(1).trim();
          final String owner = rs.getString(2).trim();
          final String columnName = rs.getString(3);
          final String indexName = rs.getString(4);
          final String indexClustered = rs.getString(5);
          final String indexType = rs.getString(6);
          final int colseq = rs.getInt(7);
          final int part1 = rs.getInt(8);
          final int part2 = rs.getInt(9);
          final int part3 = rs.getInt(10);
          final int part4 = rs.getInt(11);
          final int part5 = rs.getInt(12);
          final int part6 = rs.getInt(13);
          final int part7 = rs.getInt(14);
          final int part8 = rs.getInt(15);
          // part9 to part16 stay 0 on the legacy catalog, where the second direction chain below
          // is skipped.
          int part9 = 0, part10 = 0, part11 = 0, part12 = 0, part13 = 0, part14 = 0, part15 = 0, part16 = 0;

          if(!conInfo.usesLegacyCatalog())
          {
            part9 = rs.getInt(16);
            part10 = rs.getInt(17);
            part11 = rs.getInt(18);
            part12 = rs.getInt(19);
            part13 = rs.getInt(20);
            part14 = rs.getInt(21);
            part15 = rs.getInt(22);
            part16 = rs.getInt(23);
          }

          int direction = IndexColumnRef.MODE_PLAIN;
          final String owner2 = ScriptEngine.trimTrailingSpaces(owner);
          final String columnName2 = ScriptEngine.trimTrailingSpaces(columnName);
          final String indexName2 = ScriptEngine.trimTrailingSpaces(indexName);

          // Finds the first part slot holding this column's number and marks the column descending
          // when that slot is negative. Example: part1 = 3 and part2 = -5; colno 5 misses part1,
          // matches part2 and gets MODE_QUOTED, while colno 3 stays MODE_PLAIN.
          if(colseq == Math.abs(part1)) { if(part1 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part2)) { if(part2 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part3)) { if(part3 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part4)) { if(part4 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part5)) { if(part5 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part6)) { if(part6 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part7)) { if(part7 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part8)) { if(part8 < 0) direction = IndexColumnRef.MODE_QUOTED; }

          // This chain runs even when the first one matched; it can only turn a column descending,
          // never back to ascending.
          if(!conInfo.usesLegacyCatalog())
          {
            if(colseq == Math.abs(part9)) { if(part9 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part10)) { if(part10 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part11)) { if(part11 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part12)) { if(part12 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part13)) { if(part13 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part14)) { if(part14 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part15)) { if(part15 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
            if(colseq == Math.abs(part16)) { if(part16 < 0) direction = IndexColumnRef.MODE_QUOTED; }
          }
          int type = 6;
          int unique = 0;
          boolean functional = false;
          // clustered 'C' gives type 5.
          if(indexClustered.equals("C")) {type = 5;}
          // idxtype U, D and G map to unique codes 1, 0 and 4; the lower-case letters give the
          // same codes and also mark the index functional. Any other letter leaves unique 0 and
          // functional false.
          if(indexType.equals("U")) {unique = 1; } else 
          if(indexType.equals("D")) {unique = 0; } else 
          if(indexType.equals("G")) {unique = 4; } else
          if(indexType.equals("u")) {unique = 1; functional = true; } else 
          if(indexType.equals("d")) {unique = 0; functional = true; } else 
          if(indexType.equals("g")) {unique = 4; functional = true; }
          // Keyed by the trimmed index name, and created under the row's trimmed owner rather than
          // parent.schema.
          DatafileSpec ind = indexes.get(indexName2);
          if(ind == null)
          {
            ind = new DatafileSpec(parent.catalog, owner2, indexName2, true, unique, type, -1, -1, false, functional, -1, false);
            ind.path = tableName;
            indexes.put(indexName2, ind);
          }

          // There is no ORDER BY, so the position is the order in which rows arrive, not the part
          // order. The contains check relies on IndexColumnRef equality to drop a repeated column.
          final int colSeq = ind.columns.size();
          // Example: rows for colno 5 and then 3 get positions 0 and 1 in arrival order, whatever
          // part slots they occupy.
          final IndexColumnRef ob = new IndexColumnRef(columnName2, direction, colSeq);
          if(!ind.columns.contains(ob))
          {
            ind.columns.add(ob);
          }
        }
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.mysql)
    {
      try
      {
        // A plain Statement is used because the table name is built into the SHOW INDEX text as a
        // quoted identifier instead of being bound.
        stmt = con.createStatement();

        String sql = "";
        int k = 0;
        // Builds SHOW INDEX FROM `catalog`.`table`; escapeBackticks doubles embedded backticks so
        // neither name can end its quoted identifier early.
        sql += "SHOW INDEX FROM " + '`' + escapeBackticks(parent.catalog) + '`' + "."+ '`' + escapeBackticks(parent.name) + '`';
        rs = stmt.executeQuery(sql);

        while (rs.next())
        {
          conInfo.currentCatalog();
          final String indexName = rs.getString("Key_name");
          final String columnName = rs.getString("Column_name");
          // Seq_in_index starts at 1 and is made 0-based below.
          int columnSequence = rs.getInt("Seq_in_index");
          // Collation "D" is a descending column (MariaDB 10.8 and MySQL 8 keep DESC)
          int direction = "D".equals(rs.getString("Collation")) ? IndexColumnRef.MODE_QUOTED : IndexColumnRef.MODE_PLAIN;
          // Non_unique 0 means the index is unique, giving code 1.
          int nonUnique = rs.getInt("Non_Unique");
          columnSequence--;//start at 0
          String indxType = "";
          // usesIndexTypeColumn picks where FULLTEXT is looked for: the Index_type column, or the
          // Comment column when the flag is false.
          if(conInfo.usesIndexTypeColumn())
          {
            indxType = rs.getString("Index_type");
          }
          else
          {
            indxType = rs.getString("Comment");
          }
          int unique = 0;

          if(nonUnique == 0) unique = 1;
          // FULLTEXT overrides the uniqueness result with code 3.
          if(indxType.equals("FULLTEXT")) unique = 3;

          // SHOW INDEX returns one row per key column; the first row of each Key_name creates the
          // index.
          DatafileSpec idx = indexes.get(indexName);
          if(idx == null)
          {
            idx = new DatafileSpec(parent.catalog, parent.schema, indexName, true, unique, 6);
            // path is set from parent.name, not from a value in the row.
            idx.path = parent.name;
            indexes.put(indexName, idx);
            // The index named PRIMARY gets autoExtend, and so does a unique one where the
            // information schema lists it as a UNIQUE constraint, only when it is first created.
            if(indexName.equals("PRIMARY") || unique == 1 && conInfo.hasInformationSchema())
            {
              idx.autoExtend = true;
            }
          }
          final IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);
          // Sub_part is the indexed prefix length; getInt returns 0 when it is NULL, which is when
          // the whole column is indexed.
          col.subPart = rs.getInt("Sub_part");
          idx.columns.add(col);
        }
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.postgres)
    {
      try
      {
        String sql = "";
        // hasSchemas decides between a pg_catalog query joined to pg_namespace and filtered by
        // schema, and an older form that selects an empty schema name and filters by table name
        // only.
        final boolean schemas = conInfo.hasSchemas();
        if(schemas)
        {
          // at.attrelid = ind.indexrelid reads the attributes of the index itself, so attname and
          // attnum are the index column's name and its 1-based position in the index, not in the
          // table.
          sql += "select us.nspname, inde.relname, tab.relname, at.attname, at.attnum, ind.indisclustered, ind.indisunique, ind.indisprimary ";
          // indoption holds the sort order of each index column: bit 1 is DESC; conindid names the
          // index a UNIQUE constraint made; an expression column (indkey 0) is read as its text
          if(conInfo.majorVersion >= 9) sql += ", ind.indoption[at.attnum - 1] & 1, exists (select 1 from pg_catalog.pg_constraint co where co.conindid = ind.indexrelid and co.contype = 'u')"
              + ", case when ind.indkey[at.attnum - 1] = 0 then pg_catalog.pg_get_indexdef(ind.indexrelid, at.attnum, true) end ";
          sql += "from pg_catalog.pg_attribute at, pg_catalog.pg_index ind, pg_catalog.pg_class tab, pg_catalog.pg_class inde, pg_catalog.pg_namespace us ";
          sql += "where at.attrelid = ind.indexrelid ";
          sql += "and ind.indrelid = tab.oid ";
          sql += "and ind.indexrelid = inde.oid ";
          sql += "and inde.relnamespace = us.oid ";
          sql += "and tab.relname = ? ";
         sql += "and us.nspname = ? ";
        }
        else
        {
          sql += "select '' as schemaname, inde.relname, tab.relname, at.attname, at.attnum, ind.indisclustered, ind.indisunique, ind.indisprimary ";
          sql += "from pg_attribute at, pg_index ind, pg_class tab, pg_class inde ";
          sql += "where at.attrelid = ind.indexrelid ";
          sql += "and ind.indrelid = tab.oid ";
          sql += "and ind.indexrelid = inde.oid ";
          sql += "and tab.relname = ? ";
        }
        // Ordering by index name and then attnum keeps each index's columns in key order.
        sql += "order by inde.relname, at.attnum ";

        final PreparedStatement ps = con.prepareStatement(sql);
        stmt = ps;
        ps.setString(1, parent.name);
        // Only the schema-aware query has a second parameter.
        if(schemas) ps.setString(2, parent.schema);
        rs = ps.executeQuery();

        while (rs.next())
        {
          rs.getString(1);
          final String indexName = rs.getString(2);
          // Columns 9 to 11 exist only when the schema-aware query ran on major version 9 or
          // later, so every read of them repeats that test. For a key on an expression, column 11
          // holds its text and becomes the column name; a plain column leaves it NULL and attname
          // is used.
          final String columnName = schemas && conInfo.majorVersion >= 9 && rs.getString(11) != null ? rs.getString(11) : rs.getString(4);
          int columnSequence = rs.getInt(5);
          final String clustered = rs.getString(6);
          final String isUnique = rs.getString(7);
          // Boolean columns are compared as the text "t"; keyIndex is true for the primary-key
          // index, or on version 9 and later for an index a UNIQUE constraint created.
          final boolean keyIndex = rs.getString(8).equals("t") || schemas && conInfo.majorVersion >= 9 && rs.getBoolean(10);
          int unique = 0;
          int type = 6;
          // Column 9 is indoption & 1, so 1 marks a descending key; older servers and the
          // schema-less query always give MODE_PLAIN.
          int direction = schemas && conInfo.majorVersion >= 9 && rs.getInt(9) == 1 ? IndexColumnRef.MODE_QUOTED : IndexColumnRef.MODE_PLAIN;
          columnSequence--;//start at 0
          // indisclustered "t" gives type 5 and indisunique "t" gives unique code 1.
          if(clustered.equals("t")) type = 5;
          if(isUnique.equals("t")) unique = 1;

          DatafileSpec idx = indexes.get(indexName);
          if(idx == null)
          {
            idx = new DatafileSpec(parent.catalog, parent.schema, indexName, true, unique, type);
            indexes.put(indexName, idx);
            // The primary key's and a UNIQUE constraint's index come with the table's PRIMARY KEY
            // and ADD CONSTRAINT, as MySQL's PRIMARY and UNIQUE keys do
            idx.autoExtend = keyIndex;
          }
          final IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);
          idx.columns.add(col);
        }
        final Collection<DatafileSpec> xvalues = indexes.values();
        for(DatafileSpec index : xvalues)
        {
          parent.constraints.add(index);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isGenericJdbc())
    {
      // This branch reads DatabaseMetaData into its own ResultSet rs2, so rs and stmt stay null
      // here.
      DatabaseMetaData dbmd = null;
      ResultSet rs2 = null;
      try
      {
        dbmd = con.getMetaData();

        String catalog = parent.catalog;
        // The <DEFAULT> placeholder becomes null, which getIndexInfo takes as not narrowing the
        // search by catalog or schema.
        if(catalog != null && catalog.equals("<DEFAULT>")) catalog = null;

        String schema = parent.schema;
        if(schema != null && schema.equals("<DEFAULT>")) schema = null;
        // unique=false asks for all indexes, not only unique ones; approximate=true lets the
        // driver return cached or estimated statistics.
        rs2 = dbmd.getIndexInfo(catalog, schema, parent.name, false, true);
      }
      catch(final Exception e)
      {
        // Any failure while getting metadata leaves rs2 null, so nothing is added to parent.
        rs2 = null;
      }

      if(rs2 != null)
      {
        try
        {
          // Uses getIndexInfo's fixed column positions: 2 TABLE_SCHEM, 3 TABLE_NAME, 4 NON_UNIQUE,
          // 6 INDEX_NAME and 7 TYPE.
          while (rs2.next())
          {
            final String tableSchema = rs2.getString(2);
            final String tableName = rs2.getString(3);

            final boolean nonUnique = rs2.getBoolean(4);

            String indexName = rs2.getString(6);
            final short type = rs2.getShort(7);

            int indType = 6;
            final int unique = nonUnique ? 0 : 1;
            // TYPE 1 is DatabaseMetaData.tableIndexClustered and gives type 5; statistic, hashed
            // and other types stay 6.
            if(type == 1) indType = 5;

            // rows without an index name are collected under one entry
            if(indexName == null) indexName = "IndexStatistic";

            // Only the first row of each name creates an entry, and no columns are added in this
            // branch, so these indexes carry name, schema, table, uniqueness and type.
            if(indexes.get(indexName) == null)
            {
              final DatafileSpec newIndx = new DatafileSpec(parent.catalog, tableSchema, indexName, true, unique, indType);
              newIndx.path = tableName;
              indexes.put(indexName, newIndx);
            }
          }
        }
        catch (Exception e)
        {
          // keep what was read so far
        }
        finally
        {
          try
          {
            rs2.close();
          }
          catch(SQLException sqle)
          {
          }
        }
        // Unlike the other branches, this copy also runs after a failure inside the loop, so
        // indexes read before the failure are kept.
        for(DatafileSpec index : indexes.values())
        {
          parent.constraints.add(index);
        }
      }
    }

    // parent is returned whether or not anything was added, so an index-free table and a failed
    // query look alike to the caller.
    return parent;
  }

  /**
   * Retrieves the indexes of all tables, optionally limited to one schema.
   */
  public static ArrayList listIndexes(final ServerProfile conInfo, final Connection con, 
      String catalog, String tableSchema)
  {
    ResultSet rs = null;
    Statement stmt = null;

    // list is the return value; hash collects indexes while rows are read and, being a TreeMap,
    // fixes list's order as sorted by its key string.
    final ArrayList<DatafileSpec> list = new ArrayList<DatafileSpec>();
    final TreeMap<String,DatafileSpec> hash = new TreeMap<String,DatafileSpec>();

    // The branches mirror loadIndexes without the table filter, so keys include the schema and, in
    // most branches, the table name to keep same-named indexes apart; there is no generic JDBC
    // branch, so such connections get an empty list.
    if (conInfo.isDb2())
    {
      try
      {
        String sql = "";
        sql += "select coluse.INDSCHEMA, coluse.INDNAME, coluse.COLNAME, coluse.COLSEQ, coluse.COLORDER, ";
        sql += "indexes.TABNAME, indexes.TABSCHEMA, indexes.USER_DEFINED, ";
        sql += "indexes.UNIQUERULE, indexes.MADE_UNIQUE, indexes.INDEXTYPE, indexes.PCTFREE, " +
               "indexes.CLUSTERRATIO, indexes.CLUSTERFACTOR, indexes.MINPCTUSED, indexes.REVERSE_SCANS, " +
               "indexes.CREATE_TIME ";
        sql += "from syscat.indexcoluse coluse, syscat.indexes indexes ";
        sql += "where coluse.INDSCHEMA = indexes.INDSCHEMA and coluse.INDNAME = indexes.INDNAME ";
        // With a null tableSchema the query has no parameter and covers every schema; otherwise
        // parameter 1 filters on the index schema, INDSCHEMA.
        if(tableSchema != null)
          sql += "and indexes.indschema = ? ";
        sql += "order by coluse.indname, coluse.colseq ";

        final PreparedStatement ps = con.prepareStatement(sql);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema);
        rs = ps.executeQuery();
        while (rs.next())
        {
          final String schemaName = rs.getString(1).trim();
          final String indName = rs.getString(2).trim();
          final String columnName = rs.getString(3);
          int  columnSequence = rs.getInt(4);
          final String columnOrder = rs.getString(5);
          final String tabName = rs.getString(6);
          rs.getString(7);
          final int userDefined = rs.getInt(8);
          final String uniqueRule = rs.getString(9);
          final String madeUnique = rs.getString(10);
          final String indexType = rs.getString(11);
          final int pctFree = rs.getInt(12);
          final int minPctUsed = rs.getInt(15);
          final String revScan = rs.getString(16);
          final Timestamp created = rs.getTimestamp(17);

          int isUnique = 0;
          int type = 6;
          boolean userDef = false;
          boolean reverse = false;

          if(userDefined == 0) userDef = false; else userDef = true;

          int colOrder = columnOrder.equals("A") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
          columnSequence--; //actually it starts at 1 but want to start at 0.
          if(uniqueRule.equals("U") && madeUnique.equals("N")) isUnique = 1;
          if(revScan.equals("Y")) reverse = true;
          if(indexType.equals("CLUS")) {type = 5;}

          // Example key: schema S1, index IX1 on table T1 gives "S1.IX1.T1".
          DatafileSpec indx = hash.get(schemaName+"."+indName+"."+tabName);
          if(indx == null)
          {
            // The catalog argument is stored as given, since the DB2 rows carry no catalog.
            indx = new DatafileSpec(catalog, schemaName, indName, userDef, isUnique, type, pctFree, minPctUsed, reverse, false, -1, false);
            indx.path = tabName;
            indx.createdTime = created;
            hash.put(schemaName+"."+indName+"."+tabName, indx);
          }
          final IndexColumnRef col = new IndexColumnRef(columnName, colOrder, columnSequence);
          indx.columns.add(col);
        }
        for(DatafileSpec ob : hash.values())
        {
          list.add(ob);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isSqlServer())
    {
      String ownerFunc = null;
      if(conInfo.usesSchemaName()) ownerFunc = "schema_name"; else ownerFunc = "user_name";
      String q =  "";
      q = q + "select "+ownerFunc+"(tab.uid) as owner, tab.name table_name, i.name index_name, col.name column_name, col.colorder, " +
          "INDEXPROPERTY ( tab.id , i.name , 'IsUnique' ) isUnique, INDEXPROPERTY ( tab.id , i.name , 'IsClustered' ) isClustered, ";
      if(conInfo.lacksIndexKeyProperty())
        q = q + "'' as isDesc, ";
      else
        q = q + "INDEXKEY_PROPERTY ( ik.id , ik.indid , ik.keyno , 'IsDescending' ) isDesc, ";
      q = q + "INDEXPROPERTY ( tab.id, i.name , 'IndexFillFactor' ) indexFillFactor, " +
          "INDEXPROPERTY ( tab.id, i.name, 'IsPadIndex' ) isPadIndex ";
      q = q + "from ((sysobjects tab left join sysindexkeys ik on tab.id = ik.id) " +
          "left join sysindexes i on ik.indid = i.indid and ik.id = i.id) " +
          "left join syscolumns col on ik.colid = col.colid and ik.id = col.id " +
          "where ( tab.type = N'U' OR tab.type = N'S') " +
          "and i.indid > 0.0 and i.indid < 255.0 and INDEXPROPERTY(i.id, i.name, N'IsStatistics') = 0.0 " +
          "and INDEXPROPERTY(i.id, i.name, N'IsHypothetical') = 0.0 and i.name not in " +
          "(select O.name from dbo.sysobjects O where O.parent_obj = i.id and OBJECTPROPERTY(O.id, N'isConstraint') = 1.0 ) ";
      // The owner filter is compared exactly; tableSchema is not upper-cased here.
      if(tableSchema != null)
      {
        q = q + "and "+ownerFunc+"(tab.uid) = ? ";
      }
      q += "order by tab.name, i.name, ik.keyno ";
      try
      {
        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema);
        // prepareCatalog is called with the catalog after binding and just before executeQuery, so
        // whatever it sets on the connection applies to this query.
        conInfo.prepareCatalog(con, catalog);
        rs = ps.executeQuery();
        while(rs.next())
        {
          final String tableSchema2 = rs.getString(1);
          final String tableName = rs.getString(2);
          final String indName = rs.getString(3);
          final String colName = rs.getString(4);
          rs.getInt(5);
          final int isUnique = rs.getInt(6);
          final int isClustered = rs.getInt(7);
          final String isDesc = rs.getString(8);
          int indexFillFactor = rs.getInt(9); if(rs.wasNull()) indexFillFactor = -1; if(indexFillFactor == 0) indexFillFactor = -1;
          final String padIndexVal = rs.getString(10);
          boolean padIndex = false;
          if(!rs.wasNull())
          {
            if(padIndexVal.equals("1")) padIndex = true;
          }

          // IsDescending is 1 for a key column indexed in descending order
          final int direction = (isDesc != null && isDesc.equals("1")) ? IndexColumnRef.MODE_QUOTED : IndexColumnRef.MODE_PLAIN;
          int unique = isUnique == 0 ? 0 : 1;
          int indType = isClustered == 0 ? 6 : 5;
          // Keyed by the row's owner, index and table, so same-named indexes on different tables
          // stay separate.
          DatafileSpec ind = hash.get(tableSchema2 + "." + indName + "." + tableName);
          if(ind == null)
          {
            ind = new DatafileSpec(catalog, tableSchema, indName, true, unique, indType, -1, -1, false, false, indexFillFactor, padIndex);
            hash.put(tableSchema2 + "." + indName + "." + tableName, ind);
          }
          // path and tablespace again take the latest row's values; tablespace holds the row's
          // owner.
          ind.path = tableName;
          ind.tablespace = tableSchema2;

          final int colSeq = ind.columns.size();
          final IndexColumnRef ob = new IndexColumnRef(colName, direction, colSeq);
          if(!ind.columns.contains(ob))
          {
            ind.columns.add(ob);
          }
        }
        for(DatafileSpec indx : hash.values())
        {
          list.add(indx);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isOracle())
    {
      String q = "";
      try
      {
        q = "";
        q += "select indcol.INDEX_NAME, indcol.INDEX_OWNER, indcol.COLUMN_NAME, indcol.COLUMN_POSITION, " +
            "indcol.DESCEND, " +
            "ind.GENERATED, ind.UNIQUENESS, ";
        q += "ind.COMPRESSION, ind.INI_TRANS, ind.MAX_TRANS, " +
            "ind.PCT_FREE, ind.PCT_THRESHOLD, " +
            "ind.LOGGING, ind.INDEX_TYPE, " +
            "expr.COLUMN_EXPRESSION, ind.TABLE_OWNER, ind.TABLE_NAME, ind.STATUS ";
        q += "from all_ind_columns indcol, all_indexes ind, all_ind_expressions expr ";
        q += "where indcol.INDEX_OWNER = ind.OWNER and indcol.INDEX_NAME = ind.INDEX_NAME ";
        q += "and (" +
            "(expr.INDEX_OWNER (+) = indcol.INDEX_OWNER) " +
            "and (expr.INDEX_NAME (+) = indcol.INDEX_NAME) " +
            "and (expr.TABLE_NAME (+) = indcol.TABLE_NAME) " +
            "and (expr.TABLE_OWNER (+) = indcol.TABLE_OWNER) " +
            "and (expr.COLUMN_POSITION (+) = indcol.COLUMN_POSITION )" +
            ") ";
        // Only an owner filter exists here; without it every index visible through ALL_INDEXES is
        // returned.
        if(tableSchema != null)
          q += "and indcol.TABLE_OWNER = ? ";
        q += "order by indcol.INDEX_NAME, indcol.COLUMN_POSITION ";
        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema);
        rs = ps.executeQuery();
        while(rs.next())
        {
          final String indName = rs.getString(1);
          final String tabOwner = rs.getString(2);
          String colName = rs.getString(3);
          int columnSequence = rs.getInt(4);
          String colDesc = rs.getString(5);
          final String generated = rs.getString(6);
          final String uniqueness = rs.getString(7);
          final String compression = rs.getString(8);
          final int iniTrans = rs.getInt(9);
          final int maxTrans = rs.getInt(10);
          final int pctFree = rs.getInt(11);
          final int pctThreshold = rs.getInt(12);
          final String logging = rs.getString(13);
          final String indType = rs.getString(14);
          String colExpr = rs.getString(15);
          final String tabOwner2 = rs.getString(16);
          final String tabName = rs.getString(17);
          final String status = rs.getString(18);

          columnSequence--; //actually it starts at 1 but want to start at 0.

          if(rs.wasNull()) colExpr = null;
          //handle column expressions (" characters surround expr)
          if(colExpr != null)
          {
            if(colExpr.startsWith("\""))
            {
              colExpr = colExpr.substring(1, colExpr.length());
            }
            if(colExpr.endsWith("\""))
            {
              colExpr = colExpr.substring(0, colExpr.length()-1);
            }
          }

          int unique = 0;
          int compressed = -1;
          boolean logged = false;

          if(logging == null) logged = false; else if(logging.equals("YES")) logged = true;
          if(compression.equals("ENABLED")) compressed = 1;

          if(uniqueness.equals("UNIQUE")) unique = 1;
          if(indType.equals("BITMAP")) unique = 2;
          int direction;
          if(colDesc.equals("ASC"))
          {
            direction = IndexColumnRef.MODE_PLAIN;
          }
          else
          {
            direction = IndexColumnRef.MODE_QUOTED;
            colName = colExpr;
          }
          boolean isUserDef = false;
          if(generated.equals("N")) isUserDef = true;

          // The key is owner.index with no table part, matching Oracle's rule that index names are
          // unique per owner.
          DatafileSpec indx = hash.get(tabOwner+"."+indName);
          if(indx == null)
          {
            indx = new DatafileSpec(catalog, tabOwner, indName, isUserDef, unique, 6, pctFree, pctThreshold, false, false, -1, false, iniTrans, maxTrans, compressed, logged);
            indx.fileType = tabOwner2;
            indx.path = tabName;
            indx.sizeText = status;
            hash.put(tabOwner+"."+indName, indx);
          }
          final IndexColumnRef col = new IndexColumnRef(colName, direction, columnSequence);
          indx.columns.add(col);
        }
        for(DatafileSpec ob : hash.values())
        {
          list.add(ob);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isSybase())
    {
      int major = conInfo.majorVersion;
      int minor = conInfo.minorVersion;
      String q = "";
      try
      {
        q = "";
        q += "select USER_NAME(tab.uid), ind.name, tab.name, status, status2, ";
        
        q += "bunique = (ind.status & 2), ";
        q += "bclustered = (ind.status & 16), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ";
        q += "index_col(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16), ";

        // Sybase 11.0 - 11.6: every column is reported as ascending
        if(major == 11 && (minor == 0 || minor == 1 || minor == 2 || minor == 3 || minor == 4 || minor == 5 || minor == 6))
        {
          q += "'ASC' as asc1, 'ASC' as asc2, 'ASC' as asc3, ";
          q += "'ASC' as asc4, 'ASC' as asc5, 'ASC' as asc6, ";
          q += "'ASC' as asc7, 'ASC' as asc8, 'ASC' as asc9, ";
          q += "'ASC' as asc10, 'ASC' as asc11, 'ASC' as asc12,  ";
          q += "'ASC' as asc13, 'ASC' as asc14, 'ASC' as asc15, ";
          q += "'ASC' as asc16 ";
        }
        else
        {
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 1), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 2), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 3), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 4), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 5), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 6), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 7), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 8), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 9), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 10), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 11), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 12),  ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 13), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 14), index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 15), ";
          q += "index_colorder(USER_NAME(tab.uid) + '.' + tab.name, ind.indid, 16) ";
        }
        q += "from sysindexes ind, sysobjects tab ";
        q += "where ind.id = tab.id ";
        q += "and ind.indid > 0.0 and ind.indid < 255.0 ";
        // The owner comparison upper-cases both sides.
        if(tableSchema != null)
          q += "and UPPER(USER_NAME(tab.uid)) = ? ";

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema.toUpperCase());
        conInfo.prepareCatalog(con, catalog);
        rs = ps.executeQuery();
        while(rs.next())
        {
          final String tabSchema = rs.getString(1);
          final String indName = rs.getString(2);
          final String tabName = rs.getString(3);
          final short status1 = rs.getShort(4);
          final short status2 = rs.getShort(5);
          final String isUnique = rs.getString(6);
          final String isClustered = rs.getString(7);
          int unique = isUnique.equals("2") ? 1 : 0;
          int indexType = isClustered.equals("16") ? 5 : 6;

          // Keyed by owner, index and table as returned in the row.
          DatafileSpec index = hash.get(tabSchema+"."+indName+"."+tabName);
          if(index == null)
          {
            index = new DatafileSpec(catalog, tabSchema, indName, true, unique, indexType);
            index.path = tabName;
            if((status1 & 1) == 1) index.ignoreDupKey = true; else index.ignoreDupKey = false;
            if((status1 & 4) == 4) index.ignoreDupRow = true; else index.ignoreDupRow = false;
            if((status1 & 512) == 512) index.sortedData = true;
            // Here either status2 bit 1 or bit 2 sets autoExtend.
            if((status2 & 1) == 1) index.autoExtend = true;
            if((status2 & 2) == 2) index.autoExtend = true;
            hash.put(tabSchema+"."+indName+"."+tabName, index);
          }

          for(int i = 0; i < 16; i++)
          {
            final String columnName = rs.getString(8+i);
            final String colOrder = rs.getString(8+i+16);
            final int columnSequence = i;

            if(columnName != null)
            {
              final int direction = colOrder.equals("ASC") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
              final IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);
              index.columns.add(col);
            }
          }
        }
        for(DatafileSpec ob : hash.values())
        {
          list.add(ob);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.sqlAnywhere)
    {
      String q = "";
      try
      {
        q = "";
        q += "select us.name, index_name, table_name, column_name, ixcol.sequence, \"order\", \"unique\" ";
        q += "from sysixcol ixcol, sysindex ind, syscolumn col, systable tab, sysusers us ";
        q += "where (ixcol.index_id = ind.index_id and ixcol.table_id = ind.table_id) ";
        q += "and (ixcol.column_id = col.column_id and ixcol.table_id = col.table_id) ";
        q += "and col.table_id = tab.table_id ";
        q += "and ind.creator = us.uid ";
        q += "and tab.table_type = 'BASE' ";
        q += "and ind.\"unique\" != 'U' ";
       // The upper-cased creator filter is optional; without it indexes of all creators are
       // listed.
       if(tableSchema != null)
         q += "and UPPER(us.name) = ? ";
        q += "order by index_name, table_name, \"order\" ";

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema.toUpperCase());
        rs = ps.executeQuery();
        while(rs.next())
        {
          final String owner = rs.getString(1);
          final String indName = rs.getString(2);
          final String tabName = rs.getString(3);
          final String colName = rs.getString(4);
          final int columnSequence = rs.getInt(5);
          final String isDesc = rs.getString(6);
          final String isUnique = rs.getString(7);

          final int direction = isDesc.equals("A") ? IndexColumnRef.MODE_PLAIN : IndexColumnRef.MODE_QUOTED ;
          int unique = isUnique.equals("N") ? 0 : 1;
          // Keyed by creator, index and table.
          DatafileSpec index = hash.get(owner+"."+indName+"."+tabName);
          if(index == null)
          {
            index = new DatafileSpec(catalog, owner, indName, true, unique, 6);
            index.path = tabName;
            hash.put(owner+"."+indName+"."+tabName, index);
          }
          final IndexColumnRef col = new IndexColumnRef(colName, direction, columnSequence);
          index.columns.add(col);
        }
        for(DatafileSpec ob : hash.values())
        {
          list.add(ob);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.isInformix())
    {
      // sysindexes part1..part8 hold the column numbers of the index, negative for descending columns
      String q = "";
      try
      {
        // Listing always uses the eight-part query whatever usesLegacyCatalog says, so only keys
        // in part1 to part8 are joined and checked for direction.
        q += "select st.tabname, si.owner, sc.colname, si.idxname, si.clustered, si.idxtype, sc.colno, ";
        q += "si.part1, si.part2, si.part3, si.part4, si.part5, si.part6, si.part7, si.part8 ";
        q += "from informix.systables st, informix.sysindexes si, informix.syscolumns sc ";
        q += "where st.tabid = si.tabid and sc.tabid = st.tabid ";
        if(tableSchema != null)
          q += "and upper(st.owner) = ? ";
        q += "and (sc.colno = ABS(si.part1) or sc.colno = ABS(si.part2) ";
        q += "or sc.colno = ABS(si.part3) or sc.colno = ABS(si.part4) ";
        q += "or sc.colno = ABS(si.part5) or sc.colno = ABS(si.part6) ";
        q += "or sc.colno = ABS(si.part7) or sc.colno = ABS(si.part8) ) ";

        final PreparedStatement ps = con.prepareStatement(q);
        stmt = ps;
        if(tableSchema != null) ps.setString(1, tableSchema.toUpperCase());
        conInfo.prepareCatalog(con, catalog);
        rs = ps.executeQuery();
        int k = 0;
        final HashMap<String, DatafileSpec> indexMap = new HashMap<String, DatafileSpec>();
        while(rs.next())
        {
          final String tableName = rs.getString(1).trim();
          final String owner = rs.getString(2).trim();
          final String columnName = rs.getString(3);
          final String indexName = rs.getString(4);
          final String indexClustered = rs.getString(5);
          final String indexType = rs.getString(6);
          final int colseq = rs.getInt(7);
          final int part1 = rs.getInt(8);
          final int part2 = rs.getInt(9);
          final int part3 = rs.getInt(10);
          final int part4 = rs.getInt(11);
          final int part5 = rs.getInt(12);
          final int part6 = rs.getInt(13);
          final int part7 = rs.getInt(14);
          final int part8 = rs.getInt(15);

          int direction = IndexColumnRef.MODE_PLAIN;
          final String owner2 = ScriptEngine.trimTrailingSpaces(owner);
          final String columnName2 = ScriptEngine.trimTrailingSpaces(columnName);
          final String indexName2 = ScriptEngine.trimTrailingSpaces(indexName);

          if(colseq == Math.abs(part1)) { if(part1 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part2)) { if(part2 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part3)) { if(part3 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part4)) { if(part4 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part5)) { if(part5 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part6)) { if(part6 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part7)) { if(part7 < 0) direction = IndexColumnRef.MODE_QUOTED; } else
          if(colseq == Math.abs(part8)) { if(part8 < 0) direction = IndexColumnRef.MODE_QUOTED; }

          int type = 6;
          int unique = 0;
          boolean functional = false;
          if(indexClustered.equals("C")) {type = 5;}
          if(indexType.equals("U")) {unique = 1; } else 
          if(indexType.equals("D")) {unique = 0; } else 
          if(indexType.equals("G")) {unique = 4; } else
          if(indexType.equals("u")) {unique = 1; functional = true; } else 
          if(indexType.equals("d")) {unique = 0; functional = true; } else 
          if(indexType.equals("g")) {unique = 4; functional = true; }
          // Keyed by trimmed owner and index name plus the trimmed table name.
          DatafileSpec ind = hash.get(owner2+"."+indexName2+"."+tableName);
          if(ind == null)
          {
            ind = new DatafileSpec(catalog, owner2, indexName2, true, unique, type, -1, -1, false, functional, -1, false);
            ind.path = tableName;
            hash.put(owner2+"."+indexName2+"."+tableName, ind);
          }

          final int colSeq = ind.columns.size();
          final IndexColumnRef ob = new IndexColumnRef(columnName2, direction, colSeq);
          if(!ind.columns.contains(ob))
          {
            ind.columns.add(ob);
          }
        }
        for(DatafileSpec indx : hash.values())
        {
          list.add(indx);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.mysql)
    {
      try
      {
        stmt = con.createStatement();

        String sql = "";
        // The catalog is quoted with escapeBackticks in the same way as in loadIndexes.
        sql += "SHOW INDEX FROM " + '`' + escapeBackticks(catalog) + '`';
        conInfo.prepareCatalog(con, catalog);
        rs = stmt.executeQuery(sql);

        while (rs.next())
        {
          // currentCatalog supplies the first part of the map key, so rows are keyed by catalog
          // and index name only.
          final String catName = conInfo.currentCatalog();
          final String indName = rs.getString("Key_name");
          final String colName = rs.getString("Column_name");
          int columnSequence = rs.getInt("Seq_in_index");
          // Collation "D" is a descending column (MariaDB 10.8 and MySQL 8 keep DESC)
          int direction = "D".equals(rs.getString("Collation")) ? IndexColumnRef.MODE_QUOTED : IndexColumnRef.MODE_PLAIN;
          final int nonUnique = rs.getInt("Non_Unique");
          columnSequence--;//start at 0
          String indxType = "";
          if(conInfo.usesIndexTypeColumn())
          {
            indxType = rs.getString("Index_type");
          }
          else
          {
            indxType = rs.getString("Comment");
          }
          int unique = 0;

          if(nonUnique == 0) unique = 1;
          if(indxType.equals("FULLTEXT")) unique = 3;

          DatafileSpec idx = hash.get(catName + "." +indName);
          if(idx == null)
          {
            idx = new DatafileSpec(catalog, tableSchema, indName, true, unique, 6);
            hash.put(catName + "." +indName, idx);
            // Only the index named PRIMARY gets autoExtend in listing; unique indexes are left as
            // created.
            if(indName.equals("PRIMARY"))
            {
              idx.autoExtend = true;
            }
          }
          final IndexColumnRef col = new IndexColumnRef(colName, direction, columnSequence);
          col.subPart = rs.getInt("Sub_part");
          idx.columns.add(col);
        }
        for(DatafileSpec value : hash.values())
        {
          list.add(value);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }
    else if (conInfo.postgres)
    {
      try
      {
        String sql = "";
        final boolean schemas = conInfo.hasSchemas();
        if(schemas)
        {
          sql += "select us.nspname, inde.relname, tab.relname, at.attname, at.attnum, ind.indisclustered, ind.indisunique, ind.indisprimary ";
          sql += "from pg_catalog.pg_attribute at, pg_catalog.pg_index ind, pg_catalog.pg_class tab, pg_catalog.pg_class inde, pg_catalog.pg_namespace us ";
          sql += "where at.attrelid = ind.indexrelid ";
          sql += "and ind.indrelid = tab.oid ";
          sql += "and ind.indexrelid = inde.oid ";
          sql += "and inde.relnamespace = us.oid ";
         // The schema filter exists only in the schema-aware query; the older form always lists
         // every index.
         if(tableSchema != null)
          sql += "and us.nspname = ? ";
        }
        else
        {
          sql += "select '' as schemaname, inde.relname, tab.relname, at.attname, at.attnum, ind.indisclustered, ind.indisunique, ind.indisprimary ";
          sql += "from pg_attribute at, pg_index ind, pg_class tab, pg_class inde ";
          sql += "where at.attrelid = ind.indexrelid ";
          sql += "and ind.indrelid = tab.oid ";
          sql += "and ind.indexrelid = inde.oid ";
        }
        sql += "order by inde.relname, at.attnum ";

        final PreparedStatement ps = con.prepareStatement(sql);
        stmt = ps;
        if(schemas && tableSchema != null) ps.setString(1, tableSchema);
        rs = ps.executeQuery();

        while (rs.next())
        {
          // Column 1 is nspname, or an empty string in the older query, and becomes both the
          // schema and the first key part.
          final String schema = rs.getString(1);
          final String indexName = rs.getString(2);
          final String tableName = rs.getString(3);
          final String columnName = rs.getString(4);
          int columnSequence = rs.getInt(5);
          final String clustered = rs.getString(6);
          final String isUnique = rs.getString(7);
          rs.getString(8);
          int unique = 0;
          int type = 6;
          // Direction is not queried when listing, so every column here is MODE_PLAIN.
          int direction = IndexColumnRef.MODE_PLAIN;
          columnSequence--;//start at 0
          if(clustered.equals("t")) type = 5;
          if(isUnique.equals("t")) unique = 1;

          DatafileSpec idx = hash.get(schema + "." + indexName+"."+tableName);
          if(idx == null)
          {
            idx = new DatafileSpec(catalog, schema, indexName, true, unique, type);
            idx.path = tableName;
            hash.put(schema + "." + indexName+"."+tableName, idx);
          }
          final IndexColumnRef col = new IndexColumnRef(columnName, direction, columnSequence);
          idx.columns.add(col);
        }
        for(DatafileSpec value : hash.values())
        {
          list.add(value);
        }
      }
      catch(SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if(rs != null) rs.close();
          if(stmt != null) stmt.close();
        }
        catch(SQLException sqle)
        {
        }
      }
    }

    // Errors are printed, and list holds indexes only from a branch that read its whole result
    // set; a failure mid-read leaves it empty.
    return list;
  }

  /**
   * Loads the Oracle storage settings of the index.
   */
  public static DatafileSpec loadTablespace(final ServerProfile conInfo, final Connection con,
                                            final DatafileSpec index)
  {
    // Non-Oracle connections return index unchanged without querying anything.
    if (!conInfo.isOracle()) return index;
    
    ResultSet rs = null;
    Statement stmt = null;
    try
    {
      String sql = "";
      sql += "SELECT TABLESPACE_NAME, PCT_FREE, INI_TRANS, MAX_TRANS, ";
      sql += "INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, ";
      sql += "PCT_INCREASE, FREELISTS, FREELIST_GROUPS, DEGREE, ";
      sql += "LOGGING, BUFFER_POOL, COMPRESSION ";
      sql += "FROM ALL_INDEXES ";
      sql += "WHERE INDEX_NAME = ? ";
      sql += "AND OWNER = ? ";

      final PreparedStatement ps = con.prepareStatement(sql);
      stmt = ps;
      // Binds index.fileName as INDEX_NAME and index.tablespace as OWNER, both compared exactly.
      ps.setString(1, index.fileName);
      ps.setString(2, index.tablespace);
      rs = ps.executeQuery();
      // Each matching row replaces index.owner, so with several rows the last wins and with none
      // index.owner keeps its previous value.
      while (rs.next())
      {
        final TableRef node = new TableRef();
        // All fifteen values, numeric ones included, are kept as trimmed strings, and a NULL
        // column stays null.
        node.tablespace = trimOrNull(rs.getString(1));
        node.pctFree = trimOrNull(rs.getString(2));
        node.initTrans = trimOrNull(rs.getString(3));
        node.maxTrans = trimOrNull(rs.getString(4));
        node.initialExtent = trimOrNull(rs.getString(5));
        node.nextExtent = trimOrNull(rs.getString(6));
        node.minExtents = trimOrNull(rs.getString(7));
        node.maxExtents = trimOrNull(rs.getString(8));
        node.pctIncrease = trimOrNull(rs.getString(9));
        node.freeLists = trimOrNull(rs.getString(10));
        node.freeGroups = trimOrNull(rs.getString(11));
        node.parallel = trimOrNull(rs.getString(12));
        node.logging = trimOrNull(rs.getString(13));
        node.bufferPool = trimOrNull(rs.getString(14));
        node.keyCompression = trimOrNull(rs.getString(15));
        // owner receives a TableRef of storage settings here, not a user name.
        index.owner = node;
      }
    }
    catch(SQLException ex)
    {
      // the index keeps its current settings
    }
    finally
    {
      try
      {
        if(rs != null) rs.close();
        if(stmt != null) stmt.close();
      }
      catch(SQLException sqle)
      {
      }
    }
    // A failed query is ignored, so the index comes back with the settings it had.
    return index;
  }
  
  /**
   * Trims leading and trailing whitespace, letting a NULL column value pass through as null.
   */
  private static String trimOrNull(final String str)
  {
    if(str == null) return str;
    return str.trim();
  }

  // doubles backticks so the name stays inside a quoted MySQL identifier
  private static String escapeBackticks(final String name)
  {
    if(name == null) return name;
    // Example: my`tab becomes my``tab, which inside backticks reads back as the original name.
    return name.replace("`", "``");
  }
}
