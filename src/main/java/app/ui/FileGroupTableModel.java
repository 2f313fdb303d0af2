package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the filegroups of a database: each row holds an entry of current.permissions
 * (a TypeDescriptor: name, file count in remark, type "1" for the default filegroup) and the entry
 * at the same position in original.permissions. A new row is marked selected, an existing row
 * flagged for removal is marked enabled. A blank row waits at the end for a new filegroup.
 */
public final class FileGroupTableModel extends AbstractObjectTableModel {

	private static final DefaultTableColumnModel columnModel;

	private ConnectionInfo original;
	private ConnectionInfo current;

	private boolean editable = true;

	public FileGroupTableModel(ConnectionInfo original, ConnectionInfo current) {
		this.original = original;
		this.current = current;
	}

	/**
	 * Rebuilds the rows from current.permissions. A null current leaves the rows as they were.
	 */
	public final void setFilegroups(ConnectionInfo original, ConnectionInfo current) {
		this.original = original;
		this.current = current;
		if (current == null) {
			return;
		}
		if (current.permissions == null) {
			current.permissions = new ArrayList();
		}
		rows.clear();
		for (int i = 0; i < current.permissions.size(); i++) {
			TypeDescriptor group = (TypeDescriptor) current.permissions.get(i);
			rows.add(new ValueHolder(group, originalGroup(i)));
		}
		if (editable) {
			addRow();
		}
		fireTableDataChanged();
	}

	private TypeDescriptor originalGroup(int row) {
		if (original == null || original.permissions == null || row < 0 || row >= original.permissions.size()) {
			return null;
		}
		return (TypeDescriptor) original.permissions.get(row);
	}

	private TypeDescriptor group(int row) {
		return (TypeDescriptor) current.permissions.get(row);
	}

	@Override
	public final int getRowCount() {
		if (current == null || current.permissions == null) {
			return 0;
		}
		return current.permissions.size();
	}

	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column) {
		return (String) columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final Class getColumnClass(int column) {
		if (column == 2) {
			return Boolean.class;
		}
		return String.class;
	}

	private static Object cellValue(TypeDescriptor group, int column) {
		if (group == null) {
			return null;
		}
		if (column == 0) {
			return group.name;
		} else if (column == 1) {
			return group.remark;
		} else if (column == 2) {
			return Boolean.valueOf("1".equals(group.type));
		}
		return "";
	}

	@Override
	public final Object getValueAt(int row, int column) {
		if (row < 0 || row >= getRowCount()) {
			return null;
		}
		return cellValue(group(row), column);
	}

	/**
	 * Only a new filegroup can be named; the default can move to any named filegroup that is not
	 * flagged for removal. The file count is never edited.
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {
		ValueHolder vh = getRow(row);
		if (!editable || vh == null || vh.enabled) {
			return false;
		}
		if (column == 0) {
			return vh.selected;
		}
		if (column == 2) {
			return !group(row).isEmpty();
		}
		return false;
	}

	@Override
	public final boolean isCellDifferent(int row, int column, Object value) {
		Object old = cellValue(originalGroup(row), column);
		return old == null ? value != null : !old.equals(value);
	}

	/**
	 * Checking Default moves it from the old default to this row; unchecking does nothing, since a
	 * database always keeps one default filegroup. Naming the blank last row appends a new blank
	 * row.
	 */
	@Override
	public final void setValueAt(Object value, int row, int column) {
		if (row < 0 || row >= getRowCount() || !isCellEditable(row, column)) {
			return;
		}
		TypeDescriptor group = group(row);
		if (column == 0) {
			group.name = value == null ? "" : ((String) value).trim();
			if (row == getRowCount() - 1 && !group.isEmpty()) {
				addRow();
			}
		} else if (column == 2) {
			if (!((Boolean) value).booleanValue()) {
				return;
			}
			for (int i = 0; i < getRowCount(); i++) {
				group(i).type = (i == row) ? "1" : "0";
			}
		}
		getRow(row).visible = isCellDifferent(row, column, value);
		fireTableDataChanged();
	}

	/**
	 * Makes every cell read-only; no blank row is appended by later setFilegroups calls.
	 */
	public final void disableEditing() {
		editable = false;
	}

	@Override
	public final void addRow() {
		if (current != null && current.permissions != null) {
			removeRow(current.permissions.size());
		}
	}

	/**
	 * Inserts a blank filegroup at row; row may equal the row count, which appends.
	 */
	@Override
	public final void removeRow(int row) {
		if (!canAdd || current == null || current.permissions == null || row < 0 || row > current.permissions.size()) {
			return;
		}
		TypeDescriptor group = new TypeDescriptor();
		group.name = "";
		group.type = "0";
		group.remark = "0";
		current.permissions.add(row, group);
		rows.add(row, new ValueHolder(group, null, true, false, false));
		fireTableDataChanged();
	}

	/**
	 * A new row is removed; an existing filegroup is flagged for removal, except PRIMARY and the
	 * default filegroup, which a database cannot drop.
	 */
	@Override
	public final void updateRow(int row) {
		ValueHolder vh = getRow(row);
		if (!editable || !canDelete || vh == null) {
			return;
		}
		TypeDescriptor group = group(row);
		if (vh.selected) {
			// The blank last row stays so a filegroup can still be added; the default row stays too.
			if ((group.isEmpty() && row == getRowCount() - 1) || "1".equals(group.type)) {
				return;
			}
			current.permissions.remove(row);
			rows.remove(row);
			fireTableRowsDeleted(row, row);
			return;
		}
		if ("PRIMARY".equalsIgnoreCase(group.name) || "1".equals(group.type)) {
			return;
		}
		vh.enabled = true;
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Whether the last row is still blank, so no further row is needed.
	 */
	@Override
	public final boolean isReadOnly() {
		int last = getRowCount() - 1;
		return last >= 0 && group(last).isEmpty();
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

	/**
	 * The names of the filegroups the database keeps: every named row not flagged for removal.
	 */
	public final ArrayList getRows() {
		ArrayList names = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ValueHolder vh = getRow(i);
			TypeDescriptor group = (TypeDescriptor) vh.value;
			if (!vh.enabled && !group.isEmpty()) {
				names.add(group.name);
			}
		}
		return names;
	}

	/**
	 * The named new filegroups, to be added.
	 */
	public final ArrayList getNewRowsToSave() {
		ArrayList added = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ValueHolder vh = getRow(i);
			TypeDescriptor group = (TypeDescriptor) vh.value;
			if (vh.selected && !group.isEmpty()) {
				added.add(group);
			}
		}
		return added;
	}

	/**
	 * The existing filegroups flagged for removal.
	 */
	public final ArrayList getModifiedRows() {
		ArrayList removed = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ValueHolder vh = getRow(i);
			if (vh.enabled && !vh.selected) {
				removed.add(vh.value);
			}
		}
		return removed;
	}

	static {
		TableColumn tc;
		columnModel = new DefaultTableColumnModel();

		(tc = new TableColumn()).setHeaderValue("Name");
		tc.setPreferredWidth(200);
		columnModel.addColumn(tc);

		(tc = new TableColumn()).setHeaderValue("Files");
		tc.setPreferredWidth(60);
		columnModel.addColumn(tc);

		(tc = new TableColumn()).setHeaderValue("Default");
		tc.setPreferredWidth(60);
		columnModel.addColumn(tc);
	}
}
