package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for a list of schema names, each of which can be selected with
 * a check box.
 *
 */
public final class SchemaSelectionModel extends AbstractObjectTableModel
{
  /**
   * Built once and shared by every instance; column 0 holds the check box and column 1 the schema
   * name, matching the indices used in cellValue and getColumnClass.
   */
  private static final DefaultTableColumnModel columnModel;

  private ArrayList entries = new ArrayList();

  static
  {
    columnModel = new DefaultTableColumnModel();
    
    TableColumn column1 = new TableColumn();
    column1.setHeaderValue(" ");
    column1.setPreferredWidth(20);
    columnModel.addColumn(column1);

    TableColumn column2 = new TableColumn();
    column2.setHeaderValue("Schema");
    column2.setPreferredWidth(120);
    columnModel.addColumn(column2);
  } // static

  /**
   * initialize the model with the schemas available in the provided list.
   *
   * @param schemas list of schema names to process
   */
  public SchemaSelectionModel(final ArrayList schemas)
  {
    super();
    // A null list leaves entries as the empty list it was created with, so the table starts with
    // no rows.
    loadSchemas(schemas);
  } // SchemaSelectionModel()

  /**
   * loads the schema names into the model, each one unselected.  A null list
   * keeps the current rows.
   */
  public final void loadSchemas(final ArrayList schemas)
  {
    ValueHolder value;
    SchemaEntry entry;
    
    // A null list keeps the current rows, but the table is still told that its data changed.
    if (schemas != null)
    {
      rows.clear();
      entries = new ArrayList();

      // entries and rows are filled in the same order, so index i of either refers to the same
      // SchemaEntry. getRowCount and getValueAt read entries, while setValueAt reads rows.
      for (int i = 0; i < schemas.size(); i++)
      {
        entry = new SchemaEntry(this, (String)schemas.get(i), false);

        entries.add(entry);
        value = new ValueHolder(entry, entry);
        rows.add(value);
      } // for
    } // if
    fireTableDataChanged();
  } // loadSchemas(ArrayList)

  /**
   *
   */
  @Override
  public final Class getColumnClass(final int columnIndex)
  {
    // Boolean makes the JTable draw column 0 as a check box.
    if (0 == columnIndex)
      return Boolean.class;
    return String.class;
  } // getColumnClass(int)

  /**
   *
   */
  @Override
  public final String getColumnName(int columnIndex)
  {
    String result = "";
   
    // An index outside the column model throws from getColumn; that case is caught and yields an
    // empty name.
    try
    {
      result = (String)columnModel.getColumn(columnIndex).getHeaderValue();
    } // try
    catch (Exception e)
    {
      // ignore
    } // catch
    return result;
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
    // Only column 0 can be edited, and only while canEdit is set.
    if (!canEdit || 0 != columnIndex) // only the selection can be edited
      return false;
    return true;
  } // isCellEditable(int, int)

  /**
   * Returns the column model.
   */
  @Override
  public final TableColumnModel getColumnModel()
  {
    return columnModel;
  } // getColumnModel()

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
    if (null != entries)
      return entries.size();
    return 0;
  } // getRowCount()

  /**
   * Returns the number of columns in the model. A JTable uses this method to
   * determine how many columns it should create and display by default.
   *
   * @return the number of columns in the model
   * @see #getRowCount
   */
  public final int getColumnCount()
  {
    if (null != columnModel)
      return columnModel.getColumnCount();
    return 0;
  } // getColumnCount()

  /**
   * Returns the value for the cell at @rowIndex and @columnIndex
   *
   * @param obj the row whose value is to be queried
   * @param rowIndex
   * @param columnIndex
   * @return the value Object at the specified cell
   */
  private static Object cellValue(final Object obj,
                                  final int rowIndex,
                                  final int columnIndex)
  {
    ArrayList rows = (ArrayList)obj;
    SchemaEntry entry;
    Object result = null;

    // A row index out of range gives null rather than throwing. So does a column other than 0 or
    // 1.
    if (null != rows && rowIndex >= 0 && rowIndex < rows.size())
    {
      entry = (SchemaEntry)rows.get(rowIndex);
      if (null == entry)
      {
        result = null;
      } // if
      else
      {
        switch(columnIndex)
        {
          // The boolean is boxed to a Boolean, which matches getColumnClass for column 0.
          case 0: result = entry.selected;
                  break;
          case 1: result = entry.name;
                  break;
        } // switch
      } // else
    } // if
    return result;
  } // cellValue(Object, int, int)

  /**
   * Returns the value for the cell at @rowIndex and @colIndex
   *
   * @param rowIndex
   * @param colIndex
   * @return Object the value at the specified cell
   */
  public final Object getValueAt(int rowIndex, int colIndex)
  {
    if (null != entries)
      return cellValue(entries, rowIndex, colIndex);
    return null;
  } // getValueAt(int, int)

  /**
   * Updates the <code>rowIndex</code>, <code>colIndex</code> cell's value
   * with @value.  Only the selection column is stored; the row is flagged
   * in either case.
   *
   * @param value the new value to put in the cell
   * @param rowIndex cell row address
   * @param colIndex cell column address
   */
  @Override
  public final void setValueAt(Object value, int rowIndex, int colIndex)
  {
    // Out-of-range rows are ignored. The entry is reached through the row holder rather than
    // through entries.
    if (null != rows && rowIndex >= 0 && rowIndex < rows.size())
    {
      ValueHolder holder;
      SchemaEntry entry;

      holder = getRow(rowIndex);
      entry = (SchemaEntry)holder.value;

      // at this point we have the specific cell info that we were hoping
      // to modify on @rowIndex and @colIndex
      if (0 == colIndex)
        entry.selected = ((Boolean)value).booleanValue();
      holder.visible = true;
    } // if
  } // setValueAt(Object, int, int)

  /**
   *
   */
  @Override
  public final void addRow()
  {
  } // addRow()

  /**
   *
   */
  @Override
  public final void removeRow(final int rowIndex)
  {
  } // removeRow(int)

  /**
   *
   */
  @Override
  public final void updateRow(final int rowIndex)
  {
    // unsupported
  } // updateRow(int)
} // SchemaSelectionModel
