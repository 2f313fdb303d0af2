package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
* Table model listing tables by name and owner.
*/
public final class ObjectListTableModel extends ResultTableModel {
	/**
	* The fixed column model notifies the table of the number of columns
	* and the formatting properties of each one.
	*/
	private static final DefaultTableColumnModel columnModel
			= new DefaultTableColumnModel();
	static {
		// The column model is static, so every instance shares these five columns. Their order
		// must match getColumnClass and cellValue.
		TableColumn col;

		col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Name");
		col.setPreferredWidth(225);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Owner");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Type");
		col.setPreferredWidth(90);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Created Date");
		col.setPreferredWidth(110);
		columnModel.addColumn(col);
	}

	/**
	* List of row structs.
	*/
	private ArrayList rowList = null;



	private ImageIcon connectorIcon
			= IconLoader.getIcon("TREE_CONN_TABLES");

	/**
	* Creates the model for the given rows.
	*/
	public ObjectListTableModel(ArrayList rows) {
		// The superclass gets an array of nulls sized to the column count. Header names come from
		// the column model through getColumnName.
		super(new String[columnModel.getColumnCount()], rows);
		// The caller's list is kept, not copied, so later changes to it show up in getRowCount and
		// getValueAt.
		rowList = rows;

	}

	@Override
	public final int getRowCount() {
		int numRows = 0;
		if (rowList != null) {
			numRows = rowList.size();
		}
		return numRows;
	}

	@Override
	public final Class getColumnClass(int column) {
		// Column 0 reports ImageIcon so the table renders the icon instead of text. Indexes
		// outside 0 to 4 give null.
		if (column == 0) {
			return ImageIcon.class;
		} else if (column == 1) {
			return String.class;
		} else if (column == 2) {
			return String.class;
		} else if (column == 3) {
			return String.class;
		} else if (column == 4) {
			return String.class;
		}
		return null;
	}

	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column) {
		return (String) columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	private Object cellValue(Object rowData, int row, int col) {
		// can't get a value if there is no list of row structs
		ArrayList rows = null;;
		// A row index outside the list yields null instead of throwing.
		if ((rows = (ArrayList) rowData) == null || row < 0
				|| row >= rows.size()) {
			return null;
		}

		// get the result struct for this row
		TableMetadata resMetadata = (TableMetadata) rows.get(row);
		Object value = null;

		// get the table cell value
		if (col == 0) {
			value = connectorIcon;
		} else if (col == 1) {
			value = resMetadata.name;
		} else if (col == 2) {
			value = resMetadata.schema;
		} else if (col == 3) {
			// the type is always reported as "User"
			value = "User";
		} else if (col == 4) {
			// Created Date is always empty, as is any column past it.
			value = "";
		} else {
			value = "";
		}

		return value;
	}

	@Override
	public final Object getValueAt(int row, int col) {
		if (rowList != null) {
			return cellValue(rowList, row, col);
		} else {
			return null;
		}
	}

	/**
	 * Writes are ignored, matching isCellEditable, which returns false for every cell.
	 */
	@Override
	public final void setValueAt(Object o, int row, int col) {
	}

	/**
	* Returns the fixed DefaultTableColumnModel.
	*/
	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
