/*
 * Builds its headers once in a static block and answers getColumnCount and getColumnName from that
 * shared model. getColumnClass and getCellValue map the same indexes onto ScriptTarget fields.
 * getValueAt checks for a null list and hands off to getCellValue, which also returns null for
 * rows out of range.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model listing ScriptTarget rows in six fixed columns. The column model is static,
 * so every instance shares the same headers and widths.
 */
public final class TableInfoModel
	extends BaseTableModel
{
	//=========================================================================================
	// Variables
	//=========================================================================================

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * The list passed to the superclass, kept so the row count and cell lookups read it directly.
	 * A null list means zero rows.
	 */
	private ArrayList rowList = null;
	/**
	 * One icon per instance, shown in column 0 of every row.
	 */
	private ImageIcon icon = null;

	//=========================================================================================
	// Static Section
	//=========================================================================================

	static
	{
		// The add order fixes the indexes 0 to 5 that getColumnClass and getCellValue rely on.
		TableColumn col = null;

		col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Schema");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Name");
		col.setPreferredWidth(125);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Table Owner");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Table Name");
		col.setPreferredWidth(125);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Created");
		col.setPreferredWidth(150);
		columnModel.addColumn(col);

	}

	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public TableInfoModel(ArrayList aRows)
	{
		// Sized to the six columns. Its entries are null, and the visible names come from
		// getColumnName.
		super(new String[columnModel.getColumnCount()], aRows);

		rowList = aRows;
		icon = (IconLoader.getIcon("TREE_CONN_TRIGGERS"));
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final int getRowCount()
	{
		return (rowList == null) ? 0 : rowList.size();
	}

	@Override
	public final Class getColumnClass(int aColumn)
	{
		Class value = null;

		// Column 5 reports Timestamp to match createdTime; indexes past 5 give null.
		if (aColumn == 0) { value = ImageIcon.class; }
		else
		if (aColumn == 1) { value = String.class; }
		else
		if (aColumn == 2) { value = String.class; }
		else
		if (aColumn == 3) { value = String.class; }
		else
		if (aColumn == 4) { value = String.class; }
		else
		if (aColumn == 5) { value = Timestamp.class; }

		return value;
	}

	@Override
	public final int getColumnCount()
	{
		return columnModel().getColumnCount();
	}

	@Override
	public final String getColumnName(int aColumn)
	{
		TableColumn col = columnModel().getColumn(aColumn);
		return (String) col.getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int aRow, int aColumn)
	{
		return false;
	}

	private Object getCellValue(Object aRows, int aRow, int aColumn)
	{
		ArrayList rows = (ArrayList) aRows;
		// A negative or too-large row yields null instead of an IndexOutOfBoundsException.
		if (rows == null || aRow < 0 || aRow >= rows.size()) return null;

		ScriptTarget target =
			(ScriptTarget) rows.get(aRow);

		if (aColumn == 0) return icon;
		else
		if (aColumn == 1) return target.ownerName;
		else
		if (aColumn == 2) return target.objectName;
		else
		if (aColumn == 3) return target.schemaName;
		else
		if (aColumn == 4) return target.parentName;
		else
		if (aColumn == 5) return target.createdTime;

		// Reached only for a valid row with a column index past 5.
		return "";
	}

	@Override
	public final Object getValueAt(int aRow, int aColumn)
	{
		Object result = null;

		if (rowList != null)
		result = getCellValue(rowList, aRow, aColumn);

		return result;
	}

	/**
	 * Left empty because isCellEditable returns false for every cell.
	 */
	@Override
	public final void setValueAt(Object aValue, int aRow, int aColumn)
	{
	}

	@Override
	public final TableColumnModel columnModel()
	{
		// columnModel(), getColumnCount and getColumnName all read this one model.
		return columnModel;
	}

}
