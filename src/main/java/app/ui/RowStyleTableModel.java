/*
 * Table model that lays user edits over a read-only query result and turns them into an SQL
 * script. initialize builds a cache of Cell objects with one list per source row and a rowStates
 * array of the same length. It also picks a ColumnType for each column by matching source column
 * names to the table metadata, ignoring case. Model rows at or past the source row count address
 * newRows, which holds appended rows with their own Cell lists. getValueAt shows a cell's edit if
 * it has one, else the source value, and the edit methods update cells and row states and then
 * fire table events. generateScript reads the row states, cells and selected key columns and
 * writes a DELETE or UPDATE for each affected source row in row order, then an INSERT for each new
 * row, each statement followed by GO.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

public final class RowStyleTableModel extends AbstractTableModel {

    // List of Rows
    private final ArrayList rows = new ArrayList();
    /**
     * Connection profile that supplies the quoting flag, the quote markers and the literal formats
     * used by generateScript.
     */
    private ServerProfile connection;
    // sqlType codes used in scripts: 10 quoted string, 11 N-quoted string,
    // 2/0/1 timestamp/date/time, 8 boolean as 't'/'f', 5 boolean as 1/0
    private ColumnType[] columnTypes;
    /**
     * Replaced by each call to initialize; the rows cache and rowStates are sized from it, so its
     * row and column counts must match what they were built for.
     */
    public QueryResultTableModel source;
    /**
     * Supplies the selected key column names used in every WHERE clause; generateScript returns
     * null unless at least one is selected and each is found in the source.
     */
    private final ColumnSelectionTableModel keyProvider;
    // per-row state: 0 unchanged, 1 changed, 2 deleted; 3 is reported for new rows
    private int[] rowStates = null;
    /**
     * Schema and table names are set only by the constructor and are used in the qualified target
     * name of every generated statement.
     */
    private String schemaName = "";
    private String tableName = "";
    /**
     * Appended rows, each an ArrayList of Cell as wide as columnTypes; model row r at or past the
     * source count maps to newRows index r minus that count, so with 10 source rows, model row 12
     * is newRows index 2.
     */
    private final ArrayList newRows = new ArrayList();

    /**
     * Schema and table names are taken only here; initialize, which also reloads data later,
     * builds the caches and the column types.
     */
    public RowStyleTableModel(ServerProfile connection, 
                             QueryResultTableModel source, 
                             ColumnSelectionTableModel keyProvider, 
                             TableMetadata data) {
        super();
        this.schemaName = data.schema;
        this.tableName = data.name;
        this.keyProvider = keyProvider;
        this.connection = connection;
        this.initialize(source, data);
    }

    
    /**
     * Binds the model to a new source and rebuilds the cache, the row states and the column types
     * from it and from the metadata's column definitions.
     */
    public final void initialize(QueryResultTableModel source, TableMetadata data) {
        this.source = source;
        // A reload starts from an empty cache, dropping the rows and edits of the previous data.
        rows.clear();
        newRows.clear();
        // Build the row cache
        int nRows = this.source.getRowCount();
        int nCols = this.source.getColumnCount();
        // The length of rowStates is the boundary that every other method uses to tell source rows
        // from new rows.
        rowStates = new int[nRows];
        for (int i = 0; i < nRows; i++) {
            ArrayList row = new ArrayList();
            for (int j = 0; j < nCols; j++) {
                // A new Cell is unmodified with a null value, so getValueAt falls through to the
                // source value.
                Cell cell = new Cell(this);
                row.add(cell);
            }
            rows.add(row);
            // Set this row to be unchanged
            rowStates[i] = 0;
        }
        
        ArrayList cdefs = data.columns;
        
        // Build HashMap
        HashMap hmap = new HashMap();
        // Keys are upper-cased so that the lookup by source column name ignores case; if two
        // definitions differ only in case, the later one replaces the earlier.
        for (ColumnInfo cdef : (ArrayList<ColumnInfo>) cdefs) {
            hmap.put(cdef.name.toUpperCase(), cdef);
        }
        
        columnTypes = new ColumnType[nCols];
        ColumnInfo cdef = null;
        for (int i = 0; i < nCols; i++) {
            // Source column i is matched by its upper-cased name, so a result column ID finds a
            // definition named id.
            cdef = (ColumnInfo) hmap.get(source.getColumnName(i).toUpperCase());
            
            // A result column with no matching definition gets a fixed String column type.
            if (cdef == null) {
                columnTypes[i] = new ColumnType(java.lang.String.class, 10, false, 12, java.lang.String.class);
            }
            else {
                // see if we found a type
                if (cdef.columnType != null) {
                    // The metadata's own type takes precedence; a definition without one falls
                    // back to the source's column spec.
                    columnTypes[i] = cdef.columnType;
                }
                else {
                    columnTypes[i] = source.getColumnSpec(i);
                }
            }
        }
        // Listeners rebuild their columns and re-read everything: the editor window is built before
        // its first rows, and their columns, are loaded.
        this.fireTableStructureChanged();
    }

    
    // Edited value of the cell if present, else the base data
    @Override
    public Object getValueAt(int row, int col) {
        // Indices at or past the source row count go to newRows, shifted down by that count.
        if ((row < 0) || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell)((ArrayList)newRows.get(newrow)).get(col);
            // A new-row cell that was never set shows an empty string, and one set to null shows
            // the text (null), so the two can be told apart in the grid.
            if (cell.modified) {
                if (cell.value == null) {
                    return "(null)";
                }
                else {
                    return cell.value;
                }
            }
            else {
                return "";
            }
        }
        // For a source row, an unmodified cell shows the source value, and a modified one shows
        // its own value or (null).
        Cell cell = (Cell)((ArrayList)rows.get(row)).get(col);
        if (cell.modified) {
            if (cell.value == null) {
                return "(null)";
            }
            else {
                return cell.value;
            }
        }
        else {
            return source.getValueAt(row, col);
        }
    }

    
    // Access Base Data
    public Object getBaseValue(int row, int col) {
        // Unlike getValueAt, this ignores edits and calls source.getCell rather than
        // source.getValueAt.
        return source.getCell(row, col);
    }
    
    
    /**
     * set the cell data of the specified cell. A row of the original data is 
     * marked as changed only when the new value differs from the base value. 
     * Null values are ignored. 
     * @param aValue
     * @param row
     * @param col
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {
        
        // Null values are ignored
        if (aValue == null) {
            return;
        }
        
        // A new row has no base to compare against, so any non-null value is stored and marks the
        // cell modified.
        if ((row < 0) || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell) ((ArrayList) newRows.get(newrow)).get(col);
            cell.modified = true;
            cell.isNull = false;
            cell.value = aValue;
        }
        else {
            Cell cell = (Cell) ((ArrayList) rows.get(row)).get(col);
            // The base value is fetched even when the cell is already modified, but only the
            // comparison below uses it.
            Object baseValue = source.getValueAt(row, col);
            //if we've already marked this cell as changed, set its value
            if (cell.modified) {
                // Once a cell is modified, every later value is stored, even one equal to the
                // base, so the row stays marked as changed.
                cell.modified = true;
                cell.isNull = false;
                cell.value = aValue;
                rowStates[row] = 1;
                return;
            }
            // else check if the new value is different
            boolean isSame = false;
            // Time values compare by their text, so an edit whose toString is 10:15:00 matches a
            // base Time of 10:15:00 even when it is a String.
            if (baseValue instanceof java.sql.Time) {
                isSame = baseValue.toString().equals(aValue.toString());
            }
            else {
                // Other types use equals, so a value of another class, such as a String for an
                // Integer column, counts as a change.
                isSame = baseValue.equals(aValue);
            }
            // An edit equal to the base leaves both the cell and the row state untouched.
            if (!isSame) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = aValue;
                rowStates[row] = 1;
            }
        }
    }

    /**
     * get the number of rows. If there are new rows in the newRows cache, we add it to the number of 
     * source rows 
     * @return the number of rows
     */
    @Override
    public int getRowCount() {
        // Add the count of the new rows added into this value
        return source.getRowCount() + newRows.size();
    }

    @Override
    public int getColumnCount() {
        return source.getColumnCount();
    }
    @Override
    public Class getColumnClass(int column) {
        return source.getColumnClass(column);
    }
    @Override
    public String getColumnName(int column) {
        return source.getColumnName(column);
    }
    @Override
    public boolean isCellEditable(int row, int col) {
        // If we are marked as deleted, we are automatically no longer editable
        if ((row >= 0) && (row < rowStates.length)) {
            if (rowStates[row] == 2) {
                return false;
            }
        }
        // Otherwise editability follows the column type's nullable flag; new rows have no row
        // state, so only this check applies to them.
        ColumnType cdef = this.columnTypes[col];
        return cdef.nullable;
    }

    /**
     * Reports whether the cell holds an edit, including a null edit from setCellNull, for both
     * source rows and new rows.
     */
    public boolean isCellEdited(int row, int col) {
        if ((row < 0) || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell) ((ArrayList) newRows.get(newrow)).get(col);
            return cell.modified;
        }
        Cell cell = (Cell) ((ArrayList) rows.get(row)).get(col);
        return cell.modified;
    }

    /**
     * we need to check if we have any key columns selected, the table must have a minimum
     * of one key column. 
     * @return true if the key columns are greater than 0
     */
    public boolean hasKeyColumns() {
        // A null selection and an empty selection both mean there are no key columns.
        ArrayList colnames = keyProvider.getSelectedNames();
        if (colnames == null) {
            return false;
        }
        else if (colnames.size() < 1) {
            return false;
        }
        else {
            return true;
        }
        
    }
    
    /**
     * we generate a script for this table and it's changes
     * The strategy is as follows for each modified row:
     * 1.if the row is marked as deleted, the generated script will be a DELETE statement
     * 2.if it is modified, the script will be a UPDATE statement
     * 3.if it is a new row, the script will be an INSERT statement
     * @return the script to be put in the query window. We use null to indicate that you have 
     * to have key columns defined.
     */
    public String generateScript() {
        // Returns null, as the Javadoc describes, when no key is selected or when any key name is
        // missing from the source columns, so every WHERE clause below can resolve its columns.
        ArrayList colnames = keyProvider.getSelectedNames();
        if (colnames == null || colnames.size() < 1) {
            return null;
        }
        for (int i = 0; i < colnames.size(); i++) {
            String colname = (String) colnames.get(i);
            int index = this.source.columnIndex(colname);
            if (index == -1) {
                return null;
            }
        }
        
        // isQuoted is passed to escapeQuotes for every string literal; marks 0 and 1 quote the
        // qualified table name, and marks 2 and 3 wrap each column name.
        boolean isQuoted = connection.isQuoted();
        String[] marks = SqlTextParser.quoteMarkers(connection);
        String prefix = marks[0];
        String suffix = marks[1];
        String colp = marks[2];
        String cols = marks[3];
        
        ArrayList scripts = new ArrayList();
        
        int nCols = this.source.getColumnCount();
        
        // sb collects every statement that is returned, and sc holds the statement being built for
        // the current source row.
        StringBuffer sb = new StringBuffer();
        StringBuffer sc = null;
        
        // now proceed generating the scripts
        for (int i = 0; i < rowStates.length; i++) {
            sc = new StringBuffer();
            // A deleted row always produces a DELETE, and any cell edits in that row are ignored.
            if (rowStates[i] == 2) {
                //
                // This is a deleted row, so we generate a delete statement
                //
                sc.append("DELETE FROM ");
                sc.append(ObjectNameInfo.buildQualifiedName(connection, true, prefix, suffix, schemaName, tableName));
                sc.append("\nWHERE ");
                // WHERE terms use the source's own cell values for each key column, not the edits,
                // so they still match the stored row when a key was edited in the model.
                ArrayList keycols = keyProvider.getSelectedNames();
                for (int j = 0; j < keycols.size(); j++) {
                    String colname = (String) keycols.get(j);
                    int index = this.source.columnIndex(colname);
                    CellValue cvalue = (CellValue)this.source.getCell(i, index);
                    if (j > 0) {
                        sc.append(" AND ");
                    }
                    // we need to generate the equals condition
                    String cname = ObjectNameInfo.joinName(colp, cols, colname);
                    sc.append(cname);
                    // A null key is compared with IS NULL, because = NULL never matches in SQL.
                    sc.append(cvalue.nullFlag ? " IS " : "=");
                    if (cvalue.nullFlag) {
                        sc.append("NULL");
                    }
                    else if (this.columnTypes[index].sqlType == 10) {
                        sc.append("'");
                        sc.append(CellValue.escapeQuotes(cvalue.toString(), isQuoted));
                        sc.append("'");
                    }
                    else if (this.columnTypes[index].sqlType == 11) {
                        sc.append("N'");
                        sc.append(CellValue.escapeQuotes(cvalue.toString(), isQuoted));
                        sc.append("'");
                    }
                    else if (this.columnTypes[index].sqlType == 4) {
                        sc.append(CellValue.toSqlValue(connection, cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 2) {
                        sc.append(CellValue.timestampLiteral(connection, (java.sql.Timestamp) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 0) {
                        sc.append(CellValue.dateLiteral(connection, (java.sql.Date) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 1) {
                        sc.append(CellValue.timeLiteral((java.sql.Time) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 8) {
                        // Code 8 writes 't' or 'f' for a Boolean value; code 5 writes 1 or 0 for a
                        // Boolean and the value's plain text for anything else.
                        if (cvalue.value instanceof Boolean) {
                            boolean value = (Boolean) cvalue.value;
                            if (value) {
                                sc.append("'t'");
                            }
                            else {
                                sc.append("'f'");
                            }
                        }
                    }
                    else if (this.columnTypes[index].sqlType == 5) {
                        if (cvalue.value instanceof Boolean) {
                            boolean value = (Boolean) cvalue.value;
                            if (value) {
                                sc.append("1");
                            }
                            else {
                                sc.append("0");
                            }
                        }
                        else {
                            sc.append(cvalue.toString());
                        }
                    }
                    else {
                        // Any other code writes toString unquoted; for example, key column ID
                        // holding 42 gives ID=42, with the column quote markers around the name.
                        sc.append(cvalue.toString());
                    }
                }
                // Each statement ends with a GO batch separator on its own line.
                sc.append("\nGO\n");
                sb.append(sc.toString());
            }
            else if (rowStates[i] == 1) {
                //
                // This is a modified row, so we generate an update statement
                //
                sc.append("UPDATE ");
                // The UPDATE targets the same qualified name as the DELETE, built from the
                // connection, the markers, the schema and the table.
                sc.append(ObjectNameInfo.buildQualifiedName(connection, true, prefix, suffix, schemaName, tableName));
                sc.append("\nSET ");
                
                // start with a false predicate for the first value
                boolean commaFlag = false;
                // Only modified cells enter the SET list, and commaFlag puts a comma before every
                // item after the first; edits to NAME and AGE give NAME='Bob', AGE=30, leaving out
                // the column quote markers.
                for (int j = 0; j < nCols; j++) {
                    Cell cell = (Cell)((ArrayList)rows.get(i)).get(j);
                    if (cell.modified) {
                        String colname = this.source.getColumnName(j);
                        if (commaFlag) {
                            sc.append(", ");
                        }
                        String cname = ObjectNameInfo.joinName(colp, cols, colname);
                        sc.append(cname);
                        sc.append("=");
                        // A cell set by setCellNull writes col=NULL in SET, while a null key in
                        // WHERE uses IS NULL.
                        if (cell.isNull) {
                            sc.append("NULL");
                        }
                        else if (this.columnTypes[j].sqlType == 10) {
                            sc.append("'");
                            sc.append(CellValue.escapeQuotes(cell.value.toString(), isQuoted));
                            sc.append("'");
                        }
                        else if (this.columnTypes[j].sqlType == 11) {
                            sc.append("N'");
                            sc.append(CellValue.escapeQuotes(cell.value.toString(), isQuoted));
                            sc.append("'");
                        }
                        else if (this.columnTypes[j].sqlType == 4) {
                            sc.append(CellValue.toSqlValue(connection, cell.value));
                        }
                        else if (this.columnTypes[j].sqlType == 2) {
                            sc.append(CellValue.timestampLiteral(connection, (java.sql.Timestamp) cell.value));
                        }
                        else if (this.columnTypes[j].sqlType == 0) {
                            sc.append(CellValue.dateLiteral(connection, (java.sql.Date) cell.value));
                        }
                        else if (this.columnTypes[j].sqlType == 1) {
                            sc.append(CellValue.timeLiteral((java.sql.Time) cell.value));
                        }
                        else if (this.columnTypes[j].sqlType == 8) {
                            if (cell.value instanceof Boolean) {
                                boolean value = (Boolean) cell.value;
                                if (value) {
                                    sc.append("'t'");
                                }
                                else {
                                    sc.append("'f'");
                                }
                            }
                        }
                        else if (this.columnTypes[j].sqlType == 5) {
                            if (cell.value instanceof Boolean) {
                                boolean value = (Boolean) cell.value;
                                if (value) {
                                    sc.append("1");
                                }
                                else {
                                    sc.append("0");
                                }
                            }
                            else {
                                sc.append(cell.value.toString());
                            }
                        }
                        else {
                            sc.append(cell.value.toString());
                        }
                        commaFlag = true;
                    }
                }
                // The WHERE clause is rendered exactly as it is for DELETE, from the base values
                // of the key columns.
                sc.append("\nWHERE ");
                ArrayList keycols = keyProvider.getSelectedNames();
                for (int j = 0; j < keycols.size(); j++) {
                    String colname = (String) keycols.get(j);
                    int index = this.source.columnIndex(colname);
                    CellValue cvalue = (CellValue)this.source.getCell(i, index);
                    if (j > 0) {
                        sc.append(" AND ");
                    }
                    // we need to generate the equals condition
                    String cname = ObjectNameInfo.joinName(colp, cols, colname);
                    sc.append(cname);
                    sc.append(cvalue.nullFlag ? " IS " : "=");
                    if (cvalue.nullFlag) {
                        sc.append("NULL");
                    }
                    else if (this.columnTypes[index].sqlType == 10) {
                        sc.append("'");
                        sc.append(CellValue.escapeQuotes(cvalue.toString(), isQuoted));
                        sc.append("'");
                    }
                    else if (this.columnTypes[index].sqlType == 11) {
                        sc.append("N'");
                        sc.append(CellValue.escapeQuotes(cvalue.toString(), isQuoted));
                        sc.append("'");
                    }
                    else if (this.columnTypes[index].sqlType == 4) {
                        sc.append(CellValue.toSqlValue(connection, cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 2) {
                        sc.append(CellValue.timestampLiteral(connection, (java.sql.Timestamp) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 0) {
                        sc.append(CellValue.dateLiteral(connection, (java.sql.Date) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 1) {
                        sc.append(CellValue.timeLiteral((java.sql.Time) cvalue.value));
                    }
                    else if (this.columnTypes[index].sqlType == 8) {
                        if (cvalue.value instanceof Boolean) {
                            boolean value = (Boolean) cvalue.value;
                            if (value) {
                                sc.append("'t'");
                            }
                            else {
                                sc.append("'f'");
                            }
                        }
                    }
                    else if (this.columnTypes[index].sqlType == 5) {
                        if (cvalue.value instanceof Boolean) {
                            boolean value = (Boolean) cvalue.value;
                            if (value) {
                                sc.append("1");
                            }
                            else {
                                sc.append("0");
                            }
                        }
                        else {
                            sc.append(cvalue.toString());
                        }
                    }
                    else {
                        sc.append(cvalue.toString());
                    }
                }
                sc.append("\nGO\n");
                sb.append(sc.toString());
                scripts.add(sc.toString());
            }
        }
        // New rows follow all DELETEs and UPDATEs, in the order they were added, and need no key
        // columns.
        for (int i=0;i<this.newRows.size();i++) {
            StringBuffer sd = new StringBuffer();
            sd.append("INSERT INTO ");
            sd.append(ObjectNameInfo.buildQualifiedName(connection, true, prefix, suffix, schemaName, tableName));
            sd.append("(");
            // start with a false predicate for the first value
            int counter = 0;
            // The column list names only cells that were set; a new row with no set cells yields
            // empty parentheses for both the column list and VALUES.
            for (int j = 0; j < nCols; j++) {
                Cell cell = (Cell)((ArrayList)newRows.get(i)).get(j);
                String colname = this.source.getColumnName(j);
                if (cell.modified) {
                   if (counter != 0) {
                       sd.append(", ");
                   }
                   String cname = ObjectNameInfo.joinName(colp, cols, colname);
                   sd.append(cname);
                   counter++;
                }
            }
            sd.append(")\nVALUES(");
            // counter is reset so that VALUES walks the same modified cells in the same column
            // order, keeping each value aligned with its name.
            counter = 0;
            for (int j = 0; j < nCols; j++) {
                Cell cell = (Cell)((ArrayList)newRows.get(i)).get(j);
                if (cell.modified) {
                    this.source.getColumnName(j);
                    if (counter != 0) {
                        sd.append(", ");
                    }
                    // isNull only matters together with modified, which setCellNull sets; a cell
                    // cleared by resetCell is unmodified and left out of the INSERT.
                    if (cell.isNull) {
                        sd.append("NULL");
                    }
                    else if (this.columnTypes[j].sqlType == 10) {
                        sd.append("'");
                        sd.append(CellValue.escapeQuotes(cell.value.toString(), isQuoted));
                        sd.append("'");
                    }
                    else if (this.columnTypes[j].sqlType == 11) {
                        sd.append("N'");
                        sd.append(CellValue.escapeQuotes(cell.value.toString(), isQuoted));
                        sd.append("'");
                    }
                    else if (this.columnTypes[j].sqlType == 4) {
                        sd.append(CellValue.toSqlValue(connection, cell.value));
                    }
                    else if (this.columnTypes[j].sqlType == 2) {
                        sd.append(CellValue.timestampLiteral(connection, (java.sql.Timestamp) cell.value));
                    }
                    else if (this.columnTypes[j].sqlType == 0) {
                        sd.append(CellValue.dateLiteral(connection, (java.sql.Date) cell.value));
                    }
                    else if (this.columnTypes[j].sqlType == 1) {
                        sd.append(CellValue.timeLiteral((java.sql.Time) cell.value));
                    }
                    else if (this.columnTypes[j].sqlType == 8) {
                        if (cell.value instanceof Boolean) {
                            boolean value = (Boolean) cell.value;
                            if (value) {
                                sd.append("'t'");
                            }
                            else {
                                sd.append("'f'");
                            }
                        }
                    }
                    else if (this.columnTypes[j].sqlType == 5) {
                        if (cell.value instanceof Boolean) {
                            boolean value = (Boolean) cell.value;
                            if (value) {
                                sd.append("1");
                            }
                            else {
                                sd.append("0");
                            }
                        }
                        else {
                            sd.append(cell.value.toString());
                        }
                    }
                    else {
                        sd.append(cell.value.toString());
                    }
                    counter++;
                }
            }
            sd.append(")");
            sd.append("\nGO\n");
            sb.append(sd.toString());
        }
        // When no row is changed, deleted or new, but the keys are valid, the result is an empty
        // string, not null.
        return sb.toString();
    }
    
    /**
     * we remove all of the row states back to the CURRENT state 
     */
    public void discardChanges() {
        // Clears every source row's edits and states and drops all new rows; rowStates is
        // reallocated from the current source count, so the rows cache must have at least that
        // many entries.
        int nRows = source.getRowCount();
        int nCols = source.getColumnCount();
        rowStates = new int[nRows];
        for (int i = 0; i < nRows; i++) {
            ArrayList row = (ArrayList) rows.get(i);
            for (int j = 0; j < nCols; j++) {
                Cell cell = (Cell) row.get(j);
                cell.modified = false;
                cell.value = null;
            }
            // Set this row to be unchanged
            rowStates[i] = 0;
        }
        this.newRows.clear();
        // Fires a data change so the grid redraws from the source values.
        fireTableDataChanged();
    }
    
    /**
     * get the state of the specified row. 
     * @param row
     * @return 
     */
    public int getRowState(int row) {
        // Any index past the source rows is reported as 3, the new-row state.
        if (row >= rowStates.length) {
            return 3;
        }
        else {
            return rowStates[row];
        }
    }

    /**
     * check if there are any new rows or any CHANGED or DELETED rows
     * @return true if it has any new or changed rows 
     */
    public boolean hasChanges() {
        boolean result = false;
        // Any new row counts as a change, even if none of its cells were set.
        if (newRows.size() > 0) {
            return true;
        }
        // Any nonzero state, changed or deleted, makes the result true; the loop checks every row
        // without stopping early.
        for (int i = 0; i < rowStates.length; i++) {
            if (rowStates[i] != 0) {
                result = true;
            }
        }
        return result;
    }
    

    /**
     * we append a new row to the collection of new Rows 
     *
     */
    public void addNewRow() {
        ArrayList row = new ArrayList();
        // Width comes from columnTypes, which initialize sizes to the source column count.
        for (int j=0;j<this.columnTypes.length;j++) {
            Cell cell = new Cell(this);
            row.add(cell);
        }
        // The new row appears at model index source row count plus its position in newRows.
        newRows.add(row);
        fireTableDataChanged();
    }


    /**
     * we mark the state of the row at the specified row index as deleted.
     * If it is outside the range of the original rows, we removed it from 
     * the new row list. 
     * @param row
     */
    public void markRowDeleted(int row) {
        if ((row >= 0) && (row < rowStates.length)) {
            // A source row is only flagged as deleted; its cell edits are kept until restoreRow
            // clears them.
            rowStates[row] = 2;
        }
        else {
            // A new row is removed outright, so each later new row moves down by one model index.
            int newrow = row - source.getRowCount();
            newRows.remove(newrow);
        }
        fireTableDataChanged();
    }
    
    /**
     * undo row deletion
     * @param row
     */
    public void restoreRow(int row) {
        // Only source rows currently marked deleted are restored; for any other index or state the
        // call does nothing.
        if ((row < 0) || (row >= rowStates.length)) {
            return;
        }
        if (rowStates[row] != 2) {
            return;
        }
        // The row returns to unchanged and every cell's modified flag is cleared, so the edits
        // made before the delete are dropped rather than restored.
        rowStates[row] = 0;
        int cols = source.getColumnCount();
        for (int i=0;i<cols;i++) {
            Cell cell = (Cell)((ArrayList)rows.get(row)).get(i);
            cell.modified = false;
        }
        fireTableDataChanged();
    }
    
    public void resetCell(int row, int col) {
        // A new-row cell goes back to unset, so its column is left out of the INSERT.
        if ((row < 0) || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell)((ArrayList)newRows.get(newrow)).get(col);
            cell.modified = false;
            cell.isNull = true;
            cell.value = null;
        }
        else {
            // A deleted source row is left as it is.
            if (rowStates[row] == 2) {
                return;
            }
            Cell cell = (Cell)((ArrayList)rows.get(row)).get(col);
            cell.modified = false;
            cell.isNull = true;
            cell.value = null;
            // The row state is recomputed and stays 1 only if another cell is still modified; with
            // edits in columns 2 and 5, resetting column 2 leaves the row changed.
            rowStates[row] = 0;
            int cols = source.getColumnCount();
            for (int i=0;i<cols;i++) {
                cell = (Cell)((ArrayList)rows.get(row)).get(i);
                if (cell.modified) {
                    rowStates[row] = 1;
                }
            }
        }
        fireTableDataChanged();
    }
    
    
    /**
     * used to update the cell value to the null-indicator. Rows marked as 
     * deleted are ignored 
     * @param row
     * @param col
     */
    public void setCellNull(int row, int col) {
        if (row < 0 || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell)((ArrayList)newRows.get(newrow)).get(col);
            // A null edit counts as modified, so the generated SQL writes NULL for it, unlike
            // setValueAt, which ignores null.
            cell.modified = true;
            cell.isNull = true;
            cell.value = null;
        }
        else {
            if (rowStates[row] == 2) {
                return;
            }
            Cell cell = (Cell)((ArrayList)rows.get(row)).get(col);
            cell.modified = true;
            cell.isNull = true;
            cell.value = null;
            // The row is marked changed even if the base value is already null.
            rowStates[row] = 1;
        }
        fireTableDataChanged();
    }
    
    public void setCellToNow(int row, int col) {
        // Goes through isCellEditable, so deleted rows and columns whose type is not nullable are
        // skipped.
        if (!this.isCellEditable(row, col)) {
            return;
        }
        // The type comes from the source column class; only java.sql Date, Time and Timestamp
        // columns get a value, and other types still fire a change event.
        Class type = getColumnClass(col);
        if ((row < 0) || (row >= rowStates.length)) {
            int newrow = row - source.getRowCount();
            Cell cell = (Cell)((ArrayList)newRows.get(newrow)).get(col);
            // Each type is built from the current time in milliseconds.
            java.util.Date now = new java.util.Date();
            if (type.getName().equals("java.sql.Date")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Date(now.getTime());
            }
            else if (type.getName().equals("java.sql.Time")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Time(now.getTime());
            }
            else if (type.getName().equals("java.sql.Timestamp")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Timestamp(now.getTime());
            }
        }
        else {
            Cell cell = (Cell)((ArrayList)rows.get(row)).get(col);
            java.util.Date now = new java.util.Date();
            if (type.getName().equals("java.sql.Date")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Date(now.getTime());
                // A source row is marked changed without comparing the new value to the base.
                rowStates[row] = 1;
            }
            else if (type.getName().equals("java.sql.Time")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Time(now.getTime());
                rowStates[row] = 1;
            }
            else if (type.getName().equals("java.sql.Timestamp")) {
                cell.modified = true;
                cell.isNull = false;
                cell.value = new java.sql.Timestamp(now.getTime());
                rowStates[row] = 1;
            }
        }
        // The event fires even when the column type matched none of the three classes.
        fireTableDataChanged();
    }
    
}
