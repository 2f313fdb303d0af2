/*
 * Reads the primary key, foreign key, unique and check constraints of one table from the catalog
 * of the database family that the ServerProfile reports, and appends them as TableConstraint
 * objects to the given TableMetadata's indexes list. The one static method picks one branch per
 * family; each branch builds a catalog query (or, for generic drivers, calls
 * DatabaseMetaData.getPrimaryKeys), walks the rows, and groups them by constraint name in one
 * shared HashMap, so a constraint spread over several rows gathers all its columns. Foreign keys
 * also get the referenced table, their own column names in indexes, the referenced column names in
 * constraints and, where the catalog reports them, delete and update rule codes. Some branches run
 * follow-up queries or call IndexReader.loadIndexes on the referenced table to fill in referenced
 * columns after the main pass. SQL errors are caught rather than thrown, and the method returns
 * the same TableMetadata it was given, possibly with fewer constraints.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class that provides a method to retrieve information about the constraints
 * on a table from the database metadata.
 */
public final class ConstraintLoader
{
   /**
    * Method to get constraints information for the specified table
    * and add them to the specified TableMetadata object.
    * @param info ServerProfile information about the connection.
    * @param conn Connection the connection to get database metadata from.
    * @param toc  TableMetadata object with information about the table.
    * @return TableMetadata object with constraint information added 
    * to the table.
    */
   public static TableMetadata loadConstraints(
      ServerProfile info,
      Connection conn, 
      TableMetadata toc)

