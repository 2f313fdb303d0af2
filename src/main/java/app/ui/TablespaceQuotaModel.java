package app.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Quota grid of a user: one QuotaEntry row per tablespace, with the quota (a size, "Unlimited" or
 * "&lt;none&gt;") and its unit editable. Each row keeps the loaded entry in extra and the edited
 * copy in value.
 */
public final class TablespaceQuotaModel extends AbstractObjectTableModel {
	/**
	 * Static, so every instance shares these four columns: icon, tablespace, quota and unit.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	static {
		TableColumn col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Tablespace");
		col.setPreferredWidth(200);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Quota");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Size");
		col.setPreferredWidth(80);
		columnModel.addColumn(col);
	}

	/** Switched off by the dialogs that show the grid read-only. */
	public boolean editable = true;

	public TablespaceQuotaModel(ArrayList entries) {
		setRows(entries);
	}

	/** Replaces the rows, pairing each entry with a copy that holds the edits. */
	public final void setRows(ArrayList entries) {
		// A null list leaves the current rows in place.
		if (entries == null)
			return;
		rows.clear();
		for (int i = 0; i < entries.size(); i++) {
			QuotaEntry entry = (QuotaEntry) entries.get(i);
			rows.add(new ValueHolder(entry.duplicate(), entry));
		}
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int col) {
		return (col == 0) ? Icon.class : String.class;
	}

	@Override
	public final String getColumnName(int col) {
		return (String) columnModel.getColumn(col).getHeaderValue();
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

	public final int getRowCount() {
		return (rows == null) ? 0 : rows.size();
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	/** Only the quota and unit columns can be edited, and only while editable is set. */
	@Override
	public final boolean isCellEditable(int row, int col) {
		return editable && (col == 2 || col == 3);
	}

	public final Object getValueAt(int row, int col) {
		ValueHolder holder = getRow(row);
		if (holder == null || holder.value == null)
			return null;
		QuotaEntry entry = (QuotaEntry) holder.value;
		switch (col) {
			case 0: return QuotaEntry.getIcon();
			case 1: return entry.name;
			case 2: return entry.limit;
			case 3: return entry.sizeText;
			default: return null;
		}
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
		ValueHolder holder = getRow(row);
		if (holder == null || value == null)
			return;
		QuotaEntry entry = (QuotaEntry) holder.value;
		if (col == 2) {
			entry.limit = value.toString();
		} else if (col == 3) {
			// A new unit rescales the size, so the quota stays the same amount of space.
			String unit = value.toString();
			if (!entry.limit.equals("<none>") && !entry.limit.equals("Unlimited") && entry.sizeText.length() > 0)
				entry.limit = ByteSizeField.convert(entry.sizeText, entry.limit, unit);
			entry.sizeText = unit;
		}
		fireTableRowsUpdated(row, row);
	}

	@Override
	public final boolean isCellDifferent(int row, int col, Object value) {
		ValueHolder holder = getRow(row);
		if (holder == null)
			return false;
		return QuotaEntry.isChanged((QuotaEntry) holder.extra, (QuotaEntry) holder.value);
	}

	/**
	 * Splits the rows into from/to lists of the quotas that changed: the first list holds the
	 * loaded entries and the second the edited ones, at the same indexes.
	 */
	public final ArrayList[] getSplitLists() {
		ArrayList before = new ArrayList();
		ArrayList after = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ValueHolder holder = getRow(i);
			QuotaEntry original = (QuotaEntry) holder.extra;
			QuotaEntry edited = (QuotaEntry) holder.value;
			if (QuotaEntry.isChanged(original, edited)) {
				before.add(original);
				after.add(edited);
			}
		}
		return new ArrayList[] { before, after };
	}

	/**
	 * The rows are one per tablespace and change only through setRows; these overrides do
	 * nothing.
	 */
	@Override
	public final void updateRow(int row) {
	}

	@Override
	public final void addRow() {
	}

	@Override
	public final void removeRow(int row) {
	}
}
