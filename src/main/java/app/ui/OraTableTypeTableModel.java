/*
 * Read-only Swing table model that shows a list of TableTypeInfo rows in six columns: an icon, the
 * schema as owner, the name, fixed "Type" text, and the created and modified times. The static
 * block builds one column model that every instance shares. getColumnCount and getColumnName read
 * from that model. getValueAt hands each cell to cellValue, which casts the row element and picks
 * its field by column index. The caller's list is kept by reference, so later changes to it change
 * the row count and the cells.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Table model listing table types. */
public final class OraTableTypeTableModel extends ResultTableModel {
  /**
   * Shared by all instances. Column order must match the indices in getColumnClass and cellValue.
   */
  private static final DefaultTableColumnModel columnModel;
  /**
   * Not a copy; a null list gives zero rows and null for every cell.
   */
  private ArrayList tableList = null;
  /**
   * One icon per instance, returned for column 0 of every row.
   */
  private ImageIcon tableIcon = IconLoader.getIcon("TREE_CONN_TABLETYPE");
  static {
    // Assigned during class loading, so the constructor's getColumnCount call always sees all six
    // columns.
    columnModel = new DefaultTableColumnModel();
    TableColumn column = null;    
    column = new TableColumn();
    column.setHeaderValue(" ");
    column.setPreferredWidth(20);
    columnModel.addColumn(column);
    column = new TableColumn();
    column.setHeaderValue("Owner");
    column.setPreferredWidth(100);
    columnModel.addColumn(column);
    column = new TableColumn();
    column.setHeaderValue("Name");
    column.setPreferredWidth(225);
    columnModel.addColumn(column);
    column = new TableColumn();
    column.setHeaderValue("Type");
    column.setPreferredWidth(90);
    columnModel.addColumn(column);
    column = new TableColumn();
    column.setHeaderValue("Created");
    column.setPreferredWidth(110);
    columnModel.addColumn(column); 
    column = new TableColumn();
    column.setHeaderValue("Modified");
    column.setPreferredWidth(110);
    columnModel.addColumn(column);
  }
  
  public OraTableTypeTableModel(ArrayList tableList) {
    // The names array is sized to the column count, six.
    super(new String[columnModel.getColumnCount()], tableList);
    this.tableList = tableList;
  }

  @Override
  public final int getRowCount() {
    int count = 0;
    // A null list reports zero rows instead of throwing.
    if (tableList != null) { count = tableList.size(); }
    return count;
  }
  
  @Override
  public final Class getColumnClass(int col) {
    // Column 0 holds the icon, 1 to 3 text and 4 to 5 timestamps. Any other index returns null.
    if (col == 0) {
      return ImageIcon.class;
    } else if (col == 1) {
      return String.class;
    } else if (col == 2) {
      return String.class;
    } else if (col == 3) {
      return String.class;
    } else if (col == 4) {
      return Timestamp.class;
    } else if (col == 5) {
      return Timestamp.class;
    } else {
      return null;
    }
  }

  @Override
  public final int getColumnCount() {
    return columnModel.getColumnCount();
  }

  @Override
  public final String getColumnName(int column) {
    // An index outside 0 to 5 throws from the column model, and every header set in the static
    // block is a String, so the cast holds.
    TableColumn tc = columnModel.getColumn(column);
    return (String)tc.getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int row, int col) { return false; }

  /**
   * Returns null for a null list or an out-of-range row and "" for an unknown column. Column 3
   * always shows the fixed text "Type".
   */
  private Object cellValue(Object list, int row, int col) {
    ArrayList tableList = (ArrayList)list;
    Object v = null;
    if ((tableList == null) || (row < 0) || (row >= tableList.size())){
         //do nothing
    } else {
      // Any element that is not a TableTypeInfo throws ClassCastException here.
      TableTypeInfo info = (TableTypeInfo)tableList.get(row);
      if (col == 0) {
        v = tableIcon;
      } else if (col == 1) {
        // The Owner column shows the schema field.
        v = info.schema;
      } else if (col == 2) {
        v = info.name;
      } else if (col == 3) {
        v = "Type";
      } else if (col == 4) {
        v = info.createdTime;
      } else if (col == 5) {
        v = info.modifiedTime;
      } else {
        v = "";
      }
    } 
    return v;
  }
  
  @Override
  public final Object getValueAt(int row, int col) {
    if (tableList != null) {
      return cellValue(tableList, row, col);
    } else {
      return null;
    }
  }

  /**
   * Edits are discarded, since isCellEditable refuses every cell.
   */
  @Override
  public final void setValueAt(Object value, int row, int col) {
  }

  @Override
  public final TableColumnModel columnModel() {
    // Every instance returns the same static model, so a width change made through one table
    // affects them all.
    return columnModel;
  }
}
