/*
 * Shows a list of SchemaObject records as a read-only Swing table with five columns: a fixed icon,
 * two text columns and two timestamps. Headers and preferred widths sit in one static column model
 * that every instance shares. getColumnCount, getColumnName and getColumnModel all read that
 * model. The header order must therefore stay in step with the index switches in getColumnClass
 * and getCellValue. getValueAt hands the row list to getCellValue, which casts each row to
 * SchemaObject and picks one of its fields by column index.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSUserTableModel extends BaseTableModel
{
	/**
	 * Built once in the static block and returned by every instance. The order in which columns
	 * are added fixes the indexes 0 to 4 used throughout the class.
	 */
	private static final DefaultTableColumnModel columnModel;

	static
	{
		columnModel = new DefaultTableColumnModel();
		
		TableColumn col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("User name");
		col.setPreferredWidth(130);
		columnModel.addColumn(col);

		col = new TableColumn();
		col.setHeaderValue("Login name");
		col.setPreferredWidth(140);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("Created");
		col.setPreferredWidth(150);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("Updated");
		col.setPreferredWidth(150);
		columnModel.addColumn(col);
	}

	/**
	 * Holds the same list reference the caller passed in, so changes to that list show up in row
	 * counts and cell values.
	 */
	private ArrayList rows = null;
	private ImageIcon icon;
	
	public MSUserTableModel(ArrayList rows)
	{
		// The superclass gets an empty String array sized to the column count, which is five here,
		// along with the same row list.
		super(new String[columnModel.getColumnCount()], rows);
		this.rows = rows;
		// This single icon is returned for column 0 of every row.
		this.icon = IconLoader.getIcon("TREE_CONN_USERS");		
	}
	
	@Override
	public final int getRowCount()
	{
		int rc = 0;
		if (rows != null)
			rc = rows.size();
		return rc;
	}

	@Override
	public final Class getColumnClass(int col)
	{
		// Any index past 4 gets null as its class.
		if (col == 0) return ImageIcon.class;
		else if (col == 1) return String.class;
		else if (col == 2) return String.class;
		else if (col == 3) return Timestamp.class;
		else if (col == 4) return Timestamp.class;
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
		TableColumn tc = columnModel.getColumn(col);
		return (String) tc.getHeaderValue();
	}
	 
	@Override
	public final boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	private Object getCellValue(Object rowData, int row, int col)
	{
		ArrayList recs = (ArrayList)rowData;
		// A null list, a negative row or a row at or past the size returns null instead of
		// throwing.
		if ((recs == null) || (row<0) || (row>=recs.size()))
			return null;
			
		// Every element must be a SchemaObject, or this cast throws ClassCastException.
		SchemaObject dbo = (SchemaObject)recs.get(row);

		// Column 1 holds name and column 2 holds schema. Any column beyond 4 yields an empty
		// string.
		if (col == 0)
			return icon;
		else if (col == 1)
			return dbo.name;
		else if (col == 2)
			return dbo.schema;
		else if (col == 3)
			return dbo.createdDate;
		else if (col == 4)
			return dbo.modifiedDate;
		else
			return "";
	}
	
	@Override
	public final Object getValueAt(int row, int col)
	{
		if (rows != null)
			return getCellValue(rows, row, col);
		else
			return null;
	}
	
	/**
	 * Does nothing; isCellEditable returns false for every cell.
	 */
	@Override
	public final void setValueAt(Object value, int row, int col) 
	{
		
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return columnModel;
	}
}
