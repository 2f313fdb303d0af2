/*
 * Exposes a TableConstraint's columns list as rows of a two-column grid and writes edits straight
 * back into the constraint's lists. The type field picks the behaviour: type 1 reads and writes
 * the indexes and constraints lists and keeps the KeyColumnRef value in step, types 0 and 2 show
 * only the KeyColumnRef value with an empty second cell, and type 3 shows no rows. addRow and
 * removeRow both append a blank row to all three lists, while updateRow deletes the row at an
 * index. The editable flag set by enableEditing and disableEditing gates every cell.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Two-column grid over a TableConstraint. For index type 1, the columns, indexes and constraints
 * lists run parallel, with one entry per row.
 */
public final class ColumnMappingTableModel extends AbstractObjectTableModel {

	/**
	 * Shared by every instance; getColumnCount and getColumnName both read it, so a column added
	 * here changes both the count and the headers.
	 */
	private static final DefaultTableColumnModel columnModel;
	private boolean editable = true; 
	private TableConstraint mappingModel = null;

	/**
	 * static constructor
	 */
	static {
		TableColumn c;
		columnModel = new DefaultTableColumnModel();
		c = new TableColumn();
		c.setHeaderValue("Table Columns");
		c.setPreferredWidth(225);
		columnModel.addColumn(c);
		c = new TableColumn();
		c.setHeaderValue("Referenced Columns");
		c.setPreferredWidth(225);
		columnModel.addColumn(c);
	}

	/**
	 * constructor
	 */
	public ColumnMappingTableModel(TableMetadata table, TableConstraint mappingModel) {
		setMappingModel(mappingModel);
	}

	/**
	 * Creates empty indexes and constraints lists when they are missing, so the type 1 paths can
	 * index them; columns is not created here and must be non-null for getRowCount unless type is
	 * 3.
	 */
	public final void setMappingModel(TableConstraint mappingModel) {
		this.mappingModel = mappingModel;
        if (this.mappingModel != null) {
        	if (this.mappingModel.indexes == null) this.mappingModel.indexes = new ArrayList();
        	if (this.mappingModel.constraints == null) this.mappingModel.constraints = new ArrayList();
        }
	}

	public final int getRowCount() {
        int r = 0;
        if (this.mappingModel != null) {
            // Type 3 reports zero rows even when columns holds entries, which also makes
            // getValueAt and setValueAt ignore every row.
            if (this.mappingModel.type == 3) {
            	r = 0;
            } else {
            	r = this.mappingModel.columns.size();
            }
        }
        return r;
	}

