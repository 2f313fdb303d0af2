/*
 * Table model that shows index column references as read-only rows: an icon, the column name, its
 * ordinal and its sort order. One static column model, built once in the static block, gives every
 * instance its column count, headers and widths. The row list passed to the constructor supplies
 * the cells through getValueAt.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Maps schema column rows to icons and names for the column list detail table.
 */
public final class ColumnListTableModel extends ResultTableModel {
	/**
	 * Shared by all instances; it holds four columns, so getColumnCount returns 4.
	 */
	private static final DefaultTableColumnModel columnModel;
	private ArrayList rows;
	private ImageIcon icon;

	public ColumnListTableModel(ArrayList rows) {
		// The superclass gets an array of header slots sized to the shared column model, with
		// every slot left null.
		super(new String[columnModel.getColumnCount()], rows);
		this.rows = null;
		this.icon = IconLoader.getIcon("TREE_CONN_COLUMN");
		this.rows = rows;
	}

	public final int getRowCount() {
		// A null row list counts as an empty table.
		return this.rows == null ? 0 : this.rows.size();
	}

	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return ImageIcon.class;
		if (columnIndex == 1)
			return String.class;
		if (columnIndex == 2)
			return Integer.class;
		if (columnIndex == 3)
			return String.class;
		return null;
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Each row must be an IndexColumnRef; a null list or an out-of-range row index gives null.
	 * Column 3 shows Asc when the direction equals MODE_PLAIN and Desc for any other value.
	 */
	private Object getCellValue(Object rows, int rowIndex, int columnIndex) {
		ArrayList rowsList = (ArrayList) rows;
		if (rowsList == null || rowIndex < 0 || rowIndex >= rowsList.size())
			return null;
		IndexColumnRef objectName = (IndexColumnRef) rowsList.get(rowIndex);
		if (columnIndex == 0)
			return this.icon;
		if (columnIndex == 1)
			return objectName.name;
		if (columnIndex == 2)
			return new Integer(objectName.sequence);
		if (columnIndex == 3) {
			return objectName.direction == IndexColumnRef.MODE_PLAIN ? "Asc" : "Desc";
		}
		if (columnIndex == 4)
			return "";
		return "";
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (this.rows != null)
			return this.getCellValue(this.rows, rowIndex, columnIndex);
		return null;
	}

	public final void setValueAt(Object value, int rowIndex, int columnIndex) {
	}

	public final TableColumnModel columnModel() {
		return columnModel;
	}

	static {
		TableColumn column = null;
		// The widths add up to 315: 20 for the icon, 175 for the name and 60 each for ordinal and
		// order.
		DefaultTableColumnModel model = columnModel = new DefaultTableColumnModel();
		(column = new TableColumn()).setHeaderValue(" ");
		column.setPreferredWidth(20);
		model.addColumn(column);
		(column = new TableColumn()).setHeaderValue("Name");
		column.setPreferredWidth(175);
		model.addColumn(column);
		(column = new TableColumn()).setHeaderValue("Ordinal");
		column.setPreferredWidth(60);
		model.addColumn(column);
		(column = new TableColumn()).setHeaderValue("Order");
		column.setPreferredWidth(60);
		model.addColumn(column);
	}
}
