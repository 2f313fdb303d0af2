package app.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model over a list of rows with named columns. Each row is a List or an array of cell
 * values. Subclasses that hold other row objects override the TableModel methods and
 * columnModel.
 */
public abstract class BaseTableModel extends AbstractTableModel {

	private final String[] columnNames;
	private final ArrayList rowList;
	private DefaultTableColumnModel defaultColumns = null;

	public BaseTableModel(String[] columnNames, ArrayList rows) {
		this.columnNames = columnNames;
		this.rowList = rows;
	}

	public int getRowCount() {
		return rowList != null ? rowList.size() : 0;
	}

	public int getColumnCount() {
		return columnNames != null ? columnNames.length : 0;
	}

	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowList == null || rowIndex < 0 || rowIndex >= rowList.size())
			return null;
		Object row = rowList.get(rowIndex);
		if (row instanceof List) {
			List cells = (List) row;
			return columnIndex < cells.size() ? cells.get(columnIndex) : null;
		}
		if (row instanceof Object[]) {
			Object[] cells = (Object[]) row;
			return columnIndex < cells.length ? cells[columnIndex] : null;
		}
		return null;
	}

	/**
	 * The columns to show, one per column name, in model order.
	 */
	public TableColumnModel columnModel() {
		if (defaultColumns == null) {
			defaultColumns = new DefaultTableColumnModel();
			for (int i = 0; i < getColumnCount(); i++) {
				TableColumn column = new TableColumn(i);
				column.setHeaderValue(getColumnName(i));
				defaultColumns.addColumn(column);
			}
		}
		return defaultColumns;
	}

	public TableColumnModel getColumnModel() {
		return columnModel();
	}
}
