/*
 * Lists a table's columns with a checkbox each, pre-ticking the columns of the primary key or,
 * failing that, of a unique key whose type is 2. Rows come from the metadata's column list, and a
 * parallel Boolean array holds the ticks, which only the third column shows and edits.
 * getSelectedNames reads the ticks back as column names.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public final class ColumnSelectionTableModel extends AbstractTableModel {

	private ArrayList objects;
	/**
	 * One entry per column, at the same index as objects; its length is fixed at construction, so
	 * the column list must not grow afterwards.
	 */
	private Boolean[] selected;
	private boolean editable;
	private TableConstraint selectedSet = null;

	public ColumnSelectionTableModel(final TableMetadata metadata, final boolean editable) {
		this.editable = editable;
		this.objects = metadata.columns;
		this.selected = new Boolean[this.objects.size()];
		this.selectedSet = metadata.getPrimaryKey();
		if (this.selectedSet == null) {
			final ArrayList keySet = metadata.getUniqueKeys();
			// Every matching unique key overwrites the previous one, so the last match in list
			// order wins.
			for (final Iterator i = keySet.iterator(); i.hasNext();) {
				final TableConstraint object = (TableConstraint) i.next();
				if (object.type == 2) {
					this.selectedSet = object;
				}
			}
		}

		// Key column names are the map keys; the loop below matches them to ColumnInfo.name by
		// exact string equality.
		final HashMap map = new HashMap();
		if (this.selectedSet != null) {
			for (final Iterator i = this.selectedSet.columns.iterator(); i.hasNext();) {
				final KeyColumnRef column = (KeyColumnRef) i.next();
				map.put(column.value, column);
			}
		}

		// select the rows whose columns belong to the key
		for (int i = 0; i < this.objects.size(); i++) {
			if (map.get(((ColumnInfo) this.objects.get(i)).name) == null) {
				this.selected[i] = Boolean.FALSE;
			} else {
				this.selected[i] = Boolean.TRUE;
			}
		}
	}

	/**
	 * Example: columns [id, name] with key columns {id} give ticks [TRUE, FALSE], so this returns
	 * [id].
	 */
	public final ArrayList getSelectedNames() {
		final ArrayList list = new ArrayList();
		for (int i = 0; i < this.selected.length; i++) {
			if (this.selected[i].booleanValue()) {
				list.add(((ColumnInfo) this.objects.get(i)).name);
			}
		}
		return list;
	}

	public final int getRowCount() {
		int count = 0;
		if (this.objects != null) {
			count = this.objects.size();
		}
		return count;
	}

	@Override
	public final Class getColumnClass(final int columnIndex) {
		if (columnIndex == 2) {
			return Boolean.class;
		} else {
			return String.class;
		}
	}

	public final int getColumnCount() {
		return 3;
	}

	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// A read-only model rejects edits even in the checkbox column.
		if (!this.editable) {
			return false;
		}
		if (columnIndex == 2) {
			return true;
		} else {
			return false;
		}
	}

	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		Object value = null;
		final ColumnInfo column = (ColumnInfo) this.objects.get(rowIndex);
		if (column == null) {
			return null;
		}
		if (columnIndex == 0) {
			value = column.name;
		} else if (columnIndex == 1) {
			value = column.dataType;
		} else if (columnIndex == 2) {
			return this.selected[rowIndex];
		}
		return value;
	}

	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		if (columnIndex == 2) {
			this.selected[rowIndex] = (Boolean) value;
		}
	}

}
