package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of object descriptors. The column model is static and shared by every instance.
 */
public final class FoundObjectTableModel extends AbstractObjectTableModel
{
	// Table model vars
	private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	
	// Persistent row collection
	private ArrayList descriptors = new ArrayList();
	
	// Static initializer
	static
	{
		// Add Columns 
		TableColumn column1;
		
		// Status/Type icon
		column1 = new TableColumn();
		// The icon column has a blank header.
		column1.setHeaderValue(" ");
		column1.setPreferredWidth(20);
		columnModel.addColumn(column1);
		
		// Name
		column1 = new TableColumn();
		column1.setHeaderValue("Object Name");
		column1.setPreferredWidth(130);
		columnModel.addColumn(column1);
	
		// Type
		column1 = new TableColumn();
		column1.setHeaderValue("Object Type");
		column1.setPreferredWidth(130);
		columnModel.addColumn(column1);
	
		// Parent
		column1 = new TableColumn();
		column1.setHeaderValue("Parent");
		column1.setPreferredWidth(130);
		columnModel.addColumn(column1);
	
		// Owner
		column1 = new TableColumn();
		column1.setHeaderValue("Owner");
		column1.setPreferredWidth(130);
		columnModel.addColumn(column1);
	}
		
	public FoundObjectTableModel(final ArrayList initRows)
	{
		// Create and set rows
		setRows(initRows);
	}
	
	private void setRows(final ArrayList rows)
	{
            // descriptors holds the caller's list and drives row counts and cell values; the
            // inherited rows list holds one ValueHolder per descriptor and is used by setValueAt. A
            // null list gives zero rows and leaves the ValueHolder list as it was.
            this.descriptors = rows;

            if(rows != null)
            {				
                // Clear row cache
		this.rows.clear();
						
		for (int i=0; i < rows.size(); i++)
		{
                   final DbObjectDescriptor objectDescriptor = (DbObjectDescriptor)rows.get(i);
				
                   // The same descriptor fills both ValueHolder arguments.
                   ValueHolder rowInstance = new ValueHolder(
                   objectDescriptor,
                   objectDescriptor
                   );
				
                   this.rows.add(rowInstance);
		}
            }
			
            // Listeners are notified even when the list is null.
            fireTableDataChanged();
	}

	// Table model functions
	
	public final int getRowCount()
	{
		if(descriptors != null)
                   return descriptors.size();
		else return 0;
	}
	
	public final int getColumnCount()
	{
		if(columnModel != null)
                   return columnModel.getColumnCount();
		else return 0;
	}
	
   @Override
   public final String getColumnName(int column)
   {
	 String columnName = "";
	 
	 try
	 {
	   // An index outside the column model is caught and gives an empty name.
	   columnName = (String) (columnModel.getColumn(column).getHeaderValue());
	 }
	 catch (final Exception exc) {}
	 
	 return (columnName);
   }
	
   private static Object getCellValue(final Object descriptors, final int rowIndex, final int columnIndex)
   {
     final ArrayList rows = (ArrayList)descriptors;
	 Object value = null;
	 
	 // A row outside the list, a null descriptor or a column past 4 gives a null cell.
	 if ((rows != null) && (rowIndex >= 0) && (rowIndex < rows.size()))
	 {
		final DbObjectDescriptor od = (DbObjectDescriptor)rows.get(rowIndex);
		
		if (od == null) return null;
		
		// Evaluate the column against the row
		if(columnIndex == 0)
		{
			value = od.getIcon();
		}
		else if(columnIndex == 1)
		{
			value = od.name;
		}
		else if(columnIndex == 2)
		{
			value = od.type;
		}
		else if(columnIndex == 3)
		{
			value = od.schema;
		}
		else if(columnIndex == 4)
		{
			value = od.remarks;
		}
	 }
	 
	 return value;
   }
	
   public final Object getValueAt(final int rowIndex, final int columnIndex)
   {
	if (descriptors != null)
    {
	  return getCellValue(descriptors, rowIndex, columnIndex);
    }
	else
    {
	 return null;
    }
   }
	
   // Base class impl
   @Override
   public final void addRow() {}
   @Override
   public final void updateRow(final int rowIndex) {}
   @Override
   public final void removeRow(final int rowIndex) {}
	
	
	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex)
	{
		ValueHolder rowInstance;
	
		if (rows != null && rowIndex >= 0 && rowIndex < rows.size())
		{
			rowInstance = getRow(rowIndex);	
		}
		else
		{
			return;
		}
		
		// The value is ignored; any set on a valid row only marks it visible.
		rowInstance.visible = true;
	}
	
	@Override
	public final Class getColumnClass(int columnIndex)
	{
		if(columnIndex == 0)
		{
			// The ImageIcon class lets JTable draw column 0 as an icon.
			return ImageIcon.class;
		}
		else
		{
			return String.class;
		}
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
	
	// Methods intended to be overriden by table model clients
	@Override
	public final TableColumnModel getColumnModel()
	{		
		return columnModel;
	}
}
