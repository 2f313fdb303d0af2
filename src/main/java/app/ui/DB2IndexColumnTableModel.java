/*
 * Supplies a read-only Swing table of index columns, with one row per IndexColumnRef in the list
 * given at construction. All instances share one static four-column model, built once in the
 * static block, and header names, column count and column model are all read from it. getValueAt
 * passes the list to getCell, which maps each column to an icon, the column name, its sequence
 * number or a direction label.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// Index Table Model
public final class DB2IndexColumnTableModel extends BaseTableModel {

	// Static Members
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {

		// Column 0
		TableColumn col0 = new TableColumn();
		col0.setHeaderValue(" ");
		col0.setPreferredWidth(20);
		columnModel.addColumn(col0);

		// Column 1
		TableColumn col1 = new TableColumn();
		col1.setHeaderValue("Name");
		col1.setPreferredWidth(175);
		columnModel.addColumn(col1);

		// Column 2
		TableColumn col2 = new TableColumn();
		col2.setHeaderValue("Ordinal");
		col2.setPreferredWidth(60);
		columnModel.addColumn(col2);

		// Column 3
		TableColumn col3 = new TableColumn();
		col3.setHeaderValue("Order");
		col3.setPreferredWidth(60);
		columnModel.addColumn(col3);

	}

	// Private Member Variables
	private ArrayList items = null;
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");

	// Constructor
	public DB2IndexColumnTableModel(ArrayList items) {
		// The superclass receives an array with one null entry per column (four here), along with
		// the same list this model keeps for row lookups.
		super(new String[columnModel.getColumnCount()], items);
		this.items = items;
	}

	// Get the number of rows
	@Override
	public final int getRowCount() {
		int size = 0;
		// A null list yields zero rows instead of failing.
		if (items != null) size = items.size();
		return size;
	}

	// Get the column class
	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) return ImageIcon.class;
		if (columnIndex == 1) return String.class;
		if (columnIndex == 2) return Integer.class;
		if (columnIndex == 3) return String.class;
		// Indexes outside 0 to 3 have no declared class.
		return null;
	}

	// Get the number of columns
	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	// Get the column names
	@Override
	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	// Return true if a cell is editable
	@Override
	public final boolean isCellEditable(int row, int col) {
		// Every cell is read-only, and the empty setValueAt below leaves the list unchanged.
		return false;
	}

	// Get a cell value
	private Object getCell(Object obj, int row, int col) {
		ArrayList children = (ArrayList) obj;
		if (children != null) {
			// An out-of-range row or a null list returns null rather than throwing.
			if (row >= 0 && row < children.size()) {
				IndexColumnRef item = (IndexColumnRef) children.get(row);
				if (col == 0) return icon;
				if (col == 1) return item.name;
				if (col == 2) return new Integer(item.sequence);
				if (col == 3) {
					// Only MODE_PLAIN shows "Asc"; every other direction value shows "Desc".
					if (item.direction == IndexColumnRef.MODE_PLAIN) return "Asc";
					else return "Desc";
				}
				if (col == 4) return "";
				return "";
			}
		}
		return null;
	}

	// Get the cell value
	@Override
	public final Object getValueAt(int row, int col) {
		if (items != null) {
			return getCell(items, row, col);
		}
		return null;
	}

	// Set the cell value
	@Override
	public final void setValueAt(Object value, int row, int col) {
	}

	// Get the column model
	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

}
