package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Editable grid of system privileges, one SystemPrivilegeRow per row. Each row keeps the privilege
 * as loaded in extra and an edited copy in value, so splitRows can tell what changed. Listeners
 * hear of every change to the UNLIMITED TABLESPACE row, with the new status as an Integer.
 */
public final class SystemPrivilegeTableModel extends AbstractObjectTableModel {

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {
		TableColumn col0 = new TableColumn();
		col0.setHeaderValue(" ");
		col0.setPreferredWidth(20);
		columnModel.addColumn(col0);

		TableColumn col1 = new TableColumn();
		col1.setHeaderValue(" ");
		col1.setPreferredWidth(50);
		columnModel.addColumn(col1);

		TableColumn col2 = new TableColumn();
		col2.setHeaderValue("Privileges");
		col2.setPreferredWidth(300);
		columnModel.addColumn(col2);
	}

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	/**
	 * A null list gives an empty grid.
	 */
	public SystemPrivilegeTableModel(ArrayList privileges) {
		setRows(privileges);
	}

	public final void addChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	/**
	 * Replaces the rows with the given privileges, each paired with a copy that takes the edits. A
	 * null list leaves the grid empty.
	 */
	public final void setRows(ArrayList privileges) {
		rows.clear();
		if (privileges != null) {
			for (int i = 0; i < privileges.size(); i++) {
				SystemPrivilegeRow original = (SystemPrivilegeRow) privileges.get(i);
				rows.add(new ValueHolder(original.copy(), original));
			}
		}
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) return ImageIcon.class;
		if (columnIndex == 1) return StatePair.class;
		if (columnIndex == 2) return String.class;
		return null;
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	/**
	 * Only the state column can be edited, and only while canEdit is set.
	 */
	@Override
	public final boolean isCellEditable(int row, int col) {
		return canEdit && col == 1;
	}

	public final Object getValueAt(int row, int col) {
		ValueHolder h = getRow(row);
		if (h == null) return null;
		SystemPrivilegeRow edited = (SystemPrivilegeRow) h.value;
		SystemPrivilegeRow original = (SystemPrivilegeRow) h.extra;
		if (col == 0) return SystemPrivilegeRow.getTableIcon();
		// The pair holds the edited status first and the loaded one second.
		if (col == 1) return new StatePair(edited.status, original.status);
		if (col == 2) return edited.owner;
		return null;
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
		ValueHolder h = getRow(row);
		if (h == null || col != 1 || !isCellModified(row, col, value)) return;
		SystemPrivilegeRow edited = (SystemPrivilegeRow) h.value;
		int oldStatus = edited.status;
		edited.status = ((StatePair) value).start;
		h.visible = SystemPrivilegeRow.hasDifferentStatus(edited, (SystemPrivilegeRow) h.extra);
		fireTableCellUpdated(row, col);
		if ("UNLIMITED TABLESPACE".equals(edited.owner)) {
			listeners.firePropertyChange("UNLIMITED TABLESPACE", Integer.valueOf(oldStatus), Integer.valueOf(edited.status));
		}
	}

	/**
	 * The changed rows: index 0 holds them as loaded and index 1 as edited, paired by position.
	 */
	public final ArrayList[] splitRows() {
		ArrayList before = new ArrayList();
		ArrayList after = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ValueHolder h = getRow(i);
			SystemPrivilegeRow original = (SystemPrivilegeRow) h.extra;
			SystemPrivilegeRow edited = (SystemPrivilegeRow) h.value;
			if (SystemPrivilegeRow.hasDifferentStatus(original, edited)) {
				before.add(original);
				after.add(edited);
			}
		}
		return new ArrayList[] { before, after };
	}

	/**
	 * The row list changes only through setRows; these do nothing.
	 */
	@Override
	public final void addRow() {
	}

	@Override
	public final void removeRow(int row) {
	}

	@Override
	public final void updateRow(int row) {
	}
}
