/*
 * Lists materialized views in a seven-column table: icon, Name, Owner, Last Refresh, Refresh Type,
 * Created and Modified. A static column model supplies the count, headers and widths.
 * getColumnClass declares the icon and timestamp columns, and getValueAt passes the item list
 * through getRowValue, which maps a column index to a field of the row.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of MaterializedViewNameInfo rows, each showing the same icon loaded once in the
 * constructor.
 */
public final class MaterializedViewTableModel extends ResultTableModel
{
	/**
	 * Built once in the static block and shared by every instance; its column order is the order
	 * that getColumnClass and getRowValue branch on.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * The constructor's list, read on every call; a null list gives zero rows and null cells.
	 */
	private ArrayList items = null;
	private ImageIcon icon = null;

	static
	{
		TableColumn column = null;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Last Refresh");
		column.setPreferredWidth(90);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Refresh Type");
		column.setPreferredWidth(90);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Created");
		column.setPreferredWidth(110);
		MaterializedViewTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Modified");
		column.setPreferredWidth(110);
		MaterializedViewTableModel.columnModel.addColumn(column);
	}

	public MaterializedViewTableModel(ArrayList items)
	{
		// The superclass receives one empty header slot per column (seven here) and the same item
		// list.
		super(new String[MaterializedViewTableModel.columnModel.getColumnCount()], items);
		this.items = items;
		this.icon = IconLoader.getIcon("TREE_CONN_MATERIALIZEDVIEW");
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
		// Columns 3, 5 and 6 are declared Timestamp so a JTable can pick a date renderer; indexes
		// past 6 give null.
		if (columnIndex == 0) return ImageIcon.class;
		else if (columnIndex == 1) return java.lang.String.class;
		else if (columnIndex == 2) return java.lang.String.class;
		else if (columnIndex == 3) return Timestamp.class;
		else if (columnIndex == 4) return java.lang.String.class;
		else if (columnIndex == 5) return Timestamp.class;
		else if (columnIndex == 6) return Timestamp.class;
		return null;
	}

	@Override
	public final int getColumnCount()
	{
		return MaterializedViewTableModel.columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int columnIndex)
	{
		return (String) MaterializedViewTableModel.columnModel.getColumn(columnIndex).getHeaderValue();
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
		// A row index outside the list yields null rather than an exception.
		if ((rowIndex < 0) || (rowIndex >= rows.size())) return null;
		MaterializedViewNameInfo row = (MaterializedViewNameInfo) rows.get(rowIndex);
		// The lister keeps the owner in row.name and the view name in row.value. Last Refresh is
		// always null, and Refresh Type shows the fixed text "Refresh Type".
		if (columnIndex == 0) return this.icon;
		else if (columnIndex == 1) return row.value;
		else if (columnIndex == 2) return row.name;
		else if (columnIndex == 3) return null;
		else if (columnIndex == 4) return "Refresh Type";
		else if (columnIndex == 5) return row.createdTime;
		else if (columnIndex == 6) return row.modifiedTime;
		// Reached only for column indexes past 6.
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
		// No cell is editable, so the value passed in is dropped.
		return;
	}

	@Override
	public final TableColumnModel columnModel()
	{
		// Returns the shared static model, so a width change made through it affects every table
		// that uses this class.
		return MaterializedViewTableModel.columnModel;
	}
}
