/*
 * Maps each ColumnInfo in the constructor's list to one row, read by getValueAt through
 * getRowValue. Headers and widths come from a static column model that all instances share. The
 * three numeric fields are converted with Integer.valueOf each time a cell is read, so a field
 * that cannot be converted yields null instead of an exception. Nothing is written back, because
 * setValueAt does nothing.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of ColumnInfo rows: an icon, name, data type, three Integer columns and a
 * nullable flag.
 */
public final class PGColumnTableModel extends ResultTableModel {
  private static final DefaultTableColumnModel columnModel;
  private ArrayList rows;
  private ImageIcon icon;

  public PGColumnTableModel(ArrayList rows) {
    super(new String[columnModel.getColumnCount()], rows);
    this.rows = null;
    // Fetched once per model and reused as column 0 of every row.
    this.icon = IconLoader.getIcon("TREE_CONN_COLUMN");
    this.rows = rows;
  }

  public final int getRowCount() {
    int count;
    if (this.rows == null) {
      count = 0;
    } else {
      count = this.rows.size();
    }

    return count;
  }

  public final Class getColumnClass(int column) {
    // The class reported for each index matches the type getRowValue returns for that index;
    // columns 3 to 5 give Integer objects. Indexes past 6 give null.
    if (column == 0) {
      return ImageIcon.class;
    } else if (column == 1) {
      return String.class;
    } else if (column == 2) {
      return String.class;
    } else if (column == 3) {
      return Integer.class;
    } else if (column == 4) {
      return Integer.class;
    } else if (column == 5) {
      return Integer.class;
    } else {
      return column == 6 ? String.class : null;
    }
  }

  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int column) {
    return (String)columnModel.getColumn(column).getHeaderValue();
  }

  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  private Object getRowValue(Object data, int row, int column) {
    ArrayList list;
    // A null list or an out-of-range row gives null. Each element must be a ColumnInfo, or the cast
    // throws.
    if ((list = (ArrayList)data) != null && row >= 0 && row < list.size()) {
      ColumnInfo item = (ColumnInfo)list.get(row);
      if (column == 0) {
        return this.icon;
      } else if (column == 1) {
        return item.name;
      } else if (column == 2) {
        return item.dataType;
      } else if (column == 3) {
        Object cellValue = null;
        Integer number;
        try {
          // If valueOf throws, the catch turns the cell into null, so the exception never leaves
          // getValueAt.
          number = Integer.valueOf(item.precision);
        } catch (Exception ex) {
          number = null;
        }

        return number;
      } else if (column == 4) {
        Object cellValue = null;
        Integer number;
        try {
          // Same conversion and null fallback, applied to scale.
          number = Integer.valueOf(item.scale);
        } catch (Exception ex) {
          number = null;
        }

        return number;
      } else if (column == 5) {
        Object cellValue = null;
        Integer number;
        try {
          // Same conversion and null fallback, applied to length.
          number = Integer.valueOf(item.length);
        } catch (Exception ex) {
          number = null;
        }

        return number;
      } else {
        // Index 6 gives the nullable field, and any larger index gives an empty string.
        return column == 6 ? item.nullable : "";
      }
    } else {
      return null;
    }
  }

  public final Object getValueAt(int row, int column) {
    return this.rows != null ? this.getRowValue(this.rows, row, column) : null;
  }

  public final void setValueAt(Object value, int row, int column) {
  }

  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }

  static {
    // The seven columns added here fix getColumnCount, and each position corresponds to an index
    // in getColumnClass and getRowValue.
    columnModel = new DefaultTableColumnModel();
    TableColumn column;
    (column = new TableColumn()).setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Name");
    column.setPreferredWidth(175);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Data Type");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Length");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Precision");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Scale");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Nulls");
    column.setPreferredWidth(50);
    columnModel.addColumn(column);
  }
}
