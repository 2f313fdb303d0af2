/*
 * Read-only Swing table model that lists ConnectionInfo entries in five fixed columns, each row
 * showing the same icon. A static column model, built once for all instances, supplies the column
 * count, header names and preferred widths. getValueAt sends each cell through getRowValue, which
 * maps a column index to a field of the row or to a fixed value. isCellEditable refuses every edit
 * and setValueAt ignores any value passed in.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DatabaseListTableModel extends ResultTableModel
{
	/**
	 * Shared by every instance. The static block fills it once, and getColumnCount, getColumnName
	 * and columnModel all read from it, so its indexes 0 to 4 match the branches in getRowValue.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * The list given to the constructor, read on every call; a null list gives zero rows and null
	 * cells.
	 */
	private ArrayList items = null;
	private ImageIcon icon = null;

	static
	{
		TableColumn column = null;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		DatabaseListTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
		DatabaseListTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		DatabaseListTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Type");
		column.setPreferredWidth(90);
		DatabaseListTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Created Date");
		column.setPreferredWidth(110);
		DatabaseListTableModel.columnModel.addColumn(column);
	}

	public DatabaseListTableModel(ArrayList items)
	{
		// The superclass receives one empty header slot per column (five here) and the same item
		// list.
		super(new String[DatabaseListTableModel.columnModel.getColumnCount()], items);
		this.items = items;
		// Loaded once here; getRowValue returns this same icon in column 0 of every row.
		this.icon = IconLoader.getIcon("TREE_CONN_DATABASE");
	}

	@Override
	public final int getRowCount()
	{
		int length = 0;
		if (this.items != null) length = this.items.size();
		return length;
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		// Column 0 is declared ImageIcon so a JTable renders it as an image; any index past 4
		// yields null.
		if (columnIndex == 0) return javax.swing.ImageIcon.class;
		else if (columnIndex == 1) return java.lang.String.class;
		else if (columnIndex == 2) return java.lang.String.class;
		else if (columnIndex == 3) return java.lang.String.class;
		else if (columnIndex == 4) return java.lang.String.class;
		return null;
	}

	@Override
	public final int getColumnCount()
	{
		return DatabaseListTableModel.columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int columnIndex)
	{
		return (String) DatabaseListTableModel.columnModel.getColumn(columnIndex).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	private Object getRowValue(Object set, int rowIndex, int columnIndex)
	{
		ArrayList rows = (ArrayList) set;
		if (rows == null) return null;
		// A row index outside the list yields null instead of throwing.
		if ((rowIndex < 0) || (rowIndex >= rows.size())) return null;
		ConnectionInfo row = (ConnectionInfo) rows.get(rowIndex);
		// Name and Owner both show row.name, Type is the fixed text "User" and Created Date is
		// empty.
		if (columnIndex == 0) return this.icon;
		else if (columnIndex == 1) return row.name;
		else if (columnIndex == 2) return row.name;
		else if (columnIndex == 3) return "User";
		else if (columnIndex == 4) return "";
		return "";
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		if (this.items != null) return getRowValue(this.items, rowIndex, columnIndex);
		return null;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// Every cell is read-only, so the value passed in is dropped.
		return;
	}

	@Override
	public final TableColumnModel columnModel()
	{
		return DatabaseListTableModel.columnModel;
	}
}
