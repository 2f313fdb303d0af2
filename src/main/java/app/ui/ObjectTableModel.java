/*
 * Read-only Swing table model that lists RoleInfo entries under five fixed columns: an icon, the
 * name, a second name column, a type and an empty date. One static column model is shared by every
 * instance. Row data comes live from the list given to the constructor, so later changes to that
 * list show up in the row count and cell values.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ObjectTableModel extends ResultTableModel
{
	/**
	 * Static, so changing a column here changes every table that uses this model.
	 */
	private static final DefaultTableColumnModel COLUMN_MODEL = new DefaultTableColumnModel();
	private ArrayList roles = null;
	private ImageIcon roleIcon = IconLoader.getIcon("TREE_CONN_ROLES");

	static
	{
		TableColumn column = null;
		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		COLUMN_MODEL.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
		COLUMN_MODEL.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Owner");
		column.setPreferredWidth(100);
		COLUMN_MODEL.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Type");
		column.setPreferredWidth(90);
		COLUMN_MODEL.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Created Date");
		column.setPreferredWidth(110);
		COLUMN_MODEL.addColumn(column);
	}

	public ObjectTableModel(ArrayList rows)
	{
		// The superclass receives an array of nulls sized to the column count, plus the same row
		// list.
		super(new String[COLUMN_MODEL.getColumnCount()],rows);
		this.roles = rows;
	}

	@Override
	public final int getRowCount()
	{
		int rc = 0;
		if (roles != null)
			rc = roles.size();
		return rc;
	}

	@Override
	public final Class getColumnClass(int column)
	{
		// Indexes outside 0 to 4 return null.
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
		return null;
	}

	@Override
	public final int getColumnCount()
	{
		return COLUMN_MODEL.getColumnCount();
	}

	@Override
	public final String getColumnName(int column)
	{
		return (String)COLUMN_MODEL.getColumn(column).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row,int column)
	{
		return false;
	}

	/**
	 * An out-of-range row gives null, while an out-of-range column falls through to an empty
	 * string. Columns 1 and 2 both return the role's name, column 3 is always "User" and column 4
	 * is always empty.
	 */
	private Object getCellValue(Object o,int row,int column)
	{
		ArrayList rows = (ArrayList)o;
		if (rows != null && row >= 0 && row < rows.size())
		{
			RoleInfo r = null;
			r = (RoleInfo)(rows.get(row));
			switch (column)
			{
				case 0:
					return roleIcon;
				case 1:
					return r.name;
				case 2:
					return r.name;
				case 3:
					return "User";
				case 4:
					return "";
			}
		}
		else
			return null;
		return "";
	}

	@Override
	public final Object getValueAt(int row,int column)
	{
		if (roles != null)
			return getCellValue(roles,row,column);
		else
			return null;
	}

	/**
	 * Edits are ignored, in line with isCellEditable returning false for every cell.
	 */
	@Override
	public final void setValueAt(Object obj,int row,int column)
	{
	}

	@Override
	public final TableColumnModel columnModel()
	{
		return COLUMN_MODEL;
	}
}
