/*
 * Describes one table as lists of columns, TableConstraint entries and DatafileSpec entries, and
 * turns the columns into SQL fragments and a fixed-width text report. Columns arrive through
 * addColumn directly or through addColumnsFromMetadata and addColumnsFromList, which both call it.
 * The key getters scan indexes by type code: getPrimaryKey matches 0, getForeignKeys 1,
 * getUniqueKeys 2 and getCheckKeys 3. The width fields are shared state that addColumn and
 * buildReport only ever raise, so widths carry over from one report to the next. copy rebuilds the
 * three lists element by element.
 */
package app.ui;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;

// Holds the columns, indexes and constraints that define a table.

public class TableMetadata extends ObjectNameInfo implements Cloneable {

  // table qualifier

  public TableRef parent = null;
  public String catalog = "";
  public String schema = "";
  public String name = "";

  // width of output fields

  private int nameWidth = 12;
  /**
   * Most starting widths equal the length of their report header, such as DATA_TYPE at 9 and
   * DATA_PRECISION at 14, so the headers fit before any column widens them.
   */
  private int typeWidth = 9;
  private int lengthWidth = 11;
  private int precisionWidth = 14;
  private int scaleWidth = 10;
  private int nullableWidth = 8;
  private int defaultWidth = 12;
  private int identityWidth = 8;
  private int commentWidth = 10;

  // table contents. The following holds an array of columns that
  // define the table

  public ArrayList columns = new ArrayList ();

  // indexes and constraints

  public ArrayList indexes = new ArrayList ();
  /**
   * constraints holds DatafileSpec entries that findConstraint matches by fileName, while indexes
   * holds the TableConstraint entries the key getters filter by type.
   */
  public ArrayList constraints = new ArrayList ();

  // table comment

  public String comment = null;

  // Sybase lock scheme: 1 ALLPAGES, 2 DATAPAGES, 3 DATAROWS, 0 none read

  public int position = 0;

  // objects this table depends on, as listed by DependencyFinder

  public ArrayList dependencies = null;

  /**
   * The three names are stored as given; name must not be null, because indexOf is called on it
   * next.
   */
  public TableMetadata (String catalog, String schema, String name) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;

