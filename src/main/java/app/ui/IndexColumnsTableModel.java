/*
 * Read-only table model that lists an index's columns as icon, name, ordinal and sort order. The
 * column layout is a single static column model shared by all instances and built once in the
 * static block; the column count and headers are both read from it. The rows are the
 * IndexColumnRef list passed to the constructor. cellValue turns a row and column into the value
 * shown.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class IndexColumnsTableModel extends BaseTableModel {

  private static final DefaultTableColumnModel columnModel =
    new DefaultTableColumnModel();

  static {
    TableColumn col;

    col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(175);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Ordinal");
    col.setPreferredWidth(60);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Order");
    col.setPreferredWidth(60);
    columnModel.addColumn(col);
  }

  private ArrayList rows = null;

  private ImageIcon treeIcon = IconLoader.getIcon("TREE_CONN_TABLES");

  public IndexColumnsTableModel(ArrayList indexColumns) {
    // One header slot per column is passed to the base class along with the rows.
    super(new String[columnModel.getColumnCount()], indexColumns);
    rows = indexColumns;
  }

  @Override
  public int getRowCount() {
    // A null list shows as an empty table rather than failing.
    return rows == null ? 0 : rows.size();
  }

  @Override
  public Class getColumnClass(int i) {
         if (i == 0)
      return ImageIcon.class;
    else if (i == 1)
      return String.class;
    else if (i == 2)
      return Integer.class;
    else if (i == 3)
      return String.class;

    // Any index outside 0 to 3 has no declared class.
    return null;
  }

  @Override
  public int getColumnCount() {
    return columnModel.getColumnCount();
  }

  @Override
  public String getColumnName(int i) {
    return (String)columnModel.getColumn(i).getHeaderValue();
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  private Object cellValue(Object o, int row, int col) {
    ArrayList list = (ArrayList)o;
    // A null list or an out-of-range row returns null instead of throwing.
    if (list == null || row < 0 || row >= list.size()) {
      return null;
    }

    IndexColumnRef i = null;

    i = (IndexColumnRef)list.get(row);

         if (col == 0)
      return treeIcon;
    else if (col == 1)
      return i.name;
    else if (col == 2)
      return new Integer(i.sequence);
    else if (col == 3) {
      // Only MODE_PLAIN shows as "Asc"; every other direction shows as "Desc".
      if (i.direction == IndexColumnRef.MODE_PLAIN)
        return "Asc";
      else
        return "Desc";
    }
    else if (col == 4) {
      return "";
    }

    return "";
  }

  @Override
  public Object getValueAt(int row, int col) {
    if (rows != null) {
      return cellValue(rows, row, col);
    }
    return null;
  }

  /**
   * Writes are ignored, matching isCellEditable returning false for every cell.
   */
  @Override
  public void setValueAt(Object o, int row, int col) {
  }

  @Override
  public TableColumnModel columnModel() {
    return columnModel;
  }

}
