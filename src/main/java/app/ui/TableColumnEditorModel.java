package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for editing the column definitions of a table.
 */
public final class TableColumnEditorModel extends AbstractObjectTableModel {
	
	/**
	 * Shared by every instance and filled once by the static block. Its four columns fix the
	 * editor indices: 0 name, 1 data type, 2 length, 3 nulls.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	
	private ServerProfile connInfo;
	private TableMetadata source;
	private TableMetadata table;
	
	/**
	 * While true, each load appends a blank row and cells can be edited; disableAutoAppend turns
	 * both off.
	 */
	private boolean autoAppend = true;
	
	public boolean allowNameEdit   = false;
	public boolean allowTypeEdit   = false;
	public boolean allowNullEdit   = false;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/*===================================================
	 *    Static Initializer
	 *===================================================
	 */
	
	static {
		
		TableColumn nameColumn = new TableColumn();
		nameColumn.setHeaderValue("Column Name"); //$NON-NLS-1$
		nameColumn.setPreferredWidth(220);
		columnModel.addColumn(nameColumn);
		
		TableColumn typeColumn = new TableColumn();
		typeColumn.setHeaderValue("Data Type"); //$NON-NLS-1$
		typeColumn.setPreferredWidth(110);
		columnModel.addColumn(typeColumn);

		TableColumn sizeColumn = new TableColumn();
		sizeColumn.setHeaderValue("Length"); //$NON-NLS-1$
		sizeColumn.setPreferredWidth(65);
		columnModel.addColumn(sizeColumn);		
		
		TableColumn nullColumn = new TableColumn();
		nullColumn.setHeaderValue("Allow Nulls"); //$NON-NLS-1$
		nullColumn.setPreferredWidth(65);
		columnModel.addColumn(nullColumn);		
		
	}
	
	
	
	/*===================================================
	 *   Ctor
	 *===================================================
	 */
	
	public TableColumnEditorModel(ServerProfile info, TableMetadata source, TableMetadata data) {
		connInfo = info;
		allowNameEdit = DbUtil.isNumeric(connInfo);
		allowTypeEdit = DbUtil.isDateLike(connInfo);
		allowNullEdit = DbUtil.isTimeLike(connInfo);
		loadTable(source, data, false);
	}
	
	
	/**
	 * Pairs each column in data with the column at the same index in source, so source must hold
	 * at least as many columns. Rows are rebuilt from scratch on each load. A null table leaves
	 * the rows as they were.
	 */
	public final void loadTable(TableMetadata source, TableMetadata data, boolean useStatus) {
		this.source = source;
		this.table = data;
		
		if (table != null) {
		
			if (table.columns == null) table.columns = new ArrayList();
			rows.clear();
			
			for (int c=0; c < table.columns.size(); c++) {
				ColumnInfo col = (ColumnInfo) table.columns.get(c);
				ColumnInfo sourceCol = (ColumnInfo) source.columns.get(c);
				
				/*
				 * Clear the data type first, then set the
				 * stored data type again.
				 */
				String dateType = col.dataType;
				// The field is blank when setDataType runs, so it never starts from the type it is
				// being given.
				col.dataType = "";
				col.setDataType(dateType, connInfo, false);
				
				ValueHolder row = null;
				if (useStatus) row = new ValueHolder(col, sourceCol, true, false, false);
				else row = new ValueHolder(col, sourceCol);
				rows.add(row);
			}
			
			// Appends a trailing blank row for a new column, if adding is allowed.
			if (autoAppend) addRow();
			
		}
	}
	
	
	/**
	 * Returns the number of columns in the column editor.
	 */
	public final int getRowCount() {
		// Counts table.columns, which also holds any added blank column, because removeRow inserts
		// into both lists.
		if (table == null) return 0;
		else return table.columns.size();
	}
	
	
	/**
	 * Returns the column class given the current row/column.
	 * 
	 * @param columnIndex
	 * @return Returns the java object class for the column
	 */
	public final Class getColumnClass(int columnIndex) {
		Class jclass = null;
		
		if (columnIndex == 0)
			jclass = String.class;
		else if (columnIndex == 1)
			jclass = String.class;
		else if (columnIndex == 2)
			jclass = String.class;
		else if (columnIndex == 3)
			jclass = Boolean.class;
				
		return (jclass);
	}
	
	
	
	/**
	 * Returns the static number of columns in the column editor.
	 * 
	 * @see app.ui.AbstractObjectTableModel#getColumnCount()
	 */
	public final int getColumnCount() {
		return (columnModel.getColumnCount());
	}
	
	
	public final String getColumnName(int column) {
		TableColumn col = columnModel.getColumn(column);
		return ((String) col.getHeaderValue());
	}
	
	
	