   {
      // Get table constraint information from database
      // Constraint types: 0 primary key, 1 foreign key, 2 unique, 3 check.
      // Rule values: 0 no action, 1 cascade, 2 restrict, 3 set null, 4 set default.
      HashMap indexMap = new HashMap();
      // The branches are tested in this order and only the first match runs; if no predicate
      // matches, toc is returned unchanged. Every branch fills the indexMap declared above, keyed
      // by constraint name, and then copies its values into toc.indexes. Because that copy walks
      // HashMap values, constraints reach toc in no fixed order, while the columns inside one
      // constraint keep the order in which their rows arrived.
      if (info.isDb2())
      {
          // For DB2 databases
          Statement query = null;
          // Both handles start as null so that the finally block closes only what was actually
          // opened before a failure.
          ResultSet results = null;
          
          // An SQLException anywhere in this try, including while rows are read, skips the copy
          // loop at its end, so nothing from this branch reaches toc and any constraints half
          // built in indexMap are dropped.
          try
          {
              // Construct query statement
              query = conn.createStatement();
              String statement = "";
              // The first half of the UNION gives one row per key column from KEYCOLUSE joined to
              // TABCONST, left-joined to REFERENCES so a foreign key row also carries the
              // referenced table, the space-separated column lists and the rule letters. For
              // primary and unique keys the left join finds no match, so those reference fields
              // come back null. The literal columns in the second half exist only so both halves
              // have the same thirteen columns in the same order.
              statement += "select col.TABSCHEMA, col.TABNAME, col.COLNAME, col.constname, cont.TYPE, '' CHECKTEXT, REFE.REFTABSCHEMA, REFE.REFTABNAME, REFE.FK_COLNAMES, REFE.PK_COLNAMES, REFE.DELETERULE, REFE.UPDATERULE, col.COLSEQ as colseq ";
              statement += "from syscat.KEYCOLUSE col, syscat.TABCONST cont left join syscat.references refe ON CONT.CONSTNAME = REFE.CONSTNAME AND CONT.TABSCHEMA = REFE.TABSCHEMA ";
              statement += "where col.CONSTNAME = cont.CONSTNAME AND col.TABSCHEMA = cont.TABSCHEMA AND ";
              // Table name and schema are placed in the text as quoted literals and compared with
              // plain equality, so toc.name and toc.schema must be spelled the way the catalog
              // stores them.
              statement += "col.TABNAME = '" + toc.name + "' AND ";
              statement += "col.TABSCHEMA = '" + toc.schema + "' ";
              statement += "UNION ";
              // The second half returns one row per check piece, with COLNAME empty and colseq
              // fixed at 1; the text is cast to a VARCHAR of at most 1000 characters and
              // right-trimmed. Its TYPE is restricted to K, which the loop below turns into a
              // check constraint.
              statement += "SELECT tconst.TABSCHEMA, tconst.TABNAME, '' AS COLNAME, tconst.CONSTNAME, tconst.TYPE, RTRIM(VARCHAR(tcheck.TEXT, 1000)) AS CHECKTEXT, '' AS REFTABSCHEMA, '' AS REFTABNAME, '' AS FK_COLNAMES, '' AS PK_COLNAMES, '' AS DELETERULE, '' AS UPDATERULE, 1 as colseq ";
              statement += "FROM syscat.TABCONST tconst, syscat.checks tcheck ";
              statement += "WHERE tconst.CONSTNAME = tcheck.CONSTNAME ";
              statement += "AND tconst.TABSCHEMA = tcheck.TABSCHEMA ";
              statement += "AND tconst.TABNAME = tcheck.TABNAME ";
              statement += "AND tconst.TABNAME = '" + toc.name + "' ";
              statement += "AND tconst.TABSCHEMA = '" + toc.schema + "' AND tconst.TYPE = 'K' AND tcheck.TYPE = 'C' ";
              // Sorting by constraint name and then column sequence keeps each constraint's rows
              // together and its columns in key order, so the columns list below is filled in key
              // order.
              statement += "order by constname, colseq ";

              // Execute query to get the constraints of the table.
              results = query.executeQuery(statement);

              // Loop through results
              while (results.next())
              {
                 // Get constraint details
                  String tableSchema = results.getString(1).trim();
                  // The schema and table name are trimmed before they go into each KeyColumnRef,
                  // so padding from the catalog does not reach the column references; column 13
                  // (colseq) is used only for sorting and is never read.
                  String tableName = results.getString(2).trim();
                  String columnName = results.getString(3);
                  String constraintName = results.getString(4);
                  String constraintType = results.getString(5);
                  String checkText = results.getString(6);
                  String refSchema = results.getString(7);
                  String refTable = results.getString(8);
                  String fkColumns = results.getString(9);
                  String pkColumns = results.getString(10);
                  String deleteRule = results.getString(11);
                  String updateRule = results.getString(12);
                  
                  // Add constraint to map
                  TableConstraint constraint = 
                     (TableConstraint)indexMap.get(constraintName);
                  // The reference schema and table are null on rows that are not foreign keys,
                  // hence the guards; for a foreign key they are trimmed before the referenced
                  // TableMetadata is built from them.
                  if (refSchema != null)
                      refSchema = refSchema.trim();
                  if (refTable != null)
                      refTable = refTable.trim();
                  // Only the first row of a constraint creates its object; later rows for the same
                  // name skip this block and just add their column below, so rule letters and the
                  // column lists of a foreign key are read once, from its first row.
                  if (constraint == null)
                  {
                      // Create constraint of the matching type
                      if (constraintType.equals("P"))
                      {
                          // Type codes follow the comment at the top of the method: P gives 0, F
                          // gives 1, K gives 3, U gives 2, and any other letter also gives 2.
                          constraint = new TableConstraint(
                             constraintName, 0, "");
                      }
                      else if (constraintType.equals("F"))
                      {
                          constraint = new TableConstraint(
                             constraintName, 1, "");
                          // Delete rule letters map A to 0, C to 1, N to 3 and R to 2; a null or
                          // any other letter leaves deleteRule at whatever value the new
                          // TableConstraint already holds.
                          if (deleteRule != null)
                          {
                              if (deleteRule.equals("A"))
                                  constraint.deleteRule = 0;
                              else if (deleteRule.equals("C"))
                                  constraint.deleteRule = 1;
                              else if (deleteRule.equals("N"))
                                  constraint.deleteRule = 3;
                              else if (deleteRule.equals("R"))
                                  constraint.deleteRule = 2;
                          }
                          if (updateRule != null)
                          {
                              // Only A and R are mapped for the update rule, to 0 and 2; other
                              // letters leave updateRule as it was after construction.
                              if (updateRule.equals("A"))
                                  constraint.updateRule = 0;
                              else if (updateRule.equals("R"))
                                  constraint.updateRule = 2;
                          }
                          // The referenced table's catalog comes from info.getCatalog(conn), while
                          // its schema and name are the trimmed REFTABSCHEMA and REFTABNAME
                          // values.
                          constraint.table = new 
                             TableMetadata(info.getCatalog(conn), refSchema, refTable);
                          // indexes receives this table's foreign key column names and constraints
                          // the referenced column names, each in the order of its list, so
                          // position n of one pairs with position n of the other.
                          constraint.indexes = new ArrayList();
                          constraint.constraints = new ArrayList();
                          // Column lists are separated by spaces
                          if (fkColumns != null)
                          {
                              // StringTokenizer treats a run of spaces as one separator, so a
                              // value such as "DEPTNO   EMPNO" yields DEPTNO and then EMPNO with
                              // no empty tokens in between.
                              StringTokenizer st = new StringTokenizer(fkColumns.trim(), " ");
                              while (st.hasMoreTokens())
                                  constraint.indexes.add(st.nextToken());
                          }
                          if (pkColumns != null)
                          {
                              StringTokenizer st = new StringTokenizer(pkColumns.trim(), " ");
                              while (st.hasMoreTokens())
                                  constraint.constraints.add(st.nextToken());
                          }
                      }
                      else if (constraintType.equals("K"))
                      {
                          // The check text is wrapped in parentheses, so a stored text of SALARY >
                          // 0 becomes (SALARY > 0).
                          constraint = new TableConstraint(
                             constraintName, 3, 
                             "(" + checkText + ")");
                      }
                      else if (constraintType.equals("U"))
                      {
                          constraint = new TableConstraint(
                             constraintName, 
                             2, 
                             "");
                      }
                      else
                      {
                          // Any type letter not matched above is recorded as a unique constraint.
                          constraint = new TableConstraint(
                             constraintName, 2, "");
                      }
                      // The map key is the raw constraint name, so every row of one constraint,
                      // from either half of the UNION, meets the same object.
                      indexMap.put(constraintName, constraint);
                  }

                  // Add column to index
                  if (!constraintType.equals("K"))
                  {
                      // Each non-check row adds one column reference; check rows carry an empty
                      // COLNAME and are skipped, so check constraints end up with no columns.
                      constraint.columns.add(
                         new KeyColumnRef(tableSchema, tableName, 
                         columnName));
                  }
              }

              // Add new indexes to toc
              for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
              {
                  // The cast holds because this branch puts only TableConstraint values into
                  // indexMap.
                  TableConstraint index = (TableConstraint)it.next();
                  toc.indexes.add(index);
              }
          }
          catch (SQLException exc)
          {
              // The exception is printed and swallowed; execution falls through to the return of
              // toc.
              exc.printStackTrace();
          }
          finally
          {
              try
              {
                  // The result set is closed before its statement, and any SQLException while
                  // closing is ignored so closing cannot throw out of the method.
                  if (results != null)
                      results.close();
                  if (query != null)
                      query.close();
              }
              catch (SQLException exc)
              {
              }
          }
      }
      else if (info.isSqlServer())
      {
          // For SQL Server databases
          Statement statement = null;
          // Same null-initialised handles as the other branches, so the finally block closes only
          // what was opened.
          ResultSet results = null;
          
          // Get function to use to find user details
          String nameFunction = "";
          // Either schema_name or user_name, chosen by supportsSchemaName, is spliced into every
          // uid lookup of the query below; the name it yields is what each part compares with
          // toc.schema.
          if (info.supportsSchemaName())
              nameFunction += "schema_name";
          else
              nameFunction += "user_name";
          try
          {
              // Construct query statement
              statement = conn.createStatement();

              // The query is a four-part UNION in which every part returns the same 47 columns: 15
              // descriptive ones, then 16 foreign key column names (16 to 31) and 16 referenced
              // column names (32 to 47). Parts with no such data pad them with empty strings and
              // -1.
              String query = "";
              query += "select db_name() as CONSTRAINT_CATALOG, ";
              query += nameFunction+"(c_obj.uid) as CONSTRAINT_SCHEMA ";
              query += ",c_obj.name as CONSTRAINT_NAME ";
              query += ",db_name() as TABLE_CATALOG ,"+nameFunction+"(t_obj.uid) as TABLE_SCHEMA ";
              query += ",t_obj.name as TABLE_NAME ,col.name as COLUMN_NAME ";
              query += ",'FK' as CTYPE, '' as checktext ";
              query += ", "+nameFunction+"(fTable.uid), fTable.name fTableName, ";
              query += nameFunction+"(rTable.uid), rTable.name rTableName, ";
              // OBJECTPROPERTY reports 1 when the constraint cascades; the loop below turns 1 into
              // rule code 1 and any other value into 0.
              query += "OBJECTPROPERTY( ref.constid, N'CnstIsDeleteCascade') as deleteCascade, ";
              query += "OBJECTPROPERTY( ref.constid, N'CnstIsUpdateCascade') as updateCascade, ";
              // COL_NAME turns each of the sixteen key slots of sysreferences into a column name;
              // the loop below skips slots that come back as SQL NULL, so only the filled slots
              // become list entries.
              query += "COL_NAME(ref.fkeyid, ref.fkey1),COL_NAME(ref.fkeyid, ref.fkey2),COL_NAME(ref.fkeyid, ref.fkey3),COL_NAME(ref.fkeyid, ref.fkey4), ";
              query += "COL_NAME(ref.fkeyid, ref.fkey5),COL_NAME(ref.fkeyid, ref.fkey6),COL_NAME(ref.fkeyid, ref.fkey7),COL_NAME(ref.fkeyid, ref.fkey8), ";
              query += "COL_NAME(ref.fkeyid, ref.fkey9),COL_NAME(ref.fkeyid, ref.fkey10),COL_NAME(ref.fkeyid, ref.fkey11),COL_NAME(ref.fkeyid, ref.fkey12), ";
              query += "COL_NAME(ref.fkeyid, ref.fkey13),COL_NAME(ref.fkeyid, ref.fkey14),COL_NAME(ref.fkeyid, ref.fkey15),COL_NAME(ref.fkeyid, ref.fkey16), ";
              query += "COL_NAME(ref.rkeyid, ref.rkey1),COL_NAME(ref.rkeyid, ref.rkey2),COL_NAME(ref.rkeyid, ref.rkey3),COL_NAME(ref.rkeyid, ref.rkey4), ";
              query += "COL_NAME(ref.rkeyid, ref.rkey5),COL_NAME(ref.rkeyid, ref.rkey6),COL_NAME(ref.rkeyid, ref.rkey7),COL_NAME(ref.rkeyid, ref.rkey8), ";
              query += "COL_NAME(ref.rkeyid, ref.rkey9),COL_NAME(ref.rkeyid, ref.rkey10),COL_NAME(ref.rkeyid, ref.rkey11),COL_NAME(ref.rkeyid, ref.rkey12), ";
              query += "COL_NAME(ref.rkeyid, ref.rkey13),COL_NAME(ref.rkeyid, ref.rkey14),COL_NAME(ref.rkeyid, ref.rkey15),COL_NAME(ref.rkeyid, ref.rkey16) ";
              query += "from sysobjects\tc_obj, sysobjects t_obj, syscolumns\tcol, ";
              query += "sysreferences ref, sysobjects fTable, sysobjects rTable ";
              // The first part selects foreign keys; col.colid is restricted to the key slots, so
              // it yields one row per referencing column, each row carrying the same full slot
              // lists.
              query += "where permissions(t_obj.id) != 0 and c_obj.xtype in ('F ') and t_obj.id\t= c_obj.parent_obj ";
              query += "and ref.rkeyid = rTable.id and ref.fkeyid = fTable.id and t_obj.id = col.id ";
              query += "and col.colid in (ref.fkey1,ref.fkey2,ref.fkey3,ref.fkey4,ref.fkey5,ref.fkey6,";
              query += "ref.fkey7,ref.fkey8,ref.fkey9,ref.fkey10,ref.fkey11,ref.fkey12,ref.fkey13,";
              query += "ref.fkey14,ref.fkey15,ref.fkey16) ";
              query += "and c_obj.id = ref.constid and "+nameFunction+"(t_obj.uid) = '" + toc.schema + "' ";
              query += "and t_obj.name = '" + toc.name + "' ";
              query += "UNION ";
            // The second part lists primary and unique keys: rows of master.dbo.spt_values supply
            // the positions v.number from 1 up to i.keycnt, and index_col gives the column name at
            // each position, so there is one row per key column.
            query += "select db_name() as CONSTRAINT_CATALOG, "+nameFunction+"(c_obj.uid) as CONSTRAINT_SCHEMA, i.name as CONSTRAINT_NAME,";
            query += "db_name() as TABLE_CATALOG, "+nameFunction+"(t_obj.uid) as TABLE_SCHEMA, t_obj.name as TABLE_NAME, col.name as COLUMN_NAME,";
            query += "c_obj.xtype as CTYPE, '' as checktext ";
              query += ", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ";
              query += "-1 as deleteCascade, -1 as updateCascade, ";
              query += "'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ";
              query += "'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ";
            query += "from sysobjects\tc_obj, sysobjects t_obj, syscolumns\tcol, ";
              query += "master.dbo.spt_values v, sysindexes i ";
            query += "where permissions(t_obj.id) != 0 and c_obj.xtype\tin ('UQ' ,'PK') ";
            query += "and t_obj.id\t= c_obj.parent_obj and t_obj.xtype  = 'U' ";
            query += "and t_obj.id\t= col.id ";
            query += "and col.name\t= index_col('[' + "+nameFunction+"(t_obj.uid) + '].[' + t_obj.name + ']',i.indid,v.number) ";
              query += "and t_obj.id\t= i.id and c_obj.name = i.name and v.number > 0 ";
              query += "and v.number <= i.keycnt and v.type = 'P' ";
              query += "and " + nameFunction + "(t_obj.uid) = '" + toc.schema + "' ";
              query += "and t_obj.name = '" + toc.name + "' ";
              query += "UNION ";
              // The third part returns one row per syscomments row of each check constraint, with
              // the text in column 9 and an empty column name.
              query += "select db_name() as CONSTRAINT_CATALOG, " + nameFunction + "(c_obj.uid) as CONSTRAINT_SCHEMA, c_obj.name as CONSTRAINT_NAME ";
              query += ",db_name() as TABLE_CATALOG, " + nameFunction + "(t_obj.uid) as TABLE_SCHEMA, t_obj.name as TABLE_NAME, '' as COLUMN_NAME ";
              query += ",'C' as CTYPE, sc.text ";
              query += ", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ";
              query += "-1 as deleteCascade, -1 as updateCascade, ";
              query += "'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ";
              query += "'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ";
              query += "from sysobjects\tt_obj, sysobjects c_obj, syscomments sc ";
              query += "where permissions(t_obj.id) != 0 and t_obj.id = c_obj.parent_obj and c_obj.xtype\t= 'C' ";
              query += "and c_obj.id = sc.id ";
              query += "and " + nameFunction + "(t_obj.uid) = '" + toc.schema + "' ";
              query += "and t_obj.name = '" + toc.name + "' ";
              query += "UNION ";
              // The fourth part, tagged R, returns one row per column of the table whose type's
              // domain is an object of xtype R; these rows fall to the final else below and become
              // type 2 entries holding that column.
              query += "select db_name() as CONSTRAINT_CATALOG, " + nameFunction + "(r_obj.uid) as CONSTRAINT_SCHEMA, r_obj.name as CONSTRAINT_NAME ";
              query += ",db_name() as TABLE_CATALOG, " + nameFunction + "(t_obj.uid) as TABLE_SCHEMA, t_obj.name as TABLE_NAME, col.name as COLUMN_NAME ";
              query += ",'R' as CTYPE, '' as checktext ";
              query += ", '' as fTableSchema, '' as fTableName, '' as rTableSchema, '' as rTableName, ";
              query += "-1 as deleteCascade, -1 as updateCascade, ";
              query += "'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, '' as fk7, '' as fk8, '' as fk9, '' as fk10, '' as fk11, '' as fk12, '' as fk13, '' as fk14, '' as fk15, '' as fk16, ";
              query += "'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, '' as rk7, '' as rk8, '' as rk9, '' as rk10, '' as rk11, '' as rk12, '' as rk13, '' as rk14, '' as rk15, '' as rk16 ";
              query += "FROM sysobjects t_obj, syscolumns col, systypes typ, sysobjects r_obj WHERE ";
              query += "permissions(t_obj.id) != 0 AND t_obj.id = col.id AND col.xusertype = typ.xusertype AND typ.xusertype > 256 ";
              query += "AND typ.domain = r_obj.id AND r_obj.xtype = 'R' and " + nameFunction + "(t_obj.uid) = '" + toc.schema + "' ";
              query += "and t_obj.name = '" + toc.name + "' ";

              // Execute query to get the constraints of the table.
              results = statement.executeQuery(query);

              // Loop through results
              while (results.next())
              {
                 // Get constraint details
                 String constraintName = results.getString(3);
                 // Columns 1, 2 and 4 are never read; the schema and table used in the column
                 // references come from columns 5 and 6.
                 String tableSchema = results.getString(5);
                 String constraintTable = results.getString(6);
                 String constraintColumn = results.getString(7);
                 String constraintType = results.getString(8);
                 String constraintText = results.getString(9);

                 // Add constraint to map
                 TableConstraint constraint = 
                    (TableConstraint)indexMap.get(constraintName);
                 // Only the first row per name builds the object, so a foreign key's slot lists
                 // are read from that row alone; later rows of the same key only add their column
                 // below.
                 if (constraint == null)
                 {
                     // Create constraint of the matching type
                     if (constraintType.equals("PK"))
                     {
                         constraint = new TableConstraint(
                            constraintName, 0, "");
                     }
                     else if (constraintType.equals("FK"))
                     {
                         // Columns 10 and 11 are read and their values dropped; 12 and 13 name the
                         // referenced table.
                         constraint = new TableConstraint(
                            constraintName, 1, "");
                         // Referencing table schema and name are not needed
                         results.getString(10);
                         results.getString(11);
                         String rTableSchema = results.getString(12);
                         String rTableName = results.getString(13);
                         int deleteCascade = results.getInt(14);
                         int updateCascade = results.getInt(15);
                         // Only a property value of exactly 1 gives CASCADE (1); 0 and every other
                         // value give NO ACTION (0), so keys read here never get the codes 2, 3 or
                         // 4.
                         constraint.deleteRule = 
                            deleteCascade == 1 ? 1 : 0;
                         constraint.updateRule = 
                            updateCascade == 1 ? 1 : 0;
                         // The referenced table takes its catalog from toc.catalog, not from the
                         // connection as in the DB2 branch.
                         constraint.table = new 
                            TableMetadata(toc.catalog, rTableSchema, rTableName);
                         constraint.indexes = new ArrayList();
                         constraint.constraints = new ArrayList();
                         String rString = "";
                         // Add foreign key columns
                         for (int i=0; i<16; i++)
                         {
                              // For i from 0 to 15 this reads columns 16 to 31, the referencing
                              // slots; a slot that was SQL NULL is not added.
                              rString = results.getString(i+16);
                              if (results.wasNull()) rString = null;
                              if (rString != null)
                                  constraint.indexes.add(rString);
                         }
                         // Add referenced columns
                         for (int i=0; i<16; i++)
                         {
                              // i+16+16 reads columns 32 to 47, the referenced slots, so position
                              // n of constraints pairs with position n of indexes.
                              rString = results.getString(i+16+16);
                              if (results.wasNull()) rString = null;
                              if (rString != null)
                                  constraint.constraints.add(rString);
                         }
                     }
                     else if (constraintType.equals("C"))
                     {
                         // The check text is stored as returned, without the parentheses that the
                         // DB2 and Oracle branches add.
                         constraint = new TableConstraint(
                            constraintName, 3, 
                            constraintText);
                     }
                     else if (constraintType.equals("UQ"))
                     {
                         constraint = new TableConstraint(
                            constraintName, 
                            2, 
                            "");
                     }
                     else
                     {
                         // Rows tagged R, and any other type not matched above, end up here as
                         // type 2.
                         constraint = new TableConstraint(
                            constraintName, 2, "");
                     }
                     // Keyed by constraint name, so the per-column rows of a primary, unique or
                     // foreign key all join one object.
                     indexMap.put(constraintName, constraint);
                 }


                 // Add column to index
                 if (!constraintType.equals("C"))
                 {
                    // Every row except C rows adds one column; for a foreign key that is its
                    // referencing column, one per row of the key.
                    constraint.columns.add(
                       new KeyColumnRef(
                       tableSchema, constraintTable, constraintColumn));
                 }
              }

              // Add new indexes to toc
              for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
              {
                  TableConstraint index = (TableConstraint)it.next();
                  toc.indexes.add(index);
              }
          }
          catch (SQLException exc)
          {
              // Printed and swallowed; the copy loop above is skipped, so none of this branch's
              // constraints reach toc.
              exc.printStackTrace();
          }
          finally
          {
              try
              {
                  if (results != null)
                      results.close();
                  // Closed in reverse order of opening; close errors are ignored.
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException exc)
              {
              }
          }
      }
      else if (info.isOracle())
      {
          // For Oracle databases
          Statement query = null;
          ResultSet results = null;
          // Decides what lands in result column 17: on servers flagged isOldOracle it is the
          // constraint's R_CONSTRAINT_NAME, otherwise the INDEX_NAME of the referenced constraint
          // rk. Either way it becomes the foreign key's owner and is later looked up with
          // findConstraint on the referenced table.
          final String DropColNumName = info.isOldOracle() ? 
             "k.R_CONSTRAINT_NAME" : "rk.INDEX_NAME";
          
          try
          {
              // Construct query statement
              query = conn.createStatement();
              String statement = "";
              // all_constraints k drives the query and all_cons_columns c is outer-joined to it
              // with (+), so a constraint with no column rows still yields a row whose c fields
              // are null; rk, the constraint a foreign key points at, is outer-joined too so
              // constraints that reference nothing keep their row.
              statement += "SELECT c.owner AS table_schem, c.table_name, ";
              statement += "c.column_name, c.position AS key_seq, ";
              statement += "c.constraint_name AS pk_name, ";
              statement += "k.constraint_type AS ktype, k.search_condition, ";
              statement += "k.R_OWNER, k.R_CONSTRAINT_NAME, rk.TABLE_NAME, ";
              statement += "k.DELETE_RULE , k.DEFERRABLE, k.DEFERRED, ";
              statement += "k.RELY, k.STATUS, k.VALIDATED, ";
              statement += DropColNumName + " ";
              statement += "FROM all_cons_columns c, all_constraints k, all_constraints rk ";
              statement += "WHERE ";
              // The table filter applies to k, matching constraint owner and table name exactly.
              statement += "k.table_name = '" + toc.name + "' ";
              statement += "AND k.owner = '" + toc.schema + "' ";
              statement += "AND k.constraint_name = c.constraint_name (+) ";
              statement += "AND k.table_name = c.table_name (+) ";
              statement += "AND k.owner = c.owner (+) ";
              statement += "AND (k.R_OWNER = rk.OWNER (+) ) ";
              statement += "AND (k.R_CONSTRAINT_NAME = rk.CONSTRAINT_NAME (+) ) ";
              // Ordering by constraint name and position keeps each key's columns in key order,
              // which is the order in which indexes and columns are filled below.
              statement += "ORDER BY c.constraint_name, c.position ";

              // Execute query to get the constraints of the table.
              results = query.executeQuery(statement);

              // Loop through results
              while (results.next())
              {
                 // Get constraint details
                  String tableOwner = results.getString(1);
                  String constraintTable = results.getString(2);
                  String referencedColumn = results.getString(3);
                  // The constraint name is read from column 5, which comes from all_cons_columns
                  // rather than all_constraints.
                  String constraintName = results.getString(5);
                  String constraintType = results.getString(6);
                  String condition = results.getString(7);
                  String refOwner = results.getString(8);
                  // refOwner is nulled explicitly when wasNull reports SQL NULL; column 9 is read
                  // and its null flag checked, but neither result is kept.
                  if (results.wasNull()) refOwner = null;
                  results.getString(9);
                  results.wasNull();
                  String refTable = results.getString(10);
                  String deleteRule = results.getString(11);
                  String deferrable = results.getString(12);
                  String deferred = results.getString(13);
                  String rely = results.getString(14);
                  String status = results.getString(15);
                  String validated = results.getString(16);
                  // Column 17 holds whichever of R_CONSTRAINT_NAME or INDEX_NAME was chosen above.
                  String dropColumn = results.getString(17);
                  
                  // Add constraint to map
                  TableConstraint constraint = 
                     (TableConstraint)indexMap.get(constraintName);
                  // Type letters: P gives 0, R gives 1, C gives 3, U gives 2 and anything else 2.
                  // Unlike the DB2 and SQL Server branches, every row of every type adds a column
                  // reference after this block, check constraints included.
                  if (constraint == null)
                  {
                      // Create constraint of the matching type
                      if (constraintType.equals("P"))
                      {
                          constraint = new TableConstraint(
                             constraintName, 0, "");
                      }
                      else if (constraintType.equals("R"))
                      {
                          // The first row of a foreign key seeds indexes with its column; later
                          // rows of the same key add theirs in the else-if below. constraints
                          // stays empty here and is filled after the query from the referenced
                          // table's index.
                          constraint = new TableConstraint(
                             constraintName, 1, "");
                          constraint.table = new 
                             TableMetadata(toc.catalog, refOwner, refTable);
                          // owner holds the referenced constraint or index name from column 17,
                          // not a schema; the pass after the query looks it up by that name.
                          constraint.owner = dropColumn;
                          constraint.constraints = new ArrayList();
                          constraint.indexes = new ArrayList();
                          constraint.indexes.add(referencedColumn);
                      }
                      else if (constraintType.equals("C"))
                      {
                          // The search condition is wrapped in parentheses, as in the DB2 branch.
                          constraint = new TableConstraint(
                             constraintName, 3, 
                             "(" + condition + ")");
                      }
                      else if (constraintType.equals("U"))
                      {
                          constraint = new TableConstraint(
                             constraintName, 
                             2, 
                             "");
                      }
                      else
                      {
                          constraint = new TableConstraint(
                             constraintName, 2, "");
                      }
                      // These attributes are copied from the first row of each constraint only;
                      // every row of one constraint comes from the same all_constraints row, so
                      // they carry the same values.
                      constraint.deleteRuleName = deleteRule;
                      constraint.deferrable = deferrable;
                      constraint.deferred = deferred;
                      constraint.rely = rely;
                      constraint.status = status;
                      constraint.validated = validated;
                      indexMap.put(constraintName, constraint);
                  }
                  else if (constraintType.equals("R"))
                  {
                      // Add column to index
                      constraint.indexes.add(referencedColumn);
                  }

                  // Add column to index
                  constraint.columns.add(
                     new KeyColumnRef(tableOwner, constraintTable, 
                     referencedColumn));
              }

              // Add new indexes to toc
              for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
              {
                  // The copy loop sits inside the try, so a failure while reading rows leaves toc
                  // without this branch's constraints.
                  TableConstraint index = (TableConstraint)it.next();
                  toc.indexes.add(index);
              }
          }
          catch (SQLException exc)
          {
              // Printed and swallowed; the referenced-column pass below still runs.
              exc.printStackTrace();
          }
          finally
          {
              try
              {
                  if (results != null)
                      results.close();
                  if (query != null)
                      query.close();
              }
              catch (SQLException exc)
              {
              }
          }

          // Fill in the referenced columns of each foreign key from the
          // matching index of the referenced table
          for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
          {
              // This pass runs after the finally block even when the query failed, and walks
              // indexMap rather than toc, so it also touches constraints that never reached toc.
              TableConstraint con = (TableConstraint)it.next();
              // Only foreign keys have a table set in this branch, so only they are completed
              // here.
              if (con.table != null)
              {
                  // IndexReader.loadIndexes is called once per foreign key on its referenced
                  // table, and findConstraint on the result looks up the name kept in owner.
                  TableMetadata ttoc = IndexReader.
                     loadIndexes(info, conn, con.table);
                  DatafileSpec index = 
                     ttoc.findConstraint(con.owner);
                  if (index != null)
                  {
                      // The found index's column order becomes the order of con.constraints, to be
                      // paired by position with the referencing columns in indexes; when no index
                      // matches, constraints stays empty.
                      for (int i=0; i<index.columns.size(); i++)
                      {
                          IndexColumnRef on = (IndexColumnRef)index.columns.get(i);
                          con.constraints.add(on.name);
                      }
                  }
              }
          }
      }
      else if (info.isSybase())
      {
          // For Sybase databases
          Statement query = null;
          ResultSet results = null;

          // A failed query is handled by the inner try around executeQuery, so this outer catch
          // covers errors while reading rows.
          try
          {
              // Construct query statement
              query = conn.createStatement();
              String statement = "";
              // The first part gives one row per foreign key with up to six referencing and six
              // referenced column names from col_name; the *= operators are the server's
              // outer-join syntax, so a missing syscolumns match does not drop the key.
              statement += "select su.name as table_schema, ";
              statement += "object_name(sr.tableid) table_name, sc1.name column_name, ";
              statement += "object_name(sr.constrid) const_name, ";
              // Every part returns thirty columns in the same order: name fields (1 to 4), type
              // (5), six index key columns (6 to 11), check text (12), referencing and referenced
              // table fields (13 to 16), six foreign key columns (17 to 22), six referenced
              // columns (23 to 28) and two status values (29 and 30).
              statement += "'FK' as ctype, '' key1, '' key2, '' key3, '' key4, '' key5, '' key6, '' as checkText, ";
              statement += "USER_NAME(ftab.uid), ftab.name, USER_NAME(rtab.uid), rtab.name, ";
              statement += "col_name(sr.tableid, sr.fokey1), col_name(sr.tableid, sr.fokey2), ";
              statement += "col_name(sr.tableid, sr.fokey3), col_name(sr.tableid, sr.fokey4), ";
              statement += "col_name(sr.tableid, sr.fokey5), col_name(sr.tableid, sr.fokey6), ";
              statement += "col_name(sr.reftabid, sr.refkey1), col_name(sr.reftabid, sr.refkey2), ";
              statement += "col_name(sr.reftabid, sr.refkey3), col_name(sr.reftabid, sr.refkey4), ";
              statement += "col_name(sr.reftabid, sr.refkey5), col_name(sr.reftabid, sr.refkey6), 1 as status, 1 as status2 ";
              statement += "from sysreferences sr, syscolumns sc1, syscolumns sc2, syscolumns sc3, syscolumns sc4, ";
              statement += "syscolumns sc5, syscolumns sc6, sysobjects so, sysusers su, sysobjects ftab, sysobjects rtab ";
              statement += "where sr.tableid*=sc1.id and sr.fokey1*=sc1.colid ";
              statement += "and sr.reftabid*=sc2.id and sr.refkey1*=sc2.colid ";
              statement += "and sr.tableid*=sc3.id and sr.fokey2*=sc3.colid ";
              statement += "and sr.reftabid*=sc4.id and sr.refkey2*=sc4.colid ";
              statement += "and sr.reftabid*=sc5.id and sr.refkey2*=sc5.colid ";
              statement += "and sr.reftabid*=sc6.id and sr.refkey2*=sc6.colid ";
              statement += "and sr.tableid=so.id ";
              statement += "and so.uid*=su.uid ";
              statement += "and sr.tableid = ftab.id and sr.reftabid = rtab.id ";
              statement += "and su.name = '" + toc.schema + "' ";
              statement += "and object_name(sr.tableid) = '" + toc.name + "' ";
              statement += "union ";
              // The second part gives one row per check constraint with its text from syscomments;
              // the sysstat mask test decides which rows qualify.
              statement += "select su.name as table_schema, object_name(sr.tableid) table_name, '' column_name, ";
              statement += "object_name(sr.constrid) const_name, ";
              statement += "'C' as ctype, '' key1, '' key2, '' key3, '' key4, '' key5, '' key6, m.text, ";
              statement += "'' as ftableschema , '' as ftablename, '' as rtableschema, '' as rtablename, ";
              statement += "'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, ";
              statement += "'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, 1 as status, 1 as status2 ";
              statement += "from sysconstraints sr, sysobjects so, sysusers su, syscomments m ";
              statement += "where sr.constrid=so.id ";
              statement += "and so.uid*=su.uid ";
              statement += "and so.id*=m.id ";
              statement += "and (so.sysstat & 15 = 7) ";
              statement += "and su.name = '" + toc.schema + "' ";
              statement += "and object_name(sr.tableid) = '" + toc.name + "' ";
              statement += "union ";
              // The third part gives one row per index of the table (indid above 0), with up to
              // six key column names from index_col and the index's own status values in columns
              // 29 and 30.
              statement += "SELECT su.name table_schema, so.name table_name, '' column_name, si.name constr_name, ";
              int major = info.majorVersion;
              int minor = info.minorVersion;
              // For major version 11 with minor 0 to 4, the type column is the masked status
              // turned into text, so it reads 2048 or 0 rather than PK or U; the loop maps 2048 to
              // PK and everything unknown to U, so both query forms end up with the same type
              // codes.
              if (major == 11 && (minor == 0 || minor == 1 || minor == 2 || minor == 3 || minor == 4))
                  statement += "convert(varchar,(status & 2048)) as CONSTRTYPE, ";
              else
              {
                  statement += "CASE (status & 2048) ";
                  statement += "WHEN 2048 ";
                  statement += "THEN 'PK' ";
                  statement += "ELSE 'U' ";
                  statement += "END AS ctype, ";
              }
              // index_col receives schema.table as one string; positions beyond the index's width
              // give no name and are skipped by the null and empty checks in the loop.
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 1) key1, ";
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 2) key2, ";
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 3) key3, ";
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 4) key4, ";
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 5) key5, ";
              statement += "index_col('" + toc.schema + "." + toc.name + "', indid, 6) key6, '' as checkText, ";
              statement += "'' as ftableschema , '' as ftablename, '' as rtableschema, '' as rtablename, ";
              statement += "'' as fk1, '' as fk2, '' as fk3, '' as fk4, '' as fk5, '' as fk6, ";
              statement += "'' as rk1, '' as rk2, '' as rk3, '' as rk4, '' as rk5, '' as rk6, si.status, si.status2 ";
              statement += "FROM   sysindexes si, sysobjects so, sysusers su ";
              statement += "WHERE si.id=so.id ";
              statement += "AND so.uid*=su.uid ";
              statement += "AND su.name = '" + toc.schema + "' ";
              statement += "AND object_name(si.id) = '" + toc.name + "' ";
              statement += "AND si.indid > 0 ";

              // Execute query to get the constraints of the table.
              try
              {
                  // A failing query is swallowed here and leaves results null, which skips the
                  // whole loop; this catch also takes exceptions that are not SQLException.
                  results = query.executeQuery(statement);
              }
              catch (Exception exc)
              {
                  results = null;
              }
              
              // When the query could not run, the table simply gets no constraints from this
              // branch.
              if (results != null)
              {
                  // Loop through results
                  while (results.next())
                  {
                     // Get constraint details
                     String owner = results.getString(1);
                     String constraintTable = results.getString(2);
                     String constraintColumn = results.getString(3);
                     String constraintName = results.getString(4);
                     String constraintType = results.getString(5);
                     // After this normalising the type is one of PK, FK, C or U: 2048 becomes PK
                     // and anything else unknown, including 0 from the older query form, becomes
                     // U.
                     if (constraintType.equals("2048"))
                         constraintType = "PK";
                     if (!constraintType.equals("PK") && 
                         !constraintType.equals("FK") && 
                         !constraintType.equals("C"))
                         constraintType = "U";
                     String key1 = results.getString(6);
                     String key2 = results.getString(7);
                     String key3 = results.getString(8);
                     String key4 = results.getString(9);
                     String key5 = results.getString(10);
                     String key6 = results.getString(11);
                     String checkText = results.getString(12);

                     // Add constraint to map
                     TableConstraint constraint = 
                        (TableConstraint)indexMap.get(constraintName);
                     // Only the first row per name builds the object; with the grouping by name
                     // this matters for index rows, which carry all key columns in one row.
                     if (constraint == null)
                     {
                         // Create constraint of the matching type
                         if (constraintType.equalsIgnoreCase("PK"))
                         {
                             constraint = new TableConstraint(
                                constraintName, 0, "");
                         }
                         else if (constraintType.equalsIgnoreCase("FK"))
                         {
                             // Columns 13 and 14 are read and their values dropped; 15 and 16 name
                             // the referenced table.
                             constraint = new TableConstraint(
                                constraintName, 1, "");
                             // Referencing table schema and name are not needed
                             results.getString(13);
                             results.getString(14);
                             String rTableSchema = results.getString(15);
                             String rTableName = results.getString(16);
                             constraint.table = new 
                                TableMetadata(toc.catalog, rTableSchema, rTableName);
                             constraint.indexes = new ArrayList();
                             constraint.constraints = new ArrayList();
                             String rString = "";
                             // Add foreign key columns
                             for (int i=0; i<6; i++)
                             {
                                  // i+17 reads columns 17 to 22; each non-null name goes into
                                  // indexes and is also added as a column reference through
                                  // addColumn, because foreign key rows are skipped by the column
                                  // step at the end of the loop.
                                  rString = results.getString(i+17);
                                  if (results.wasNull()) rString = null;
                                  if (rString != null)
                                  {
                                      constraint.indexes.add(rString);
                                      constraint.addColumn(
                                         new KeyColumnRef(
                                         owner, constraintTable, rString));
                                  }
                             }
                             // Add referenced columns
                             for (int i=0; i<6; i++)
                             {
                                  // i+6+17 reads columns 23 to 28, the referenced names at the
                                  // same positions as the referencing ones.
                                  rString = results.getString(i+6+17);
                                  if (results.wasNull()) rString = null;
                                  if (rString != null)
                                      constraint.constraints.add(rString);
                             }
                         }
                         else if (constraintType.equalsIgnoreCase("C"))
                         {
                             // The check text is stored without added parentheses.
                             constraint = new TableConstraint(
                                constraintName, 3, 
                                checkText);
                         }
                         else if (constraintType.equalsIgnoreCase("U"))
                         {
                             constraint = new TableConstraint(
                                constraintName, 
                                2, 
                                "");
                            // Only unique-type rows read the status pair: the entry stays a plain
                            // unique constraint when status has the 2 bit set and status2 equals
                            // 2, and is flagged indexOnly otherwise.
                            int status = results.getInt(29);
                            int status2 = results.getInt(30);
                            if ((status & 2) == 2 && status2 == 2)
                                ;
                            else constraint.indexOnly = true;
                         }
                         else
                         {
                             // Unreachable in practice, since the normalising above leaves only
                             // PK, FK, C or U, but kept for any other value.
                             constraint = new TableConstraint(
                                constraintName, 2, "");
                         }
                         // Keyed by the raw name, so a name seen again in a later row reuses this
                         // object.
                         indexMap.put(constraintName, constraint);
                     }


                     // Primary and unique rows take their columns from key1 to key6 in order,
                     // skipping null or empty names; index rows list all key columns in one row,
                     // so this adds the whole key at once.
                     if (constraintType.equalsIgnoreCase("U") ||
                         constraintType.equalsIgnoreCase("PK"))
                     {
                         if (key1 != null && key1.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key1));
                         if (key2 != null && key2.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key2));
                         if (key3 != null && key3.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key3));
                         if (key4 != null && key4.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key4));
                         if (key5 != null && key5.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key5));
                         if (key6 != null && key6.length() > 0)
                             constraint.addColumn(
                                new KeyColumnRef(
                                owner, constraintTable, key6));
                     }
                     else if (!constraintType.equalsIgnoreCase("FK"))
                     {
                         // Check rows add one reference with the empty column name; foreign keys
                         // added theirs above.
                         constraint.columns.add(
                            new KeyColumnRef(
                            owner, constraintTable, constraintColumn));
                     }
                  }

                  // Add new indexes to toc
                  for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
                  {
                      // This copy loop is inside the if, so when the query failed nothing is added
                      // to toc.
                      TableConstraint index = (TableConstraint)it.next();
                      toc.indexes.add(index);
                  }
              }
          }
          catch (SQLException exc)
          {
              exc.printStackTrace();
          }
          finally
          {
              try
              {
                  // results may be null here either because the query failed or because it was
                  // never reached.
                  if (results != null) results.close();
                  if (query != null)
                      query.close();
              }
              catch (SQLException exc)
              {
              }
          }
      }
      else if (info.isSqlAnywhere)
      {
          // For SQL Anywhere databases
          Statement query = null;
          ResultSet results = null;

          // The query text is assembled from four UNION parts, with the second to fourth chosen by
          // hasSysConstraint.
          try
          {
              // Construct query statement
              query = conn.createStatement();
              // The first part returns one foreign key column pair per row, with sf.role as the
              // constraint name and the referenced owner, table and column in columns 7 to 9. The
              // left join to systrigger adds columns 10 and 11 and can give several rows for one
              // pair; distinct collapses only rows that agree in every column.
              String statement = "";
              statement += "select distinct USER_NAME(ft.creator), ft.table_name, ";
              statement += "fc.column_name, sf.role, 'FK' as ctype, '' as checkText, ";
              statement += "USER_NAME(pt.creator), pt.table_name, pc.column_name, ";
              statement += "strig.event as casEvent, strig.referential_action as casAction ";
              statement += "from sysfkcol kc left join sysforeignkey sf ";
              statement += "on ((kc.foreign_table_id = sf.foreign_table_id) and ";
              statement += "(kc.foreign_key_id = sf.foreign_key_id)) ";
              statement += "left join systable ft on sf.foreign_table_id = ft.table_id ";
              statement += "left join systable pt on sf.primary_table_id = pt.table_id ";
              statement += "left join syscolumn fc on ((kc.foreign_column_id = fc.column_id) ";
              statement += "and (kc.foreign_table_id = fc.table_id)) ";
              statement += "left join syscolumn pc on ((kc.primary_column_id = pc.column_id) ";
              statement += "and (sf.primary_table_id = pc.table_id)) ";
              statement += "left join systrigger strig ";
              statement += "on ((sf.primary_table_id = strig.table_id) and ";
              statement += "(sf.foreign_key_id = strig.foreign_key_id)) ";
              statement += "where ";
              statement += "ft.table_name = '" + toc.name + "' ";
              statement += "and USER_NAME(ft.creator) = '" + toc.schema + "' ";
              statement += "union ";
              // hasSysConstraint picks between two catalog layouts for the check, unique and
              // primary key parts; every form returns the same eleven columns, padding unused ones
              // with empty strings.
              if (info.hasSysConstraint())
              {
                  // Check constraints come from sysconstraint rows of type C or T with their text
                  // from syscheck; the *= outer joins keep a check that has no column.
                  statement += "select sysusers.name, table_name, column_name, ";
                  statement += "constraint_name, 'C' ctype, syscheck.check_defn, ";
                  statement += "'' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "from sysconstraint sc, systable, ";
                  statement += "sysusers, syscheck, syscolumn ";
                  statement += "where sc.table_id = systable.table_id ";
                  statement += "and systable.creator = sysusers.uid ";
                  statement += "and sc.constraint_id *= syscheck.check_id ";
                  statement += "and sc.column_id *= syscolumn.column_id ";
                  statement += "and sc.table_id *= syscolumn.table_id ";
                  statement += "AND (sc.constraint_type = 'C' or sc.constraint_type = 'T' ) ";
                  statement += "and systable.table_name = '" + toc.name + "' ";
              }
              else
              {
                  // Without sysconstraint, checks are per column: the name is the column name plus
                  // _CHECK and the text comes from the column's check column.
                  statement += "select sysusers.name, table_name, column_name, ";
                  statement += "column_name + '_CHECK' as constraint_name, 'C' ctype, ";
                  statement += "sc.\"check\", '' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "from syscolumn sc, systable, ";
                  statement += "sysusers ";
                  statement += "where sc.table_id = systable.table_id ";
                  statement += "and systable.creator = sysusers.uid ";
                  statement += "and sc.\"check\" != null ";
                  statement += "and systable.table_name = '" + toc.name + "' ";
              }
              // This schema filter closes whichever check query was chosen above.
              statement += "and sysusers.name = '" + toc.schema + "' ";
              statement += "union ";
              if (info.hasSysConstraint())
              {
                  // With sysconstraint, unique keys come one row per column, so columns are added
                  // per row in the loop.
                  statement += "SELECT su.name, st.table_name, scol.column_name, si.constraint_name, 'U' ctype, '' as checkText, ";
                  statement += "'' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "from sysixcol sx, sysconstraint si, systable st, sysusers su, syscolumn scol ";
                  statement += "where sx.index_id = si.index_id ";
                  statement += "and sx.table_id = si.table_id ";
                  statement += "and constraint_type = 'U' ";
                  statement += "and si.table_id = st.table_id ";
                  statement += "and st.creator = su.uid ";
                  statement += "and sx.table_id = scol.table_id ";
                  statement += "and sx.column_id = scol.column_id ";
                  statement += "and st.table_name = '" + toc.name + "' ";
                  statement += "and su.name = '" + toc.schema + "' ";
              }
              else
              {
                  // Without sysconstraint, unique keys come from sysindex, one row per index with
                  // an empty column name; the column list, if any, is parsed out of the name in
                  // the loop.
                  statement += "SELECT su.name, st.table_name, '' column_name, si.index_name, 'U' ctype, '' as checkText, ";
                  statement += "'' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "FROM sysindex si, systable st, sysusers su ";
                  statement += "where si.table_id = st.table_id ";
                  statement += "and st.creator = su.uid ";
                  statement += "and st.table_name = '" + toc.name + "' ";
                  statement += "and su.name = '" + toc.schema + "' ";
                  statement += "and si.\"unique\" = 'U' ";
              }
              statement += "union ";
              if (info.hasSysConstraint())
              {
                  // Primary key rows list each column marked pkey = 'Y'; sp_jconnect_trimit is
                  // applied to every name, and the owner test uses LIKE with a backslash escape.
                  statement += "select name=sp_jconnect_trimit(user_name(t.creator)),  ";            
                  statement += "table_name=sp_jconnect_trimit('" + toc.name + "'), ";
                  statement += "column_name=sp_jconnect_trimit(column_name), ";
                  statement += "constraint_name=sp_jconnect_trimit(constraint_name), 'PK' ctype, '' as checkText, ";
                  statement += "'' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "from SYS.SYSCOLUMN as c,SYS.SYSTABLE as t, SYS.SYSCONSTRAINT sc ";
                  statement += "where c.pkey = 'Y' and c.table_id = t.table_id ";
                  statement += "and t.table_id = sc.table_id ";
                  statement += "and t.table_name = '" + toc.name + "' ";
                  statement += "and user_name(t.creator) like '" + toc.schema + "' escape '\\' ";
                  statement += "and sc.constraint_type = 'P' ";
              }
              else
              {
                  statement += "select name=sp_jconnect_trimit(user_name(t.creator)), ";   
                  statement += "table_name=sp_jconnect_trimit('" + toc.name + "'), ";
                  statement += "column_name=sp_jconnect_trimit(column_name), ";
                  // In this fallback the constraint name is the column name itself, so each
                  // primary key column becomes a separate entry unless usesPrimaryKeyLabel renames
                  // them all.
                  statement += "constraint_name=sp_jconnect_trimit(column_name), 'PK' ctype, '' as checkText, ";
                  statement += "'' as o1, '' as t1, '' as c1, '' as casEvent, '' as casAction ";
                  statement += "from SYS.SYSCOLUMN as c,SYS.SYSTABLE as t ";
                  statement += "where c.pkey = 'Y' and c.table_id = t.table_id ";
                  statement += "and t.table_name = '" + toc.name + "' ";
                  statement += "and user_name(t.creator) like '" + toc.schema + "' escape '\\' ";
              }

              // Execute query to get the constraints of the table.
              results = query.executeQuery(statement);

              // Loop through results
              while (results.next())
              {
                 // Get constraint details
                 String owner = results.getString(1);
                 String constraintTable = results.getString(2);
                 String constraintColumn = results.getString(3);
                 String constraintName = results.getString(4);
                 String constraintType = results.getString(5);
                 String checkText = results.getString(6);
                 String fOwner = results.getString(7);
                 String fTable = results.getString(8);
                 String fColumn = results.getString(9);
                 String onDelete = results.getString(10);
                 String onUpdate = results.getString(11);
                 // Null check text and type become empty strings so that the string tests below
                 // never call methods on null.
                 if (checkText == null) checkText = "";
                 if (constraintType == null) constraintType = "";
                 // A leading CHECK keyword in any letter case is cut off, so check (x > 0) becomes
                 // " (x > 0)" with its leading space kept.
                 if (checkText.toUpperCase().startsWith("CHECK"))
                     checkText = checkText.substring(5);
                 
                 // With the label in use, every primary key row gets the same name, PRIMARY KEY,
                 // so all key columns gather under one constraint whatever name the query
                 // returned.
                 if (info.usesPrimaryKeyLabel())
                 {
                    if (constraintType.equalsIgnoreCase("PK"))
                    {
                          constraintName = "PRIMARY KEY";
                    }
                 }

                 // Add constraint to map
                 TableConstraint constraint = 
                    (TableConstraint)indexMap.get(constraintName);
                 if (constraint == null)
                 {
                     // Create constraint of the matching type
                     if (constraintType.equalsIgnoreCase("PK"))
                     {
                         constraint = new TableConstraint(
                            constraintName, 0, "");
                     }
                     else if (constraintType.equalsIgnoreCase("FK"))
                     {
                         constraint = new TableConstraint(
                            constraintName, 1, "");
                     }
                     else if (constraintType.equalsIgnoreCase("C"))
                     {
                         constraint = new TableConstraint(
                            constraintName, 3, 
                            checkText);
                     }
                     else if (constraintType.equalsIgnoreCase("U"))
                     {
                         // Without sysconstraint the unique row's name is an index name, possibly
                         // followed by a space and a parenthesised column list; the object is
                         // named by the part before the first space.
                         if (! info.hasSysConstraint())
                         {
                             // Index name may be followed by the column list
                             int index = constraintName.indexOf(' ');
                             String tindex = constraintName;
                             if (index != -1)
                                 tindex = constraintName.substring(0, index);
                             constraint = new TableConstraint(
                                tindex, 
                                2, 
                                "");
                             
                             // The columns are the comma-separated text between the first ( and
                             // the first ); tokens are not trimmed, so ux (a,b) gives a and b,
                             // while ux (a, b) gives a and " b" with a leading space.
                             int pidx = constraintName.indexOf('(');
                             int pidx2 = constraintName.indexOf(')');
                             
                             if (pidx != -1 || pidx2 != -1)
                             {
                                 String ptmp = 
                                    constraintName.substring(pidx+1, pidx2);
                                 StringTokenizer st = new StringTokenizer(ptmp, ",");
                                 while (st.hasMoreElements())
                                 {
                                     String column = st.nextToken();
                                     constraint.columns.add(
                                        new KeyColumnRef(
                                        owner, constraintTable, column));
                                 }
                             }
                         }
                         else 
                         {
                             constraint = new TableConstraint(
                                constraintName, 
                                2, 
                                "");
                         }
                     }
                     else
                     {
                         constraint = new TableConstraint(
                            constraintName, 2, "");
                     }
                     // The map key is the full constraintName, which in the fallback unique case
                     // still includes the column list, not just tindex.
                     indexMap.put(constraintName, constraint);
                 }

                 // Foreign key rows, whether their object was created in this row or an earlier
                 // one, update rules and column pairs on every row.
                 if (constraint.type == 1)
                 {
                 	 // Column 10, held in onDelete, picks which rule is set: C sets updateRule and
                 	 // D sets deleteRule. Column 11, held in onUpdate, gives the value: C to 1, D
                 	 // to 4, N to 3, R to 2. For example a row with D and N sets deleteRule to 3,
                 	 // and another row of the same key may then set updateRule.
                 	 if (onDelete != null && onDelete.equals("C"))
                 	 {
                 	 	 if (onUpdate != null && onUpdate.equals("C"))
                 	 	 {
                 	 	 	 constraint.updateRule = 1;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("D"))
                 	 	 {
                 	 	 	 constraint.updateRule = 4;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("N"))
                 	 	 {
                 	 	 	 constraint.updateRule = 3;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("R"))
                 	 	 {
                 	 	 	 constraint.updateRule = 2;
                 	 	 }
                 	 }
                 	 else if (onDelete != null && onDelete.equals("D"))
                 	 {
                 	 	 if (onUpdate != null && onUpdate.equals("C"))
                 	 	 {
                 	 	 	 constraint.deleteRule = 1;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("D"))
                 	 	 {
                 	 	 	 constraint.deleteRule = 4;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("N"))
                 	 	 {
                 	 	 	 constraint.deleteRule = 3;
                 	 	 }
                 	 	 else if (onUpdate != null && onUpdate.equals("R"))
                 	 	 {
                 	 	 	 constraint.deleteRule = 2;
                 	 	 }
                 	 }
                 	 // The referenced table and both lists are created only while still null, so
                 	 // later rows of the same key keep what the first row set.
                 	 if (constraint.table == null)
                 	     constraint.table = new 
                 	       TableMetadata(toc.catalog, fOwner, fTable);
                 	 if (constraint.indexes == null)
                 	     constraint.indexes = new ArrayList();
                 	 if (constraint.constraints == null)
                 	     constraint.constraints = new ArrayList();
                 	 // A pair is appended unless both names are already present, which drops the
                 	 // repeats that the trigger join gives for one column pair; indexes and
                 	 // constraints grow together, keeping positions matched.
                 	 if (!constraint.indexes.contains(constraintColumn) ||
                         !constraint.constraints.contains(fColumn))
                 	 {
                 	 	 constraint.indexes.add(constraintColumn);
                 	 	 constraint.constraints.add(fColumn);
                 	 }
                 }

                 // PK and FK rows add a column reference on every row; C rows never do, and U rows
                 // only under the hasSysConstraint test that follows.
                 if (! constraintType.equals("C") && !constraintType.equals("U"))
                 {
                    constraint.columns.add(
                       new KeyColumnRef(
                       owner, constraintTable, constraintColumn));
                 }
                 
                 // With sysconstraint each unique row carries one column; without it the columns
                 // came from parsing the name above.
                 if (info.hasSysConstraint() && constraintType.equals("U"))
                 {
                    constraint.columns.add(
                       new KeyColumnRef(
                       owner, constraintTable, constraintColumn));
                 }
              }

             // Add new indexes to toc
              for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
              { 
                  // The copy loop is inside the try, so a failed row leaves toc without this
                  // branch's constraints.
                  TableConstraint index = (TableConstraint)it.next();
                  toc.indexes.add(index);
              }
          }
          catch (SQLException exc)
          {
              // Printed and swallowed; toc is returned with whatever it held before.
              exc.printStackTrace();
          }
          finally
          {
              try
              {
                  if (results != null)
                      results.close();
                  if (query != null)
                      query.close();
              }
              catch (SQLException exc)
              {
              }
          }
	}
	else if (info.isInformix())
	{
		// For Informix databases
		Statement statement = null;
		ResultSet results = null;
        // The Informix branch runs three passes in order: constraints and their columns, then the
        // foreign key links, then referenced columns from the referenced tables' indexes. The
        // second and third passes rely on toc already holding the first pass's constraints.
        try
        {
			// Construct query statement
            String sql = "";

			statement = conn.createStatement();
			// The first part gives one row per constraint column, matching the column number
			// against the eight part slots of the constraint's index; the second gives the check
			// text rows of type T, one per seqno piece. Table and owner are compared upper-cased
			// with LIKE.
			sql += "select sc.colname, so.constrname, st.tabname, st.owner, so.constrtype, '' as checktext, 0 seqno ";
			sql += "from informix.systables st, informix.sysconstraints so, informix.sysindexes si, informix.syscolumns sc ";
			sql += "where (UPPER(st.tabname) like '" + toc.name.toUpperCase() + "') ";
			sql += "and st.tabid = so.tabid and so.idxname = si.idxname ";
			sql += "and sc.tabid = st.tabid and UPPER(st.owner) like '" + toc.schema.toUpperCase() + "' ";
			sql += "and (sc.colno = si.part1 or sc.colno = si.part2 or sc.colno = si.part3 ";
			sql += "or sc.colno = si.part4 or sc.colno = si.part5 or sc.colno = si.part6 ";
			sql += "or sc.colno = si.part7 or sc.colno = si.part8)";
			sql += "UNION ";
			sql += "select '' as columnname, so.constrname, st.tabname, st.owner, so.constrtype, sc.checktext, sc.seqno ";
			sql += "from informix.systables st, informix.sysconstraints so, informix.syschecks sc ";
			sql += "where so.constrid = sc.constrid ";
			sql += "and sc.type = 'T' ";
			sql += "and (UPPER(st.tabname) like '" + toc.name.toUpperCase() + "') ";
			sql += "and UPPER(st.owner) like '" + toc.schema.toUpperCase() + "' ";
			sql += "and st.tabid = so.tabid and so.constrtype = 'C' ";
			// Ordering by constraint name and then seqno keeps the pieces of one check text in
			// order, so appending them below rebuilds the whole text.
			sql += "order by 2, 7 ";
			results = statement.executeQuery(sql);

			while (results.next())
			{
				String schemaName = results.getString(4);
				String tableName = results.getString(3);
				String columnName = results.getString(1);
				String constName = results.getString(2);
				String constType = results.getString(5);
				String checkText = results.getString(6);
				// Trailing spaces are removed from the text and the names before they serve as map
				// keys and column references.
				if (checkText != null)
				    checkText = ScriptEngine.trimTrailingSpaces(checkText);
				
				// Get constraint details
				schemaName = ScriptEngine.trimTrailingSpaces(schemaName);
				tableName = ScriptEngine.trimTrailingSpaces(tableName);
				columnName = ScriptEngine.trimTrailingSpaces(columnName);
				constName = ScriptEngine.trimTrailingSpaces(constName);

				// Add constraint to map
				TableConstraint c = (TableConstraint)indexMap.get(constName);
				// Type letters: P gives 0, R gives 1, C gives 3, U gives 2 and others 2; an R
				// constraint gets its table and key lists only in the second query.
				if (c == null)
				{
					// Create constraint of the matching type
					if (constType.equalsIgnoreCase("P"))
					{
						c = new TableConstraint(constName, 0, "");
					}
					else if (constType.equalsIgnoreCase("R"))
					{
						c= new TableConstraint(constName, 1, "");
					}
					else if (constType.equalsIgnoreCase("C"))
					{
						c = new TableConstraint(constName, 3, checkText);
					}
					else if (constType.equalsIgnoreCase("U"))
					{
						c = new TableConstraint(constName, 2, "");
					}
					else
					{
						c = new TableConstraint(constName, 2, "");
					}
					indexMap.put(constName, c);
				}
				else
				{
					// Check text is split over several rows
					if (constType.equalsIgnoreCase("C"))
					{
						// Each further check row appends its piece to comment in seqno order.
						c.comment += checkText;
					}
				}

				// Add column to index
				if (!(constType.equals("C")))
				{
					// Non-check rows each add one column; for a foreign key these are its own
					// referencing columns.
					c.columns.add( new KeyColumnRef(schemaName, tableName, columnName));
				}
			}

			// Add new constraints to toc
			for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
			{
				TableConstraint con = (TableConstraint)it.next();
				// Added to toc before the next two passes, which look constraints up through toc.
				toc.indexes.add(con);
			}
		}
		catch (SQLException exc)
		{
			exc.printStackTrace();
		}
		finally
		{
			try
			{
				if (results != null)
					results.close();
				if (statement != null)
					statement.close();
			}
			catch (SQLException exc)
			{
			}
		}

		// Now get foreign key relationship information
		try
		{
			// Construct query statement
            String sql = "";

			// The second query resolves each foreign key of the table: C1 is the referencing
			// constraint on this table, C2 the constraint it points to through sysreferences, and
			// T2 the referenced table.
			statement = conn.createStatement();
			sql += "SELECT  C1.constrname   refng_constr_name, ";
			sql += "C1.owner        refng_constr_owner, ";
			sql += "C1.idxname      refng_index_name, ";
			sql += "T1.tabid        refng_table_tabid, ";
			sql += "T1.owner        refng_table_owner, ";
			sql += "T1.tabname      refng_table_name, ";
			sql += "C2.constrname   refed_constr_name, ";
			sql += "C2.owner        refed_constr_owner, ";
			sql += "C2.idxname      refed_index_name, ";
			sql += "T2.tabid        refed_table_tabid, ";
			sql += "T2.owner        refed_table_owner, ";
			sql += "T2.tabname      refed_table_name ";
			sql += "FROM    'informix'.SysReferences R, ";
			sql += "'informix'.SysConstraints C1, ";
			sql += "'informix'.SysConstraints C2, ";
			sql += "'informix'.SysTables T2, ";
			sql += "'informix'.SysTables T1 ";
			sql += "WHERE C1.constrtype = 'R' ";
			sql += "AND C1.tabid = T1.tabid ";
			sql += "AND C1.constrid = R.constrid ";
			sql += "AND R.ptabid = T2.tabid ";
			sql += "AND R.primary = C2.constrid ";
			sql += "AND UPPER(T1.owner) = '" + toc.schema.toUpperCase() + "' ";
			sql += "AND UPPER(T1.tabname) = '" + toc.name.toUpperCase() + "' ";
			results = statement.executeQuery(sql);

			while (results.next())
			{
				String refng_constr_name = results.getString(1);
				// Column 3 is the referencing constraint's index name and column 9 the referenced
				// constraint's index name, whatever the variables are called; the first is looked
				// up on toc, the second is stored in owner for the final pass.
				String refed_table_tabid = results.getString(3);
				String refed_constr_owner = results.getString(9);
				String refed_table_owner = results.getString(11);
				String refed_table_name = results.getString(12);

				refng_constr_name = ScriptEngine.trimTrailingSpaces(refng_constr_name);
				refed_table_tabid = ScriptEngine.trimTrailingSpaces(refed_table_tabid);
				refed_constr_owner = ScriptEngine.trimTrailingSpaces(refed_constr_owner);
				refed_table_owner = ScriptEngine.trimTrailingSpaces(refed_table_owner);
				refed_table_name = ScriptEngine.trimTrailingSpaces(refed_table_name);

				// Only foreign keys that the first query found are completed; other rows are
				// ignored.
				TableConstraint c = (TableConstraint)indexMap.get(refng_constr_name);
				if (c != null)
				{
					// table, both lists and owner are set together, so a key that has a table here
					// also has lists to append to in the final pass.
					c.table = new TableMetadata(toc.catalog, refed_table_owner, refed_table_name);
					c.constraints = new ArrayList();
					c.indexes = new ArrayList();
					c.owner = refed_constr_owner;

					// Get the foreign key columns from the referencing index
					DatafileSpec index = toc.findConstraint(refed_table_tabid);
					// findConstraint on toc returns the referencing index, and its column order
					// becomes the order of indexes; if none matches, indexes stays empty.
					if (index != null)
					{
						for (int i=0; i<index.columns.size(); i++)
						{
							IndexColumnRef on = (IndexColumnRef)index.columns.get(i);
							c.indexes.add(on.name);
						}
					}
				}
			}
		}
		catch (SQLException exc)
		{
			// Printed and swallowed; the final pass still runs on whatever the first two passes
			// set.
			exc.printStackTrace();
		}
		finally
		{
			try
			{
				if (results != null)
					results.close();
				// statement and results are reused from the first pass, which closed its own
				// handles in its finally block.
				if (statement != null)
					statement.close();
			}
			catch (SQLException exc)
			{
			}
		}

		// Get the referenced columns from the index of the referenced table
		for (Iterator it = toc.getForeignKeys().iterator(); it.hasNext(); )
		{
			// Each foreign key that toc reports is completed from its referenced table:
			// IndexReader.loadIndexes reads that table, and findConstraint looks up the index
			// named in owner.
			TableConstraint con = (TableConstraint)it.next();
			TableMetadata ttoc = con.table;
			if (con.table != null)
			{
				ttoc = IndexReader.loadIndexes(info, conn, con.table);
			}

			// When table is null, ttoc stays null and the key is skipped.
			DatafileSpec index = ttoc == null ? null : ttoc.findConstraint(con.owner);
			if (index != null)
			{
				for (int i=0; i<index.columns.size(); i++)
				{
					IndexColumnRef on = (IndexColumnRef)index.columns.get(i);
					// Referenced columns are appended in the found index's column order, pairing
					// by position with indexes.
					con.constraints.add(on.name);
				}
			}
		}
	}
	else if (info.isMySql)
	{
		// For MySQL databases
		if (info.hasInformationSchema())
		{
			// Use the information schema
			Statement statement = null;
			ResultSet results = null;

			int i = 0;
			try {
				// construct query statement
				statement = conn.createStatement();
				String query = "";
				// One row per key column from KEY_COLUMN_USAGE with the constraint type from
				// TABLE_CONSTRAINTS; TABLE_SCHEMA is compared with toc.catalog, and sorting by
				// ORDINAL_POSITION keeps each key's columns in order.
				query += "select ku.TABLE_SCHEMA, ku.TABLE_NAME, ku.COLUMN_NAME, ku.CONSTRAINT_NAME, con.CONSTRAINT_TYPE, ";
				query += "ku.REFERENCED_TABLE_SCHEMA, ku.REFERENCED_TABLE_NAME, ku.REFERENCED_COLUMN_NAME ";
				query += "from information_schema.KEY_COLUMN_USAGE ku, information_schema.TABLE_CONSTRAINTS con ";
				query += "where ku.CONSTRAINT_SCHEMA = con.CONSTRAINT_SCHEMA ";
				query += "and ku.CONSTRAINT_NAME = con.CONSTRAINT_NAME ";
				query += "and ku.TABLE_SCHEMA = con.TABLE_SCHEMA ";
				query += "and ku.TABLE_NAME = con.TABLE_NAME ";
				query += "and con.TABLE_SCHEMA = '" + toc.catalog + "' ";
				query += "and con.TABLE_NAME = '" + toc.name + "' ";
				query += "order by ORDINAL_POSITION ";

				results = statement.executeQuery(query);
				while (results.next())
				{
					// Get column details
					String tableSchem = results.getString(1);
					String tableName = results.getString(2);
					String columnName = results.getString(3);
					String constName = results.getString(4);
					String constType = results.getString(5);
					String refSchem = results.getString(6);
					String refTable = results.getString(7);
					String refColumn = results.getString(8);
					
					TableConstraint c = (TableConstraint)indexMap.get(constName);
					if (c == null)
					{
						// Recognised types are PRIMARY KEY (0), UNIQUE (2), FOREIGN KEY (1) and
						// CHECK (3); any other type leaves c null and the row is ignored.
						if (constType != null && constType.equals("PRIMARY KEY"))
						{
							// Add primary key info to map
							c = new TableConstraint(constName, 0, "");
							indexMap.put(constName, c);
						}
						else if (constType != null && constType.equals("UNIQUE"))
						{
							// Add unique constraint
							c = new TableConstraint(constName, 2, "");
							indexMap.put(constName, c);
						}
						else if (constType != null && constType.equals("FOREIGN KEY"))
						{
							// Add foreign key constraint
							c = new TableConstraint(constName, 1, "");
							indexMap.put(constName, c);
							// Its ON DELETE and ON UPDATE rules are listed from 5.1 on
							if (info.majorVersion > 5 || info.minorVersion >= 1)
							{
								// The rules are looked up once per foreign key with bound
								// parameters, and each name's position in codes gives the rule
								// code: NO ACTION 0, CASCADE 1, RESTRICT 2, SET NULL 3, SET
								// DEFAULT 4, and an unlisted name gives -1.
								PreparedStatement rules = conn.prepareStatement("select DELETE_RULE, UPDATE_RULE from information_schema.REFERENTIAL_CONSTRAINTS "
									+ "where CONSTRAINT_SCHEMA = ? and TABLE_NAME = ? and CONSTRAINT_NAME = ?");
								rules.setString(1, tableSchem);
								rules.setString(2, tableName);
								rules.setString(3, constName);
								ResultSet rule = rules.executeQuery();
								List codes = Arrays.asList(new String[] {"NO ACTION", "CASCADE", "RESTRICT", "SET NULL", "SET DEFAULT"});
								if (rule.next())
								{
									c.deleteRule = codes.indexOf(rule.getString(1));
									c.updateRule = codes.indexOf(rule.getString(2));
								}
								// Closing the prepared statement also closes its result set rule,
								// as JDBC requires.
								rules.close();
							}
						}
						else if (constType != null && constType.equals("CHECK"))
						{
							// Add check constraint
							c = new TableConstraint(constName, 3, "");
							indexMap.put(constName, c);
						}
					}

					if (c != null)
					{
						if (constType != null && constType.equals("FOREIGN KEY"))
						{
							// Add foreign key columns to map
							if (c.indexes == null)
								c.indexes = new ArrayList();
							if (c.constraints == null)
								c.constraints = new ArrayList();
							// The referenced TableMetadata gets the referenced schema as its first
							// argument, the catalog slot in the other branches, with an empty
							// second argument.
							if (c.table == null)
								c.table = new TableMetadata(refSchem, "", refTable);
							// Each foreign key row adds one referenced and one referencing name,
							// so positions in constraints and indexes match; foreign key rows add
							// nothing to columns.
							c.constraints.add(refColumn);
							c.indexes.add(columnName);
						}
						else
						{
							// Add constraint column to map
							c.columns.add(new KeyColumnRef(tableSchem, tableName, columnName));
						}
					}
				}

				// Add new constraints to toc
				for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
				{
					TableConstraint con = (TableConstraint)it.next();
					toc.indexes.add(con);
				}
			}
			catch (SQLException exc)
			{
				// Printed and swallowed; the copy loop is skipped, so toc gets none of this
				// branch's constraints.
				exc.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException exc)
				{
				}
			}
		}
		else
		{
			// Otherwise only primary keys are read with show keys
			Statement statement = null;
			ResultSet results = null;

			int i = 0;
			try {
				// construct query statement
				statement = conn.createStatement();
				// SHOW KEYS lists every index column of the table; identifiers are wrapped in
				// backticks and the catalog prefix is added only when it is non-empty.
				String query = "show keys from ";
				if (toc.catalog != null && toc.catalog.length() != 0)
					query += '`'+toc.catalog+'`' + '.';
				query += '`'+toc.name+'`';

				results = statement.executeQuery(query);
				while (results.next())
				{
					// Get column details
					String tableSchem = toc.schema;
					String tableName = toc.name;
					// Columns are read by label; schema and table come from toc because this form
					// does not return them.
					String columnName = results.getString("Column_name");
					String constName = results.getString("Key_name");
					String keypart = constName;
					
					TableConstraint c = (TableConstraint)indexMap.get(constName);
					// Only the key named PRIMARY creates an entry; rows of other indexes find no
					// entry and are skipped by the next test.
					if (c == null && keypart != null && keypart.equals("PRIMARY"))
					{
						// Add primary key info to map
						c = new TableConstraint(constName, 0, "");
						indexMap.put(constName, c);
					}
					
					if (c != null)
					{
						// Add constraint column to map
						c.columns.add(new KeyColumnRef(tableSchem, tableName, columnName));
					}
				}

				// Add new constraints to toc
				for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
				{
					TableConstraint con = (TableConstraint)it.next();
					toc.indexes.add(con);
				}
			}
			catch (SQLException exc)
			{
				exc.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException exc)
				{
				}
			}
		}
	}
	else if (info.isPostgres)
	{
		// For PostgreSQL databases
		Statement statement = null;
		ResultSet results = null;

		// The branch reads pg_constraint when present and falls back to older catalogs otherwise;
		// the first path runs one constraint query, then up to two follow-up queries built from
		// its rows.
		if (info.hasPgConstraint())
		{
			// Queries for the constraint columns and foreign key columns
			// are built from the constraints found
			String sql = "";
			// sql collects one SELECT per constraint listing its column names, and foreignKeySql
			// two SELECTs per foreign key for its own and its referenced columns; both run only
			// after the first query is closed.
			String foreignKeySql = "";
			// Each key column's place in its key, as ",PRuq 3,PRuq 2," for UNIQUE (q, p), orders the
			// rows of both queries; the referenced columns' places are named FR
			String places = ",";
			// Only the first query runs under this try; the two follow-up queries have their own.
			try
			{
				// Construct query statement
				String query = "";

				statement = conn.createStatement();
				
				// The first query returns one row per constraint of the table, with conkey and
				// confkey as array text such as {3,2}; UPPER(contype) gives the type letter used
				// below.
				query += "select null as table_cat, ns.nspname as table_schem, cl.relname, 'columnname' as column_name, ";
				query += "conkey, co.conname, UPPER(contype), consrc ";
				query += ", conrelid, confrelid, co.confkey ";
				query += "from pg_constraint co, pg_class cl, pg_namespace ns ";
				query += "where co.conrelid = cl.oid ";
				query += "and cl.relnamespace = ns.oid ";
				query += "and relname = '" + toc.name + "' ";
				query += "and ns.nspname = '" + toc.schema + "'";
				
				// From major version 12 on the query is prepared with bound name and schema, and
				// pg_get_expr supplies the check text; the plain Statement is closed first because
				// the variable is reassigned, and the finally block then closes the prepared one.
				if (info.majorVersion >= 12)
				{
					// pg_constraint.consrc is gone from PostgreSQL 12 on: the check text comes
					// from pg_get_expr there.
					statement.close();
					PreparedStatement ps = conn.prepareStatement(
						"select null as table_cat, ns.nspname as table_schem, cl.relname, 'columnname' as column_name, "
						+ "conkey, co.conname, UPPER(contype), pg_get_expr(co.conbin, co.conrelid) "
						+ ", conrelid, confrelid, co.confkey "
						+ "from pg_constraint co, pg_class cl, pg_namespace ns "
						+ "where co.conrelid = cl.oid "
						+ "and cl.relnamespace = ns.oid "
						+ "and relname = ? "
						+ "and ns.nspname = ?");
					ps.setString(1, toc.name);
					ps.setString(2, toc.schema);
					statement = ps;
					results = ps.executeQuery();
				}
				else
				results = statement.executeQuery(query);
				if (results != null)
				{
					while (results.next())
					{
						// Get column details
						String schemaName = toc.schema;
						// The schema used for column references comes from toc, not from the
						// query.
						String tableName = results.getString(3);
						results.getString(4);
						String conids = results.getString(5);
						String constName = results.getString(6);
						String constType = results.getString(7);
						String constdef =  results.getString(8);
						int conrelid = results.getInt(9);
						int confrelid = results.getInt(10);
						String confkeys = results.getString(11);
						// Turn the key arrays into SQL lists; once the driver prepares the
						// statement on the server it quotes the elements, as in {"4"}
						if (conids != null)
							conids = conids.replace('{', '(').replace("\"", "");
						// Example: {3,2} or {"3","2"} becomes (3,2), which fits directly after
						// attnum in.
						if (conids != null)
							conids = conids.replace('}', ')');
						if (confkeys != null)
							confkeys = confkeys.replace('{', '(').replace("\"", "");
						if (confkeys != null)
							confkeys = confkeys.replace('}', ')');
						// Splitting (3,2) on parentheses and commas gives an empty string, 3 and 2
						// (trailing empty strings are dropped), so constraint uq adds "PRuq ,"
						// then "PRuq 3," then "PRuq 2," to places. A null confkeys turns into the
						// text null and adds "FRuq null,".
						String[] keys = String.valueOf(conids).split("[(),]");
						for (int k = 0; k < keys.length; k++)
							places += "PR" + constName + " " + keys[k] + ",";
						keys = String.valueOf(confkeys).split("[(),]");
						for (int k = 0; k < keys.length; k++)
							places += "FR" + constName + " " + keys[k] + ",";
						// Each constraint adds a SELECT over pg_attribute joined to its class and
						// namespace, filtering attnum by the constraint's key list; table and
						// schema names are compared upper-cased.
						if (sql.length() > 0)
							sql += "UNION ";
						sql += "select '" + constName + "' as constname, ns.nspname, pc.relname, pa.attname, ";
						// The check text is passed through CellValue.escapeQuotes before being
						// embedded between quotes as a literal column.
						sql += "'" + constType + "' as keytype, '" + CellValue.escapeQuotes(constdef, false) + "' as checkText, pa.attnum ";
						sql += "from pg_attribute pa, pg_class pc, pg_namespace ns ";
						sql += "where pa.attrelid = pc.oid ";
						sql += "and pc.relnamespace = ns.oid ";
						sql += "and UPPER(pc.relname) = '" + tableName.toUpperCase() + "' ";
						sql += "and UPPER(ns.nspname) = '" + schemaName.toUpperCase() + "' ";
						sql += "and attnum in " + conids + " ";

						// Foreign keys are the only type created during this pass; the others are
						// created when their column rows arrive in the next query.
						if (constType.equals("F"))
						{
							if (foreignKeySql.length() > 0)
								foreignKeySql += "UNION ";
							// Its ON DELETE and ON UPDATE rules: a NO ACTION, c CASCADE, r RESTRICT, n SET NULL, d SET DEFAULT
							TableConstraint c = new TableConstraint(constName, 1, "");
							indexMap.put(constName, c);
							// confdeltype and confupdtype are single letters whose position in
							// "acrnd" gives the rule code, e.g. c gives 1 and n gives 3; a letter
							// not in the string gives -1.
							PreparedStatement rules = conn.prepareStatement("select confdeltype, confupdtype from pg_constraint where conrelid = ? and conname = ?");
							rules.setInt(1, conrelid);
							rules.setString(2, constName);
							ResultSet rule = rules.executeQuery();
							if (rule.next())
							{
								c.deleteRule = "acrnd".indexOf(rule.getString(1));
								c.updateRule = "acrnd".indexOf(rule.getString(2));
							}
							rules.close();
							// The PR part lists this table's key columns by conrelid and conids,
							// the FR part the referenced table's by confrelid and confkeys;
							// colType tells them apart in the second follow-up query.
							foreignKeySql += "select 'PR' as colType, '" + constName + "' as constname, ns.nspname, tab.relname, pa.attname, pa.attnum ";
							foreignKeySql += "from pg_attribute pa, pg_class tab, pg_namespace ns ";
							foreignKeySql += "where pa.attrelid = tab.oid ";
							foreignKeySql += "and tab.relnamespace = ns.oid ";
							foreignKeySql += "and tab.oid = " + conrelid + " ";
							foreignKeySql += "and attnum in " + conids + " ";
							foreignKeySql += "UNION ";
							foreignKeySql += "select 'FR' as colType, '" + constName + "' as constname, ns.nspname, tab.relname, pa.attname, pa.attnum ";
							foreignKeySql += "from pg_attribute pa, pg_class tab, pg_namespace ns ";
							foreignKeySql += "where pa.attrelid = tab.oid ";
							foreignKeySql += "and tab.relnamespace = ns.oid ";
							foreignKeySql += "and tab.oid = " + confrelid + " ";
							foreignKeySql += "and attnum in " + confkeys + " ";
						}
					}
				}
			}
			catch (SQLException exc)
			{
				exc.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException exc)
				{
				}
			}

			ResultSet queryResults = null;
			Statement queryStatement = null;
			// Skipped when the first query found no constraints or failed before adding any
			// SELECT.
			if (sql.length() > 0)
			{
				try
				{
					// Rows are ordered by where their ",PR name attnum," tag first appears in
					// places, so each key's columns come in key order: for UNIQUE (q, p) with
					// attnums 3 and 2, strpos finds "PRuq 3" before "PRuq 2", so q comes first.
					queryStatement = conn.prepareStatement("select * from (" + sql + ") k order by strpos(?, ',PR' || constname || ' ' || attnum || ',')");
					((PreparedStatement) queryStatement).setString(1, places);
					queryResults = ((PreparedStatement) queryStatement).executeQuery();
					while (queryResults.next())
					{
						// Get column results						
						String constName = queryResults.getString(1);
						String schemaName = queryResults.getString(2);
						String tableName = queryResults.getString(3);
						String columnName = queryResults.getString(4);
						String constType = queryResults.getString(5);
						String checkText = queryResults.getString(6);

						// Add constraint to map
						TableConstraint c = (TableConstraint)indexMap.get(constName);
						// Type letters: P gives 0, F gives 1, C gives 3, U gives 2 and others 2; F
						// entries already exist from the first pass.
						if (c == null)
						{
							if (constType.equals("P"))
								c = new TableConstraint(constName, 0, "");
							else if (constType.equals("F"))
								c = new TableConstraint(constName, 1, "");
							else if (constType.equals("C"))
								c = new TableConstraint(constName, 3, checkText);
							else if (constType.equals("U"))
								c = new TableConstraint(constName, 2, "");
							else
								c = new TableConstraint(constName, 2, "");
							indexMap.put(constName, c);
						}

						// Add column to constraint
						if (!constType.equals("C"))
						{
							// Check rows list the constrained columns too but add none; every
							// other row adds one column.
							c.columns.add(new KeyColumnRef(schemaName, tableName, columnName));
						}
					}
				}
				catch (SQLException e1)
				{
					// Printed and swallowed; the foreign key query below still runs.
					e1.printStackTrace();
				}
				finally
				{
					try
					{
						if (queryResults != null)
						{
							queryResults.close();
						}
						if (queryStatement != null)
							queryStatement.close();
					}
					catch (SQLException ex)
					{
					}
				}
			}

			if (foreignKeySql.length() > 0)
			{
				try
				{
					// The same ordering trick, with colType in the tag so FR rows follow the FR
					// tags and PR rows the PR tags; both lists therefore come in key order and
					// pair by position.
					queryStatement = conn.prepareStatement("select * from (" + foreignKeySql + ") k order by strpos(?, ',' || colType || constname || ' ' || attnum || ',')");
					((PreparedStatement) queryStatement).setString(1, places);
					queryResults = ((PreparedStatement) queryStatement).executeQuery();
					while (queryResults.next())
					{
						// Get column results						
						String colType = queryResults.getString(1);
						String constName = queryResults.getString(2);
						String schemaName = queryResults.getString(3);
						String tableName = queryResults.getString(4);
						String columnName = queryResults.getString(5);

						// Add foreign key columns to constraint
						TableConstraint c = (TableConstraint)indexMap.get(constName);
						if (c != null)
						{
							if (c.indexes == null)
								c.indexes = new ArrayList();
							if (c.constraints == null)
								c.constraints = new ArrayList();
							// The referenced table is built from the first FR row's schema and
							// table name.
							if (c.table == null && colType.equals("FR"))
								c.table = new TableMetadata(toc.catalog,
															schemaName, tableName);
							
							if (colType.equals("FR"))
								c.constraints.add(columnName);
							if (colType.equals("PR"))
								c.indexes.add(columnName);
						}
					}
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
				}
				finally
				{
					try
					{
						if (queryResults != null)
						{
							queryResults.close();
						}
						if (queryStatement != null)
							queryStatement.close();
					}
					catch (SQLException ex)
					{
					}
				}
			}
			// Add the constraints to the object
			for (Iterator i = indexMap.values().iterator(); i.hasNext(); )
			{
				// This copy loop sits outside the try blocks, so constraints built before a
				// failure in either follow-up query are still added to toc.
				TableConstraint so = (TableConstraint)i.next();
				toc.indexes.add(so);
			}
		}
		else
		{
			try
			{
				// Construct query statement
				String query = "";

				statement = conn.createStatement();
				
				// Without pg_constraint, unique indexes give P or U rows per column, pg_relcheck
				// gives check rows, and pairs of constraint triggers give foreign key rows
				// carrying tgargs; only the table name is matched, not the schema.
				query += "(SELECT NULL AS TABLE_CAT, NULL AS TABLE_SCHEM, ct.relname AS TABLE_NAME, ";
				query += "a.attname AS COLUMN_NAME, a.attnum AS KEY_SEQ, ci.relname AS PK_NAME, ";
				query += "CASE WHEN i.indisprimary THEN 'P'::text ELSE 'U'::text END as CTYPE, ''::text as checkText, null::bytea as tgargs ";
				query += "FROM pg_class ct, pg_class ci, pg_attribute a, pg_index i ";
				query += "WHERE ct.oid=i.indrelid AND ci.oid=i.indexrelid AND a.attrelid=ci.oid AND i.indisunique ";
				query += "AND ct.relname = '" + toc.name + "' ";
				query += ") ";
				query += "UNION ";
				query += "(SELECT NULL::text AS TABLE_CAT, NULL::text AS TABLE_SCHEM, ct.relname AS TABLE_NAME, ";
				query += "'' AS COLUMN_NAME, 1 AS KEY_SEQ, chk.rcname AS PK_NAME, 'C'::text AS CTYPE, RCSRC::text, null::bytea as tgargs ";
				query += "from pg_relcheck chk, pg_class ct where chk.rcrelid = ct.oid ";
				query += "AND ct.relname = '" + toc.name + "') ";
				query += "UNION ";
				query += "(SELECT distinct NULL::text as TABLE_CAT, NULL::text as TABLE_SCHEMA, c1.relname as TABLE_NAME, ";
				query += "''::text as COLUMN_NAME, a.attnum as keyseq, t1.tgconstrname AS PK_NAME, 'F'::text AS CTYPE, ";
				query += "''::text as checkText, t1.tgargs ";
				query += "FROM pg_class c1  JOIN pg_index i ON (c1.oid=i.indrelid) JOIN pg_class ic ON (i.indexrelid=ic.oid) ";
				query += "JOIN pg_attribute a ON (ic.oid=a.attrelid),  pg_class c2,  pg_trigger t1  JOIN pg_proc p1 ON ";
				query += "(t1.tgfoid=p1.oid),  pg_trigger t2 ";
				query += "JOIN pg_proc p2 ON (t2.tgfoid=p2.oid) ";
				query += "WHERE (t1.tgrelid=c1.oid AND t1.tgisconstraint AND t1.tgconstrrelid=c2.oid) ";
				query += "AND (t2.tgrelid=c1.oid AND t2.tgisconstraint AND t2.tgconstrrelid=c2.oid) ";
				query += "AND i.indisprimary AND c1.relname='" + toc.name + "') ";

				results = statement.executeQuery(query);
				while (results.next())
				{
					// Get column details
					String schemaName = toc.schema;
					String tableName = results.getString(3);
					String columnName = results.getString(4);
					String constName = results.getString(6);
					String constType = results.getString(7);
					String constdef =  results.getString(8);
					String fkeyData = results.getString(9);
					// fkeyData is null on rows that do not come from triggers; only F rows parse
					// it.
					if (results.wasNull()) fkeyData = null;

					// Add constraint to map
					TableConstraint c = (TableConstraint)indexMap.get(constName);
					if (c == null)
					{
						if (constType.equals("P"))
							c = new TableConstraint(constName, 0, "");
						else if (constType.equals("F"))
						{
							c = new TableConstraint(constName, 1, "");
							c.indexes = new ArrayList();
							c.constraints = new ArrayList();
							
							// Parse trigger arguments to get index and constraint columns
							String parentSchem = "";
							String parentTable = "";
                            ArrayList keys = new ArrayList();
                            
                            // The text is split at each backslash followed by three zeros. Segment
                            // 2 becomes parentTable, segments 0, 1 and 3 are dropped, and from
                            // segment 4 on they alternate: 4 goes to indexes, 5 to constraints, 6
                            // to indexes, and so on, since (state-3)%2 is 1 for even states and 0
                            // for odd ones.
                            StringBuffer sb = new StringBuffer();
                            int state = 0;
                            for (int i=0, len=fkeyData.length(); i<len; i++)
                            {
                                char ch = fkeyData.charAt(i);
                                if (ch == '\\')
                                {
                                    // parse out the '\000'
                                    boolean hexNull = true;
                                    // When the backslash is too close to the end, i jumps to len
                                    // to stop the scan, but hexNull stays true so the segment
                                    // built so far is still closed.
                                    if (fkeyData.length() < i+3)
                                        i = len;
                                    else 
                                    {
                                        boolean c0 = fkeyData.charAt(i+1) == '0';
                                        boolean c1 = fkeyData.charAt(i+2) == '0';
                                        boolean c2 = fkeyData.charAt(i+3) == '0';
                                        hexNull = (c0 && c1 && c2);
                                        if (hexNull)
                                        {
                                            i += 3;
                                        }
                                    }
                                    
                                    // A backslash not followed by three zeros is dropped and
                                    // scanning goes on, because only the else branch appends
                                    // characters.
                                    if (hexNull)
                                    {
                                        if (state == 0 || state == 1);
                                        else if (state == 2)
                                        {
                                            parentTable = sb.toString();
                                        }
                                        else if (state == 3)
                                        {
                                        }
                                        else if ((state-3)%2 == 0)
                                        {
                                            c.constraints.add(sb.toString());
                                        }
                                        else
                                            c.indexes.add(sb.toString());
                                        // Text after the last separator is never stored, since a
                                        // segment is saved only when a separator closes it.
                                        sb.setLength(0);
                                        state++;
                                    }
                                    
                                }
                                else
                                {
                                    sb.append(ch);
                                }
                                
                            }
                                 
							// parentSchem is never assigned, so the referenced table has an empty
							// schema.
							c.table = new TableMetadata(toc.catalog, parentSchem, parentTable);
						}
						else if (constType.equals("C"))
							c = new TableConstraint(constName, 3, constdef);
						else if (constType.equals("U"))
							c = new TableConstraint(constName, 2, "");
						else
							c = new TableConstraint(constName, 2, "");
						indexMap.put(constName, c);
					}

					// Add column to constraint
					if (!constType.equals("C"))
					{
						// Rows of every type except C add one column; foreign key rows add the
						// primary index column that the trigger query joined.
						c.columns.add(new KeyColumnRef(schemaName, tableName, columnName));
					}
				}

				// Add the constraints to the object
				for (Iterator i = indexMap.values().iterator(); i.hasNext(); )
				{
					TableConstraint so = (TableConstraint)i.next();
					// The copy loop is inside the try, so a failure while reading rows leaves toc
					// without this branch's constraints.
					toc.indexes.add(so);
				}
			}
			catch (SQLException exc)
			{
				exc.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException exc)
				{
				}
			}
		}
	}
    else if (info.isGenericJdbc())
	{
		// For other JDBC drivers only primary keys are read, using the
		// getPrimaryKeys method in DatabaseMetaData
		ResultSet r = null;
		try
		{
			// <DEFAULT> becomes null for catalog and schema, which getPrimaryKeys treats as not
			// narrowing the search.
			String cat = toc.catalog;
			String tabSchem = toc.schema;
			if (toc.catalog.equals("<DEFAULT>"))
				cat = null; 
			if (toc.schema.equals("<DEFAULT>"))
				tabSchem = null; 
			DatabaseMetaData dmd = conn.getMetaData();
			// JDBC orders these rows by column name, so the columns of a composite key arrive in
			// name order rather than key position.
			r = dmd.getPrimaryKeys(cat, tabSchem, toc.name);
		}
		catch (SQLException exc)
		{
			// If the metadata call fails, r stays null and the branch adds nothing.
			r = null;
		}
		
		if (r != null)
		{
			try
			{
				// Errors while reading are swallowed without being printed; a failure midway skips
				// the copy loop below.
				while (r.next())
				{
					// Get column details
					String tableSchem = r.getString(2);
					String tableName = r.getString(3);
					String columnName = r.getString(4);
					// Column 6 is PK_NAME; a driver that returns null for it puts every row under
					// the null key, which HashMap accepts.
					String constName = r.getString(6);
					
					TableConstraint c = (TableConstraint)indexMap.get(constName);
					if (c == null)
					{
						// Add primary key info to map
						c = new TableConstraint(constName, 0, "");
						indexMap.put(constName, c);
					}

					// Add constraint column to map
					c.columns.add(new KeyColumnRef(tableSchem, tableName, columnName));
				}

				// Add new constraints to toc
				for (Iterator it = indexMap.values().iterator(); it.hasNext(); )
				{
					TableConstraint con = (TableConstraint)it.next();
					toc.indexes.add(con);
				}
			}
			catch (SQLException exc)
			{
			}
			finally
			{
				try
				{
					r.close();
				}
				catch (SQLException exc)
				{
				}
			}
		}
	}
  
    // Every branch changes and returns this same toc object; no copy is made.
    return toc;
  }
}
