package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the key columns of a cluster. The columns the cluster already has are shown
 * read-only; a cluster without columns gets a blank row to type a new column into, and naming the
 * last row adds the next blank one.
 */
public final class ClusterColumnTableModel extends AbstractObjectTableModel {

	/**
	 * Shared by every instance. Its columns fix the indices: 0 name, 1 data type, 2 length, 3
	 * scale.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {
		String[] headers = { "Column Name", "Data Type", "Length", "Scale" };
		int[] widths = { 200, 110, 65, 65 };
		for (int i = 0; i < headers.length; i++) {
			TableColumn column = new TableColumn();
			column.setHeaderValue(headers[i]);
			column.setPreferredWidth(widths[i]);
			columnModel.addColumn(column);
		}
	}

	private final ServerProfile connInfo;
	private ArrayList columns = new ArrayList();
	/** The number of leading rows that are the cluster's existing columns. */
	private int existingCount = 0;

	public ClusterColumnTableModel(ServerProfile info, ClusterDef source, ClusterDef data) {
		connInfo = info;
		setData(source, data);
	}

	/**
	 * Shows the columns of data. Columns are added only when source has none, so an existing
	 * cluster's key stays as it is.
	 */
	public final void setData(ClusterDef source, ClusterDef data) {
		columns = new ArrayList();
		if (data != null && data.columns != null)
			columns.addAll(data.columns);
		existingCount = columns.size();
		canAdd = (source == null || source.columns == null || source.columns.size() == 0);
		if (canAdd)
			addRow();
		fireTableDataChanged();
	}

	/** The added columns that have a name. */
	public final ArrayList getAddedRows() {
		ArrayList added = new ArrayList();
		for (int i = existingCount; i < columns.size(); i++) {
			ColumnInfo column = (ColumnInfo) columns.get(i);
			if (!column.isNameEmpty())
				added.add(column);
		}
		return added;
	}

	public final int getRowCount() {
		return columns.size();
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column) {
		return (String) columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final Class getColumnClass(int column) {
		return String.class;
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return canEdit && row >= existingCount;
	}

	public final Object getValueAt(int row, int column) {
		if (row < 0 || row >= columns.size())
			return null;
		ColumnInfo col = (ColumnInfo) columns.get(row);
		if (column == 0)
			return col.name;
		else if (column == 1)
			return col.dataType;
		else if (column == 2)
			return col.precision;
		else if (column == 3)
			return col.scale;
		return null;
	}

	@Override
	public final void setValueAt(Object value, int row, int column) {
		if (row < existingCount || row >= columns.size())
			return;
		ColumnInfo col = (ColumnInfo) columns.get(row);
		String text = (value == null) ? "" : value.toString();
		if (column == 0) {
			col.name = text;
			// Naming the last row opens the next blank one.
			if (row == columns.size() - 1 && !col.isNameEmpty())
				addRow();
		} else if (column == 1) {
			col.setDataType(text, connInfo, true);
		} else if (column == 2) {
			col.precision = text;
		} else if (column == 3) {
			col.scale = text;
		}
		fireTableRowsUpdated(row, row);
	}

	public final void addRow() {
		removeRow(columns.size());
	}

	/**
	 * Inserts a new blank column at row, among the added rows, when adding is allowed.
	 */
	public final void removeRow(int row) {
		if (!canAdd || row < existingCount || row > columns.size())
			return;
		ColumnInfo column = new ColumnInfo(null, "", "", "", "", "", "YES", "", "", "", "", "", "",
				"", "");
		column.setDataType(DbUtil.getVarcharTypeName(connInfo), connInfo, true);
		columns.add(row, column);
		fireTableRowsInserted(row, row);
	}

	/**
	 * Removes an added row; the cluster's existing columns stay.
	 */
	public final void updateRow(int row) {
		if (!canDelete || row < existingCount || row >= columns.size())
			return;
		columns.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public final TableColumnModel getColumnModel() {
		return columnModel;
	}
}
