/*
 * Shows trigger entries, stored as ScriptTarget objects, as six read-only table cells per row: an
 * icon, four name fields and a creation time. A static column model shared by every instance
 * supplies the count and headers that getColumnCount and getColumnName return. getValueAt hands
 * the stored list to getCellValue, which picks the field for each column index.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only model over a list of ScriptTarget rows. Column order in columnModel, getColumnClass and
 * getCellValue must stay in step.
 */
public final class TriggerTableModel extends BaseTableModel
{
 
   ///////////////////////////////////////
   // table/column definitions
   ///////////////////////////////////////
   private static final DefaultTableColumnModel columnModel;
   /**
    * Runs once when the class loads; the order of the addColumn calls fixes each index, and the
    * six columns set getColumnCount.
    */
   static
   {
      columnModel = new DefaultTableColumnModel();
      TableColumn column = null;
   
      column = new TableColumn();
      column.setHeaderValue(" ");
      column.setPreferredWidth(20);
      columnModel.addColumn(column);
         
      column = new TableColumn();
      column.setHeaderValue("Owner");
      column.setPreferredWidth(100);
      columnModel.addColumn(column);
    
      column = new TableColumn();
      column.setHeaderValue("Name");
      column.setPreferredWidth(125);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Table Owner");
      column.setPreferredWidth(100);
      columnModel.addColumn(column);
      
      column = new TableColumn();
      column.setHeaderValue("Table Name");
      column.setPreferredWidth(125);
      columnModel.addColumn(column);
 
     column = new TableColumn();
      column.setHeaderValue("Created");
      column.setPreferredWidth(150);
      columnModel.addColumn(column);
     

   }

   private ArrayList rows;
   private ImageIcon icon = null;

   public TriggerTableModel(ArrayList irows)
   {
      // The base class gets six null header names and the row list; the headers shown come from
      // getColumnName.
      super(new String[columnModel.getColumnCount()], irows);
      rows = irows;
      // This single icon is returned in column 0 for every row.
      icon = IconLoader.getIcon("TREE_CONN_TRIGGERS");
   }

   @Override
   public final int getRowCount()
   {
      // A null list counts as zero rows.
      return (rows != null)? rows.size() : 0;
   }

   @Override
   public final Class getColumnClass(int columnIndex)
   {
      Class retval = null;
      if (columnIndex == 0)
      {
         // Declaring ImageIcon lets JTable draw the icon instead of its text.
         retval = ImageIcon.class;
      }
      else if (columnIndex == 1)
      {
         retval = java.lang.String.class;
      }
      else if (columnIndex == 2)
      {
         retval = java.lang.String.class;
      }
      else if (columnIndex == 3)
      {
         retval = java.lang.String.class;
      }
      else if (columnIndex == 4)
      {
         retval = java.lang.String.class;
      }
      else if (columnIndex == 5)
      {
         // Timestamp is a subclass of java.util.Date, so JTable's class-based renderer lookup
         // falls back to its Date renderer.
         retval = Timestamp.class;
      }

      // Indexes outside 0 to 5 return null.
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
      // A null list or an out-of-range row gives null. Any column past 5 gives "". Elements must
      // be ScriptTarget, or the cast throws.
      if (rws != null && (rowIndex >= 0 && rowIndex < rws.size()) )
      {
         // each row is a ScriptTarget; columns are read from it in the following order:
         ScriptTarget oname = (ScriptTarget) rws.get(rowIndex);
         if (columnIndex == 0)
         {
            return icon;
         }
         else if (columnIndex == 1)
         {
            return oname.ownerName;
         }
         else if (columnIndex == 2)
         {
            return oname.objectName;
         }
         else if (columnIndex == 3)
         {
            // Column 3, headed "Table Owner", reads schemaName; column 4, headed "Table Name",
            // reads parentName.
            return oname.schemaName;
         }
         else if (columnIndex == 4)
         {
            return oname.parentName;
         }
         else if (columnIndex == 5)
         {
            return oname.createdTime;
         }
         else
         {
            return "";
         }

      }
      else return null;
   }

   @Override
   public final Object getValueAt(int rowIndex, int columnIndex)
   {
      return (rows == null)? null : getCellValue(rows, rowIndex, columnIndex);
   }

   /**
    * Writes are ignored; isCellEditable returns false for every cell.
    */
   @Override
   public final void setValueAt(Object atableValue, int rowIndex, int columnIndex)
   {
   }

   @Override
   public final TableColumnModel columnModel()
   {
      // Returns the shared static model itself, not a copy.
      return columnModel;
   }

}
