/*
 * Read-only table model that shows TableMetadata rows in five columns: an icon, the name, the
 * schema under an "Owner" header, a fixed "User" type and an empty created date. Column
 * definitions live in one static model shared by every instance, and getColumnCount and
 * getColumnName read from it. The row count follows the list given to the constructor, and
 * cellValue maps each row and column index to a cell value.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraConGroupsTableModel extends BaseTableModel {
	private static final DefaultTableColumnModel columnModel;
	
	static {
		columnModel = new DefaultTableColumnModel();
		TableColumn column;
	
		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Type");
		column.setPreferredWidth(90);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Created Date");
		column.setPreferredWidth(110);
		columnModel.addColumn(column);
	}
	
	private ArrayList tables = null;
	/**
	 * Column 0 of every row shows this same icon.
	 */
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");

	public OraConGroupsTableModel(ArrayList listViewObjects) {
		// The header array given to the superclass is sized from the shared model: five slots, all
		// null.
		super(new String[columnModel.getColumnCount()], listViewObjects);
		tables = listViewObjects;
	}

	public final int getRowCount() {
		int rowCount = 0;
		if (tables != null) rowCount = tables.size();
		return rowCount;
	}

	/**
	 * The types line up with cellValue: column 0 is the icon, 1 to 4 are strings, and any other
	 * index gives null.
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
			return String.class;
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
		
		// Rows outside 0 to size()-1 give null. The list must hold TableMetadata objects, or the
		// cast fails.
		if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
			// get the object name info at the specified row
			TableMetadata model = (TableMetadata) list.get(rowIndex);

			// return the object information
			if (columnIndex == 0) {
				value = icon;
			}
			else if (columnIndex == 1) {
				value = model.name;
			}
			else if (columnIndex == 2) {
				// The schema is shown under the "Owner" header.
				value = model.schema;
			}
			else if (columnIndex == 3) {
				// Every row reports the type "User" and leaves Created Date empty, whatever the
				// table.
				value = "User";
			}
			else if (columnIndex == 4) {
				value = "";
			}
			else {
				value = "";
			}
		}
		
		return value;
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (tables != null) {
			value = cellValue(tables, rowIndex, columnIndex);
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
