/*
 * Supplies a read-only Swing table model of triggers, each a ScriptTarget shown as an icon, owner,
 * trigger name, table owner and table name. A static column model shared by every instance holds
 * the five headers and widths. getColumnClass and getCellValue must keep the same column order as
 * that model. The row list passed in is kept by reference and read on each call.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SyAnyTriggerTableModel extends BaseTableModel {
	
	private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
	
	static {
		TableColumn column;
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Name");
		column.setPreferredWidth(125);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Table Owner");
		column.setPreferredWidth(100);
		
		columns.addColumn(column = new TableColumn());
		column.setHeaderValue("Table Name");
		column.setPreferredWidth(125);
	}
	
	private ArrayList rowData = null;
	private ImageIcon icon;
	

	public SyAnyTriggerTableModel(ArrayList r) {
		// Gives the base class an array sized to the five columns, plus the rows.
		super(new String[columns.getColumnCount()], r);
		rowData = r;
		icon = IconLoader.getIcon("TREE_CONN_TRIGGERS");
	}

	public final int getRowCount() {
		int rowCount = 0;
		if (rowData != null) {
			rowCount = rowData.size();
		}
		return rowCount;
	}

	/**
	 * Column 0 is the icon and columns 1 to 4 are text; any other index gives null.
	 */
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return ImageIcon.class;
		if (columnIndex == 1)
			return String.class;
		if (columnIndex == 2)
			return String.class;
		if (columnIndex == 3)
			return String.class;
		if (columnIndex == 4)
			return String.class;
		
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
		ScriptTarget o;
		rows = (ArrayList) rows_to_use;
		// A null list or a row outside the list gives null. A row in range with a column past 4
		// returns an empty string. Column 3 shows schemaName under Table Owner, and column 4 shows
		// parentName under Table Name.
		if (rows != null && (nRow >= 0 && nRow < rows.size())) {
			o = (ScriptTarget) rows.get(nRow);
			if (nCol == 0)
				return icon;
			if (nCol == 1)
				return o.ownerName;
			if (nCol == 2)
				return o.objectName;
			if (nCol == 3)
				return o.schemaName;
			if (nCol == 4)
				return o.parentName;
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
