/*
 * Read-only Swing table model listing index columns, where each row is an IndexColumnRef shown as
 * an icon, its name, its sequence number and an Asc or Desc order. Headers and widths come from
 * one static column model shared by every instance, and the column count, names and values all
 * come from it and from the row list passed in.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class IndexColumnTableModel extends BaseTableModel
{
  /**
   * Built once in the static block with four columns, so getColumnCount returns 4 for every
   * instance.
   */
  private static final DefaultTableColumnModel columnModel;
  private ArrayList rows = null;
  private ImageIcon icon;

  static
  {
    columnModel = new DefaultTableColumnModel();

    {
      TableColumn tc = new TableColumn();
      tc.setHeaderValue(" ");
      tc.setPreferredWidth(20);
      columnModel.addColumn(tc);
    }

    {
      TableColumn tc = new TableColumn();
      tc.setHeaderValue("Name");
      tc.setPreferredWidth(175);
      columnModel.addColumn(tc);
    }

    {
      TableColumn tc = new TableColumn();
      tc.setHeaderValue("Ordinal");
      tc.setPreferredWidth(60);
      columnModel.addColumn(tc);
    }
    {
      TableColumn tc = new TableColumn();
      tc.setHeaderValue("Order");
      tc.setPreferredWidth(60);
      columnModel.addColumn(tc);
    }
  }

  public IndexColumnTableModel(ArrayList data)
  {
    // The header array passed up holds only nulls; the visible names come from getColumnName
    // reading the shared column model.
    super(new String[columnModel.getColumnCount()], data);
    icon = IconLoader.getIcon("TREE_CONN_COLUMN");
    rows = data;
  }

  public final int getRowCount()
  {
    return rows != null ? rows.size() : 0;
  }

  public final int getColumnCount()
  {
    return columnModel.getColumnCount();
  }

  public final String getColumnName(int col)
  {
    return (String) columnModel.getColumn(col).getHeaderValue();
  }

  public final Class getColumnClass(int col)
  {
    // These types match what rowValue returns per column: icon, name, Integer sequence, order
    // text; any other index gives null.
    if (col == 0)
      return ImageIcon.class;
    if (col == 1)
      return String.class;
    if (col == 2)
      return Integer.class;
    if (col == 3)
      return String.class;
    return null;
  }

  public final boolean isCellEditable(int row, int col)
  {
    return false;
  }

  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rows != null)
      return rowValue(rows, rowIndex, columnIndex);
    return null;
  }

  /**
   * Writes are ignored; isCellEditable is false for every cell.
   */
  public final void setValueAt(Object value, int rowIndex, int columnIndex)
  {
  }

  public final TableColumnModel columnModel()
  {
    return columnModel;
  }

  private Object rowValue(Object tableData, int rowIndex, int columnIndex)
  {
    // Get the row list.
    ArrayList rows = (ArrayList) tableData;

    if (rows == null)
      return null;
    // An out-of-range row index gives null rather than throwing.
    if ((rowIndex < 0) || (rowIndex >= rows.size()))
      return null;

    // Get the row that the rowIndex is indexing.
    IndexColumnRef data = (IndexColumnRef) rows.get(rowIndex);

    if (columnIndex == 0)
      return icon;
    if (columnIndex == 1)
      return data.name;
    if (columnIndex == 2)
      return new Integer(data.sequence);
    if (columnIndex == 3)
    {
      // Any direction other than MODE_PLAIN is shown as Desc.
      if (data.direction == IndexColumnRef.MODE_PLAIN)
        return "Asc";
      return "Desc";
    }
    if (columnIndex == 4)
      return "";
    return "";
  }
}
