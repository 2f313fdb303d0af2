package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model that lists routines with their schema, name, status and
 * creation and modification times.
 *
 */
public final class RoutineListTableModel extends ResultTableModel
{
  private static final DefaultTableColumnModel columnModel;

  static
  {
    columnModel = new DefaultTableColumnModel();
    
    TableColumn column1 = new TableColumn();
    column1.setHeaderValue(" ");
    column1.setPreferredWidth(20);
    columnModel.addColumn(column1);

    TableColumn column2 = new TableColumn();
    column2.setHeaderValue("Schema");
    column2.setPreferredWidth(100);
    columnModel.addColumn(column2);

    TableColumn column3 = new TableColumn();
    column3.setHeaderValue("Name");
    column3.setPreferredWidth(175);
    columnModel.addColumn(column3);

    TableColumn column4 = new TableColumn();
    column4.setHeaderValue("Status");
    column4.setPreferredWidth(70);
    columnModel.addColumn(column4);

    TableColumn column5 = new TableColumn();
    column5.setHeaderValue("Created");
    column5.setPreferredWidth(150);
    columnModel.addColumn(column5);

    TableColumn column6 = new TableColumn();
    column6.setHeaderValue("Modified");
    column6.setPreferredWidth(150);
    columnModel.addColumn(column6);
  } // static

  /**
   * container used to store the list of objects shown in the table
   */
  private ArrayList items = null;

  /**
   * the icon shown in the first column of every row
   */
  private ImageIcon connectedIcon = IconLoader.getIcon("TREE_CONN_UDFS");

  /**
   * initialize this table model
   *
   * @param result list that contains the routine signatures that should be
   *      managed in this table model
   */
  public RoutineListTableModel(final ArrayList result)
  {
    // The array is sized to the six columns. Its entries are all null, while headers come from
    // columnModel through getColumnName.
    super(new String[columnModel.getColumnCount()], result);
    // items refers to the list passed in, so rows follow later changes to that list.
    items = result;
  } // RoutineListTableModel()

  /**
   * Returns the number of rows in the model. A JTable uses this method to
   * determine how many rows it should display.  This method should be quick,
   * as it is called frequently during rendering.
   *
   * @return the number of rows in the model
   * @see #getColumnCount
   */
  @Override
  public final int getRowCount()
  {
    int result = 0;
   
    if (null != items)
      result = items.size();
    return result;
  } // getRowCount()

  /**
   * Returns the most specific superclass for all the cell values in the column.
   * This is used by the JTable to set up a default renderer and editor for the
   * column.
   *
   * @return the common ancestor class of the object values in the model.
   */
  @Override
  public final Class getColumnClass(final int columnIndex)
  {
    // ImageIcon makes the JTable render column 0 as an icon. The Timestamp columns get date
    // renderers, and other indices return null.
    if (0 == columnIndex)
      return ImageIcon.class;
    else if (1 == columnIndex)
      return String.class;
    else if (2 == columnIndex)
      return String.class;
    else if (3 == columnIndex)
      return String.class;
    else if (4 == columnIndex)
      return Timestamp.class;
    else if (5 == columnIndex)
      return Timestamp.class;
    return null;
  } // getColumnClass(int)

  /**
   * Returns the number of columns in the model. A JTable uses this method to
   * determine how many columns it should create and display by default.
   *
   * @return the number of columns in the model
   * @see #getRowCount
   */
  @Override
  public final int getColumnCount()
  {
    return columnModel.getColumnCount();
  } // getColumnCount()

  /**
   *
   */
  @Override
  public final String getColumnName(final int columnIndex)
  {
    return (String)columnModel.getColumn(columnIndex).getHeaderValue();
  } // getColumnName(int)

  /**
   * Returns true if the cell at rowIndex and columnIndex is editable.
   * Otherwise, setValueAt on the cell will not change the value of that cell.
   *
   * @param rowIndex the row whose value to be queried
   * @param columnIndex the column whose value to be queried
   * @return true if the cell is editable
   */
  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Every cell is read-only, which is why setValueAt does nothing.
    return false;
  } // isCellEditable(int, int)

  /**
   * Returns the value for the cell at @rowIndex and @columnIndex
   *
   * @param obj the row whose value is to be queried
   * @param rowIndex
   * @param columnIndex
   * @return the value Object at the specified cell
   */
  private Object cellValue(final Object obj, final int rowIndex,
    final int columnIndex)
  {
    ArrayList rows = (ArrayList)obj;
    FunctionInfo sig;
    
    // Rows out of range give null. Columns beyond 5 give an empty string instead. Each element
    // must be a FunctionInfo.
    if(null != rows && rowIndex >= 0 && rowIndex < rows.size())
    {
      sig = (FunctionInfo)rows.get(rowIndex);

      if (0 == columnIndex)
        return connectedIcon;
      else if (1 == columnIndex)
        return sig.schema; // schema
      else if (2 == columnIndex)
        return sig.name; // object name
      else if (3 == columnIndex)
        return sig.status; // status
      else if (4 == columnIndex)
        return sig.createdTime; // created
      else if (5 == columnIndex)
        return sig.modifiedTime; // modified

      else
        return "";
    } // if
    else
      return null;
  } // cellValue(Object, int, int)

  /**
   * Returns the value for the cell at @rowIndex and @colIndex
   *
   * @param rowIndex
   * @param colIndex
   * @return Object the value at the specified cell
   */
  @Override
  public final Object getValueAt(int rowIndex, int colIndex)
  {
    if (null != items)
      return cellValue(items, rowIndex, colIndex);
    return null;
  } // getValueAt(int, int)

  /**
   * Cells are read-only; the value is ignored.
   *
   * @param value the new value to put in the cell
   * @param rowIndex cell row address
   * @param colIndex cell column address
   */
  @Override
  public final void setValueAt(Object value, int rowIndex, int colIndex)
  {
    // no editable fields
  } // setValueAt(Object, int, int)

  /**
   * Returns the column model.
   */
  @Override
  public final TableColumnModel columnModel()
  {
    return columnModel;
  } // columnModel()
} // RoutineListTableModel
