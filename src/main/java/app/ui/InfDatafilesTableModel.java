/*
 * Shows a list of TableMetadata rows as a read-only five-column Swing table. A static column
 * model, built once at class load, supplies the headers and widths that getColumnCount and
 * getColumnName read. getValueAt passes each cell request to getCellValue, which casts the row to
 * TableMetadata and picks a value by column index. Column 0 shows one icon loaded per model
 * instance.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class InfDatafilesTableModel
     extends
          BaseTableModel
{
     /**
      * Shared by every instance and filled once in the static block. The column order here must
      * match the indexes handled in getColumnClass and getCellValue.
      */
     private static final DefaultTableColumnModel
          columnModel = new DefaultTableColumnModel();

     static
     {
          TableColumn
               column;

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

     private ArrayList
          rowList = null;

     private ImageIcon
          icon = null;

     public InfDatafilesTableModel(ArrayList rows)
     {
          // Passes an array of five null names; the visible headers come from getColumnName
          // instead.
          super(new String[columnModel.getColumnCount()], rows);
          rowList = rows;
          icon = IconLoader.getIcon("TREE_CONN_TABLES");
     }

     @Override
     public final int getRowCount()
     {
          int
               count = 0;

          // With no row list the table simply reports zero rows.
          if (rowList != null)
          {
               count = rowList.size();
          }

          return count;
     }

     @Override
     public final Class getColumnClass(int colIndex)
     {
          if (colIndex == 0)  return ImageIcon.class;
          if (colIndex == 1)  return String.class;
          if (colIndex == 2)  return String.class;
          if (colIndex == 3)  return String.class;
          if (colIndex == 4)  return String.class;

          // Indexes above 4 get no class.
          return null;
     }

     @Override
     public final int getColumnCount()
     {
          return columnModel.getColumnCount();
     }

     @Override
     public final String getColumnName(int colIndex)
     {
          return (String) columnModel.getColumn(colIndex).getHeaderValue();
     }

     @Override
     public final boolean isCellEditable(int rowIndex, int colIndex)
     {
          return false;
     }

     @Override
     public final Object getValueAt(int row, int col)
     {
          if (rowList != null)  return getCellValue(rowList, row, col);

          return null;
     }

     /**
      * Empty because isCellEditable rejects every cell, so no edit reaches this method from a
      * JTable.
      */
     @Override
     public final void setValueAt(Object object, int row, int col)
     {
     }

     /**
      * Each element must be a TableMetadata, or the cast below throws ClassCastException.
      */
     private Object getCellValue(Object object, int row, int col)
     {
          Object
               value = null;

          ArrayList
               rows = (ArrayList) object;

          // A row index outside the list returns null. For example, row 5 of a five-element list,
          // whose last index is 4.
          if (rows != null
          &&  row >= 0
          &&  row < rows.size())
          {
               TableMetadata
                    table = (TableMetadata) rows.get(row);

               // Column 0 returns the shared icon directly, without reading the row's fields.
               if (col == 0)
               {
                    return icon;
               }
               else
               if (col == 1)  value = table.name;
               else
               if (col == 2)  value = table.schema;
               else
               if (col == 3)  value = "User";
               else
               if (col == 4)  value = "";
               else
                              value = "";
          }

          return value;
     }

     @Override
     public final TableColumnModel columnModel()
     {
          return columnModel;
     }
}
