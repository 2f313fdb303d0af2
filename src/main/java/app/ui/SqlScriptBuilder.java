/*
 * Builds SQL text for table actions: template SELECT, INSERT, UPDATE and DELETE statements, a full
 * CREATE TABLE with constraints and comments, ALTER TABLE scripts for added or dropped columns and
 * constraints, an Oracle storage change, and DROP TABLE. Every method is static and takes the
 * server profile, the table metadata, the current schema, the selected node and query4Window, and
 * the last four go to TableMetadata.buildDefinition for the table reference. Multi-statement
 * output puts the marker token on its own line between statements. On HSQL, column, assignment and
 * key text is formatted with empty schema and node strings instead of the given ones.
 */
package app.ui;

import java.util.ArrayList;

public final class SqlScriptBuilder
{
   /**
    * Build a base script to select all data from the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String selectAllFrom(ServerProfile   connInfo,
                                      TableMetadata     tbl,
                                      String            currentSchema,
                                      String            selectedNode,
                                      boolean           query4Window)
   {
      // The result is "SELECT * FROM " followed by the table reference from buildDefinition, with
      // no terminator or trailing space.
      StringBuffer buf = new StringBuffer();
      
      buf.append("SELECT * FROM ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      return buf.toString();
   }

   /**
    * Build a base script to select a subset of columns from the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  markerToken   default marker token
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String selectColumns(ServerProfile   connInfo,
                                      TableMetadata     tbl,
                                      String            markerToken,
                                      String            currentSchema,
                                      String            selectedNode,
                                      boolean           query4Window)
   {
      // With columns the shape is "SELECT <column list> <marker>FROM <table>". Nothing is placed
      // between the marker and FROM, so any break there comes from the token itself.
      StringBuffer buf = new StringBuffer();
      int          ctr;

      buf.append("SELECT ");
      // The column count is read once and then decides two things: whether "*" replaces the column
      // list, and whether the marker is written.
      ctr = tbl.columnCount();
      // A table with no known columns falls back to "SELECT * FROM <table>", with a single space
      // and no marker.
      if ( ctr < 1 )
      {
         buf.append("*");
      }
      else
      {
         // HSQL column names are built without schema or node context. Every other dialect passes
         // both through.
         if ( connInfo.isHsql() )
         {
            buf.append(tbl.buildColumnList(false,"",""));
         }
         else
         {
            buf.append(tbl.buildColumnList(false,currentSchema,selectedNode));
         }
      }
      buf.append(" ");
      // The marker is only needed when a column list came before it, which keeps the star form on
      // one line.
      if ( ctr > 0 )
      {
         buf.append(markerToken);
      }
      buf.append("FROM ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      return buf.toString();
   }

   /**
    * Build a script to select a count of rows from the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String selectCount(ServerProfile connInfo,
                                    TableMetadata   tbl,
                                    String          currentSchema,
                                    String          selectedNode,
                                    boolean         query4Window)
   {
      // Always yields "SELECT count(*) FROM <table>". The column metadata is never consulted.
      StringBuffer buf = new StringBuffer();
      
      buf.append("SELECT ");
      buf.append("count(*) ");
      buf.append("FROM ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      return buf.toString();
   }

   /**
    * Build a base script to insert data into the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  markerToken   default marker token
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String insertInto(ServerProfile   connInfo,
                                   TableMetadata     tbl,
                                   String            markerToken,
                                   String            currentSchema,
                                   String            selectedNode,
                                   boolean           query4Window)
   {
      // The shape is "INSERT INTO <table>(<columns>) <marker>VALUES(<values>)". There is no space
      // before the first parenthesis, and the marker sits directly before VALUES.
      StringBuffer buf = new StringBuffer();
      
      buf.append("INSERT INTO ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      buf.append("(");
      // As in selectColumns, HSQL drops the schema and node context from the column names.
      if ( connInfo.isHsql() )
      {
         buf.append(tbl.buildColumnList(false,"",""));
      }
      else
      {
         buf.append(tbl.buildColumnList(false,currentSchema,selectedNode));
      }
      buf.append(") ");
      buf.append(markerToken);
      buf.append("VALUES(");
      // The value list is built from the profile alone; schema and selected node play no part in
      // it.
      buf.append(tbl.buildValueList(connInfo));
      buf.append(")");
      return buf.toString();
   }

   /**
    * Build a base script to update rows in the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  markerToken   default marker token
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String updateRows(ServerProfile   connInfo,
                                   TableMetadata     tbl,
                                   String            markerToken,
                                   String            currentSchema,
                                   String            selectedNode,
                                   boolean           query4Window)
   {
      // The shape is "UPDATE <table> <marker>SET <assignments><marker>WHERE ". It ends at "WHERE "
      // so the user can type the condition.
      StringBuffer buf = new StringBuffer();
      
      buf.append("UPDATE ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      buf.append(" ");
      buf.append(markerToken);
      buf.append("SET ");
      // For HSQL the assignments are built with empty schema and node strings, matching the column
      // lists elsewhere in this class.
      if ( connInfo.isHsql() )
      {
         buf.append(tbl.buildAssignments(connInfo,"",""));
      }
      else
      {
         buf.append(tbl.buildAssignments(connInfo,currentSchema,selectedNode));
      }
      // The second marker follows the assignment text with no separator, so WHERE starts wherever
      // the token leaves the cursor.
      buf.append(markerToken);
      buf.append("WHERE ");
      return buf.toString();
   }

   /**
    * Build a base script to delete rows from the specified table.
    *
    * @param  connInfo      connection information
    * @param  tbl           table information
    * @param  currentSchema current schema
    * @param  selectedNode  selected node
    * @param  query4Window  <TT>true</TT> if launching a query window
    * @return base script
    */
   public static String deleteFrom(ServerProfile  connInfo,
                                   TableMetadata    tbl,
                                   String           currentSchema,
                                   String           selectedNode,
                                   boolean          query4Window)
   {
      // Yields "DELETE FROM <table> WHERE " with the condition left empty for the user to fill in.
      StringBuffer buf = new StringBuffer();
      
      buf.append("DELETE FROM ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      buf.append(" WHERE ");
      return buf.toString();
   }

   /**
    * Build script to create the table.
    *
    * @param  connInfo       connection information
    * @param  tbl            table information
    * @param  markerToken    default marker token
    * @param  lineBreak      line break
    * @param  currentSchema  current schema
    * @param  selectedNode   selected node
    * @param  query4Window   <TT>true</TT> if launching a query window
    * @return script
    */
   public static String createTable(ServerProfile   connInfo,
                                    TableMetadata     tbl,
                                    String            markerToken,
                                    String            lineBreak,
                                    String            currentSchema,
                                    String            selectedNode,
                                    boolean           query4Window)
   {
      // Builds the statement in three stages: the column lines, an optional PRIMARY KEY clause,
      // then storage and lock options. After that come follow-on statements for UNIQUE, CHECK and
      // foreign key constraints and comments, each preceded by the marker on its own line.
      // Bound-default calls go into stored_proc_calls and are appended last, after the table and
      // its constraints.
      StringBuffer       buf = new StringBuffer();
      // Collects one sp_bindefault call per SQL Server or Sybase column that has both a rule owner
      // and a rule name. Each call already starts with a newline, the marker and a newline.
      StringBuffer       stored_proc_calls = new StringBuffer();
      ColumnInfo          col;
      KeyColumnRef    key;
      int                ix;
      int                ctr;
      int                maxWidth;
      ArrayList          list;
      ArrayList          keyColumns;
      TableConstraint      obj;
      String             identity;

      buf.append("CREATE TABLE ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      buf.append(" ");
      buf.append("( ");
      buf.append(lineBreak);
      // keyColumns stays null when the table has no primary key. That decides both whether the
      // PRIMARY KEY clause is written and whether the last column line ends with a comma.
      obj = tbl.getPrimaryKey();
      keyColumns = null;
      if ( obj != null )
      {
         keyColumns = tbl.getPrimaryKeyColumns();
      }
      // A null column list writes no column lines at all. The body is then just the opening "( ",
      // the line break and the closing ")".
      list = tbl.columns;
      if ( list != null )
      {
         // The first pass finds the widest formatted column name, so the second pass can give
         // padRight one common width for every name. For example, names ID and NAME give a
         // maxWidth of 4.
         maxWidth = 0;
         ctr      = list.size();
         // Find the widest column name
         for ( ix = 0; ix < ctr; ix++ )
         {
            col = (ColumnInfo)list.get(ix);
            // formatValue may run twice per column: once for the comparison and once for the new
            // width. HSQL again uses empty schema and node strings.
            if ( ( connInfo.isHsql() ? col.formatValue("","") : col.formatValue(currentSchema,selectedNode) ).length() > maxWidth )
            {
               if ( connInfo.isHsql() )
               {
                  maxWidth = col.formatValue("","").length();
               }
               else
               {
                  maxWidth = col.formatValue(currentSchema,selectedNode).length();
               }
            }
         }
         for ( ix = 0; ix < ctr; ix++ )
         {
            // Each column line is the padded name, a tab, then the type and its clauses in a fixed
            // order: identity, ROWGUIDCOL, early defaults, nullability, late defaults, generated
            // clause, separator.
            col = (ColumnInfo)list.get(ix);
            if ( connInfo.isHsql() )
            {
               buf.append(ScriptEngine.padRight(col.formatValue("",""), " ", maxWidth));
            }
            else
            {
               buf.append(ScriptEngine.padRight(col.formatValue(currentSchema,selectedNode), " ", maxWidth));
            }
            buf.append("\t");
            buf.append(col.dataType);
            // For MySQL enum and set types, matched case-insensitively, the column's onUpdate text
            // is placed right after the type name and before dataTypeClause.
            if ( connInfo.mySql && ( col.dataType.toLowerCase().equals("enum") || col.dataType.toLowerCase().equals("set") ) )
            {
               buf.append(col.onUpdate);
            }
            buf.append(col.dataTypeClause(connInfo));
            // identity is assigned inside the condition and appended only when the clause is
            // non-empty.
            if ( ( identity = col.identityClause(connInfo) ).length() > 0 )
            {
               buf.append(identity);
            }
            // On SQL Server, ROWGUIDCOL is written whenever col.required is true.
            if ( connInfo.isSqlServer() )
            {
               // ROWGUIDCOL
               if ( col.required )
               {
                  buf.append(" ROWGUIDCOL");
               }
            }
            // HSQL, Oracle and Sybase get their DEFAULT before the NULL or NOT NULL text. Every
            // other dialect gets it after, in the block further down.
            if ( connInfo.isHsql() || connInfo.isOracle() || connInfo.isSybase() )
            {
               // Bound defaults are declared with sp_bindefault
               if ( connInfo.isSybase() )
               {
                  // On Sybase, an inline DEFAULT from remarks is written only when both rule
                  // fields are null. When both rule fields are set, a bind call is queued instead.
                  // When exactly one is set, neither is written.
                  if ( col.remarks.length()>0 && col.rule_owner==null && col.rule_name==null )
                  {
                     // Default
                     buf.append(" DEFAULT ");
                     buf.append(col.remarks);
                  }
                  // The queued call looks like "sp_bindefault 'owner.rule',
                  // 'schema.table.column'". The owner part is present only when the profile asks
                  // for owner prefixes.
                  if ( col.rule_name!=null && col.rule_owner!=null )
                  {
                     stored_proc_calls.append("\n");
                     stored_proc_calls.append(markerToken);
                     stored_proc_calls.append("\n");
                     stored_proc_calls.append("sp_bindefault ");
                     stored_proc_calls.append("'");
                     if ( connInfo.useOwnerPrefix() )
                     {
                        stored_proc_calls.append(col.rule_owner);
                        stored_proc_calls.append(".");
                     }
                     stored_proc_calls.append(col.rule_name);
                     stored_proc_calls.append("'");
                     stored_proc_calls.append(", ");
                     stored_proc_calls.append("'");
                     stored_proc_calls.append(tbl.schema);
                     stored_proc_calls.append(".");
                     stored_proc_calls.append(tbl.name);
                     stored_proc_calls.append(".");
                     stored_proc_calls.append(col.name);
                     stored_proc_calls.append("'");
                  }
               }
               else if ( col.remarks.length() > 0 )
               {
                  // Default
                  buf.append(" DEFAULT ");
                  buf.append(col.remarks);
               }
            }
            // Non-nullable columns get " NOT NULL". Nullable columns get an explicit " NULL",
            // except on HSQL and DB2, which get nothing.
            if ( col.isNullable() == false )
            {
               buf.append(" NOT NULL");
            }
            else if ( connInfo.isHsql() == false && connInfo.isDb2() == false )
            {
               buf.append(" NULL");
            }
            // This block applies to all dialects except HSQL, Oracle and Sybase. SQL Server
            // repeats the Sybase rule-versus-inline-default logic, and the rest write any
            // non-empty default after the nullability text.
            if ( connInfo.isHsql() == false && connInfo.isOracle() == false && connInfo.isSybase() == false )
            {
               if ( connInfo.isSqlServer() )
               {
                  if ( col.remarks.length()>0 && col.rule_owner==null && col.rule_name==null )
                  {
                     // Default
                     buf.append(" DEFAULT ");
                     buf.append(col.remarks);
                  }
                  if ( col.rule_name!=null && col.rule_owner!=null )
                  {
                     stored_proc_calls.append("\n");
                     stored_proc_calls.append(markerToken);
                     stored_proc_calls.append("\n");
                     stored_proc_calls.append("sp_bindefault ");
                     stored_proc_calls.append("'");
                     if ( connInfo.useOwnerPrefix() )
                     {
                        stored_proc_calls.append(col.rule_owner);
                        stored_proc_calls.append(".");
                     }
                     stored_proc_calls.append(col.rule_name);
                     stored_proc_calls.append("'");
                     stored_proc_calls.append(", ");
                     stored_proc_calls.append("'");
                     stored_proc_calls.append(tbl.schema);
                     stored_proc_calls.append(".");
                     stored_proc_calls.append(tbl.name);
                     stored_proc_calls.append(".");
                     stored_proc_calls.append(col.name);
                     stored_proc_calls.append("'");
                  }
               }
               else if ( col.remarks.length() > 0 )
               {
                  // On MySQL, date/time columns whose default is one of the listed keywords (any
                  // case, with or without the "()" or "(3)" MariaDB shows) keep it bare. Every other MySQL
                  // default is single-quoted, e.g. abc becomes 'abc' and it's becomes 'it''s'.
                  // Non-MySQL defaults are written exactly as stored.
                  String tmpval;
                  String keyword;
                  
                  // Default
                  buf.append(" DEFAULT ");
                  // MySQL current date/time
                  tmpval = col.remarks;
                  // The keyword is the text before the first "(" only when the value ends with ")"
                  // and "(" is not its first character. For example, "current_timestamp(3)" gives
                  // "current_timestamp", while "(x)" is kept whole.
                  keyword = tmpval.endsWith(")") && tmpval.indexOf('(') > 0 ? tmpval.substring(0, tmpval.indexOf('(')) : tmpval;
                  if ( connInfo.mySql )
                  {
                     if ( ( col.dataType.equalsIgnoreCase("date") || 
                            col.dataType.equalsIgnoreCase("time") || 
                            col.dataType.equalsIgnoreCase("timestamp") || 
                            col.dataType.equalsIgnoreCase("datetime") )
                          &&
                          ( keyword.equalsIgnoreCase("current_date") || 
                            keyword.equalsIgnoreCase("current_time") || 
                            keyword.equalsIgnoreCase("current_timestamp") || 
                            keyword.equalsIgnoreCase("current_curtime") || 
                            keyword.equalsIgnoreCase("current_sysdate") || 
                            keyword.equalsIgnoreCase("current_unix_timestamp") || 
                            keyword.equalsIgnoreCase("current_now") ) )
                     {
                        // Date/Time as keyword, no quotes
                     }
                     else
                     {
                        // Quoted
                        tmpval = "'" + tmpval.replace("'", "''") + "'";
                     }
                  }
                  buf.append(tmpval);
               }
            }
            // DB2 gets its generated clause after the default and nullability text.
            if ( connInfo.isDb2() )
            {
               buf.append(col.generatedClause(connInfo));
            }
            // The last column ends with a space only when no primary key follows. Otherwise it
            // ends with a comma, so the PRIMARY KEY clause continues the same list.
            if ( ix == (ctr - 1) && keyColumns == null )
            {
               buf.append(" ");
            }
            else
            {
               buf.append(",");
            }
            buf.append(lineBreak);
         }
      }
      // SQL Server and Sybase name the key with "CONSTRAINT <name> PRIMARY KEY(". DB2, MySQL,
      // Oracle, Firebird, PostgreSQL, HSQL and Teradata write a bare "PRIMARY KEY(".
      if ( keyColumns != null )
      {
         if ( connInfo.isDb2() )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.isSqlServer() )
         {
            buf.append("CONSTRAINT " + obj.nameForScript(connInfo,currentSchema,selectedNode));
            buf.append(" PRIMARY KEY(");
         }
         else if ( connInfo.mySql )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.isOracle() )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.firebird )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.isSybase() )
         {
            buf.append("CONSTRAINT " + obj.nameForScript(connInfo,currentSchema,selectedNode));
            buf.append(" PRIMARY KEY(");
         }
         else if ( connInfo.postgreSql )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.isHsql() )
         {
            buf.append("PRIMARY KEY(");
         }
         else if ( connInfo.isTeradata() )
         {
            buf.append("PRIMARY KEY(");
         }
         // Key columns are joined by commas without spaces, for example "(ID,CODE)", and then
         // closed with ")\n".
         ctr = keyColumns.size();
         for ( ix = 0; ix < ctr; ix++ )
         {
            key = (KeyColumnRef)keyColumns.get(ix);
            if ( connInfo.isHsql() )
            {
               buf.append(key.resolve("",""));
            }
            else
            {
               buf.append(key.resolve(currentSchema,selectedNode));
            }
            if ( ix != ( ctr - 1 ) )
            {
               buf.append(",");
            }
         }
         buf.append(")\n");
      }
      // This parenthesis closes the column list opened after the table reference.
      buf.append(")");
      // Table storage clauses
      if ( connInfo.supportsLockScheme() )
      {
         if ( tbl.position == 1 )
         {
            buf.append("\n");
            buf.append("LOCK ALLPAGES");
         }
         else if ( tbl.position == 2 )
         {
            buf.append("\n");
            buf.append("LOCK DATAPAGES");
         }
         else if ( tbl.position == 3 )
         {
            buf.append("\n");
            buf.append("LOCK DATAROWS");
         }
      }
      // On Oracle, the storage clause comes from the table's parent node. It is skipped when there
      // is no parent, or when the clause is null or empty.
      if ( connInfo.isOracle() )
      {
         String clause;
         
         clause = null;
         if ( tbl.parent != null )
         {
            clause = DependencySql.buildStorageClause(connInfo,
                                                       tbl.parent,
                                                       currentSchema,
                                                       selectedNode,
                                                       1);
            if ( clause != null )
            {
               if ( clause.length() > 0 )
               {
                  buf.append("\n");
                  buf.append(clause);
               }
            }
         }
      }
      // Generate UNIQUE constraints
      list = tbl.getUniqueKeys();
      // Only unique constraints whose valid flag is false get an ADD statement here. Each one is
      // preceded by the marker line.
      for ( ix = 0; ix < list.size(); ix++ )
      {
         obj = (TableConstraint)list.get(ix);
         if ( obj.valid == false )
         {
            buf.append("\n" + markerToken + "\n");
            buf.append(ColumnScriptWriter.addStatement(connInfo,
                                              obj,
                                              tbl,
                                              lineBreak,
                                              currentSchema,
                                              selectedNode,
                                              query4Window));
         }
      }
      // Generate CHECK constraints
      list = tbl.getCheckKeys();
      for ( ix = 0; ix < list.size(); ix++ )
      {
         // On Oracle, skip "IS NOT NULL" checks on columns that are already NOT NULL
         boolean isCurrent = true;
         
         obj = (TableConstraint)list.get(ix);
         // Only type-3 constraints on Oracle with non-empty comment text are checked for the
         // redundant NOT NULL form. Every other check constraint is scripted as is.
         if ( connInfo.isOracle() && obj.type == 3 )
         {
            if ( obj.comment != null && obj.comment.length() > 0 )
            {
               // Clean the constraint value
               try
               {
                  String          expr;
                  String          column_name;
                  String[]        tokens;
                  String          tok1;
                  String          tok2;
                  String          tok3;
                  ColumnInfo       colInfo;

                  // One leading and one trailing parenthesis are stripped, then the text is split
                  // on spaces. The check is dropped only for exactly four tokens of the form name
                  // IS NOT NULL, matched case-insensitively. For example, ("NAME" IS NOT NULL)
                  // leaves NAME.
                  expr = obj.comment;
                  if ( expr.startsWith("(") )
                  {
                     // Trim leading paren
                     expr = expr.substring(1);
                  }
                  if ( expr.endsWith(")") )
                  {
                     // Trim trailing paren
                     expr = expr.substring(0,expr.length()-1);
                  }
                  // "COLUMN" IS NOT NULL
                  tokens = DelimitedSplitter.split(expr,' ',true);
                  if ( tokens.length == 4 )
                  {
                     column_name  = tokens[0];
                     tok1         = tokens[1];
                     tok2         = tokens[2];
                     tok3         = tokens[3];
                     if ( tok1.equalsIgnoreCase("IS") && tok2.equalsIgnoreCase("NOT") && tok3.equalsIgnoreCase("NULL") )
                     {
                        if ( column_name.startsWith("\"") )
                        {
                           column_name = column_name.substring(1);
                        }
                        if ( column_name.endsWith("\"") )
                        {
                           column_name = column_name.substring(0,column_name.length()-1);
                        }
                        // After quotes are trimmed, the name is compared case-sensitively with
                        // each column name. A match whose nullable value parses as false marks the
                        // check as already covered by NOT NULL.
                        for ( int columnIndex = 0; columnIndex < tbl.columns.size(); columnIndex++ )
                        {
                           colInfo = (ColumnInfo)tbl.columns.get(columnIndex);
                           if ( colInfo.name.equals(column_name) )
                           {
                              if ( ColumnInfo.parseBoolean(colInfo.nullable) == false )
                              {
                                 isCurrent = false;
                              }
                           }
                        }
                     }
                  }
               }
               catch ( Exception bogus ) {}
            }
         }
         if ( isCurrent )
         {
            buf.append("\n" + markerToken + "\n");
            buf.append(ColumnScriptWriter.addStatement(connInfo,
                                              obj,
                                              tbl,
                                              lineBreak,
                                              currentSchema,
                                              selectedNode,
                                              query4Window));
         }
      }
      // Generate FK constraints
      list = tbl.getForeignKeys();
      // Every foreign key gets its own ADD statement, with no filtering.
      for ( ix = 0; ix < list.size(); ix++ )
      {
         obj = (TableConstraint)list.get(ix);
         buf.append("\n" + markerToken + "\n");
         buf.append(ColumnScriptWriter.addStatement(connInfo,
                                           obj,
                                           tbl,
                                           lineBreak,
                                           currentSchema,
                                           selectedNode,
                                           query4Window));
      }
      // Generate any table/column comments
      String comment_script;
      
      // The comment script may be null or empty. In that case no marker line is added for it.
      comment_script = CommentDdl.buildCommentScript(connInfo,
                                                        tbl,
                                                        markerToken,
                                                        currentSchema,
                                                        selectedNode);
      if ( comment_script != null && comment_script.length() > 0 )
      {
         buf.append("\n" + markerToken + "\n");
         buf.append(comment_script);
      }
      // Each bind call already carries its own marker line, so they are appended without another
      // separator.
      if ( stored_proc_calls.length() > 0 )
      {
         buf.append(stored_proc_calls);
      }
      return buf.toString();
   }
   
   /**
    * Build the script to add / drop the specified column(s) and constraint(s) to/from the table.
    *
    * @param  connInfo        connection information
    * @param  addColumns      columns to be added 
    * @param  dropColumns     columns to be dropped 
    * @param  addConstraints  constraints to be added
    * @param  dropConstraints constraints to be dropped
    * @param  tbl             table information
    * @param  markerToken     default marker token
    * @param  clauseToken     default clause separator
    * @param  currentSchema   current schema
    * @param  selectedNode    selected object
    * @param  query4Window    <TT>true</TT> if the resulting SQL is used in a query editor
    * @return DDL script
    */
   public static String alterTable(ServerProfile   connInfo,
                                   ArrayList         addColumns,
                                   ArrayList         dropColumns,
                                   ArrayList         addConstraints,
                                   ArrayList         dropConstraints,
                                   TableMetadata     tbl,
                                   String            markerToken,
                                   String            clauseToken,
                                   String            currentSchema,
                                   String            selectedNode,
                                   boolean           query4Window)
   {
      // The column changes are scripted first and the constraint changes second. Whenever a new
      // ALTER TABLE begins after existing text, the marker line is inserted first, so every
      // statement stays separate.
      StringBuffer buf = new StringBuffer();
      String       columnClause;
      
      // A template is produced only when both column lists are null. It uses "ADD " for SQL
      // Server, Oracle, Sybase and Informix, and "ADD COLUMN " for the rest. Constraint lists are
      // still processed after the template.
      if ( addColumns == null && dropColumns == null )
      {
         // No columns given, provide a template
         buf.append("ALTER TABLE ");
         buf.append(tbl.buildDefinition(connInfo,
                                        query4Window,
                                        currentSchema,
                                        selectedNode));
         buf.append(clauseToken);
         buf.append(connInfo.isSqlServer() || connInfo.isOracle() || connInfo.isSybase() || connInfo.isInformix() ? "ADD " : "ADD COLUMN ");
         buf.append("<COLUMN_NAME> <DATATYPE>");
      }
      else if ( connInfo.isSqlServer() || connInfo.isOracle() )
      {
         columnClause = null;
         // Separate ALTER for added and dropped columns
         if ( addColumns != null && addColumns.size() > 0 )
         {
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
            buf.append(ColumnAlterSqlBuilder.buildAddColumnsClause(connInfo,
                                                     addColumns,
                                                     "\n\t",
                                                     currentSchema,
                                                     selectedNode));
         }
         if ( dropColumns != null && dropColumns.size() > 0 )
         {
            if ( buf.length() > 0 )
            {
               // Preceeding clauses, force a new DLL statement
               buf.append("\n" + markerToken + "\n");
            }
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
            buf.append(ColumnAlterSqlBuilder.buildDropColumnsClause(connInfo,
                                                     dropColumns,
                                                     currentSchema,
                                                     selectedNode));
         }
      }
      else
      {
         columnClause = null;
         // Firebird gets one full statement per added or dropped column, built by the per-column
         // helpers. There is no shared ALTER TABLE header.
         if ( connInfo.firebird )
         {
            // For Firebird, each column gets its own statement.
            if ( addColumns != null )
            {
               // One statement per column
               for ( int i = 0; i < addColumns.size(); i++ )
               {
                  if ( buf.length() > 0 )
                  {
                     // Preceeding clauses, force a new DLL statement
                     buf.append("\n" + markerToken + "\n");
                  }
                  buf.append(ColumnAlterSqlBuilder.buildAddColumnSql(connInfo,
                                                     (ColumnInfo)addColumns.get(i),
                                                     tbl,
                                                     "\n\t",
                                                     currentSchema,
                                                     selectedNode,
                                                     true));
               }
            }
            if ( dropColumns != null )
            {
               // One statement per column
               for ( int i = 0; i < dropColumns.size(); i++ )
               {
                  if ( buf.length() > 0 )
                  {
                     // Preceeding clauses, force a new DLL statement
                     buf.append("\n" + markerToken + "\n");
                  }
                  buf.append(ColumnAlterSqlBuilder.buildDropColumnSql(connInfo,
                                                     (ColumnInfo)dropColumns.get(i),
                                                     tbl,
                                                     "\n\t",
                                                     currentSchema,
                                                     selectedNode,
                                                     true));
               }
            }
         }
         else
         {
            // Other dialects share one ALTER TABLE. Added columns come first, then ", \n\t", then
            // dropped columns. When both lists are empty, no header is written at all.
            if ( ( addColumns != null && addColumns.size() > 0 )
                 ||
                 dropColumns != null && dropColumns.size() > 0 )
            {
               buf.append("ALTER TABLE ");
               buf.append(tbl.buildDefinition(connInfo,
                                              query4Window,
                                              currentSchema,
                                              selectedNode));
               buf.append(clauseToken);
            }
            // columnClause starts empty, so the ", \n\t" separator is added only when an add
            // clause already exists.
            columnClause = "";
            // Added and dropped columns share the same ALTER
            if ( addColumns != null && addColumns.size() > 0 )
            {
               columnClause = columnClause + ColumnAlterSqlBuilder.buildAddColumnsClause(connInfo,
                                                   addColumns,
                                                   "\n\t",
                                                   currentSchema,
                                                   selectedNode);
            }
            if ( dropColumns != null && dropColumns.size() > 0 )
            {
               if ( columnClause != null && columnClause.length() > 0 )
               {
                  columnClause = columnClause + ", " + "\n\t";
               }
               columnClause = columnClause + ColumnAlterSqlBuilder.buildDropColumnsClause(connInfo,
                                                         dropColumns,
                                                         currentSchema,
                                                         selectedNode);
            }
            if ( columnClause != null && columnClause.length() > 0 )
            {
               buf.append(columnClause);
            }
         }
      }
      // DB2 and SQL Server get one ALTER TABLE for all added constraints and another for all
      // dropped constraints.
      if ( connInfo.isDb2() || connInfo.isSqlServer() )
      {
         if ( addConstraints != null && addConstraints.size() > 0 )
         {
            if ( buf.length() > 0 )
            {
               // Preceeding clauses, force a new DLL statement
               buf.append("\n" + markerToken + "\n");
            }
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
            buf.append(ColumnScriptWriter.addClauses(connInfo, addConstraints, tbl, "\n\t", currentSchema, selectedNode, true));
         }
         if ( dropConstraints != null && dropConstraints.size() > 0 )
         {
            if ( buf.length() > 0 )
            {
               // Preceeding clauses, force a new DLL statement
               buf.append("\n" + markerToken + "\n");
            }
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
            buf.append(ColumnScriptWriter.dropClauses(connInfo, dropConstraints, "\n\t", currentSchema, selectedNode));
         }
      }
      else if ( connInfo.isHsql() || connInfo.isOracle() )
      {
         String constraintClause;
         
         // The marker line goes in only when earlier text exists and at least one constraint list
         // has entries, so no empty statement is started.
         if ( buf.length() > 0 && ( ( addConstraints != null && addConstraints.size() > 0 ) || ( dropConstraints != null && dropConstraints.size() > 0 ) ) )
         {
            // Preceeding clauses, force a new DLL statement
            buf.append("\n" + markerToken + "\n");
         }
         if ( ( addConstraints != null && addConstraints.size() > 0 )
              ||
              dropConstraints != null && dropConstraints.size() > 0 )
         {
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
         }
         // Added and dropped constraints share the same ALTER
         constraintClause = "";
         if ( addConstraints != null && addConstraints.size() > 0 )
         {
            constraintClause = constraintClause + ColumnScriptWriter.addClauses(connInfo, addConstraints, tbl, "\n\t", currentSchema, selectedNode, true);
         }
         // Between the add and drop parts, HSQL uses ",\n\t" and Oracle uses a bare "\n\t".
         if ( dropConstraints != null && dropConstraints.size() > 0 )
         {
            if ( constraintClause != null && constraintClause.length() > 0 )
            {
               if ( connInfo.isHsql() )
               {
                  constraintClause = constraintClause + ",\n\t";
               }
               else if ( connInfo.isOracle() )
               {
                  constraintClause = constraintClause + "\n\t";
               }
            }
            constraintClause = constraintClause + ColumnScriptWriter.dropClauses(connInfo, dropConstraints, "\n\t", currentSchema, selectedNode);
         }
         if ( constraintClause != null && constraintClause.length() > 0 )
         {
            buf.append(constraintClause);
         }
      }
      else if ( connInfo.isSybase() )
      {
         // On Sybase, added constraints share one ALTER TABLE, while each dropped constraint
         // becomes its own statement.
         if ( addConstraints != null && addConstraints.size() > 0 )
         {
            if ( buf.length() > 0 )
            {
               // Preceeding clauses, force a new DLL statement
               buf.append("\n" + markerToken + "\n");
            }
            buf.append("ALTER TABLE ");
            buf.append(tbl.buildDefinition(connInfo,
                                           query4Window,
                                           currentSchema,
                                           selectedNode));
            buf.append(clauseToken);
            buf.append(ColumnScriptWriter.addClauses(connInfo, addConstraints, tbl, "\n\t", currentSchema, selectedNode, true));
         }
         if ( dropConstraints != null )
         {
            for ( int i = 0; i < dropConstraints.size(); i++ )
            {
               if ( buf.length() > 0 )
               {
                  // Preceeding clauses, force a new DLL statement
                  buf.append("\n" + markerToken + "\n");
               }
               buf.append(ColumnScriptWriter.dropStatement(connInfo,
                                                  (TableConstraint)dropConstraints.get(i),
                                                  tbl,
                                                  "\n\t",
                                                  currentSchema,
                                                  selectedNode,
                                                  true));
            }
         }
      }
      else
      {
         // Any other dialect gets one statement per constraint, for additions and for drops.
         if ( addConstraints != null )
         {
            // One statement per constraint
            for ( int i = 0; i < addConstraints.size(); i++ )
            {
               if ( buf.length() > 0 )
               {
                  // Preceeding clauses, force a new DLL statement
                  buf.append("\n" + markerToken + "\n");
               }
               buf.append(ColumnScriptWriter.addStatement(connInfo,
                                                 (TableConstraint)addConstraints.get(i),
                                                 tbl,
                                                 "\n\t",
                                                 currentSchema,
                                                 selectedNode,
                                                 true));
            }
         }
         if ( dropConstraints != null )
         {
            for ( int i = 0; i < dropConstraints.size(); i++ )
            {
               if ( buf.length() > 0 )
               {
                  // Preceeding clauses, force a new DLL statement
                  buf.append("\n" + markerToken + "\n");
               }
               buf.append(ColumnScriptWriter.dropStatement(connInfo,
                                                  (TableConstraint)dropConstraints.get(i),
                                                  tbl,
                                                  "\n\t",
                                                  currentSchema,
                                                  selectedNode,
                                                  true));
            }
         }
      }
      // The result is empty when the column lists are not both null, every given list is empty,
      // and there are no constraints to write.
      return buf.toString();
   }

   /**
    * Build script to alter the storage of an already existing table.
    *
    * @param  connInfo        connection information
    * @param  tbl             table information
    * @param  start           original table node
    * @param  finish          modified table node
    * @param  markerToken     default marker token
    * @param  currentSchema   current schema
    * @param  selectedNode    selected node
    * @param  query4Window    <TT>true</TT> if launching a query window
    * @return script, or <TT>null</TT> if either node is missing
    */
   public static String alterTableDiff(ServerProfile   connInfo,
                                       TableMetadata     tbl,
                                       TableRef          start,
                                       TableRef          finish,
                                       String            markerToken,
                                       String            currentSchema,
                                       String            selectedNode,
                                       boolean           query4Window)
   {
      // Returns null when either table node is missing. For non-Oracle profiles the result is an
      // empty string.
      if ( start != null && finish != null )
      {
         StringBuffer buf = new StringBuffer();
         String storClause;
      
         storClause = null;
         // Oracle table storage clause
         if ( connInfo.isOracle() )
         {
            storClause = DependencySql.buildStorageChangeClause(connInfo,
                                                       start,
                                                       finish,
                                                       1);
            // An ALTER TABLE is emitted only when the change clause built from the two nodes is
            // non-empty. Otherwise the Oracle result is an empty string too.
            if ( storClause != null && storClause.length() > 0 )
            {
               buf.append("ALTER TABLE ");
               buf.append(tbl.buildDefinition(connInfo,
                                              query4Window,
                                              currentSchema,
                                              selectedNode));
               buf.append("\n");
               buf.append(storClause);
            }
         }
         return buf.toString();
      }
      return null;
   }

   /**
    * Build DROP TABLE script.
    *
    * @param  connInfo        connection information
    * @param  tbl             table information
    * @param  currentSchema   current schema
    * @param  selectedNode    selected node
    * @param  query4Window    <TT>true</TT> if launching a query window
    * @return script
    */
   public static String dropTable(ServerProfile   connInfo,
                                  TableMetadata     tbl,
                                  String            currentSchema,
                                  String            selectedNode,
                                  boolean           query4Window)
   {
      // Yields "DROP TABLE <table>" with no cascade option or terminator.
      StringBuffer buf = new StringBuffer();
      
      buf.append("DROP TABLE ");
      buf.append(tbl.buildDefinition(connInfo,query4Window,currentSchema,selectedNode));
      return buf.toString();
   }
}
// EOF
