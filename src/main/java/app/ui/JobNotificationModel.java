package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model listing jobs with their e-mail, pager and net send
 * notification values.  New (empty) rows can be added.
 *
 */
public final class JobNotificationModel extends AbstractObjectTableModel
{
  private static final DefaultTableColumnModel columnModel;

  static
  {
    // Built once and shared by every instance. Column order 0 to 3 is the order getValueAt and
    // setValueAt use.
    columnModel = new DefaultTableColumnModel();
    
    TableColumn column1 = new TableColumn();
    column1.setHeaderValue("Job name");
    column1.setPreferredWidth(150);
    columnModel.addColumn(column1);

    TableColumn column2 = new TableColumn();
    column2.setHeaderValue("E-mail");
    column2.setPreferredWidth(75);
    columnModel.addColumn(column2);

    TableColumn column3 = new TableColumn();
    column3.setHeaderValue("Pager");
    column3.setPreferredWidth(75);
    columnModel.addColumn(column3);

    TableColumn column4 = new TableColumn();
    column4.setHeaderValue("Net Send");
    column4.setPreferredWidth(75);
    columnModel.addColumn(column4);
  } // static

  /**
   * whether the table can be edited
   */
  private boolean editable = true;

  /**
   * container that holds the job records shown in the table
   */
  public AgentOperator jobs = null;

  /**
   *
   */
  public JobNotificationModel(final AgentOperator record)
  {
    super();
   
    jobs = record;
  } // JobNotificationModel(AgentOperator)

  /**
   * Returns the number of rows in the model. A JTable uses this method to
   * determine how many rows it should display.  This method should be quick,
   * as it is called frequently during rendering.
   *
   * @return the number of rows in the model
   * @see #getColumnCount
   */
  public final int getRowCount()
  {
    // A missing container or record list shows as an empty table.
    if (null != jobs && null != jobs.records)
      return jobs.records.size();
    return 0;
  } // getRowCount()

  /**
   * Returns the most specific superclass for all the cell values in the column.
   * This is used by the JTable to set up a default renderer and editor for the
   * column.
   *
   * @return the common ancestor class of the object values in the model.
   */
  @Override
  public final Class getColumnClass(int columnIndex)
  {
    if (0 == columnIndex)
      return String.class;
    else if (1 == columnIndex)
      return String.class;
    else if (2 == columnIndex)
      return String.class;
    else if (3 == columnIndex)
      return String.class;
    // All four columns are plain strings. Any other index returns null.
    return null;
  } // getColumnClass(int)

  /**
   * Returns the number of columns in the model. A JTable uses this method to
   * determine how many columns it should create and display by default.
   *
   * @return the number of columns in the model
   * @see #getRowCount
   */
  public final int getColumnCount()
  {
    return columnModel.getColumnCount();
  } // getColumnCount()

  /**
   *
   */
  @Override
  public final String getColumnName(int columnIndex)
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
    if (!editable)
      return false;
    // Every column except the job name can be edited while editable is true.
    if (0 == columnIndex) // job name cannot be edited
      return false;
    return true;
  } // isCellEditable(int, int)

  /**
   * Returns the value for the cell at @rowIndex and @colIndex
   *
   * @param rowIndex
   * @param colIndex
   * @return Object the value at the specified cell
   */
  public final Object getValueAt(int rowIndex, int colIndex)
  {
    DataRecord current;
    
    // jobs and its records must be set and rowIndex must be in range; none of this is checked
    // here. A null record shows as empty cells in every column.
    current = (DataRecord)jobs.records.get(rowIndex);
    if (null == current)
      return null;
    else if (0 == colIndex)
      return current.name;
    else if (1 == colIndex)
      return current.owner;
    else if (2 == colIndex)
      return current.date;
    else if (3 == colIndex)
      return current.type;
    return null;
  } // getValueAt(int, int)

  /**
   * Updates the <code>rowIndex</code>, <code>colIndex</code> cell's value
   * with @value.  The job name column is not changed.
   *
   * @param value the new value to put in the cell
   * @param rowIndex cell row address
   * @param colIndex cell column address
   */
  @Override
  public final void setValueAt(Object value, int rowIndex, int colIndex)
  {
    DataRecord current;
    
    // rowIndex must address a non-null record. Column 0 is ignored, and the other columns expect a
    // String value.
    current = (DataRecord)jobs.records.get(rowIndex);
    if (1 == colIndex)
      current.owner = (String)value;
    else if (2 == colIndex)
      current.date = (String)value;
    else if (3 == colIndex)
      current.type = (String)value;
  } // setValueAt(Object, int, int)

  /**
   * adds an empty row at the end of the job list
   */
  @Override
  public final void addRow()
  {
    if (null == jobs || null == jobs.records)
      return;
    // Uses an index equal to the current size, so the new empty record is appended.
    removeRow(jobs.records.size());
  } // addRow()

  /**
   * inserts an empty job record at the specified row index
   *
   * @param rowIndex the index at which the new record is inserted
   */
  @Override
  public final void removeRow(final int rowIndex)
  {
    if (null == jobs || null == jobs.records)
      return;
    // Indices from 0 to size() inclusive are accepted, and size() appends. Anything outside that
    // range is ignored.
    if (rowIndex < 0 || rowIndex > jobs.records.size())
      return;
    jobs.records.add(rowIndex, new DataRecord());
  } // removeRow(int)

  /**
   * update a row in the job list
   *
   * @param rowIndex the index of the row to update in the job list
   */
  @Override
  public final void updateRow(final int rowIndex)
  {
    // not implemented
  } // updateRow(int)

  /**
   * Returns the column model.
   */
  @Override
  public final TableColumnModel getColumnModel()
  {
    return columnModel;
  } // getColumnModel()
} // JobNotificationModel
