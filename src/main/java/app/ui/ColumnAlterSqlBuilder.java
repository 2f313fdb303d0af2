/*
 * Generates dialect-specific ALTER TABLE text to change, add or drop table columns, picking the
 * dialect by testing ServerProfile flags in a fixed order where the first match wins.
 * buildAlterColumnDiff compares two ColumnInfo snapshots and emits one statement per kind of
 * change, putting the caller's separator, wrapped in newlines, between statements.
 * buildAddColumnSql and buildDropColumnSql wrap a single column in a list and hand it to the
 * clause builders, which also accept many columns and return one clause. Every added column's
 * definition comes from buildColumnDefinition. No state is kept between calls; each method builds
 * its text in a local StringBuffer.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Holds only static builders and no fields, so calls from any number of callers do not interact.
 */
public final class ColumnAlterSqlBuilder {
   /**
    * Returns null when no compared property differs; otherwise returns the statements for the
    * active dialect. The result can still be an empty string when that dialect's branch emits
    * nothing for the changes found, for example a rename on DB2, or a profile that matches no
    * branch. Each statement refers to the table through table.buildDefinition with the given
    * quotes and qualified flag.
    */
   public static String buildAlterColumnDiff(ServerProfile connection, ColumnInfo oldColumn, ColumnInfo newColumn, TableMetadata table, String statementSeparator, String quoteStart, String quoteEnd, boolean qualified) {
      StringBuffer buffer = new StringBuffer();
      boolean nameChanged = false;
      boolean typeChanged = false;
      boolean nullableChanged = false;
      boolean remarksChanged = false;
      // Every comparison calls equals on the old column's value, so the old column's name,
      // nullable, remarks and type fields must be non-null; a null on the new side simply counts
      // as a change.
      if (!oldColumn.name.equals(newColumn.name)) {
         nameChanged = true;
      }

      if (!oldColumn.nullable.equals(newColumn.nullable)) {
         nullableChanged = true;
      }

      if (!oldColumn.remarks.equals(newColumn.remarks)) {
         remarksChanged = true;
      }

      // A difference in any one of dataType, precision, scale or length marks the type as changed,
      // and the dialect branches then restate the whole type from newColumn.
      if (!oldColumn.dataType.equals(newColumn.dataType) || !oldColumn.precision.equals(newColumn.precision) || !oldColumn.scale.equals(newColumn.scale) || !oldColumn.length.equals(newColumn.length)) {
         typeChanged = true;
      }

      // Returning null rather than "" lets callers tell "nothing differs" apart from "differs, but
      // this dialect produced no statement".
      if (!nameChanged && !typeChanged && !remarksChanged && !nullableChanged) {
         return null;
      } else {
         // On DB2 only a type change produces output; name, nullability and remarks changes on
         // their own yield "". Example: only the name differs, so the method returns an empty
         // string.
         if (connection.isDb2()) {
            if (typeChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER ");
               // Statements address the column by its old name, because any rename is emitted last
               // or not at all.
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" SET DATA TYPE ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
            }
         } else if (connection.isOracle()) {
            // On Oracle, type, remarks and nullability changes are folded into one MODIFY that
            // always restates newColumn's type, even when only the default or the nullability
            // changed.
            if (typeChanged || remarksChanged || nullableChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" MODIFY ( ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               // The remarks value is written as the DEFAULT; a null or empty new value becomes
               // DEFAULT NULL. An unchanged remarks value is left out entirely.
               if (remarksChanged) {
                  buffer.append(" DEFAULT ");
                  if (newColumn.remarks == null || newColumn.remarks.length() <= 0) {
                     buffer.append("NULL");
                  } else {
                     buffer.append(newColumn.remarks);
                  }
               }

               // NULL or NOT NULL is written only when nullability changed, so an unchanged
               // nullability is not restated.
               if (nullableChanged) {
                  if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                     buffer.append(" NULL");
                  } else {
                     buffer.append(" NOT NULL");
                  }
               }

               buffer.append(" )");
            }

            // The rename is a separate, later statement so the MODIFY above can still use the old
            // name. When the profile lacksRenameColumn, the name change produces no output at all.
            if (nameChanged && !connection.lacksRenameColumn()) {
               // The separator goes in only when a statement already precedes this one, so the
               // output never starts with a separator.
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" RENAME COLUMN ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" TO ");
               buffer.append(newColumn.formatValue(quoteStart, quoteEnd));
            }
         } else if (connection.isSqlServer()) {
            // SQL Server's ALTER COLUMN restates the type and always appends NULL or NOT NULL from
            // newColumn, even when only the type changed.
            if (typeChanged || nullableChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER COLUMN ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                  buffer.append(" NULL");
               } else {
                  buffer.append(" NOT NULL");
               }
            }

            // A default change is made by dropping and then re-adding a named constraint;
            // oldColumn.sourceTable is written as that constraint's name. The drop is skipped when
            // sourceTable is null or empty.
            if (remarksChanged) {
               if (oldColumn.sourceTable != null && oldColumn.sourceTable.length() > 0) {
                  if (buffer.length() > 0) {
                     buffer.append("\n");
                     buffer.append(statementSeparator);
                     buffer.append("\n");
                  }

                  buffer.append("ALTER TABLE ");
                  buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
                  buffer.append(" DROP CONSTRAINT ");
                  buffer.append(quoteStart);
                  buffer.append(oldColumn.sourceTable);
                  buffer.append(quoteEnd);
               }

               // With a null or empty new remarks value only the drop is emitted, which leaves the
               // column with no default constraint.
               if (newColumn.remarks != null && newColumn.remarks.length() > 0) {
                  if (buffer.length() > 0) {
                     buffer.append("\n");
                     buffer.append(statementSeparator);
                     buffer.append("\n");
                  }

                  buffer.append("ALTER TABLE ");
                  buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
                  buffer.append(" ADD CONSTRAINT ");
                  // The old constraint name is reused when present; otherwise a name is built from
                  // schema, table and the old column name. Example: schema sales, table orders,
                  // column qty gives DF_sales_orders_qty inside the quotes.
                  if (oldColumn.sourceTable != null && oldColumn.sourceTable.length() > 0) {
                     buffer.append(quoteStart);
                     buffer.append(oldColumn.sourceTable);
                     buffer.append(quoteEnd);
                  } else {
                     buffer.append(quoteStart);
                     buffer.append("DF_");
                     buffer.append(table.schema);
                     buffer.append("_");
                     buffer.append(table.name);
                     buffer.append("_");
                     buffer.append(oldColumn.name);
                     buffer.append(quoteEnd);
                  }

                  buffer.append(" DEFAULT ");
                  buffer.append(newColumn.remarks);
                  buffer.append(" FOR ");
                  // FOR uses the old column name because the sp_rename below runs afterwards.
                  buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               }
            }

            // The rename is emitted last, so every earlier statement in the batch can still use
            // the old column name.
            if (nameChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               // The first argument is a string literal made of the table definition, a dot and
               // the unquoted old name; the new name is passed bare with the COLUMN object type.
               buffer.append("EXEC sp_rename '");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(".");
               buffer.append(oldColumn.name);
               buffer.append("' , '");
               buffer.append(newColumn.name);
               buffer.append("', 'COLUMN'");
            }
         } else if (connection.isSybase()) {
            // The Sybase MODIFY is emitted only when the profile does not report
            // lacksColumnModify. This branch emits no rename, so a name change alone yields "".
            if ((typeChanged || nullableChanged) && !connection.lacksColumnModify()) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" MODIFY ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (nullableChanged) {
                  if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                     buffer.append(" NULL");
                  } else {
                     buffer.append(" NOT NULL");
                  }
               }
            }

            // A default change is always its own REPLACE statement, with DEFAULT NULL when the new
            // remarks value is null or empty.
            if (remarksChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" REPLACE ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" DEFAULT ");
               if (newColumn.remarks != null && newColumn.remarks.length() > 0) {
                  buffer.append(newColumn.remarks);
               } else {
                  buffer.append("NULL");
               }
            }
         } else if (connection.isSqlAnywhere) {
            if (typeChanged || nullableChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" MODIFY ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (nullableChanged) {
                  if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                     buffer.append(" NULL");
                  } else {
                     buffer.append(" NOT NULL");
                  }
               }
            }

            // A non-empty new remarks value gives SET DEFAULT; a null or empty one gives DROP
            // DEFAULT.
            if (remarksChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               if (newColumn.remarks != null && newColumn.remarks.length() > 0) {
                  buffer.append(" SET DEFAULT ");
                  buffer.append(newColumn.remarks);
               } else {
                  buffer.append(" DROP DEFAULT");
               }
            }

            if (nameChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" RENAME ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" TO ");
               buffer.append(newColumn.formatValue(quoteStart, quoteEnd));
            }
         } else if (connection.isInformix()) {
            // Informix gets one MODIFY that restates the whole column using the unquoted old name.
            // The default is appended whenever the new remarks value is non-empty, even if only
            // the type changed.
            if (typeChanged || remarksChanged || nullableChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" MODIFY (");
               buffer.append(oldColumn.name);
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (newColumn.remarks != null && newColumn.remarks.length() > 0) {
                  buffer.append(" DEFAULT ");
                  buffer.append(newColumn.remarks);
               }

               // Only NOT NULL is ever written here; a nullable column gets no nullability
               // keyword.
               if (!ColumnInfo.parseBoolean(newColumn.nullable)) {
                  buffer.append(" NOT NULL");
               }

               buffer.append(")");
            }

            if (nameChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               // The rename is written as RENAME COLUMN table.old TO new, with both column names
               // unquoted.
               buffer.append("RENAME COLUMN ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(".");
               buffer.append(oldColumn.name);
               buffer.append(" TO ");
               buffer.append(newColumn.name);
            }
         } else if (connection.isPostgres) {
            // The type change is emitted only when the profile supportsAlterColumnType; otherwise
            // it produces no output, while the other changes below are still emitted.
            if (typeChanged && connection.supportsAlterColumnType()) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER COLUMN ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" TYPE ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
            }

            if (remarksChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               if (newColumn.remarks != null && newColumn.remarks.length() > 0) {
                  buffer.append(" SET DEFAULT ");
                  buffer.append(newColumn.remarks);
               } else {
                  buffer.append(" DROP DEFAULT");
               }
            }

            // Nullability statements depend on supportsDropColumn: a nullable target gives DROP
            // NOT NULL and a non-nullable one gives SET NOT NULL.
            if (nullableChanged && connection.supportsDropColumn()) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" ALTER ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                  buffer.append(" DROP NOT NULL");
               } else {
                  buffer.append(" SET NOT NULL");
               }
            }

            if (nameChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" RENAME ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" TO ");
               buffer.append(newColumn.formatValue(quoteStart, quoteEnd));
            }
         } else if (connection.isMySql) {
            // MySQL's MODIFY COLUMN has to restate the full definition, so any type, nullability
            // or remarks change emits the type, nullability and (when non-empty) default all
            // together.
            if (typeChanged || nullableChanged || remarksChanged) {
               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" MODIFY COLUMN ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                  buffer.append(" NULL");
               } else {
                  buffer.append(" NOT NULL");
               }

               // remarks.length() is called directly, so the new remarks must be non-null here; an
               // empty value means no DEFAULT clause.
               if (newColumn.remarks.length() > 0) {
                  buffer.append(" DEFAULT ");
                  String defaultValue = newColumn.remarks;
                  boolean isDateType = newColumn.dataType.equalsIgnoreCase("date") || newColumn.dataType.equalsIgnoreCase("time") || newColumn.dataType.equalsIgnoreCase("timestamp") || newColumn.dataType.equalsIgnoreCase("datetime");
                  // current_* keywords on date/time columns stay unquoted
                  String keyword = defaultValue.endsWith("()") ? defaultValue.substring(0, defaultValue.length() - 2) : defaultValue;
                  // Example: dataType "datetime" with remarks "CURRENT_TIMESTAMP()" strips to
                  // "CURRENT_TIMESTAMP", matches, and is appended as written, parentheses
                  // included. Remarks "it's" on any type misses and becomes 'it''s', with single
                  // quotes doubled.
                  if (isDateType && (keyword.equalsIgnoreCase("current_date") || keyword.equalsIgnoreCase("current_time") || keyword.equalsIgnoreCase("current_timestamp") || keyword.equalsIgnoreCase("current_curtime") || keyword.equalsIgnoreCase("current_sysdate") || keyword.equalsIgnoreCase("current_unix_timestamp") || keyword.equalsIgnoreCase("current_now"))) {
                     buffer.append(defaultValue);
                  } else {
                     buffer.append("'" + defaultValue.replace("'", "''") + "'");
                  }
               }
            }

            // MySQL renames through CHANGE COLUMN, which needs the full new definition. If type
            // and name both changed, the output holds a MODIFY and then a CHANGE, both carrying
            // the new definition.
            if (nameChanged) {
               if (buffer.length() > 0) {
                  buffer.append("\n");
                  buffer.append(statementSeparator);
                  buffer.append("\n");
               }

               buffer.append("ALTER TABLE ");
               buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
               buffer.append(" CHANGE COLUMN ");
               buffer.append(oldColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(newColumn.dataType);
               buffer.append(newColumn.dataTypeClause(connection));
               if (ColumnInfo.parseBoolean(newColumn.nullable)) {
                  buffer.append(" NULL");
               } else {
                  buffer.append(" NOT NULL");
               }

               if (newColumn.remarks.length() > 0) {
                  buffer.append(" DEFAULT ");
                  String defaultValue = newColumn.remarks;
                  boolean isDateType = newColumn.dataType.equalsIgnoreCase("date") || newColumn.dataType.equalsIgnoreCase("time") || newColumn.dataType.equalsIgnoreCase("timestamp") || newColumn.dataType.equalsIgnoreCase("datetime");
                  String keyword = defaultValue.endsWith("()") ? defaultValue.substring(0, defaultValue.length() - 2) : defaultValue;
                  if (isDateType && (keyword.equalsIgnoreCase("current_date") || keyword.equalsIgnoreCase("current_time") || keyword.equalsIgnoreCase("current_timestamp") || keyword.equalsIgnoreCase("current_curtime") || keyword.equalsIgnoreCase("current_sysdate") || keyword.equalsIgnoreCase("current_unix_timestamp") || keyword.equalsIgnoreCase("current_now"))) {
                     buffer.append(defaultValue);
                  } else {
                     buffer.append("'" + defaultValue.replace("'", "''") + "'");
                  }
               }
            }
         }

         // Reached for every dialect branch, and also when the profile matches none of them; in
         // that case the buffer is empty and "" is returned.
         return buffer.toString();
      }
   }

   /**
    * Builds an editable starting point rather than a finished statement: tableSuffix is appended
    * directly after the table reference. DB2, Informix, Oracle and Sybase end with a <DATATYPE>
    * placeholder, while the other branches stop after the column name. Informix and Sybase pass
    * empty quote strings, so their column name is unquoted. supportsDropColumn is tested before
    * isPostgres and isMySql, although those three branches produce the same text. A profile
    * matching no branch gets only "ALTER TABLE", the table and the suffix.
    */
   public static String buildAlterColumnTemplate(ServerProfile connection, ColumnInfo column, TableMetadata table, String tableSuffix, String quoteStart, String quoteEnd, boolean qualified) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ALTER TABLE ");
      buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
      buffer.append(tableSuffix);
      if (connection.isDb2()) {
         buffer.append(" ALTER COLUMN ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append(" SET DATA TYPE <DATATYPE>");
      } else if (connection.isInformix()) {
         buffer.append(" MODIFY ");
         buffer.append(column.formatValue("", ""));
         buffer.append(" <DATATYPE>");
      } else if (connection.isOracle()) {
         buffer.append(" MODIFY ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append(" <DATATYPE>");
      } else if (connection.isSqlServer()) {
         buffer.append(" ALTER COLUMN ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append("");
      } else if (connection.isSybase()) {
         buffer.append(" MODIFY ");
         buffer.append(column.formatValue("", ""));
         buffer.append(" <DATATYPE>");
      } else if (connection.isSqlAnywhere) {
         buffer.append(" ALTER ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append("");
      } else if (connection.supportsDropColumn()) {
         buffer.append(" ALTER COLUMN ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append("");
      } else if (connection.isPostgres) {
         buffer.append(" ALTER COLUMN ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append("");
      } else if (connection.isMySql) {
         buffer.append(" ALTER COLUMN ");
         buffer.append(column.formatValue(quoteStart, quoteEnd));
         buffer.append("");
      }

      return buffer.toString();
   }

   /**
    * Wraps the single column in a list and joins with "\n\t", so this produces the same text as a
    * one-column call to buildAddColumnsClause.
    */
   public static String buildAddColumnSql(ServerProfile connection, ColumnInfo column, TableMetadata table, String tableSuffix, String quoteStart, String quoteEnd, boolean qualified) {
      StringBuffer buffer = new StringBuffer();
      ArrayList columns = new ArrayList();
      buffer.append("ALTER TABLE ");
      buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
      buffer.append(tableSuffix);
      columns.add(column);
      buffer.append(buildAddColumnsClause(connection, columns, "\n\t", quoteStart, quoteEnd));
      return buffer.toString();
   }

   /**
    * A null or empty list returns "". Multi-column output depends on the dialect: DB2 repeats ADD
    * COLUMN and joins items with only the separator; Informix, SQL Anywhere and the later branches
    * repeat their ADD keyword and join with ", " plus the separator. Oracle, SQL Server and Sybase
    * write ADD once. Example on SQL Server with columns a and b and separator "\n\t": "ADD a
    * <def>, \n\tb <def>".
    */
   public static String buildAddColumnsClause(ServerProfile connection, ArrayList columns, String separator, String quoteStart, String quoteEnd) {
      if (columns != null && columns.size() != 0) {
         StringBuffer buffer = new StringBuffer();
         int index;
         ColumnInfo column;
         // Branch order matters: a profile reporting more than one dialect flag takes the first
         // branch that matches here. A profile matching none of them gets "".
         if (connection.isDb2()) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(separator);
               }

               buffer.append("ADD COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isInformix()) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append("ADD ");
               // Informix column names are written without quotes, whatever quote strings are
               // passed.
               buffer.append(column.formatValue("", ""));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isOracle()) {
            // Oracle wraps every column in a single ADD ( ... ) list, closed with " ) " after the
            // loop.
            buffer.append("ADD ( ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }

            buffer.append(" ) ");
         } else if (connection.isSqlServer()) {
            buffer.append("ADD ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isSybase()) {
            buffer.append("ADD ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isSqlAnywhere) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append("ADD ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.supportsDropColumn()) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append("ADD COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isPostgres) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append("ADD COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         } else if (connection.isMySql) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
                  buffer.append(separator);
               }

               buffer.append("ADD COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
               buffer.append(" ");
               buffer.append(buildColumnDefinition(connection, column));
            }
         }

         return buffer.toString();
      } else {
         return "";
      }
   }

   /**
    * Builds a single-column drop from the clause builder. When that clause is empty (DB2,
    * lacksColumnModify, or an unmatched profile) the result is only "ALTER TABLE", the table and
    * the suffix.
    */
   public static String buildDropColumnSql(ServerProfile connection, ColumnInfo column, TableMetadata table, String tableSuffix, String quoteStart, String quoteEnd, boolean qualified) {
      StringBuffer buffer = new StringBuffer();
      ArrayList columns = new ArrayList();
      buffer.append("ALTER TABLE ");
      buffer.append(table.buildDefinition(connection, qualified, quoteStart, quoteEnd));
      buffer.append(tableSuffix);
      columns.add(column);
      buffer.append(buildDropColumnsClause(connection, columns, quoteStart, quoteEnd));
      return buffer.toString();
   }

   /**
    * A null or empty list returns "". Items are always joined with ", " alone, since no separator
    * parameter exists. The per-dialect prefixes mirror the add clause: Oracle and SQL Server write
    * their keyword once, and Informix, SQL Anywhere and the later branches repeat it per column.
    */
   public static String buildDropColumnsClause(ServerProfile connection, ArrayList columns, String quoteStart, String quoteEnd) {
      if (columns != null && columns.size() != 0) {
         StringBuffer buffer = new StringBuffer();
         int index;
         ColumnInfo column;
         if (connection.isDb2()) {
            // no drop clause is generated for this dialect
            ;
         } else if (connection.isInformix()) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append("DROP ");
               buffer.append(column.formatValue("", ""));
            }

            buffer.append("");
         } else if (connection.isOracle()) {
            buffer.append("DROP ( ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            // The Oracle list is closed and followed by CASCADE CONSTRAINT, with a trailing space.
            buffer.append(" ) CASCADE CONSTRAINT ");
         } else if (connection.isSqlServer()) {
            buffer.append("DROP COLUMN ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            buffer.append("");
         } else if (connection.lacksColumnModify()) {
            // no drop clause is generated for this dialect
            ;
         } else if (connection.isSybase()) {
            buffer.append("DROP ");

            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            buffer.append("");
         } else if (connection.isSqlAnywhere) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append("DROP ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            buffer.append("");
         } else if (connection.supportsDropColumn()) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append("DROP COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            buffer.append("");
         } else if (connection.isPostgres) {
            // no drop clause is generated for this dialect
            ;
         } else if (connection.isMySql) {
            for(index = 0; index < columns.size(); ++index) {
               column = (ColumnInfo)columns.get(index);
               if (index > 0) {
                  buffer.append(", ");
               }

               buffer.append("DROP COLUMN ");
               buffer.append(column.formatValue(quoteStart, quoteEnd));
            }

            buffer.append("");
         }

         return buffer.toString();
      } else {
         return "";
      }
   }

   /**
    * Assembles one column definition in a fixed order: type, MySQL enum/set values, type clause,
    * identity clause, SQL Server ROWGUIDCOL, then default and nullability in a dialect-specific
    * order. Example: an Oracle column NUMBER, not nullable, with remarks 0 gives "NUMBER<clause>
    * DEFAULT 0 NOT NULL"; for a Postgres profile the same column ends " NOT NULL DEFAULT 0".
    */
   private static String buildColumnDefinition(ServerProfile connection, ColumnInfo column) {
      StringBuffer buffer = new StringBuffer();
      buffer.append(column.dataType);
      // For MySQL enum and set types, onUpdate is appended right after the type name and before
      // the type clause.
      if (connection.isMySql && (column.dataType.toLowerCase().equals("enum") || column.dataType.toLowerCase().equals("set"))) {
         buffer.append(column.onUpdate);
      }

      buffer.append(column.dataTypeClause(connection));
      String identity = column.identityClause(connection);
      // identityClause must return non-null, since length() is called on it; an empty result adds
      // nothing.
      if (identity.length() > 0) {
         buffer.append(identity);
      }

      // On SQL Server, a column with required set is marked ROWGUIDCOL, with padding spaces on
      // both sides.
      if (connection.isSqlServer() && column.required) {
         buffer.append(" ROWGUIDCOL ");
      }

      // these dialects take DEFAULT before the nullability
      if ((connection.isInformix() || connection.isOracle() || connection.isSybase()) && column.remarks.length() > 0) {
         buffer.append(" DEFAULT ");
         buffer.append(column.remarks);
      }

      // A non-nullable column always gets NOT NULL; a nullable one gets an explicit NULL except on
      // Informix and DB2, which get no keyword.
      if (!column.isNullable()) {
         buffer.append(" NOT NULL");
      } else if (!connection.isInformix() && !connection.isDb2()) {
         buffer.append(" NULL");
      }

      // The remaining dialects take the default after nullability. MySQL quotes it with the same
      // date-keyword rule used in buildAlterColumnDiff.
      if (!connection.isInformix() && !connection.isOracle() && !connection.isSybase() && column.remarks.length() > 0) {
         buffer.append(" DEFAULT ");
         String defaultValue = column.remarks;
         if (connection.isMySql) {
            boolean isDateType = column.dataType.equalsIgnoreCase("date") || column.dataType.equalsIgnoreCase("time") || column.dataType.equalsIgnoreCase("timestamp") || column.dataType.equalsIgnoreCase("datetime");
            // MariaDB shows the keyword with "()", as the table CREATE script allows for
            String keyword = defaultValue.endsWith("()") ? defaultValue.substring(0, defaultValue.length() - 2) : defaultValue;
            if (isDateType && (keyword.equalsIgnoreCase("current_date") || keyword.equalsIgnoreCase("current_time") || keyword.equalsIgnoreCase("current_timestamp") || keyword.equalsIgnoreCase("current_curtime") || keyword.equalsIgnoreCase("current_sysdate") || keyword.equalsIgnoreCase("current_unix_timestamp") || keyword.equalsIgnoreCase("current_now"))) {
               buffer.append(defaultValue);
            } else {
               buffer.append("'" + defaultValue.replace("'", "''") + "'");
            }
         } else {
            // Dialects other than MySQL receive the remarks value exactly as stored, with no
            // quoting or escaping.
            buffer.append(defaultValue);
         }
      }

      return buffer.toString();
   }
}
