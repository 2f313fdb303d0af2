/*
 * Shows a list of ColumnInfo entries as seven read-only table cells per row, the first an icon.
 * The column model is built once in a static block and shared by every instance; getColumnCount
 * and getColumnName read it, while getColumnClass and getCellValue hard-code the same seven
 * indexes. JTable calls getValueAt, which hands the stored list to getCellValue. The three numeric
 * columns are converted to Integer there and become null when conversion fails.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only model over a list of ColumnInfo rows. Column order in columnModel, getColumnClass and
 * getCellValue must stay in step.
 */
public final class ColumnTableModel extends BaseTableModel 
{
 	
   ///////////////////////////////////////
   // table/column definitions
   ///////////////////////////////////////
	private static final DefaultTableColumnModel columnModel;
   /**
    * Runs once when the class loads; the order of the addColumn calls fixes each column's index,
    * and the total of seven sets getColumnCount.
    */
   static 
   {
   		columnModel = new DefaultTableColumnModel();
      TableColumn column = null;
   
		 // Index 0 is the icon column, so it gets a blank header and a narrow width.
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
 	
 
   private ArrayList rows ;
   private ImageIcon icon = null;
 
   public ColumnTableModel(ArrayList irows)
   {
      // The base class gets an array of seven null header names and the same row list; the header
      // text shown comes from getColumnName.
      super(new String[columnModel.getColumnCount()], irows);
      rows = irows;
      // One icon object is returned for column 0 of every row.
      icon = IconLoader.getIcon("TREE_CONN_COLUMN");
   }
   
   @Override
   public final int getRowCount()
   {
         // A null list counts as zero rows.
         return (rows != null)? rows.size() : 0;
   }

	@Override
	public final  Class getColumnClass(int columnIndex)
	{
	   // Indexes outside 0 to 6 leave this null.
	   Class retval = null;
	   if (columnIndex == 0) 
	   {
	      retval = ImageIcon.class;
	   }
	   else if(columnIndex == 1)
	   {
	      retval = java.lang.String.class;
	   }
	   else if(columnIndex == 2)
	   {
	      retval = java.lang.String.class;
	   }
	   else if(columnIndex == 3)
	   {
	      // Declaring Integer for the numeric cells makes JTable use its number renderer, which
	      // right-aligns them.
	      retval = java.lang.Integer.class;
	   } 
	   else if(columnIndex == 4)
	   {
	      retval = java.lang.Integer.class;
	   } 
	   else if(columnIndex == 5)
	   {
	      retval = java.lang.Integer.class;
	   } 
	   else if(columnIndex == 6)
	   {
	      retval = java.lang.String.class;
	   } 
		return retval;
 	
	}
 	
   @Override
   public final int getColumnCount() 
   {
      return columnModel.getColumnCount();
   }
    
   @Override
   public final String getColumnName(int columnIndex) 
   { 
      TableColumn col = columnModel.getColumn(columnIndex);
      // The cast holds because every header value set in the static block is a String.
      return (String) col.getHeaderValue();
   }
 
   @Override
   public final boolean isCellEditable(final int rowIndex, int columnIx) 
   {
       return false; 
   }
    
   private Object getCellValue(Object src, int rowIndex, int columnIndex)
   {
      
      ArrayList rws = (ArrayList) src;
      // A null list or an out-of-range row gives null. Any column past 6 gives "". Elements must
      // be ColumnInfo, or the cast throws.
      if (rws != null && (rowIndex >= 0 && rowIndex < rws.size()) )
      {
         // each row is a ColumnInfo; columns are read from it in the following order:
         ColumnInfo cd = (ColumnInfo) rws.get(rowIndex);
			if (columnIndex == 0)
			{
				return icon;
			}
         else if (columnIndex == 1) 
        	{ 
           	return cd.name; 
         } 
         else if(columnIndex == 2)
        	{	
				return cd.dataType;
         }
         else if(columnIndex == 3)
        	{	
				Integer txc = null;
				// Any exception from the conversion is swallowed and the cell becomes null, which
				// JTable shows as empty; the same holds for the next two columns.
				try { txc = Integer.valueOf(cd.precision); } catch (Exception e) { txc = null; }
				return txc;
         }
         else if(columnIndex == 4)
        	{	
				Integer txc = null;
				try { txc = Integer.valueOf(cd.scale); } catch (Exception e) { txc = null; }
				return txc;
         }
         else if(columnIndex == 5)
        	{	
				Integer txc = null;
				try { txc = Integer.valueOf(cd.length); } catch (Exception e) { txc = null; }
				return txc;
         }
         else if(columnIndex == 6)
			{	
				return cd.nullable;
         }
			else return "";
			
      }
      else return null;
   }
   
   @Override
   public final Object getValueAt(int rowIndex, int columnIndex)
	{
		return (rows == null)? null : getCellValue(rows, rowIndex, columnIndex);
	}
 
	/**
	 * Writes are ignored, matching isCellEditable returning false for every cell.
	 */
	@Override
	public final void setValueAt(Object atableValue, int rowIndex, int columnIndex) 
	{
	}
   
   @Override
   public final TableColumnModel columnModel()
   {
      // Returns the shared static model, not a copy, so changes made through it affect every
      // instance.
      return columnModel;
   }
 
}