	/**
	 * Whether the row's data type takes a length. A column without a columnType takes none.
	 */
	private boolean isLockedRow(int row) {
		ColumnInfo colDef = (ColumnInfo) table.columns.get(row);
	
		boolean isLocked = false;
		if (colDef.columnType != null) {
			isLocked = colDef.columnType.searchable;
		} 
		
		return (isLocked);
	}
	
	
	
	public final boolean isCellEditable(int row, int column) {
		boolean editable = false;
		
		// Nothing is editable while auto-append is off. Rows flagged selected take the first
		// branch; other rows also need canEdit and the per-connection flags.
		if (!autoAppend) return (false);
		
		ValueHolder rowData = getRow(row);
		
		if (rowData.selected) {
			if (column == 2)
				editable = isLockedRow(row);
			else
				editable = true;
		} else {
			if (!canEdit) return (editable);
			
			if (column == 0)
				editable = allowNameEdit;
			else if (column == 1)
				editable = allowTypeEdit;
			else if (column == 2) {
				editable = allowTypeEdit && isLockedRow(row);
			} else if (column == 3)
				editable = allowNullEdit;
		}
		
		return (editable);
	}
	
	
	public final boolean isCellDifferent(int row, int column, Object value) {
		
		// Compares with the source column at the same row; a row past the end of the source list
		// compares with null.
		Object masterValue = getRowValue(source.columns, row, column);
		return (valuesDiffer(value, masterValue));
	}
	
	
	/**
	 * Maps editor columns to ColumnInfo fields: 0 name, 1 dataType, 2 precision, 3 nullable as a
	 * Boolean. Out-of-range rows, null entries and unknown columns give null. Only the exact text
	 * YES counts as true.
	 */
	private static Object getRowValue(Object data, int row, int column) {
		ArrayList rows = (ArrayList)data;
		
		if (rows == null || row < 0 || row >= rows.size())
			return (null);
		
		ColumnInfo column_def = (ColumnInfo)rows.get(row);
		if (column_def == null) return (null);
		
		if (column == 0)
			return (column_def.name);
		else if (column == 1)
			return (column_def.dataType);
		else if (column == 2)
			return (column_def.precision);
		else if (column == 3) {
			if (column_def.nullable.equals("YES")) //$NON-NLS-1$
				return (Boolean.TRUE);
			else
				return (Boolean.FALSE);
		}
		
		return (null);
	}

	
	
	
	/**
	 * Returns the value of the cell at the given row and column.
	 */
	public final Object getValueAt(int row, int column) {	
		if (table == null) return (null);
		else return (getRowValue(table.columns, row, column));
	}
	
	
	/**
	 * Stores an edited cell value in the column definition.
	 */
	public final void setValueAt(Object value, int row, int column) {
		if (row < 0 || row >= table.columns.size()) return;
		
		ColumnInfo col = (ColumnInfo) table.columns.get(row);
		ValueHolder ur = getRow(row);

		// Values that did not change are ignored, so no property change is fired for them.
		if (!isCellModified(row, column, value)) return;
		
		if (column == 0) {
			col.name = (String) value;
			// The old value of -1 never equals a row index, so the event is always delivered.
			changeSupport.firePropertyChange("Column", -1, row);
			// Naming the last row opens the next blank one.
			if (!isReadOnly()) addRow();
		} else if (column == 1) {
			col.setDataType((String) value, connInfo, true);
			changeSupport.firePropertyChange("DataType", -1, row);
			// Only a type change repaints the row; the other edits fire no table event here.
			fireTableRowsUpdated(row, row);
		} else if (column == 2) {
			col.precision = (String) value;
		} else if (column == 3) {
			boolean allow = ((Boolean)value).booleanValue();
			// Stored back as the same YES or NO text that getRowValue reads.
			col.nullable = (allow) ? "YES" : "NO"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Once visible, a row stays visible, even if the value is later edited back to the source
		// value.
		if (!ur.visible) ur.visible = isCellDifferent(row, column, value);
		
	}
	
	
	/**
	 * Disables auto-append, which is enabled by default.
	 * While disabled, no new row is appended on load and
	 * no cell is editable.
	 */
	public final void disableAutoAppend() {
		autoAppend = false;
	}
	
	
	/**
	 * This adds a row blindly to the end of the column array.
	 * The permissions may not allow this. 
	 */
	public final void addRow() {
		// Inserting at index size places the new column after the last one.
		if (table != null && table.columns != null) 
			removeRow(table.columns.size());
	}
	
	
	/**
	 * Inserts a new blank column at the given row, if adding is allowed.
	 */
	public final void removeRow(int row) {
		if (!canAdd || table == null || table.columns == null) return;
		// row may equal the size, which appends.
		if (row < 0 || row > table.columns.size()) return;
		
		String varcharTypeName = DbUtil.getVarcharTypeName(connInfo);
		String defaultTypeCode = DbUtil.getDefaultTypeCode();
		
		// New columns start nullable (YES), with the varchar type name.
		ColumnInfo defCol = new ColumnInfo(null, "", "", defaultTypeCode,
				"", "", "YES", "", "", "", "", //$NON-NLS-1$
				"", "", "", "");
		defCol.setDataType(varcharTypeName, connInfo, true);
		table.columns.add(row, defCol);
		
		ValueHolder ur = new ValueHolder("", defCol, true, false, false);
		rows.add(row, ur);
		
		fireTableRowsInserted(row, row);
		// false to true always differs, so listeners are always notified.
		changeSupport.firePropertyChange("Column", false, true); //$NON-NLS-1$
	}
	
	
	/**
	 * Flags the given row as dropped; rows that were added
	 * in the editor are removed from the model.
	 */
	public final void updateRow(int row) {
		ValueHolder ur = getRow(row);
		
		// Needs canDelete unless the row is flagged selected. Selected rows leave both lists;
		// other rows stay and are only flagged enabled, which getModifiedRows reports.
		if (canDelete || ur.selected) {
			ur.enabled = true;
			
			if (ur.selected) {
				table.columns.remove(row);
				rows.remove(row);
				fireTableRowsDeleted(row, row);
			} else {
				fireTableRowsUpdated(row, row);
			}
			
			changeSupport.firePropertyChange("Column", false, true); //$NON-NLS-1$		
		}
	}
	
	
	/**
	 * Returns true if there is no last row or its column name is empty.
	 */
	public final boolean isReadOnly() {
		// Also true when table is null, since getRowCount is then zero.
		int lastRow = getRowCount() - 1;
		
		if (lastRow < 0 || lastRow >= table.columns.size()) return (true);
		ColumnInfo col = (ColumnInfo) table.columns.get(lastRow);
		
		return (col.isNameEmpty());
	}	
	
	public final TableColumnModel getColumnModel() {
		return (columnModel);
	}
	
	
	public final void addPropertyChangeListener(PropertyChangeListener listen) {
		changeSupport.addPropertyChangeListener(listen);
	}
	
	
	public final void removePropertyChangeListener(PropertyChangeListener listen) {
		changeSupport.removePropertyChangeListener(listen);
	}
	

	/*=======================================================
	 * 	   Model Methods
	 *=======================================================
	 */	
	
	
	/**
	 *  Returns a list of columns that have been changed by the editor
	 */
	public final ArrayList getModifiedRows() {		
		ArrayList modifiedColumns = new ArrayList();
		
		for (int i=0; i < rows.size(); i++) {
			ValueHolder rowData = getRow(i);
			
			// Rows flagged enabled but not selected, which is what updateRow leaves for existing
			// columns.
			if (rowData.enabled && !rowData.selected)
				modifiedColumns.add((ColumnInfo)rowData.extra);
		}
		
		return (modifiedColumns);
	}
	
	
	/**
	 *  Returns a list of columns defs for all new columns
	 */
	public final ArrayList getNewRows() {
		ArrayList newColumns = new ArrayList();
		
		for (int i=0; i < rows.size(); i++) {
			ValueHolder rowData = getRow(i);
			
			// Rows flagged selected but not enabled. Blank-named ones, such as the trailing row,
			// are skipped.
			if (rowData.selected && !rowData.enabled) {
				ColumnInfo column = (ColumnInfo) rowData.value;
				if (column.isNameEmpty()) continue;
				else newColumns.add(rowData.value);
			}
		}
		
		return (newColumns);
		
	}
	
	
	/**
	 *  Returns a list (2 element array) of column data that has been
	 *  changed by the editor.  Array[0] == oldColumnArray,
	 *  Array[1] == newColumnArray 
	 */
	public final ArrayList[] getChangedRowPairs() {
		ArrayList originalColumns = new ArrayList();
		ArrayList newColumns = new ArrayList();
		
		ArrayList[] columnArrays = { originalColumns, newColumns };
		
		for (int i=0; i < rows.size(); i++) {
			ValueHolder rowData = getRow(i);
			
			// Both lists are filled together, so entry i in each belongs to the same row.
			if (rowData.visible && !rowData.enabled && !rowData.selected) {
				originalColumns.add((ColumnInfo)rowData.extra);
				newColumns.add(rowData.value); 
			}
		}
		
		return (columnArrays);
	}
	
	
	
	
	
	
}
