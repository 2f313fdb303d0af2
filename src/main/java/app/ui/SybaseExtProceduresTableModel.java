/*
 * Read-only Swing table model that lists TableMetadata rows in five columns: an icon, the name,
 * the schema shown as owner, a fixed type and a created column. One static column model, shared by
 * all instances, drives the column count, headers and widths. For each cell, getValueAt passes the
 * stored row list to getCellValue.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SybaseExtProceduresTableModel
extends BaseTableModel {

	/**
	 * Every instance shares this model, and its five preferred widths add up to 535 pixels.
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
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		columnModel.addColumn(column);


		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Type");
		column.setPreferredWidth(90);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Created");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);

	}

	private ArrayList rows = null;

	private ImageIcon tableIcon;

	public SybaseExtProceduresTableModel(ArrayList rows) {
		// The base class receives a placeholder header array sized to the column count, five here,
		// together with the rows.
		super(new String[SybaseExtProceduresTableModel.columnModel.getColumnCount()], rows);
		tableIcon = IconLoader.getIcon("TREE_CONN_TABLES");
		this.rows = rows;
	}

	public final int getRowCount() {
		int nRows = 0;
		if (rows != null)
			nRows = rows.size();

		return nRows;
	}

	/**
	 * The column classes follow the order of the static column model, so reordering columns there
	 * needs matching changes here and in getCellValue.
	 */
	public final Class getColumnClass(int column) {
		if (column == 0)
			return ImageIcon.class;
		else if (column == 1)
			return String.class;
		else if (column == 2)
			return String.class;
		else if (column == 3)
			return String.class;
		else if (column == 4)
			return String.class;
		else
			return null;
	}

	public final int getColumnCount() {
		return SybaseExtProceduresTableModel.columnModel.getColumnCount();
	}

	public final String getColumnName(int column) {
		return (String) SybaseExtProceduresTableModel.columnModel.getColumn(column)
			.getHeaderValue();
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	private Object getCellValue(Object obj, int iRow, int iCol) {
		ArrayList data = (ArrayList) obj;
		// A row index below zero or at or past the list size returns null instead of throwing.
		if (data != null && iRow >= 0 && iRow < data.size()) {
			TableMetadata table = (TableMetadata) data.get(iRow);
			if (iCol == 0)
				return tableIcon;

			else if (iCol == 1)
				return table.name;
			else if (iCol == 2)
				return table.schema;

			else if (iCol == 3)
				return "User";

			else if (iCol == 4) {
				// The created column is always an empty string, and column 3 always reads "User"
				// for every row.
				return "";
			}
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
		return SybaseExtProceduresTableModel.columnModel;
	}

}
