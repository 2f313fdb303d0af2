/*
 * Table model for call parameters, where each row is an ArrayList of strings indexed by column:
 * Name, Type, Mode, Value, Format. The row count comes from that list, and the column count and
 * headers come from a static column model shared by all instances. Only the Value cell of a row
 * whose Mode is not "OUT" can be edited. Edits are written straight back into the row list, so the
 * caller's parameter list holds the entered values.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ExecuteParameterTableModel extends DefaultTableModel
{
  public       ArrayList rows				= null;
  private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

  static
  {
TableColumn column = null;
	column = new TableColumn();
	column.setHeaderValue("Name");
	column.setPreferredWidth(95);
ExecuteParameterTableModel.columnModel.addColumn(column);
	column = new TableColumn();
	column.setHeaderValue("Type");
	column.setPreferredWidth(60);	ExecuteParameterTableModel.columnModel.addColumn(column);

	column = new TableColumn();
	column.setHeaderValue("Mode");
	column.setPreferredWidth(45);
	ExecuteParameterTableModel.columnModel.addColumn(column);

	column = new TableColumn();
	column.setHeaderValue("Value");
	column.setPreferredWidth(135);
	ExecuteParameterTableModel.columnModel.addColumn(column);

	column = new TableColumn();
	column.setHeaderValue("Format");	column.setPreferredWidth(155);
	ExecuteParameterTableModel.columnModel.addColumn(column);

  }

  public ExecuteParameterTableModel(ServerProfile connectionInfo, ArrayList parameters)
  {
    super();
    // Keeps the caller's list itself, so setValueAt changes its rows in place.
    this.rows = parameters;
  }
  @Override
  public final int getRowCount()
  {
    if (this.rows == null) return 0;
    return this.rows.size();
  }
  @Override
  public final Class getColumnClass(int columnIndex)
  {
  	return java.lang.String.class;
  }

  @Override
  public final int getColumnCount()
  {
    return ExecuteParameterTableModel.columnModel.getColumnCount();
  }
  @Override
  public final String getColumnName(int columnIndex)
  {
    return (String)ExecuteParameterTableModel.columnModel.getColumn(columnIndex).getHeaderValue();
  }
  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {

	// only parameter value is editable
    if (columnIndex != 3) return false;
ArrayList row = (ArrayList)this.rows.get(rowIndex);
	// Element 2 holds the Mode; a row whose mode equals "OUT" keeps its Value cell read-only.
	String event = (String)row.get(2);
	if (event.equals("OUT")) return false;
	return true;
  }
  @Override
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    if ((this.rows == null)) return "";
    // Any failure, such as a row with too few elements or a non-string element, falls back to an
    // empty string.
    try
    {
	    ArrayList row = (ArrayList)this.rows.get(rowIndex);
	    return (String)row.get(columnIndex);
    }
    catch(Exception e) {}
    return "";
  }
  @Override
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    if (this.rows == null) return;
    ArrayList row = (ArrayList)this.rows.get(rowIndex);
    row.set(columnIndex, aValue);
  }
  /**
   * Static accessor for the shared column model, usable without an instance.
   */
  public static TableColumnModel getColumnModel()
  {
      return ExecuteParameterTableModel.columnModel;
  }

}
