/*
 * Read-only table model listing array types, one ArrayTypeInfo per row from the list given at
 * construction. Each row shows an icon, owner, name, created time and modified time. Headers,
 * widths and column count all come from one static column model.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ArrayTypeTableModel extends ResultTableModel
{
   /**
    * Static, so every instance shares it and columnModel() hands each table the same object; a
    * change to it shows in all of them. The static block fills it once with five columns, in the
    * order getCellValue uses.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

   static
   {
      TableColumn column;
      (column = new TableColumn()).setHeaderValue(" ");
      column.setPreferredWidth(20);
      columnModel.addColumn(column);
      (column = new TableColumn()).setHeaderValue("Owner");
      column.setPreferredWidth(100);
      columnModel.addColumn(column);
      (column = new TableColumn()).setHeaderValue("Name");
      column.setPreferredWidth(225);
      columnModel.addColumn(column);
      (column = new TableColumn()).setHeaderValue("Created");
      column.setPreferredWidth(90);
      columnModel.addColumn(column);
      (column = new TableColumn()).setHeaderValue("Modified");
      column.setPreferredWidth(110);
      columnModel.addColumn(column);
   }

   private ArrayList rows = null;
   private ImageIcon typeIcon = IconLoader.getIcon("TREE_CONN_ARRAYTYPE");

   public ArrayTypeTableModel(ArrayList rows)
   {
      // The base class gets an array of five null headers, while getColumnName reads the names
      // from the shared model.
      super(new String[columnModel.getColumnCount()], rows);
      this.rows = rows;
   }

   @Override
   public final int getRowCount()
   {
      int count = 0;
      if (this.rows != null)
      {
         count = this.rows.size();
      }

      return count;
   }

   @Override
   public final Class getColumnClass(int column)
   {
      if (column == 0)
      {
         return ImageIcon.class;
      }
      else if (column == 1)
      {
         return String.class;
      }
      else if (column == 2)
      {
         return String.class;
      }
      else if (column == 3)
      {
         return Timestamp.class;
      }
      else
      {
         return column == 4 ? Timestamp.class : null;
      }
   }

   @Override
   public final int getColumnCount()
   {
      return columnModel.getColumnCount();
   }

   @Override
   public final String getColumnName(int column)
   {
      return (String)columnModel.getColumn(column).getHeaderValue();
   }

   @Override
   public final boolean isCellEditable(int row, int column)
   {
      return false;
   }

   private Object getCellValue(Object data, int row, int column)
   {
      ArrayList list;
      // A null list, or a row outside 0 to size-1, gives null. A column past 4 gives an empty
      // string, and column 0 always gives the same shared icon.
      if ((list = (ArrayList)data) != null && row >= 0 && row < list.size())
      {
         ArrayTypeInfo info = (ArrayTypeInfo)list.get(row);
         if (column == 0)
         {
            return this.typeIcon;
         }
         else if (column == 1)
         {
            return info.schema;
         }
         else if (column == 2)
         {
            return info.name;
         }
         else if (column == 3)
         {
            return info.createdTime;
         }
         else
         {
            return column == 4 ? info.modifiedTime : "";
         }
      }
      else
      {
         return null;
      }
   }

   @Override
   public final Object getValueAt(int row, int column)
   {
      return this.rows != null ? this.getCellValue(this.rows, row, column) : null;
   }

   @Override
   public final void setValueAt(Object value, int row, int column)
   {
   }

   @Override
   public final TableColumnModel columnModel()
   {
      return columnModel;
   }
}
