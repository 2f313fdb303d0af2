/*
 * Supplies a read-only Swing table model of schema rows, each a LoadResult shown as an icon,
 * schema name, owner and creation timestamp. One static column model holds the four headers and
 * widths for every instance. getColumnName and getColumnCount read from it, and the column order
 * there must match getColumnClass and getCellValue. The row list passed in is kept by reference
 * and read on each call.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DB2SchemaTableModel extends BaseTableModel {
	
	/**
	 * Built once in the static block and shared by all instances; columnModel returns this same
	 * object.
	 */
	private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
	
	static {
		TableColumn column;
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Created");
		column.setPreferredWidth(150);
	}
	
	private ArrayList rowData = null;
	private ImageIcon icon;
	

	public DB2SchemaTableModel(ArrayList rows) {
		// Gives the base class an array sized to the column count, four here, along with the rows.
		super(new String[columns.getColumnCount()], rows);
		rowData = rows;
		icon = IconLoader.getIcon("TREE_CONN_SCHEMA");
	}

	public final int getRowCount() {
		int rowCount = 0;
		if (rowData != null) {
			rowCount = rowData.size();
		}
		return rowCount;
	}

	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return ImageIcon.class;
		if (columnIndex == 1)
			return String.class;
		if (columnIndex == 2)
			return String.class;
		if (columnIndex == 3)
			return Timestamp.class;
		return null;
	}

	public final int getColumnCount() {
		return columns.getColumnCount();
	}

	public final String getColumnName(int col) {
		return (String) columns.getColumn(col).getHeaderValue();
	}

	public final boolean isCellEditable(int nRow, int nCol) {
		return false;
	}

	private Object getCellValue(Object rows_to_use, int nRow, int nCol) {
		ArrayList rows;
		LoadResult o;
		rows = (ArrayList) rows_to_use;
		// A null list or a row outside the list gives null. A row in range with a column index
		// above 3 falls through to an empty string, so getValueAt(0, 4) returns "".
		if (rows != null && (nRow >= 0 && nRow < rows.size())) {
			o = (LoadResult) rows.get(nRow);
			if (nCol == 0)
				return icon;
			if (nCol == 1)
				return o.schema;
			if (nCol == 2)
				return o.owner;
			if (nCol == 3)
				return o.createdTime;
		} else {
			return null;
		}
		return "";
	}

	public final Object getValueAt(int nRow, int nCol) {
		if (rowData != null) {
			return getCellValue(rowData, nRow, nCol);
		}

		return null;
	}

	public final void setValueAt(Object oValue, int nRow, int nCol) {
	}
	
	public final TableColumnModel columnModel() {
		return columns;
	}
}
