/*
 * Presents a list of CacheInfo rows as a read-only five-column table: an icon, the entry name in
 * the second and third columns, a fixed "User" type and an empty created column. Column layout
 * lives in one static column model shared by every instance, and getValueAt maps each row and
 * column through valueFor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model for a list of cache entries
 */
public final class SybaseCacheTableModel extends BaseTableModel {
	/*
	 *  Table Property Metrics
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {
		// Built once when the class loads, and the column count and header names are read from
		// here; adding a column needs matching cases in getColumnClass and valueFor.
		TableColumn iconColumn = new TableColumn();
		iconColumn.setHeaderValue(" ");
		iconColumn.setPreferredWidth(20);
		columnModel.addColumn(iconColumn);

		TableColumn colName = new TableColumn();
		colName.setHeaderValue("Name");
		colName.setPreferredWidth(175);
		columnModel.addColumn(colName);

		TableColumn colOwner = new TableColumn();
		colOwner.setHeaderValue("Owner");
		colOwner.setPreferredWidth(100);
		columnModel.addColumn(colOwner);

		TableColumn colType = new TableColumn();
		colType.setHeaderValue("Type");
		colType.setPreferredWidth(90);
		columnModel.addColumn(colType);

		TableColumn colCreated = new TableColumn();
		colCreated.setHeaderValue("Created");
		colCreated.setPreferredWidth(150);
		columnModel.addColumn(colCreated);
	}

	/*
	 *  Model Management
	 */
	private ArrayList caches = null;

	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_CACHE");

	public SybaseCacheTableModel(ArrayList rows) {
		// The base class gets an array sized to the column count whose entries are null; header
		// text comes from the overridden getColumnName instead.
		super(new String[SybaseCacheTableModel.columnModel.getColumnCount()], rows);
		this.caches = rows;
	}

	@Override
	public final int getRowCount() {
		// A null list reads as zero rows.
		int iRow = 0;

		if (this.caches != null) {
			iRow = this.caches.size();
		}

		return iRow;
	}

	@Override
	public final Class getColumnClass(int column) {
		// Column 0 reports ImageIcon so the table draws the icon rather than its text; indexes
		// past 4 return null.
		if (column == 0) {
			return ImageIcon.class;
		} else if (column == 1) {
			return String.class;
		} else if (column == 2) {
			return String.class;
		} else if (column == 3) {
			return String.class;
		} else if (column == 4) {
			return String.class;
		}

		return null;
	}

	@Override
	public final int getColumnCount() {
		return SybaseCacheTableModel.columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column) {
		return (String) SybaseCacheTableModel.columnModel.getColumn(column)
				.getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public final void setValueAt(Object value, int row, int col) {
	}

	private Object valueFor(Object tree, int row, int col) {
		ArrayList lRows = (ArrayList) tree;
		if (lRows == null)
			return null;
		else if ((row < 0) || (row >= lRows.size()))
			return null;
		CacheInfo cacheInfo = (CacheInfo) lRows.get(row);
		if (col == 0)
			return this.icon;
		else if (col == 1)
			return cacheInfo.name;
		else if (col == 2)
			return cacheInfo.name;
		else if (col == 3)
			return "User";
		else if (col == 4)
			return "";

		return "";
	}

	@Override
	public final Object getValueAt(int row, int col) {
		if (this.caches != null)
			return valueFor(this.caches, row, col);

		return null;
	}

	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}
}
