/*
 * Read-only Swing table model that shows a list of FunctionInfo rows in three columns: an icon,
 * the owner and the name. One static column model, shared by every instance, supplies the column
 * count, headers and widths. Each cell request goes through getValueAt, which passes the stored
 * row list to getCellValue.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class FunctionsTableModel
extends BaseTableModel {

	/**
	 * Because this is static, every instance shares these columns, and the three preferred widths
	 * add up to 345 pixels.
	 */
	private static final DefaultTableColumnModel columnModel =
		new DefaultTableColumnModel();

	// Define the table columns
	static {
		TableColumn column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
		columnModel.addColumn(column);

	}

	private ArrayList rows = null;

	private ImageIcon functionIcon;

	public FunctionsTableModel(ArrayList rows) {
		// The base class receives one placeholder header per defined column, three here, together
		// with the rows.
		super(new String[FunctionsTableModel.columnModel.getColumnCount()], rows);
		functionIcon = IconLoader.getIcon("TREE_CONN_UDFS");
		this.rows = rows;
	}

	public final int getRowCount() {
		int nRows = 0;
		if (rows != null)
			nRows = rows.size();

		return nRows;
	}

	public final Class getColumnClass(int column) {
		if (column == 0)
			return ImageIcon.class;
		else if (column == 1)
			return String.class;
		else if (column == 2)
			return String.class;
		else
			return null;
	}

	public final int getColumnCount() {
		return FunctionsTableModel.columnModel.getColumnCount();
	}

	public final String getColumnName(int column) {
		return (String) FunctionsTableModel.columnModel.getColumn(column)
			.getHeaderValue();
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * A row index below zero or at or past the list size gives null. An unknown column on a valid
	 * row gives an empty string.
	 */
	private Object getCellValue(Object obj, int iRow, int iCol) {
		ArrayList data = (ArrayList) obj;
		if (data != null && iRow >= 0 && iRow < data.size()) {
			FunctionInfo function = (FunctionInfo) data.get(iRow);
			if (iCol == 0)
				return functionIcon;

			else if (iCol == 1) {
				String value = null;
				// A null or empty owner is shown as "postgres". So a row with owner "" displays
				// "postgres", while owner "hr" displays "hr".
				if (function.owner != null && function.owner.length() != 0)
					value = function.owner;
				else
					value = "postgres";

				return value;
			} else if (iCol == 2)
				return function.name;

			return "";
		} else
			return null;
	}

	public final Object getValueAt(int iRow, int iCol) {
		if (rows != null) {
			return getCellValue(rows, iRow, iCol);
		} else
			return null;
	}

	public final void setValueAt(Object value, int row, int col) {
		// Cannot change these values
	}

	public final TableColumnModel getColumnModel() {
		return FunctionsTableModel.columnModel;
	}

}
