package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of FunctionInfo rows. Its columns are icon, owner and name.
 */
public final class InfUdfTableModel extends ResultTableModel
{
	/**
	 * Static, so every instance shares one column model. A change to it shows in every table built
	 * from this class.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	static
	{
		TableColumn tc = null;
		tc = new TableColumn();
		tc.setHeaderValue(" ");
		tc.setPreferredWidth(20);
		columnModel.addColumn(tc);
		tc = new TableColumn();
		tc.setHeaderValue("Owner");
		tc.setPreferredWidth(100);
		columnModel.addColumn(tc);
		tc = new TableColumn();
		tc.setHeaderValue("Name");
		tc.setPreferredWidth(225);
		columnModel.addColumn(tc);
	}

	private ArrayList udfs = null;
	private ImageIcon udfIcon = IconLoader.getIcon("TREE_CONN_UDFS");
	
	/**
	* Constructs the table model from a list of functions.
	*
	* @param list        List of FunctionInfo objects.
	*/
	public InfUdfTableModel(ArrayList list)
	{
		// The header array is only sized here, to one empty slot per column (three). Names come
		// from getColumnName.
		super(new String[columnModel.getColumnCount()], list);
		udfs = list;
	}

	@Override
	public final int getRowCount()
	{
		// A null list is shown as an empty table.
		return (udfs != null ? udfs.size() : 0);
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		// Must stay in the same order as the columns added in the static block.
		if(columnIndex == 0) return ImageIcon.class;
		else if(columnIndex == 1) return String.class;
		else if(columnIndex == 2) return String.class;
		else return null;
	}

	@Override
	public final int getColumnCount()
	{
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName(int col)
	{
		 return (String)columnModel.getColumn(col).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	/**
	 * rowobj must be an ArrayList of FunctionInfo. A row outside the list gives null, and a column
	 * past 2 gives an empty string.
	 */
	private Object cellValue(Object rowobj, int row, int col)
	{
		ArrayList list = (ArrayList)rowobj;
		if(list != null && row >= 0 && row < list.size())
		{
			FunctionInfo meta = (FunctionInfo)list.get(row);
			if(col == 0) return this.udfIcon;
			else if(col == 1) return meta.owner;
			else if(col == 2) return meta.name;
			else return "";
		}

		return null;
	}

	@Override
	public final Object getValueAt(int row, int col)
	{
		if(udfs != null) return cellValue(udfs, row, col);
		else return null;
	}

	/**
	 * Sets the value of a given cell.
	 * This is not implemented. All cells are read-only.
	 *
	 * @param value       New value for the cell.
	 * @param row         Table row whose value is to be set.
	 * @param col         Table column whose value is to be set.
	 */
	@Override
	public final void setValueAt(Object value, int row, int col) { }

	@Override
	public final TableColumnModel columnModel()
	{
		return InfUdfTableModel.columnModel;
	}
}
