/*
 * Read-only table model that lists ObjectStatus entries as rows of an icon, owner, name, status,
 * and created and modified times. One static column model shared by all instances supplies the six
 * headers and widths and answers getColumnCount and getColumnName. getValueAt looks up the row in
 * the constructor's list, and getRowValue picks the field by column index. Edits are refused and
 * setValueAt ignores any value.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ViewTableModel extends ResultTableModel {
  /**
   * The column order built below is icon, Owner, Name, Status, Created, Modified. The indexes in
   * getColumnClass and getRowValue follow it.
   */
  private static final DefaultTableColumnModel columnModel;
  private ArrayList rows;
  private ImageIcon icon;

  public ViewTableModel(ArrayList rows) {
    super(new String[columnModel.getColumnCount()], rows);
    this.rows = null;
    // Fetched once per model and returned as column 0 of every row.
    this.icon = IconLoader.getIcon("TREE_CONN_VIEWS");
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
    // Columns 4 and 5 are typed Timestamp for the created and modified times. Any index past 5
    // gives null.
    if (column == 0) {
      return ImageIcon.class;
    } else if (column == 1) {
      return String.class;
    } else if (column == 2) {
      return String.class;
    } else if (column == 3) {
      return String.class;
    } else if (column == 4) {
      return Timestamp.class;
    } else {
      return column == 5 ? Timestamp.class : null;
    }
  }

  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int column) {
    // An index outside 0..5 makes DefaultTableColumnModel.getColumn throw instead of returning
    // null.
    return (String)columnModel.getColumn(column).getHeaderValue();
  }

  public final boolean isCellEditable(int row, int column) {
    return false;
  }

  private Object getRowValue(Object data, int row, int column) {
    ArrayList list;
    // A null list or a row outside 0..size-1 gives null. Each element must be an ObjectStatus, or
    // the cast throws.
    if ((list = (ArrayList)data) != null && row >= 0 && row < list.size()) {
      ObjectStatus item = (ObjectStatus)list.get(row);
      if (column == 0) {
        return this.icon;
      } else if (column == 1) {
        return item.owner;
      } else if (column == 2) {
        return item.name;
      } else if (column == 3) {
        return item.status;
      } else if (column == 4) {
        return item.createdTime;
      } else {
        // Index 5 gives the modified time, and any larger index gives an empty string.
        return column == 5 ? item.modifiedTime : "";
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
    columnModel = new DefaultTableColumnModel();
    TableColumn column;
    (column = new TableColumn()).setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Owner");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Name");
    column.setPreferredWidth(175);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Status");
    column.setPreferredWidth(60);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Created");
    column.setPreferredWidth(150);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Modified");
    column.setPreferredWidth(150);
    columnModel.addColumn(column);
  }
}
