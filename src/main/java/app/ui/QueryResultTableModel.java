package app.ui;

import java.util.ArrayList;

/**
 * Provides for storing the metadata associated with a
 * table/column array result set.
 */
public final class QueryResultTableModel extends ResultTableModel implements ValueLookupModel {
	
	private Integer[] displayWidths = null;   // Display width of each column (length * 9)
	private Integer[] lengths =    null;  // Length of each column
	private Integer[] scales =     null;  // Scale of each column
	private boolean[] nullable =   null;  // True if nulls are allowed in this column
	private String[] typeNames =   null;  // Data type names for a single column
	private Class[] columnClasses = null;
	private boolean[] editable =   null;  // This column is editable
	private ColumnType[] columnSpecs = null;
	
	
	/**
	 * Column names stay null until loadColumns supplies them.
	 */
	public QueryResultTableModel() {
		super(null, null);  // No column names defined
	}
	
	
	/**
	 * Rebuilds every per-column array from the list, so all arrays share its size and index order.
	 * Each element must be a SizedColumn, or the cast throws. An empty list gives zero columns.
	 */
	public final void loadColumns(ArrayList columns) {		
		String[] names = new String[columns.size()];
		
		displayWidths = new Integer[columns.size()];
		lengths =    new Integer[columns.size()];
		scales =     new Integer[columns.size()];
		nullable =   new boolean[columns.size()];
		typeNames =  new String[columns.size()];
		columnClasses = new Class[columns.size()];
		editable =   new boolean[columns.size()];
		columnSpecs = new ColumnType[columns.size()];
		
		for (int c=0; c < columns.size(); c++) {
			SizedColumn col = (SizedColumn)columns.get(c);
			
			names[c] = col.name;
			lengths[c] = new Integer(col.width);
			scales[c] = new Integer(col.scale);
			// Nine display units per length unit, so a length of 20 gives a width of 180.
			displayWidths[c] = new Integer(col.width*9);
			nullable[c] = col.allowNull;
			typeNames[c] = col.typeName;
			columnClasses[c] = col.javaClass();
			editable[c] = col.isEditable();
		
			columnSpecs[c] = col.columnType;
		}
		
		setColumnNames(names);
	}
	
	
	
	
	public final ColumnType getColumnSpec(int column) {
		return (columnSpecs[column]);
	}
	
		
	public final int getDisplayWidth(int column) {
		return displayWidths[column].intValue();
	}
	
	
	public final int getLength(int column) {
		return lengths[column].intValue();
	}
	
	
	public final int getScale(int column) {
		return scales[column].intValue();
	}
	
	
	public final Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}
	
	
	/**
	 * Returns a row value at the given column. If there
	 * is no value, then a blank object is returned.
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Returns null when the row is missing, and a new placeholder Object when the row exists
		// but is shorter than the column index. CellValue wrappers are unwrapped to their value;
		// other values are returned as stored.
		Object val = null;
		
		if (rows != null && rowIndex < rows.size()) {
			ArrayList row = (ArrayList) rows.get(rowIndex);
			
			if (columnIndex < row.size()) {
				val = row.get(columnIndex);
				
				if (!(val instanceof CellValue)) return (val);
				else val = ((CellValue)val).value;
			} else {
				val = new Object();
			}
		}
		
		return (val);
	}
	
	
	/**
	 * Cells of this model are read only.
	 * 
	 * @return Returns false always
	 */
	public final boolean isCellEditable(int row, int col) {
		return (false);
	}
	
	
	
	/**
	 * Unlike getValueAt, returns the stored cell as is, CellValue wrappers included, and null for
	 * any missing row or column.
	 */
	public final Object getCell(int row, int col) {
		Object obj = null;
		
		if (rows != null && row < rows.size()) {
			ArrayList values = (ArrayList) rows.get(row);
			if (col < values.size())
				obj = values.get(col);
		}
		
		return (obj);
	}
	
	public final Object getValue(int row, int col) {
		return getCell(row, col);
	}
	
	/**
	 * The stored cell as cellValue gives it: "(null)" for a null cell, wrappers kept.
	 */
	public final Object lookupValue(int row, int col) {
		return cellValue(row, col);
	}
	
	public final void clearRows() {
		
		// Each CellValue is reset while the rows still hold it; the superclass clears the rows
		// afterwards.
		for (int r=0; r < rows.size(); r++) {
			ArrayList row = (ArrayList) rows.get(r);
			
			for (int c=0; c < row.size(); c++) {
				Object cell = row.get(c);
				
				if (cell instanceof CellValue) {
					CellValue value = (CellValue)cell;
					value.reset();
				}
			}
						
		}
		
		super.clearRows();
		
	}
	
	
}
