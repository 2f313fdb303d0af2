/*
 * Read-only Swing table model that shows one row per ColumnInfo in the list given to the
 * constructor: an icon column, then name, data type, three numeric columns and nullability. Every
 * instance shares one static column model, built once, whose order fixes the column indexes used
 * by getCellValue and getColumnClass. getValueAt passes the row list to getCellValue, which picks
 * a field by column index. Edits are refused, and setValueAt ignores values.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfColumnTableModel extends BaseTableModel {
	/**
	 * Built once in the static block and shared by every instance, so a header or width change
	 * here affects them all.
	 */
	private static final DefaultTableColumnModel columnModel;
	
	/**
	 * The same list is passed to the superclass; null gives zero rows and null cells.
	 */
	private ArrayList columnRows = null;
	/**
	 * Loaded per instance and returned for every cell in column 0.
	 */
	private ImageIcon treeConnectorIcon = IconLoader.getIcon("TREE_CONN_COLUMN");
	
	static {
		columnModel = new DefaultTableColumnModel();
		
		TableColumn tableColumn = null;
		
		tableColumn = new TableColumn();
		tableColumn.setHeaderValue(" ");
		tableColumn.setPreferredWidth(20);
		columnModel.addColumn(tableColumn);
		
		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Name");
		tableColumn.setPreferredWidth(175);
		columnModel.addColumn(tableColumn);

		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Data Type");
		tableColumn.setPreferredWidth(100);
		columnModel.addColumn(tableColumn);

		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Length");
		tableColumn.setPreferredWidth(60);
		columnModel.addColumn(tableColumn);

		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Precision");
		tableColumn.setPreferredWidth(60);
		columnModel.addColumn(tableColumn);

		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Scale");
		tableColumn.setPreferredWidth(60);
		columnModel.addColumn(tableColumn);

		tableColumn = new TableColumn();
		tableColumn.setHeaderValue("Nulls");
		tableColumn.setPreferredWidth(50);
		columnModel.addColumn(tableColumn);
	}

	public InfColumnTableModel(ArrayList columnRows) {
		// The static block has already filled columnModel, so the header array has one slot per
		// column (seven here), each left null.
		super(new String[columnModel.getColumnCount()], columnRows);
		this.columnRows = columnRows;
	}
	
	@Override
	public final int getRowCount() {
		int rowCount = 0;
		if (columnRows != null) {
			rowCount = columnRows.size();
		}

		return rowCount;
	}

	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return (String)columnModel.getColumn(columnIndex).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * A null list or a row outside 0 to size-1 gives null rather than an exception; column indexes
	 * above 6 give an empty string.
	 */
	private Object getCellValue(Object rowData, int rowIndex, int columnIndex) {
		Object value = null;

		ArrayList columnRows = null;
		if ((columnRows = (ArrayList)rowData) == null || rowIndex < 0 || rowIndex >= columnRows.size()) {
			return value;
		}
		
		ColumnInfo tii = (ColumnInfo)columnRows.get(rowIndex);
		
		if (columnIndex == 0) {
			value = treeConnectorIcon;
		}
		else if (columnIndex == 1) {
			value = tii.name;
		}
		else if (columnIndex == 2) {
			value = tii.dataType;
		}
		else if (columnIndex == 3) {
			value = null;
			// If the conversion throws, the cell stays null instead of failing the read.
			try {
				value = Integer.valueOf(tii.precision);
			}
			catch (Exception ie) {
			}
		}
		else if (columnIndex == 4) {
			value = null;
			try {
				value = Integer.valueOf(tii.scale);
			}
			catch (Exception ie) {
			}
		}
		else if (columnIndex == 5) {
			value = null;
			try {
				value = Integer.valueOf(tii.length);
			}
			catch (Exception ie) {
			}
		}
		else if (columnIndex == 6) {
			value = tii.nullable;
		}
		else {
			value = "";
		}
		
		return value;
	}
	
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (columnRows != null) {
			return getCellValue(columnRows, rowIndex, columnIndex);
		}

		return null;
	}

	/**
	 * Edits are discarded, matching isCellEditable returning false for every cell.
	 */
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
	
	@Override
	public final Class getColumnClass(int columnIndex) {
		// Column 0 reports ImageIcon so a JTable renders the icon, and the Integer columns match
		// the boxed values from getCellValue; indexes past 6 give null.
		Class cc = null;
		if (columnIndex == 0) {
			cc = ImageIcon.class;
		}
		else if (columnIndex == 1) {
			cc = String.class;
		}
		else if (columnIndex == 2) {
			cc = String.class;
		}
		else if (columnIndex == 3) {
			cc = Integer.class;
		}
		else if (columnIndex == 4) {
			cc = Integer.class;
		}
		else if (columnIndex == 5) {
			cc = Integer.class;
		}
		else if (columnIndex == 6) {
			cc = String.class;
		}
		
		return cc;
	}
}