	@Override
	public final Class getColumnClass(int col) {
		if (col == 0) {
			return String.class;
		} else if (col == 1) {
			return String.class;
		}
		// Any column other than 0 or 1 gets a null class.
		return null;
	}
	
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}
	
	@Override
	public final String getColumnName(int col) {
		TableColumn c = columnModel.getColumn(col);
		return (String) c.getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		// With editing on, column 0 is always editable and column 1 only for type 1.
		if (this.editable == false) return false;
		if (column == 1) { // referenced on index or constraint columns
			if (this.mappingModel.type == 1) { // INDEX
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public final Object getValueAt(int row, int col) {
		
		int rowCount = getRowCount();
		
		// Out-of-range rows return null; a null mapping model lands here as well, because
		// getRowCount then returns 0.
		if (row >= 0 && row < rowCount) {
		} else {
			return null;
		}
		
        if (this.mappingModel.type == 1) { // INDEX
        	String idx = ""; // Index Name
        	String con = ""; // Constraint Name
        	// A short indexes or constraints list leaves the empty-string default, because get
        	// throws for the missing row and the exception is swallowed; e.g. with three columns
        	// but two indexes, row 2 shows an empty first cell.
        	try {
        	    idx = (String) this.mappingModel.indexes.get(row);
        	} catch (Exception ex) {
        	}
        	try {
        	    con = (String) this.mappingModel.constraints.get(row);
        	} catch (Exception ex) {
        	}
    		if (col == 0) {
    			return idx;
    		} else if (col == 1) {
        		return con;
    		}
        } else if (this.mappingModel.type == 0 || this.mappingModel.type == 2) { // FOR INSERT (2) and DATA (0)
    		// Types 0 and 2 show the KeyColumnRef value; any other type falls through to the empty
    		// string at the end.
    		KeyColumnRef dt = (KeyColumnRef) this.mappingModel.columns.get(row);
    		if (col == 0) {
    			return dt.value;
    		} else if (col == 1) {
        		return "";
    		}
        }
		// Also reached for column indexes other than 0 and 1.
		return "";
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
		int rowCount = getRowCount();
		
		// Writes to out-of-range rows are dropped without an exception.
		if (row >= 0 && row < rowCount) {
		} else {
			return;
		}

		if (this.mappingModel.type == 1) { // INDEX
			// Column 0 writes both the indexes entry and the KeyColumnRef value, so the two stay
			// equal; column 1 writes only the constraints entry.
			if (col == 0) {
				this.mappingModel.indexes.set(row, (String) value); // Index column value
				// the column name follows the index column value
				KeyColumnRef dt = (KeyColumnRef) this.mappingModel.columns.get(row);
				dt.value = (String) value;
			} else if (col == 1) {
				this.mappingModel.constraints.set(row, (String) value); // Constraint column value
			}
		} else { // otherwise just replace the column name (0)
			// Only column 0 is written for these types; type 3 and any other type ignore writes.
			if (col == 0 && (this.mappingModel.type == 0 || this.mappingModel.type == 2)) { // DATA (0) and INSERT (2)
				KeyColumnRef dt = (KeyColumnRef) this.mappingModel.columns.get(row);
				dt.value = (String) value;
			}
		}
	}

	public final void enableEditing() {
		this.editable = true;
	}

	public final void disableEditing() {
		this.editable = false;
	}
	
	@Override
	public final void addRow() {
		// Appends through removeRow with an index equal to the current size, which passes its
		// range check because ix may equal size.
		if (this.mappingModel == null) return;
		if (this.mappingModel.columns == null) return;
		int rowCount = this.mappingModel.columns.size();
		removeRow(rowCount);
	}
	
	@Override
	public final void removeRow(int ix) {
		if (this.mappingModel == null) return;
		if (this.mappingModel.columns == null) return;
		// ix may range from 0 to size inclusive; past this check its value is not used.
		if (ix < 0 || ix > this.mappingModel.columns.size()) return;
		int rowCount = this.mappingModel.columns.size();
		// When the last entry reports isBlank no row is added, so repeated adds leave at most one
		// blank row at the end; e.g. two adds in a row on a filled list add one row.
		if (rowCount > 0) {
			KeyColumnRef dt = (KeyColumnRef) this.mappingModel.columns.get(rowCount - 1);
			if (dt.isBlank()) {
				return;
			}
		}
		String defOwner = "";
		String defName = "";
        if (this.mappingModel.indexes == null) this.mappingModel.indexes = new ArrayList();
    	if (this.mappingModel.constraints == null) this.mappingModel.constraints = new ArrayList();
    	// The new KeyColumnRef takes its owner and name from the constraint's table, or empty
    	// strings when there is no table.
    	if (this.mappingModel.table != null) {
    		defOwner = this.mappingModel.table.schema;
    		defName = this.mappingModel.table.name;
    	}
		// table columns has the same owner and name as *base table reference*
		KeyColumnRef dt = new KeyColumnRef(defOwner, defName, "");
		// All three lists grow together whatever the type, keeping them parallel for later type 1
		// reads.
		this.mappingModel.columns.add(dt);
		this.mappingModel.indexes.add("");
		this.mappingModel.constraints.add("");
        // Reports a single inserted row at the old size, which is the index of the new row.
        fireTableRowsInserted(rowCount, rowCount);
	}
	
	@Override
	public final void updateRow(int rowIx) {
		// Type 1 removes the row from all three lists and types 0 and 2 only from columns;
		// ArrayList.remove throws for an index out of range, and other types change nothing.
		if (this.mappingModel != null) {
	       	if (this.mappingModel.type == 1) { // INDEX type
	       		this.mappingModel.columns.remove(rowIx);
	       		this.mappingModel.indexes.remove(rowIx);
	       		this.mappingModel.constraints.remove(rowIx);
	       	} else {
	       		if (this.mappingModel.type == 0 || this.mappingModel.type == 2) { // DATA and INSERT type
	       			this.mappingModel.columns.remove(rowIx);
	       		}
	       	}
		}
		// Fires even when there is no mapping model.
		fireTableDataChanged();
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}
}
