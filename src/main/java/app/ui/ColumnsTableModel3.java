/*
 * Presents a list of ColumnInfo records as a read-only seven-column table: an icon, the name, the
 * data type, three integer columns and a nullability column. Column headers and widths live in one
 * static column model shared by every instance, while each instance keeps its own row list and
 * icon. getValueAt hands each lookup to getCellValue, which bounds-checks the row and picks a
 * field by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ColumnsTableModel3 extends BaseTableModel
{
  /**
   * Built once per class load. Header text doubles as the column name and its count sets the
   * column count, so a column added here also needs matching cases in getColumnClass and
   * getCellValue.
   */
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
  static
  {
    TableColumn col = null;

    col = new TableColumn();
    col.setHeaderValue(" ");
    col.setPreferredWidth(20);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Name");
    col.setPreferredWidth(175);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Data Type");
    col.setPreferredWidth(100);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Length");
    col.setPreferredWidth(60);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Precision");
    col.setPreferredWidth(60);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Scale");
    col.setPreferredWidth(60);
    columnModel.addColumn(col);

    col = new TableColumn();
    col.setHeaderValue("Nulls");
    col.setPreferredWidth(50);
    columnModel.addColumn(col);
  }

  private ArrayList columnRows = null;
  private ImageIcon treeIcon;

  public ColumnsTableModel3(ArrayList rows)
  {
    // The base class gets an empty name array sized to the column count, and names are served from
    // the column model instead.
    super(new String[columnModel.getColumnCount()], rows);
    columnRows = rows;
    treeIcon = IconLoader.getIcon("TREE_CONN_COLUMN");
  }

  @Override
  public final int getRowCount()
  {
    // A null row list counts as an empty table rather than failing.
    return (columnRows == null) ? 0 : columnRows.size();
  }

  @Override
  public final Class getColumnClass(int col)
  {
    if (col == 0)
    {
      return ImageIcon.class;
    }
    else if (col == 1)
    {
      return String.class;
    }
    else if (col == 2)
    {
      return String.class;
    }
    else if (col == 3)
    {
      return Integer.class;
    }
    else if (col == 4)
    {
      return Integer.class;
    }
    else if (col == 5)
    {
      return Integer.class;
    }
    else if (col == 6)
    {
      return String.class;
    }
    else
    {
      // Indexes outside 0 to 6 have no declared class.
      return null;
    }
  }

  @Override
  public final int getColumnCount()
  {
    return columnModel.getColumnCount();
  }

  @Override
  public final String getColumnName(int col)
  {
    TableColumn column = columnModel.getColumn(col);
    return (String)column.getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int row, int col)
  {
    return false;
  }

  /**
   * Returns null for a null list or a row outside 0..size-1. Otherwise column 0 is the shared tree
   * icon, columns 1, 2 and 6 come straight from the ColumnInfo, columns 3 to 5 are boxed as
   * Integer, and any other index yields an empty string.
   */
  private Object getCellValue(Object valueObj, int row, int col)
  {
    ArrayList al = (ArrayList)valueObj;
    if (al == null) return null;
    if (row < 0 || row >= al.size()) return null;

    Object value = null;
    ColumnInfo info = (ColumnInfo)al.get(row);
    if (col == 0)
    {
      return treeIcon;
    }
    else
    {
      if (col == 1)
      {
        return info.name;
      }

      else if (col == 2)
      {
        return info.dataType;
      }

      else if (col == 3)
      {
        // If the conversion throws, the cell is null and shows as empty instead of breaking table
        // painting.
        try
        {
          value = Integer.valueOf(info.precision);
        }
        catch (Exception e)
        {
          value = null;
        }
      }

      else if (col == 4)
      {
        try
        {
          value = Integer.valueOf(info.scale);
        }
        catch (Exception e)
        {
          value = null;
        }
      }

      else if (col == 5)
      {
        try
        {
          value = Integer.valueOf(info.length);
        }
        catch (Exception e)
        {
          value = null;
        }
      }

      else if (col == 6)
      {
        return info.nullable;
      }

      else
      {
        return "";
      }
    }

    return value;
  }

  @Override
  public final Object getValueAt(int row, int col)
  {
    Object value = null;
    if (columnRows != null)
    {
      value = getCellValue(columnRows, row, col);
    }
    return value;
  }

  @Override
  public final void setValueAt(Object value, int row, int col)
  {
  }

  @Override
  public final TableColumnModel columnModel()
  {
    return columnModel;
  }

}
