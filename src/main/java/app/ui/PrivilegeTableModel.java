/*
 * Displays a list of SystemPrivilegeRow entries as an icon, a status pair and an owner name, and
 * lets the status be changed without touching the source rows. Edits are kept in the rowOverrides
 * map, keyed by the source row, as a ValueHolder that holds an edited copy. getValueAt checks that
 * map first so an overridden row shows its copy, and setValueAt creates or updates the holder.
 * setData replaces both the list and the map, so later reads and writes use the new ones.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PrivilegeTableModel extends AbstractObjectTableModel {

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {

		// Column 0
		TableColumn col0 = new TableColumn();
		col0.setHeaderValue(" ");
		col0.setPreferredWidth(20);
		columnModel.addColumn(col0);

		// Column 1
		TableColumn col1 = new TableColumn();
		col1.setHeaderValue(" ");
		col1.setPreferredWidth(50);
		columnModel.addColumn(col1);

		// Column 2
		TableColumn col2 = new TableColumn();
		col2.setHeaderValue("Privileges");
		col2.setPreferredWidth(300);
		columnModel.addColumn(col2);

	}

	// Get the column class
	@Override
	public final Class getColumnClass(int columnIndex) {
		if(columnIndex == 0) return ImageIcon.class;
		if(columnIndex == 1) return StatePair.class;
		if(columnIndex == 2) return String.class;
		return null;
	}

	// Get the column names
	@Override
	public final String getColumnName(int columnIndex) {
		return (String) columnModel.getColumn(columnIndex).getHeaderValue();
	}

	// Private Member Variables
	private ArrayList privilegeRows = new ArrayList();
	private HashMap rowOverrides = null;

	// Constructor
	public PrivilegeTableModel(HashMap rowOverrides, ArrayList privilegeRows) {
		setData(rowOverrides, privilegeRows);
	}

	// Return true if a cell is editable
	@Override
	public final boolean isCellEditable(int row, int col) {
		// Only the status column can be edited, and only while the inherited canEdit flag is set.
		if (canEdit && col == 1) return true;
		return false;
	}

	// Set the data
	public final void setData(HashMap rowOverrides, ArrayList privilegeRows) {
		this.privilegeRows = privilegeRows;
		this.rowOverrides = rowOverrides;
	}

	// Get the column model
	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

	// Get the number of rows
	public final int getRowCount() {
		if (privilegeRows != null) return privilegeRows.size();
		else return 0;
	}

	// Get the number of columns
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	// Get the cell value
	public final Object getValueAt(int row, int col) {

		if (privilegeRows != null && row >= 0 && row < privilegeRows.size()) {

			// Get the original source
			SystemPrivilegeRow priv1 = (SystemPrivilegeRow) privilegeRows.get(row);

			// Check for row overrides
			ValueHolder h = null;
			if (rowOverrides != null) h = (ValueHolder) rowOverrides.get(priv1);
			// When an override exists, the holder's value replaces the source row for every column
			// read below.
			if (h != null) priv1 = (SystemPrivilegeRow) h.value;

			// Return a value
			if (priv1 == null) return null;
			if (col == 0) return SystemPrivilegeRow.getTableIcon();
			if (col == 1) {
				StatePair temp = null;
				// With an override, the pair joins the displayed row's status with the status of
				// the holder's extra row. Without one, both halves carry the same status, so the
				// pair shows no change.
				if (h != null) {
					SystemPrivilegeRow priv2 = (SystemPrivilegeRow) h.extra;
					temp = new StatePair(priv1.status, priv2.status);
				}
				else {
					temp = new StatePair(priv1.status, priv1.status);
				}
				return temp;
			}
			if (col == 2) return priv1.owner;
			return null;

		}
		else {
			return null;
		}

	}

	// Set the cell value
	@Override
	public final void setValueAt(Object value, int row, int col) {

		if (privilegeRows != null && row >= 0 && row < privilegeRows.size()) {
			SystemPrivilegeRow priv1 = (SystemPrivilegeRow) privilegeRows.get(row);
			ValueHolder h = (ValueHolder) rowOverrides.get(priv1);
			// isCellModified decides whether the value differs; if it does not, the map is left as
			// it is.
			if (!isCellModified(row, col, value)) return;
			StatePair temp = (StatePair) value;
			if (h == null) {
				// The first edit of a row copies it, puts the new status on the copy and files the
				// holder under the source row, so the source row keeps its own status.
				SystemPrivilegeRow copy = priv1.copy();
				h = new ValueHolder(copy, priv1);
				copy.status = temp.start;
				rowOverrides.put(priv1, h);
				h.visible = true;
			}
			else {
				h.visible = true;
				SystemPrivilegeRow priv2 = (SystemPrivilegeRow) h.value;
				// Only the start half of the pair is written, and each later edit overwrites the
				// copy's status.
				priv2.status = temp.start;
			}
		}

	}

	// Add a row
	@Override
	public final void addRow() {
	}

	// Remove a row
	@Override
	public final void removeRow(int row) {
	}

	// Update a row
	@Override
	public final void updateRow(int row) {
	}

}
