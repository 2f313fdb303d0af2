package app.ui;

import java.util.ArrayList;

import javax.swing.table.TableColumnModel;

/**
 * Base of the editable grids. Each row is a ValueHolder in rows, most often holding the original
 * object in extra and the edited one in value. Subclasses supply the column model and the row
 * operations: addRow appends a blank row, removeRow(row) inserts one at row, and updateRow(row)
 * removes or marks the row at row. canEdit, canAdd and canDelete are switched off by the dialogs
 * that show a grid read-only.
 */
public abstract class AbstractObjectTableModel extends BaseTableModel
{
	public ArrayList rows = new ArrayList();

	// The rows are kept here and each grid names its own columns, so the base class holds neither.
	public AbstractObjectTableModel()
	{
		super(null, null);
	}

	public boolean canEdit = true;
	public boolean canAdd = true;
	public boolean canDelete = true;

	public abstract TableColumnModel getColumnModel();

	public abstract void addRow();

	public abstract void removeRow(int row);

	public abstract void updateRow(int row);

	/**
	 * Whether value differs from the original held for this cell. Grids that keep no original
	 * report no difference.
	 */
	public boolean isCellDifferent(int row, int column, Object value)
	{
		return false;
	}

	/**
	 * Whether the last row is still blank, so no further row is needed. Grids without a trailing
	 * blank row answer false.
	 */
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 * The holder of the row, or null for a row outside rows.
	 */
	public ValueHolder getRow(int row)
	{
		if (rows == null || row < 0 || row >= rows.size())
			return null;
		return (ValueHolder) rows.get(row);
	}

	/**
	 * Whether value differs from what the cell shows now.
	 */
	public boolean isCellModified(int row, int column, Object value)
	{
		return valuesDiffer(value, getValueAt(row, column));
	}

	/**
	 * Two nulls are equal, a null and a non-null differ, and other values compare with equals.
	 */
	public boolean valuesDiffer(Object first, Object second)
	{
		if (first == null && second == null)
			return false;
		if (first == null || second == null)
			return true;
		return !first.equals(second);
	}
}
