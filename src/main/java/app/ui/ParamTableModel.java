/*
 * Shows a ColumnInfo as a two-column grid of labels and values, one row per feature that
 * ColumnInfo defines for the database type. No data appears until setSource is called; until then
 * the table has no rows. A few rows, found by ColumnAttributes lookups in the constructor, follow
 * their own editing rules. Setting the row at identityRow to YES also fills the row at defaultRow.
 */
package app.ui;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ParamTableModel extends AbstractObjectTableModel {

	private ValueHolder source;
	private ColumnInfo paramSet;
	private ServerProfile dbType;
	/**
	 * One column model is shared by every instance and is built once in the static block below.
	 */
	private final static DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	private boolean editable;

	private int nameRow;
	private int nullableRow;
	private int defaultRow;
	private int identityRow;
	private boolean supportsIdentity;
	private boolean editMode;

	static {
		TableColumn column;
		column = new TableColumn();
		column.setHeaderValue("Parameter");
		column.setPreferredWidth(175);
		columnModel.addColumn(column);
		column = new TableColumn();
		column.setHeaderValue("Value");
		column.setPreferredWidth(285);
		columnModel.addColumn(column);
	}

	public ParamTableModel(ServerProfile dbType) {
		this.source = null;
		this.paramSet = null;
		this.dbType = dbType;
		this.editable = true;

		// -1 matches no row; the lookups below replace these values.
		this.nameRow = -1;
		this.nullableRow = -1;
		this.defaultRow = -1;
		this.identityRow = -1;

		this.supportsIdentity = false;
		this.editMode = false;

		this.nullableRow = ColumnAttributes.getPrecisionIndex(this.dbType);
		this.nameRow = ColumnAttributes.getScaleIndex(this.dbType);
		this.defaultRow = ColumnAttributes.getDefaultIndex(this.dbType);
		this.identityRow = ColumnAttributes.getRowGuidIndex(this.dbType);
		this.supportsIdentity = DbUtil.isLobLike(this.dbType);
	}

	/**
	 * source.value must hold a ColumnInfo, and source.selected becomes the edit mode. Firing the
	 * change makes the table re-read the row count.
	 */
	public final void setSource(ValueHolder source) {
		this.source = source;
		this.paramSet = (ColumnInfo)source.value;
		this.editMode = this.source.selected;
		fireTableDataChanged();
	}

	public final int getRowCount() {
		if (this.paramSet == null) {
			return 0;
		}
		return ColumnInfo.featureCount(this.dbType);
	}

	public final int getColumnCount() {
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int columnIndex) {
		TableColumn column = columnModel.getColumn(columnIndex);
		return (String)column.getHeaderValue();
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		return String.class;
	}

	/**
	 * Checks run in order. With editing disabled, or in column 0, nothing is editable; the special
	 * rows follow their own rules; any other row is editable only in edit mode. For example, the
	 * defaultRow row stays editable outside edit mode when supportsIdentity is true.
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {
		if (!this.editable) {
			return false;
		}
		if (column == 0) {
			return false;
		}
		if (row == this.nullableRow) {
			return this.paramSet.columnType != null && this.paramSet.columnType.signed;
		}
		if (row == this.nameRow) {
			return this.paramSet.columnType != null && this.paramSet.columnType.readOnly;
		}
		if (row == this.defaultRow) {
			if (!this.editMode && !this.supportsIdentity) {
				return false;
			} else {
				return true;
			}
		}
		if ((row == this.identityRow)) {
			return this.editMode;
		}
		if (this.editMode) {
			return true;
		}
		return false;
	}


	public final Object getValueAt(int row, int column) {
		Object result = "";
		if (this.paramSet == null) {
			return result;
		}
		if (column == 0) {
			result = ColumnInfo.featureText(this.dbType, row);
		} else if (column == 1) {
			result = this.paramSet.getFeatureValue(this.dbType, row);
		}
		return result;
	}

	@Override
	public final void setValueAt(Object value, int row, int column) {
		if (this.paramSet == null) {
			return;
		}
		if (column == 1) {
			String s = (String)value;
			this.paramSet.setFeatureValue(this.dbType, row, s);
			if (row == this.identityRow) {
				// The match is case-sensitive: "YES" writes (newid()) into the defaultRow row and
				// refreshes that row, while "yes" only stores the value.
				if (s != null && s.equals("YES")) {
					this.paramSet.setFeatureValue(this.dbType, this.defaultRow, "(newid())");
					fireTableRowsUpdated(this.defaultRow, this.defaultRow);
				}
			}
			// Every value stored in column 1 marks the source visible, even when it equals the old
			// value.
			this.source.visible = true;
		}
	}

	public final void enableEditing() {
		this.editable = true;
	}

	public final void disableEditing() {
		this.editable = false;
	}

	/**
	 * Rows are fixed by the database type, so adding, inserting and removing rows do nothing.
	 */
	@Override
	public final void addRow() {
	}

	@Override
	public final void removeRow(int row) {
	}

	@Override
	public final void updateRow(int row) {
	}

	@Override
	public final TableColumnModel getColumnModel() {
		return columnModel;
	}

}
