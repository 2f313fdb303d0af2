/*
 * Read-only Swing table model that shows one row per TableConstraint in a list it is given. A
 * static column model, shared by every instance, fixes the six columns, their headers and their
 * widths. getRowCount and getValueAt read the same list that was handed to the base class. Each
 * row's cells come from the constraint's name, type code, referenced table and comment.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MyConstraintTableModel extends BaseTableModel {
	
	/**
	 * Built once per class in the static block; getColumnCount, getColumnName and columnModel()
	 * all read it, so adding a column here changes every table that uses this model.
	 */
	static private final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	static {
		TableColumn tc;
		tc = new TableColumn();
		tc.setHeaderValue(" ");
		tc.setPreferredWidth(20);
		columnModel.addColumn(tc);
		tc = new TableColumn();
		tc.setHeaderValue("Name");
		tc.setPreferredWidth(175);
		columnModel.addColumn(tc);
		tc = new TableColumn();
		tc.setHeaderValue("Type");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);		
		tc = new TableColumn();
		tc.setHeaderValue("Ref Schema");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);		
		tc = new TableColumn();
		tc.setHeaderValue("Ref Table");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);
		tc = new TableColumn();
		tc.setHeaderValue("Check Condition");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);
	}
	
	private ArrayList rows = null;
	/**
	 * The same icon instance fills column 0 of every row.
	 */
	private ImageIcon constraintIcon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
	
	public MyConstraintTableModel(ArrayList rows) {
		// The base class gets a name array whose length matches the column count (six), plus the
		// same row list this class keeps.
		super(new String[columnModel.getColumnCount()],rows);	
		this.rows = rows;
	}

	@Override
	public final int getRowCount() {
		// A null list shows as an empty table, not an error.
		if (rows != null) {
			return rows.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Class getColumnClass(int col) {
		// Column 0 renders as an icon and columns 1 to 5 as text; any other index yields null.
		if (col == 0)
			return ImageIcon.class;
		else if (col == 1)
			return String.class;
		else if (col == 2)
			return String.class;
		else if (col == 3)
			return String.class;
		else if (col == 4)
			return String.class;
		else if (col == 5)
			return String.class;
		return null;
	}

	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int col) {
		return (String) columnModel.getColumn(col).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Paired with the empty setValueAt, this keeps every cell read-only.
		return false;
	}

	private Object getCellValue(Object v, int row, int col) {
		TableConstraint obj;
		ArrayList rowData = (ArrayList)v;
		// A negative or too-large row index gives null instead of throwing; each element must be a
		// TableConstraint or the cast fails.
		if (rowData != null && row >= 0 && row<rowData.size()) {
			obj = (TableConstraint) rowData.get(row);
			// For example, a constraint with type 1 and no table shows "FOREIGN KEY" in column 2
			// and empty strings in columns 3 and 4.
			if (col == 0)
				return constraintIcon;
			else if (col == 1)
				return obj.name;
			else if (col == 2) {
				// constraint type codes: 0 primary key, 1 foreign key, 2 unique, 3 check
				if (obj.type == 3)
					return "CHECK";
				else if (obj.type == 1)
					return "FOREIGN KEY";
				else if (obj.type == 0)
					return "PRIMARY KEY";
				else if (obj.type == 2)
					return "UNIQUE";
				else
					return "UNKNOWN";				
			}
			else if (col == 3)
				return obj.table != null ? obj.table.schema : "";
			else if (col == 4)
				return obj.table != null ? obj.table.name : "";
			else if (col == 5)				
				return obj.comment;
			else
				return "";
		} else
			return null;
	}

	@Override
	public final Object getValueAt(int row, int col) {
		if (rows != null) {
			return getCellValue(rows, row, col);
		} else {
			return null;
		}
	}

	@Override
	public final void setValueAt(Object obj, int row, int col) {
		return;
	}
	
	/**
	 * Returns the shared static column model, not a copy.
	 */
	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
