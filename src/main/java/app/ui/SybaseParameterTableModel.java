/*
 * A read-only table model that shows a list of RoutineParameter objects in eight columns: icon,
 * name, ordinal, mode, data type, length, precision and scale. A static column model defines
 * headers and widths once. getColumnName and getColumnCount read that model, and cell values are
 * computed per request by cellValue. A null list gives zero rows and null cells.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseParameterTableModel extends ResultTableModel {
	/**
	 * Static, so every instance shares these columns; changing a width or header here changes it
	 * for all tables using this model.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	static {
		// Column order here must match the indexes 0 to 7 used by getColumnClass and cellValue.
		final TableColumn connectionColumn = new TableColumn();
		connectionColumn.setHeaderValue(" ");
		connectionColumn.setPreferredWidth(20);
		SybaseParameterTableModel.columnModel.addColumn(connectionColumn);

		final TableColumn nameColumn = new TableColumn();
		nameColumn.setHeaderValue("Name");
		nameColumn.setPreferredWidth(175);
		SybaseParameterTableModel.columnModel.addColumn(nameColumn);

		final TableColumn numberColumn = new TableColumn();
		numberColumn.setHeaderValue("Ordinal");
		numberColumn.setPreferredWidth(50);
		SybaseParameterTableModel.columnModel.addColumn(numberColumn);

		final TableColumn typeColumn = new TableColumn();
		typeColumn.setHeaderValue("Mode");
		typeColumn.setPreferredWidth(50);
		SybaseParameterTableModel.columnModel.addColumn(typeColumn);

		final TableColumn schemaColumn = new TableColumn();
		schemaColumn.setHeaderValue("Data Type");
		schemaColumn.setPreferredWidth(100);
		SybaseParameterTableModel.columnModel.addColumn(schemaColumn);

		final TableColumn lengthColumn = new TableColumn();
		lengthColumn.setHeaderValue("Length");
		lengthColumn.setPreferredWidth(60);
		SybaseParameterTableModel.columnModel.addColumn(lengthColumn);

		final TableColumn precisionColumn = new TableColumn();
		precisionColumn.setHeaderValue("Precision");
		precisionColumn.setPreferredWidth(60);
		SybaseParameterTableModel.columnModel.addColumn(precisionColumn);

		final TableColumn scaleColumn = new TableColumn();
		scaleColumn.setHeaderValue("Scale");
		scaleColumn.setPreferredWidth(60);
		SybaseParameterTableModel.columnModel.addColumn(scaleColumn);
	}

	private ArrayList rows = null;
	private ImageIcon connectionIcon = IconLoader.getIcon("TREE_CONN_PARAMETER");

	public SybaseParameterTableModel(final ArrayList rows) {
		// The parent gets an array of null names sized to the column count; displayed names come
		// from getColumnName instead.
		super(new String[SybaseParameterTableModel.columnModel.getColumnCount()], rows);
		// The same list reference is kept and read on each call, so the model reflects whatever
		// the list holds at the time.
		this.rows = rows;
	}

	@Override
	public int getRowCount() {
		int result = 0;
		if (this.rows != null) {
			result = this.rows.size();
		}
		return result;
	}

	@Override
	public Class getColumnClass(final int col) {
		if (col == 0) {
			return ImageIcon.class;
		}
		if (col == 1) {
			return String.class;
		}
		if (col == 2) {
			return Integer.class;
		}
		if (col == 3) {
			return String.class;
		}
		if (col == 4) {
			return String.class;
		}
		if (col == 5) {
			return Integer.class;
		}
		if (col == 6) {
			return Integer.class;
		}
		if (col == 7) {
			return Integer.class;
		}
		return null;
	}

	@Override
	public int getColumnCount() {
		return SybaseParameterTableModel.columnModel.getColumnCount();
	}

	@Override
	public String getColumnName(final int col) {
		return (String) SybaseParameterTableModel.columnModel.getColumn(col).getHeaderValue();
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		return false;
	}

	/**
	 * Returns null for a null list or a row outside 0 to size minus 1, and casts each row to
	 * RoutineParameter.
	 */
	private Object cellValue(final Object rows, final int row, final int col) {
		final ArrayList lsRows = (ArrayList) rows;
		Object result = null;
		if (lsRows != null && row >= 0 && row < lsRows.size()) {
			final RoutineParameter param = (RoutineParameter) lsRows.get(row);
			if (col == 0) {
				result = this.connectionIcon;
			} else if (col == 1) {
				result = param.name;
			} else if (col == 2) {
				result = new Integer(param.ordinal);
			} else if (col == 3) {
				// isReturn takes precedence, so a return flag with isIn set still shows RETURN. In
				// and out together give INOUT, and no flag gives an empty string.
				if (param.isReturn) {
					result = "RETURN";
				} else if (param.isIn && param.isOut) {
					result = "INOUT";
				} else if (param.isIn) {
					result = "IN";
				} else if (param.isOut) {
					result = "OUT";
				} else {
					result = "";
				}
			} else if (col == 4) {
				result = param.dataType;
			} else if (col == 5) {
				Integer value = null;
				// If the conversion throws for any reason, the cell value is null instead of
				// failing the table.
				try {
					value = Integer.valueOf(param.length);
				} catch (Exception ex) {
				}
				result = value;
			} else if (col == 6) {
				Integer value = null;
				try {
					value = Integer.valueOf(param.precision);
				} catch (Exception _ex) {
				}
				result = value;
			} else if (col == 7) {
				Integer value = null;
				try {
					value = Integer.valueOf(param.scale);
				} catch (Exception _ex) {
				}
				result = value;
			} else {
				result = "";
			}
		}
		return result;
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		Object result = null;
		if (this.rows != null) {
			result = this.cellValue(this.rows, row, col);
		}
		return result;
	}

	@Override
	public void setValueAt(final Object value, final int row, final int column) {
	}

	@Override
	public TableColumnModel columnModel() {
		return SybaseParameterTableModel.columnModel;
	}
}
