/*
 * Table model for editing an index's columns in a four-column grid: name, data type, sequence and
 * order. bind attaches an index and its table; in mode 1 it rebuilds the index's column list to
 * follow the table's columns, keeping each existing entry's direction and sequence. Rows come from
 * index.columns, and the data type is looked up by name among the table's columns. Cell edits
 * write straight into the IndexColumnRef objects, and getSortedColumns returns the columns that
 * have a sequence, ordered by it. Adding, removing and updating rows do nothing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class IndexColumnEditTableModel extends AbstractObjectTableModel {
	private DatafileSpec index;
	private TableMetadata table;
	/**
	 * Because it is static, all instances share this column model and its header widths.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	// in mode 1, bind() rebuilds the index columns from the table columns
	private int mode;
	/**
	 * disableEditing clears this flag, and this class has no method that sets it back.
	 */
	private boolean editable = true;
	
	/**
	 * Does a linear, case-sensitive scan by exact name; the first match wins, and the result is
	 * null when there is none. An index must already be bound.
	 */
	private IndexColumnRef findIndexColumn(String argName) {
		IndexColumnRef retVal = null;
		ArrayList columns = index.columns;
		int size = columns.size();
		for (int i=0; i < size; i++) {
			retVal = (IndexColumnRef)columns.get(i);
			if ((retVal != null) && retVal.name.equals(argName)) {
				return retVal;
			}
		}
		return null;
	}
	
	/**
	 * Returns the data type of the table column whose name equals the row's index column, or an
	 * empty string when no name matches.
	 */
	private String getColumnDescription(int row) {
		IndexColumnRef cref = null;
		cref = (IndexColumnRef)index.columns.get(row);
		ColumnInfo cdef = null;
		Iterator cols = table.columns.iterator();
		while (cols.hasNext()) {
			cdef = null;
			cdef = (ColumnInfo)cols.next();
			if (cdef.name.equals(cref.name))
				break;
			// Resetting here means a loop that ends without a match leaves cdef null rather than
			// holding the last column.
			cdef = null;
		}
		if (cdef == null)
			return "";
		else
			return cdef.dataType;
	}
	
	/**
	 * bind(null,null) runs while mode is still 0; with null arguments it only clears index and
	 * table, so the order of these two lines does not change the result.
	 */
	public IndexColumnEditTableModel(int mode) {
		super();
		bind(null,null);
		this.mode = mode;
	}
	
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}
	
	/**
	 * There are zero rows until an index with a column list is bound.
	 */
	public final int getRowCount() {
		if ((index == null) || (index.columns == null))
			return 0;
		else
			return index.columns.size();
	}

	public final String getColumnName(int columnIndex) {
		return (String)columnModel.getColumn(columnIndex).getHeaderValue();
	}
	
	/**
	 * Only Sequence (column 2) and Order (column 3) can be edited, and no cell can be edited after
	 * disableEditing.
	 */
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (!editable)
			return false;
		// name and type cannot be edited
		if ((columnIndex == 2) || (columnIndex == 3))
			return true;
		else
			return false;
	}
	
	@Override
	public final void addRow() {
		
	}
	
	@Override
	public final void removeRow(int rowIndex) {
		
	}

	@Override
	public final void updateRow(int rowIndex) {
		
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex > getRowCount())
			return "";
		
		IndexColumnRef cref = null;
		cref = (IndexColumnRef)index.columns.get(rowIndex);
		if (cref == null)
			return null;
		if (columnIndex == 0)
			return cref.name;
		else if (columnIndex == 1)
			return getColumnDescription(rowIndex);
		else if (columnIndex == 2) {
			// Sequence is shown 1-based, so a stored 0 displays "1"; a stored -1 displays as
			// empty.
			if (cref.sequence == -1)
				return "";
			else
				return Integer.toString(cref.sequence + 1);
		}
		else if (columnIndex == 3) {
			// Every direction other than MODE_PLAIN displays as DESCENDING.
			if (cref.direction == IndexColumnRef.MODE_PLAIN)
				return "ASCENDING";
			else
				return "DESCENDING";
		}
		else
			return null;
	}

	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return String.class;
		else if (columnIndex == 1)
			return String.class;
		else if (columnIndex == 2)
			return String.class;
		else if (columnIndex == 3)
			return String.class;
		else
			return null;
	}
	
	public final void setValueAt(Object value, int rowIndex, int columnIndex) {
		IndexColumnRef cref = null;
		cref = (IndexColumnRef)index.columns.get(rowIndex);
		if (cref == null)
			return;
		if (columnIndex == 0)
			cref.name = (String)value;
		else if (columnIndex == 1)
			return; // cannot alter
		else if (columnIndex == 2) {
			// An empty cell stores -1, which getSortedColumns then leaves out; text that is not a
			// number makes parseInt throw NumberFormatException.
			if ("".equals(value))
				cref.sequence = -1;
			else
				cref.sequence = Integer.parseInt((String)value);
		}
		else if (columnIndex == 3) {
			// Only the exact text ASCENDING maps to MODE_PLAIN; every other string maps to
			// MODE_QUOTED.
			String s = (String)value;
			if (s.equals("ASCENDING"))
				cref.direction = IndexColumnRef.MODE_PLAIN;
			else
				cref.direction = IndexColumnRef.MODE_QUOTED;
		}
	}
		
	public final void disableEditing() {
		this.editable = false;
	}
	
	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}
	
	static {
		// The order in which headers are added here fixes the column indexes 0 to 3 that
		// getValueAt, setValueAt and isCellEditable switch on.
		TableColumn tc0 = new TableColumn();
		tc0.setHeaderValue("Column Name");
		tc0.setPreferredWidth(120);
		columnModel.addColumn(tc0);
		
		TableColumn tc1 = new TableColumn();
		tc1.setHeaderValue("Data Type");
		tc1.setPreferredWidth(100);
		columnModel.addColumn(tc1);
		
		TableColumn tc2 = new TableColumn();
		tc2.setHeaderValue("Sequence");
		tc2.setPreferredWidth(60);
		columnModel.addColumn(tc2);
		
		TableColumn tc3 = new TableColumn();
		tc3.setHeaderValue("Order");
		tc3.setPreferredWidth(85);
		columnModel.addColumn(tc3);
	}
	
	public final void bind(DatafileSpec index, TableMetadata table) {
		this.index = index;
		this.table = table;
		// Outside mode 1, or when either argument is null, the index keeps its own column list.
		if ((this.index == null) || (this.table == null) || (mode != 1))
			return;
		// sync the index columns with the table columns
		ArrayList cols = new ArrayList();
		ArrayList tcols = this.table.columns;
		int tcolsSize = tcols.size();
		if (tcolsSize > 0) {
			IndexColumnRef cref = null;
			ColumnInfo tcol = null;
			for(int i=0; i < tcolsSize; i++) {
				tcol = (ColumnInfo)tcols.get(i);
				cref = findIndexColumn(tcol.name);
				// New objects are created even for matches, so the rebuilt list holds none of the
				// old IndexColumnRef instances.
				if (cref != null)
					cref = new IndexColumnRef(tcol.name, cref.direction, cref.sequence);
				else
					cref = new IndexColumnRef(tcol.name, IndexColumnRef.MODE_PLAIN,-1);
				cols.add(cref);
				cref = null;
				tcol = null;
			}
			tcols = null;
		}
		// This replaces the list on the DatafileSpec passed in, so the caller's index object
		// changes as well.
		this.index.columns = cols;
		cols = null;
	}
	
	/**
	 * Columns with length >= 0, ascending by length; the sort is stable, so ties keep table order.
	 * Example: lengths 2, -1, 0 give [0, 2]. Empty while no table is bound.
	 */
	public final ArrayList getSortedColumns() {
		ArrayList retVal = new ArrayList();
		// The result is empty only when no index or column list is bound; the bound table plays no
		// part here.
		if ((index == null) || (index.columns == null))
			return retVal;
		for (int i=0; i < this.index.columns.size(); i++) {
			IndexColumnRef ic = (IndexColumnRef)this.index.columns.get(i);
			// The filter and the comparator below both use sequence, and only entries with a
			// sequence of 0 or more are kept.
			if (ic.sequence >= 0)
				retVal.add(ic);
			ic = null;
		}
		Collections.sort(retVal, new Comparator() {
			public final int compare(Object o1, Object o2) {
				IndexColumnRef c1 = (IndexColumnRef)o1;
				IndexColumnRef c2 = (IndexColumnRef)o2;
				if (c1.sequence == c2.sequence)
					return 0;
				else if (c1.sequence < c2.sequence)
					return -1;
				else if (c1.sequence > c2.sequence)
					return 1;
				else
					return 0;
			}
		});
		return retVal;
	}

}
