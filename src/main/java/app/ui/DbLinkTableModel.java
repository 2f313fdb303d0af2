/*
 * Read-only table model that lists StringPair entries as an icon column followed by the pair's
 * first and second values, under the headers Owner and Name. The shared static column model
 * supplies the three columns, their headers and widths. getValueAt looks up the row in the
 * constructor's list and picks the field by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DbLinkTableModel extends ResultTableModel {
  private static final DefaultTableColumnModel columnModel;
  private ArrayList rows;
  private ImageIcon icon;

  public DbLinkTableModel(ArrayList rows) {
    super(new String[columnModel.getColumnCount()], rows);
    this.rows = null;
    // Fetched once per model and returned as column 0 of each row.
    this.icon = IconLoader.getIcon("TREE_CONN_DBLINK");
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
    // Column 0 is typed ImageIcon for the icon and columns 1 and 2 are String. Any other index
    // gives null.
    if (column == 0) {
      return ImageIcon.class;
    } else if (column == 1) {
      return String.class;
    } else {
      return column == 2 ? String.class : null;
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
    // A null list or an out-of-range row gives null rather than an exception. Column indexes above
    // 2 give an empty string.
    if ((list = (ArrayList)data) != null && row >= 0 && row < list.size()) {
      StringPair item = (StringPair)list.get(row);
      if (column == 0) {
        return this.icon;
      } else if (column == 1) {
        return item.first;
      } else {
        return column == 2 ? item.second : "";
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
    // The column order (blank icon header, Owner, Name) must line up with first and second in
    // getRowValue.
    columnModel = new DefaultTableColumnModel();
    TableColumn column;
    (column = new TableColumn()).setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Owner");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);
    (column = new TableColumn()).setHeaderValue("Name");
    column.setPreferredWidth(225);
    columnModel.addColumn(column);
  }
}
