/*
 * Read-only Swing table model that lists table definitions, showing an icon, owner, name and
 * creation time for each row. One static column model, shared by every instance, supplies the
 * column count and the names. getValueAt maps each TableDef in the row list to the columns by
 * index.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ObjectCreatedTableModel extends BaseTableModel {
  /**
   * Built once in the static block; columnModel() returns this same instance, so any change to it
   * shows in every model of this class.
   */
  private static final DefaultTableColumnModel columnModel;
  /**
   * The same list is passed to the superclass; null gives zero rows.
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
    col.setHeaderValue("Owner");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(175);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Created");
    col.setPreferredWidth(150);
    columnModel.addColumn(col);
  }

  public ObjectCreatedTableModel(ArrayList n) {
    // The superclass gets an array sized to the column count, with all entries null.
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
    // Indices outside 0 to 3 yield null.
    if (columnIndex == 0)
      return ImageIcon.class;
    else if (columnIndex == 1)
      return String.class;
    else if (columnIndex == 2)
      return String.class;
    else if (columnIndex == 3)
      return Timestamp.class;
    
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
    
    // Rows out of range return null instead of throwing; for example, row 5 of a 5-element list.
    if (dt == null || row < 0 || row >= dt.size())
      return null;

    // Each element must be a TableDef, or the cast throws ClassCastException.
    TableDef t = (TableDef)dt.get(row);

    if (col == 0)
      return icon;
    else if (col == 1)
      return t.schema;
    else if (col == 2)
      return t.name;
    else if (col == 3)
      return t.createdTime;
    
    // An unknown column gives an empty string, while a bad row gives null.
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
  public final void setValueAt(Object v, int rowIndex, int columnIndex) {
    
  }

  @Override
  public final TableColumnModel columnModel() {
    return columnModel;
  }
}
