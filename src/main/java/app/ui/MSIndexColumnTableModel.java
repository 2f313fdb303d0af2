/*
 * Shows a list of IndexColumnRef entries as a read-only table of four columns: a fixed icon, the
 * column name, its ordinal and its sort order. One static column model, shared by every instance,
 * supplies the header text, the widths, the column count, the column names and the columnModel
 * result.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the index columns.
 */
public final class MSIndexColumnTableModel extends BaseTableModel
{

  /**
   * Built in the static block below, which runs when the class loads, before any constructor reads
   * its column count.
   */
  private static final DefaultTableColumnModel columnModel;

  private ArrayList rows;

  private ImageIcon treeIcon;

  public MSIndexColumnTableModel(ArrayList rows)
  {
    // The base class receives an array with one slot per column, four in all, together with the
    // rows.
    super(new String[MSIndexColumnTableModel.columnModel.getColumnCount()], rows);

    this.rows = null;
    this.treeIcon = IconLoader.getIcon("TREE_CONN_TABLES");

    this.rows = rows;
  }

  @Override
  public final int getRowCount()
  {
    int count;

    count = 0;
    // A null list gives zero rows rather than an exception.
    if (this.rows != null)
      count = this.rows.size();

    return count;
  }

  @Override
  public final Class getColumnClass(int colIndex)
  {
    Class cls;

    cls = null;

    // Indexes outside 0 to 3 get a null class.
    if (colIndex == 0)
    {
      cls = ImageIcon.class;
    }
    else if (colIndex == 1)
    {
      cls = String.class;
    }
    else if (colIndex == 2)
    {
      cls = Integer.class;
    }
    else if (colIndex == 3)
    {
      cls = String.class;
    }

    return cls;
  }

  @Override
  public final int getColumnCount()
  {
    return MSIndexColumnTableModel.columnModel.getColumnCount();
  }

  @Override
  public final String getColumnName(int columnIndex)
  {
    return (String) MSIndexColumnTableModel.columnModel.getColumn(columnIndex)
        .getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }

  /**
   * rows must be a list of IndexColumnRef. A row index outside the list returns null instead of
   * throwing.
   */
  private Object getCell(Object rows, int rowIndex, int columnIndex)
  {
    Object result = null;
    ArrayList objTable;

    objTable = (ArrayList) rows;
    if (objTable != null)
    {
      if (rowIndex >= 0 && rowIndex < objTable.size())
      {
        IndexColumnRef column;

        column = (IndexColumnRef) objTable.get(rowIndex);

        if (columnIndex == 0)
        {
          // Every row shows the same icon, loaded once in the constructor.
          result = this.treeIcon;
        }
        else if (columnIndex == 1)
        {
          result = column.name;
        }
        else if (columnIndex == 2)
        {
          // The sequence is boxed so that it matches the Integer class reported for column 2.
          result = new Integer(column.sequence);
        }
        else if (columnIndex == 3)
        {
          // Only MODE_PLAIN shows as Asc; every other direction value shows as Desc.
          if (column.direction == IndexColumnRef.MODE_PLAIN)
          {
            result = "Asc";
          }
          else
          {
            result = "Desc";
          }
        }
        else if (columnIndex == 4)
        {
          result = "";
        }
        else
        {
          result = "";
        }
      }
    }

    return result;
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    // With no rows, every cell is null.
    if (this.rows != null)
    {
      return getCell(this.rows, rowIndex, columnIndex);
    }
    return null;
  }

  // Cells are read-only.
  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
  }

  @Override
  public final TableColumnModel columnModel()
  {
    return MSIndexColumnTableModel.columnModel;
  }

  /**
   * The order of the columns here sets the headers, so it must match the indexes used by
   * getColumnClass and getCell: icon, Name, Ordinal, Order.
   */
  static
  {
    TableColumn c;

    // Create the table column model.
    columnModel = new DefaultTableColumnModel();

    c = new TableColumn();
    c.setHeaderValue(" ");
    c.setPreferredWidth(20);
    columnModel.addColumn(c);

    c = new TableColumn();
    c.setHeaderValue("Name");
    c.setPreferredWidth(175);
    columnModel.addColumn(c);

    c = new TableColumn();
    c.setHeaderValue("Ordinal");
    c.setPreferredWidth(60);
    columnModel.addColumn(c);

    c = new TableColumn();
    c.setHeaderValue("Order");
    c.setPreferredWidth(60);
    columnModel.addColumn(c);
  }

}
