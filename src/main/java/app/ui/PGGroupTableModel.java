/*
 * Read-only table model that shows a list of RoleInfo entries, one row each, in five fixed
 * columns: icon, Name, Owner, Type and Created Date. The column layout is built once in a static
 * block and every instance shares it through columnModel(), so width changes made through it show
 * in every table using this model. Cells are never editable, and setValueAt ignores what it is
 * given.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PGGroupTableModel extends ResultTableModel
{
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel ();
  
  /**
   * Column order here sets the indexes used by getColumnClass and getCellValue; widths are
   * preferred, not fixed.
   */
  static
  {
    TableColumn col = null;
    col = new TableColumn();
    col.setHeaderValue (" ");
    col.setPreferredWidth (20);
    columnModel.addColumn (col);
    //
    col = new TableColumn();
    col.setHeaderValue ("Name");
    col.setPreferredWidth (225);
    columnModel.addColumn (col);
    //
    col = new TableColumn();
    col.setHeaderValue ("Owner");
    col.setPreferredWidth (100);
    columnModel.addColumn (col);
    //
    col = new TableColumn ();
    col.setHeaderValue ("Type");
    col.setPreferredWidth (90);
    columnModel.addColumn (col);
    //
    col = new TableColumn ();
    col.setHeaderValue ("Created Date");
    col.setPreferredWidth (110);
    columnModel.addColumn (col);
  }
  
  private ArrayList roles = null;
  private ImageIcon  roleIcon = IconLoader.getIcon ("TREE_CONN_ROLES");
  
  /**
   *  Constructs a table model from the specified result data.
   */
  public PGGroupTableModel (ArrayList rs)
  {
    // The superclass receives an array of nulls sized to the column count, five here; headers come
    // from the overridden getColumnName.
    super (new String [columnModel.getColumnCount()], rs);
    roles = rs;
  }
  
  
  

  @Override
  public final int getRowCount()
  {
    // A null list gives zero rows rather than an exception.
    return (roles != null ? roles.size() : 0);
  }

  /**
   * Returns the class of the values in the given column.
   */
  @Override
  public final Class getColumnClass (int columnIndex)
  {
    // ImageIcon lets a JTable draw column 0 with its icon renderer; an index outside 0 to 4 gives
    // null.
    switch (columnIndex)
    {
      case 0: return (ImageIcon.class);
      case 1: return (String.class);
      case 2: return (String.class);
      case 3: return (String.class);
      case 4: return (String.class);
      default: return (null);
    } 
  }

  /**
   * Returns the number of columns.
   */
  @Override
  public final int getColumnCount()
  {
    return (columnModel.getColumnCount());
  }

  /**
   * Returns column header name. Invoked internally.
   */
  @Override
  public final String getColumnName (int columnIndex)
  {
    return ((String)columnModel.getColumn (columnIndex).getHeaderValue());
  }

  /**
   * Returns the flag if the cell is editable
   */
  @Override
  public final boolean isCellEditable (int row, int col)
  {
    return (false);
  }

  
  /**
   *  Derives a display text for inner cell data.
   */
  private Object getCellValue (Object obj, int row, int col)
  {
    ArrayList node = (ArrayList)obj;
    // Rows outside 0 to size-1 give null, so a stale index after the list shrinks paints an empty
    // cell.
    if (node == null || row < 0 || row >= node.size())
      return (null);
    //
    RoleInfo role = (RoleInfo)node.get (row);
    //
    switch (col)
    {
      case 0:
      {
        return (roleIcon);
      }
      case 1:
      {
        return (role.name);
      }
      case 2:
      {
        return (role.name);
      }
      case 3:
      {
        // Type is the literal User and Created Date is empty for every role.
        return ("User");
      }
      case 4:
      {
        return ("");
      }
      default: return ("");
    }
  }
  

  /**
   * Returns the value at the specified position. Invoked internally.
   */
  @Override
  public final Object getValueAt (int row, int column)
  {
    if (this.roles != null)
      return (getCellValue (this.roles, row, column));
    else
      return (null);
  }

  /**
   * Setting values is not supported.
   */
  @Override
  public final void setValueAt(Object value, int row, int col)
  {
    // do nothing
  }

  
  @Override
  public final TableColumnModel columnModel()
  {
    return (PGGroupTableModel.columnModel);
  }
  
  
}
