package app.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Check-box list of one table's columns with a leading "*" row for all columns. Join links
 * registered as listeners tie it to other models.
 */
public final class GrantTableModel extends AbstractObjectTableModel {

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {

		// Column 0
		TableColumn col0 = new TableColumn();
		col0.setPreferredWidth(10);
		columnModel.addColumn(col0);

		// Column 1
		TableColumn col1 = new TableColumn();
		col1.setPreferredWidth(120);
		// Neither column sets a header value, so getColumnName returns null for both.
		columnModel.addColumn(col1);

	}

	// Public Members
	public String name;
	public TableMetadata source;
	public List columnOptions;
	public Set listeners;

	// Constructor
	public GrantTableModel(TableMetadata source, String name) {

		// Initialize
		this.source = source;
		this.name = name;
		this.listeners = new HashSet();
		this.columnOptions = new ArrayList();

		// Create all rows
		columnOptions.add(new NameOptions("*", false, false));
		for(Iterator i = this.source.columns.iterator(); i.hasNext(); ) {
			String colName = ((ColumnInfo) i.next()).name;
			boolean required = containsColumn(colName);
			columnOptions.add(new NameOptions(colName, false, required));
		}

	}

	// Add a listener
	public final void addListener(JoinLink link) {
		listeners.add(link);
	}

	// Remove a listener
	public final void removeListener(JoinLink link) {
		listeners.remove(link);
	}

	// Detach all listeners
	public final void detachListeners() {
		for(Iterator i = listeners.iterator(); i.hasNext(); ) {
			JoinLink link = (JoinLink) i.next();
			GrantTableModel t1 = link.left.getTable();
			GrantTableModel t2 = link.right.getTable();
			// Each link is dropped from the model at its other end. This model's own set is left
			// as it is.
			if(t1 != this) t1.removeListener(link);
			if(t2 != this) t2.removeListener(link);
		}
	}

	// Get the number of listeners
	public final int listenerCount() {
		return listeners.size();
	}

	// Format a table column name for display
	public final String formatName(String name, String prefix, String suffix) {
		String tableName = null;
		// Without a prefix the table name is shown bare, and suffix is used only with a prefix.
		// E.g. "id" in table "t" with "[" and "]" gives "id [t]", while a name equal to the table
		// name is returned unchanged.
		if(prefix == null) tableName = this.name;
		else tableName = prefix.concat(this.name).concat(suffix);
		if(name.equals(this.name)) return name;
		else return name + " " + tableName;
	}

	// Get a flag indicating if this model source is Table or View
	public final boolean isTableBased() {
		return (source instanceof ObjectStatus);
	}

	// Determine if a primary column is contained
	private boolean containsColumn(String colName) {
		// Matches by exact, case-sensitive name. No primary key list means no match.
		if (source.getPrimaryKeyColumns() == null) return false;
		for (Iterator i = source.getPrimaryKeyColumns().iterator(); i.hasNext(); ) {
			KeyColumnRef col = (KeyColumnRef) i.next();
			if (col.value.equals(colName)) return true;
		}
		return false;
	}

	// Get number of rows
	public final int getRowCount() {
		if (columnOptions == null) return 0;
		return columnOptions.size();
	}

	// Get the column class
	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) return Boolean.class;
		return String.class;
	}

	// Get the number of columns
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	// Get the column names
	@Override
	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	// Return true if a cell is editable
	@Override
	public final boolean isCellEditable(int row, int col) {
		// Only the check box column can be edited.
		if (col == 0) return true;
		return false;
	}

	// Determine if a row name exists
	public final boolean containsName(String name) {
		for (Iterator i = columnOptions.iterator(); i.hasNext(); ) {
			NameOptions r = (NameOptions) i.next();
			if (r.name.equals(name)) return true;
		}
		return false;
	}

	// Get the cell value
	public final Object getValueAt(int row, int col) {
		NameOptions opt = (NameOptions) columnOptions.get(row);
		// Column 0 is the check state. The "*" row shows a descriptive label instead of the bare
		// star.
		if (col == 0) return new Boolean(opt.required);
		else if (opt.name.equals("*")) return "* (All Columns)";
		else return opt.name;
	}

	// Set the cell value
	@Override
	public final void setValueAt(Object value, int row, int col) {
		NameOptions opt = (NameOptions) columnOptions.get(row);
		// Fires an event only when the check state actually changes.
		if (col == 0 && opt.required != ((Boolean) value).booleanValue()) {
			opt.required = ((Boolean) value).booleanValue();
			this.fireTableChanged(new TableModelEvent(this, row));
		}
	}

	// Get the column model
	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

	// Get a row
	public final NameOptions getColumnOption(int row) {
		return (NameOptions) columnOptions.get(row);
	}

	// Get a row name
	public final String getRowName(int row) {
		NameOptions opt = (NameOptions) columnOptions.get(row);
		return opt.name;
	}

	// To String
	@Override
	public final String toString() {
		return name;
	}

	// Synchronize the row selection with the criteria model
	public final void applyGrants(CriteriaTableModel mdl) {
		// A row ends checked only when a criteria column with the same expression and table name
		// is visible; if several match, the last one wins. Unmatched rows are unchecked. One event
		// fires at the end, and only if something changed.
		boolean changed = false;
		for (Iterator i = columnOptions.iterator(); i.hasNext(); ) {
			NameOptions opt = (NameOptions) i.next();
			boolean found = false;
			for (Iterator j = mdl.rows.iterator(); j.hasNext(); ) {
				QueryColumn col = (QueryColumn) j.next();
				if (opt.name.equals(col.expression) && col.table != null && name.equals(col.table.name)) {
					found = true;
					if (opt.required != col.visible) {
						opt.required = col.visible;
						changed = true;
					}
				}
			}
			if (found == false && opt.required == true) {
				opt.required = false;
				changed = true;
			}
		}
		if (changed) this.fireTableDataChanged();
	}

	// Remove a row
	@Override
	public final void removeRow(int row) {
	}

	// Add a row
	@Override
	public final void addRow() {
	}

	// Update a row
	@Override
	public final void updateRow(int row) {
	}

}
