/*
 * Loads Oracle profile resource limits from SYS.DBA_PROFILES. The query returns one row per
 * resource, and these rows are folded into one OraProfileInfo per profile. listProfiles and
 * getProfile share queryProfiles. In it, a TreeMap keyed by profile name merges the rows and
 * yields the profiles in name order. Other server kinds give an empty list, and so do SQL errors,
 * which are only printed.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of constraints, one TableConstraint per row, with a fixed six-column layout.
 */
public final class PGConstraintTableModel extends ResultTableModel {
	private static final DefaultTableColumnModel columns = new DefaultTableColumnModel();
	static {
		TableColumn col;
		col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columns.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Name");
		col.setPreferredWidth(175);
		columns.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Type");
		col.setPreferredWidth(100);
		columns.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Ref Schema");
		col.setPreferredWidth(100);
		columns.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Ref Table");
		col.setPreferredWidth(100);
		columns.addColumn(col);
		col = new TableColumn();
		col.setHeaderValue("Check Condition");
		col.setPreferredWidth(100);
		columns.addColumn(col);
	}

	private ArrayList rows = null;
	private ImageIcon constraintIcon;

	public PGConstraintTableModel(final ArrayList rows) {
		super(new String[columns.getColumnCount()], rows);
		this.constraintIcon = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
		this.rows = rows;
	}
	@Override
	public final int getRowCount() {
		return (rows != null) ? rows.size() : 0;
	}
	@Override
	public final Class getColumnClass(final int c) {
		if (c == 0) return ImageIcon.class;
		else if (c == 1) return String.class;
		else if (c == 2) return String.class;
		else if (c == 3) return String.class;
		else if (c == 4) return String.class;
		else if (c == 5) return String.class;
		else return null;
	}
	@Override
	public final int getColumnCount() {
		return columns.getColumnCount();
	}
	@Override
	public final String getColumnName(final int a) {
		return (String)columns.getColumn(a).getHeaderValue();
	}
	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return false;
	}
	private Object getCellValue(final Object obj, final int row, final int column) {
		Object value = null;
		ArrayList list;
		list = (ArrayList) obj;
		if (list != null && row >= 0 && row < list.size()) {
			final TableConstraint constr;
			constr = (TableConstraint) list.get(row);
			if (column == 0) {
				value = constraintIcon;
			} else if (column == 1) {
				value = constr.name;
			} else if (column == 2) {
				if (constr.type == 3) {
					value = "CHECK";
				} else if (constr.type == 1) {
					value = "FOREIGN KEY";
				} else if (constr.type == 0) {
					value = "PRIMARY KEY";
				} else if (constr.type == 2) {
					value = "UNIQUE";
				} else {
					value = "UNKNOWN";
				}
			} else if (column == 3) {
				if (constr.table != null) {
					value = constr.table.schema;
				} else {
					value = "";
				}
			} else if (column == 4) {
				if (constr.table != null) {
					value = constr.table.name;
				} else {
					value = "";
				}
			} else if (column == 5) {
				value = constr.comment;
			} else {
				value = "";
			}
		}
		return value;
	}
	@Override
	public final Object getValueAt(final int row, final int column) {
		if (rows != null) {
			return getCellValue(rows, row, column);
		} else {
			return null;
		}
	}
	@Override
	public final void setValueAt(final Object obj, final int row, final int column) {}
	@Override
	public final TableColumnModel columnModel() {
		return columns;
	}
}
