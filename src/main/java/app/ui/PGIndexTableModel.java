/*
 * Presents a list of DatafileSpec records as a read-only, five-column index table. The column
 * layout lives in one static column model shared by every instance. getValueAt hands each row to
 * cellValue, which maps record fields to columns by position.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PGIndexTableModel extends BaseTableModel {
	/**
	 * Built once per class; the order in which columns are added fixes the indices used by
	 * getColumnClass and cellValue.
	 */
	private static final DefaultTableColumnModel columnModel;
	static {
		columnModel = new DefaultTableColumnModel();

		TableColumn column;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(90);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Index Name");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Table Name");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Unique");
		column.setPreferredWidth(110);
		columnModel.addColumn(column);
	}
	private ArrayList indexes = null;

	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_INDEXES");

	public PGIndexTableModel(ArrayList indexes) {
		super(new String[columnModel.getColumnCount()], indexes);
		this.indexes = indexes;
	}

	public final int getRowCount() {
		// A null list shows as an empty table.
		return indexes == null ? 0 : indexes.size();
	}

	public final Class getColumnClass(int col) {
		if (col == 0) return ImageIcon.class;
		if (col == 1) return String.class;
		if (col == 2) return String.class;
		if (col == 3) return String.class;
		if (col == 4) return String.class;
		// Column 0 is declared as an icon so the table renders it as one; indices outside 0 to 4
		// get null.
		return null; }

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	public final String getColumnName(int col) {
		return (String)columnModel.getColumn(col).getHeaderValue();
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Row indices outside the list give null, and column 0 always returns the shared icon.
	 */
	private Object cellValue(Object data, int row, int col) {
		ArrayList indexes = (ArrayList)data; 
		if (indexes != null && row >= 0 && row < indexes.size()) {
				DatafileSpec index = (DatafileSpec)indexes.get(row);

				if (col == 0) return icon;
				// A null or empty tablespace is displayed as "postgres".
				if (col == 1) return index.tablespace == null || index.tablespace.length() == 0 ? "postgres" : index.tablespace; 
				if (col == 2) return index.fileName; 
				if (col == 3) return index.path; 
				// The position code becomes the uniqueness label, so 1 shows "Unique" and 3 shows
				// "FullText"; codes other than 0 to 4 fall through to an empty string.
				if (col == 4) {
					if (index.position == 0) {return "None";}
					if (index.position == 1) {return "Unique";}
					if (index.position == 2) {return "Bitmap";}
					if (index.position == 3) {return "FullText";}
					if (index.position == 4) {return "Generalized Key";}
				}

				return "";
		}

		return null;
	}

	public final Object getValueAt(int row, int col) {
		return indexes != null ? cellValue(indexes, row, col) : null;
	}

	/**
	 * Edits are ignored, matching isCellEditable returning false for every cell.
	 */
	public final void setValueAt(Object value, int row, int col) {
	}

	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
