/*
 * Read-only Swing table model that lists roles as rows of an icon and the role's owner field under
 * a "Name" header. The two columns are defined once in a static column model shared by every
 * instance, and getColumnCount and getColumnName both read from it. Rows come straight from the
 * list passed in, so the row count follows that list's size. cellValue maps each row and column
 * index to a value.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfRoleTableModel extends BaseTableModel {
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
	}
	
	private ArrayList roles = null;
	/**
	 * Every row shows this same icon in column 0.
	 */
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_ROLES");

	public InfRoleTableModel(ArrayList listViewObjects) {
		// The header array given to the superclass is sized from the shared column model: two
		// slots, both null.
		super(new String[columnModel.getColumnCount()], listViewObjects);
		roles = listViewObjects;
	}

	public final int getRowCount() {
		int rowCount = 0;
		if (roles != null) rowCount = roles.size();
		return rowCount;
	}

	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return ImageIcon.class;
		}
		else if (columnIndex == 1) {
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
		
		// Out-of-range rows, for example -1 or size(), give null instead of throwing. Column
		// indexes past 1 give an empty string.
		if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
			// get the object name info at the specified row
			DatabaseObject objectInfo = (DatabaseObject) list.get(rowIndex);

			// return the object information
			if (columnIndex == 0) {
				value = icon;
			}
			else if (columnIndex == 1) {
				// The Name column shows the owner field of each DatabaseObject.
				value = objectInfo.owner;
			}
			else {
				value = "";
			}
		}
		
		return value;
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (roles != null) {
			value = cellValue(roles, rowIndex, columnIndex);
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
