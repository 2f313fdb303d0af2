/*
 * Editable grid of file entries backed by the constraints list of a source ConnectionInfo and
 * compared cell by cell with a target ConnectionInfo. setDataSets pairs each source entry with the
 * target entry at the same index in a ValueHolder row and, while editing is on, appends one blank
 * entry for input. Cell reads and writes go straight to the source ColumnDefinition objects, and
 * each write recomputes the row's visible flag against the target. The selected, enabled and
 * visible flags then decide which rows getEditedEntries, getNewEntries and getSelectedPairs
 * return.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class FileTableModel extends AbstractObjectTableModel
{
	/**
	 * Data type given to each blank entry that removeRow inserts.
	 */
	private String defaultType = "";
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * disableEditing clears this for good; while it is false no cell is editable and setDataSets
	 * adds no blank row.
	 */
	private boolean editable = true;
	private ConnectionInfo sourceSet = null;
	private ConnectionInfo targetSet = null;

	static
	{
		TableColumn column = null;

		column = new TableColumn();
		column.setHeaderValue("File Name");
		column.setPreferredWidth(125);
		FileTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("");
		column.setPreferredWidth(25);
		FileTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Location");
		column.setPreferredWidth(335);
		FileTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Size");
		column.setPreferredWidth(90);
		FileTableModel.columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Size Type");
		column.setPreferredWidth(60);
		FileTableModel.columnModel.addColumn(column);
	}

	public FileTableModel(String defaultType)
	{
		this.defaultType = defaultType;
	}

	public final void setDataSets(ConnectionInfo target, ConnectionInfo source)
	{
		this.sourceSet = source;
		this.targetSet = target;

		if (this.sourceSet != null)
		{
			if (this.sourceSet.constraints == null) this.sourceSet.constraints = new ArrayList();
			// Old rows are dropped so that rows stays index-aligned with sourceSet.constraints;
			// the target list is read at the same index and must hold at least as many entries, or
			// get throws.
			this.rows.clear();
			for (int i = 0; i < this.sourceSet.constraints.size(); i++)
			{
				ColumnDefinition column2 = (ColumnDefinition) this.sourceSet.constraints.get(i);
				ColumnDefinition column1 = (ColumnDefinition) this.targetSet.constraints.get(i);
				// The source entry goes in as the first argument and the target entry as the
				// second; getSelectedPairs later returns them as value and extra.
				ValueHolder row = new ValueHolder(column2, column1);
				rows.add(row);
			}
			if (this.editable)
			{
				// addRow appends the blank input row to both lists.
				addRow();
			}
		}
	}

	public final int getRowCount()
	{
		// Counts the source entries, including the blank row once it has been added.
		if ((this.sourceSet == null) || (this.sourceSet.constraints == null)) return 0;
		return this.sourceSet.constraints.size();
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		if (columnIndex == 0) return java.lang.String.class;
		else if (columnIndex == 1) return java.lang.String.class;
		else if (columnIndex == 2) return java.lang.String.class;
		else if (columnIndex == 3) return java.lang.String.class;
		else if (columnIndex == 4) return java.lang.String.class;
		return null;
	}

	public final int getColumnCount()
	{
		return FileTableModel.columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column)
	{
		return (String) FileTableModel.columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (this.editable == false) return false;
		ValueHolder row = getRow(rowIndex);
		// With canEdit off, an unselected row still allows its Size (3) and Size Type (4) cells;
		// every other cell needs canEdit or a selected row.
		if ((this.canEdit == false) && (row.selected == false) && (columnIndex != 3) && (columnIndex != 4)) return false;
		return true;
	}

	@Override
	public final boolean isCellDifferent(int row, int col, Object value)
	{
		// Compares against the target entry in the same row; a row past the end of the target list
		// gives null on that side.
		return valuesDiffer(value, getRowValue(this.targetSet.constraints, row, col));
	}

	private static Object getRowValue(Object set, int rowIndex, int columnIndex)
	{
		ArrayList constraints = (ArrayList) set;
		if (constraints == null) return null;
		if ((rowIndex < 0) || (rowIndex >= constraints.size())) return null;
		ColumnDefinition column = (ColumnDefinition) constraints.get(rowIndex);
		// Precision is stored in K Bytes. Column 3 passes it through ByteSizeField.convert with K
		// Bytes and the entry's own unit, and setValueAt converts typed input back the other way.
		// Column 1 is always empty.
		if (columnIndex == 0) return column.dataType;
		else if (columnIndex == 1) return "";
		else if (columnIndex == 2) return column.length;
		else if (columnIndex == 3) return ByteSizeField.convert("K Bytes", column.precision, column.sizeUnit);
		else if (columnIndex == 4) return column.sizeUnit;
		return "";
	}

	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		if (this.sourceSet != null) return getRowValue(this.sourceSet.constraints, rowIndex, columnIndex);
		return null;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if ((this.sourceSet == null) || (this.sourceSet.constraints == null)) return;
		if ((rowIndex < 0) || (rowIndex >= this.sourceSet.constraints.size())) return;
		// An unchanged value stops here, so nothing is stored and no flags are recomputed.
		if (!super.isCellModified(rowIndex, columnIndex, aValue))
		{
			return;
		}
		ColumnDefinition column = (ColumnDefinition) this.sourceSet.constraints.get(rowIndex);
		// Columns 1 and 2 both write to length.
		if (columnIndex == 0) column.dataType = ((String) aValue);
		else if (columnIndex == 1) column.length = ((String) aValue);
		else if (columnIndex == 2) column.length = ((String) aValue);
		else if (columnIndex == 3) column.precision = ByteSizeField.convert(column.sizeUnit, (String) aValue, "K Bytes");
		else if (columnIndex == 4)
		{
			column.sizeUnit = ((String) aValue);
			// A new unit changes how the stored precision is shown, so the Size cell to its left
			// is repainted as well.
			fireTableCellUpdated(rowIndex, columnIndex - 1);
		}
		ValueHolder row = getRow(rowIndex);
		// visible records whether any stored cell of the row now differs from the target;
		// getSelectedPairs filters on it.
		boolean differs = false;
		// Uses the values just stored, so the visible flag reflects the state after this edit.
		for (int c = 0; c < getColumnCount(); c++) differs |= isCellDifferent(rowIndex, c, getRowValue(this.sourceSet.constraints, rowIndex, c));
		row.visible = differs;
	}

	public final void disableEditing()
	{
		this.editable = false;
	}

	@Override
	public final void addRow()
	{
		if ((this.sourceSet == null) || (this.sourceSet.constraints == null)) return;
		int rowIndex = this.sourceSet.constraints.size();
		// Passes the index one past the last entry to removeRow, which inserts a blank entry
		// there, so this call appends.
		removeRow(rowIndex);
	}

	@Override
	public final void removeRow(int rowIndex)
	{
		// Nothing is inserted unless canAdd is set and a source list exists.
		if ((this.canAdd == false) || (this.sourceSet == null) || (this.sourceSet.constraints == null)) return;

		// Validate index
		if ((rowIndex < 0) || (rowIndex > this.sourceSet.constraints.size())) return;

		ColumnDefinition newColumn = new ColumnDefinition(1, "", "", this.defaultType, "5120", "-1", "10", "%");
		// The entry is inserted into the source list and into rows at the same index to keep them
		// aligned; the new ValueHolder has no target entry.
		this.sourceSet.constraints.add(rowIndex, newColumn);
		ValueHolder newRow = new ValueHolder(newColumn, null, true, false, false);
		this.rows.add(rowIndex, newRow);
		fireTableDataChanged();
	}

	@Override
	public final void updateRow(int rowIndex)
	{
		ValueHolder row = getRow(rowIndex);
		// Acts only when canDelete is set or the row is selected. A selected row is removed from
		// both lists and reported as deleted; any other row is marked enabled and repainted.
		if (this.canDelete || row.selected)
		{
			row.enabled = true;
			if (row.selected)
			{
				this.sourceSet.constraints.remove(rowIndex);
				this.rows.remove(rowIndex);
				fireTableRowsDeleted(rowIndex, rowIndex);
			}
			else
			{
				fireTableRowsUpdated(rowIndex, rowIndex);
			}
		}
	}

	@Override
	public final boolean isReadOnly()
	{
		int length = getRowCount();
		int last = length - 1;
		// Returns true when there are no rows, which also covers a null sourceSet because
		// getRowCount returns 0 first; otherwise it depends on whether the last source entry lacks
		// a data type.
		if ((last < 0) || (last >= this.sourceSet.constraints.size())) return true;
		ColumnDefinition column = (ColumnDefinition) this.sourceSet.constraints.get(last);
		return column.isDataTypeMissing();
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return FileTableModel.columnModel;
	}

	public final ArrayList getEditedEntries()
	{
		// Keeps rows that are enabled and not selected and returns their extra entries, which
		// setDataSets filled with target entries.
		ArrayList list = new ArrayList();
		for (int l = 0; l < this.rows.size(); l++)
		{
			ValueHolder row = getRow(l);
			if ((row.enabled == false) || (row.selected == true)) continue;
			list.add((ColumnDefinition) row.extra);
		}
		return list;
	}

	public final ArrayList getNewEntries()
	{
		// Keeps rows that are selected and not enabled and that have a data type, and returns
		// their source entries.
		ArrayList list = new ArrayList();
		for (int l = 0; l < this.rows.size(); l++)
		{
			ValueHolder row = getRow(l);
			if ((row.selected == false) || (row.enabled == true)) continue;
			ColumnDefinition column = (ColumnDefinition) row.value;
			if (column.isDataTypeMissing()) continue;
			list.add(row.value);
		}
		return list;
	}

	public final ArrayList[] getSelectedPairs()
	{
		ArrayList extras = new ArrayList();
		ArrayList values = new ArrayList();
		// Two parallel lists with matching indexes: pairs[0] holds extra (target) entries and
		// pairs[1] the matching source entries, for rows that differ from the target and are
		// neither enabled nor selected.
		ArrayList[] pairs = new ArrayList[2];
		pairs[0] = extras;
		pairs[1] = values;
		for (int l = 0; l < this.rows.size(); l++)
		{
			ValueHolder row = getRow(l);
			if ((row.visible == false) || (row.enabled == true) || (row.selected == true)) continue;
			extras.add((ColumnDefinition) row.extra);
			values.add(row.value);
		}
		return pairs;
	}
}
