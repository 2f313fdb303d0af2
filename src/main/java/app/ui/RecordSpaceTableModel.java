/*
 * Read-only table model that shows the source object's indexes list as RecordSection rows in four
 * string columns. The column model is built once in a static block and shared by all instances.
 * setSource makes rows the same list object as source.indexes, so entries inserted through addRow
 * or removeRow appear in the table directly. No cell is editable, and setValueAt and updateRow do
 * nothing.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RecordSpaceTableModel extends AbstractObjectTableModel {

	private boolean editable = true;
	private static final DefaultTableColumnModel columnModel;
	private ObjectInfo source = null;
	
	static {
		// Header order follows getValueAt: key, value, kind and note appear under Type, Record
		// Size, Records Total and Records Used.
		columnModel = new DefaultTableColumnModel();

		TableColumn columns[] = new TableColumn[4];
		for (int i = 0; i < columns.length; i++) columns[i] = new TableColumn();

		int i = 0;
		columns[i].setHeaderValue("Type");
		columns[i].setPreferredWidth(140);
		columnModel.addColumn(columns[i]);

		i++;
		columns[i].setHeaderValue("Record Size");
		columns[i].setPreferredWidth(80);
		columnModel.addColumn(columns[i]);

		i++;
		columns[i].setHeaderValue("Records Total");
		columns[i].setPreferredWidth(80);
		columnModel.addColumn(columns[i]);

		i++;
		columns[i].setHeaderValue("Records Used");
		columns[i].setPreferredWidth(80);
		columnModel.addColumn(columns[i]);
	}

	public ArrayList rows = new ArrayList();

	
	public final void setSource(ObjectInfo source) {
		this.source = source;
		// A null source keeps the previous rows list.
		if (this.source != null) this.rows = this.source.indexes;
	}
	
	public final int getRowCount() {
    	if (this.rows == null) return 0;
   		else return rows.size();
    }

	@Override
	public final Class getColumnClass(int column) {
		if (column == 0) return java.lang.String.class; // type
		else if (column == 1) return java.lang.String.class;
		else if (column == 2) return java.lang.String.class;
		else if (column == 3) return java.lang.String.class;
		else return null;
    }

	public final int getColumnCount() {
		return columnModel.getColumnCount();
    }

	@Override
	public final String getColumnName(int column) {
    	return (String)columnModel.getColumn(column).getHeaderValue();
    }

	@Override
	public final boolean isCellEditable(int row, int column) {
    	if (!this.editable) return false;
		return false;
    }

	public final Object getValueAt(int row, int column) {
		// With null rows this returns an empty string; an out-of-range row index still goes to the
		// list's get.
		if (this.rows == null) return "";
	
		RecordSection node = (RecordSection) rows.get(row);
		
		if (column == 0) return node.key;
		else if (column == 1) return node.value;
		else if (column == 2) return node.kind;
		else if (column == 3) return node.note;    
		else return "";
    }

		
	@Override
	public final void setValueAt(Object value, int row, int column) {
	}
	
	public final void lock() {
		this.editable = false;
	}
	
	@Override
	public final void addRow() {
		if ((this.source != null) && (this.source.indexes != null)) {
			// Passing the current size to removeRow appends: with 3 indexes, a new RecordSection
			// goes in at index 3.
			int size = this.source.indexes.size();
			this.removeRow(size);
		}
	}

	@Override
	public final void updateRow(int row) {
	}
	
	@Override
	public final void removeRow(int row) {
		if ((this.source != null) && (this.source.indexes != null)) {
			// The index may equal the size, which appends; outside 0 to size nothing happens.
			if ((row >= 0) && (row <= this.source.indexes.size())) {
				this.source.indexes.add(row, new RecordSection());
			}
		}
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}
}
