/*
 * Read-only Swing table model that shows TableMetadata records as rows of an icon, name, schema, a
 * fixed "User" type and an empty created-date cell. Headers and widths come from one static column
 * model shared by every instance, and that model also answers getColumnCount and getColumnName.
 * getValueAt reads the list given to the constructor by row index. isCellEditable refuses edits
 * and setValueAt ignores them.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DB2ConstraintColumnTableModel extends ResultTableModel {
  /**
   * Built once in the static initializer. Its five columns fix the column count, and their order
   * must match the indexes used in getColumnClass and getRowValue.
   */
  private static final DefaultTableColumnModel columnModel;
  private ArrayList rows;
  private ImageIcon icon;

  public DB2ConstraintColumnTableModel(ArrayList rows) {
    // The superclass receives a String array sized to the column count (five), whose entries are
    // null.
    super(new String[columnModel.getColumnCount()], rows);
    this.rows = null;
    // Fetched once per model and returned as column 0 of every row.
    this.icon = IconLoader.getIcon("TREE_CONN_TABLES");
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
    // Column 0 is typed ImageIcon so the table can render the icon. Columns 1 to 4 are String, and
    // any other index gives null.
    if (column == 0) {
      return ImageIcon.class;
    } else if (column == 1) {
      return String.class;
    } else if (column == 2) {
      return String.class;
    } else if (column == 3) {
      return String.class;
    } else {
      return column == 4 ? String.class : null;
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
    // A null list or a row outside 0..size-1 gives null. Each element must be a TableMetadata, or
    // the cast throws.
    if ((list = (ArrayList)data) != null && row >= 0 && row < list.size()) {
      TableMetadata item = (TableMetadata)list.get(row);
      if (column == 0) {
        return this.icon;
      } else if (column == 1) {
        return item.name;
      } else if (column == 2) {
        return item.schema;
      } else if (column == 3) {
        return "User";
      } else {
        // Column 4 and any index past it give an empty string.
        return column == 4 ? "" : "";
      }
    } else {
      return null;
    }
  }

  public final Object getValueAt(int row, int column) {
    // With no list, every cell reads as null.
    return this.rows != null ? this.getRowValue(this.rows, row, column) : null;
  }

  public final void setValueAt(Object value, int row, int column) {
  }

  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }

  static {
    columnModel = new DefaultTableColumnModel();
    TableColumn column;
    (column = new TableColumn()).setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Name");
    column.setPreferredWidth(225);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Owner");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Type");
    column.setPreferredWidth(90);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Created Date");
    column.setPreferredWidth(110);
    columnModel.addColumn(column);
  }
}
