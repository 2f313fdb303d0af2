/*
 * Read-only table model that shows a list of row objects under seven fixed headers, with an icon
 * in the first column. Headers and preferred widths come from one static column model that every
 * instance shares. Each row is cast to DatafileSpec, and its fields fill columns 1 to 5. Column 6
 * turns the numeric position field into text.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class IndexTableModel extends BaseTableModel {

   /**
    * Built once in the static block and returned by columnModel() to every instance, so any change
    * to it affects all tables that use this model.
    */
   private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

      static {

         TableColumn tc1 = new TableColumn();
         tc1.setHeaderValue(" ");
         tc1.setPreferredWidth(20);
         columnModel.addColumn(tc1);

         TableColumn tc2 = new TableColumn();
         tc2.setHeaderValue("Index Schema");
         tc2.setPreferredWidth(90);
         columnModel.addColumn(tc2);

         TableColumn tc3 = new TableColumn();
         tc3.setHeaderValue("Index Name");
         tc3.setPreferredWidth(175);
         columnModel.addColumn(tc3);

         TableColumn tc4 = new TableColumn();
         tc4.setHeaderValue("Table Schema");
         tc4.setPreferredWidth(100);
         columnModel.addColumn(tc4);

         TableColumn tc5 = new TableColumn();
         tc5.setHeaderValue("Table Name");
         tc5.setPreferredWidth(175);
         columnModel.addColumn(tc5);

         TableColumn tc6 = new TableColumn();
         tc6.setHeaderValue("Status");
         tc6.setPreferredWidth(70);
         columnModel.addColumn(tc6);

         TableColumn tc7 = new TableColumn();
         tc7.setHeaderValue("Unique");
         tc7.setPreferredWidth(70);
         columnModel.addColumn(tc7);

      }

      private ArrayList indexes  = null;

      private ImageIcon indexIcon;

      public IndexTableModel(ArrayList rowList) {

         // The superclass gets an array of seven null names; the visible headers come from the
         // getColumnName override instead.
         super(new String[columnModel.getColumnCount()],rowList);

         this.indexIcon = IconLoader.getIcon("TREE_CONN_INDEXES");

         // The caller's list is kept as is, so row counts and values always reflect that list's
         // current contents.
         this.indexes = rowList;

      }

      @Override
      public final int getRowCount() {
         // A null row list gives zero rows.
         int c = 0;
         if (indexes != null) {
            c = indexes.size();
         }
         return c;
      }

      @Override
      public final Class getColumnClass(int col) {
         // Column 0 is the icon and columns 1 to 6 are strings; any other index gives null.
         if (col == 0) {
            return ImageIcon.class;
         }
         else if (col == 1) {
            return String.class;
         }
         else if (col == 2) {
            return String.class;
         }
         else if (col == 3) {
            return String.class;
         }
         else if (col == 4) {
            return String.class;
         }
         else if (col == 5) {
            return String.class;
         }
         else if (col == 6) {
            return String.class;
         }
         return null;
      }

      @Override
      public final int getColumnCount() {
         return columnModel.getColumnCount();
      }

      @Override
      public final String getColumnName(int column) {
         TableColumn tc = columnModel.getColumn(column);
         return (String)tc.getHeaderValue();
      }

      @Override
      public final boolean isCellEditable(int row, int col) {
         return false;
      }

      private Object rowValue(Object dataObject, int rowIndex, int columnIndex) {
         ArrayList tableData = (ArrayList)dataObject;
         // A null list or an out-of-range row gives null, while an in-range row with an unknown
         // column gives "".
         if ((tableData != null) && (rowIndex >= 0) && (rowIndex < tableData.size())) {
            DatafileSpec tr = (DatafileSpec)tableData.get(rowIndex);
            if (columnIndex == 0) {
               return this.indexIcon;
            }
            else if (columnIndex == 1) {
               return tr.tablespace;
            }
            else if (columnIndex == 2) {
               return tr.fileName;
            }
            else if (columnIndex == 3) {
               return tr.fileType;
            }
            else if (columnIndex == 4) {
               return tr.path;
            }
            else if (columnIndex == 5) {
               return tr.sizeText;
            }
            else if (columnIndex == 6) {
               // Position codes 0 to 4 map to names, for example 2 to "Bitmap". Any other code,
               // such as 7, falls through to the "" below.
               if (tr.position == 0) {
                  return "None";
               }
               else if (tr.position == 1) {
                  return "Unique";
               }
               else if (tr.position == 2) {
                  return "Bitmap";
               }
               else if (tr.position == 3) {
                  return "FullText";
               }
               else if (tr.position == 4) {
                  return "Generalized Key";
               }
            }
            return "";
         }
         return null;
      }

      @Override
      public final Object getValueAt(int rowIndex, int columnIndex) {
        if (indexes != null) {
           return rowValue(indexes,rowIndex,columnIndex);
        }
        return null;
      }

      /**
       * Writes are ignored, which matches isCellEditable returning false for every cell.
       */
      @Override
      public final void setValueAt(Object value, int rowIndex, int columnIndex) {
      }

      @Override
      public final TableColumnModel columnModel() {
         return columnModel;
      }

}
