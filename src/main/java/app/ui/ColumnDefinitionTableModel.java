/*
 * Presents a list of ColumnInfo entries as a fixed seven-column, read-only Swing table. The column
 * layout lives in one static DefaultTableColumnModel, filled by the static initializer. Every
 * instance returns that model from columnModel and reads its column count and header names from
 * it, so a change made to it through one table shows in every other. Cell values are produced on
 * demand from the row list handed to the constructor; edits are refused and setValueAt discards
 * its input.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only model over ColumnInfo rows. All instances share one static column model.
 */
public final class ColumnDefinitionTableModel extends ResultTableModel
{
	/**
	 * Static fields initialize in textual order, so this model exists before the static block
	 * below adds its seven columns, and both run before any constructor.
	 */
	private static final DefaultTableColumnModel	columnModel = new DefaultTableColumnModel();
	private ArrayList								rows = null;
	private ImageIcon								connectorIcon = IconLoader.getIcon("TREE_CONN_COLUMN");

	public ColumnDefinitionTableModel(ArrayList rows)
	{
		// Passes an array of seven null entries, one per column of the shared model, together with
		// the same row list that is also kept locally.
		super(new String[columnModel.getColumnCount()],rows);
		this.rows		= rows;
	}

	@Override
	public final int getRowCount()
	{
		// A null row list reads as an empty table.
		int	count = 0;

		if	(rows != null)
			count = rows.size();

		return count;
	}

	@Override
	public final Class getColumnClass(int column)
	{
		// Columns 3 to 5 report Integer to match the converted values that getCellValue returns;
		// any index past 6 reports null.
		if		(column == 0)
			return ImageIcon.class;
		else if	(column == 1)
			return String.class;
		else if	(column == 2)
			return String.class;
		else if	(column == 3)
			return Integer.class;
		else if	(column == 4)
			return Integer.class;
		else if	(column == 5)
			return Integer.class;
		else if	(column == 6)
			return String.class;

		return null;
	}

	@Override
	public final int getColumnCount()
	{
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int column)
	{
		return (String)columnModel.getColumn(column).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row, int column)
	{
		return false;
	}

	/**
	 * Returns null for a null list or a row outside 0 to size-1, the connector icon for column 0,
	 * and the row's fields for columns 1 to 6; a column index above 6 gives an empty string.
	 */
	private Object getCellValue(Object data, int row, int column)
	{
		ArrayList	list = null;
		ColumnInfo	columns;

		if	(((list = (ArrayList)data) != null)
			&&
			 (row >= 0)
			&&
			 (row < list.size())
			)
		{
			columns	= (ColumnInfo)list.get(row);

			if	(column == 0)
				return connectorIcon;
			else if	(column == 1)
				return columns.name;
			else if	(column == 2)
				return columns.dataType;
			else if	(column == 3)
			{
				Integer precision = null;

				// If the field cannot be turned into an Integer, the exception is dropped and the
				// cell value is null.
				try {precision = Integer.valueOf(columns.precision);} catch (Exception ignore) {}

				return precision;
			}
			else if	(column == 4)
			{
				Integer scale = null;

				try {scale = Integer.valueOf(columns.scale);} catch (Exception ignore) {}

				return scale;
			}
			else if	(column == 5)
			{
				Integer	length = null;

				try {length = Integer.valueOf(columns.length);} catch (Exception ignore) {}

				return length;
			}
			else if	(column == 6)
				return columns.nullable;
			else
				return "";
		}

		return null;
	}

	@Override
	public final Object getValueAt(int row, int column)
	{
		if	(rows != null)
		{
			return getCellValue(rows, row, column);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Left empty because isCellEditable always answers false.
	 */
	@Override
	public final void setValueAt(Object value, int row, int column)
	{
	}

	@Override
	public final TableColumnModel columnModel()
	{
		return columnModel;
	}

	static
	{
		TableColumn	column;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(175);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Data Type");
		column.setPreferredWidth(100);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Length");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Precision");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Scale");
		column.setPreferredWidth(60);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Nulls");
		column.setPreferredWidth(50);
		columnModel.addColumn(column);
	}
}
