/*
 * Read-only table model that shows a list of package-body records as icon, schema, name, status,
 * created and modified columns. Column headers and widths live in one static column model built
 * once at class load; getColumnName and getColumnCount read from it, and columnModel hands it to
 * the view. getValueAt routes each cell through cellValue, which casts the row to PackageBodyInfo
 * and picks a field by column index.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class DbObjectTableModel extends BaseTableModel {

	/**
	 * Shared by every instance; its column order fixes the indexes used by getColumnClass and
	 * cellValue.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	private ArrayList items = null;
	/**
	 * Every row shows this same icon.
	 */
	private ImageIcon objectIcon = IconLoader.getIcon("TREE_CONN_PACKAGEBODY");

	static {
		// Column 1: ImageIcon
		TableColumn column;
		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		// Column 2: Schema
		column = new TableColumn();
		column.setHeaderValue("Schema");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		// Column 3: Name
		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		columnModel.addColumn(column);

		// Column 4: Status
		column = new TableColumn();
		column.setHeaderValue("Status");
		column.setPreferredWidth(70);
		columnModel.addColumn(column);

		// Column 5: Created
		column = new TableColumn();
		column.setHeaderValue("Created");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);

		// Column 6: Modified
		column = new TableColumn();
		column.setHeaderValue("Modified");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);

	}

	public DbObjectTableModel(final ArrayList items) {
		// The superclass gets an array of six nulls sized from the column model; headers are
		// served by getColumnName instead.
		super(new String[columnModel.getColumnCount()], items);
		this.items = items;
	}

	@Override
	public final int getRowCount() {
		int count = 0;
		if (this.items != null) {
			count = this.items.size();
		}
		return count;
	}

	@Override
	public final Class getColumnClass(final int columnIndex) {
		Class clazz = null;
		if (columnIndex == 0) {
			return ImageIcon.class;
		}
		if (columnIndex == 1) {
			return String.class;
		}
		if (columnIndex == 2) {
			return String.class;
		}
		if (columnIndex == 3) {
			return String.class;
		}
		if (columnIndex == 4) {
			return Timestamp.class;
		}
		if (columnIndex == 5) {
			return Timestamp.class;
		}
		// Column indexes outside 0 to 5 get null.
		return clazz;
	}

	@Override
	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(final int columnIndex) {
		final TableColumn tableColumn = columnModel.getColumn(columnIndex);
		return (String) tableColumn.getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	/**
	 * Out-of-range rows or a null list give null; a valid row with column index 6 or more gives an
	 * empty string. Example: rowIndex 0, columnIndex 4 returns the first record's createdTime as a
	 * Timestamp.
	 */
	private Object cellValue(final Object rowObject, final int rowIndex, final int columnIndex) {
		final ArrayList list = (ArrayList) rowObject;
		Object value = null;
		if (list != null && rowIndex >= 0 && rowIndex < list.size()) {
			final PackageBodyInfo body = (PackageBodyInfo) list.get(rowIndex);
			if (columnIndex == 0) {
				return this.objectIcon;
			}
			if (columnIndex == 1) {
				value = body.schema;
			} else if (columnIndex == 2) {
				value = body.name;
			} else if (columnIndex == 3) {
				value = body.status;
			} else if (columnIndex == 4) {
				return body.createdTime;
			} else if (columnIndex == 5) {
				return body.modifiedTime;
			} else {
				value = "";
			}
		}
		return value;
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		Object value = null;
		if (this.items != null) {
			value = cellValue(this.items, rowIndex, columnIndex);
		}
		return value;
	}

	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
	}

	@Override
	public final TableColumnModel columnModel() {
		return columnModel;
	}

}
