package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Device storage grid of a database: one row per device fragment, with the device name
 * (dataType), the size in megabytes (precision) and the allocation (position, an index into
 * allocationNames). Rows of the loaded database hold the current definition in value and the
 * original one in extra; rows added here are marked selected. Adding is by filling the blank row
 * at the end: while autoAppend is set, a new blank row follows once it names a device.
 */
public final class SequenceTableModel extends AbstractObjectTableModel
{
	/** Allocation of a fragment, indexed by ColumnDefinition.position. */
	public static final String[] allocationNames = {"data only", "log only", "data and log"};

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/** Whether filling the last row appends another blank one. */
	public boolean autoAppend = true;

	/** Whether loaded rows may be marked for removal. */
	public boolean allowDelete = true;

	private boolean editable = true;

	static
	{
		TableColumn column = new TableColumn();
		column.setHeaderValue("Device");
		column.setPreferredWidth(200);
		columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Size (MB)");
		column.setPreferredWidth(90);
		columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Allocation");
		column.setPreferredWidth(120);
		columnModel.addColumn(column);
	}

	/**
	 * Rebuilds the rows from the data and log fragments of current, pairing each with the
	 * fragment at the same place in original. A blank row follows while editing is on.
	 */
	public final void load(ConnectionInfo original, ConnectionInfo current)
	{
		rows.clear();
		if (current != null)
		{
			addFragments(current.indexes, original == null ? null : original.indexes);
			addFragments(current.constraints, original == null ? null : original.constraints);
		}
		if (editable)
			addRow();
		fireTableDataChanged();
	}

	private void addFragments(ArrayList current, ArrayList original)
	{
		if (current == null)
			return;
		for (int i = 0; i < current.size(); i++)
		{
			Object before = (original != null && i < original.size()) ? original.get(i) : null;
			rows.add(new ValueHolder(current.get(i), before));
		}
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final int getColumnCount()
	{
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column)
	{
		return (String) columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		return String.class;
	}

	/**
	 * Nothing is editable after disableEditing. Otherwise added rows are, and loaded rows while
	 * canEdit is set.
	 */
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (!editable)
			return false;
		ValueHolder row = getRow(rowIndex);
		return row != null && (canEdit || row.selected);
	}

	private static Object cellValue(ColumnDefinition fragment, int columnIndex)
	{
		if (fragment == null)
			return null;
		if (columnIndex == 0)
			return fragment.dataType;
		if (columnIndex == 1)
			return fragment.precision;
		if (columnIndex == 2)
			return (fragment.position >= 0 && fragment.position < allocationNames.length) ? allocationNames[fragment.position] : "";
		return "";
	}

	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		ValueHolder row = getRow(rowIndex);
		return row == null ? null : cellValue((ColumnDefinition) row.value, columnIndex);
	}

	@Override
	public final boolean isCellDifferent(int row, int column, Object value)
	{
		ValueHolder holder = getRow(row);
		return holder != null && valuesDiffer(value, cellValue((ColumnDefinition) holder.extra, column));
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		ValueHolder row = getRow(rowIndex);
		if (row == null || !isCellModified(rowIndex, columnIndex, value))
			return;
		ColumnDefinition fragment = (ColumnDefinition) row.value;
		if (columnIndex == 0)
			fragment.dataType = (String) value;
		else if (columnIndex == 1)
			fragment.precision = (String) value;
		else if (columnIndex == 2)
		{
			for (int i = 0; i < allocationNames.length; i++)
				if (allocationNames[i].equals(value))
					fragment.position = i;
		}
		row.visible = isCellDifferent(rowIndex, 0, cellValue(fragment, 0)) || isCellDifferent(rowIndex, 1, cellValue(fragment, 1)) || isCellDifferent(rowIndex, 2, cellValue(fragment, 2));
		fireTableCellUpdated(rowIndex, columnIndex);
		if (autoAppend && rowIndex == rows.size() - 1 && !fragment.isDataTypeMissing())
			addRow();
	}

	/**
	 * Turns editing off for good; a blank row already added stays.
	 */
	public final void disableEditing()
	{
		editable = false;
	}

	@Override
	public final void addRow()
	{
		removeRow(rows.size());
	}

	/**
	 * Inserts a blank fragment, allocated to data, at row when adding is allowed.
	 */
	@Override
	public final void removeRow(int row)
	{
		if (!canAdd || row < 0 || row > rows.size())
			return;
		ColumnDefinition fragment = new ColumnDefinition(0, "", "", "", "", "", "", "");
		rows.add(row, new ValueHolder(fragment, null, true, false, false));
		fireTableDataChanged();
	}

	/**
	 * Drops an added row. A loaded row is only marked for removal, and only while allowDelete is
	 * set.
	 */
	@Override
	public final void updateRow(int row)
	{
		ValueHolder holder = getRow(row);
		if (holder == null)
			return;
		if (holder.selected)
		{
			rows.remove(row);
			fireTableRowsDeleted(row, row);
		}
		else if (allowDelete)
		{
			holder.enabled = true;
			fireTableRowsUpdated(row, row);
		}
	}

	/**
	 * True while the last row has no device yet, so no further blank row is needed.
	 */
	@Override
	public final boolean isReadOnly()
	{
		ValueHolder last = getRow(rows.size() - 1);
		return last == null || ((ColumnDefinition) last.value).isDataTypeMissing();
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return columnModel;
	}

	/**
	 * Added rows that name a device.
	 */
	public final ArrayList getNewRows()
	{
		ArrayList added = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
		{
			ValueHolder holder = getRow(i);
			if (holder.selected && !holder.enabled && !((ColumnDefinition) holder.value).isDataTypeMissing())
				added.add(holder.value);
		}
		return added;
	}

	/**
	 * Two lists of equal length: the original and the edited definition of each changed loaded
	 * row.
	 */
	public final ArrayList[] getChangedPairs()
	{
		ArrayList before = new ArrayList();
		ArrayList after = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
		{
			ValueHolder holder = getRow(i);
			if (holder.visible && !holder.enabled && !holder.selected)
			{
				before.add(holder.extra);
				after.add(holder.value);
			}
		}
		return new ArrayList[] {before, after};
	}

	/**
	 * The original definitions of the loaded rows marked for removal.
	 */
	public final ArrayList getEditedRows()
	{
		ArrayList marked = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
		{
			ValueHolder holder = getRow(i);
			if (holder.enabled && !holder.selected)
				marked.add(holder.extra);
		}
		return marked;
	}
}
