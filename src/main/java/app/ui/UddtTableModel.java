/*
 * Read-only table model listing user-defined data types in eight columns: icon, schema, name, base
 * type, length, precision, scale and creation time. The columns are built once in a static model
 * shared by all instances, and getColumnCount and getColumnName read from it. The row count
 * follows the constructor's list. cellValue reads each row as a UserDataTypeInfo and turns the
 * numeric fields into Integer cells.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class UddtTableModel extends BaseTableModel {
	private static final DefaultTableColumnModel columnModel;
	
	static {
		columnModel = new DefaultTableColumnModel();
		TableColumn column;
		
		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Schema");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Base Type");
		column.setPreferredWidth(90);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Length");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Precision");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Scale");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Created");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);
	}
	
	private ArrayList types = null;
	/**
	 * Every row shows this same icon in column 0.
	 */
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_UDDTS");

	public UddtTableModel(ArrayList listViewObjects) {
		// The header array given to the superclass is sized from the shared model: eight slots,
		// all null.
		super(new String[columnModel.getColumnCount()], listViewObjects);
		types = listViewObjects;
	}

	public final int getRowCount() {
		int rowCount = 0;
		if (types != null) rowCount = types.size();
		return rowCount;
	}

	/**
	 * JTable picks renderers and comparisons from these classes, so columns 4 to 6 are handled as
	 * Integer and column 7 as Timestamp. An unknown index gives null.
	 */
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return ImageIcon.class;
		}
		else if (columnIndex == 1) {
			return String.class;
		}
		else if (columnIndex == 2) {
			return String.class;
		}
		else if (columnIndex == 3) {
			return String.class;
		}
		else if (columnIndex == 4) {
			return Integer.class;
		}
		else if (columnIndex == 5) {
			return Integer.class;
		}
		else if (columnIndex == 6) {
			return Integer.class;
		}
		else if (columnIndex == 7) {
			return Timestamp.class;
		}
		else {
			return null;
		}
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

	private Object cellValue(Object objectList, int rowIndex, int columnIndex) {
		ArrayList list = (ArrayList) objectList;
		Object value = null;
		
		// Rows outside 0 to size()-1 give null instead of throwing.
		if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
			// get the column information at the specified row
			UserDataTypeInfo info = (UserDataTypeInfo) list.get(rowIndex);
			
			// return the column information
			if (columnIndex == 0) {
				value = icon;
			}
			else if (columnIndex == 1) {
				value = info.schema;
			}
			else if (columnIndex == 2) {
				value = info.name;
			}
			else if (columnIndex == 3) {
				value = info.baseType;
			}
			else if (columnIndex == 4) {
				Integer precision = null;
				// If info.length cannot be turned into an Integer, the exception is swallowed and
				// the cell stays null.
				try {precision = Integer.valueOf(info.length);} catch (Exception e) {}
				value = precision;
			}
			else if (columnIndex == 5) {
				Integer precision = null;
				// This is filled from info.length, the same as the Length column, with the same
				// null fallback.
				try {precision = Integer.valueOf(info.length);} catch (Exception e) {}
				value = precision;
			}
			else if (columnIndex == 6) {
				Integer scale = null;
				// If info.scale cannot be turned into an Integer, the cell stays null.
				try {scale = Integer.valueOf(info.scale);} catch (Exception e) {}
				value = scale;
			}
			else if (columnIndex == 7) {
				// The Timestamp is passed through as is, matching the Timestamp class reported for
				// column 7.
				value = info.createdTime;
			}
			else {
				value = "";
			}
		}
		
		return value;
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (types != null) {
			value = cellValue(types, rowIndex, columnIndex);
		}
		return value;
	}

	public final void setValueAt(Object value, int rowIndex, int columnIndex) {
		// do nothing
	}

	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
