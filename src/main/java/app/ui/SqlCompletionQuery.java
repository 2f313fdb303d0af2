package app.ui;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.CompletionQuery;

/**
 * SQL code completion query for the script editor.
 */
public final class SqlCompletionQuery implements CompletionQuery {

  /**
   * Get the completion result for the caret position in the component.
   *
   * @param component component for which the completion should be performed
   * @param offset offset in the document where the completion items apply
   * @param support syntax support for the document
   * @return completion result, or null if there is nothing to complete
   */
  public Result query(JTextComponent component, int offset,
                         SyntaxSupport support) {

    // The editor document must be a BaseDocument, or this cast fails.
    BaseDocument doc = (BaseDocument)component.getDocument();

    // No completion for empty documents
    if (doc.getLength() == 0) {
      return null;
    }

    // Each flag is a document property. An unset property counts as false.
    boolean autoComplete = SqlCompletionQuery.getFlag(doc, "AUTOCOMPLETE");
    boolean autoOnAllSchemas = SqlCompletionQuery.getFlag(doc, "AUTOONALLSCHEMAS");

    // No completion if completion not flagged as enabled
    if (!autoComplete) {
      return null;
    }

    SqlSyntaxSupport sup;
    if ((sup = (SqlSyntaxSupport)support.get(SqlSyntaxSupport.class)) == null) {
      // syntax-support is necessary
      return null;
    }

    // Set the completion type
    final int DATATYPES = 4;
    final int BUILTINSFUNCTIONS = 5;
    final int PROCFUNC = 6;
    final int PARAMETERS = 7;
    final int TABLES = 8;
    // Table and column completion is the default when no special flag is set.
    int completionType = TABLES;

    // Read database connection information
    ServerProfile connectInfo = (ServerProfile)doc.getProperty("CONNSETTINGS");

    // User procedures & functions completion
    boolean procFuncCompletion = SqlCompletionQuery.getFlag(doc, "COMPLETION_USER_PROCS_FUNCS");

    // Built-in functions completion
    boolean builtInCompletion = SqlCompletionQuery.getFlag(doc, "COMPLETION_BUILTIN_FUNCTIONS");

    // Data types completion
    boolean dataTypeCompletion = SqlCompletionQuery.getFlag(doc, "COMPLETION_DATATYPES");

    // Parameters completions
    boolean parameterCompletion = SqlCompletionQuery.getFlag(doc, "COMPLETION_PARAMETERS");

    // Turn off special completion
    doc.putProperty("COMPLETION_USER_PROCS_FUNCS", null);
    // The special flags work only once. They are cleared on every query, so the next query falls
    // back to table completion unless a flag is set again.
    doc.putProperty("COMPLETION_BUILTIN_FUNCTIONS", null);
    doc.putProperty("COMPLETION_DATATYPES", null);

    // Turn off special completion
    doc.putProperty("COMPLETION_PARAMETERS", null);

    // Show Data Types completion
    if (dataTypeCompletion) {
      completionType = DATATYPES;
    }

    // Show Built-In functions completion
    if (builtInCompletion) {
      completionType = BUILTINSFUNCTIONS;
    }

    // Show user defined procedures & functions completion
    if (procFuncCompletion) {
      completionType = PROCFUNC;
    }

    // Show subprogram parameters completion
    if (parameterCompletion) {
      // Later checks override earlier ones: parameters beat procedures, procedures beat built-ins,
      // and built-ins beat data types.
      completionType = PARAMETERS;
    }

    // Generate data types completion
    if (completionType == DATATYPES) {
      String title = "Datatypes";
      List data = new ArrayList();
      int replaceLength = 0;
      ArrayList dataTypes = null;

      // Query the database for datatypes
      if ((dataTypes = MetadataLister.getTypeNames(connectInfo, connectInfo.rdbms,
                           false)) != null) {

        // If getTypeNames returns null, a result is still returned, with no items.
        for (int i = 0; i < dataTypes.size(); i++) {
          String dataType = (String)dataTypes.get(i);
          DataTypeCompletionItem item = new DataTypeCompletionItem(dataType,
                                          1, Color.blue);
          data.add(item);
        }
      }

      // Unlike table completion, these results are returned even when their item list is empty.
      return new CompletionQuery.DefaultResult(component,
               title, data, offset, 20);
    }

    // Generate built-in functions completion
    if (completionType == BUILTINSFUNCTIONS) {
      String title = "Built-In Functions";
      List data = new ArrayList();
      int replaceLength = 0;

      data.add(new DataTypeCompletionItem("AVG", 1,
                 Color.blue));
      data.add(new DataTypeCompletionItem("SUM", 1,
                 Color.blue));
      data.add(new DataTypeCompletionItem("ADD", 1,
                 Color.blue));

      return new CompletionQuery.DefaultResult(component,
               title, data, offset, 20);
    }

    // Generate user defined procedures & functions completion
    if (completionType == PROCFUNC) {
      String title = "Procedures & Functions";
      List data = new ArrayList();
      int replaceLength = 0;

      data.add(new DataTypeCompletionItem("FUNC", 1,
                 Color.blue));
      data.add(new DataTypeCompletionItem("PROC", 1,
                 Color.blue));
      data.add(new DataTypeCompletionItem("UDFs", 1,
                 Color.blue));

      return new CompletionQuery.DefaultResult(component,
               title, data, offset, 20);
    }

    // Subprogram parameters completion, statement is parsed but no items are offered
    if (completionType == PARAMETERS) {
      String title = "";
      List data = new ArrayList();
      int replaceLength = 0;
      int caretPos = component.getCaretPosition();

      // Read entire document into script parser
      ScriptParser sp = new ScriptParser(connectInfo, true,
                                             SqlDialect.isSemicolonSeparator(),
                                                               true, true, true);
      sp.parse(component.getText());

      // Get the current statement
      SqlStatement command = sp.commandAt(caretPos);
      String commandText = command.text;

      // Parse current statement into objects
      SqlParser p = new SqlParser();
      p.setIndent(commandText, (caretPos - command.startOffset));
      String name = null;
      int nameDepth = 0;

      return null;
    }

    // Table and column completion
    boolean schemaCompletion = SqlCompletionQuery.getFlag(doc, "INCLUDE_SCHEMAS_TABLECOMPLETION");
    SqlCompletionQuery.getFlag(doc, "INCLUDE_TABLES_COLUMNCOMPLETION");
    boolean allTablesCompletion = false;
    boolean showTableName = SqlCompletionQuery.getFlag(doc, "FULLY_QUALIFY_TABLES_COMPLETION");
    boolean showColumnName = SqlCompletionQuery.getFlag(doc, "FULLY_QUALIFY_COLUMNS_COMPLETION");
    boolean quoteTables = SqlCompletionQuery.getFlag(doc, "QUOTE_IDENTIFY_TABLES");
    boolean quoteColumns = SqlCompletionQuery.getFlag(doc, "QUOTE_IDENTIFY_COLUMNS");

    int caretPos = component.getCaretPosition();

      // Read entire document into script parser
      ScriptParser sp = new ScriptParser(connectInfo, true,
                                             SqlDialect.isSemicolonSeparator(),
                                                               true, true, true);
      sp.parse(component.getText());

      // Get the current statement
      SqlStatement command = sp.commandAt(caretPos);
      String commandText = command.text;

      // Parse current statement into objects
      SqlParser p = new SqlParser();
      p.setIndent(commandText, (caretPos - command.startOffset));
      String title = "";
      List data = new ArrayList();
      int replaceLength = 0;
      int objNameDepth = 0;

      // get text up-to current document caret position
      int windowLen = 28;
      // Only the last 28 characters before the caret are scanned. Near the start of the document
      // the window shrinks: a caret at 10 reads characters 0 to 9.
      if (caretPos < 28) {
        windowLen = caretPos;
      }
      String docText = null;

      // Get the tokens for the string from the document text
      char ch;
      boolean inWord = true;

      // Read the characters prior to the caret
      try {
        docText = doc.getText(caretPos - windowLen, windowLen);
        // From here on the key word is upper case, including any owner, table or column name
        // parsed from it.
        docText = docText.toUpperCase();

      } catch (Exception e) {
        docText = null;
      }

      StringBuffer keyBuffer = new StringBuffer(docText.length());
      StringBuffer wordWindowBuffer = new StringBuffer(docText.length());

      // Scan backwards, the key word ends at the first separator
      for (int i = docText.length() - 1; i >= 0; i--) {
        // Once a separator is seen, every earlier character goes to wordWindowBuffer. keyString
        // therefore holds only the text after the last separator. '.' is not a separator, so
        // "FROM SCOTT.EM" gives "SCOTT.EM".
        ch = docText.charAt(i);

        switch (ch) {
          case '\n':
          case '\t':
          case ' ':
          case '=': // Used in update statement value and operators in process statement
          case '(': // Used in process statement and datatypes
          case ',': // Used in select and in parameters for procedure
            inWord = false;
            break;
          default:
            break;
        }

        if (inWord) {
          // Save up the token
          keyBuffer.insert(0, ch);
        } else {
          wordWindowBuffer.insert(0, ch);
        }
      }

      String wordWindow = wordWindowBuffer.toString();
      String keyString = keyBuffer.toString();

      // The key word is replaced by the completion
      int strLength = keyString.length();

      replaceLength = strLength;
      // The replacement starts at the beginning of the key word. With offset 40 and key "EMP",
      // checkPos is 37 and 3 characters are replaced.
      int checkPos = offset - strLength;

      // Depth 4 means table completion, otherwise column completion
      try {
        objNameDepth = p.getDepth();

        if (objNameDepth == 4) {
          allTablesCompletion = true;
        } else {
          allTablesCompletion = false;
        }
      } catch (Exception e) {
        // If the depth cannot be read, table completion is used.
        allTablesCompletion = true;
      }

      // Get the connection
      Connection conn = (Connection)doc.getProperty("CONN");
      String currentCatalog = (String)doc.getProperty("CURRENTDATABASE");
      String currentSchema = (String)doc.getProperty("CURRENTSCHEMA");
      SqlStatement comm = null;

        if (allTablesCompletion) {
          // Split the key into owner and object name
          StringBuffer objectName = new StringBuffer();
          StringBuffer ownerName = new StringBuffer();
          ObjectNameParser.parseQualifiedName(keyString, objectName, ownerName, new StringBuffer());
          String namePrefix = objectName.toString();

          String schema;
          // An owner in the key overrides the schema choice and turns off schema items.
          if (ownerName.length() < 1) {
            if (autoOnAllSchemas) {
              // "<ALL>" is both the schema passed to listTables and the cache key for the
              // all-schema listing.
              schema = "<ALL>";
            } else {
              schema = (String)doc.getProperty("CURRENTSCHEMA");
            }
          } else {
            // An owner is given, so schemas are not offered
            schema = ownerName.toString();
            schemaCompletion = false;
          }

          // Look up the table metadata for the schema in the cache
          HashMap schemaCache = (HashMap)doc.getProperty("SCHEMACACHE");
          if (schemaCache == null) {
            schemaCache = new HashMap();
            doc.putProperty("SCHEMACACHE", schemaCache);
          }

          LoadResult di = null;

          // Cache for each schema
          if ((di = (LoadResult)schemaCache.get(schema)) == null) {

            if (autoOnAllSchemas && schema.equals("<ALL>")) {
              di = CatalogLister.listTables(connectInfo, conn, currentCatalog, schema, false, true);
            } else {
              di = CatalogLister.listTables(connectInfo, conn, currentCatalog, schema, false, false);
            }

            // Add synonyms for the schema
            di = SynonymCatalog.loadSynonyms(di, connectInfo, conn, currentCatalog, schema, false);
          }

          // Add synonyms from public schema
          LoadResult pdi = (LoadResult)schemaCache.get("AUTO.PUBLIC");
          if (pdi == null) {
            // Public synonyms are loaded once per document and cached under "AUTO.PUBLIC" for
            // every schema.
            pdi = SynonymCatalog.loadPublicSynonyms(pdi, connectInfo, conn, currentCatalog);
            schemaCache.put("AUTO.PUBLIC", pdi);
          }

          // Add schemas to completion tables list
          ArrayList schemaList = null;
          if (schemaCompletion) {
            // The schema list is loaded once per document, the first time schema completion runs.
            if ((schemaList = (ArrayList)doc.getProperty("SCHEMAOBJECTSCACHE")) == null) {
              schemaList = CatalogLister.listSchemas(connectInfo, conn, currentCatalog, false);
              doc.putProperty("SCHEMAOBJECTSCACHE", schemaList);
            }
          }

          // A failed listing gives no completion. Only a non-null listing is stored in the cache.
          if (di == null) {
            return null;
          }

          schemaCache.put(schema, di);

          // Set the title object name
          title = schema;

          // Set list of tables and synonyms for the schema
          SchemaCompletionItem item = null;
          List combinedList = new ArrayList();
          // Entries are added in this order: those from di, then public ones from pdi, then
          // schemas.
          combinedList.addAll(di.getColumns());
          combinedList.addAll(di.getIndexes());
          combinedList.addAll(pdi.getIndexes());

          // Add schemas to completion tables list
          if (schemaList != null) {
            combinedList.addAll(schemaList);
          }

          for (Object td : combinedList) {

            // The instanceof checks run in this order, so an object matching several classes gets
            // the first type that matches.
            int objType = 1;

            if (td instanceof SynonymDef) {
              objType = 3;
            } else if (td instanceof LoadResult) {
              objType = 4;
            } else if (td instanceof ObjectStatus) {
              objType = 2;
            }

            // Schemas get schema items, other objects get object items
            if (objType == 4) {
              LoadResult target = (LoadResult)td;
              if (namePrefix.length() > 0) {
                // Prefix matching ignores case. An empty prefix keeps every entry.
                if (!target.schema.toUpperCase().startsWith(namePrefix.toUpperCase())) {
                  continue;
                }
              }
              item = new SchemaCompletionItem(target, objType, Color.blue);
              data.add(item);
            } else {
              // Every entry that is not a LoadResult must be a TableMetadata, or this cast fails.
              TableMetadata cd = (TableMetadata)td;
              if (namePrefix.length() > 0) {
                if (!cd.name.toUpperCase().startsWith(namePrefix.toUpperCase())) {
                  continue;
                }
              }
              ObjectCompletionItem cci = new ObjectCompletionItem(cd, objType, Color.blue);
              data.add(cci);
            }
          }
        } else {
          // Column auto-completion, split the key into column, table and schema
          StringBuffer columnName = new StringBuffer();
          StringBuffer tableName = new StringBuffer();
          StringBuffer schemaName = new StringBuffer();
          ObjectNameParser.parseQualifiedName(keyString, columnName, tableName, schemaName);
          String columnPrefix = columnName.toString();
          String tableList = tableName.toString();

          // A schema given in the key overrides the document's current schema.
          String schema = currentSchema;
          if (schemaName.length() > 0) {
            schema = schemaName.toString();
          }

          // Look up the table metadata for the current schema
          // in the cache
          HashMap schemaCache = (HashMap)doc.getProperty("SCHEMACACHE");
          if (schemaCache == null) {
            schemaCache = new HashMap();
            doc.putProperty("SCHEMACACHE", schemaCache);
          }

          LoadResult di = (LoadResult)schemaCache.get(schema);
          if (di == null) {
            di = CatalogLister.listTables(connectInfo, conn, currentCatalog, schema, false, autoOnAllSchemas);

            // Add synonyms for the schema
            di = SynonymCatalog.loadSynonyms(di, connectInfo, conn, currentCatalog, schema, false);
          }

          // Look up table cache for columns
          HashMap tableCache = (HashMap)doc.getProperty("TABLECACHE");
          if (tableCache == null) {
            tableCache = new HashMap();
            doc.putProperty("TABLECACHE", tableCache);
          }

          TableMetadata cd = null;

          // Test first for the columns for a specific object
          String []tables = p.toNameArray(tableList);

          if (tables != null && tables.length == 1) {
            // A single table name in the key becomes the title.
            title = tables[0];
          } else {
            title = "Current Table Columns";
          }

          // Tables referenced by the statement
          ArrayList tableNames = p.getChildren();

          String keySchema = schema;

          // Include columns for each table that matches the key
          for (int i = 0; i < tableNames.size(); i++) {
            // Without table names in the key every table matches
            boolean match = true;
            String tempStr = (String)tableNames.get(i);
            // A single empty table name, or a null or empty array, matches every table in the
            // statement. Otherwise names are compared ignoring case.
            if (tables != null && tables.length == 1 && tables[0].length() == 0) {
              match = true;
            } else {
              if (tables != null && tables.length > 0) {
                match = false;
                for (int k = 0; k < tables.length; k++) {
                  if (tables[k] != null && tables[k].length() > 0
                       && tables[k].equalsIgnoreCase(tempStr)) {

                    match = true;
                  }
                }
              }
            }

            // Include columns that match the current table name
            if (match) {
              // Split the table into owner and object name
              StringBuffer objName = new StringBuffer();
              StringBuffer owName = new StringBuffer();

              ObjectNameParser.parseQualifiedName(tempStr, objName, owName, new StringBuffer());
              tempStr = objName.toString();
              schema = keySchema;
              if (owName.length() > 0) {
                // The owner from the statement's table name replaces schema for this table's
                // lookup only.
                schema = owName.toString();
              }

              // Check to see if this table name is in the cache
              if ((cd = (TableMetadata)tableCache.get(schema + "." + tempStr)) == null) {

                // Query columns from the current schema
                cd = ColumnMetadataReader.readColumns(connectInfo, conn, currentCatalog, schema, tempStr, autoOnAllSchemas);

                // Try the default system schema of the database
                if (cd == null) {
                  // Lookup order: the given schema; then dbo for SQL Server or Sybase, or public
                  // for Postgres when searchPublicSchema is set; then a schema synonym; then a
                  // public synonym.
                  if (connectInfo.isSqlServer() || connectInfo.isSybase()) {
                    // Try the dbo schema if not filtering by the dbo
                    if (!schema.equals("dbo")) {
                      schema = "dbo";

                      // Query columns from dbo schema for matching name
                      cd = ColumnMetadataReader.readColumns(connectInfo, conn, currentCatalog, schema, tempStr, false);
                    }
                  } else if (connectInfo.searchPublicSchema && connectInfo.isPostgres()) {
                    // Try the public schema if not filtering by the public schema
                    if (!schema.equalsIgnoreCase("public")) {
                      schema = "public";

                      // Query columns from public schema for matching name
                      cd = ColumnMetadataReader.readColumns(connectInfo, conn, currentCatalog, schema, tempStr, false);
                    }
                  }
                }

                if (cd == null) {
                  // Might be a synonym in the schema
                  cd = di.getIndex(tempStr);
                }

                if (cd == null) {
                  // Might be a public synonym
                  LoadResult pdi = SynonymCatalog.loadSynonymsByName(null, connectInfo, conn, currentCatalog, "PUBLIC", tempStr, false, false);
                  cd = pdi.getIndex(tempStr);
                }
              }

              // Return columns for table
              if (cd != null) {
                // Resolve the target object, and add columns to cache
                if (cd instanceof SynonymDef) {
                  // A synonym is resolved to its target table, listing and caching the target
                  // schema if needed, and the target's columns are then read.
                  SynonymDef dep = (SynonymDef)cd;
                  LoadResult tdi = (LoadResult)schemaCache.get(dep.targetSchema);
                  if (tdi == null) {
                    // Add table synonyms
                    tdi = SynonymCatalog.loadSynonyms(CatalogLister.listTables(connectInfo, conn, currentCatalog, dep.targetSchema, false, autoOnAllSchemas),
                            connectInfo, conn, currentCatalog, dep.targetSchema, false);
                    schemaCache.put(dep.targetSchema, tdi);
                  }
                  cd = tdi.getColumn(dep.targetTable);
                  if (cd != null) {
                    cd = ColumnMetadataReader.readColumns(connectInfo, conn,
                           currentCatalog, cd.schema, cd.name, false);
                  }
                }

                // Create list of table columns
                if (cd != null) {
                  // Stored under schema as it stands after any fallback above, which may differ
                  // from the key that was looked up.
                  tableCache.put(schema + "." + tempStr, cd);

                  ArrayList columns = cd.columns;

                  for (int columnIndex = 0; columnIndex < columns.size(); columnIndex++) {
                    ColumnInfo column = (ColumnInfo)columns.get(columnIndex);

                    // Column prefix matching ignores case. An empty prefix lists every column.
                    if (columnPrefix.length() > 0) {
                      if (column.name.toUpperCase().startsWith(columnPrefix.toUpperCase())) {
                        ScriptCompletionItem cci = new ScriptCompletionItem(connectInfo, column, tempStr, Color.blue);
                        data.add(cci);
                      }
                    } else {
                        ScriptCompletionItem cci = new ScriptCompletionItem(connectInfo, column, tempStr, Color.blue);
                        data.add(cci);
                    }
                  }
                }
              }
            }
          }
        }

    // Table and column completion returns null rather than an empty list.
    if (data.size() < 1) {
      return null;
    } else {
      return new CompletionQuery.DefaultResult(component,
               title, data, checkPos, replaceLength);
    }
  }

  /**
   * Read a boolean document property, false when it is not set.
   *
   * @param doc BaseDocument
   * @param name property name
   * @return boolean value
   */
  private static final boolean getFlag(BaseDocument doc, String name) {
    Boolean value = null;
    // A missing property reads as false. A value that is not a Boolean makes the cast fail.
    return ((value = (Boolean)doc.getProperty(name)) == null)
            ? false : value.booleanValue();
  }

}
