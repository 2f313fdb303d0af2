/*
 * Headers and widths come from a column model that a static block builds once. getColumnCount and
 * getColumnName read that model, so they stay in step with getColumnClass and getCellValue as long
 * as all of them use the same index order. getValueAt guards against a null list and passes each
 * request to getCellValue. getCellValue maps a column index to a ColumnInfo field and converts the
 * numeric fields to Integer objects.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table model listing ColumnInfo rows in seven fixed columns. The static column model is
 * shared by every instance.
 */
public final class MSColumnTableModel
	extends BaseTableModel
{

	//=========================================================================================
	// Variables
	//=========================================================================================

	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

	/**
	 * The same list given to the superclass, held here so the row count and cell lookups read it
	 * directly. A null list gives zero rows.
	 */
	private ArrayList columnRows = null;
	/**
	 * Loaded once per instance and returned for column 0 of every row.
	 */
	private ImageIcon icon = null;

	//=========================================================================================
	// Static Section
	//=========================================================================================

	static
	{
		// Runs once when the class loads. The order of the addColumn calls fixes the indexes 0 to
		// 6 that getColumnClass and getCellValue rely on.
		TableColumn col = null;

		col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Name");
		col.setPreferredWidth(175);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Data Type");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Length");
		col.setPreferredWidth(60);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Precision");
		col.setPreferredWidth(60);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Scale");
		col.setPreferredWidth(60);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Nulls");
		col.setPreferredWidth(50);
		columnModel.addColumn(col);

	}

	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public MSColumnTableModel(ArrayList aRows)
	{
		// The array only sizes the superclass's header list to the seven columns. Its entries are
		// null, and the visible names come from getColumnName.
		super(new String[columnModel.getColumnCount()], aRows);

		columnRows = aRows;
		icon = (IconLoader.getIcon("TREE_CONN_COLUMN"));
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final int getRowCount()
	{
		return (columnRows == null) ? 0 : columnRows.size();
	}

	@Override
	public final Class getColumnClass(int aColumn)
	{
		Class value = null;

		// Indexes outside 0 to 6 leave the class null.
		if (aColumn == 0) { value = ImageIcon.class; }
		else
		if (aColumn == 1) { value = String.class; }
		else
		if (aColumn == 2) { value = String.class; }
		else
		if (aColumn == 3) { value = Integer.class; }
		else
		if (aColumn == 4) { value = Integer.class; }
		else
		if (aColumn == 5) { value = Integer.class; }
		else
		if (aColumn == 6) { value = String.class; }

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

		ColumnInfo colDef = (ColumnInfo) rows.get(aRow);

		if (aColumn == 0) { return icon; }
		else
		if (aColumn == 1) { return colDef.name; }
		else
		if (aColumn == 2) { return colDef.dataType; }
		else
		if (aColumn == 3)
		{
			Object value = null;
			// Integer.valueOf either boxes or parses the field. Any exception during the
			// conversion is swallowed, and the cell shows null instead of failing.
			try { value = Integer.valueOf(colDef.precision); } catch (Exception ex) {}
			return value;
		}
		else
		if (aColumn == 4)
		{
			Object value = null;
			try { value = Integer.valueOf(colDef.scale); } catch (Exception ex) {}
			return value;
		}
		else
		if (aColumn == 5)
		{
			Object value = null;
			try { value = Integer.valueOf(colDef.length); } catch (Exception ex) {}
			return value;
		}
		else
		if (aColumn == 6) return colDef.nullable;

		// Reached only for a valid row with a column index outside 0 to 6.
		return "";
	}

	@Override
	public final Object getValueAt(int aRow, int aColumn)
	{
		Object result = null;

		if (columnRows != null)
		result = getCellValue(columnRows, aRow, aColumn);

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
		// This is the one static instance, so a change to it affects every MSColumnTableModel
		// table.
		return columnModel;
	}

}
