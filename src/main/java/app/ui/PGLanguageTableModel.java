/*
 * Shows a list of TableMetadata rows as a read-only table with five columns: an icon, the row's
 * name and schema, a fixed "User" type and an empty date. The column model is built once in a
 * static block and shared by every instance. getColumnCount, getColumnName and columnModel all
 * read it, and getValueAt delegates to getCellValue for a bounds-checked lookup.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PGLanguageTableModel extends ResultTableModel {

  /**
   * Static and shared, so changing a column here affects every table that uses this model.
   */
  private static final DefaultTableColumnModel COLUMNS = new DefaultTableColumnModel();

  private ArrayList rows = null;
  /**
   * The same icon is shown in column 0 of every row.
   */
  private ImageIcon tableIcon = IconLoader.getIcon("TREE_CONN_TABLES");

  static {
    TableColumn iconColumn = new TableColumn();
    // The icon column has a single-space header.
    iconColumn.setHeaderValue(" ");
    iconColumn.setPreferredWidth(20);
    COLUMNS.addColumn(iconColumn);

    TableColumn nameColumn = new TableColumn();
    nameColumn.setHeaderValue("Name");
    nameColumn.setPreferredWidth(225);
    COLUMNS.addColumn(nameColumn);

    TableColumn ownerColumn = new TableColumn();
    ownerColumn.setHeaderValue("Owner");
    ownerColumn.setPreferredWidth(100);
    COLUMNS.addColumn(ownerColumn);

    TableColumn typeColumn = new TableColumn();
    typeColumn.setHeaderValue("Type");
    typeColumn.setPreferredWidth(90);
    COLUMNS.addColumn(typeColumn);

    TableColumn dateColumn = new TableColumn();
    dateColumn.setHeaderValue("Created Date");
    dateColumn.setPreferredWidth(110);
    COLUMNS.addColumn(dateColumn);
  }

  public PGLanguageTableModel(ArrayList rows)
  {
    // The superclass receives an array of five null names; headers come from COLUMNS through
    // getColumnName instead.
    super(new String[COLUMNS.getColumnCount()], rows);
    this.rows = rows;
  }

  @Override
  public final int getRowCount()
  {
    int result = 0;
    if(rows != null)
    {
      result = rows.size();
    }
    return result;
  }

  @Override
  public final Class getColumnClass(int columnIndex)
  {
    // Any index outside 0 to 4 yields a null class.
    if(columnIndex == 0)
    {
      return ImageIcon.class;
    }
    else if(columnIndex == 1)
    {
      return String.class;
    }
    else if(columnIndex == 2)
    {
      return String.class;
    }
    else if(columnIndex == 3)
    {
      return String.class;
    }
    else if(columnIndex == 4)
    {
      return String.class;
    }
    else
    {
      return null;
    }
  }

  @Override
  public final int getColumnCount()
  {
    return COLUMNS.getColumnCount();
  }

  @Override
  public final String getColumnName(int columnIndex)
  {
    return (String)COLUMNS.getColumn(columnIndex).getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }

  private Object getCellValue(Object rows, int rowIndex, int columnIndex)
  {
    Object result = null;
    ArrayList objRows;
    // A null list, a negative row or a row past the end produces null instead of an exception.
    // Every element must be a TableMetadata, or the cast fails.
    if((objRows = (ArrayList)rows) != null && rowIndex >= 0 && rowIndex < objRows.size())
    {
      TableMetadata tableInfo = (TableMetadata)objRows.get(rowIndex);
      if(columnIndex == 0)
      {
        result = tableIcon;
      }
      else if(columnIndex == 1)
      {
        result = tableInfo.name;
      }
      else if(columnIndex == 2)
      {
        result = tableInfo.schema;
      }
      else if(columnIndex == 3)
      {
        // For every row, the type column is the constant "User" and the date column is empty.
        result = "User";
      }
      else if(columnIndex == 4)
      {
        result = "";
      }
      else
      {
        result = "";
      }
    }
    return result;
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    Object result = null;
    if(rows != null)
    {
      result = getCellValue(rows, rowIndex, columnIndex);
    }
    return result;
  }

  /**
   * Edits are discarded; isCellEditable also reports every cell as read-only.
   */
  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
  }

  @Override
  public final TableColumnModel columnModel()
  {
    return COLUMNS;
  }
}