    // bracketed form of a name that contains a blank; the result is not used
    if (this.name.indexOf (' ') != -1) {
      String temp = "[" + this.name + "]";
    }
  }

  // adds a column and widens the name field as needed

  public final void addColumn (ColumnInfo colDef) {
    // Every field here is measured against nameWidth alone. A null field counts as "(null)", six
    // characters, which never exceeds nameWidth since it starts at 12 and only grows, so the null
    // field is never dereferenced in the assignment.
    if (textOrNull(colDef.name).length() > nameWidth)
      nameWidth = colDef.name.length();
    if (textOrNull(colDef.dataType).length() > nameWidth)
      nameWidth = colDef.dataType.length();
    if (textOrNull(colDef.precision).length() > nameWidth)
      nameWidth = colDef.precision.length();
    if (textOrNull(colDef.scale).length() > nameWidth)
      nameWidth = colDef.scale.length();
    if (textOrNull(colDef.length).length() > nameWidth)
      nameWidth = colDef.length.length();
    if (textOrNull(colDef.nullable).length() > nameWidth)
      nameWidth = colDef.nullable.length();
    if (textOrNull(colDef.remarks).length() > nameWidth)
      nameWidth = colDef.remarks.length();

    // Columns keep call order, which is the order every builder and the report use.
    columns.add (colDef);
  }

  // indicates whether any column has IDENTITY specified

  public final boolean hasAnyFlag () {
    // Returns on the first column whose isIdentity is true; an empty list gives false.
    ColumnInfo colDef;
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
      if (colDef.isIdentity())
        return true;
    }
    return false;
  }

  // extracts the column count

  public final int columnCount () {
    // columns is public and copy may set it to null, which this guard maps to zero; the other
    // loops call columns.size() without such a guard.
    return (columns == null)? 0 : columns.size ();
  }

  // searches for a constraint by name

  public final DatafileSpec findConstraint (String name) {
    DatafileSpec result = null;

    // Linear scan: result is reset to null after each miss, so no match returns null, and on
    // duplicate names the first entry wins.
    for (int ix = 0; ix < constraints.size(); ix++) {
      result = (DatafileSpec)constraints.get (ix);
      if (result.fileName.equals (name))
        break;
      result = null;
    }
    return result;
  }

  // Returny the one primary key, or null

  public final TableConstraint getPrimaryKey () {
    TableConstraint result;
    // Returns the first type-0 entry; any later type-0 entries are never reached.
    for (int ix = 0; ix < indexes.size(); ix++) {
      result = (TableConstraint)indexes.get (ix);
      if (result.type == 0)
        return result;
    }
    return null;
  }

  // Returns an ArrayList of unique keys, or an empty ArrayList

  public final ArrayList getUniqueKeys () {
    // Filters type-2 entries into a fresh list, so an empty indexes list gives an empty, not null,
    // result.
    ArrayList result = new ArrayList ();
    TableConstraint index;

    for (int ix = 0; ix < indexes.size(); ix++) {
        index = (TableConstraint)indexes.get (ix);
      if (index.type == 2)
        result.add (index);
    }
    // Sorting requires TableConstraint elements to be comparable, and only this new list is
    // reordered while indexes keeps its order.
    Collections.sort (result);
    return result;
  }

  // Returns an ArrayList of foreign keys, or an empty ArrayList

  public final ArrayList getForeignKeys () {
    ArrayList result = new ArrayList ();
    TableConstraint index;

    // Same filter-then-sort pattern as getUniqueKeys, keeping type-1 entries.
    for (int ix = 0; ix < indexes.size(); ix++) {
        index = (TableConstraint)indexes.get (ix);
      if (index.type == 1)
        result.add (index);
    }
    Collections.sort (result);
    return result;
  }

  // Returns an ArrayList of check keys, or an empty ArrayList

  public final ArrayList getCheckKeys () {
    ArrayList result = new ArrayList ();
    TableConstraint index;

    // Same pattern again for type-3 entries.
    for (int ix = 0; ix < indexes.size(); ix++) {
        index = (TableConstraint)indexes.get (ix);
      if (index.type == 3)
        result.add (index);
    }
    Collections.sort (result);
    return result;
  }

  // Returns an ArrayList of primary key column names, or null

  public final ArrayList getPrimaryKeyColumns () {
    TableConstraint index;

    // Returns the first type-0 constraint's own columns list rather than a copy, so a caller's
    // changes alter that constraint.
    for (int ix = 0; ix < indexes.size(); ix++) {
        index = (TableConstraint)indexes.get (ix);
      if (index.type == 0)
        return index.columns;
    }
    return null;
  }

  // builds a column list, quoting each name with the given prefix and
  // postfix

  final public String buildColumnList (boolean qualified, String prefix,
      String postfix) {
    ColumnInfo colDef = null;
    String result = "";

    // Each name goes through joinName with the given prefix and postfix, and entries are joined
    // with ", "; no columns give "".
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
      // The first else pairs with the inner length test and the second with qualified, so
      // qualified output is "<table>.<column>" per entry and unqualified output is the column part
      // only.
      if (qualified)
        if (result.length() < 1)
          result = joinName (prefix, postfix, name)
                 + "." + joinName (prefix, postfix, colDef.name);
	  else
        result = result + ", " + joinName (prefix, postfix, name)
               + "." + joinName (prefix, postfix, colDef.name);
      else
        if (result.length() < 1)
          result = joinName (prefix, postfix, colDef.name);
        else
          result = result + ", "
                 + joinName (prefix, postfix, colDef.name);
    }
    return result;
  }

  // builds a list of column assignments

  public final String buildAssignments (ServerProfile connectionInfo,
      String prefix, String postfix) {
    ColumnInfo colDef = null;
    String result = "";

    // Each entry is a quoted column name, "=", and the literal that ColumnInfo.defaultLiteral
    // picks for the connection and that column's data type.
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
	  if (result.length() < 1)
        result = joinName (prefix, postfix, colDef.name)
               + "=" + ColumnInfo.defaultLiteral (connectionInfo, colDef.dataType);
	  else
	    result = result + ", "
               + joinName (prefix, postfix, colDef.name)
               + "=" + ColumnInfo.defaultLiteral (connectionInfo, colDef.dataType);
    }
    return result;
  }

  // builds a list of column names

  public final String joinColumnNames () {
    ColumnInfo colDef = null;
    String result = "";

    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
	  // An empty result marks the first entry, so if the first name is "" the next name is written
	  // without a leading separator, e.g. names "" and "B" give "B".
	  if (result.length() < 1)
        result = colDef.name;
	  else
        result = result + ", " + colDef.name;
    }
    return result;
  }

  // builds a list of table.columnName

  public final String buildQualifiedNames (String overrideName) {
    ColumnInfo colDef = null;
    String result = "";

    // A null overrideName falls back to the table name; columns A and B with override "x" give
    // "x.A, x.B", with no prefix or postfix quoting.
    String usedName = (overrideName == null)? name : overrideName;
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
	  if (result.length() < 1)
        result = usedName + "." + colDef.name;
	  else
        result = result + ", " + usedName + "." + colDef.name;
    }
    return result;
  }

  // builds a value list based on the column definitions

  public final String buildValueList(ServerProfile connectionInfo) {
    ColumnInfo colDef;
    String result = "";

    // Only data types drive the output, so column names never appear and two columns of the same
    // type yield the same literal twice.
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
      result = (result.length() < 1)? ColumnInfo.defaultLiteral(connectionInfo,
                                       colDef.dataType)
             : result + ", " + ColumnInfo.defaultLiteral(connectionInfo,
                                       colDef.dataType);
    }
    return result;
  }

  // builds name = value pairs based on the column definitions

  public final String buildNameValueList(ServerProfile connectionInfo) {
    ColumnInfo colDef = null;
    String result = "";

    // Same pairs as buildAssignments, but with raw column names that joinName does not wrap.
    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
      if (result.length() < 1)
        result = colDef.name + "=" + ColumnInfo.defaultLiteral (connectionInfo,
                                       colDef.dataType);
	  else
        result = result + ", " + colDef.name + "="
               + ColumnInfo.defaultLiteral (connectionInfo, colDef.dataType);
    }
    return result;
  }

  // builds a formatted report

  public final String buildReport (ServerProfile connectionInfo) {
    ColumnInfo colDef = null;
    String result;

    // apply a formatted table format

    for (int ix = 0; ix < columns.size(); ix++) {
      // The first pass raises the shared widths to the longest value, and each field is measured
      // against the same width its row cell is padded to below. Every field except collation is
      // read without a null check, so those fields must be non-null here.
      colDef = (ColumnInfo)columns.get (ix);
      if (colDef.name.length() > nameWidth)
        nameWidth = colDef.name.length();
      if (colDef.dataType.length() > typeWidth)
        typeWidth = colDef.dataType.length();
      if (colDef.precision.length() > lengthWidth)
        lengthWidth = colDef.precision.length();
      if (colDef.scale.length() > precisionWidth)
        precisionWidth = colDef.scale.length();
      if (colDef.length.length() > scaleWidth)
        scaleWidth = colDef.length.length();
      if (colDef.nullable.length() > nullableWidth)
        nullableWidth = colDef.nullable.length();
      if (colDef.remarks.length() > defaultWidth)
        defaultWidth = colDef.remarks.length();
      if (colDef.identitySpec().length() > identityWidth)
        identityWidth = colDef.identitySpec().length();
      if (colDef.collation != null && colDef.collation.length() > commentWidth)
        commentWidth = colDef.collation.length();
    }

    // Layout: a title line and a blank line, then the header, a dash rule, one line per column and
    // a closing blank line, each line starting with one space and cells separated by two spaces.
    result = " TABLE NAME: " + schema + "." + name + "\n\n";
    result += " " + padRight ("COLUMN_NAME", " ", nameWidth)
           + "  " + padRight ("DATA_TYPE", " ", typeWidth)
           + "  " + padRight ("DATA_LENGTH", " ", lengthWidth)
           + "  " + padRight ("DATA_PRECISION", " ", precisionWidth)
           + "  " + padRight ("DATA_SCALE", " ", scaleWidth)
           + "  " + padRight ("NULLABLE", " ", nullableWidth)
           + "  " + padRight ("DATA_DEFAULT", " ", defaultWidth);
    // Header, rule and rows make the same three-way choice for the trailing cells:
    // generated-column support wins over any identity support, which wins over column comments,
    // and otherwise nothing is added. The three checks must stay in step or the cells stop lining
    // up.
    if (connectionInfo.supportsGeneratedColumns())
      result = result + "  " + padRight ("GENERATED", " ", 9)
             + "  " + padRight ("IDENTITY", " ", identityWidth);
    else if (connectionInfo.supportsIdentityColumns()
               || connectionInfo.supportsAutoIncrement()
               || connectionInfo.hasIdentityOption
               || connectionInfo.hasSerialColumns)
      result = result + "  " + padRight ("IDENTITY", " ", identityWidth);
    else if (connectionInfo.supportsColumnComments())
      result = result + "  " + padRight ("COMMENTS", " ", commentWidth);
    result = result + "\n";
    // padRight("-", "-", w) starts from one dash and appends w - 1 more, so w of 9 gives nine
    // dashes.
    result = result + " " + padRight ("-", "-", nameWidth)
           + "  " + padRight ("-", "-", typeWidth)
           + "  " + padRight ("-", "-", lengthWidth)
           + "  " + padRight ("-", "-", precisionWidth)
           + "  " + padRight ("-", "-", scaleWidth)
           + "  " + padRight ("-", "-", nullableWidth)
           + "  " + padRight ("-", "-", defaultWidth);
    if (connectionInfo.supportsGeneratedColumns())
      result = result + "  " + padRight ("-", "-", 9)
             + "  " + padRight ("-", "-", identityWidth);
    else if (connectionInfo.supportsIdentityColumns()
               || connectionInfo.supportsAutoIncrement()
               || connectionInfo.hasIdentityOption
               || connectionInfo.hasSerialColumns)
      result = result + "  " + padRight ("-", "-", identityWidth);
    else if (connectionInfo.supportsColumnComments())
      result = result + "  " + padRight ("-", "-", commentWidth);
    result = result + "\n";

    for (int ix = 0; ix < columns.size(); ix++) {
      colDef = (ColumnInfo)columns.get (ix);
      result += " " + padRight (colDef.name, " ", nameWidth)
	     + "  " + padRight (colDef.dataType, " ", typeWidth)
	     + "  " + padRight (colDef.precision, " ", lengthWidth)
	     + "  " + padRight (colDef.scale, " ", precisionWidth)
	     + "  " + padRight (colDef.length, " ", scaleWidth)
	     + "  " + padRight (colDef.nullable, " ", nullableWidth)
	     + "  " + padRight (colDef.remarks, " ", defaultWidth);
      // GENERATED is fixed at 9 wide in header, rule and rows, and the first pass never widens it.
      if (connectionInfo.supportsGeneratedColumns())
        result = result + "  " + padRight (colDef.generation, " ", 9)
               + "  " + padRight (colDef.identitySpec(), " ", 15);
      else if (connectionInfo.supportsIdentityColumns()
                 || connectionInfo.supportsAutoIncrement()
                 || connectionInfo.hasIdentityOption
                 || connectionInfo.hasSerialColumns)
        result = result + "  " + padRight (colDef.identitySpec(), " ", 15);
      else if (connectionInfo.supportsColumnComments())
        result = result + "  " + padRight ((colDef.collation != null)?
                                          colDef.collation : "",
                                          " ", commentWidth);
      result = result + "\n";
        }
    result = result + "\n";
    return result;
  }

  // builds the definition using this table's schema and name

  public String buildDefinition (ServerProfile connectionInfo,
      boolean embedded, String prefix, String postfix) {
    // Delegates to buildQualifiedName with an explicit schema and name.
    return buildQualifiedName (connectionInfo, embedded, prefix, postfix,
                            schema, name);
  }

  // extracts a string. If null, then a (null) is returned

  private final static String textOrNull (String value) {
    if (value == null)
      return "(null)";
    else
      return value;
  }

  // right pads a string

  private static final String padRight (String value, String fill, int length) {
    // padRight never truncates: delta is zero or negative for a long value, so nothing is added;
    // "ID" padded to 12 gets ten fill strings. fill is appended whole each time, so a longer fill
    // would overshoot length.
    if (value == null)
      value = "(null)";
    String result = value;
    int delta = length - value.length ();
    for (int ix = 0; ix < delta; ix++)
      result = result + fill;
    return result;
  }

  // deep copy

  public final TableMetadata copy () {
    TableMetadata result = null;

    try {
      // clone copies every field shallowly, including widths and dependencies; if it throws,
      // result stays null and null is returned.
      result = (TableMetadata)super.clone();
    } catch (Exception ignore) {
    };
    // Each list is rebuilt from per-element copies so edits to the copy's lists or entries do not
    // reach this instance, and a null list stays null. Any exception while copying is ignored and
    // the partly copied result is still returned.
    try {
      if (result != null) {
        if (columns != null) {
          result.columns = new ArrayList ();
          for (int ix = 0; ix < columns.size(); ix++)
            result.columns.add (((ColumnInfo)columns.get(ix)).copy());
        } else
          result.columns = null;
        if (indexes != null) {
          result.indexes = new ArrayList ();
          for (int ix = 0; ix < indexes.size(); ix++)
            result.indexes.add (((TableConstraint)indexes.get(ix)).deepCopy());
        } else
          result.indexes = null;
        if (constraints != null) {
          result.constraints = new ArrayList ();
          for (int ix = 0; ix < constraints.size(); ix++)
            result.constraints.add (((DatafileSpec)constraints.get(ix)).copy());
        } else
          result.constraints = null;
      }
    } catch (Exception ex) {
    };
    return result;
  }

  // searches for a column by name

  public final ColumnInfo findColumn (String name) {
    // Same scan as findConstraint: the first case-sensitive equals match on name, or null when
    // none matches.
    ColumnInfo result = null;

    for (int ix = 0; ix < columns.size(); ix++) {
      result = (ColumnInfo)columns.get (ix);
      if (result.name.equals (name))
        break;
      else
        result = null;
    }
    return result;
  }

  // Adds a set of columns from ResultSetMetaData

  public final void
  addColumnsFromMetadata(ServerProfile ci, ResultSetMetaData rmd) {
    String columnname = null;
    String dbmsTypeName = null;
    String columnPrec = null;
    String columnLen = null;
    String columnScale = null;
    String nullable = null;
    int columns = 0;

    // A null metadata object adds nothing, and a failing getColumnCount counts as zero columns.
    if (rmd == null)
      return;

    // determine the column count

    try {
      columns = rmd.getColumnCount();
    } catch (Exception ex) {
      columns = 0;
    };

    // save the column data

    for (int cnt = 0; cnt < columns; cnt++) {
      try {
        // JDBC column indexes are 1-based, hence cnt + 1.
        columnname = rmd.getColumnName(cnt + 1);
      } catch (Exception ex) {
        ex.printStackTrace();
        columnname = "";
      }
      try {
        dbmsTypeName = rmd.getColumnTypeName(cnt + 1);
      } catch (Exception ex) {
        ex.printStackTrace();
        dbmsTypeName = "";
      }
      try {
        // Length reuses the precision text because getPrecision is the only size read; each
        // property sits in its own try, so one failure blanks only that property.
        columnPrec = String.valueOf (rmd.getPrecision(cnt + 1));
        columnLen = columnPrec;
      } catch (Exception ex) {
        columnPrec = "";
        columnLen = "";
      }
      try {
        columnScale = String.valueOf (rmd.getScale(cnt + 1));
      } catch (Exception ex) {
        columnScale = "";
      }
      try {
        // isNullable returns an int code, so nullable holds its decimal text, e.g. "1" for
        // ResultSetMetaData.columnNullable.
        nullable = String.valueOf (rmd.isNullable(cnt + 1));
      } catch (Exception ex) {
        ex.printStackTrace();
        nullable = "";
      }

      // enter default values based on the data type
      ColumnType columnType = ColumnInfo.columnTypeFor(ci, dbmsTypeName, null);

      // The eight trailing arguments are empty strings, and going through addColumn keeps
      // nameWidth current.
      addColumn (new ColumnInfo (columnType, columnname, dbmsTypeName,
          columnPrec, columnLen, columnScale, nullable, "",
          "", "", "", "", "", "", ""));
    }
  }

  // Adds a set of columns from a QueryResultHolder without a result set

  public final void
  addColumnsFromList(ServerProfile ci, QueryResultHolder currentTable) {
    SqlTypedValue sqlColumn;
    String columnname = null;
    String dbmsTypeName = null;
    String columnPrec = null;
    String columnLen = null;
    String columnScale = null;
    String nullable = null;
    ArrayList columns = null;

    // A null holder adds nothing; a null columns list makes size() throw, which is caught as zero
    // columns.
    if (currentTable == null)
      return;
    columns = currentTable.columns;

    // determine the column count

    int columnCount;
    try {
      columnCount = columns.size();
    } catch (Exception ex) {
      columnCount = 0;
    };

    // save the column data

    for (int ix = 0; ix < columnCount; ix++) {
      // The cast sits outside any try, so an element that is not a SqlTypedValue ends the loop
      // with ClassCastException and leaves earlier columns already added.
      sqlColumn = (SqlTypedValue)columns.get (ix);
      try {
        columnname = sqlColumn.name;
      } catch (Exception ex) {
        ex.printStackTrace();
        columnname = "";
      }
      try {
        dbmsTypeName = sqlColumn.typeName;
      } catch (Exception ex) {
        ex.printStackTrace();
        dbmsTypeName = "";
      }
      try {
        columnPrec = String.valueOf (sqlColumn.precision);
        columnLen = columnPrec;
      } catch (Exception ex) {
        columnPrec = "";
        columnLen = "";
      }
      try {
        columnScale = String.valueOf (sqlColumn.scale);
      } catch (Exception ex) {
        columnScale = "";
      }
      try {
        // allowNull is converted with String.valueOf, so its printed form becomes the nullable
        // text.
        nullable = String.valueOf (sqlColumn.allowNull);
      } catch (Exception ex) {
        ex.printStackTrace();
        nullable = "";
      }

      // enter default values based on the data type
      ColumnType columnType = ColumnInfo.columnTypeFor(ci, dbmsTypeName, null);

      ColumnInfo colDef = new ColumnInfo (columnType, columnname, dbmsTypeName,
          columnPrec, columnLen, columnScale, nullable, "",
          "", "", "", "", "", "", "");

      // Adding through addColumn widens nameWidth just as in the metadata path.
      addColumn (colDef);
    }
  }

  @Override
  public String toString () {
    // Gives only the bare table name, without schema or catalog.
    return name;
  }
}
