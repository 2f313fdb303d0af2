/*
 * Shows a list of TableMetadata objects as a read-only table with icon, name, owner, type and
 * created-date columns. A single static column model, built once when the class loads, gives every
 * instance its column count, header names and preferred widths. getValueAt reads each cell from
 * the row list passed to the constructor.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MyTablesTableModel extends ResultTableModel
{
	/**
	 * Static, so every instance shares the same five columns and returns this one object from
	 * columnModel().
	 */
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	static
	{
		TableColumn col = new TableColumn();
		col.setHeaderValue(" ");
		col.setPreferredWidth(20);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("Name");
		col.setPreferredWidth(225);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("Owner");
		col.setPreferredWidth(100);
		columnModel.addColumn(col);
		
		
		col = new TableColumn();
		col.setHeaderValue("Type");
		col.setPreferredWidth(90);
		columnModel.addColumn(col);
		
		col = new TableColumn();
		col.setHeaderValue("Created Date");
		col.setPreferredWidth(110);
		columnModel.addColumn(col);
	}
	private ArrayList rows = null;
	
	private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLES");
	
	public MyTablesTableModel(ArrayList rows)
	{
		// The superclass receives an array of five null names sized to the column count; the
		// headers shown come from getColumnName instead.
		super(new String[MyTablesTableModel.columnModel.getColumnCount()], rows);
		this.rows = rows;
        }
	
	@Override
	public final int getRowCount()
	{
		int count = 0;
		if (rows != null)
		{
	    	count = rows.size();
		}
		return count;				
	}
	
	@Override
	public final Class getColumnClass(int c)
	{
		// Column 0 reports ImageIcon so a JTable draws the icon as an image; a negative index or
		// one of 5 and above yields null.
		if (c == 0)
		{
	    	return ImageIcon.class;
		}
		else if (c == 1)
		{
	    	return String.class;
		}
		else if (c == 2)
		{
	    	return String.class;
		}
		else if (c == 3)
		{
	    	return String.class;
		}
		else if (c == 4)
		{
	    	return String.class;
		}
		
		return null;
	}		
	
	@Override
	public final int getColumnCount()
        {
		return MyTablesTableModel.columnModel.getColumnCount();
        }
	
	@Override
	public final String getColumnName(int columnIndex)
        {
		return (String)MyTablesTableModel.columnModel.getColumn(columnIndex).getHeaderValue();
        }
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
        {
		return false;
        }
	
	/**
	 * Returns the cell value of the given row of the list,
	 * or null if the list is missing or the row is out of range.
	 */
	private Object valueFor(Object value, int rowIndex, int columnIndex)
	{
		ArrayList node; 
		
		node = (ArrayList)value;
		if (node != null)
		{
	    	if ((rowIndex >= 0) && (rowIndex < node.size()))
			{
		    	// Each row must be a TableMetadata, or this cast throws.
		    	TableMetadata elem = (TableMetadata)node.get(rowIndex);
				
				if (columnIndex == 0)
				{
		    		return icon;
				}
		    	else if (columnIndex == 1)
				{
		    		return elem.name;
				}
		    	else if (columnIndex == 2)
				{
		    		return elem.schema;
				}
		    	else if (columnIndex == 3)
				{
		    		// The type is always the text User and the created date is always empty,
		    		// whatever the row holds.
		    		return "User";
				}
				else if (columnIndex == 4)
				{
		    		return "";
				}
				else
				{
		    		return "";
				}
			}
		}
		else
		{
	    	return null;
		} 
	    return null;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
        {
		// A null row list gives null for every cell, which matches the row count of zero.
		if (rows != null)
		{
	    	return valueFor(rows, rowIndex, columnIndex);
		}
		return null;
        }
	
	/**
	 * Edits are discarded; isCellEditable returns false, so a JTable never starts a user edit
	 * here.
	 */
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
	    	//do nothing for now
        }
	
	@Override
	public final TableColumnModel columnModel()
        {
		return MyTablesTableModel.columnModel;
        }
	
}
