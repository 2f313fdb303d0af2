/*
 * Read-only table model over an array of row buffers with optional headers. The column count is
 * taken from the first row, and cell and name lookups answer null or a placeholder name for null
 * arrays, null rows and indexes past the end instead of throwing.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;

public final class ResultSetTableModel extends AbstractTableModel {

  private ObjectBuffer[] rows = null;
  private Object[] headers = null;


  public ResultSetTableModel(ObjectBuffer[] rows, Object[] headers) {
    this.rows = rows;
    this.headers = headers;
  }


  public final int getRowCount() {
    if (rows == null) {
      return 0;
    }
    return rows.length;
  }

  
  @Override
  public final Class getColumnClass(int index) {
    return String.class;
  }


  public final int getColumnCount() {
    if (rows == null  ||  rows.length == 0) {
      return 0;
    }
    if (rows[0] == null) {
      return 0;
    }
    // Items beyond the first row's width are never shown, and shorter rows return null for their
    // missing cells.
    return rows[0].items.length;
  }


  @Override
  public final String getColumnName(int index) {
    String col = "<empty>";
    if (index < getColumnCount()  &&  index >= 0) {
      if (headers == null) {
        // Without headers names are 1-based, so index 2 becomes "Column #3"; when headers is
        // shorter than the column count, the extra columns keep "<empty>".
        col = "Column #" + (index + 1);
      }
      else {
        if (index < headers.length) {
          col = (String)headers[index];
        }
      }
    }
    return col;
  }


  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }


  public final Object getValueAt(int rowIndex, int columnIndex) {
    if (rows == null) {
      return null;
    }
    // Only the upper bounds are checked, so indexes must not be negative.
    if (rowIndex >= rows.length) {
      return null;
    }
    if (rows[rowIndex] == null) {
      return null;
    }
    if (columnIndex >= rows[rowIndex].items.length) {
      return null;
    }
    return rows[rowIndex].items[columnIndex];
  }


  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
  }


  // case-insensitive lookup; the last matching column wins
  public final int indexOfColumn(String name) {
    int index = -1;
    for(int col = 0; col < getColumnCount(); col++){
      String colName = getColumnName(col);
      if (colName != null) {
        // name must not be null; with no match the result stays -1, and generated names such as
        // "Column #1" can match too.
        if (name.equalsIgnoreCase(colName)) {
          index = col;
        }
      }
    }
    return index;
  }
}
