/*
 * Shows AgentOperator entries as six read-only table cells per row: an icon, then five fields of
 * the operator returned as they are. A static column model shared by all instances provides the
 * count and headers. getColumnClass and getCellValue hard-code the same six indexes and must
 * change together with it. getValueAt hands the stored list to getCellValue, which gives null for
 * a null list or a row outside it and an empty string for a column past 5.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSOperatorTableModel extends BaseTableModel
{
 
  
   ///////////////////////////////////////
   // table/column definitions
   ///////////////////////////////////////
   private static final DefaultTableColumnModel columnModel;
   /**
    * The order of the addColumn calls fixes each index, and the six columns set getColumnCount.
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
      column.setHeaderValue("Name");
      column.setPreferredWidth(225);
      columnModel.addColumn(column);
    
      column = new TableColumn();
      column.setHeaderValue("Enabled");
      column.setPreferredWidth(100);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Last EMail");
      column.setPreferredWidth(90);
      columnModel.addColumn(column);
      
      column = new TableColumn();
      column.setHeaderValue("Last Page");
      column.setPreferredWidth(110);
      columnModel.addColumn(column);
 
     column = new TableColumn();
      column.setHeaderValue("Last Net Send");
      column.setPreferredWidth(110);
      columnModel.addColumn(column);
     

   }

   private ArrayList rows;
   private ImageIcon icon = null;

   public MSOperatorTableModel(ArrayList irows)
   {
      // The base class gets six null header names and the row list; the headers shown come from
      // getColumnName.
      super(new String[columnModel.getColumnCount()], irows);
      rows = irows;
      // This single icon is returned in column 0 for every row.
      icon = IconLoader.getIcon("TREE_CONN_OPERATORS");
   }

   @Override
   public final int getRowCount()
   {
      return (rows != null)? rows.size() : 0;
   }

   @Override
   public final Class getColumnClass(int columnIndex)
   {
      // Indexes outside 0 to 5 leave this null; every column after the icon is declared String.
      Class retval = null;
      if (columnIndex == 0)
      {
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
      // An element that is not an AgentOperator makes the cast below throw.
      if (rws != null && (rowIndex >= 0 && rowIndex < rws.size()) )
      {
         // each row is an AgentOperator; columns are read from it in the following order:
         AgentOperator oper = (AgentOperator) rws.get(rowIndex);
         if (columnIndex == 0)
         {
            return icon;
         }
         else if (columnIndex == 1)
         {
            return oper.name;
         }
         else if (columnIndex == 2)
         {
            // The field is returned unchanged, with no conversion to a label.
            return oper.enabled;
         }
         else if (columnIndex == 3)
         {
            return oper.lastEmail;
         }
         else if (columnIndex == 4)
         {
            return oper.lastPage;
         }
         else if (columnIndex == 5)
         {
            return oper.lastNetSend;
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
