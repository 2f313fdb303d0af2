/*
 * Read-only Swing table model listing table definitions with an icon, name, owner, type and
 * created-date column. Its five columns come from one static column model shared by every
 * instance. getValueAt maps each TableDef to the columns by index; the Type column always shows
 * the fixed text User, and the Created Date column always shows an empty string.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ObjectDateTableModel extends BaseTableModel {
  /**
   * Built once in the static block and returned by columnModel(), so a change to it affects every
   * instance.
   */
  private static final DefaultTableColumnModel columnModel;
  /**
   * The same list is handed to the superclass; null gives zero rows.
   */
  private ArrayList rows = null;
  private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");
  
  static {
    columnModel = new DefaultTableColumnModel();

    TableColumn col = null;
    col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(225);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Owner");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Type");
    col.setPreferredWidth(90);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Created Date");
    col.setPreferredWidth(110);
    columnModel.addColumn(col);
  }

  public ObjectDateTableModel(ArrayList n) {
    super(new String[columnModel.getColumnCount()], n);

    rows = n;
  }

  @Override
  public final int getRowCount() {
    int s = 0;

    if (rows != null)
      s = rows.size();

    return s;
  }

  @Override
  public final Class getColumnClass(int columnIndex) {
    // Every column except the icon reports String; indices past 4 yield null.
    if (columnIndex == 0)
      return ImageIcon.class;
    else if (columnIndex == 1)
      return String.class;
    else if (columnIndex == 2)
      return String.class;
    else if (columnIndex == 3)
      return String.class;
    else if (columnIndex == 4)
      return String.class;
    
    return null;
  }

  @Override
  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  @Override
  public final String getColumnName(int columnIndex) {
    return (String)columnModel.getColumn(columnIndex).getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  private Object cellValue(Object v, int row, int col) {
    ArrayList dt = (ArrayList)v;
    
    // Rows outside the list return null; for example, row -1, or row 3 of a 3-element list.
    if (dt == null || row < 0 || row >= dt.size())
      return null;

    // Each element must be a TableDef, or the cast throws ClassCastException.
    TableDef t = (TableDef)dt.get(row);

    if (col == 0)
      return icon;
    else if (col == 1)
      return t.name;
    else if (col == 2)
      return t.schema;
    else if (col == 3)
      return "User";
    else if (col == 4)
      return "";
    
    return "";
  }

  @Override
  public final Object getValueAt(int row, int col) {
    if (rows != null)
      return cellValue(rows, row, col);

    return null;
  }

  /**
   * Ignores writes, in line with isCellEditable returning false for every cell.
   */
  @Override
  public final void setValueAt(Object v, int row, int col) {

  }
  
  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }
}
