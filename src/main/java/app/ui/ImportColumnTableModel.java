/*
 * Table model that maps each column of a target table to a column of an imported result set, shown
 * as four columns: name, data type, file column and one-based position. The constructor
 * pre-matches columns by name, falling back to the file column at the same index, and marks which
 * ones belong to the primary key or a qualifying unique key. Edits to the file column or the
 * position keep the other in step through the result model, and the accessor methods read the
 * position column to answer lookups.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public final class ImportColumnTableModel extends AbstractTableModel {
	/**
	 * Shared by all instances; it only supplies header names and widths, so the column count and
	 * names are the same for every model.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	private ResultSetTableModel	resultModel;
	private TableMetadata table;
	private TableConstraint key = null;
	private ArrayList columns;
	private String[] fileColumns;
	/**
	 * One-based result-set positions per table row; null means no file column is mapped.
	 */
	private Integer[] positions;
	private Boolean[] matched;

	static {
		TableColumn column;
		(column = new TableColumn()).setHeaderValue("Column Name");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);
		(column = new TableColumn()).setHeaderValue("Data Type");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);
		(column = new TableColumn()).setHeaderValue("File Column");
		column.setPreferredWidth(250);
		columnModel.addColumn(column);
		(column = new TableColumn()).setHeaderValue("Position");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);
	}

	public ImportColumnTableModel(
		TableMetadata table, ResultSetTableModel resultModel) {
		this.table = table;
		this.resultModel = resultModel;

		if (this.table != null) {
			HashMap keyMap;
			KeyColumnRef keyColumn;

			columns		= table.columns;
			matched		= new Boolean[columns.size()];
			positions	= new Integer[columns.size()];
			fileColumns	= new String[columns.size()];

			// Get the primary key first
			if((key = table.getPrimaryKey()) == null) {
				// If not use unique key
				ArrayList ukeys = table.getUniqueKeys();
				Iterator i		= ukeys.iterator();

				while(i.hasNext()) {
					TableConstraint kd = (TableConstraint)i.next();

					// Only constraints with type 2 are taken, and when several qualify the last
					// one in the list wins.
					if(kd.type == 2)	key = kd;
				}
			}

			// Add key column names to a map for easy lookup
			keyMap = new HashMap();

			if(key != null) {
				Iterator i = key.columns.iterator();

				while(i.hasNext())	{
					keyColumn = (KeyColumnRef)i.next();
					keyMap.put(keyColumn.value, keyColumn);
				}
			}

			for(int i=0;i<columns.size();i++) {
				int pos;
				ColumnInfo cd = (ColumnInfo)columns.get(i);

				// Check if this column is a key column
				if(keyMap.get(cd.name) == null)		matched[i] = Boolean.FALSE;
				else								matched[i] = Boolean.TRUE;

				// Search for it in the result set. Note: Index is zero-based.
				if((pos = this.resultModel.findColumn(cd.name)) >= 0) {
					// findColumn is zero-based while positions are stored one-based, so a match at
					// index 0 is stored as 1.
					positions[i]	 = new Integer(pos + 1);
					fileColumns[i] = this.resultModel.getColumnName(pos);
				} else	{
					// Without a name match the row is paired with the file column at the same
					// index, e.g. table row 2 gets position 3.
					positions[i]	 = new Integer(i + 1);
					fileColumns[i] = this.resultModel.getColumnName(i);
				}
			}
		}
	}

	public final String getMappedName(
		int idx) {
		// Finds the first row whose position equals the position of row idx and returns that row's
		// table data type; when positions are unique this is row idx itself.
		if(positions == null)	return null;
		Integer pos = (Integer)this.getValueAt(idx, 3);
		if(pos == null)			return null;

		int p = pos.intValue();

		for(int i=0;i<positions.length;i++)	{
			if(positions[i] != null && positions[i].intValue() == p)	{
				ColumnInfo cd = (ColumnInfo)columns.get(i);
				if(cd == null)	continue;
				return cd.dataType;
			}
		}

		return null;
	}

	public final String getFileColumnName(
		int idx) {
		if(positions == null)	return null;

		Integer pos = (Integer)this.getValueAt(idx, 3);
		if(pos == null)			return null;

		// Converts the stored one-based position back to the zero-based index the result model
		// expects.
		return this.resultModel.getColumnName(pos.intValue() - 1);
	}

	public final int getPosition(
		int idx) {
		// Returns -1 when no table was given or the row has no mapped position.
		if(positions == null)	return -1;

		Integer pos = (Integer)this.getValueAt(idx, 3);
		if(pos == null)			return -1;

		return pos.intValue();
	}

	public final String getSourceColumnName(
		int idx) {
		return (String)this.getValueAt(idx, 0);
	}

	public final int getRowCount() {
		if (table == null)
			return 0;

		return (columns != null) ? columns.size() : 0;
	}

	@Override
	public final Class getColumnClass(
		int column) {
		if(column == 0)	return String.class;
		if(column == 1)	return String.class;
		if(column == 2)	return String.class;
		if(column == 3)	return Integer.class;

		return String.class;
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(
		int column) {
		return (String)columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(
		int rowIndex, int columnIndex) {
		return (columnIndex == 2 || columnIndex == 3) ? true : false;
	}

	public final Object getValueAt(
		int rowIndex,
		int columnIndex) {
		ColumnInfo cd = (ColumnInfo)columns.get(rowIndex);

		if(cd == null) return null;

		if (columnIndex == 0)	return cd.name;
		if (columnIndex == 1)	return cd.dataType;
		if (columnIndex == 2)	return fileColumns[rowIndex];
		if (columnIndex == 3)	return positions[rowIndex];

		return null;
	}

	@Override
	public final void setValueAt(
		Object value, int rowIndex, int columnIndex) {
		if(columnIndex != 2 && columnIndex != 3) return;

		if (columnIndex == 2) {
			if(value != null) {
				int p;
				this.fileColumns[rowIndex] = (String)value;
				p = this.resultModel.findColumn(this.fileColumns[rowIndex]) + 1;
				// When findColumn returns -1 for the name, p is 0 and the position is cleared to
				// null.
				this.positions[rowIndex] = (p == 0) ? null : new Integer(p);
				this.fireTableCellUpdated(rowIndex, 2);
				this.fireTableCellUpdated(rowIndex, 3);
			} else {
				this.fileColumns[rowIndex] =
					this.resultModel.getColumnName(-1);
				this.fireTableCellUpdated(rowIndex, 2);
			}
		} else if(columnIndex == 3) {
			// The position is stored as given and the file column is looked up at position minus
			// one, so position 1 maps to result column 0.
			this.positions[rowIndex] = (Integer)value;

			if(value != null) {
				int p = ((Integer)value).intValue() - 1;
				this.fileColumns[rowIndex] = this.resultModel.getColumnName(p);
			} else {
				this.fileColumns[rowIndex] =
					this.resultModel.getColumnName(-1);
			}
			this.fireTableCellUpdated(rowIndex, 2);
		}
	}
}
