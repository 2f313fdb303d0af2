/*
 * Read-only table model that shows a list of DatabaseFileInfo rows in five fixed columns: an icon,
 * the path, the directory, the literal "User" and an empty cell. Column headers, widths and count
 * come from one static column model shared by every instance. getValueAt passes the row list to
 * cellValue, which picks the field by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class OraDatafileTableModel extends ResultTableModel {
	/**
	 * Static, so every instance returns this same column model object, and header changes made
	 * through it show in all of them.
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	
	static {
		TableColumn column;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);
		
		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(225);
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
		column.setHeaderValue("Created Date");
		column.setPreferredWidth(110);
		columnModel.addColumn(column);
	}
	
	private ArrayList rows = null;
	/**
	 * Fetched per instance from IconLoader, so the image bundle must already be loaded; every row
	 * shows this same icon.
	 */
	private ImageIcon treeConnIcon = IconLoader.getIcon("TREE_CONN_FILE");
	
	public OraDatafileTableModel(ArrayList rows) {
		// The base class gets an array of five null names; getColumnName reads header values from
		// the column model instead.
		super(new String[columnModel.getColumnCount()], rows);
		this.rows = rows;
	}

	@Override
	public final int getRowCount()
	{
		int rowCount = 0;
		
		if (this.rows != null)
			rowCount = this.rows.size();
		
		return rowCount;
	}
	
	@Override
	public final Class getColumnClass(int columnIndex)
	{
		if(columnIndex == 0) return ImageIcon.class;
		else if(columnIndex == 1) return String.class;
		else if(columnIndex == 2) return String.class;
		else if(columnIndex == 3) return String.class;
		else if(columnIndex == 4) return String.class;
		else return null;
	}
	
	@Override
	public final int getColumnCount()
	{
		return columnModel.getColumnCount();
	}
	
	@Override
	public final String getColumnName(int columnIndex)
	{
		return (String)columnModel.getColumn(columnIndex).getHeaderValue();
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
	
	private Object cellValue(Object obj, int rowIndex, int columnIndex)
	{
		ArrayList databaseFileInfoList = (ArrayList)obj;
		// A row index outside 0 to size-1 yields null rather than an exception.
		if (databaseFileInfoList != null && (rowIndex >= 0) && (rowIndex < databaseFileInfoList.size()))
		{
			DatabaseFileInfo dfi = (DatabaseFileInfo)databaseFileInfoList.get(rowIndex);
			if(columnIndex == 0) 
				return treeConnIcon;
			else if(columnIndex == 1) 
				return dfi.path;
			else if(columnIndex == 2) 
				return dfi.directory;
			else if(columnIndex == 3) 
				return "User";
			else if(columnIndex == 4) 
				return "";
			else 
				return "";
		}
		return null;
	}
	
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		if (this.rows != null)
			return cellValue(this.rows, rowIndex, columnIndex);
		
		return null;
	}

	/**
	 * Edits are ignored; isCellEditable already returns false for every cell.
	 */
	@Override
	public final void setValueAt(Object obj, int rowIndex, int columnIndex)
	{
	}

	@Override
	public final TableColumnModel columnModel()
	{
		return columnModel;
	}
}
