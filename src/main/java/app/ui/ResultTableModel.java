/*
 * Provides a table model over a list of rows, where each row is an ArrayList of cell values, with
 * the column names held in an array. Reads tolerate out-of-range positions and null cells by
 * returning placeholders. insertRow and removeRow change the list and fire the matching row
 * events. disposeRows empties every row, clears any CellValue cells and announces the removal.
 */
package app.ui;

public class ResultTableModel extends BaseTableModel {

  public final java.util.ArrayList rows = new java.util.ArrayList(100);
  private int columnCount = 0;
  private String[] columnNames = null;


  public ResultTableModel(String[] inColNames,
                          java.util.ArrayList inRows) {
    // The rows and names are kept here, so the base class holds none.
    super(null, null);
    if(inColNames!=null) {
      columnNames = inColNames;
      columnCount = columnNames.length;
    }
    // setRows appends to the list created above, so passing null leaves it empty.
    setRows(inRows);
  }

  public int getColumnCount() {
    return columnCount;
  }

  @Override
  public String getColumnName(int index) {

    if(index < columnCount && columnNames != null) {
      return columnNames[index];
    }
    else {
      return "invalid";
    }
  }

  public int getRowCount() {
    int rowCount=0;
    if (rows != null) {
      rowCount = rows.size() ;
    }
    return rowCount;
     
  }

  public Object getValueAt(int rowIndex, int columnIndex) {

    Object value = null;
    if (rows != null &&
        rowIndex < rows.size() ) {
      java.util.ArrayList row = (java.util.ArrayList)rows.get(rowIndex);
      // A column past the end of a short row gives a new Object placeholder, as when a 3-cell row
      // is asked for column 5. A row index past the end leaves value null, which comes back as the
      // text (null), the same as a null cell.
      value = (columnIndex < row.size()) ?
               row.get(columnIndex) :
               new Object();
    }
    return (value == null) ?
           "(null)" :
           value;
  }


  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {

    // Writes outside the list or past a row's length are ignored; the row is not grown.
    if(rows != null && rowIndex < rows.size() ) {
      java.util.ArrayList row = (java.util.ArrayList)rows.get(rowIndex);
      if(columnIndex < row.size()) {
        row.set(columnIndex, value);
      }
    }
  }

  public final Object cellValue(final int rowIdx,
                                final int colIdx) {

    Object value = null;
    if (rows != null &&
        rowIdx < rows.size()) {
      java.util.ArrayList row = (java.util.ArrayList)rows.get(rowIdx);
      value = (colIdx < row.size()) ?
               row.get(colIdx) :
               new Object();
    }

    return (value == null) ?
           "(null)" :
           value;

  }

  public final int columnIndex(String inName) {

    int idx = -1;
    // Matches ignoring case and returns the first hit, or -1; columnNames must be set.
    for(int i = 0; i < columnNames.length; i++) {
      if(columnNames[i].equalsIgnoreCase(inName)) {
        idx = i;
        break;
      }
    }
    return idx;
  }

  public final void setColumnNames(String[] colNames) {
    columnNames = colNames;
    columnCount = columnNames.length;
  }

  public final void setRows(java.util.ArrayList inRows) {
    // Non-null rows are added after any rows already held, not in their place.
    if(inRows == null) {
      rows.clear();
    }
    else {
      rows.addAll(inRows);
    }
  }

  public final void insertRow(Object rowData, int rowIdx) {
    rows.add(rowIdx, rowData);
    fireTableRowsInserted(rowIdx, rowIdx);
  }

  public final Object removeRow(int rowIdx) {
    Object o = rows.remove(rowIdx);
    fireTableRowsDeleted(rowIdx, rowIdx);
    return o;
  }

  public final int rowCount() { return getRowCount(); }

  //---------------------------------------------

  public final void disposeRows() {
    final int iRows = rows.size()-1;
    java.util.ArrayList row;
    // Removes rows and cells from the end backwards. With 4 rows, iRows is 3 and one event covers
    // rows 0 to 3; an empty model fires no event.
    for(int r=rows.size()-1; r>=0; r--) {
      row = (java.util.ArrayList)rows.remove(r);
      for(int c=row.size()-1; c>=0; c--) {
        Object cell = row.remove(c);
        if(cell instanceof CellValue) {
          ((CellValue)cell).clearValue();
        }
      }
      row.clear();
    }
    rows.clear();
    if(iRows >= 0) {
      fireTableRowsDeleted(0, iRows);
    }
  }

  public javax.swing.table.TableColumnModel columnModel() {
    return null;
  }

  //---------------------------------------------

  public void clearRows() {
    // Empties the list and shrinks its capacity without firing a table event.
    rows.clear();
    rows.trimToSize();
  }

  //---------------------------------------------


}
