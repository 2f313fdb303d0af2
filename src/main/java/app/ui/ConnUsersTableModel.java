/*
 * Same layout and read path as the tables model, but over UserAccountInfo entries. The row list
 * given to the constructor is kept by reference and read on each getRowCount and getValueAt call.
 * Headers and count come from a static column model shared by all instances, and setValueAt drops
 * writes.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of UserAccountInfo rows with five columns: icon, name, owner, type and created date.
 */
public final class ConnUsersTableModel extends BaseTableModel {

	/**
	 * Created once in the static block; every instance reads the same headers and widths.
	 */
	private static final DefaultTableColumnModel columnModel;
	private ArrayList rows = null;
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_USERS");

	/**
	 * static constructor
	 */
	static {
		TableColumn c;
		columnModel = new DefaultTableColumnModel();
		c = new TableColumn();
		c.setHeaderValue(" ");
		c.setPreferredWidth(20);
		columnModel.addColumn(c);
		c = new TableColumn();
		c.setHeaderValue("Name");
		c.setPreferredWidth(225);
		columnModel.addColumn(c);
		c = new TableColumn();
		c.setHeaderValue("Owner");
		c.setPreferredWidth(100);
		columnModel.addColumn(c);
		c = new TableColumn();
		c.setHeaderValue("Type");
		c.setPreferredWidth(90);
		columnModel.addColumn(c);
		c = new TableColumn();
		c.setHeaderValue("Created Date");
		c.setPreferredWidth(110);
		columnModel.addColumn(c);
	}

	/**
	 * constructor
	 */
	public ConnUsersTableModel(ArrayList rows) {
		// The superclass gets an all-null String array of five entries and the same row list.
		super(new String[columnModel.getColumnCount()], rows);
		this.rows = rows;
	}

	@Override
	public final int getRowCount() {
	    if (rows != null) {
		    return rows.size();
	    } else {
	    	return 0;
	    }
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}
	
	@Override
	public final Class getColumnClass(int col) {
		if (col == 0) {
			return ImageIcon.class;
		} else if (col == 1) {
			return String.class;
		} else if (col == 2) {
			return String.class;
		} else if (col == 3) {
			return String.class;
		} else if (col == 4) {
			return String.class;
		}
		return null;
	}
	
	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}
	
	@Override
	public final String getColumnName(int col) {
		TableColumn c = columnModel.getColumn(col);
		return (String) c.getHeaderValue();
	}

	private Object getCellValue(Object orows, int row, int col) {
		ArrayList rows = (ArrayList) orows;
		// A null list or an out-of-range row gives null rather than an exception.
		if (rows == null || row < 0 || row >= rows.size()) return null;
        // Each entry must be a UserAccountInfo, otherwise the cast throws.
        UserAccountInfo tm = (UserAccountInfo) rows.get(row);
        if (col == 0) {
			return this.icon;
        } else if (col == 1) {
			return tm.name;
        } else if (col == 2) {
			// Owner repeats the name field, so columns 1 and 2 always show the same text.
			return tm.name;
        } else if (col == 3) {
			// Type is fixed at "User" and Created Date is always empty.
			return "User";
        } else if (col == 4) {
			return "";
        } else {
			return "";
        }
	}

	@Override
	public final Object getValueAt(int row, int col) {
		if (this.rows != null) {
		    return getCellValue(this.rows, row, col);
		} else {
			return null;
		}
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
		// nothing to do. the list is not editable
	}

	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
