/*
 * A read-only Swing table model that lists views from TableDef rows in four columns: icon, owner,
 * name and created time. Its static column model is shared by every instance and fixes the
 * headers, widths and column count, while getValueAt maps each TableDef onto those positions, with
 * owner placed before name.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TreeConnViewsModel
  extends BaseTableModel
{
  private static final DefaultTableColumnModel COLUMNS = new DefaultTableColumnModel();
  static
  {
    TableColumn icon = new TableColumn();
    icon.setHeaderValue(" ");
    icon.setPreferredWidth(20);
    COLUMNS.addColumn(icon);

    TableColumn owner = new TableColumn();
    owner.setHeaderValue("Owner");
    owner.setPreferredWidth(100);
    COLUMNS.addColumn(owner);

    TableColumn name = new TableColumn();
    name.setHeaderValue("Name");
    name.setPreferredWidth(175);
    COLUMNS.addColumn(name);

    TableColumn created = new TableColumn();
    created.setHeaderValue("Created");
    created.setPreferredWidth(150);
    COLUMNS.addColumn(created);
  }

  private ArrayList rows = null;
  private ImageIcon tableIcon = IconLoader.getIcon("TREE_CONN_VIEWS");

  public TreeConnViewsModel(ArrayList tables)
  {
    // The base receives an array of four null headers and the list itself, and rows keeps that
    // same reference.
    super(new String[COLUMNS.getColumnCount()], tables);
    this.rows = tables;
  }

  @Override
  public final int getRowCount()
  {
    if (rows != null)
    {
      return rows.size();
    }
    else
    {
      return 0;
    }
  }

  @Override
  public final Class getColumnClass(int column)
  {
    if (column == 0)
    {
      return ImageIcon.class;
    }
    else if (column == 1)
    {
      return String.class;
    }
    else if (column == 2)
    {
      return String.class;
    }
    else if (column == 3)
    {
      // JTable chooses a renderer by column class, and Timestamp extends Date, so this column gets
      // the date renderer.
      return Timestamp.class;
    }
    return null;
  }

  @Override
  public final int getColumnCount()
  {
    return COLUMNS.getColumnCount();
  }

  @Override
  public final String getColumnName(int column)
  {
    return (String)COLUMNS.getColumn(column).getHeaderValue();
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }

  private Object valueAt(Object objRows, int row, int column)
  {
    ArrayList l = (ArrayList)objRows;
    // Rows must be TableDef instances. A row outside the list gives null, and a column past 3
    // gives an empty string.
    if ((l != null) && (row >= 0) && (row < l.size()))
    {
      TableDef table = (TableDef)l.get(row);
      if (column == 0)
      {
        return tableIcon;
      }
      else if (column == 1)
      {
        return table.schema;
      }
      else if (column == 2)
      {
        return table.name;
      }
      else if (column == 3)
      {
        return table.createdTime;
      }
      return "";
    }

    return null;
  }

  @Override
  public final Object getValueAt(int row, int column)
  {
    if (rows != null)
    {
      return valueAt(rows, row, column);
    }

    return null;
  }

  /**
   * Edits are ignored, matching isCellEditable.
   */
  @Override
  public final void setValueAt(Object value, int row, int column)
  {
  }

  @Override
  public final TableColumnModel columnModel()
  {
    return COLUMNS;
  }
}
