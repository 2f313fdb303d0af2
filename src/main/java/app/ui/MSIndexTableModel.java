/*
 * Shows index entries, stored as DatafileSpec objects, as six read-only table cells per row, the
 * first an icon. A static column model shared by every instance supplies the count and headers,
 * while getColumnClass and getCellValue hard-code the same six indexes. getValueAt passes the
 * stored list to getCellValue, which returns three fields of the entry as they are and turns two
 * numeric codes into text labels. A code with no label and a column past 5 both give an empty
 * string.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSIndexTableModel extends BaseTableModel
{

   ///////////////////////////////////////
   // table/column definitions
   ///////////////////////////////////////
   private static final DefaultTableColumnModel columnModel;
   /**
    * The order of the addColumn calls fixes each column's index; the six columns set
    * getColumnCount.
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
      column.setPreferredWidth(90);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Index Name");
      column.setPreferredWidth(135);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Table Name");
      column.setPreferredWidth(135);
      columnModel.addColumn(column);

     column = new TableColumn();
      column.setHeaderValue("Clustered");
      column.setPreferredWidth(90);
      columnModel.addColumn(column);

      column = new TableColumn();
      column.setHeaderValue("Unique");
      column.setPreferredWidth(70);
      columnModel.addColumn(column);


   }

   private ArrayList rows;
   private ImageIcon icon = null;

   public MSIndexTableModel(ArrayList irows)
   {
      // The base class receives six null header names and the row list; the headers shown come
      // from getColumnName.
      super(new String[columnModel.getColumnCount()], irows);
      rows = irows;
      icon = IconLoader.getIcon("TREE_CONN_INDEXES");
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
      // Both code columns are declared String because getCellValue returns labels for them;
      // indexes outside 0 to 5 leave this null.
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
      // A null list or a row outside the list gives null; an element of another type makes the
      // cast below throw.
      if (rws != null && (rowIndex >= 0 && rowIndex < rws.size()) )
      {
         // each row is a DatafileSpec; columns are read from it in the following order:
         DatafileSpec spec = (DatafileSpec) rws.get(rowIndex);
         if (columnIndex == 0)
         {
            return icon;
         }
         else if (columnIndex == 1)
         {
            return spec.tablespace;
         }
         else if (columnIndex == 2)
         {
            return spec.fileName;
         }
         else if (columnIndex == 3)
         {
            return spec.path;
         }
         else if (columnIndex == 4)
         {
            // Length code 5 gives "Clustered" and 6 gives "Non-Clustered"; any other value, such
            // as 7, drops out to the empty string below.
            if (spec.length == 5)
            {
               return "Clustered";
            }
            else if (spec.length == 6)
            {
               return "Non-Clustered";
            }
         }
         else if (columnIndex == 5)
         {
            // Position codes 0 to 4 map to labels, e.g. 2 gives "Bitmap"; any other value, such as
            // 9, drops out to the empty string below.
            if (spec.position == 0)
            {
               return "None";
            }
            else if (spec.position == 1)
            {
               return "Unique";
            }
            else if (spec.position == 2)
            {
               return "Bitmap";
            }
            else if (spec.position == 3)
            {
               return "FullText";
            }
            else if (spec.position == 4)
            {
               return "Generalized Key";
            }
         }

         // Shared fallback for unmatched codes in columns 4 and 5 and for column indexes past 5.
         return "";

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
      return columnModel;
   }

}
