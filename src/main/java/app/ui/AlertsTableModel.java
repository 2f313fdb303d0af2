/*
 * Shows a list of AlertInfo rows as a read-only nine-column Swing table. A static column model,
 * built once when the class loads, supplies the headers and preferred widths, and the count and
 * name methods read from it. Cell reads go from getValueAt to getCellValue. That method casts the
 * row at the index to AlertInfo and picks a value by column. Column 0 returns one icon, loaded in
 * the constructor and shared by all rows.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class AlertsTableModel
     extends
          BaseTableModel
{
     /**
      * Static, so every instance shares one column model. Its columns are added once when the
      * class loads, and their order here fixes the indexes that getColumnClass and getCellValue
      * rely on.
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
          column.setPreferredWidth(175);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Enabled");
          column.setPreferredWidth(100);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Error");
          column.setPreferredWidth(90);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Severity");
          column.setPreferredWidth(110);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Last Occurred");
          column.setPreferredWidth(110);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("EMail");
          column.setPreferredWidth(110);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Pager");
          column.setPreferredWidth(110);
          columnModel.addColumn(column);

          column = new TableColumn();
          column.setHeaderValue("Net Send");
          column.setPreferredWidth(110);
          columnModel.addColumn(column);
     }

     private ArrayList
          rowList = null;

     private ImageIcon
          icon = null;

     public AlertsTableModel(ArrayList rows)
     {
          // The array passed up holds one null entry per column, nine here. The headers shown come
          // from getColumnName, which reads the shared column model.
          super(new String[columnModel.getColumnCount()], rows);
          rowList = rows;
          icon = IconLoader.getIcon("TREE_CONN_ALERTS");
     }

     @Override
     public final int getRowCount()
     {
          int
               count = 0;

          // A null row list gives an empty table instead of an exception.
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
          if (colIndex == 5)  return String.class;
          if (colIndex == 6)  return String.class;
          if (colIndex == 7)  return String.class;
          if (colIndex == 8)  return String.class;

          // An index outside 0 to 8 gets no class.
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
          // An index outside the column model throws ArrayIndexOutOfBoundsException, because
          // getColumn does.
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
      * Left empty because isCellEditable always returns false, so a JTable never starts an edit
      * that would write a value back here.
      */
     @Override
     public final void setValueAt(Object object, int row, int col)
     {
     }

     /**
      * The list arrives as Object and is cast back. Each element must be an AlertInfo, or the cast
      * below throws ClassCastException.
      */
     private Object getCellValue(Object object, int row, int col)
     {
          Object
               value = null;

          ArrayList
               rows = (ArrayList) object;

          // A row outside the list, for example row 3 when the list holds 3 alerts, yields null. A
          // valid row with a column above 8 yields an empty string.
          if (rows != null
          &&  row >= 0
          &&  row < rows.size())
          {
               AlertInfo
                    alert = (AlertInfo) rows.get(row);

               if (col == 0)
               {
                    // Returns at once because the icon is the same for every row and needs no
                    // field of the alert.
                    return icon;
               }
               else
               if (col == 1)  value = alert.name;
               else
               if (col == 2)  value = alert.enabled;
               else
               if (col == 3)  value = "error";
               else
               if (col == 4)  value = alert.severity;
               else
               if (col == 5)  value = alert.lastOccurrenceDate;
               else
               if (col == 6)  value = "email";
               else
               if (col == 7)  value = "pager";
               else
               if (col == 8)  value = "netsend";
               else
                              value = "";
          }

          return value;
     }

     /**
      * Hands out the shared static model, so a change made through it affects every instance.
      */
     @Override
     public final TableColumnModel columnModel()
     {
          return columnModel;
     }
}
